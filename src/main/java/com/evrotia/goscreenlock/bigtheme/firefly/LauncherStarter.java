/*
 * Has a single static entry point. The explicit component intent is tried first, with NEW_TASK
 * set; only an ActivityNotFoundException from it moves on to the package manager's launch intent.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an app: the given component if there is one and it starts, else the package's launch
 * intent. Throws ActivityNotFoundException when neither exists.
 */
public final class LauncherStarter {
	public static void start(Context context, String packageName, ComponentName component) {
		if (component != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(component);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return;
			} catch (ActivityNotFoundException e) {
				// fall back to the package's launch intent
			}
		}
		// Reached when component is null or when starting it failed; the launch intent is started
		// as returned, with no flag added.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch == null) {
			// No activity was started, so callers must catch this.
			throw new ActivityNotFoundException(packageName);
		}
		context.startActivity(launch);
	}
}
