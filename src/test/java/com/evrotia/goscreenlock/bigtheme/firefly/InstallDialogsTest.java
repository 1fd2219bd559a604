/*
 * Robolectric tests of the install flow. GOBigThemeInstallDialog runs either over the app's own
 * assets or over a small zip the test writes, and the tests check the merged APK, the installer
 * intent and the alert dialogs. Other tests drive the update dialog through
 * SystemUtils.startUpdateDialog and the reminder notification through a broadcast. Tests that wait
 * on worker threads go through Device.await.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The big-theme install, the update dialog and the download reminder. */
@RunWith(RobolectricTestRunner.class)
public class InstallDialogsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The file the dialog writes by joining the theme parts. The name is appended straight to
	 * themeDirectory, so that path must already end with a separator.
	 */
	private final File merged = new File(ThemeInstaller.themeDirectory + "merge.apk");

	/** The install dialog reading its assets from a package the test writes. */
	public static class OtherAssetsDialog extends GOBigThemeInstallDialog {
		/**
		 * Static because Robolectric creates the activity itself, so dialogOver sets this before
		 * building it. Each call replaces the value for the tests that follow.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	/**
	 * Reads an asset from the test app's own package; this is the source of the expected bytes.
	 */
	private byte[] asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	/** Builds the dialog over assets holding only the given name/content pairs. */
	private static OtherAssetsDialog dialogOver(Object... assets) throws Exception {
		// The temporary file is a zip whose entries sit under assets/, which is where addAssetPath
		// looks for assets in an APK.
		File apk = File.createTempFile("theme", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			// Arguments come in name/content pairs, so an odd count throws
			// ArrayIndexOutOfBoundsException. For example, ("split_index", bytes) writes the
			// single entry assets/split_index.
			for (int i = 0; i < assets.length; i += 2) {
				out.putNextEntry(new ZipEntry("assets/" + assets[i]));
				out.write((byte[]) assets[i + 1]);
			}
		}
		// addAssetPath is hidden API, so a fresh AssetManager is created and the method is called
		// through reflection.
		AssetManager manager = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(manager, apk.getPath());
		OtherAssetsDialog.assets = manager;
		// setup() runs create, start and resume, so the dialog has already begun its work when
		// this returns.
		return Robolectric.buildActivity(OtherAssetsDialog.class).setup().get();
	}

	@Test
	public void splitThemeIsMergedAndInstallerOpened() throws Exception {
		GOBigThemeInstallDialog dialog = Robolectric.buildActivity(GOBigThemeInstallDialog.class)
				.setup().get();
		// The dialog finishes once it has started the installer, so the looper is drained until
		// then.
		Device.await(dialog::isFinishing);
		Intent install = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(merged), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The expected file is firefly0.go followed by firefly1.go, byte for byte, so the merge
		// must append the parts in that order.
		ByteArrayOutputStream parts = new ByteArrayOutputStream();
		parts.write(asset("firefly0.go"));
		parts.write(asset("firefly1.go"));
		assertArrayEquals(parts.toByteArray(), Files.readAllBytes(merged.toPath()));
	}

	@Test
	public void missingPartFailsAndRemovesMergedFile() throws Exception {
		// A stale merged file is written first, so the test can check that the failure path
		// deletes it.
		merged.getParentFile().mkdirs();
		Files.write(merged.toPath(), new byte[] { 1 });
		// Only the first part is supplied, while the split metadata is copied from the real
		// assets, so the merge cannot complete.
		OtherAssetsDialog dialog = dialogOver("split_info.data", asset("split_info.data"),
				"split_index", asset("split_index"), "firefly0.go", asset("firefly0.go"));
		Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("The theme package could not be prepared, please try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(merged.exists());
		// On failure no installer intent may be started.
		assertNull(shadowOf(dialog).getNextStartedActivity());
		// Tapping the positive button must finish the activity once the looper has run the click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void unsplitThemeSaysReadyAndBackCloses() throws Exception {
		// With a split_info.data of one zero byte, the ready message is already showing right
		// after setup, with no wait.
		OtherAssetsDialog dialog = dialogOver("split_info.data", new byte[] { 0 });
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The theme is ready. Apply it in GO Launcher EX or the lock-screen app.",
				shadowOf(shown).getMessage().toString());
		// Back is sent to the alert rather than to the activity, and it must still finish the
		// activity.
		shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void updateDialogButtonOpensMarket() {
		// startUpdateDialog starts UpdateDialog from the application context. The started intent
		// is then used to build the activity.
		SystemUtils.startUpdateDialog(app);
		Intent started = shadowOf(app).getNextStartedActivity();
		UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, started).setup().get();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please update GOLauncher", shadowOf(shown).getTitle().toString());
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(dialog).getNextStartedActivity();
		// The button must target the Play Store package with a market: details link for the
		// launcher package, followed by further query parameters after the &.
		assertEquals("com.android.vending", market.getPackage());
		assertTrue(market.getDataString().startsWith("market://details?id=com.gau.go.launcherex&"));
		assertTrue(dialog.isFinishing());
	}

	/**
	 * Sends the broadcast the reminder listens for, with downType selecting which app is checked,
	 * then idles the looper so the receiver runs.
	 */
	private void checkBroadcast(String downType) {
		app.sendBroadcast(new Intent(
				"com.gau.go.launhcerex.action.check_golauncherex_locker_exist_colorbox")
				.putExtra("downType", downType));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void checkBroadcastRemindsOnceToGetMissingApp() {
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		checkBroadcast("launcher");
		// Sent twice, so the test checks that only one notification is posted, under id 10355.
		checkBroadcast("launcher");
		assertEquals(1, shadowOf(manager).size());
		Intent open = shadowOf(shadowOf(manager).getNotification(10355).contentIntent)
				.getSavedIntent();
		assertEquals(ViewPageGoLauncherActivity.class.getName(), open.getComponent().getClassName());
		// The reminder opens ViewPageGoLauncherActivity with gotodownload 2, which
		// goToDownloadTwoOpensStoreStraightAway shows opens the store at once.
		assertEquals(2, open.getIntExtra("gotodownload", -1));

		manager.cancelAll();
		// With the locker package installed, the locker check posts nothing.
		Device.install("com.evrotia.goscreenlock");
		checkBroadcast("locker");
		assertEquals(0, shadowOf(manager).size());
	}
}
