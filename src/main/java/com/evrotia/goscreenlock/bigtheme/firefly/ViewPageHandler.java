/*
 * Handler that turns a message with what = 4, the code PageAutoScrollTask sends, into a call to
 * the activity's autoScroll; it ignores all other codes.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler {

	final ViewPageActivity activity;

	ViewPageHandler(ViewPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 4:
				activity.autoScroll();
				break;
		}
	}
}
