/*
 * Parcelable holder for a single ssid string. writeToParcel writes only ssid and the Parcel
 * constructor reads it back, so the two must stay in step. CREATOR rebuilds instances through the
 * package-private (Parcel, byte) constructor.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new WifiInfoCreator();
  String ssid;

  public WifiInfo()
  {
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  private WifiInfo(Parcel paramParcel)
  {
    this.ssid = paramParcel.readString();
  }

  WifiInfo(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.ssid);
  }
}
