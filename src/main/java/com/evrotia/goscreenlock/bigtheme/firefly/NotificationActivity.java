/*
 * onCreate defers its work by posting message 0 to a NotificationMessageHandler made with this
 * activity. handleNotification then runs StartLauncherTask for the launcher package with no
 * component, so LauncherStarter uses the package's launch intent.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Opened from NotificationUtil's notification: starts the launcher app through StartLauncherTask,
 * which shows progressDialog meanwhile, then clears the notification and closes this activity, or
 * shows a toast on failure.
 */
public class NotificationActivity extends Activity {
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new NotificationMessageHandler(this).sendEmptyMessage(0);
	}

	final void handleNotification() {
		new StartLauncherTask(this, "com.gau.go.launcherex", null, true).execute();
	}
}
