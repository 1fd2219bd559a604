/*
 * Drives the lock screen that PreviewTheme shows with real touch and click events, and judges each
 * outcome by the unlock broadcasts the app has sent. Before each test, open builds the activity
 * and fetches the root view from LockerUtils. Every test then uses two probes. drag feeds a
 * gesture and runs the main looper past any follow-up. unlock reads back the last unlock
 * broadcast.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.view.LoadingSpinner;
import com.evrotia.goscreenlock.bigtheme.firefly.view.RootView;
import com.evrotia.goscreenlock.bigtheme.firefly.view.ScreenUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The lock screen as PreviewTheme shows it, unlocked by dragging or by the spinner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewThemeTest {
	private PreviewTheme preview;
	private RootView root;

	@Before
	public void open() throws InterruptedException {
		preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
		root = LockerUtils.getRootView();
		Device.awaitBackgroundPanel(root);
	}

	/** Drags up by the threshold plus extra; returns the root's top margin while dragged. */
	private int drag(float x, float fromY, int extra) {
		// The distance is the scaled threshold plus extra. With extra 2 the drag ends 2 px past
		// scaleHeight(400) above fromY; with extra -2 it ends 2 px short of it.
		float toY = fromY - ScreenUtils.scaleHeight(400) - extra;
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, fromY, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, toY, 0));
		// This is read between MOVE and UP, while the finger is still down, so the caller sees how
		// far the root follows the drag before release settles it.
		int dragged = ((FrameLayout.LayoutParams) root.getLayoutParams()).topMargin;
		root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, toY, 0));
		// Three seconds of looper time let a bounce-back, or the unlock and finish, run to
		// completion before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return dragged;
	}

	private Intent unlock() {
		Intent found = null;
		// The last matching broadcast is kept, and null is returned when none was sent. The
		// short-drag check and the first-tap check rely on that null.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	@Test
	public void dragUpPastThresholdUnlocksHomeAndClosesPreview() {
		drag(ScreenUtils.scaleX(300), ScreenUtils.scaleY(1000), 2);
		Intent intent = unlock();
		assertEquals("home", intent.getStringExtra("action"));
		assertEquals(1, intent.getIntExtra("type", -1));
		assertTrue(intent.getBooleanExtra("fromgolocker", false));
		assertEquals(preview.getPackageName(), intent.getStringExtra("theme"));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void dragThatBeganInCameraCornerUnlocksCamera() {
		// Starting 2 px right of and below the scaled point 520, 1080 puts the touch-down in the
		// camera corner. Only the start point differs from the home test.
		drag(ScreenUtils.scaleX(520) + 2, ScreenUtils.scaleY(1080) + 2, 2);
		assertEquals("camera", unlock().getStringExtra("action"));
	}

	@Test
	public void shortDragBouncesBack() {
		// A negative margin during the drag, with no unlock afterwards, shows that the root
		// followed the finger but stayed below the threshold.
		assertTrue(drag(ScreenUtils.scaleX(300), ScreenUtils.scaleY(1000), -2) < 0);
		assertNull(unlock());
		assertEquals(0, ((FrameLayout.LayoutParams) root.getLayoutParams()).topMargin);
		assertFalse(preview.isFinishing());
	}

	@Test
	public void spinnerSpinsOnFirstTapAndUnlocksOnSecond() {
		Bundle event = new Bundle();
		event.putString("type", "themepreview");
		event.putInt("param", 1);
		// A themepreview event with param 1 is what makes the spinner visible here.
		root.onMonitor(event);
		View spinner = Device.find(root, LoadingSpinner.class);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		// The first click only starts the spinner, so no broadcast may exist yet. The second click
		// sends it once the looper has run.
		spinner.performClick();
		assertNull(unlock());
		spinner.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("themepreview", unlock().getStringExtra("action"));
		assertTrue(preview.isFinishing());
	}
}
