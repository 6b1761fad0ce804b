package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;

import org.xmlpull.v1.XmlPullParser;

/**
 * A zone (place alarm) slot: its place and range in metres, whether the alarm is on (enable), and
 * whether the slot is bought (slot) from sdate to edate (epoch ms). Sent to the partner as
 * <Zone id=".." name=".." ... />. Range and radius are one value.
 */
public class Zone extends PushInfo implements Parcelable {

    private enum Key {
        id, name, address, latitude, longitude, range, enable, slot, sdate, edate
    }

    public Zone(int id) {
        setInt(Key.id.name(), id);
    }

    public Zone(PushChannel channel, XmlPullParser parser, int version) {
        readAttributes(parser, Key.values());
    }

    Zone(Parcel in) {
        super.readFromParcel(in);
    }

    public int getId() {
        return getIntOr(Key.id.name(), -1);
    }

    public String getName() {
        return getStringOr(Key.name.name(), "");
    }

    /** Stores the name. */
    public void setName(String name) {
        setString(Key.name.name(), name);
    }

    public String getAddress() {
        return getStringOr(Key.address.name(), "");
    }

    public void setAddress(String address) {
        setString(Key.address.name(), address);
    }

    public double getLatitude() {
        return getDoubleOr(Key.latitude.name(), 0);
    }

    public void setLatitude(double latitude) {
        setDouble(Key.latitude.name(), latitude);
    }

    public double getLongitude() {
        return getDoubleOr(Key.longitude.name(), 0);
    }

    public void setLongitude(double longitude) {
        setDouble(Key.longitude.name(), longitude);
    }

    public int getRange() {
        return getIntOr(Key.range.name(), 0);
    }

    public void setRange(int range) {
        setInt(Key.range.name(), range);
    }

    public int getRadius() {
        return getRange();
    }

    public void setRadius(int radius) {
        setRange(radius);
    }

    public boolean isActive() {
        return getBooleanOr(Key.enable.name(), false);
    }

    public void setEnable(boolean enable) {
        setBoolean(Key.enable.name(), enable);
    }

    public boolean isSlotEnable() {
        return getBooleanOr(Key.slot.name(), false);
    }

    public void setSlotEnable(boolean enable) {
        setBoolean(Key.slot.name(), enable);
    }

    public long getSdate() {
        return getLongOr(Key.sdate.name(), -1L);
    }

    public void setSdate(long sdate) {
        setLong(Key.sdate.name(), sdate);
    }

    public long getEdate() {
        return getLongOr(Key.edate.name(), -1L);
    }

    public void setEdate(long edate) {
        setLong(Key.edate.name(), edate);
    }

    @Override
    public MessageType getType() {
        return MessageType.Zone;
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

    public static final Parcelable.Creator<Zone> CREATOR = new Parcelable.Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel in) {
            return new Zone(in);
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };
}
