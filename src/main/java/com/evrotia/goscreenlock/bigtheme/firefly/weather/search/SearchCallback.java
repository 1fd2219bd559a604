/*
 * Declares how CitySearchTask reports the result of one search: either a page of results on
 * success, or exactly one of three failures (no network, a server error, or no matching city).
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.search;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherNode;

/**
 * Outcome of a CitySearchTask; called on the task's worker thread.
 */
public interface SearchCallback
{
	/**
	 * One page of results: the node's children are WeatherPlaces, hasNextPage() tells that a next
	 * page exists and getParent() is the previous page's node.
	 */
	void onSearchSuccess(WeatherNode paramWeatherNode);

	void onSearchNoNetwork();

	void onSearchServerError();

	void onSearchEmpty();
}
