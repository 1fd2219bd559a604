/*
 * A full-size layer that decides once, when built, whether to darken the screen, and then draws
 * either a flat translucent black or nothing.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.evrotia.goscreenlock.bigtheme.firefly.view.Config;

/**
 * UnlockView's bottom layer. The lock background itself is RootView's (or the locker's wallpaper),
 * so this view never covers it: when the theme's first selected background
 * (Config.backgroundIndex, set by UnlockView just before this view is made) is a custom picture, it
 * only lays a faint veil over it, so the white clock and date stay readable on any photo. Over the
 * built-in backgrounds it draws nothing.
 */
public final class BackgroundView extends View {

	/**
	 * Alpha 0x33 is 51 of 255, so the veil is about 20% black.
	 */
	private static final int VEIL_COLOR = 0x33000000;

	/**
	 * Fixed at construction, so a later change to Config.backgroundIndex only shows in a new
	 * BackgroundView.
	 */
	private final boolean customPicture;

	public BackgroundView(Context context) {
		super(context);
		// Indexes 0..2 are the built-in backgrounds, larger ones custom pictures.
		customPicture = Config.backgroundIndex > 2;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (customPicture) {
			// drawColor blends over what lies beneath, so it tints rather than hides the picture.
			canvas.drawColor(VEIL_COLOR);
		}
	}
}
