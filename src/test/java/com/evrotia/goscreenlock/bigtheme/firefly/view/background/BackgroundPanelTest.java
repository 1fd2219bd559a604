/*
 * Drives the lock screen's background panel through PreviewTheme. openGrid builds the activity and
 * polls until the wallpaper grid is fully laid out, and picture writes JPEG files into picture
 * slots before the grid opens. The tests click tiles, then reload ThemeSetProvider's static fields
 * with getSetting to check what was saved. The tile list is filled off the main thread, so waiting
 * alternates main-looper time with real sleeps.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evrotia.goscreenlock.bigtheme.firefly.Device;
import com.evrotia.goscreenlock.bigtheme.firefly.PreviewTheme;
import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.ThemeSetProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.view.Config;
import com.evrotia.goscreenlock.bigtheme.firefly.view.GetPictureActivity;
import com.evrotia.goscreenlock.bigtheme.firefly.view.UnlockView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The background panel of the lock screen, opened from UnlockView's add button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPanelTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openGrid, so every test calls openGrid before it uses this field.
	 */
	private PreviewTheme preview;

	/**
	 * Advances the main looper's clock by millis, running posted and delayed work such as the
	 * panel's slide.
	 */
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the lock screen and waits until the panel's worker thread has listed every tile. */
	private GridView openGrid() throws InterruptedException {
		preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
		// Up to 300 rounds, each 100 ms of looper time plus 10 ms of real sleep, so about 3 s of
		// real time before the panel counts as not shown.
		for (int i = 0; i < 300; i++) {
			idle(100);
			GridView grid = preview.findViewById(R.id.wallpaper_grid);
			// A child view for every adapter item means each tile is laid out, so
			// getChildAt(position) in the tests is never null.
			if (grid != null && grid.getChildCount() > 0 && grid.getChildCount() == grid.getCount()) {
				return grid;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("panel not shown");
	}

	private File picture(int slot) throws Exception {
		// The file name comes from GetPictureActivity.bgPaths[slot], so the slot decides which
		// custom-picture position the file fills.
		File file = new File(app.getFilesDir() + GetPictureActivity.bgPaths[slot]);
		FileOutputStream out = new FileOutputStream(file);
		// A real 36x64 JPEG, so the panel can decode it as a picture.
		Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/**
	 * Visibility of a marker inside the tile at position, such as image_choose for a selected tile
	 * or image_delete.
	 */
	private static int mark(GridView grid, int position, int id) {
		return grid.getChildAt(position).findViewById(id).getVisibility();
	}

	@Test
	public void addButtonSlidesPanelUpToSelectCloseAndAddPicture() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GridView grid = openGrid();
		// The child indexes of UnlockView used here: 1 is the clock, 4 the panel and 5 the add
		// button.
		UnlockView unlockView = (UnlockView) LockerUtils.getRootView().getChildAt(0);
		View clock = unlockView.getChildAt(1);
		View panel = unlockView.getChildAt(4);
		unlockView.getChildAt(5).performClick();
		idle(1000);
		// After 1 s the panel's top margin is 0 (slid fully up) and the clock is hidden behind it.
		assertEquals(0, ((FrameLayout.LayoutParams) panel.getLayoutParams()).topMargin);
		assertEquals(View.INVISIBLE, clock.getVisibility());
		// The three built-in backgrounds, selected by default, then the add tile.
		assertEquals(4, grid.getCount());
		assertEquals(View.VISIBLE, mark(grid, 1, R.id.image_choose));
		grid.getChildAt(1).performClick();
		assertEquals(View.GONE, mark(grid, 1, R.id.image_choose));
		// Reloads the saved setting, so the assertion checks storage and not only the tile's mark;
		// deselecting tile 1 leaves "0,2".
		ThemeSetProvider.getSetting(app);
		assertEquals("0,2", ThemeSetProvider.bgIndexes);

		preview.findViewById(R.id.wallpaper_close).performClick();
		idle(2000);
		// Closing slides the panel back to a top margin of Config.screenHeight, just below the
		// screen, and shows the clock again.
		assertEquals(Config.screenHeight, ((FrameLayout.LayoutParams) panel.getLayoutParams()).topMargin);
		assertEquals(View.VISIBLE, clock.getVisibility());

		// Tile 3 is the add tile, after the three built-in backgrounds.
		grid.getChildAt(3).performClick();
		idle(100);
		Intent started;
		// Skips other started activities until GetPictureActivity; if none comes, the null return
		// throws and the test fails.
		do {
			started = shadowOf(app).getNextStartedActivity();
		} while (!started.getComponent().getClassName().equals(GetPictureActivity.class.getName()));
		assertEquals(ThemeSetProvider.index, started.getIntExtra("index", -1));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void selectionIsSavedAlignedWithPathsAndReadBack() throws Exception {
		picture(0);
		File third = picture(2);
		GridView grid = openGrid();
		// bg1, bg2, bg3, the pictures of slots 0 and 2 (indexes 3 and 5), add.
		assertEquals(6, grid.getCount());
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		grid.getChildAt(4).performClick();
		ThemeSetProvider.getSetting(app);
		assertEquals("2,5", ThemeSetProvider.bgIndexes);
		// One path entry for each saved index, in the same order: empty for built-in index 2 and
		// the file path for index 5.
		assertEquals("," + third.getPath(), ThemeSetProvider.bgPaths);

		BackgroundManager manager = new BackgroundManager(app, null);
		Device.awaitBackgroundPanel(manager);
		// Items exclude the add tile: bg1, bg2, bg3, the slot 0 picture and the slot 2 picture.
		boolean[] expected = { false, false, true, false, true };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], manager.items.get(i).selected);
		}
	}

	@Test
	public void customPictureCanBeDeletedButBuiltInCannot() throws Exception {
		File first = picture(0);
		GridView grid = openGrid();
		assertEquals(View.GONE, mark(grid, 0, R.id.image_delete));
		assertEquals(View.VISIBLE, mark(grid, 3, R.id.image_delete));
		grid.getChildAt(3).findViewById(R.id.image_delete).performClick();
		idle(100);
		// Deleting the custom picture removes its file, brings the grid back to 4 tiles and resets
		// ThemeSetProvider.index to 0.
		assertFalse(first.exists());
		assertEquals(4, grid.getCount());
		assertEquals(0, ThemeSetProvider.index);
	}
}
