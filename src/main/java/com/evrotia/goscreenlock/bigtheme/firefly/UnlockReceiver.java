/*
 * Every broadcast it receives ends the preview. onReceive first looks for type 3 and the nested
 * share intent and starts it through the preview activity if present. It then calls finish in
 * every case, including when no share intent came or starting it failed.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * PreviewTheme's receiver of the unlock broadcast (com.evrotia.goscreenlock.unlock): it starts the
 * share intent the broadcast carries (type 3, the intent wrapped in the Bundle "shareIntent", see
 * LockerUtils.sendUnlockBroadcast), if any, then closes the preview.
 */
public class UnlockReceiver extends BroadcastReceiver {
	private final PreviewTheme preview;

	public UnlockReceiver(PreviewTheme previewTheme) {
		preview = previewTheme;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("type", 0) == 3) {
			Bundle bundle = intent.getBundleExtra("shareIntent");
			Intent shareIntent = bundle == null ? null : bundle.getParcelable("shareIntent");
			if (shareIntent != null) {
				try {
					// Started from the activity itself, so no NEW_TASK flag is needed.
					preview.startActivity(shareIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		preview.finish();
	}
}
