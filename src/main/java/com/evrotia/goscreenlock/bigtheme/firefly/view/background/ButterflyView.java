/*
 * Draws four butterflies that drift around fixed orbit centres and flap by switching between two
 * frames. Each onDraw works out every butterfly's position from the current time and then calls
 * invalidate, which keeps the animation running while Config.resumed is true. The bitmaps are
 * loaded in the constructor and recycled in onDestroy, after which the view must not be drawn.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.FloatMath;
import android.view.View;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.view.Config;
import com.evrotia.goscreenlock.bigtheme.firefly.view.ScreenUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.view.ViewLifecycle;

/**
 * 
 * 蝴蝶视图
 */

public final class ButterflyView extends View implements ViewLifecycle {
	
	/**
	 * 蝴蝶资源id, 成对存在, 两帧交替绘制
	 */
	private static final int[] BUTTERFLY_RES = new int[] {
		R.drawable.butterfly2, R.drawable.butterfly2_2,
		R.drawable.butterfly1, R.drawable.butterfly1_2,
		R.drawable.butterfly3, R.drawable.butterfly3_2,
		R.drawable.butterfly4, R.drawable.butterfly4_2
	};

	/**
	 * 蝴蝶轨道中心坐标
	 */
	private static final int[][] ORBIT_CENTERS = new int[][] {
		new int[] {ScreenUtils.scaleWidth(100), ScreenUtils.scaleHeight(600)},
		new int[] {ScreenUtils.scaleWidth(450), ScreenUtils.scaleHeight(450)},
		new int[] {ScreenUtils.scaleWidth(500), ScreenUtils.scaleHeight(800)},
		new int[] {ScreenUtils.scaleWidth(360), ScreenUtils.scaleHeight(1000)}
	};
	/**
	 * One radius, scaled to screen width, is shared by every orbit.
	 */
	private static final int ORBIT_RADIUS = ScreenUtils.scaleWidth(80);

	private Bitmap[] bitmaps;
	private float[] xs;
	private float[] ys;
	
	public ButterflyView(Context context) {
		super(context);
		initBitmaps(context);
	}

	private void initBitmaps(Context context) {
		bitmaps = new Bitmap[BUTTERFLY_RES.length];
		// One position per butterfly, i.e. per frame pair, so ORBIT_CENTERS needs at least
		// BUTTERFLY_RES.length / 2 rows (four here).
		xs = new float[BUTTERFLY_RES.length / 2];
		ys = new float[BUTTERFLY_RES.length / 2];
		for (int i = 0; i < BUTTERFLY_RES.length; i++) {
			bitmaps[i] = ScreenUtils.loadBitmap(context, BUTTERFLY_RES[i]);
		}
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		// Until Config.resumed is true nothing is drawn and no redraw is requested.
		if (Config.resumed) {
			for (int i = 0; i < bitmaps.length / 2; i++) {
				// 分别获得每个 蝴蝶的x坐标
				long time = System.currentTimeMillis() / (20 + 2 * i) % 3600;
				if (time > 90 && time < 450) {
					time = 90;
				} else if (time > 630 && time < 990) {
					time = 630;
				}
				xs[i] = ORBIT_CENTERS[i][0] + ORBIT_RADIUS * FloatMath.sin((float) Math.toRadians(time));
				
				// 分别获得每个 蝴蝶的y坐标
				time = System.currentTimeMillis() / (40 + 2 * i) % 3600;
				// These are the same pause windows for the cosine: 180 and 540 both give -1, and
				// 720 and 1080 both give 1.
				if (time > 180 && time < 540) {
					time = 180;
				} else if (time > 720 && time < 1080) {
					time = 720;
				}
				ys[i] = ORBIT_CENTERS[i][1] + ORBIT_RADIUS * FloatMath.cos((float) Math.toRadians(time));
				
				// 画蝴蝶
				canvas.drawBitmap(bitmaps[2 * i + (int) (System.currentTimeMillis() / 100 % 2)], xs[i], ys[i], null);
			}
			
			invalidate();
		}
		super.onDraw(canvas);
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
		// Requests one more draw so that onDraw checks Config.resumed again.
		invalidate();
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		for (int i = 0; i < bitmaps.length; i++) {
			ScreenUtils.recycleBitmap(bitmaps[i]);
		}
		
		bitmaps = null;
	}
	
}
