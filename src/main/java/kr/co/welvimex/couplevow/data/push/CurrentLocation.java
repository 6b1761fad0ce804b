/*
 * Models one location report as a push message. Every value (type code, time, coordinates,
 * accuracy, history flag, address, provider) lives in the key-value store inherited from PushInfo
 * under LocationField names, so the accessors, the Parcel methods and the XML code all read and
 * write the same entries. Values come in through the constructors and setters, from an
 * XmlPullParser positioned on a start tag, or from a Parcel. They go out as protocol XML through
 * toXml, or as a Baidu BDLocation through toBDLocation. The protocol version picks between two XML
 * layouts, so both ends must use the same version for a value to round-trip.
 */
package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

import org.xmlpull.v1.XmlPullParser;

public class CurrentLocation extends PushInfo implements Parcelable {

    /**
     * Builds a location whose time is -1 to mark an unknown moment. getTime returns that -1 as is,
     * and version 0 XML still writes time="-1" because that layout drops only empty strings.
     */
    public static CurrentLocation createUnknownTime() {
        CurrentLocation object = new CurrentLocation();
        object.setTime(-1);
        return object;
    }

    /**
     * Every constructor except the int one stores location type 1, the same value getLocationType
     * falls back to when nothing is stored.
     */
    public CurrentLocation() { setType(1); }

    /**
     * Stores the caller's type code instead of 1 and sets no other field, so the other getters
     * return their defaults (0, false or "").
     */
    public CurrentLocation(int type) { setType(type); }

    public CurrentLocation(long time, double latitude, double longitude, int accuracy, String address, String provider) {
        setType(1);
        setTime(time);
        setLatitude(latitude);
        setLongitude(longitude);
        setAccuracy(accuracy);
        // setAddress only stores the address string as given.
        setAddress(address);
        setProvider(provider);
    }

    /**
     * Reads attributes from the element the parser points at. If the element name does not match
     * the version's tag, nothing is read and the object keeps type 1 with defaults. A malformed
     * number makes the constructor throw NumberFormatException.
     */
    public CurrentLocation(PushChannel channel, XmlPullParser parser, int version) {
        setType(1);
        parseXml(channel, parser, version);
    }

