package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;

import org.xmlpull.v1.XmlPullParser;

/**
 * A bought call-log slot: whether it is bought (slot) from sdate to edate (epoch ms). Sent to the
 * partner as <CallLogBuyItem id=".." slot=".." sdate=".." edate=".." />.
 */
public class CallLogBuyItem extends PushInfo implements Parcelable {

    private enum Key {
        id, slot, sdate, edate
    }

    public CallLogBuyItem(int id) {
        setInt(Key.id.name(), id);
    }

    public CallLogBuyItem(PushChannel channel, XmlPullParser parser, int version) {
        readAttributes(parser, Key.values());
    }

    CallLogBuyItem(Parcel in) {
        super.readFromParcel(in);
    }

    public int getId() {
        return getIntOr(Key.id.name(), -1);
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
        return MessageType.CallLogBuyItem;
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

    public static final Parcelable.Creator<CallLogBuyItem> CREATOR = new Parcelable.Creator<CallLogBuyItem>() {
        @Override
        public CallLogBuyItem createFromParcel(Parcel in) {
            return new CallLogBuyItem(in);
        }

        @Override
        public CallLogBuyItem[] newArray(int size) {
            return new CallLogBuyItem[size];
        }
    };
}
