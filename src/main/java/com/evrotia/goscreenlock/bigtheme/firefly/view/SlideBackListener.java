/*
 * Clears the UnlockView idle flag while the attached animation runs and sets it again when the
 * animation ends, so ToggleClickListener ignores taps mid-slide.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.view.animation.Animation;

final class SlideBackListener implements Animation.AnimationListener {
    final UnlockView root;

    SlideBackListener(UnlockView root) {
        this.root = root;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.root.idle = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.root.idle = true;
    }
}
