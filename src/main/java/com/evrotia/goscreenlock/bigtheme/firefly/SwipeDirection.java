/*
 * Two swipe directions: moving in from the right and moving out to the right.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

public enum SwipeDirection {
	RIGHT_IN,
	RIGHT_OUT
}
