/*
 * Forwards every message, whatever its content, to NotificationActivity.handleNotification on this
 * handler's thread.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.os.Handler;
import android.os.Message;

final class NotificationMessageHandler extends Handler {
	final NotificationActivity activity;
	
	NotificationMessageHandler(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.handleNotification();
	}
}
