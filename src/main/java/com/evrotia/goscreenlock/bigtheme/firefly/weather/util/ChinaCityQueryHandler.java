/*
 * Receives async ContentResolver results for the add-city flow. A token-1 query checks whether the
 * chosen city is already stored, and an insert completion reports success and closes the activity.
 * Both paths call clearSearchBusy, except a query that finds no match, which leaves searchBusy as
 * it was.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

final class ChinaCityQueryHandler extends AsyncQueryHandler
{
	final AddChinaCityActivity activity;

	public ChinaCityQueryHandler(AddChinaCityActivity paramAddChinaCityActivity,
			ContentResolver paramContentResolver)
	{
		super(paramContentResolver);
		this.activity = paramAddChinaCityActivity;
	}

	@Override
	protected final void onQueryComplete(int paramInt, Object paramObject, Cursor cursor)
	{
		super.onQueryComplete(paramInt, paramObject, cursor);
		switch (paramInt)
		{
			case 1:
				// For token 1 the cookie must be a CityQueryToken.
				WeatherPlace weatherplace = ((CityQueryToken) paramObject).city;
				if (cursor != null) {
					try
					{
						// A match means the city is already stored, so this warns and calls
						// clearSearchBusy. An empty cursor triggers neither here.
						if(cursor.getCount() > 0)
						{
							Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
							AddChinaCityActivity.clearSearchBusy(activity);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						AddChinaCityActivity.clearSearchBusy(activity);
					}finally{
						// Closed whether or not getCount succeeded.
						cursor.close();
					}
					if (activity.searchBusy) {}
				}else {
					// A null cursor is handled like a failure and also calls clearSearchBusy.
					AddChinaCityActivity.clearSearchBusy(activity);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected final void onInsertComplete(int paramInt, Object paramObject, Uri paramUri)
	{
		super.onInsertComplete(paramInt, paramObject, paramUri);
		AddChinaCityActivity.clearSearchBusy(this.activity);
		// Unlike the query cookie, the insert cookie is the WeatherPlace itself, and its name
		// fills the success toast.
		WeatherPlace localWeatherPlace = (WeatherPlace) paramObject;
		Toast.makeText(this.activity,
				this.activity.getString(R.string.add_city_successfully, new Object[]
				{ localWeatherPlace.getName() }),
				Toast.LENGTH_SHORT).show();
		// Finishing the activity after the insert ends the add-city flow.
		this.activity.finish();
	}
}
