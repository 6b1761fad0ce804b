package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ReqCheck.
 */
class CheckCreator implements Parcelable.Creator<ReqCheck> {

	@Override
	public ReqCheck createFromParcel(Parcel in) {
		return new ReqCheck(in);
	}

	@Override
	public ReqCheck[] newArray(int size) {
		return new ReqCheck[size];
	}
}
