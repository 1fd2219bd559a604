/*
 * Applies search outcomes posted by CitySearchListener to the activity. Code 2 replaces
 * pageResults with the labels of the node's children and refreshes pageAdapter. Codes 1, 3 and 4
 * show a server-error toast, an empty-result tip or a no-network toast. Every message, handled or
 * not, first dismisses any progress dialog while the activity is not destroyed.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherNode;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.model.WeatherPlace;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class SearchResultHandler extends Handler
{
	/**
	 * Weak, so a pending message does not keep a closed activity in memory; once the activity is
	 * collected, handleMessage does nothing.
	 */
	WeakReference activityRef;

	public SearchResultHandler(AddChinaCityActivity paramAddChinaCityActivity)
	{
		this.activityRef = new WeakReference(paramAddChinaCityActivity);
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		AddChinaCityActivity localAddChinaCityActivity = (AddChinaCityActivity) this.activityRef
				.get();
		if (localAddChinaCityActivity != null)
		{
			if ((localAddChinaCityActivity.progressDialog != null)
					&& (!localAddChinaCityActivity.destroyed))
			{
				localAddChinaCityActivity.progressDialog.dismiss();
			}
			switch (paramMessage.what)
			{
				case 2:
					localAddChinaCityActivity.searchNode = null;
					AddChinaCityActivity.markShowingPages(localAddChinaCityActivity);
					localAddChinaCityActivity.pageResults.clear();
					// The node is kept so the page adapters can read hasNextPage and getParent
					// when they build the paging rows.
					localAddChinaCityActivity.searchNode = ((WeatherNode) paramMessage.obj);
					Iterator localIterator = localAddChinaCityActivity.searchNode.getChildren()
							.iterator();
					while (localIterator.hasNext())
					{
						WeatherPlace localWeatherPlace = (WeatherPlace) localIterator.next();
						// Each row shows the place's getLabel() text.
						localAddChinaCityActivity.pageResults.add(localWeatherPlace.getLabel());
					}
					// The adapter rereads pageResults and searchNode on this notify, so both must
					// be set first.
					localAddChinaCityActivity.pageAdapter.notifyDataSetChanged();
					if (!localAddChinaCityActivity.searchNode.isCopied())
					{
						localAddChinaCityActivity.cityListView.setSelection(0);
					}
					break;
				case 1:
					Toast.makeText(localAddChinaCityActivity,
							R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
					// Server error and no network both toast and call setSearchTipsVisible(false). An
					// empty result calls it with true and shows no toast.
					AddChinaCityActivity.setSearchTipsVisible(localAddChinaCityActivity, false);
					break;
				case 3:
					AddChinaCityActivity.setSearchTipsVisible(localAddChinaCityActivity, true);
					break;
				// Last case, so no break is needed.
				case 4:
					Toast.makeText(localAddChinaCityActivity,
							R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
					AddChinaCityActivity.setSearchTipsVisible(localAddChinaCityActivity, false);
			}
			// Called for every message while the activity is still reachable.
			super.handleMessage(paramMessage);
		}
	}
}
