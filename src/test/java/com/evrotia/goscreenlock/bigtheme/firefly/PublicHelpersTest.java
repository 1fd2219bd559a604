/*
 * Checks the small static helpers against Robolectric's package manager, started-activity queue,
 * broadcast list and clock. install registers a package with a chosen version, so one test can
 * move from absent to installed, or from one version to the next. Each check then reads what the
 * helper started, answered or broadcast. The ripple check records drawing calls instead of pixels.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.util.PressRippleDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules the small public helpers keep for their callers. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// Installing the same package again replaces its version. The launcher test uses this to
		// step from 292 to 293.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void storeOpensInMarketAppWhenInstalledElseInBrowser() {
		MarketLauncher.openStore(app, "market://details?id=x", "https://store.example/x");
		// getNextStartedActivity removes the intent it returns, so the second open in this test is
		// read as a fresh entry.
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.parse("https://store.example/x"), browser.getData());
		// Without the market app the link goes to the web address and names no package, so any
		// browser may handle it.
		assertNull(browser.getPackage());

		install("com.android.vending", 1);
		MarketLauncher.openStore(app, "market://details?id=x", "https://store.example/x");
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=x"), market.getData());
		assertEquals("com.android.vending", market.getPackage());
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void launcherIsCompatibleFromVersion293OrWhenAbsent() {
		// An absent launcher counts as compatible. An installed one needs version 293 or more, so
		// 292 fails and 293 passes.
		assertFalse(AppInstallChecker.isGoLauncherInstalled(app));
		assertTrue(SystemUtils.isGoLauncherCompatible(app));
		install("com.gau.go.launcherex", 292);
		assertTrue(AppInstallChecker.isGoLauncherInstalled(app));
		assertFalse(SystemUtils.isGoLauncherCompatible(app));
		install("com.gau.go.launcherex", 293);
		assertTrue(SystemUtils.isGoLauncherCompatible(app));
	}

	@Test
	public void unlockBroadcastTypeFollowsShareIntentThenAction() {
		Intent share = new Intent(Intent.ACTION_SEND);
		LockerUtils.sendUnlockBroadcast(app, "home", share);
		LockerUtils.sendUnlockBroadcast(app, "home", null);
		LockerUtils.sendUnlockBroadcast(app, null, null);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Broadcasts appear in call order: index 0 is the share case, 1 the action-only case and 2
		// the empty case.
		assertEquals(3, sent.size());
		// Type 3 wins whenever a share intent is given, and the intent travels inside a bundle
		// under the same key. Type 1 is used when only an action is given, and type 0 when neither
		// is.
		assertEquals(3, sent.get(0).getIntExtra("type", -1));
		assertEquals(share.getAction(), ((Intent) sent.get(0).getBundleExtra("shareIntent")
				.getParcelable("shareIntent")).getAction());
		assertEquals(1, sent.get(1).getIntExtra("type", -1));
		assertEquals("home", sent.get(1).getStringExtra("action"));
		assertEquals(0, sent.get(2).getIntExtra("type", -1));
		assertEquals(app.getPackageName(), sent.get(2).getStringExtra("theme"));
	}

	@Test
	@Config(instrumentedPackages = "com.evrotia.goscreenlock.bigtheme.firefly.util") // fake clock
	public void rippleGrowsWhilePressedThenFadesOut() {
		final List<float[]> circles = new ArrayList<float[]>();
		// Records each circle's centre, radius and paint alpha, so the assertions read what would
		// be drawn without inspecting pixels.
		Canvas canvas = new Canvas() {
			@Override
			public void drawCircle(float x, float y, float radius, Paint paint) {
				circles.add(new float[] { x, y, radius, paint.getAlpha() });
			}
		};
		PressRippleDrawable ripple = new PressRippleDrawable();
		ripple.setBounds(0, 0, 200, 100);
		ripple.setState(new int[] { android.R.attr.state_pressed });
		ripple.draw(canvas);
		// Nothing is drawn at the moment of pressing. After 300 ms of pressing the circle is at
		// its full size.
		assertTrue(circles.isEmpty());
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		ripple.draw(canvas);
		// Released and drawn at once, the circle still has alpha 150. After another 200 ms it has
		// alpha 75. At 500 ms after release no circle is drawn at all.
		ripple.setState(new int[0]);
		ripple.draw(canvas);
		ShadowSystemClock.advanceBy(Duration.ofMillis(200));
		ripple.draw(canvas);
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		ripple.draw(canvas);
		// Full circle of half the larger side (0.95 x 200 / 2) at the centre, alpha 150; halfway
		// through the fade alpha 75; then nothing.
		assertEquals(3, circles.size());
		assertArrayEquals(new float[] { 100, 50, 95, 150 }, circles.get(0), 0.01f);
		assertArrayEquals(new float[] { 100, 50, 95, 150 }, circles.get(1), 0.01f);
		assertArrayEquals(new float[] { 100, 50, 95, 75 }, circles.get(2), 0.01f);
	}
}
