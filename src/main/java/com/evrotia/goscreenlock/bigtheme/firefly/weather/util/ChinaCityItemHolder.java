/*
 * Row view holder that the page adapters store in a view's tag, so the title and icon are looked
 * up only once.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ChinaCityItemHolder
{
	TextView title;
	ImageView moreIcon;
	final AddChinaCityActivity activity;

	ChinaCityItemHolder(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activity = paramAddChinaCityActivity;
	}
}
