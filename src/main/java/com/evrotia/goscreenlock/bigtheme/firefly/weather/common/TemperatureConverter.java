/*
 * Converts Fahrenheit readings to Celsius for display; only that direction is provided.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.common;

/**
 * Temperature unit conversion. Cached and received weather is in Fahrenheit.
 */
public final class TemperatureConverter
{
	/**
	 * Fahrenheit to Celsius, unrounded: 212 gives 100, 32 gives 0.
	 */
	public static float toCelsius(float fahrenheit)
	{
		return (fahrenheit - 32.0F) * 5.0F / 9.0F;
	}
}
