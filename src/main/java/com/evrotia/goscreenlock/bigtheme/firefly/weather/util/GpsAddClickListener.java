/*
 * Dialog button listener that packs the located city into a type-2 CityQueryToken and passes it to
 * AddChinaCityActivity.onCitySelected.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

/**
 * Positive button of the locate dialog. It queues the located city through onCitySelected.
 */
final class GpsAddClickListener implements DialogInterface.OnClickListener
{
	final ChinaCityLocateHandler locateHandler;
	private final WeatherPlace city;
	private final AddChinaCityActivity activity;

	GpsAddClickListener(ChinaCityLocateHandler locateHandler, WeatherPlace city,
			AddChinaCityActivity activity)
	{
		this.locateHandler = locateHandler;
		this.city = city;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// With a null city, the click does nothing here.
		if (this.city != null)
		{
			CityQueryToken localCityQueryToken = new CityQueryToken();
			localCityQueryToken.city = this.city;
			// In the shown code, only this locate path sets type 2.
			localCityQueryToken.type = 2;
			AddChinaCityActivity.onCitySelected(this.activity, localCityQueryToken);
		}
	}
}
