/*
 * Rebuilds a CheckSettingsData from a Parcel through its CheckSettingsData(Parcel) constructor,
 * and allocates typed arrays when Parcel reads arrays of them.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for CheckSettingsData.
 */
class CheckSettingsDataCreator implements Parcelable.Creator<CheckSettingsData> {

	@Override
	public CheckSettingsData createFromParcel(Parcel in) {
		return new CheckSettingsData(in);
	}

	@Override
	public CheckSettingsData[] newArray(int size) {
		return new CheckSettingsData[size];
	}
}
