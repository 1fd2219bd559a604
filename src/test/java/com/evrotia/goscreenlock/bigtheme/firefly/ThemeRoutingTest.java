/*
 * Checks where ThemePreviewActivity sends the user, depending on which of the launcher and locker
 * packages are installed, and how MarketLauncher's both-absent flag behaves. route creates a fresh
 * activity on each call, requires it to finish at once, and returns the short class name of the
 * one activity it started.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first screen routes by which host apps are installed. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRoutingTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String route() {
		ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class)
				.create().get();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getShortClassName();
	}

	@Test
	public void neitherThenBothInstalledKeepsFirstFlag() {
		String page = route();
		// With neither package present, either page may come first, so both are accepted.
		assertTrue(page, page.equals(".ViewPageGoLauncherActivity")
				|| page.equals(".ViewPageGoLockerActivity"));
		assertTrue(MarketLauncher.isBothNotInstalled(app));

		Device.install("com.gau.go.launcherex");
		Device.install("com.evrotia.goscreenlock");
		assertEquals(".GOBigThemeInstallDialog", route());
		// The flag that was true while neither package was present stays true after both are
		// installed.
		assertTrue(MarketLauncher.isBothNotInstalled(app));
	}

	@Test
	public void oneInstalledOpensThePageOfTheOther() {
		Device.install("com.evrotia.goscreenlock");
		assertEquals(".ViewPageGoLauncherActivity", route());
		// With only one package present from the start, the flag is false.
		assertEquals(false, MarketLauncher.isBothNotInstalled(app));

		shadowOf(app.getPackageManager()).removePackage("com.evrotia.goscreenlock");
		Device.install("com.gau.go.launcherex");
		assertEquals(".ViewPageGoLockerActivity", route());
	}
}
