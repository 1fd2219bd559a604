/*
 * A Scroller that ignores any requested duration and always animates over fixedDuration (200 ms),
 * so every scroll takes the same time whatever its distance or caller.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	private int fixedDuration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The caller's duration argument is dropped in favour of fixedDuration.
		super.startScroll(startX, startY, dx, dy, fixedDuration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, fixedDuration);
	}
}
