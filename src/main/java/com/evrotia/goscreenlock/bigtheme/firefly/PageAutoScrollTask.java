/*
 * Background loop that sends a message with what = 4 to the activity's handler every 1.5 seconds.
 * It stops once the activity's userTouched flag is set or the thread is interrupted.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.os.Message;

final class PageAutoScrollTask implements Runnable {

	final ViewPageActivity activity;

	PageAutoScrollTask(ViewPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (!activity.userTouched && !Thread.currentThread().isInterrupted()) {
			try {
				Message message = new Message();
				message.what = 4;
				activity.handler.sendMessage(message);

				Thread.sleep(1500L);
			} catch (InterruptedException localInterruptedException) {
				// Restoring the interrupt flag makes the loop condition false, so an interrupt
				// during sleep ends the thread.
				Thread.currentThread().interrupt();
			}
		}
	}
}
