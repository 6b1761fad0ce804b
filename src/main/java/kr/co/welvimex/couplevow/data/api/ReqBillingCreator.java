/*
 * Rebuilds ReqBilling from a Parcel: the raw Creator methods forward to typed helpers that call
 * ReqBilling's Parcel constructor or allocate a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqBillingCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqBilling fromParcel(Parcel in) {
		return new ReqBilling(in);
	}

	public ReqBilling[] newTypedArray(int size) {
		return new ReqBilling[size];
	}
}
