/*
 * Async ContentResolver callbacks for adding a city. A token-5 query checks for an existing copy,
 * and an insert completion confirms the add and finishes the activity. It mirrors
 * ChinaCityQueryHandler, except that the query token is 5 and the query cookie is never read.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

final class CityQueryHandler extends AsyncQueryHandler
{
	final AddChinaCityActivity activity;

	public CityQueryHandler(AddChinaCityActivity paramAddCityActivity,
			ContentResolver paramContentResolver)
	{
		super(paramContentResolver);
		this.activity = paramAddCityActivity;
	}

	@Override
	protected final void onQueryComplete(int paramInt, Object paramObject, Cursor cursor)
	{
		super.onQueryComplete(paramInt, paramObject, cursor);
		switch (paramInt)
		{
			case 5:
				// A null cursor, an existing match or an exception each call clearSearchBusy. The
				// cursor is closed in finally.
				if (cursor != null)
				{
					try
					{
						// An empty cursor means no copy exists; nothing happens here, and
						// searchBusy stays as it was.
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
						cursor.close();
					}
					if (activity.searchBusy) {}
				}else {
					AddChinaCityActivity.clearSearchBusy(activity);
				}
			// Case 5 reaches default without a break; default only breaks, so nothing more runs.
			default:
				break;
		}
	}

	@Override
	protected final void onInsertComplete(int paramInt, Object paramObject, Uri paramUri)
	{
		super.onInsertComplete(paramInt, paramObject, paramUri);
		// searchBusy is cleared before the toast and finish.
		AddChinaCityActivity.clearSearchBusy(activity);
		// The insert cookie must be the added WeatherPlace; its name fills add_city_successfully.
		WeatherPlace localWeatherPlace = (WeatherPlace) paramObject;
		Toast.makeText(this.activity, activity.getString(R.string.add_city_successfully, new Object[]
		{ localWeatherPlace.getName() }), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
