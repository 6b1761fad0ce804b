/*
 * Rebuilds a CellLocationData from a Parcel through its CellLocationData(Parcel) constructor, and
 * allocates typed arrays when Parcel reads arrays of them.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for CellLocationData.
 */
class CellLocationDataCreator implements Parcelable.Creator<CellLocationData> {

	@Override
	public CellLocationData createFromParcel(Parcel in) {
		return new CellLocationData(in);
	}

	@Override
	public CellLocationData[] newArray(int size) {
		return new CellLocationData[size];
	}
}
