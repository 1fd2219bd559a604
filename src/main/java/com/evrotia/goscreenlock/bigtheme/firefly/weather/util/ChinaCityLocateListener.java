package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.LocationCallback;

/**
 * Forwards locator callbacks to the activity. requestType and step are kept only to hand
 * back on the status and error paths.
 */
final class ChinaCityLocateListener implements LocationCallback
{
	private final int requestType;
	private final int step;
	final AddChinaCityActivity activity;

	ChinaCityLocateListener(AddChinaCityActivity paramAddChinaCityActivity, int type, int step)
	{
		this.activity = paramAddChinaCityActivity;
		this.requestType = type;
		this.step = step;
	}

	@Override
	public final void onLocateStatus(int status)
	{
		// Status 3 clears state through clearLocating and posts message 9. Any other status goes
		// through retryLocate with 9 passed in place of an error code.
		if (status == 3)
		{
			AddChinaCityActivity.clearLocating(this.activity);
			this.activity.locateHandler.sendEmptyMessage(9);
		}
		else
		{
			AddChinaCityActivity.retryLocate(this.activity, this.requestType,
					this.step, 9);
		}
	}

	@Override
	public final void onLocateDenied()
	{
		AddChinaCityActivity.clearLocating(this.activity);
		this.activity.locateHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onLocateResult(WeatherPlace paramWeatherPlace)
	{
		// Message.obtain reuses a pooled message. Code 4 carries the located place in obj.
		Message localMessage = Message.obtain();
		localMessage.obj = paramWeatherPlace;
		localMessage.what = 4;
		this.activity.locateHandler.sendMessage(localMessage);
	}

	@Override
	public final void onLocateError(int errorCode)
	{
		AddChinaCityActivity.retryLocate(this.activity, this.requestType,
				this.step, errorCode);
	}

	@Override
	public final void onLocationUpdate(Location paramLocation)
	{
		this.activity.locationRequest.updateLocation(paramLocation);
	}
}
