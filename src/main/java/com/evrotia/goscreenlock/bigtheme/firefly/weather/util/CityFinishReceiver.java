/*
 * Finishes the AddChinaCityActivity given at construction whenever any broadcast reaches it; it
 * works like ChinaCityFinishReceiver and ignores the intent.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CityFinishReceiver extends BroadcastReceiver
{
	final AddChinaCityActivity activity;

	CityFinishReceiver(AddChinaCityActivity paramAddCityActivity)
	{
		this.activity = paramAddCityActivity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		this.activity.finish();
	}
}
