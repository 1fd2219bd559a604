/*
 * Broadcast receiver that finishes the AddChinaCityActivity passed to its constructor on any
 * broadcast it gets, ignoring the context and the intent contents.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChinaCityFinishReceiver extends BroadcastReceiver
{
	final AddChinaCityActivity activity;

	ChinaCityFinishReceiver(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activity = paramAddChinaCityActivity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		this.activity.finish();
	}
}
