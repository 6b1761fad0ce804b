package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for Device.
 */
class DeviceCreator implements Parcelable.Creator<Device> {

    @Override
    public Device createFromParcel(Parcel in) {
        return new Device(in);
    }

    @Override
    public Device[] newArray(int size) {
        return new Device[size];
    }
}
