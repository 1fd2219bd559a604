/*
 * Checks which cached weather RootView passes to its first child, under different weather
 * settings. The @Before method caches one weather row through DatabaseContentProvider, then each
 * test writes settings through MyProvider with set and rebuilds a RootView through shownWeather to
 * read the Bundle it produced. State is shared through the application's content providers and the
 * default Locale. Settings written earlier in a test stay for its later calls, so the order of the
 * set calls decides each expected result.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.evrotia.goscreenlock.bigtheme.firefly.Device;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.util.DatabaseContentProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.util.MyProvider;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The cached weather RootView hands to UnlockView, by city mode and temperature unit. */
@RunWith(RobolectricTestRunner.class)
public class RootViewWeatherTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void cacheWeatherOfHaidian() {
		// Cached temperatures 212, 50 and 32 are Fahrenheit values, which the Celsius case expects
		// as 100, 10 and 0, since (212 - 32) * 5 / 9 = 100 and (50 - 32) * 5 / 9 = 10.
		ContentValues v = new ContentValues();
		v.put("cityId", "CN0104");
		v.put("cityName", "Haidian");
		v.put("weatherType", 2);
		v.put("currentTemp", 212f);
		v.put("highTemp", 50f);
		v.put("lowTemp", 32f);
		app.getContentResolver().insert(DatabaseContentProvider.weatherInfoZeroUri, v);
		// Unit 0 follows the default language, and temperaturesInTheStoredUnit switches it to
		// Chinese, so every test starts again from English.
		Locale.setDefault(Locale.ENGLISH);
	}

	/**
	 * Inserts one column only; the provider keeps the other columns, so settings add up over a
	 * test.
	 */
	private void set(String column, String value) {
		ContentValues v = new ContentValues();
		v.put(column, value);
		app.getContentResolver().insert(MyProvider.contentUri, v);
	}

	/** The weather bundle UnlockView got when the lock screen started, or null. */
	private Bundle shownWeather() throws InterruptedException {
		// A new RootView on each call, so it reads the settings as they stand at that moment.
		RootView root = new RootView(app);
		root.onStart(new Bundle()); // the weather service is not bound
		Device.awaitBackgroundPanel(root);
		// Child 0 is the UnlockView, and its private field "settings" is read by reflection; null
		// means no weather was handed over.
		return ReflectionHelpers.getField(root.getChildAt(0), "settings");
	}

	@Test
	public void cachedWeatherShownOnlyForTheCityOfTheMode() throws Exception {
		// mode 1 (the default): shown while no city is stored
		assertEquals("Haidian", shownWeather().getString("cityname"));
		set("f_cityId", "CN0200");
		// Once a city CN0200 is stored, which differs from the cached CN0104, mode 1 shows
		// nothing.
		assertNull(shownWeather());
		// mode 0: shown when the cache is of the stored city
		set("f_location", "0");
		// Mode 0 with the stored CN0200 still shows nothing, because the cache belongs to another
		// city.
		assertNull(shownWeather());
		set("f_cityId", "cn0104");
		// The stored id "cn0104" is lower case and the cache still matches, so the city ids are
		// compared ignoring case.
		Bundle shown = shownWeather();
		assertEquals("Haidian", shown.getString("cityname"));
		assertEquals(2, shown.getInt("type"));
	}

	@Test
	public void temperaturesInTheStoredUnit() throws Exception {
		Bundle shown = shownWeather(); // unit 0, English locale: Fahrenheit as cached
		assertEquals("°F", shown.getString("unit"));
		assertEquals(212f, shown.getFloat("curr"), 0.001f);
		Locale.setDefault(Locale.CHINESE); // unit 0, other language: Celsius
		assertEquals("°C", shownWeather().getString("unit"));
		Locale.setDefault(Locale.ENGLISH);
		set("f_tscale", "2");
		// f_tscale "2" gives Celsius even in English: 212, 50 and 32 become 100, 10 and 0.
		shown = shownWeather();
		assertEquals("°C", shown.getString("unit"));
		assertEquals(100f, shown.getFloat("curr"), 0.001f);
		assertEquals(10f, shown.getFloat("high"), 0.001f);
		assertEquals(0f, shown.getFloat("low"), 0.001f);
		set("f_tscale", "1");
		// f_tscale "1" keeps the cached Fahrenheit value, 212, unchanged.
		assertEquals(212f, shownWeather().getFloat("curr"), 0.001f);
	}
}
