/*
 * Robolectric helpers shared by the tests. install registers a package with the shadow package
 * manager. await polls a condition while draining the main looper, so that messages posted by
 * worker threads are handled on the test thread. find walks the view tree depth first.
 * awaitBackgroundPanel combines find and await.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.bigtheme.firefly.view.background.BackgroundManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: installs apps, runs the main looper until work of other threads shows, and finds
 * a view by its class.
 */
public final class Device {
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 1000 times with a 10 ms sleep each round, about ten seconds in all. Each
		// round idles the main looper, so Handler messages sent from background threads get to
		// run.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more after the loop, so one that never holds fails the
		// test instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Runs the main looper until the background panel under view has shown its selector, so that
	 * the message of the panel's worker thread does not reach the next test.
	 */
	public static void awaitBackgroundPanel(View view) throws InterruptedException {
		ViewGroup panel = find(view, BackgroundManager.class);
		await(() -> panel.getChildCount() > 0);
	}

	/**
	 * Pre-order search: returns the view itself if it matches, otherwise the first match among its
	 * children in index order, or null when nothing matches.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
