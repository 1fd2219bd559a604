package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.content.DialogInterface;

final class CityDismissListener implements DialogInterface.OnDismissListener
{
	final AddCityActivity activity;

	CityDismissListener(AddCityActivity paramAddCityActivity)
	{
		this.activity = paramAddCityActivity;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		// Dismissing the dialog cancels any pending task and then calls access$2900. With no task
		// it does nothing.
		if (this.activity.pendingTask != null)
		{
			this.activity.pendingTask.cancel();
			AddCityActivity.access$2900(this.activity);
		}
	}
}
