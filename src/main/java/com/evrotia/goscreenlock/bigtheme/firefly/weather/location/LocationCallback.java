package com.evrotia.goscreenlock.bigtheme.firefly.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

/**
 * Outcome of a locate step of LocationRequest.
 */
public interface LocationCallback
{
	/**
	 * Status 3: the step timed out.
	 */
	void onLocateStatus(int status);

	/**
	 * The geocoding service is not available.
	 */
	void onLocateDenied();

	/**
	 * The located city.
	 */
	void onLocateResult(WeatherPlace paramWeatherPlace);

	/**
	 * The step failed: 7 no network, 5 no location or no known city there.
	 */
	void onLocateError(int errorCode);

	/**
	 * A location was found; it is to be handed to LocationRequest.updateLocation.
	 */
	void onLocationUpdate(Location paramLocation);
}
