/*
 * Background task that starts a launcher component for a NotificationActivity while a progress
 * dialog is shown. onPreExecute shows an indeterminate, localized dialog and stores it on the
 * activity. doInBackground calls LauncherStarter and, on success, may wait. onPostExecute then
 * dismisses the dialog. On success it clears the notification and finishes the activity; on
 * failure it shows a localized toast and leaves the activity open.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Locale;

final class StartLauncherTask extends AsyncTask {

	final NotificationActivity activity;

	private final String packageName;
	private final ComponentName component;
	/**
	 * When false, a successful start is followed by a three-second wait on the worker thread
	 * before the activity is finished.
	 */
	private final boolean finishImmediately;

	StartLauncherTask(NotificationActivity activity, String packageName, ComponentName component,
			boolean finishImmediately) {
		this.activity = activity;
		this.packageName = packageName;
		this.component = component;
		this.finishImmediately = finishImmediately;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Boolean result = startLauncher();
		// Waits here, off the UI thread, before the activity closes.
		if (result && !finishImmediately) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// doInBackground returns the Boolean from startLauncher on every path, so this cast holds.
		Boolean result = (Boolean) obj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		// The message defaults to English, is replaced only for Chinese or Korean language codes,
		// and is shown for a long duration.
		if (!result) {
			String language = Locale.getDefault().getLanguage();
			String message = "Start GO Launcher EX failed, please reinstall GO Launcher EX";

			if (language.equals("zh")) {
				message = "GO桌面启用失败，请重新安装GO桌面";
			} else if (language.equals("ko")) {
				message = "GO런처EX를 열 수 없습니다. 다시 설치해보십시오. ";
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		} else {
			NotificationUtil.clearNotification(activity.getBaseContext());
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		String message = "Starting GO Launcher EX，please wait";
		String language = Locale.getDefault().getLanguage();
		if (language.equals("zh")) {
			message = "GO桌面EX启用中，请稍后";
		} else if (language.equals("ko")) {
			message = "GO런처EX를 열고 있습니다. 잠시 기다려주십시오.";
		}
		activity.progressDialog = ProgressDialog.show(activity, null, message, true);
	}

	/**
	 * Any Throwable thrown by the start, including errors, becomes false, so a failure reaches
	 * onPostExecute as a toast rather than ending the task.
	 */
	private Boolean startLauncher() {
		try {
			LauncherStarter.start(activity, packageName, component);
		} catch (Throwable t) {
			return false;
		}

		return true;
	}
}
