/*
 * Parcel factory for ReqCommentList: the untyped Creator methods forward to typed helpers that
 * call its Parcel constructor or build a null-filled array.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReqCommentListCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

	public ReqCommentList fromParcel(Parcel in) {
		return new ReqCommentList(in);
	}

	public ReqCommentList[] newTypedArray(int size) {
		return new ReqCommentList[size];
	}
}
