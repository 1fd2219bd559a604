/*
 * Two stateless lookups on a Context: the configuration's language code and whether network
 * location is switched on.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * Small weather helpers: the language sent with city searches and locating, and whether the
 * network location used by the Mapbar locator is available.
 */
public final class WeatherUtils
{
	/**
	 * The language of the current configuration, such as "en" or "zh".
	 */
	public static String getLanguage(Context context)
	{
		// Reads the current configuration on each call, so a change of system language shows on
		// the next call.
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * True when the network location provider, which the Mapbar locator works through, is
	 * enabled.
	 */
	public static boolean canUseMapbar(Context context)
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location service counts as unavailable rather than throwing.
		return (manager != null) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
