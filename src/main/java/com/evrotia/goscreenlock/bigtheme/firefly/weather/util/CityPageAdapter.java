package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;

final class CityPageAdapter extends BaseAdapter
{
	final AddChinaCityActivity activity;

	private CityPageAdapter(AddChinaCityActivity paramAddCityActivity)
	{
		this.activity = paramAddCityActivity;
	}

	CityPageAdapter(AddChinaCityActivity paramAddCityActivity, byte paramByte)
	{
		this(paramAddCityActivity);
	}

	// Adds rows for the next page and previous page entries when present
	@Override
	public final int getCount()
	{
		// Same row scheme as SearchPageAdapter: the items, plus one row if hasNextPage(), plus one
		// if a parent exists. No extra rows are added when the list is empty.
		int count = this.activity.pageResults.size();
		if ((this.activity.searchNode != null) && (this.activity.pageResults.size() != 0))
		{
			if (this.activity.searchNode.hasNextPage())
				count++;
			if (this.activity.searchNode.getParent() != null)
				count++;
		}
		return count;
	}

	@Override
	public final Object getItem(int position)
	{
		// Row 0 is the previous-page entry when a parent page exists, as in getView.
		if ((this.activity.searchNode != null) && (this.activity.searchNode.getParent() != null))
			position--;
		if (this.activity.pageResults != null && position >= 0 && position < this.activity.pageResults.size())
			return this.activity.pageResults.get(position);
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ChinaCityItemHolder localCityPageHolder;

		if (convertView == null)
		{
			convertView = this.activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent, false);
			localCityPageHolder = new ChinaCityItemHolder(activity);
			localCityPageHolder.title = ((TextView) convertView.findViewById(R.id.addcity_list_item_title));
			localCityPageHolder.moreIcon = ((ImageView) convertView.findViewById(R.id.addcity_list_item_more));
			convertView.setTag(localCityPageHolder);
		}
		else
		{
			localCityPageHolder = (ChinaCityItemHolder) convertView.getTag();
		}
		// Reset on every bind because rows are recycled.
		localCityPageHolder.moreIcon.setVisibility(View.GONE);
		int pos = position;
		// Row 0 is the previous-page entry when a parent page exists
		if ((this.activity.searchNode != null) && (this.activity.searchNode.getParent() != null))
		{
			if (position == 0)
			{
				localCityPageHolder.title.setText(R.string.previous_page);
				localCityPageHolder.title.setGravity(Gravity.CENTER);
				return convertView;
			}
			// Shifts past the previous-page row. For example, with a parent present, position 3
			// shows pageResults[2].
			pos = position - 1;
		}
		if (pos >= 0 && pos < this.activity.pageResults.size())
		{
			localCityPageHolder.title.setText((CharSequence) this.activity.pageResults.get(pos));
			// Result rows are left-aligned; the paging rows are centred.
			localCityPageHolder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		else if ((pos == this.activity.pageResults.size()) && (this.activity.pageResults.size() != 0))
		{
			// Drawn at index size. getCount includes this row only when hasNextPage() is true.
			localCityPageHolder.title.setText(R.string.next_page);
			localCityPageHolder.title.setGravity(Gravity.CENTER);
		}
		
		return convertView;
	}
}
