/*
 * Parcel factory for ReqBuy: raw createFromParcel and newArray forward to typed helpers using the
 * Parcel constructor or a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqBuyCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqBuy fromParcel(Parcel in) {
		return new ReqBuy(in);
	}

	public ReqBuy[] newTypedArray(int size) {
		return new ReqBuy[size];
	}
}
