package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.DialogInterface;

final class CityDismissListener implements DialogInterface.OnDismissListener
{
	final AddChinaCityActivity activity;

	CityDismissListener(AddChinaCityActivity paramAddCityActivity)
	{
		this.activity = paramAddCityActivity;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		// Dismissing the dialog cancels any pending task and then calls clearSearchTask. With no
		// task it does nothing.
		if (this.activity.searchTask != null)
		{
			this.activity.searchTask.stopSearch();
			AddChinaCityActivity.clearSearchTask(this.activity);
		}
	}
}
