/*
 * Shows a small image in the top-left corner that appears only in theme preview mode. handleParams
 * sets Config.themePreview from an incoming bundle and then reapplies state through onPause, which
 * either shows the image pulsing or hides it. Clicks move through two steps held in spinState: the
 * first swaps the pulse for a continuous spin, and the second sends a themepreview unlock
 * broadcast.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;

public final class LoadingSpinner extends ImageView implements View.OnClickListener, ViewLifecycle,
        BundleReceiver {

    /**
     * 1 means pulsing and waiting for a first click, and 2 means spinning. Only onPause in preview
     * mode sets it back to 1.
     */
    private int spinState = 1;

    public LoadingSpinner(Context context) {
        super(context);

        setOnClickListener(this);
        // The same width is used for both sides, giving a square of 41 scaled pixels.
        int width = ScreenUtils.scaleWidth(41);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width,
                Gravity.TOP | Gravity.LEFT);
        params.topMargin = ScreenUtils.scaleHeight(50);
        params.leftMargin = ScreenUtils.scaleWidth(50);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.juhua);
    }

    /**
     * In preview mode the alpha swings between 0.3 and 1 every 1.5 s and reverses forever.
     * clearAnimation first drops any running spin, so only the pulse remains.
     */
    @Override
    public final void onPause() {
        if (Config.themePreview) {
            setVisibility(View.VISIBLE);
            spinState = 1;
            setVisibility(View.VISIBLE);
            clearAnimation();
            AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
            fade.setInterpolator(new LinearInterpolator());
            fade.setDuration(1500);
            fade.setRepeatCount(Animation.INFINITE);
            fade.setRepeatMode(Animation.REVERSE);
            startAnimation(fade);

        } else {
            setVisibility(View.GONE);
        }

    }

    @Override
    public final void onClick(View v) {
        if (spinState == 1) {
            spinState = 2;
            setVisibility(View.VISIBLE);

            clearAnimation();
            // The pivot is at half the view's own width and height, so the view turns about its
            // centre, once per 1.5 s, restarting forever.
            RotateAnimation spin = new RotateAnimation(0, 359,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            spin.setInterpolator(new LinearInterpolator());
            spin.setDuration(1500);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setRepeatMode(Animation.RESTART);
            startAnimation(spin);
        } else {
            // Any click while spinState is 2 sends the broadcast. The state is not reset here, so
            // later clicks send it again.
            LockerUtils.sendUnlockBroadcast(getContext(),
                    "themepreview",
                    null);
        }

    }

    @Override
    public final void handleParams(Bundle params) {
        // The bundle must carry a "type" string, and a missing one throws. A missing "param" reads
        // as 0, which turns themePreview off.
        String type =
                params.getString("type");
        int da = params.getInt("param");
        if (type.equals(
                "themepreview")) {
            if (da != 0) {
                Config.themePreview = true;
            } else {
                Config.themePreview = false;
            }
            onPause();
        }

    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
        clearAnimation();
    }

    @Override
    public final void onDestroy() {
    }
}
