/*
 * Parcel factory for ReqGetVersion: the untyped Creator methods forward to typed helpers that call
 * its Parcel constructor or build a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqGetVersionCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqGetVersion fromParcel(Parcel in) {
		return new ReqGetVersion(in);
	}

	public ReqGetVersion[] newTypedArray(int size) {
		return new ReqGetVersion[size];
	}
}
