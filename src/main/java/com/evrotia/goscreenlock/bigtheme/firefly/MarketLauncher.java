/*
 * Opens a store listing in the store app when that app is installed, and otherwise through a
 * browser URI. It also has two helpers that read or write flags in the preference file named after
 * the calling package. Both open paths add FLAG_ACTIVITY_NEW_TASK, so a non-activity context can
 * start them. They print any launch failure instead of throwing it.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MarketLauncher {
	/**
	 * getPackageInfo throws when the package is absent, so reaching the return means it is
	 * installed; a null context counts as not installed.
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {
		if (context != null) {
			try {
				context.getPackageManager().getPackageInfo(packageName, 0);
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Both open helpers return a result, but this method drops it, so callers cannot tell whether
	 * any page actually opened.
	 */
	public static void openStore(Context context, String marketUri, String httpUri) {
		if (isPackageInstalled(context, "com.android.vending")) {
			openInMarket(context, marketUri);
		} else {
			openInBrowser(context, httpUri);
		}
	}

	private static boolean openInMarket(Context context, String marketUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
		// setPackage limits resolution to the store app, so the market URI is not offered to other
		// handlers.
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	private static boolean openInBrowser(Context context, String httpUri) {
		Uri uri = Uri.parse(httpUri);
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Reads a flag that defaults to false when it was never written; no method in this class
	 * writes it.
	 */
	public static boolean isBothNotInstalled(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("isBothNotInstalled", false);
	}

	public static void setPurchased(Context context, boolean purchased) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean("purchased", purchased).commit();
	}
}
