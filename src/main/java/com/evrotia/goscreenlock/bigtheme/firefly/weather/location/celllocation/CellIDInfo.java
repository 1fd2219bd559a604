/*
 * Carries one cell's identity through a Parcel. The private Parcel constructor and writeToParcel
 * are the two halves of one format, and CREATOR is how the platform reaches the reading half.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding one mobile cell: cell id, location area code, country and network codes;
 * write and read order must match.
 */
public class CellIDInfo
  implements Parcelable
{
  /**
   * The platform looks this field up by name to rebuild instances, so it must stay public, static
   * and named CREATOR.
   */
  public static final Parcelable.Creator CREATOR = new CellIDInfoCreator();
  int cellId;
  int locationAreaCode;
  String mobileCountryCode;
  String mobileNetworkCode;

  public CellIDInfo()
  {
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  private CellIDInfo(Parcel paramParcel)
  {
    // Read in exactly the order writeToParcel writes, two ints and then two strings; reordering
    // either side garbles every field.
    this.cellId = paramParcel.readInt();
    this.locationAreaCode = paramParcel.readInt();
    this.mobileCountryCode = paramParcel.readString();
    this.mobileNetworkCode = paramParcel.readString();
  }

  /**
   * Lets CellIDInfoCreator reach the private constructor; the byte is unused.
   */
  CellIDInfo(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.cellId);
    paramParcel.writeInt(this.locationAreaCode);
    paramParcel.writeString(this.mobileCountryCode);
    paramParcel.writeString(this.mobileNetworkCode);
  }
}
