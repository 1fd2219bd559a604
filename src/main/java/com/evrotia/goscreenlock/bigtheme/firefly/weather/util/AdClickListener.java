/*
 * Click handler for the weather ad on the city screen. It keeps the activity it was built with and
 * passes it to MarketLauncher.openStore, together with a market: link and an https store link for
 * the same package.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.bigtheme.firefly.MarketLauncher;

/**
 * The weather ad of the city screen: opens the store page of the weather widget app.
 */
final class AdClickListener implements View.OnClickListener
{
	/**
	 * The activity is passed to MarketLauncher as the context that opens the store.
	 */
	final AddChinaCityActivity activity;

	AdClickListener(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activity = paramAddChinaCityActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		MarketLauncher.openStore(this.activity,
				"market://details?id=com.gau.go.launcherex.gowidget.weatherwidget",
				"https://play.google.com/store/apps/details?id=com.gau.go.launcherex.gowidget.weatherwidget");
	}
}
