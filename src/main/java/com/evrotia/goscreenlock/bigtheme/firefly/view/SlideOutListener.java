/*
 * Clears UnlockView.idle while the attached animation runs. When the animation ends, it restores
 * idle, fades elements back in and restarts the root view's visible animation.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;

// This listener is added to the down-sliding animation of the panel capable for
// adding. When the panel is gone, the clock and the "add" button fade in again.
final class SlideOutListener implements Animation.AnimationListener {
    final UnlockView root;

    SlideOutListener(UnlockView root) {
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

        // One fade instance, from 0 to 1 alpha over one second, is started on both views so they
        // fade in together. Either view is skipped if it is null.
        AlphaAnimation fadein = new AlphaAnimation(0, 1);
        fadein.setInterpolator(new LinearInterpolator());
        fadein.setDuration(1000);

        if (this.root.clock != null) {
            this.root.clock.setVisibility(View.VISIBLE);
            this.root.clock.startAnimation(fadein);
        }
        if (this.root.addButton != null) {
            this.root.addButton.setVisibility(View.VISIBLE);
            this.root.addButton.startAnimation(fadein);
        }
        // The spinner is reshown only in preview mode, and its onPause then returns it to the
        // pulsing state.
        if (Config.themePreview) {
            this.root.spinner.setVisibility(View.VISIBLE);
            this.root.spinner.onPause();
        }

        LockerUtils.getRootView().startVisiableAnimation();
    }
}
