/*
 * Carries a single id value as a push message, stored as a string under the IdField id key of the
 * PushInfo store. The <Gcm> element exists only from protocol version 2 on. With earlier versions,
 * toXml logs an error and returns an empty string, and parsing logs and leaves the id unset.
 */
package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

import org.xmlpull.v1.XmlPullParser;

public class Gcm extends PushInfo implements Parcelable {

    public Gcm() { }

    public Gcm(PushChannel channel, XmlPullParser parser, int version) {
        parseXml(channel, parser, version);
    }

    Gcm(Parcel in) {
        super.readFromParcel(in);
    }

    public void setId(String id) {
        super.setString(IdField.id.name(), id);
    }

    /**
     * Returns "" when no id was stored, and toXml then omits the attribute.
     */
    public String getId() {
        return super.getStringOr(IdField.id.name(), "");
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public MessageType getType() {
        return MessageType.Gcm;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        // Requires version 2, one higher than Device needs.
        if (version >= 2) {
            StringBuffer xml = new StringBuffer();
            xml.append("<").append(getType().name());
            for (IdField key : IdField.values()) {
                String value = null;
                switch (key) {
                case id:
                    value = getId();
                    break;
                default:
                    AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                    break;
                }
    
                // An empty id yields <Gcm />; a non-empty one is escaped, so id "abc" gives <Gcm
                // id="abc" />.
                if (value != null && value.length() > 0)
                    xml.append(" ").append(key.name()).append("=")
                            .append("\"").append(PushContainer.escapeXml(value)).append("\"");
            }
    
            return xml.append(" />").toString();
        }
        AppLogger.error("push", "This protocol version is not support. version: " + version);
        return "";
    }

    private void parseXml(PushChannel channel, XmlPullParser parser, int version) {
        // The tag name must match exactly, case included. On a mismatch even the version check is
        // skipped, so nothing is logged.
        if (parser.getName().equals(getType().name())) {
            if (version < 2) {
                AppLogger.error("push", "This protocol version is not support. version: " + version);
            } else {
                for (IdField key : IdField.values()) {
                    String value = parser.getAttributeValue(null, key.name());
                    // Empty attributes are skipped, leaving the id unset.
                    if (value != null && value.length() > 0)
                        switch (key) {
                        case id:
                            setId(value);
                            break;
                        default:
                            AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                            break;
                        }
                }
            }
        }
    }

    public static final Parcelable.Creator<Gcm> CREATOR
            = new GcmCreator();

}