    /**
     * Package-private, so only code in this package can rebuild an instance from a Parcel. All
     * state comes back through PushInfo.readFromParcel, matching writeToParcel below.
     */
    CurrentLocation(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Distinct from getType(): this is the numeric location type kept in the store, while
     * getType() returns the message kind.
     */
    public int getLocationType() {
        return super.getIntOr(LocationField.type.name(), 1);
    }

    /**
     * Writes the int location type only; it has no effect on the MessageType returned by
     * getType().
     */
    public void setType(int type) {
        super.setInt(LocationField.type.name(), type);
    }

    /**
     * Defaults to 0 when unset, while createUnknownTime stores -1. toBDLocation passes the value
     * to java.util.Date, which treats it as epoch milliseconds.
     */
    public long getTime() {
        return super.getLongOr(LocationField.time.name(), 0L);
    }

    public void setTime(long time) {
        super.setLong(LocationField.time.name(), time);
    }

    public double getLatitude() { return super.getDoubleOr(LocationField.latitude.name(), 0); }

    public void setLatitude(double latitude) {
        super.setDouble(LocationField.latitude.name(), latitude);
    }

    public double getLongitude() { return super.getDoubleOr(LocationField.longitude.name(), 0); }

    public void setLongitude(double longitude) {
        super.setDouble(LocationField.longitude.name(), longitude);
    }

    public int getAccuracy() {
        return super.getIntOr(LocationField.accuracy.name(), 0);
    }

    public void setAccuracy(int accuracy) {
        super.setInt(LocationField.accuracy.name(), accuracy);
    }

    /**
     * This flag switches getType() between the Location and CurrentLocation message kinds, and it
     * emits move="1" in the later-protocol XML.
     */
    public boolean isHistory() {
        return super.getBooleanOr(LocationField.history.name(), false);
    }

    public void setHistory(boolean isHistory) {
        super.setBoolean(LocationField.history.name(), isHistory);
    }

    public String getAddress() {
        return super.getStringOr(LocationField.address.name(), "");
    }

    public void setAddress(String address) {
        super.setString(LocationField.address.name(), address);
    }

    public String getProvider() {
        return getStringOr(LocationField.provider.name(), "");
    }

    public void setProvider(String provider) {
        setString(LocationField.provider.name(), provider);
    }

    /**
     * Chosen from the history flag alone, whatever the protocol version. toXml picks its element
     * name from the version instead, so the two can differ.
     */
    @Override
    public MessageType getType() {
        return isHistory() ? MessageType.Location : MessageType.CurrentLocation;
    }

    // Protocol version 0 uses the <CurrentLocation> element, later versions use <Location>.
    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        StringBuffer xml = new StringBuffer();
        if (version == 0) {
            // A Get request carries only the type attribute; for example, type 1 gives
            // <CurrentLocation type="1" />.
            if (op == DataOperation.Get) {
                xml.append("<").append(MessageType.CurrentLocation.name());
                xml.append(" ").append(LocationField.type.name()).append("=").append("\"").append(getLocationType()).append("\"");
                xml.append(" />");
            } else {
                xml.append("<").append(MessageType.CurrentLocation.name());
                // Attributes come out in LocationField declaration order.
                for (LocationField key : LocationField.values()) {
                    // type, time, latitude and longitude always yield non-empty text and so are
                    // always written. accuracy appears only when positive, history only when true,
                    // and address and provider only when non-empty.
                    String value = null;
                    switch (key) {
                    case type:
                        value = String.valueOf(getLocationType());
                        break;
                    case time:
                        value = String.valueOf(getTime());
                        break;
                    case latitude:
                        value = String.valueOf(getLatitude());
                        break;
                    case longitude:
                        value = String.valueOf(getLongitude());
                        break;
                    case accuracy:
                        int accuracy = getAccuracy();
                        if (accuracy > 0) value = String.valueOf(accuracy);
                        break;
                    case history:
                        if (isHistory()) value = "true";
                        break;
                    case address:
                        value = getAddress();
                        break;
                    case provider:
                        value = getProvider();
                        break;
                    default:
                        AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                        break;
                    }
    
                    // Attribute values pass through PushContainer.escapeXml; attribute names come
                    // straight from the enum.
                    if (value != null && value.length() > 0)
                        xml.append(" ").append(key.name()).append("=").append("\"")
                        .append(PushContainer.escapeXml(value))
                        .append("\"");
                }
                xml.append(" />");
            }        
        } else {
            // Same Get form as version 0, but under the Location element.
            if (op == DataOperation.Get) {
                xml.append("<").append(MessageType.Location.name());
                xml.append(" ").append(LocationField.type.name()).append("=").append("\"").append(getLocationType()).append("\"");
                xml.append(" />");
            } else {
                // Unlike version 0, every attribute here is written even when empty or zero, and
                // type is not written at all. For example, time 1000, latitude 37.5, longitude
                // 127.0, accuracy 0 and an empty address and provider give <Location time="1000"
                // latitude="37.5" longitude="127.0" accuracy="0" address="" provider="" />.
                xml.append("<").append(MessageType.Location.name());
                xml.append(" ").append(LocationField.time.name() + "=").append("\"")
                        .append(PushContainer.escapeXml(String.valueOf(getTime())))
                        .append("\"");
                xml.append(" ").append(LocationField.latitude.name() + "=").append("\"")
                        .append(PushContainer.escapeXml(String.valueOf(getLatitude())))
                        .append("\"");
                xml.append(" ").append(LocationField.longitude.name() + "=").append("\"")
                        .append(PushContainer.escapeXml(String.valueOf(getLongitude())))
                        .append("\"");
                xml.append(" ").append(LocationField.accuracy.name() + "=").append("\"")
                        .append(PushContainer.escapeXml(String.valueOf(getAccuracy())))
                        .append("\"");
                xml.append(" ").append(LocationField.address.name() + "=").append("\"")
                        .append(PushContainer.escapeXml(getAddress()))
                        .append("\"");
                xml.append(" ").append(LocationField.provider.name() + "=").append("\"")
                .append(PushContainer.escapeXml(getProvider()))
                .append("\"");
                 // In this layout the history flag travels as move="1", written only when true;
                 // parseXml maps it back.
                 if (isHistory()) {
                    xml.append(" ").append("move" + "=").append("\"")
                            .append(PushContainer.escapeXml("1"))
                            .append("\"");
                }
                xml.append(" />");
            }
        }
        return xml.toString();
    }

