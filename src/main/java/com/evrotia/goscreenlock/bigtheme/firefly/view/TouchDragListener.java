/*
 * Turns a vertical drag on the root view into an unlock. Touch-down saves the starting margins and
 * the camera-zone flag on RootView, moves shift the view up by changing its margins, and release
 * either flies the view off the top with a fade or bounces it back. All drag state lives in
 * RootView fields, so each event reads what earlier events wrote. UnlockAnimationListener also
 * receives this listener so it can reach root.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LogUtil;

final class TouchDragListener implements View.OnTouchListener {
    final RootView root;

    TouchDragListener(RootView root) {
        this.root = root;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view itself moves during the drag, which would
                // shift view-relative coordinates.
                root.touchDownY = e.getRawY();
                root.dragOffset = 0;
                root.pastUnlockDistance = false;
                // The starting margins are saved so a short drag can restore them. Gravity is forced
                // to TOP so the margins position the view.
                root.restoreLayoutParams = (FrameLayout.LayoutParams) LockerUtils.getRootView()
                        .getLayoutParams();
                root.restoreLayoutParams.gravity = Gravity.TOP;
                root.startTopMargin = root.restoreLayoutParams.topMargin;
                root.startBottomMargin = root.restoreLayoutParams.bottomMargin;

                // Records whether the touch began in the camera zone; the unlock target is chosen
                // from this after the fly-away ends.
                RootView.checkCameraZone(root, e);

                LogUtil.debug(null, "mMargin = " + root.startTopMargin + "mIsTouchCamera"
                        + root.inCameraZone);
                break;
            // Finger lifted or gesture cancelled
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (root.pastUnlockDistance) {
                    // Animate the view to disappear before unlocking
                    float offset = Config.screenHeight + root.dragOffset;
                    // With screenHeight 1280 and dragOffset -450, the view moves a further 830 up
                    // and ends a full screen height above its start. At scaleY 1 both parts of the
                    // set last 830 / 2 = 415 ms, and dividing by scaleY keeps the speed similar
                    // across screen sizes.
                    TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, -offset);
                    trans.setDuration((int) (Math.abs(offset) / Config.scaleY / 2));
                    Animation alpha = new AlphaAnimation(1, 0);
                    alpha.setDuration((int) (Math.abs(offset) / Config.scaleY / 2));
                    AnimationSet animation = new AnimationSet(true);
                    animation.addAnimation(trans);
                    animation.addAnimation(alpha);
                    animation.setFillAfter(true);
                    LockerUtils.getRootView().startAnimation(animation);
                    animation.setAnimationListener(new UnlockAnimationListener(this));
                } else if (root.dragOffset != 0) {
                    // Slide the view back to its original position
                    root.restoreLayoutParams.topMargin = root.startTopMargin;
                    root.restoreLayoutParams.bottomMargin = root.startBottomMargin;
                    // Reapplying the saved margins snaps the view home at once. The translation
                    // from dragOffset to 0 then makes it appear to fall from where it was and
                    // bounce into place; a 300-pixel drag at scaleY 1 takes 300 ms.
                    LockerUtils.getRootView().setLayoutParams(root.restoreLayoutParams);
                    TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                            root.dragOffset, Animation.ABSOLUTE, 0);
                    trans.setDuration((int) (Math.abs(root.dragOffset) / Config.scaleY));
                    trans.setInterpolator(new BounceInterpolator());
                    LockerUtils.getRootView().startAnimation(trans);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to at most 0, so only upward drags move the view. Beyond
                // scaleHeight(400) the drag counts as an unlock. The phone vibrates only on first
                // crossing and only when vibrateEnabled.
                root.dragOffset = (int) (e.getRawY() - root.touchDownY);
                if (root.dragOffset > 0) {
                    root.dragOffset = 0;
                } else if (root.dragOffset < -ScreenUtils.scaleHeight(400)) {
                    if (!root.pastUnlockDistance && Config.vibrateEnabled) {
                        LockerUtils.vibrate(root.getContext());
                    }
                    root.pastUnlockDistance = true;
                } else {
                    // Moving back inside the threshold clears the flag, so a release then bounces
                    // the view back, and crossing the threshold again vibrates again.
                    root.pastUnlockDistance = false;
                }
                // Top and bottom margins shift in opposite directions so the view keeps its
                // height. Starting from 0 and 0, an offset of -200 gives -200 and 200.
                root.restoreLayoutParams.topMargin = (int) (root.startTopMargin + root.dragOffset);
                root.restoreLayoutParams.bottomMargin = (int) (root.startBottomMargin - root.dragOffset);
                root.setLayoutParams(root.restoreLayoutParams);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so this listener keeps receiving the move and up
        // events of the same gesture.
        return true;
    }
}
