/*
 * Writes the paid flag under key_paid_status into a preference file named after this package,
 * opened with MODE_WORLD_READABLE so other apps can read it.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.SharedPreferences;

public final class PaidStatusStore {

	public static void setPaidStatus(Context paramContext, boolean isPaid) {
		SharedPreferences.Editor editor = paramContext
				.getSharedPreferences("com.evrotia.goscreenlock.bigtheme.firefly",
						Context.MODE_WORLD_READABLE).edit();
		editor.putBoolean("key_paid_status", isPaid);
		editor.commit();
	}
}
