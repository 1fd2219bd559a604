/*
 * Gets a location fix through the com.mapbar.android.a.a locator and passes the outcome to the
 * LocationCallback given to requestLocation. requestLocation first checks for a connected active
 * network. Without one, it cancels the inherited timeoutTimer, reports error 7 and returns false.
 * Online, it reports error 5 at once when WeatherUtils.canUseMapbar is false; otherwise it hands
 * itself to the locator and waits for onLocationChanged. Each path that reports to the callback
 * cancels timeoutTimer first.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.bigtheme.firefly.weather.common.WeatherUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.LocationCallback;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.LocationProviderBase;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.location.LocationRequest;

public final class CellLocationListener extends LocationProviderBase
  implements LocationListener
{
  private LocationCallback callback;
  private com.mapbar.android.a.a locationManager;
  /**
   * Set by cancel and never cleared, so once cancelled this instance drops any later fix instead
   * of reporting it.
   */
  private boolean cancelled = false;

  public CellLocationListener(Context paramContext, LocationRequest paramLocationRequest)
  {
    super(paramContext, paramLocationRequest);
  }

  @Override
  public final void cancel()
  {
    this.cancelled = true;
  }

  @Override
  public final boolean requestLocation(int type, LocationCallback paramLocationCallback)
  {
    // Stored first because every branch below reports through it, and onLocationChanged reads it
    // later.
    this.callback = paramLocationCallback;
    Context localContext = this.context;
    ConnectivityManager localConnectivityManager;
    NetworkInfo localNetworkInfo;
    boolean connected;
    // If any piece is missing (no context, no ConnectivityManager or no active network), the
    // device counts as offline.
    if ((localContext != null) && ((localConnectivityManager = (ConnectivityManager)localContext.getSystemService(Context.CONNECTIVITY_SERVICE)) != null)
        && ((localNetworkInfo = localConnectivityManager.getActiveNetworkInfo()) != null) && (localNetworkInfo.isConnected()))
      connected = true;
    else
      connected = false;
    boolean result;
    if (!connected)
    {
      this.timeoutTimer.cancel();
      this.callback.onLocateError(7);
      result = false;
    }
    else
    {
      if (type == 3)
      {
        LocationCallback localCallback = this.callback;
      }
      else if (type == 2)
      {
        LocationCallback localCallback = this.callback;
      }
      if (WeatherUtils.canUseMapbar(this.context))
      {
        // Created on the first online request and reused by later requests on this instance.
        if (this.locationManager == null)
          this.locationManager = new com.mapbar.android.a.a(this.context);
        this.locationManager.a(this);
        this.locationManager.a();
        result = true;
      }
      else
      {
        // The attempt ends here too, so its timeout must not fire later.
        this.timeoutTimer.cancel();
        this.callback.onLocateError(5);
        result = true;
      }
    }
    // False only on the offline path; true means the outcome was reported or is pending, not that
    // a fix was found.
    return result;
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    // The locator's c and b calls below still run when cancelled; only the callback is skipped.
    if (!this.cancelled)
    {
      this.timeoutTimer.cancel();
      // A null fix is reported as error 5, the same code used when the locator can't be used.
      if (paramLocation != null)
        this.callback.onLocationUpdate(paramLocation);
      else
        this.callback.onLocateError(5);
    }
    this.locationManager.c();
    this.locationManager.b();
  }

  @Override
  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
  }

  @Override
  public final void onProviderEnabled(String paramString)
  {
  }

  @Override
  public final void onProviderDisabled(String paramString)
  {
  }
}
