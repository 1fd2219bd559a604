/*
 * Follows a picture from picking to its saved crop, and checks the crop frame's geometry. The
 * first test plays both sides of GetPictureActivity's two for-result hops, answering first the
 * pick and then the crop, and ends by counting the background panel's tiles. The other tests start
 * CropImageActivity directly from cropIntent and drive its CropView with touch events before
 * saving or backing out.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evrotia.goscreenlock.bigtheme.firefly.Device;
import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.view.GetPictureActivity;
import com.evrotia.goscreenlock.bigtheme.firefly.view.background.BackgroundManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A picked picture cropped by CropImageActivity into its background slot file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** A 400x300 picture, red on the left half, blue on the right. */
	private Uri picture() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Canvas canvas = new Canvas(bitmap);
		// Clipping to the right half before drawColor paints only x 200 to 400 blue. Where the
		// frame sits therefore decides whether a crop comes out red or blue.
		canvas.clipRect(200, 0, 400, 300);
		canvas.drawColor(Color.BLUE);
		File file = new File(app.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	private static Bitmap read(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap;
	}

	@Test
	public void pickedPictureIsSavedIntoItsSlotAndListedInPanel() throws Exception {
		// Index 1 is the slot whose file, checked below, is bg2.jpg.
		Intent start = new Intent(app, GetPictureActivity.class).putExtra("index", 1);
		GetPictureActivity getPicture = Robolectric.buildActivity(GetPictureActivity.class, start).setup().get();
		ShadowActivity shadow = shadowOf(getPicture);
		IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// Answering the pick with the picture's URI is what makes GetPictureActivity start the
		// crop for a result.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));

		IntentForResult crop = shadow.getNextStartedActivityForResult();
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		((ViewGroup) cropper.cropView.getParent()).getChildAt(1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Bitmap saved = read(new File(app.getFilesDir(), "bg2.jpg"));
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, saved.getHeight());
		// Handing the crop's result back is what lets GetPictureActivity finish.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertTrue(getPicture.isFinishing());

		BackgroundManager panel = new BackgroundManager(app, null);
		Device.awaitBackgroundPanel(panel);
		GridView grid = panel.findViewById(R.id.wallpaper_grid);
		// bg1..bg3, the new picture, the add tile.
		assertEquals(5, grid.getCount());
	}

	private Intent cropIntent(File output) throws Exception {
		// outputX 50 and outputY 100 set the size of the saved file. aspectX 0.5 holds the frame's
		// width over height at 0.5. The two arrow extras name drawables from R.
		return new Intent(app, CropImageActivity.class).setData(picture())
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
				.putExtra("outputX", 50).putExtra("outputY", 100).putExtra("aspectX", 0.5f)
				.putExtra("arrowHorizontal", R.drawable.camera_crop_width)
				.putExtra("arrowVertical", R.drawable.camera_crop_height);
	}

	private static void touch(CropImageActivity.CropView view, int action, float x, float y) {
		// Every event uses time 0. The frame values passed to each call are read before that event
		// is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void frameKeepsAspectWhenResizedAndMovedAndSavesAtOutputSize() throws Exception {
		File output = new File(app.getCacheDir(), "out.jpg");
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent(output)).setup().get();
		CropImageActivity.CropView view = cropper.cropView;
		RectF frame = view.frame;
		// As tall as the shown picture allows, at width / height 0.5.
		assertEquals(view.shown.height(), frame.height(), 0.5f);
		assertEquals(0.5f, frame.width() / frame.height(), 0.01f);

		// The right edge pulled in to 30 px from the centre, then the frame moved far right.
		touch(view, MotionEvent.ACTION_DOWN, frame.right, frame.centerY());
		touch(view, MotionEvent.ACTION_MOVE, frame.centerX() + 30, frame.centerY());
		touch(view, MotionEvent.ACTION_UP, frame.centerX() + 30, frame.centerY());
		assertEquals(60, frame.width(), 0.5f);
		assertEquals(120, frame.height(), 0.5f);
		// This drag starts at the centre, so it moves the frame rather than resizing it. The 1000
		// px move is clamped at the shown picture's right edge. No UP is sent, and save still
		// works.
		touch(view, MotionEvent.ACTION_DOWN, frame.centerX(), frame.centerY());
		touch(view, MotionEvent.ACTION_MOVE, frame.centerX() + 1000, frame.centerY());
		assertEquals(view.shown.right, frame.right, 0.5f);

		cropper.save();
		Bitmap saved = read(output);
		// The output size comes from outputX and outputY, not from the 60 by 120 frame on screen.
		assertEquals(50, saved.getWidth());
		assertEquals(100, saved.getHeight());
		// The frame sits against the right edge, in the blue half, so the centre of the output is
		// blue rather than red.
		int pixel = saved.getPixel(25, 50);
		assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50);
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
	}

	@Test
	public void backCancelsWithoutSaving() throws Exception {
		File output = new File(app.getCacheDir(), "out.jpg");
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent(output)).setup().get();
		// Back gives RESULT_CANCELED and leaves no output file behind.
		cropper.onBackPressed();
		assertTrue(cropper.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
		assertFalse(output.exists());
	}
}
