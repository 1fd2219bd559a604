/*
 * Queries DatabaseContentProvider.weatherInfoUri with no selection or sort order and copies the
 * first row into a new WeatherInfo. It fills that object's package-private fields directly. Which
 * row comes first is therefore whatever order the provider returns.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.Context;
import android.database.Cursor;

/**
 * Reads the cached weather from DatabaseContentProvider.
 */
public final class WeatherFetcher
{
	private final Context context;

	public WeatherFetcher(Context context)
	{
		this.context = context;
	}

	/**
	 * The first cached row, or null when the cache is empty or cannot be read.
	 */
	public final WeatherInfo loadWeatherInfo()
	{
		Cursor cursor = this.context.getContentResolver().query(DatabaseContentProvider.weatherInfoUri,
				null, null, null, null);
		// ContentResolver.query returns null when the provider cannot be reached, and that case is
		// handled the same as an empty cache.
		if (cursor == null)
			return null;
		try
		{
			// moveToFirst is false on an empty result. The finally block still closes the cursor
			// on this early return.
			if (!cursor.moveToFirst())
				return null;
			WeatherInfo info = new WeatherInfo();
			// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
			// row without one fails the whole load rather than yielding a partial WeatherInfo.
			info.cityId = cursor.getString(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.CITY_ID));
			info.cityName = cursor.getString(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.CITY_NAME));
			info.weatherType = cursor.getInt(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.WEATHER_TYPE));
			info.currentTemperature = cursor.getFloat(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.CURRENT_TEMP));
			info.highTemperature = cursor.getFloat(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.HIGH_TEMP));
			info.lowTemperature = cursor.getFloat(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.LOW_TEMP));
			info.previewImage = cursor.getBlob(cursor.getColumnIndexOrThrow(WeatherDatabaseHelper.PREVIEW_IMAGE));
			return info;
		}
		finally
		{
			// Runs on every path, including the early returns and any exception from the column
			// reads.
			cursor.close();
		}
	}
}
