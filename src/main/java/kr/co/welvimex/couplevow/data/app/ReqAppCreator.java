/*
 * Rebuilds ReqApp objects for Android's Parcelable mechanism: the untyped createFromParcel and
 * newArray delegate to typed helpers, which call ReqApp's package-private Parcel constructor or
 * allocate a ReqApp array of the requested size with every entry null.
 */
package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;
import android.os.Parcelable;

class ReqAppCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * @param in
     * @return ReqApp
     * @see android.os.Parcelable.Creator#createFromParcel(Parcel)
     */
    public ReqApp readFromParcel(Parcel in) {
        return new ReqApp(in);
    }

    /**
     * @param size
     * @return ReqApp[]
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    public ReqApp[] createArray(int size) {
        return new ReqApp[size];
    }

}
