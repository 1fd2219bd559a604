/*
 * Locate callback that turns locator events into codes on the activity's locateHandler: 2 for
 * status 3, 3 for denial, and 4 with the WeatherPlace for a result. ChinaCityLocateHandler handles
 * all three codes. Errors and other statuses go to retryLocate instead. Unlike
 * ChinaCityLocateListener, it never calls clearLocating.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.LocationCallback;

final class CityLocateListener implements LocationCallback
{
	final AddChinaCityActivity activity;
	/**
	 * Kept only to pass back to retryLocate.
	 */
	private final int requestType;
	private final int step;

	CityLocateListener(AddChinaCityActivity paramAddCityActivity, int type, int step)
	{
		this.activity = paramAddCityActivity;
		this.requestType = type;
		this.step = step;
	}

	@Override
	public final void onLocateStatus(int status)
	{
		// Status 3 posts message 2. Other statuses go through retryLocate with 2 as the code.
		if (status == 3)
			this.activity.locateHandler.sendEmptyMessage(2);
		else
			AddChinaCityActivity.retryLocate(this.activity, this.requestType, this.step, 2);
	}

	@Override
	public final void onLocateDenied()
	{
		this.activity.locateHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onLocateResult(WeatherPlace paramWeatherPlace)
	{
		// Message.obtain reuses a pooled Message; the result travels as obj with code 4.
		Message localMessage = Message.obtain();
		localMessage.obj = paramWeatherPlace;
		localMessage.what = 4;
		this.activity.locateHandler.sendMessage(localMessage);
	}

	@Override
	public final void onLocateError(int errorCode)
	{
		// Error codes pass through unchanged, together with the original requestType and step.
		AddChinaCityActivity.retryLocate(this.activity, this.requestType, this.step, errorCode);
	}

	@Override
	public final void onLocationUpdate(Location paramLocation)
	{
		// Raw location updates go straight to the activity's locationRequest rather than through
		// the handler.
		this.activity.locationRequest.updateLocation(paramLocation);
	}
}
