/*
 * Responds to a tap on the add button by sliding UnlockView's background panel up from the screen
 * bottom and hiding the clock, the add button, the spinner and the unlock tip.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;

// This listener is added to the add button. This listener handles appearing of
// the panel capable for adding
final class ToggleClickListener implements View.OnClickListener {
    final UnlockView root;

    ToggleClickListener(UnlockView root) {
        this.root = root;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored unless idle is true. The SlideBackListener attached below clears idle
        // for the 400 ms slide, so repeated taps cannot restart the animation.
        if (this.root.idle) {
            this.root.backgroundPanel.clearAnimation();
            // The panel's layout position is set to the top first, so the translation from
            // screenHeight down to 0 ends exactly where the panel is laid out.
            this.root.backgroundParams.topMargin = 0;
            this.root.backgroundPanel.setLayoutParams(this.root.backgroundParams);
            // Slide up from bottom
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    Config.screenHeight,
                    Animation.ABSOLUTE,
                    0);
            anim.setDuration(400);
            anim.setAnimationListener(new SlideBackListener(this.root));
            this.root.backgroundPanel.startAnimation(anim);

            // Hide the clock and "add" button
            this.root.addButton.setVisibility(View.INVISIBLE);
            this.root.clock.setVisibility(View.INVISIBLE);
            if (Config.themePreview) {
                this.root.spinner.clearAnimation();
                this.root.spinner.setVisibility(View.INVISIBLE);
            }
            LockerUtils.getRootView().setUnlockTipVisiable(View.INVISIBLE);
        }
    }
}
