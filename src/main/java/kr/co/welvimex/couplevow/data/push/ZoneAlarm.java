package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;

import org.xmlpull.v1.XmlPullParser;

/**
 * Zone alarm from the partner's phone, one text value: <ZoneAlarm value=".." />.
 */
public class ZoneAlarm extends PushInfo implements Parcelable {

    private enum Key {
        value
    }

    public ZoneAlarm(PushChannel channel, XmlPullParser parser, int version) {
        readAttributes(parser, Key.values());
    }

    ZoneAlarm(Parcel in) {
        super.readFromParcel(in);
    }

    public String getValue() {
        return getStringOr(Key.value.name(), "");
    }

    @Override
    public MessageType getType() {
        return MessageType.ZoneAlarm;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        return toXml(Key.values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ZoneAlarm> CREATOR = new Parcelable.Creator<ZoneAlarm>() {
        @Override
        public ZoneAlarm createFromParcel(Parcel in) {
            return new ZoneAlarm(in);
        }

        @Override
        public ZoneAlarm[] newArray(int size) {
            return new ZoneAlarm[size];
        }
    };
}
