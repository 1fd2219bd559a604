/*
 * Completes a swipe unlock once TouchDragListener's fly-away animation ends, reaching the drag's
 * RootView through the listener it is built with.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LogUtil;

/**
 * When the fly-away animation ends, sends the "camera" unlock if inCameraZone is set on root.
 * Otherwise it sends the "home" unlock.
 */
final class UnlockAnimationListener implements Animation.AnimationListener {
    final TouchDragListener dragListener;

    UnlockAnimationListener(TouchDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // inCameraZone was fixed at touch-down, so where the finger first landed, not where it was
        // lifted, decides between camera and home.
        if (dragListener.root.inCameraZone) {
            LogUtil.debug(null, "unlock camera");
            LockerUtils.sendUnlockBroadcastFromLocker(dragListener.root.getContext(),
                    "camera");
        } else {
            LockerUtils.sendUnlockBroadcastFromLocker(dragListener.root.getContext(),
                    "home");
        }
    }
}
