/*
 * Gives ReqUsingItems2 its Parcel factory; createFromParcel and newArray forward to typed helpers,
 * one calling the package-private Parcel constructor, the other returning a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqUsingItems2Creator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return fromParcel(in);
	}

	public ReqUsingItems2 fromParcel(Parcel  source) {
		return new ReqUsingItems2(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqUsingItems2[] newTypedArray(int size) {
		return new ReqUsingItems2[size];
	}
}
