/*
 * Each start command builds a DownloadTask for the address and an APK file in
 * ThemeInstaller.themeDirectory. It posts an ongoing notification under the task's id and title,
 * then runs the task on a new thread. The task reports to a DownloadNotificationHandler made with
 * this service, which receives the task back with the result. Binding is not supported.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Downloads the launcher app's APK (address: R.string.go_launcher_apk_url) on a worker thread
 * while an ongoing notification is shown. DownloadNotificationHandler then replaces it with the
 * result and stops the service.
 */
public class GoDownloadService extends Service {
	static final int NOTIFICATION_ID = 10356;

	/** Address of the APK; null means R.string.go_launcher_apk_url (tests set their own). */
	static String apkUrl = null;

	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read on every start, so a value set before startService takes effect.
		String url = apkUrl != null ? apkUrl : getString(R.string.go_launcher_apk_url);
		DownloadTask task = new DownloadTask(url,
				new File(ThemeInstaller.themeDirectory + "golauncherex.apk"),
				new DownloadNotificationHandler(this, (byte) 0));
		task.notificationId = NOTIFICATION_ID;
		task.title = "GO Launcher EX";
		task.pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), 0);

		Notification notification = new Notification(R.drawable.icon, task.title,
				System.currentTimeMillis());
		notification.setLatestEventInfo(this, task.title, "Downloading...", task.pendingIntent);
		// FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the download
		// runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(task.notificationId, notification);

		new Thread(task).start();
		// START_NOT_STICKY: if the system kills the service mid-download, it is not recreated
		// unless new starts are pending.
		return START_NOT_STICKY;
	}
}
