/*
 * Describes a diary alarm push message by a time value and a free-form alarm type string, both
 * kept in the PushInfo store under TimeTypeField names. The same <DiaryAlarm> layout is written
 * and read for every protocol version; the channel, operation and version arguments do not change
 * it. Parcel support passes the whole store through PushInfo.
 */
package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

import org.xmlpull.v1.XmlPullParser;

public class DiaryAlarm extends PushInfo implements Parcelable {

    public DiaryAlarm() { }

    /**
     * Sets only the alarm type; time stays unset and reads as 0.
     */
    public DiaryAlarm(String type) {
        setAlarmType(type);
    }

    public DiaryAlarm(PushChannel channel, XmlPullParser parser, int version) {
        parseXml(channel, parser, version);
    }

    DiaryAlarm(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public long getTime() {
        return super.getLongOr(TimeTypeField.time.name(), 0);
    }

    public void setTime(long time) {
        super.setLong(TimeTypeField.time.name(), time);
    }

    public String getAlarmType() {
        return super.getStringOr(TimeTypeField.type.name(), "");
    }

    public void setAlarmType(String type) {
        super.setString(TimeTypeField.type.name(), type);
    }

    @Override
    public MessageType getType() {
        return MessageType.DiaryAlarm;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        StringBuffer xml = new StringBuffer();
        xml.append("<").append(getType().name());
        for (TimeTypeField key : TimeTypeField.values()) {
            String value = null;
            switch (key) {
            case time:
                long time = getTime();
                // A time of 0 or below counts as unset and is omitted. For example, time 0 and
                // type "x" give <DiaryAlarm type="x" />.
                if (time > 0) {
                    value = String.valueOf(time);
                }
                break;
            case type:
                // An empty type is dropped by the length check below, so nothing is written for
                // it.
                value = getAlarmType();
                break;
            default:
                AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                break;
            }

            if (value != null && value.length() > 0)
                xml.append(" ").append(key.name()).append("=")
                        .append("\"").append(PushContainer.escapeXml(value)).append("\"");
        }

        return xml.append(" />").toString();
    }

    private void parseXml(PushChannel channel, XmlPullParser parser, int version) {
        // Matches the tag with exact case; any other element leaves both fields at their defaults.
        if (parser.getName().equals(getType().name())) {
            for (TimeTypeField key : TimeTypeField.values()) {
                String value = parser.getAttributeValue(null, key.name());
                // Empty attributes are skipped, and a non-numeric time throws
                // NumberFormatException out of the constructor.
                if (value != null && value.length() > 0)
                    switch (key) {
                    case time:
                        setTime(Long.parseLong(value));
                        break;
                    case type:
                        setAlarmType(value);
                        break;
                    default:
                        AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                        break;
                    }
            }
        }
    }

    public static final Parcelable.Creator<DiaryAlarm> CREATOR
            = new DiaryAlarmCreator();
}
