/*
 * Adapter that shows the activity's gridCities list as a grid of city names. It reads the list
 * from the activity on every call, so a change needs only notifyDataSetChanged. Each cell is a
 * weather_grid_city_item view whose TextView is cached in the view tag for reuse.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

final class ChinaCityGridAdapter extends BaseAdapter
{
	final AddChinaCityActivity activity;
	
	private ChinaCityGridAdapter(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activity = paramAddChinaCityActivity;
	}

	/**
	 * The byte argument is ignored; it only gives callers a non-private way to reach the private
	 * constructor.
	 */
	ChinaCityGridAdapter(AddChinaCityActivity paramAddChinaCityActivity, byte paramByte)
	{
		this(paramAddChinaCityActivity);
	}

	@Override
	public final int getCount()
	{
		return this.activity.gridCities != null ? this.activity.gridCities.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the boxed position, not the WeatherPlace at it.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup)
	{
		if (this.activity.gridCities != null && this.activity.gridCities.size() > 0)
		{
			TextView localTextView;
			if (convertView == null)
			{
				convertView = this.activity.inflater.inflate(R.layout.weather_grid_city_item,
						paramViewGroup, false);
				localTextView = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(localTextView);
			}
			else
			{
				localTextView = (TextView) convertView.getTag();
			}
			localTextView.setText(((WeatherPlace) this.activity.gridCities.get(paramInt)).getName());
		}
		else
		{
			convertView = null;
			
		}
		return convertView;
	}
}
