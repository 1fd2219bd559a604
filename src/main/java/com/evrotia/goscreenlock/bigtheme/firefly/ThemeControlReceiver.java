/*
 * Turns a check broadcast into a notification that promotes whichever companion app is missing.
 * For the one handled action, the downType extra picks the launcher or the locker branch. A
 * notification is posted only when AppInstallChecker reports that app absent, and tapping it opens
 * the matching promo activity with gotodownload set to 2. Any other action, an unknown type or an
 * installed app posts nothing.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 接收检查广播，通知提示下载GO桌面或GO锁屏
 * 
 */
public class ThemeControlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Both install checks run for every broadcast, including ones whose action is then
		// ignored.
		boolean isGoLauncherExist = AppInstallChecker
				.isGoLauncherInstalled(context);
		boolean isGoLockerExist = AppInstallChecker
				.isGoScreenLockInstalled(context);

		String type = null;
		if ("com.gau.go.launhcerex.action.check_golauncherex_locker_exist_colorbox"
				.equals(action)) {
			intent.getStringExtra("packageName");
			type = intent.getStringExtra("downType");

			Intent active = null;
			String title = null;
			String content = null;
			if ("launcher".equals(type) && !isGoLauncherExist) {
				active = new Intent(context, ViewPageGoLauncherActivity.class);
				active.putExtra("gotodownload", 2);
				title = context.getString(R.string.app_name);
				content = context.getString(R.string.push_go_launcherex);
			} else if ("locker".equals(type) && !isGoLockerExist) {
				active = new Intent(context, ViewPageGoLockerActivity.class);
				active.putExtra("gotodownload", 2);
				title = context.getString(R.string.app_name);
				content = context.getString(R.string.push_go_locker);
			} else {
				// Reached for a null or unknown downType and when the requested app is already
				// installed.
				return;
			}
			active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent appIntent = PendingIntent.getActivity(context, 0,
					active, 0);
			Notification myNoti = new Notification(R.drawable.icon, title,
					System.currentTimeMillis());
			RemoteViews contentView = new RemoteViews(context.getPackageName(),
					R.layout.msg_center_noitify_content);

			contentView.setImageViewResource(R.id.theme_view_image,
					R.drawable.icon);
			contentView.setTextViewText(R.id.theme_title, title);
			contentView.setTextViewText(R.id.theme_content, content);
			myNoti.contentIntent = appIntent;
			myNoti.contentView = contentView;
			// Auto-cancel removes the notification once the user taps it.
			myNoti.flags |= Notification.FLAG_AUTO_CANCEL;
			((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
					10355, myNoti);
		}
	}

}
