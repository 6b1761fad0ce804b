/*
 * Parcel factory for ReqUsingItems: the untyped Creator methods forward to typed helpers that call
 * its Parcel constructor or build a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqUsingItemsCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqUsingItems fromParcel(Parcel in) {
		return new ReqUsingItems(in);
	}

	public ReqUsingItems[] newTypedArray(int size) {
		return new ReqUsingItems[size];
	}
}
