package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for CurrentLocation.
 */
class CurrentLocationCreator implements Parcelable.Creator<CurrentLocation> {

    @Override
    public CurrentLocation createFromParcel(Parcel in) {
        return new CurrentLocation(in);
    }

    @Override
    public CurrentLocation[] newArray(int size) {
        return new CurrentLocation[size];
    }
}
