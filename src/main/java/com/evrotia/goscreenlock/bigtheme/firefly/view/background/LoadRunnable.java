/*
 * Background job that loads the custom items and the default content into the owner and refreshes
 * it. It then asks the owner's handler to show the selector, which moves the UI work back to the
 * handler's thread.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

/**
 * <br>类描述: 加载线程
 * 
 */
final class LoadRunnable implements Runnable {

	// 所属BackgroundManager
	final BackgroundManager owner;

	LoadRunnable(BackgroundManager manager) {
		owner = manager;
	}

	@Override
	public final void run() {
		owner.loadCustomItems();
		// An exception while loading the defaults is printed, and the refresh and the show message
		// still go ahead.
		try {
			owner.loadDefaultContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.refresh();

		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(SelectorHandler.SHOW_SELECTOR);
		}
	}

}
