/*
 * Bridges search callbacks into messages on the activity's resultHandler, where
 * SearchResultHandler fills the page list or shows an error or empty-result tip.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherNode;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.search.SearchCallback;

/**
 * Maps search callbacks to resultHandler codes: 2 with the node, 1 for a server error, 3 for
 * empty, 4 for no network.
 */
final class CitySearchListener implements SearchCallback
{
	final AddChinaCityActivity activity;

	CitySearchListener(AddChinaCityActivity paramAddCityActivity)
	{
		this.activity = paramAddCityActivity;
	}

	@Override
	public final void onSearchSuccess(WeatherNode paramWeatherNode)
	{
		// A node with no children counts as empty and posts 3, the same as onSearchEmpty, so code
		// 2 always carries at least one child.
		if (!paramWeatherNode.getChildren().isEmpty())
		{
			Message localMessage = new Message();
			localMessage.what = 2;
			localMessage.obj = paramWeatherNode;
			this.activity.resultHandler.sendMessage(localMessage);
		}
		else
		{
			this.activity.resultHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public final void onSearchNoNetwork()
	{
		// No network and server error stay distinct, so the handler can show a different toast for
		// each.
		this.activity.resultHandler.sendEmptyMessage(4);
	}

	@Override
	public final void onSearchServerError()
	{
		this.activity.resultHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onSearchEmpty()
	{
		this.activity.resultHandler.sendEmptyMessage(3);
	}
}
