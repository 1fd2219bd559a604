/*
 * Reports whether specific packages are installed by asking PackageManager for their package info;
 * a NameNotFoundException means the package is absent and gives false, otherwise true.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInstallChecker {
	public static boolean isGoLauncherInstalled(Context context) {
		boolean result = false;
		
		PackageManager packageManager = context.getPackageManager();
		try {
			// Flags 0 asks for basic info only; only whether the lookup succeeds matters.
			packageManager.getPackageInfo("com.gau.go.launcherex", 0);
			result = true;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		
		return result;
	}
	
	public static boolean isGoScreenLockInstalled(Context context) {
		boolean result = false;
		
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo("com.evrotia.goscreenlock", 0);
			result = true;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		
		return result;
	}
}
