/*
 * Base of a locating strategy: it holds the Context and the timeout timer that LocationRequest
 * attaches.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * A way of locating, run by LocationRequest. timeoutTimer is started by LocationRequest before
 * requestLocation and reports the timeout unless the provider cancels it first.
 */
public abstract class LocationProviderBase
{
	protected final Context context;
	/**
	 * Assigned and started by LocationRequest.locate, and cancelled by LocationRequest.cancel just
	 * before the provider's own cancel.
	 */
	protected CountDownTimer timeoutTimer;

	/**
	 * The request is not kept here; a subclass that needs it must store it itself.
	 */
	public LocationProviderBase(Context paramContext, LocationRequest paramLocationRequest)
	{
		this.context = paramContext;
	}

	/**
	 * After this, no callback is made.
	 */
	public abstract void cancel();

	/**
	 * Starts locating; the outcome goes to the callback.
	 */
	public abstract boolean requestLocation(int type, LocationCallback paramLocationCallback);
}
