package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;

final class SearchPageAdapter extends BaseAdapter
{
	final AddChinaCityActivity activity;

	private SearchPageAdapter(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activity = paramAddChinaCityActivity;
	}

	SearchPageAdapter(AddChinaCityActivity paramAddChinaCityActivity, byte paramByte)
	{
		this(paramAddChinaCityActivity);
	}

	// Adds rows for the next page and previous page entries when present
	@Override
	public final int getCount()
	{
		// pageResults must be non-null here. Paging rows are added only when there is at
		// least one result.
		int count = this.activity.pageResults.size();
		if ((this.activity.searchNode != null) && (this.activity.pageResults.size() != 0))
		{
			// For example, 10 results with hasNextPage() true and a parent present give 12 rows:
			// previous page, ten results, next page.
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
		// Always null; callers must work from the position.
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
		ChinaCityItemHolder localChinaCityItemHolder;
		int index;
		if (convertView == null)
		{
			convertView = this.activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
					parent, false);
			localChinaCityItemHolder = new ChinaCityItemHolder(this.activity);
			localChinaCityItemHolder.title = ((TextView) convertView.findViewById(R.id.addcity_list_item_title));

			localChinaCityItemHolder.moreIcon = ((ImageView) convertView.findViewById(R.id.addcity_list_item_more));
			convertView.setTag(localChinaCityItemHolder);
		}
		else
		{
			
			localChinaCityItemHolder = (ChinaCityItemHolder) convertView.getTag();
		}
		// Reset on every bind because rows are recycled.
		localChinaCityItemHolder.moreIcon.setVisibility(View.GONE);
		// Row 0 is the previous-page entry when a parent page exists
		if ((this.activity.searchNode != null) && (this.activity.searchNode.getParent() != null))
		{
			if (position == 0)
			{
				localChinaCityItemHolder.title.setText(R.string.previous_page);
				localChinaCityItemHolder.title.setGravity(Gravity.CENTER);
				return convertView;
			}
			// Shifts past the previous-page row, so index indexes pageResults.
			index = position - 1;
		}
		else
		{
			index = position;
		}
		if (index >= 0 && index < this.activity.pageResults.size())
		{
			localChinaCityItemHolder.title.setText((CharSequence) this.activity.pageResults.get(index));
			// Result rows are vertically centred; the paging rows are centred.
			localChinaCityItemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
		}
		else if ((index == this.activity.pageResults.size()) && (this.activity.pageResults.size() != 0))
		{
			// Drawn at index size. getCount reaches this row only when hasNextPage() is true.
			localChinaCityItemHolder.title.setText(R.string.next_page);
			localChinaCityItemHolder.title.setGravity(Gravity.CENTER);
		}
		
		return convertView;
	}
}
