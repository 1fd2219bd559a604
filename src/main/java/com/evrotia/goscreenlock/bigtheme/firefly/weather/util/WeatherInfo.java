/*
 * Holder for one weather row. Its fields are package-private so that WeatherFetcher, in the same
 * package, can fill them, while code in other packages only reads through the getters.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

/**
 * One cached weather row, as WeatherFetcher reads it. Temperatures are in Fahrenheit.
 */
public final class WeatherInfo
{
	String cityId;
	String cityName;
	int weatherType;
	float currentTemperature;
	float highTemperature;
	float lowTemperature;
	/**
	 * getPreviewImage returns this same array, so a caller that changes it also changes this
	 * object's image.
	 */
	byte[] previewImage;

	public final String getCityId()
	{
		return this.cityId;
	}

	public final String getCityName()
	{
		return this.cityName;
	}

	public final int getWeatherType()
	{
		return this.weatherType;
	}

	public final float getCurrentTemperature()
	{
		return this.currentTemperature;
	}

	public final float getHighTemperature()
	{
		return this.highTemperature;
	}

	public final float getLowTemperature()
	{
		return this.lowTemperature;
	}

	public final byte[] getPreviewImage()
	{
		return this.previewImage;
	}
}
