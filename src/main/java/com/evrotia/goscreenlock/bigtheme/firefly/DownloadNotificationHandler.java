/*
 * Turns download-outcome messages into a final notification for a GoDownloadService, then stops
 * that service. msg.obj carries the DownloadTask. what 0 posts a localized completion notice whose
 * tap opens the downloaded file for install, and what 1 posts a localized failure notice that
 * reuses the task's own pending intent. Both replace whatever notification the task already shows
 * under its id.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;

final class DownloadNotificationHandler extends Handler {
	final GoDownloadService service;
	
	private DownloadNotificationHandler(GoDownloadService service) {
		this.service = service;
	}

	/**
	 * The byte parameter is ignored; it only gives this package-visible constructor a signature
	 * distinct from the private one.
	 */
	DownloadNotificationHandler(GoDownloadService service, byte marker) {
		this(service);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int myNotificationId = -1;
		Notification notification = null;
		DownloadTask targetTask = (DownloadTask) msg.obj;
		// Messages without a task are ignored and do not stop the service.
		if (targetTask != null) {
			// Text is picked by the default locale's language code: zh and ko get their own
			// strings, and every other language gets English.
			String language = Locale.getDefault().getLanguage();
			switch (msg.what) {
				case 0:
					// success
					String success = "Completed,click here to install";
					if (language.equals("zh")) {
						success = "下载完成,点击此处进行安装!";
					} else if (language.equals("ko")) {
						success = "다운 완료. 여기를 클릭하여 설치를 진행합니다.";
					}
					
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					// A file URI with the APK MIME type makes ACTION_VIEW open the package
					// installer for targetTask.file.
					intent.setDataAndType(Uri.fromFile(targetTask.file),
							"application/vnd.android.package-archive");
					PendingIntent pendingIntent = PendingIntent.getActivity(
							service.getApplicationContext(), 0, intent, 0);
					
					myNotificationId = targetTask.notificationId;
					// Cancel then notify under the same id, so the new notice replaces the task's
					// earlier one.
					service.notificationManager.cancel(myNotificationId);
					notification = new Notification(R.drawable.icon, "", System.currentTimeMillis());
					notification.setLatestEventInfo(service, targetTask.title, success, pendingIntent);
					// Auto-cancel removes the notice once the user taps it.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					service.notificationManager.notify(myNotificationId, notification);
					break;
				case 1:
					// fail
					String fail = "Fail";
					if (language.equals("zh")) {
						fail = "下载失败!";
					} else if (language.equals("ko")) {
						fail = "다운 실패";
					}
					
					myNotificationId = targetTask.notificationId;
					service.notificationManager.cancel(myNotificationId);
					notification = new Notification(R.drawable.icon, "", System.currentTimeMillis());
					notification.setLatestEventInfo(service, targetTask.title, fail, targetTask.pendingIntent);
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					service.notificationManager.notify(myNotificationId, notification);
					break;
				default:
					break;
			}
			// Any message that carries a task stops the service, including unknown what values.
			service.stopSelf();
		}
	}
}
