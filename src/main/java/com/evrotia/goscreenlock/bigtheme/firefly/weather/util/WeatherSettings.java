/*
 * Static helpers over the settings row at MyProvider.contentUri. Every getter runs its own query,
 * takes the first row and reads one text column, and addCity writes through an insert. Nothing is
 * cached here, so each call sees the provider's current values.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

/**
 * The weather settings kept by MyProvider: the temperature unit (f_tscale: 0 by locale, 1
 * Fahrenheit, 2 Celsius), the city mode (f_location, 1 by default; addCity sets 0, in which the
 * lock screen shows the cached weather of the stored city only) and the one stored city.
 */
public final class WeatherSettings
{
	/**
	 * The stored city.
	 */
	public static final class City
	{
		/**
		 * Filled from f_cityId, and null when no city has been stored.
		 */
		String cityId;

		public final String getCityId()
		{
			return this.cityId;
		}
	}

	public static int getTemperatureUnit(Context context)
	{
		// The setting is stored as text and parsed here. Text that is not a number, or a null
		// value, makes parseInt throw NumberFormatException.
		return Integer.parseInt(read(context, "f_tscale"));
	}

	public static int getCityMode(Context context)
	{
		return Integer.parseInt(read(context, "f_location"));
	}

	/**
	 * 1 once a city is stored, else 0.
	 */
	public static int getCityCount(Context context)
	{
		// Only one city is kept, so the count just tells whether f_cityId holds a value. For
		// example, after addCity with any place it becomes 1.
		return read(context, "f_cityId") != null ? 1 : 0;
	}

	public static City getCurrentCity(Context context)
	{
		// A City is always returned, even when none is stored; its id is then null, and
		// getCityCount tells which case applies.
		City city = new City();
		city.cityId = read(context, "f_cityId");
		return city;
	}

	/**
	 * Stores the place as the city and switches the city mode to it (0).
	 */
	public static void addCity(Context context, WeatherPlace place)
	{
		ContentValues values = new ContentValues();
		values.put("f_cityId", place.getId());
		values.put("f_cityName", place.getName());
		values.put("f_stateName", place.getProvince());
		values.put("f_countryName", place.getCountry());
		// Stored as the text "0", which getCityMode parses back to the int 0.
		values.put("f_location", "0");
		// read always uses the first row of the provider's result, so the values written here are
		// seen only if that row holds them.
		context.getContentResolver().insert(MyProvider.contentUri, values);
	}

	private static String read(Context context, String column)
	{
		Cursor cursor = context.getContentResolver().query(MyProvider.contentUri, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(column));
		}
		finally
		{
			// Closed in finally, so the cursor is released even when the column lookup throws.
			cursor.close();
		}
	}
}
