/*
 * Handler that turns locate outcomes posted by the locate listeners into UI. Code 2 shows a
 * timeout toast and code 3 a no-server message. Code 4 shows a confirmation dialog for the located
 * WeatherPlace in msg.obj, and code 5 shows a no-result message. The dialog's positive button
 * hands the city to GpsAddClickListener, which queues it through onCitySelected.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

import java.lang.ref.WeakReference;

final class ChinaCityLocateHandler extends Handler
{
	/**
	 * Held weakly, so a queued message does not keep the activity alive; once it is collected,
	 * handleMessage does nothing.
	 */
	WeakReference activityRef;

	public ChinaCityLocateHandler(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activityRef = new WeakReference(paramAddChinaCityActivity);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		AddChinaCityActivity localAddChinaCityActivity = (AddChinaCityActivity) this.activityRef
				.get();
		WeatherPlace localWeatherPlace = null;
		if (localAddChinaCityActivity != null)
		{
			switch (msg.what)
			{
				case 2:
					// Every handled code first calls resetLocateViews. Code 5 also calls
					// clearLocating.
					AddChinaCityActivity.resetLocateViews(localAddChinaCityActivity);
					Toast.makeText(localAddChinaCityActivity, R.string.locate_timeout, Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:
					AddChinaCityActivity.resetLocateViews(localAddChinaCityActivity);
					AddChinaCityActivity.showMessage(localAddChinaCityActivity,localAddChinaCityActivity.getString(R.string.addcity_gps_server_no));
					break;
				case 4:
					AddChinaCityActivity.resetLocateViews(localAddChinaCityActivity);
					// Code 4 expects a WeatherPlace in obj, as both locate listeners send it.
					localWeatherPlace = (WeatherPlace) msg.obj;
					// The dialog is built only while the activity is not flagged destroyed;
					// resetLocateViews above runs either way.
					if(!localAddChinaCityActivity.destroyed)
					{
						// Builds "name,province(type)" for the located city
						StringBuilder localStringBuilder = new StringBuilder();
						// Each empty part is skipped. Name "Haidian", province "Beijing" and type
						// "district" give "Haidian,Beijing(district)"; a province alone gives
						// ",Beijing".
						if(!TextUtils.isEmpty(localWeatherPlace.getName())) {
							localStringBuilder.append(localWeatherPlace.getName());
						}
						if(!TextUtils.isEmpty(localWeatherPlace.getProvince())) {
							localStringBuilder.append(",").append(localWeatherPlace.getProvince());
						}
						if(!TextUtils.isEmpty(localWeatherPlace.getType())) {
							localStringBuilder.append("(").append(localWeatherPlace.getType()).append(")");
						}
						// The built text fills the single format argument of
						// addcity_gps_result_ok, and the negative button's listener does nothing.
						new WeatherDialog(localAddChinaCityActivity).init().setMessage(String.format(localAddChinaCityActivity.getString(R.string.addcity_gps_result_ok),new Object[] { localStringBuilder.toString() }))
						.setPositiveButton(R.string.addcity_gps_add_button, new GpsAddClickListener(this, localWeatherPlace, localAddChinaCityActivity))
						.setNegativeButton(new NoOpClickListener(this)).show();
					}
					break;
				case 5:
					AddChinaCityActivity.resetLocateViews(localAddChinaCityActivity);
					AddChinaCityActivity.clearLocating(localAddChinaCityActivity);
					AddChinaCityActivity.showMessage(localAddChinaCityActivity,localAddChinaCityActivity.getString(R.string.addcity_gps_result_no));
					break;
				// Other codes are ignored, including 9, which ChinaCityLocateListener posts.
				default:
					break;
			}
		}
	}
}
