/*
 * Answers city queries offline by scanning a bundled text asset. Nothing is cached, so every call
 * reads the whole file. Both finders fill a caller's list in place with WeatherPlace objects built
 * by toPlace.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Local city lookup over assets/cities.txt (id|name|province|country|parent a line). A place's
 * label is the display text "name, province, country".
 */
public final class CityLookup
{
	private static final String CITY_FILE = "cities.txt";

	/**
	 * Replaces the list's contents with the places whose name contains the keyword, ignoring case.
	 */
	public static void findCities(Context context, String keyword, List list)
	{
		// Emptied even when the asset cannot be read, so the caller then sees no places.
		list.clear();
		// Lowercasing with a fixed English locale keeps matching the same on devices whose
		// language has other case rules, such as Turkish.
		String key = keyword.toLowerCase(Locale.ENGLISH);
		for (String[] fields : readCities(context))
		{
			if (fields[1].toLowerCase(Locale.ENGLISH).contains(key))
				list.add(toPlace(fields));
		}
	}

	/**
	 * Replaces the list's contents with the sub-cities of the popular city of that name.
	 */
	public static void findChildCities(Context context, String parentName, List list)
	{
		list.clear();
		for (String[] fields : readCities(context))
		{
			// The parent field must equal the name as a whole, unlike findCities' substring match.
			if (fields[4].equalsIgnoreCase(parentName))
				list.add(toPlace(fields));
		}
	}

	private static WeatherPlace toPlace(String[] fields)
	{
		// Fields map as id, name, province, country; the line "7|Lyon|Rhone|France|" gives the
		// label "Lyon, Rhone, France".
		return new WeatherPlace(fields[0], fields[1], fields[2], null, fields[3],
				fields[1] + ", " + fields[2] + ", " + fields[3]);
	}

	/**
	 * The file's places, each as its five fields; an unreadable file gives none.
	 */
	private static ArrayList<String[]> readCities(Context context)
	{
		ArrayList<String[]> cities = new ArrayList<String[]>();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
			{
				// The -1 limit keeps trailing empty fields: "7|Lyon|Rhone|France|" splits into
				// five fields with an empty parent. The default split would give four, and the
				// line would be dropped.
				String[] fields = line.split("\\|", -1);
				if (!line.startsWith("#") && (fields.length >= 5))
					cities.add(fields);
			}
		}
		catch (IOException e)
		{
			// Lines read before the failure are still returned.
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return cities;
	}
}
