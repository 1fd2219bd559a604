/*
 * Bounds one locate step in time. LocationRequest starts it together with the provider, and unless
 * LocationRequest.cancel stops it first, onFinish ends the provider and reports the timeout.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location;

import android.os.CountDownTimer;

/**
 * The timeout of one locate step: when it runs out, the provider is cancelled and status 3 is
 * reported.
 */
final class LocateTimeoutTimer extends CountDownTimer
{
	private final LocationProviderBase provider;
	private final LocationCallback callback;

	LocateTimeoutTimer(LocationProviderBase paramProvider, LocationCallback paramCallback, long paramMillis)
	{
		// The tick interval equals the duration, so only onFinish matters and onTick does nothing.
		super(paramMillis, paramMillis);
		this.provider = paramProvider;
		this.callback = paramCallback;
	}

	@Override
	public final void onTick(long paramLong)
	{
	}

	@Override
	public final void onFinish()
	{
		// The provider is cancelled before status 3 goes out, so it makes no callback after the
		// timeout.
		this.provider.cancel();
		this.callback.onLocateStatus(3);
	}
}
