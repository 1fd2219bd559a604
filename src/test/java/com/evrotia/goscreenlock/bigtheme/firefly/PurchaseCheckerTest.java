/*
 * Checks that PurchaseChecker writes one encrypted line to a fixed file on external storage, keyed
 * by the package name plus the device id. It also checks that the paid flags land in the
 * preferences named after the package. The write runs on the checker's own thread, so the first
 * test joins it before reading; the second test calls the write directly.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The purchase record file and the stored paid flags. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static File purchaseFile() {
		// Both tests check this same path, resolved against the external storage directory
		// Robolectric provides.
		return new File(Environment.getExternalStorageDirectory(), "ColorBox/purchase.txt");
	}

	@Test
	public void writesEncryptedTrueKeyedByPackageAndDevice() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// A device creates the manifest's providers at process start; Robolectric does not. The
		// thread keys the record with the device id of a null context, which ContextProvider gives.
		Robolectric.setupContentProvider(ContextProvider.class);
		PurchaseChecker checker = new PurchaseChecker(app);
		checker.start();
		// join waits for the thread to end, so the file is complete before it is read.
		checker.join();
		List<String> lines = Files.readAllLines(purchaseFile().toPath());
		assertEquals(1, lines.size());
		// The key is the package name followed by a1b2c3d4, the ANDROID_ID set above. A key built
		// from any other id does not decrypt to true, as the next assertion shows.
		String key = app.getPackageName() + "a1b2c3d4";
		// The plain word must not appear in the file, only its ciphertext.
		assertFalse(lines.get(0).contains("true"));
		assertEquals("true", StringCipher.decrypt(lines.get(0), key));
		assertNotEquals("true", StringCipher.decrypt(lines.get(0), app.getPackageName() + "e5f6a7b8"));

		PaidStatusStore.setPaidStatus(app, true);
		MarketLauncher.setPurchased(app, true);
		SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("key_paid_status", false));
		assertTrue(prefs.getBoolean("purchased", false));
	}

	@Test
	public void writesNothingWithoutMountedStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		// The write runs on the test thread, so the check happens at once. Read-only storage does
		// not count as mounted, and no file is created.
		new PurchaseChecker(app).writePurchaseFile();
		assertFalse(purchaseFile().exists());
	}
}
