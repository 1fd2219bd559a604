/*
 * Static helpers for platform checks: SDK-level flags, whether a package's activity is on top, and
 * whether an installed package meets a minimum versionCode. They also launch UpdateDialog and
 * fetch ANDROID_ID, which PurchaseChecker uses as part of its cipher key. Every method swallows
 * exceptions and returns a default instead.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public final class SystemUtils {
	/**
	 * Evaluated once at class load from the running SDK level.
	 */
	public static final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	public static final boolean isJellyBeanMr2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

	public static boolean isPackageRunning(Context context, String packageName) {
		boolean result = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			// An absent package throws NameNotFoundException here, which is caught below and gives
			// false.
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks only for the top task, and the result is true only when that task's top
			// activity belongs to packageName.
			List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1); 
			if (taskInfo.size() > 0) {
				if (packageName.equals(taskInfo.get(0).topActivity
						.getPackageName())) {
					result = true;
				}
			}
		} catch (Exception ex) {
		}
		return result;
	}
	
	public static boolean isGoLauncherCompatible(Context context) {
		// Defaults to true, so an absent package or a failed lookup counts as compatible; only an
		// installed versionCode below 293 gives false.
		boolean compatible = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo go = packageManager.getPackageInfo(
					"com.gau.go.launcherex",
					PackageManager.GET_CONFIGURATIONS);
			if (go.versionCode < 293) {
				compatible = false;
			}
		} catch (Exception ex) {
		}
		return compatible;
	}
	
	public static void startUpdateDialog(Context context) {
		try {
			Intent intent = new Intent(context, UpdateDialog.class);
			// NEW_TASK lets the activity start from a non-activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception ex) {
		}
	}
	
	public static String getDeviceId(Context context) {
		// Context resolution: ContextProvider's primary context, else its secondary one; the
		// argument is used only when both are null. Example: getDeviceId(ctx) with both providers
		// null uses ctx.
		Context contextBackup = ContextProvider.getPrimaryContext();
		if (contextBackup == null) {
			contextBackup = ContextProvider.getSecondaryContext();
		}
		if (contextBackup != null || context == null) {
			context = contextBackup;
		}
		// A fixed fallback is returned when there is no context or the lookup throws.
		String deviceId = "default.device@mail.example";
		try {
			if (context != null) {
				deviceId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
		} catch (Exception ex) {
		}
		return deviceId;
	}
}
