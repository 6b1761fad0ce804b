/*
 * Rebuilds ReqAPNS objects for Android's Parcelable mechanism: the untyped createFromParcel and
 * newArray delegate to typed helpers, which call ReqAPNS's package-private Parcel constructor or
 * allocate a ReqAPNS array of the requested size with every entry null.
 */
package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;
import android.os.Parcelable;

class ReqAPNSCreator implements Parcelable.Creator {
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
     * @return ReqAPNS
     * @see android.os.Parcelable.Creator#createFromParcel(Parcel)
     */
    public ReqAPNS readFromParcel(Parcel in) {
        return new ReqAPNS(in);
    }

    /**
     * @param size
     * @return ReqAPNS[]
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    public ReqAPNS[] createArray(int size) {
        return new ReqAPNS[size];
    }

}
