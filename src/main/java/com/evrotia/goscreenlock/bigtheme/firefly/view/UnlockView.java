/*
 * Builds the whole lock screen tree in its constructor and then relays to it. Each lifecycle call,
 * new settings or params bundle, or refresh becomes one event code that dispatchEvent pushes down
 * every branch of the tree. Construction order matters because later children read static state
 * set earlier, namely Config.backgroundIndex and the shared typeface. The time broadcast receiver
 * registered in the constructor is owned here and released in onDestroy. The add button's
 * ToggleClickListener and slideDown move the panel, slideDown by resetting
 * backgroundParams.topMargin.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.ThemeSetProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.view.background.BackgroundManager;
import com.evrotia.goscreenlock.bigtheme.firefly.view.background.BackgroundView;
import com.evrotia.goscreenlock.bigtheme.firefly.view.background.ButterflyView;

/**
 * Root of the theme. Children are drawn in the order added: background, clock, spinner, overlay,
 * then the sliding panel and the add button on top. Lifecycle and refresh events are forwarded to
 * every descendant.
 */
public final class UnlockView extends FrameLayout implements ViewLifecycle {

    /**
     * Static, so one loaded font is kept across every UnlockView instance.
     */
    public static Typeface typeface;
    boolean idle = true;
    ImageView addButton;
    BackgroundManager backgroundPanel;
    ClockView clock;
    private Bundle params;
    private Bundle settings;
    private RootReceiver receiver;
    LoadingSpinner spinner;
    /**
     * The same object the panel was added with; slideDown mutates and reapplies it rather than
     * making new params.
     */
    FrameLayout.LayoutParams backgroundParams;

    public UnlockView(Context context) {
        super(context);

        // Must come before BackgroundView is built below, since that view reads
        // Config.backgroundIndex once in its constructor.
        Config.backgroundIndex = ThemeSetProvider.getBackgroundIndex(getContext());
        receiver = new RootReceiver(this);
        // Time ticks and time or zone changes refresh the root, so the clock moves. onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, filter);

        // The typeface is static and loaded only once. ClockView reads UnlockView.typeface in its
        // constructor, so this must run before the clock is created.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/date.ttf");
        }

        View bg = new BackgroundView(context);
        addView(bg);

        clock = new ClockView(context);
        addView(clock);

        spinner = new LoadingSpinner(context);
        addView(spinner);

        View pg = new ButterflyView(context);
        addView(pg);

        // The manager starts its own loading thread in its constructor, so the grid may fill in
        // after the root has been built.
        backgroundPanel = new BackgroundManager(context, this);
        // The panel is one screen tall. A top margin of screenHeight parks it just below the
        // visible area, for example 1280 px down at the default size.
        backgroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                Config.screenHeight, Gravity.TOP);
        backgroundParams.topMargin = Config.screenHeight;
        addView(backgroundPanel, backgroundParams);

        // Setup button
        addButton = new ImageView(context);
        addButton.setImageResource(R.drawable.add);

        // The alpha is on a 0-255 scale, so 92 is about 36% opaque.
        addButton.setAlpha(92);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.TOP);
        // Both margins are scaled from design units: at a scaleY of 0.5 the top margin is 15 px.
        // BackgroundManager uses the same scaleHeight(30) for its own top margin.
        btnParams.topMargin = ScreenUtils.scaleHeight(30);
        btnParams.rightMargin = ScreenUtils.scaleWidth(20);
        addView(addButton, btnParams);
        addButton.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Parks the panel below the screen again. The translation from -screenHeight to 0 makes it
     * start drawn at the top and slide down over 400 ms. The running animation is cleared first so
     * two slides don't overlap.
     */
    public final void slideDown() {
        backgroundPanel.clearAnimation();
        // Applying the parked margin before the animation moves the panel's real position off
        // screen, so once the 400 ms end it is not just drawn there but laid out there.
        backgroundParams.topMargin = Config.screenHeight;
        backgroundPanel.setLayoutParams(backgroundParams);
        TranslateAnimation trans = new TranslateAnimation(
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                -Config.screenHeight,
                Animation.ABSOLUTE,
                0);
        trans.setDuration(400);
        trans.setAnimationListener(new SlideOutListener(this));
        backgroundPanel.startAnimation(trans);
    }

    @Override
    public final void onResume() {
        // dispatchEvent walks only the children, so this method is not re-entered for the root
        // itself.
        dispatchEvent(this, 1);
    }

    @Override
    public final void onPause() {
        dispatchEvent(this, 2);
    }

    @Override
    public final void onStop() {
        dispatchEvent(this, 3);
    }

    @Override
    public final void onDestroy() {
        // Unregistered before the children are torn down, so no time tick can trigger a refresh
        // while they are being destroyed.
        getContext().unregisterReceiver(receiver);
        // Destroy all children
        dispatchEvent(this, 4);
        // Children are removed only after event 4, so they still receive onDestroy.
        removeAllViews();
    }

    public final void setParams(Bundle params) {
        this.params = params;
        // Code 6 falls through to 7, so new params also refresh every Refreshable.
        dispatchEvent(this, 6);
    }

    public final void setSettings(Bundle params) {
        this.settings = params;
        // Code 5 falls through to 6 and 7: a settings change also re-sends the stored params, when
        // there are any, and refreshes.
        dispatchEvent(this, 5);
    }

    public final void notifyRefresh() {
        dispatchEvent(this, 7);
    }

    /**
     * Event codes: 1 resume, 2 pause, 3 stop, 4 destroy, 5 settings, 6 params, 7 refresh. The tree
     * is walked depth first. An exception from one view is swallowed so the rest still get the
     * event.
     */
    private void dispatchEvent(ViewGroup vg, int event) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            try {
                switch (event) {
                    case 1:
                        if (v instanceof ViewLifecycle) {
                            ((ViewLifecycle) v).onResume();
                        } else if (v instanceof ToggleMarker) {
                        }
                        break;
                    case 2:
                        if (v instanceof ViewLifecycle) {
                            ((ViewLifecycle) v).onPause();
                        } else if (v instanceof ThemeMarker) {
                        }
                        break;
                    case 3:
                        if (v instanceof ViewLifecycle) {
                            ((ViewLifecycle) v).onStop();
                        } else if (v instanceof TapMarker) {
                        }
                        break;
                    // A view that implements both interfaces gets only onDestroy, never release.
                    case 4:
                        if (v instanceof ViewLifecycle) {
                            ((ViewLifecycle) v).onDestroy();
                        } else if (v instanceof Releasable) {
                            ((Releasable) v).release();
                        }
                        break;
                    // Cases 5 and 6 fall through to the refresh of case 7
                    case 5:
                        if (v instanceof PreviewMarker && this.settings != null) {
                        }
                    case 6:
                        // Reached by codes 5 and 6; while params is still null, as when only
                        // setSettings has been called, this step is skipped.
                        if (v instanceof BundleReceiver && this.params != null) {
                            ((BundleReceiver) v).handleParams(this.params);
                        }
                    case 7:
                        // Reached by codes 5, 6 and 7.
                        if (v instanceof Refreshable) {
                            ((Refreshable) v).refresh();
                        }
                }
            } catch (Exception e) {
            }

            // Recursion still happens when the switch threw for this group.
            if (v instanceof ViewGroup) {
                // The order is pre-order: a group handles the event before its children, so with
                // code 4 a container's onDestroy runs before those of the views inside it.
                dispatchEvent((ViewGroup) v, event);
            }
        }
    }
}
