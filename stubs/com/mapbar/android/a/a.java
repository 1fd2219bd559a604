package com.mapbar.android.a;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for the locator class of Mapbar's location SDK, which no package registry serves. It
 * has only the members CellLocationListener calls and works through Android's network location
 * provider: a(listener) sets the listener, a() starts updates (on the main thread), c() stops
 * them and b() lets the listener go.
 */
public class a
{
	private final LocationManager manager;
	private LocationListener listener;

	public a(Context context)
	{
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void a(LocationListener locationListener)
	{
		this.listener = locationListener;
	}

	public void a()
	{
		this.manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this.listener,
				Looper.getMainLooper());
	}

	public void c()
	{
		if (this.listener != null)
			this.manager.removeUpdates(this.listener);
	}

	public void b()
	{
		this.listener = null;
	}
}
