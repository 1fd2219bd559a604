/*
 * Exercises two content providers through the application's ContentResolver.
 * DatabaseContentProvider's weather cache inserts through weatherInfoZeroUri, is queried through
 * weatherInfoUri, deletes through weatherInfoOneUri and is read back by
 * WeatherFetcher.loadWeatherInfo. MyProvider keeps one settings row of nine columns that
 * settingsRow reads in column order, so the array comparisons depend on that order.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather cache provider and the weather settings provider. */
@RunWith(RobolectricTestRunner.class)
public class WeatherProvidersTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Reads every column of the first row as a string; even before any insert the query gives a
	 * row of defaults.
	 */
	private String[] settingsRow() {
		Cursor c = resolver.query(MyProvider.contentUri, null, null, null, null);
		c.moveToFirst();
		String[] row = new String[c.getColumnCount()];
		for (int i = 0; i < row.length; i++) {
			row[i] = c.getString(i);
		}
		c.close();
		return row;
	}

	@Test
	public void cacheInsertsOnSlashZeroQueriesTableDeletesOnSlashOne() {
		ContentValues v = new ContentValues();
		v.put(WeatherDatabaseHelper.CITY_ID, "CN0104");
		v.put(WeatherDatabaseHelper.CITY_NAME, "Haidian");
		v.put(WeatherDatabaseHelper.WEATHER_TYPE, 3);
		v.put(WeatherDatabaseHelper.CURRENT_TEMP, 77f);
		v.put(WeatherDatabaseHelper.HIGH_TEMP, 86f);
		v.put(WeatherDatabaseHelper.LOW_TEMP, 68f);
		v.put(WeatherDatabaseHelper.PREVIEW_IMAGE, new byte[] { 1, 2 });
		// The insert answers with the same zero URI it was given.
		assertEquals(DatabaseContentProvider.weatherInfoZeroUri,
				resolver.insert(DatabaseContentProvider.weatherInfoZeroUri, v));
		resolver.insert(DatabaseContentProvider.weatherInfoOneUri, v); // not an insert path

		Cursor c = resolver.query(DatabaseContentProvider.weatherInfoUri, null, null, null, null);
		// Only one row exists, so the insert on weatherInfoOneUri added nothing.
		assertEquals(1, c.getCount());
		c.close();
		WeatherInfo info = new WeatherFetcher(RuntimeEnvironment.getApplication()).loadWeatherInfo();
		assertEquals("Haidian", info.getCityName());
		assertEquals(3, info.getWeatherType());
		assertEquals(77f, info.getCurrentTemperature(), 0f);
		assertArrayEquals(new byte[] { 1, 2 }, info.getPreviewImage());

		// Deleting through the query URI removes 0 rows; only weatherInfoOneUri deletes, here the
		// one CN0104 row, after which loadWeatherInfo gives null.
		assertEquals(0, resolver.delete(DatabaseContentProvider.weatherInfoUri, null, null));
		assertEquals(1, resolver.delete(DatabaseContentProvider.weatherInfoOneUri, "cityId=?",
				new String[] { "CN0104" }));
		assertNull(new WeatherFetcher(RuntimeEnvironment.getApplication()).loadWeatherInfo());
	}

	@Test
	public void settingsStoreNineColumnsOverDefaults() {
		// Defaults with nothing stored: "0", "1", "0", five nulls, then "0".
		assertArrayEquals(new String[] { "0", "1", "0", null, null, null, null, null, "0" }, settingsRow());
		String[] stored = { "2", "0", "1400000000", "CN0104", "Haidian", "China", "Beijing", "GMT+8", "1" };
		ContentValues v = new ContentValues();
		for (int i = 0; i < stored.length; i++) {
			// Columns are filled by name from MyProvider.weatherColumns, so stored[i] lines up
			// with column i of the row read back.
			v.put(MyProvider.weatherColumns[i], stored[i]);
		}
		resolver.insert(MyProvider.contentUri, v);
		assertArrayEquals(stored, settingsRow());
		// a partial insert keeps the other columns
		v = new ContentValues();
		v.put("f_tscale", "1");
		// Only f_tscale, column 0, changes from "2" to "1"; the other eight keep their stored
		// values.
		resolver.insert(MyProvider.contentUri, v);
		stored[0] = "1";
		assertArrayEquals(stored, settingsRow());
	}
}
