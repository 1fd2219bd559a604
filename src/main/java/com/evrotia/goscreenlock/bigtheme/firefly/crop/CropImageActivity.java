/*
 * onCreate reads the output Uri, output size and aspect from the intent, decodes the picture at a
 * reduced size, and puts a CropView and a save button over a black background. CropView keeps two
 * rectangles in view coordinates: shown, where the fitted picture is drawn, and frame, the crop
 * area. Every change to frame passes through place, so the frame keeps its aspect and stays on the
 * picture. save asks the view to map frame back to picture pixels, writes the result and finishes.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.bigtheme.firefly.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture GetPictureActivity picked (the intent's data). It shows the picture with a
 * frame of the requested aspect ("aspectX", width over height) whose edges carry the
 * "arrowHorizontal" and "arrowVertical" drawables. Dragging inside the frame moves it; dragging an
 * edge marker resizes it about its centre, keeping the aspect. The button saves the framed part,
 * scaled to "outputX" x "outputY", as JPEG to MediaStore.EXTRA_OUTPUT and returns RESULT_OK; back
 * returns RESULT_CANCELED, as does a picture that cannot be read.
 */
public class CropImageActivity extends Activity {

	CropView cropView;
	private Uri output;
	private int outputX;
	private int outputY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Each is at least 1, so the halving loop in loadPicture ends and createBitmap gets a
		// valid size.
		outputX = Math.max(1, intent.getIntExtra("outputX", 1));
		outputY = Math.max(1, intent.getIntExtra("outputY", 1));
		Bitmap picture = loadPicture(intent.getData());
		// An unreadable picture finishes with the default RESULT_CANCELED before any view is
		// built.
		if (picture == null) {
			finish();
			return;
		}
		// aspectX defaults to 1, which gives a square frame.
		cropView = new CropView(this, picture, intent.getFloatExtra("aspectX", 1f),
				getResources().getDrawable(intent.getIntExtra("arrowHorizontal", 0)),
				getResources().getDrawable(intent.getIntExtra("arrowVertical", 0)));

