/*
 * Drives locating in two stages on two threads. locate resets state, attaches a timeout timer and
 * starts a new CellLocationListener. The Location found comes back through updateLocation, which
 * geocodes on a fresh worker thread and posts the outcome to handler. The volatile cancelled flag
 * is read on the main thread just before each result is delivered, and it keeps outcomes of a
 * cancelled step from reaching the callback.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.celllocation.CellLocationListener;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.CityLookup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the current city: locate() runs one step through CellLocationListener with a timeout;
 * the found location comes back through updateLocation(), which looks its place up with the
 * platform Geocoder (off the main thread) and reports the matching city of the local city data.
 * Callbacks are made on the main thread.
 */
public final class LocationRequest
{
	private final Context context;
	// English, the language of the city data the places are matched against.
	private final Geocoder geocoder;
	/**
	 * Bound to the main looper, so results arrive on the main thread whatever thread called
	 * updateLocation.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationProviderBase provider;
	private LocationCallback callback;
	/**
	 * Volatile because cancel and locate write it on the caller's thread while the posted Runnable
	 * reads it on the main thread.
	 */
	private volatile boolean cancelled = false;

	/**
	 * The language is not used: places are matched by name against the city data, which is in
	 * English.
	 */
	public LocationRequest(Context paramContext, String paramLanguage)
	{
		this.context = paramContext;
		this.geocoder = new Geocoder(paramContext, Locale.ENGLISH);
	}

	/**
	 * One locate step; a step still running is cancelled first. The type goes to the provider, the
	 * step number is the caller's; after timeoutSeconds the callback gets onLocateStatus(3).
	 */
	public final void locate(int type, int step, int timeoutSeconds, LocationCallback paramCallback)
	{
		cancel();
		// Reset only after cancel() has set it, so results of the new step are not suppressed.
		this.cancelled = false;
		this.callback = paramCallback;
		this.provider = new CellLocationListener(this.context, this);
		// Seconds become milliseconds: 20 gives 20000. The timer is started before
		// requestLocation, so the step is bounded even if the request never answers.
		this.provider.timeoutTimer = new LocateTimeoutTimer(this.provider, paramCallback, timeoutSeconds * 1000L);
		this.provider.timeoutTimer.start();
		this.provider.requestLocation(type, paramCallback);
	}

	public final void cancel()
	{
		this.cancelled = true;
		if (this.provider != null)
		{
			// provider is only set in locate, which always gives it a timer, so timeoutTimer is
			// not null here.
			this.provider.timeoutTimer.cancel();
			this.provider.cancel();
		}
	}

	/**
	 * Reports the city at the location: onLocateResult with it, onLocateError(5) when the place is
	 * not one of the city data, onLocateDenied when the Geocoder cannot be used.
	 */
	public final void updateLocation(final Location paramLocation)
	{
		// Captured at call time, so the result goes to the callback of the step that found this
		// location.
		final LocationCallback localCallback = this.callback;
		new Thread("LocationRequest")
		{
			@Override
			public void run()
			{
				// With no Geocoder on the device, the outcome is onLocateDenied.
				boolean available = Geocoder.isPresent();
				WeatherPlace place = null;
				try
				{
					if (available)
						place = findCity(paramLocation);
				}
				catch (IOException e)
				{
					// An IOException from the lookup, such as an unreachable geocoding service, is
					// reported like a missing Geocoder.
					available = false;
				}
				final boolean geocoded = available;
				final WeatherPlace found = place;
				LocationRequest.this.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Checked at delivery time on the main thread, so a cancel made while the
						// lookup was running still drops the result.
						if (LocationRequest.this.cancelled)
							return;
						if (!geocoded)
							localCallback.onLocateDenied();
						else if (found == null)
							localCallback.onLocateError(5);
						else
							localCallback.onLocateResult(found);
					}
				});
			}
		}.start();
	}

	/**
	 * The place of the city data named like the address's district, else like its city.
	 */
	private WeatherPlace findCity(Location paramLocation) throws IOException
	{
		// Only the single best address is asked for.
		List<Address> addresses = this.geocoder.getFromLocation(paramLocation.getLatitude(),
				paramLocation.getLongitude(), 1);
		if ((addresses == null) || addresses.isEmpty())
			return null;
		Address address = addresses.get(0);
		ArrayList<WeatherPlace> cities = new ArrayList<WeatherPlace>();
		// The district is tried before the city: with sub-locality Chaoyang and locality Beijing,
		// a city data entry named Chaoyang wins, and Beijing is looked up only if none matches.
		for (String name : new String[] { address.getSubLocality(), address.getLocality() })
		{
			if (name == null)
				continue;
			CityLookup.findCities(this.context, name, cities);
			for (WeatherPlace city : cities)
			{
				// findCities matches substrings, so this exact-name check picks York out of
				// results that also hold New York.
				if (city.getName().equalsIgnoreCase(name))
					return city;
			}
		}
		return null;
	}
}
