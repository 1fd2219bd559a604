/*
 * Cookie that pairs a WeatherPlace with a type code; GpsAddClickListener sets type 2.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

final class CityQueryToken
{
	public int type;
	public WeatherPlace city;
}
