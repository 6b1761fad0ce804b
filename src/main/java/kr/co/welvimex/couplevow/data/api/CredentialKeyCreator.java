package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ReqCredentialKey.
 */
class CredentialKeyCreator implements Parcelable.Creator<ReqCredentialKey> {

	@Override
	public ReqCredentialKey createFromParcel(Parcel in) {
		return new ReqCredentialKey(in);
	}

	@Override
	public ReqCredentialKey[] newArray(int size) {
		return new ReqCredentialKey[size];
	}
}
