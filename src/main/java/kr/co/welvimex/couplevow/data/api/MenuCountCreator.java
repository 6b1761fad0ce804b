package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ReqMenuCount.
 */
class MenuCountCreator implements Parcelable.Creator<ReqMenuCount> {

	@Override
	public ReqMenuCount createFromParcel(Parcel in) {
		return new ReqMenuCount(in);
	}

	@Override
	public ReqMenuCount[] newArray(int size) {
		return new ReqMenuCount[size];
	}
}
