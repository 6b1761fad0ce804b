/*
 * Rebuilds a CommentData from a Parcel through its CommentData(Parcel) constructor, and allocates
 * typed arrays when Parcel reads arrays.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for CommentData.
 */
class CommentDataCreator implements Parcelable.Creator<CommentData> {

	@Override
	public CommentData createFromParcel(Parcel in) {
		return new CommentData(in);
	}

	@Override
	public CommentData[] newArray(int size) {
		return new CommentData[size];
	}
}
