/*
 * Plain mutable holder that pairs a component with a display label and an enabled flag.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.ComponentName;

public final class LaunchTarget {

	public ComponentName component;
	public String label;
	public boolean enabled;

}
