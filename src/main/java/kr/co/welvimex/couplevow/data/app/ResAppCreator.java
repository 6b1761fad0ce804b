/*
 * Rebuilds ResApp objects for Android's Parcelable mechanism: the untyped createFromParcel and
 * newArray delegate to typed helpers, which call ResApp's package-private Parcel constructor or
 * allocate a ResApp array of the requested size with every entry null.
 */
package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;
import android.os.Parcelable;

class ResAppCreator implements Parcelable.Creator {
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
     * @return ResApp
     * @see android.os.Parcelable.Creator#createFromParcel(Parcel)
     */
    public ResApp readFromParcel(Parcel in) {
        return new ResApp(in);
    }

    /**
     * @param size
     * @return ResApp[]
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    public ResApp[] createArray(int size) {
        return new ResApp[size];
    }

}