    private void parseXml(PushChannel channel, XmlPullParser parser, int version) {
        if (version == 0) {
            // Tag names are compared ignoring case; a different element leaves every field
            // untouched.
            if (parser.getName().equalsIgnoreCase(MessageType.CurrentLocation.name())) {
                for (LocationField field : LocationField.values()) {
                    String value = parser.getAttributeValue(null, field.name());
                    // Empty attributes are skipped, so they keep their earlier or default values
                    // instead of failing to parse.
                    if (value != null && value.length() > 0) {
                        switch (field) {
                        case type:
                            setType(Integer.parseInt(value));
                            break;
                        case time:
                            setTime(Long.parseLong(value));
                            break;
                        case latitude:
                            setLatitude(Double.parseDouble(value));
                            break;
                        case longitude:
                            setLongitude(Double.parseDouble(value));
                            break;
                        case accuracy:
                            setAccuracy(Integer.parseInt(value));
                            break;
                        case history:
                            // Any value other than exactly "true" leaves history false.
                            if (value.equals("true")) setHistory(true);
                            break;
                        case address:
                            setAddress(value);
                            break;
                        case provider:
                            setProvider(value);
                            break;
                        default:
                            AppLogger.error("push", "This key(" + field.name() + ") is undefined.");
                            break;
                        }
                    }
                }
            }
        } else {
            if (parser.getName().equalsIgnoreCase(MessageType.Location.name())) {
                // Here a present but empty attribute is not skipped. An empty type, time,
                // latitude, longitude or accuracy throws NumberFormatException, while an empty
                // address or provider is stored as "".
                String value = parser.getAttributeValue(null, LocationField.type.name());
                if (value != null) setType(Integer.parseInt(value));
                value = parser.getAttributeValue(null, LocationField.time.name());
                if (value != null) setTime(Long.parseLong(value));
                value = parser.getAttributeValue(null, LocationField.latitude.name());
                if (value != null) setLatitude(Double.parseDouble(value));
                value = parser.getAttributeValue(null, LocationField.longitude.name());
                if (value != null) setLongitude(Double.parseDouble(value));
                value = parser.getAttributeValue(null, LocationField.accuracy.name());
                if (value != null) setAccuracy(Integer.parseInt(value));
                value = parser.getAttributeValue(null, LocationField.address.name());
                if (value != null) setAddress(value);
                value = parser.getAttributeValue(null, LocationField.provider.name());
                if (value != null) setProvider(value);
                value = parser.getAttributeValue(null, "move");
                // Only "1" sets history to true and any other present value sets it to false; a
                // missing move attribute leaves it unchanged.
                if (value != null) setHistory((value.equals("1") ? true : false));
            }
        }
    }

    /**
     * Parcelable creator that Android requires to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CurrentLocation> CREATOR
            = new CurrentLocationCreator();
    /**
     * Copies coordinates, address and time into a new Baidu BDLocation, with the int accuracy
     * becoming the radius. The time is formatted in the device's default time zone and locale, so
     * the same millisecond value can give different strings on different devices; an unset time of
     * 0 becomes the epoch instant in that zone.
     */
    public BDLocation toBDLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        location.setRadius(getAccuracy());
        location.setAddrStr(getAddress());
        // A fresh SimpleDateFormat per call avoids sharing one across threads, since the class is
        // not thread-safe.
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        location.setTime(form.format(new Date(getTime())).toString());
        return location;
    }
}
