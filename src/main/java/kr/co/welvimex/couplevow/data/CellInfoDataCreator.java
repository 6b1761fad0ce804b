/*
 * Rebuilds a CellInfoData from a Parcel through its CellInfoData(Parcel) constructor, and
 * allocates typed arrays when Parcel reads arrays.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for CellInfoData.
 */
class CellInfoDataCreator implements Parcelable.Creator<CellInfoData> {

	@Override
	public CellInfoData createFromParcel(Parcel in) {
		return new CellInfoData(in);
	}

	@Override
	public CellInfoData[] newArray(int size) {
		return new CellInfoData[size];
	}
}
