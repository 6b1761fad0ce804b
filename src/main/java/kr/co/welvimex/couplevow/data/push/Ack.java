package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acknowledges received push containers by id: <Ack id="id1,id2" />.
 */
public class Ack extends PushInfo implements Parcelable {

    public Ack() {
    }

    public Ack(PushChannel channel, XmlPullParser parser, int version) {
        readAttributes(parser, IdField.values());
    }

    Ack(Parcel in) {
        super.readFromParcel(in);
    }

    /** Adds the ids after those already held; ids must not contain commas. */
    public void addIds(List<String> ids) {
        StringBuffer sb = new StringBuffer(getStringOr(IdField.id.name(), ""));
        for (String id : ids) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(id);
        }
        setString(IdField.id.name(), sb.toString());
    }

    public List<String> getIds() {
        List<String> ids = new ArrayList<String>();
        for (String id : getStringOr(IdField.id.name(), "").split(","))
            if (id.length() > 0)
                ids.add(id);
        return ids;
    }

    public int getCount() {
        return getIds().size();
    }

    @Override
    public MessageType getType() {
        return MessageType.Ack;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        return toXml(IdField.values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<Ack> CREATOR = new Parcelable.Creator<Ack>() {
        @Override
        public Ack createFromParcel(Parcel in) {
            return new Ack(in);
        }

        @Override
        public Ack[] newArray(int size) {
            return new Ack[size];
        }
    };
}
