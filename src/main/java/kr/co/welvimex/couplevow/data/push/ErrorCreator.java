package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for Error.
 */
class ErrorCreator implements Parcelable.Creator<Error> {

    @Override
    public Error createFromParcel(Parcel in) {
        return new Error(in);
    }

    @Override
    public Error[] newArray(int size) {
        return new Error[size];
    }
}
