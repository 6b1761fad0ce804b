/*
 * Rebuilds a LocationHistoryData from a Parcel through its LocationHistoryData(Parcel)
 * constructor, and allocates typed arrays when Parcel reads arrays of them.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for LocationHistoryData.
 */
class LocationHistoryDataCreator implements Parcelable.Creator<LocationHistoryData> {

	@Override
	public LocationHistoryData createFromParcel(Parcel in) {
		return new LocationHistoryData(in);
	}

	@Override
	public LocationHistoryData[] newArray(int size) {
		return new LocationHistoryData[size];
	}
}
