/*
 * SQLiteOpenHelper for weather.db. The framework calls onCreate once, the first time the file is
 * opened, to build tb_weather_info. It calls onUpgrade only when DATABASE_VERSION is higher than
 * the version recorded in an existing file. The public column names are the contract with readers
 * such as WeatherFetcher.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the weather cache database behind DatabaseContentProvider. Its one table,
 * tb_weather_info, holds the last weather of a city; temperatures are in Fahrenheit.
 */
public class WeatherDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * WeatherFetcher looks up each column by these constants through getColumnIndexOrThrow, so a
	 * renamed column must keep the same constant, or every load throws.
	 */
	public static final String TABLE = "tb_weather_info";
	public static final String CITY_ID = "cityId";
	public static final String CITY_NAME = "cityName";
	public static final String WEATHER_TYPE = "weatherType";
	public static final String CURRENT_TEMP = "currentTemp";
	public static final String HIGH_TEMP = "highTemp";
	public static final String LOW_TEMP = "lowTemp";
	public static final String PREVIEW_IMAGE = "previewImage";

	private static final String DATABASE_NAME = "weather.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. Raising it makes
	 * existing installs go through onUpgrade instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	public WeatherDatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// _id is the autoincrement key. The other column types line up with how WeatherFetcher
		// reads them: the type is INTEGER for getInt, the three temperatures are REAL for
		// getFloat, and the preview image is a BLOB for getBlob.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ CITY_ID + " TEXT, " + CITY_NAME + " TEXT, " + WEATHER_TYPE + " INTEGER, "
				+ CURRENT_TEMP + " REAL, " + HIGH_TEMP + " REAL, " + LOW_TEMP + " REAL, "
				+ PREVIEW_IMAGE + " BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only version 1 exists.
	}
}
