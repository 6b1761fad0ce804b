package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for Gcm.
 */
class GcmCreator implements Parcelable.Creator<Gcm> {

    @Override
    public Gcm createFromParcel(Parcel in) {
        return new Gcm(in);
    }

    @Override
    public Gcm[] newArray(int size) {
        return new Gcm[size];
    }
}
