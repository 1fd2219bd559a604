/*
 * scrollToNextPage runs on this handler's looper thread, not on the thread of the task that sends
 * the what-4 messages.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.os.Handler;
import android.os.Message;

/**
 * The twin of ViewPageHandler for ViewPageGoLauncherActivity: a message with what 4 triggers one
 * scrollToNextPage step, other codes are ignored.
 */
final class GoLauncherPageHandler extends Handler {

	final ViewPageGoLauncherActivity activity;

	GoLauncherPageHandler(ViewPageGoLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 4:
				activity.scrollToNextPage();
				break;
		}
	}
}
