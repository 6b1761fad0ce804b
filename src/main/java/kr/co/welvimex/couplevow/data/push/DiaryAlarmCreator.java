package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for DiaryAlarm.
 */
class DiaryAlarmCreator implements Parcelable.Creator<DiaryAlarm> {

    @Override
    public DiaryAlarm createFromParcel(Parcel in) {
        return new DiaryAlarm(in);
    }

    @Override
    public DiaryAlarm[] newArray(int size) {
        return new DiaryAlarm[size];
    }
}
