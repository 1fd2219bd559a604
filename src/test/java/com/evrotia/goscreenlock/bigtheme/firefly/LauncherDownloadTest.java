/*
 * Robolectric tests of the launcher download. The theme page's download button starts
 * GoDownloadService and posts a notification. The service fetches apkUrl from a local
 * StandInServer and reports completion or failure in its own notification. NotificationActivity
 * then starts the launcher or shows a toast. tearDown stops auto-scroll and the server and clears
 * the static apkUrl, so nothing carries into later tests.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The in-app download of the launcher app, and starting it from the notification. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Kept so that tearDown can set userTouched, which stops the page's auto-scroll.
	 */
	private ViewPageActivity themePage;
	private StandInServer server;

	@After
	public void tearDown() {
		if (themePage != null) themePage.userTouched = true;
		if (server != null) server.stop();
		// apkUrl is static, so it is cleared to keep a test URL from reaching later tests.
		GoDownloadService.apkUrl = null;
	}

	/**
	 * Returns the text line of the notification with this id, or null if none is posted.
	 */
	private String text(int id) {
		Notification n = shadowOf(notifications).getNotification(id);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void downloadButtonStartsServiceOnceAndPostsNotification() {
		themePage = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
		// The first click starts the service, posts the NOTIFICATION_ID notification that opens
		// NotificationActivity, and records the click time in activate_theme.
		themePage.findViewById(R.id.download).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GoDownloadService.class.getName(), service.getComponent().getClassName());
		Intent tap = shadowOf(shadowOf(notifications).getNotification(NotificationUtil.NOTIFICATION_ID)
				.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(app.getSharedPreferences("activate_theme", Context.MODE_PRIVATE)
				.getLong("statistics_click_download_time", 0) > 0);

		// ActivityManager now reports the service as running, so the second click must not start
		// it again and must show the being-downloaded toast instead.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = service.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		themePage.findViewById(R.id.download).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("Being downloaded, please view the notification bar",
				ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Serves src/main/assets/cities.txt on a free port, chosen by passing 0, and points the
	 * service at the given path on it.
	 */
	private GoDownloadService download(String path) throws Exception {
		server = StandInServer.start(0, new File("src/main/assets/cities.txt"));
		GoDownloadService.apkUrl = "http://localhost:" + server.getPort() + path;
		// startCommand(0, 1) passes no flags and a start id of 1.
		GoDownloadService service = Robolectric.buildService(GoDownloadService.class).create()
				.startCommand(0, 1).get();
		// While the download runs, its notification must carry FLAG_ONGOING_EVENT.
		assertTrue((shadowOf(notifications).getNotification(GoDownloadService.NOTIFICATION_ID).flags
				& Notification.FLAG_ONGOING_EVENT) != 0);
		// The download runs off the main thread, and the service stops itself once it is done,
		// whatever the outcome.
		Device.await(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void serviceDownloadsApkAndOffersInstall() throws Exception {
		download("/golauncherex.apk");
		int id = GoDownloadService.NOTIFICATION_ID;
		assertEquals("Completed,click here to install", text(id));
		Intent install = shadowOf(shadowOf(notifications).getNotification(id).contentIntent)
				.getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served;
		// The expected bytes are fetched again from the same URL, so the check does not depend on
		// how the server maps paths to files.
		try (InputStream in = new URL(GoDownloadService.apkUrl).openStream()) {
			served = in.readAllBytes();
		}
		// The file behind the install intent must hold exactly those bytes.
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadSaysFailAndKeepsNoFile() throws Exception {
		download("/missing.apk");
		assertEquals("Fail", text(GoDownloadService.NOTIFICATION_ID));
		// After a failed fetch, no APK is left in themeDirectory.
		assertFalse(new File(ThemeInstaller.themeDirectory + "golauncherex.apk").exists());
	}

	@Test
	public void notificationStartsLauncherAndIsCleared() throws Exception {
		// Registers a main launcher activity for the package, so that the launch intent resolves.
		ComponentName main = new ComponentName("com.gau.go.launcherex", "com.gau.go.launcherex.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		// Posts the download notification, which NotificationActivity must clear.
		NotificationUtil.notifyDownload(app);

		NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class)
				.setup().get();
		// The looper is drained until the activity finishes after starting the launcher.
		Device.await(activity::isFinishing);
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
		assertNull(shadowOf(notifications).getNotification(NotificationUtil.NOTIFICATION_ID));
		// The progress dialog must be dismissed by the time the activity finishes.
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void notificationWithoutLauncherShowsToast() throws Exception {
		// With no launcher registered, the activity stays open and only shows the failure toast.
		NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class)
				.setup().get();
		Device.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Start GO Launcher EX failed, please reinstall GO Launcher EX",
				ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
