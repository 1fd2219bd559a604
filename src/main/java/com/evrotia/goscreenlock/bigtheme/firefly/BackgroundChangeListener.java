/*
 * Callback with no arguments, used to signal that a background has changed.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

public interface BackgroundChangeListener {
	public void onBGChange();
}
