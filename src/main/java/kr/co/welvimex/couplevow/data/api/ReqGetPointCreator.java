/*
 * Rebuilds ReqGetPoint from a Parcel: raw Creator methods forward to typed helpers that call the
 * Parcel constructor or allocate a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqGetPointCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqGetPoint fromParcel(Parcel in) {
		return new ReqGetPoint(in);
	}

	public ReqGetPoint[] newTypedArray(int size) {
		return new ReqGetPoint[size];
	}
}
