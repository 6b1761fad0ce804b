package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;

import org.xmlpull.v1.XmlPullParser;

/**
 * An SMS filter slot: the filter text, and whether the slot is bought (purchased, also called slot
 * enable) from the purchase date (sdate) to the expiry date (edate), epoch ms. Sent to the partner
 * as <SmsFilter id=".." filter=".." ... />.
 */
public class SmsFilter extends PushInfo implements Parcelable {

    private enum Key {
        id, filter, slot, sdate, edate
    }

    public SmsFilter(int id) {
        setInt(Key.id.name(), id);
    }

    public SmsFilter(PushChannel channel, XmlPullParser parser, int version) {
        readAttributes(parser, Key.values());
    }

    SmsFilter(Parcel in) {
        super.readFromParcel(in);
    }

    public int getId() {
        return getIntOr(Key.id.name(), -1);
    }

    public String getFilter() {
        return getStringOr(Key.filter.name(), "");
    }

    /** Stores the filter text; "" clears the filter. */
    public void setFilter(String filter) {
        setString(Key.filter.name(), filter);
    }

    public boolean isPurchased() {
        return getBooleanOr(Key.slot.name(), false);
    }

    public void setPurchased(boolean purchased) {
        setBoolean(Key.slot.name(), purchased);
    }

    public boolean isSlotEnable() {
        return isPurchased();
    }

    public void setSlotEnable(boolean enable) {
        setPurchased(enable);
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

    public long getPurchaseDate() {
        return getSdate();
    }

    public void setPurchaseDate(long date) {
        setSdate(date);
    }

    public long getExpireDate() {
        return getEdate();
    }

    public void setExpireDate(long date) {
        setEdate(date);
    }

    @Override
    public MessageType getType() {
        return MessageType.SmsFilter;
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

    public static final Parcelable.Creator<SmsFilter> CREATOR = new Parcelable.Creator<SmsFilter>() {
        @Override
        public SmsFilter createFromParcel(Parcel in) {
            return new SmsFilter(in);
        }

        @Override
        public SmsFilter[] newArray(int size) {
            return new SmsFilter[size];
        }
    };
}
