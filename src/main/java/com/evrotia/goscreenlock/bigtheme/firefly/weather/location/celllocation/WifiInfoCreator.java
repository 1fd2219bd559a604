/*
 * Parcelable.Creator for WifiInfo that rebuilds instances through its package-private Parcel
 * constructor and makes typed arrays of the requested length.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new WifiInfo(paramParcel, (byte)0);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new WifiInfo[paramInt];
  }
}
