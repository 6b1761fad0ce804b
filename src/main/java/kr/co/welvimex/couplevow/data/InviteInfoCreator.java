/*
 * Rebuilds an InviteInfo from a Parcel through its InviteInfo(Parcel) constructor, and allocates
 * typed arrays when Parcel reads arrays.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for InviteInfo.
 */
class InviteInfoCreator implements Parcelable.Creator<InviteInfo> {

	@Override
	public InviteInfo createFromParcel(Parcel in) {
		return new InviteInfo(in);
	}

	@Override
	public InviteInfo[] newArray(int size) {
		return new InviteInfo[size];
	}
}
