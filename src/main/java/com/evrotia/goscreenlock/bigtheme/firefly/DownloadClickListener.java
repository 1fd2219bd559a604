/*
 * Handles a download button click by either starting the download flow or, if the download service
 * is already running, telling the user so. It scans the running services for GoDownloadService's
 * class name. When there is no match, it opens the activity's download page, posts a download
 * notification and records the click time in the activate_theme preferences.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DownloadClickListener implements View.OnClickListener {

	final ViewPageActivity activity;

	DownloadClickListener(ViewPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean isServiceRunning = false;
		String serviceName = GoDownloadService.class.getName();
		ActivityManager manager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Passing Integer.MAX_VALUE asks for every running service the system will report, so no
		// count limit can hide the download service.
		List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
		if (infos.size() > 0) {
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i).service.getClassName().equals(serviceName)) {
					isServiceRunning = true;
					break;

				}
			}
		}
		// The page opening, the notification and the time record happen only together, when no
		// match was found; otherwise the toast below is the only effect.
		if (!isServiceRunning) {
			activity.openDownloadPage();
			NotificationUtil.notifyDownload(activity);

			// remember when the download button was clicked
			// Stored as seconds since the epoch.
			long clickDownloadTime = new Date().getTime() / 1000;
			SharedPreferences.Editor localEditor = activity.getSharedPreferences("activate_theme",
					Context.MODE_PRIVATE).edit();
			localEditor.putLong("statistics_click_download_time", clickDownloadTime);
			localEditor.commit();

		} else {
			String message = null;
			String language = Locale.getDefault().getLanguage();
			// Only the language code is compared, so every Chinese locale gets the Chinese text
			// and every other locale gets English.
			if (language.equals("zh")) {
				message = "正在下载中，请查看通知栏";
			} else {
				message = "Being downloaded, please view the notification bar";
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
}
