/*
 * Rebuilds a GoodsData from a Parcel through its GoodsData(Parcel) constructor, and allocates
 * typed arrays when Parcel reads arrays.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for GoodsData.
 */
class GoodsDataCreator implements Parcelable.Creator<GoodsData> {

	@Override
	public GoodsData createFromParcel(Parcel in) {
		return new GoodsData(in);
	}

	@Override
	public GoodsData[] newArray(int size) {
		return new GoodsData[size];
	}
}
