/*
 * Runs on its own thread and drives the page handler: each loop sends one what-4 message and
 * sleeps 1.5 seconds, so the pager advances about once per 1.5 s.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.os.Message;

/**
 * The twin of PageAutoScrollTask for ViewPageGoLauncherActivity: posts a message with what 4 every
 * 1.5 seconds until autoScrollPaused is set or the thread is interrupted.
 */
final class GoLauncherAutoScrollTask implements Runnable {

	final ViewPageGoLauncherActivity activity;

	GoLauncherAutoScrollTask(ViewPageGoLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (!activity.autoScrollPaused && !Thread.currentThread().isInterrupted()) {
			try {
				Message message = new Message();
				message.what = 4;
				activity.handler.sendMessage(message);

				Thread.sleep(1500L);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared, so the loop condition sees it
				// and the thread ends.
				Thread.currentThread().interrupt();
			}
		}
	}
}