		Button save = new Button(this);
		save.setText(getString(R.string.button_ok));
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		layout.addView(cropView);
		layout.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
	}

	/**
	 * Decodes the picture halved as long as it stays at least twice the output size, or null.
	 */
	private Bitmap loadPicture(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the size into outWidth and outHeight, without allocating
			// pixels.
			options.inJustDecodeBounds = true;
			decode(uri, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Example: a 4000x3000 picture with 800x600 output. At sample size 1 the test sees
			// 1000x750, at least 800x600, so the size becomes 2. At 2 the test sees 500 < 800 and
			// stops, so the picture is decoded at 2000x1500.
			while (options.outWidth / (options.inSampleSize * 4) >= outputX
					&& options.outHeight / (options.inSampleSize * 4) >= outputY) {
				options.inSampleSize *= 2;
			}
			return decode(uri, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			// decodeStream returns null for data it cannot decode, and onCreate treats that like
			// an unreadable picture.
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	void save() {
		// The bitmap is built at exactly outputX x outputY, whatever the frame's size in picture
		// pixels.
		Bitmap cropped = cropView.crop(outputX, outputY);
		try {
			// The output is a file Uri: the slot file GetPictureActivity names.
			OutputStream out = new FileOutputStream(output.getPath());
			try {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			// Set only after the file is fully written and closed.
			setResult(RESULT_OK);
		} catch (IOException e) {
			// Not saved: the result stays RESULT_CANCELED.
			e.printStackTrace();
		}
		// Recycled in both outcomes, since the bitmap is not used after compress.
		cropped.recycle();
		finish();
	}

	/**
	 * The picture fitted into the view, and the frame over it (view coordinates).
	 */
	static final class CropView extends View {
		/**
		 * Drag modes are chosen on ACTION_DOWN and kept until the gesture ends: WIDTH for a left
		 * or right edge, HEIGHT for top or bottom, MOVE for inside the frame.
		 */
		private static final int NONE = 0;
		private static final int MOVE = 1;
		private static final int WIDTH = 2;
		private static final int HEIGHT = 3;

		private final Bitmap picture;
		/**
		 * Width over height of the frame. place derives the height as width / aspect, so this must
		 * be greater than zero.
		 */
		private final float aspect;
		private final Drawable arrowHorizontal;
		private final Drawable arrowVertical;
		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint paint = new Paint();
		// How close to an edge a touch grabs it, and the frame's least width.
		private final float grab;
		/**
		 * Both are in view coordinates; crop maps frame into picture pixels using shown's scale.
		 */
		final RectF frame = new RectF();
		final RectF shown = new RectF();
		/**
		 * Reset to NONE by any action other than down and move, such as ACTION_UP or
		 * ACTION_CANCEL.
		 */
		private int mode = NONE;
		/**
		 * The last touch point is updated on every event, so MOVE applies only the step since the
		 * previous event.
		 */
		private float lastX;
		private float lastY;

		CropView(Context context, Bitmap bitmap, float aspectX, Drawable horizontal, Drawable vertical) {
			super(context);
			picture = bitmap;
			aspect = aspectX;
			arrowHorizontal = horizontal;
			arrowVertical = vertical;
			// 24 dp in pixels, for example 36 px at density 1.5.
			grab = 24 * context.getResources().getDisplayMetrics().density;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Fits the whole picture. For example, a 2000x1500 picture in a 480x800 view gives
			// scale min(0.24, 0.533) = 0.24, so it shows at 480x360, centred with 220 px above and
			// below.
			float scale = Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight());
			float width = picture.getWidth() * scale;
			float height = picture.getHeight() * scale;
			// Recomputed on every size change, and the frame is reset with it, so a resize
			// discards the current crop.
			shown.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
			// The frame starts as large as the picture allows, centred.
			place(shown.centerX(), shown.centerY(), Float.MAX_VALUE);
		}

		/**
		 * Sets the frame around a centre, its width kept between 2 * grab and the largest that fits
		 * the picture, and the whole frame kept on the picture.
		 */
		private void place(float cx, float cy, float width) {
			// The outer min applies last, so a picture narrower than 2 * grab still gets a frame
			// that fits. Example: shown 480x360 with aspect 4/3 allows at most min(480, 360 * 4/3)
			// = 480, and with grab 36 a requested width of 50 becomes 72, height 54.
			width = Math.min(Math.max(width, 2 * grab), Math.min(shown.width(), shown.height() * aspect));
			float height = width / aspect;
			// Clamps the centre so both edges stay inside shown; for example, width 480 in a shown
			// range of 0..480 forces cx to 240.
			cx = Math.max(shown.left + width / 2, Math.min(cx, shown.right - width / 2));
			cy = Math.max(shown.top + height / 2, Math.min(cy, shown.bottom - height / 2));
			frame.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
			invalidate();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each edge gets a band of grab on either side. The side edges are tested
					// first, so a touch near a corner resizes by width.
					boolean inRows = y > frame.top - grab && y < frame.bottom + grab;
					boolean inColumns = x > frame.left - grab && x < frame.right + grab;
					if (inRows && (Math.abs(x - frame.left) < grab || Math.abs(x - frame.right) < grab)) {
						mode = WIDTH;
					} else if (inColumns && (Math.abs(y - frame.top) < grab || Math.abs(y - frame.bottom) < grab)) {
						mode = HEIGHT;
					} else {
						mode = frame.contains(x, y) ? MOVE : NONE;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == MOVE) {
						// place clamps the moved centre, so dragging past the picture edge stops
						// the frame there.
						place(frame.centerX() + x - lastX, frame.centerY() + y - lastY, frame.width());
					} else if (mode == WIDTH) {
						// Mirrors the dragged edge about the centre: with centre x 240 and the
						// touch at 300, the requested width is 120, before place clamps it.
						place(frame.centerX(), frame.centerY(), 2 * Math.abs(x - frame.centerX()));
					} else if (mode == HEIGHT) {
						// place takes a width, so the wanted height 2 * |dy| is converted with the
						// aspect: dy 45 with aspect 4/3 gives width 120, height 90.
						place(frame.centerX(), frame.centerY(), 2 * Math.abs(y - frame.centerY()) * aspect);
					}
					break;
				default:
					mode = NONE;
					break;
			}
			lastX = x;
			lastY = y;
			// Returns true for every event, ACTION_DOWN included, so the view keeps receiving the
			// rest of the gesture.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(picture, null, shown, bitmapPaint);
			// Shade the picture outside the frame, outline the frame and mark its edges.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x99000000);
			// Four bands: full-width strips above and below the frame, then the left and right
			// pieces level with it, so no area is shaded twice.
			canvas.drawRect(shown.left, shown.top, shown.right, frame.top, paint);
			canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, paint);
			canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, paint);
			canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(Color.WHITE);
			canvas.drawRect(frame, paint);
			drawMarker(canvas, arrowHorizontal, frame.left, frame.centerY());
			drawMarker(canvas, arrowHorizontal, frame.right, frame.centerY());
			drawMarker(canvas, arrowVertical, frame.centerX(), frame.top);
			drawMarker(canvas, arrowVertical, frame.centerX(), frame.bottom);
		}

		private static void drawMarker(Canvas canvas, Drawable marker, float x, float y) {
			// Centres the marker on the edge point at its intrinsic size.
			int w = marker.getIntrinsicWidth() / 2;
			int h = marker.getIntrinsicHeight() / 2;
			marker.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
			marker.draw(canvas);
		}

		/**
		 * The framed part of the picture scaled to width x height.
		 */
		Bitmap crop(int width, int height) {
			// Picture pixels per view pixel. shown keeps the picture's aspect, so one factor
			// serves both axes: for the 2000x1500 example it is 2000/480 ≈ 4.17, and a 120x90
			// frame maps to about 500x375 source pixels.
			float scale = picture.getWidth() / shown.width();
			Rect source = new Rect(Math.round((frame.left - shown.left) * scale),
					Math.round((frame.top - shown.top) * scale),
					Math.round((frame.right - shown.left) * scale),
					Math.round((frame.bottom - shown.top) * scale));
			// Rounding can push an edge one pixel past the bitmap; intersect trims the source to
			// the bitmap's bounds.
			source.intersect(0, 0, picture.getWidth(), picture.getHeight());
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Scales the source rectangle to fill the whole output bitmap, with filtering from
			// bitmapPaint.
			new Canvas(result).drawBitmap(picture, source, new Rect(0, 0, width, height), bitmapPaint);
			return result;
		}
	}
}
