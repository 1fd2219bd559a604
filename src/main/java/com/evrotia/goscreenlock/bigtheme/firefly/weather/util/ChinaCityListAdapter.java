/*
 * Adapter for the search result list that reads activity.searchResults on each call. A null list
 * shows nothing, and an empty list shows one grayed hint row. A non-empty list shows one row per
 * WeatherPlace label, with the text after the first comma grayed. Result rows and the hint row
 * inflate different layouts, but both hide the more icon.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

final class ChinaCityListAdapter extends BaseAdapter
{
	final AddChinaCityActivity activity;

	private ChinaCityListAdapter(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activity = paramAddChinaCityActivity;
	}

	/**
	 * The byte argument is ignored; it only gives callers a non-private way to reach the private
	 * constructor.
	 */
	ChinaCityListAdapter(AddChinaCityActivity paramAddChinaCityActivity, byte paramByte)
	{
		this(paramAddChinaCityActivity);
	}

	// An empty result list still shows one "search again" row
	@Override
	public final int getCount()
	{
		if (this.activity.searchResults != null)
			if (this.activity.searchResults.size() > 0)
				return this.activity.searchResults.size();
			else
				return 1;
		else
			return 0;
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
	public final boolean isEnabled(int position)
	{
		// Rows are enabled only when real results exist, so the hint row shown for an empty list
		// cannot be selected.
		return (this.activity.searchResults != null)
				&& (this.activity.searchResults.size() > 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parentView)
	{
		if (this.activity.searchResults != null && this.activity.searchResults.size() > 0)
		{
			if (convertView == null)
			{
				convertView = this.activity.inflater.inflate(R.layout.weather_china_list_city_item,
						parentView, false);
			}
			// position is below searchResults.size() here, because getCount returned that size for
			// a non-empty list.
			WeatherPlace localWeatherPlace = (WeatherPlace) this.activity.searchResults.get(position);
			TextView localTextView = (TextView) convertView.findViewById(R.id.addcity_list_item_title);
			
			ImageView localImageView = (ImageView) convertView.findViewById(R.id.addcity_list_item_more);
			// Text after the first ", " is grayed. For "Beijing, China" the comma is at 7, so the
			// span covers 9 to 14. Text without ", " is not grayed.
			int commaIndex = localWeatherPlace.getLabel().indexOf(", ");
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder( localWeatherPlace.getLabel());
			ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(Color.GRAY);
			// The span is exclusive-inclusive, so text later appended at the end would also be gray.
			if (commaIndex >= 0)
				localSpannableStringBuilder.setSpan(localForegroundColorSpan, commaIndex + 2,localWeatherPlace.getLabel().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			localTextView.setText(localSpannableStringBuilder);
			// The more icon is hidden in result rows as well as in the hint row.
			localImageView.setVisibility(View.GONE);
		}
		else if ((this.activity.searchResults != null) && (this.activity.searchResults.size() == 0))
		{
			if (convertView == null)
			{
				// The hint row uses the generic add-city row layout, not the result row layout
				// used above.
				convertView = this.activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
						parentView, false);
			}
			TextView localTextView = (TextView) convertView.findViewById(R.id.addcity_list_item_title);
			ImageView localImageView = (ImageView) convertView.findViewById(R.id.addcity_list_item_more);
			String placeholder = this.activity.getString(R.string.none_try_search_again);
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(placeholder);
			ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(Color.GRAY);
			// The whole hint text is grayed, from 0 to its length.
			localSpannableStringBuilder.setSpan(localForegroundColorSpan, 0, placeholder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			localTextView.setText(localSpannableStringBuilder);
			localImageView.setVisibility(View.GONE);
		}
		else
		{
			// A null list matches getCount returning 0, and null is returned.
			convertView = null;
		}
		return convertView;
	}
}
