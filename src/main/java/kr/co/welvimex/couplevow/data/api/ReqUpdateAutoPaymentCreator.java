/*
 * Parcel factory for ReqUpdateAutoPayment: the untyped Creator methods forward to typed helpers
 * that call its Parcel constructor or build a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqUpdateAutoPaymentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqUpdateAutoPayment fromParcel(Parcel in) {
		return new ReqUpdateAutoPayment(in);
	}

	public ReqUpdateAutoPayment[] newTypedArray(int size) {
		return new ReqUpdateAutoPayment[size];
	}
}
