/*
 * Posts and cancels one notification under the fixed id NOTIFICATION_ID. That id differs from
 * GoDownloadService's, so the two notifications never replace each other. notifyDownload builds a
 * PendingIntent to NotificationActivity, and clearNotification removes the notification by the
 * same id; with none shown, cancelling does nothing.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The notification posted when the launcher app's download starts: tapping it opens
 * NotificationActivity, which starts the launcher app once it is installed.
 */
public final class NotificationUtil {
	static final int NOTIFICATION_ID = 10357;

	public static void notifyDownload(Context context) {
		Intent intent = new Intent(context, NotificationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		String title = context.getString(R.string.app_name);
		Notification notification = new Notification(R.drawable.icon, title,
				System.currentTimeMillis());
		notification.setLatestEventInfo(context, title,
				"Click here to start GO Launcher EX", pendingIntent);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				NOTIFICATION_ID, notification);
	}

	public static void clearNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(NOTIFICATION_ID);
	}
}
