/*
 * Holds a device platform as a push message. The platform is stored as a DevicePlatform name
 * string under the GcmField type key of the PushInfo store, and any value that cannot be parsed
 * maps to DevicePlatform.undefined. The <Device> element is read and written only from protocol
 * version 1 upward; older versions log an error and produce nothing.
 */
package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

import org.xmlpull.v1.XmlPullParser;

public class Device extends PushInfo implements Parcelable {

    public Device() { }

    public Device(PushChannel channel, XmlPullParser parser, int version) {
        parseXml(channel, parser, version);
    }

    Device(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * An empty or unknown stored string makes valueOf throw, and the catch turns that into
     * undefined, so callers never get an exception or null here.
     */
    public DevicePlatform getPlatform() {
        DevicePlatform type;
        try {
            type = DevicePlatform.valueOf(super.getStringOr(GcmField.type.name(), ""));
        } catch(Exception e) {
            type = DevicePlatform.undefined;
        }
        return type;
    }

    public void setType(DevicePlatform type) {
        super.setString(GcmField.type.name(), type.name());
    }

    /**
     * Accepts only the exact, case-sensitive enum constant name. Anything else, including null, is
     * stored as undefined and overwrites any previous platform.
     */
    public void setType(String type) {
        try {
            setType(DevicePlatform.valueOf(type));
        } catch(Exception e) {
            setType(DevicePlatform.undefined);
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.Device;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        // Version 0 gets an empty string back, so callers must treat "" as no output.
        if (version >= 1) {
            StringBuffer xml = new StringBuffer();
            xml.append("<").append(getType().name());
            for (GcmField key : GcmField.values()) {
                String value = null;
                switch (key) {
                case type:
                    DevicePlatform platform = getPlatform();
                    // An undefined platform is left out, giving just <Device />.
                    if (platform != DevicePlatform.undefined) {
                        value = platform.name();
                    }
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
        AppLogger.error("push", "This protocol version is not support. version: " + version);
        return "";
    }

    private void parseXml(PushChannel channel, XmlPullParser parser, int version) {
        // Unlike CurrentLocation, the tag name here must match with exact case; a different
        // element leaves the platform unset.
        if (parser.getName().equals(getType().name())) {
            if (version < 1) {
                AppLogger.error("push", "This protocol version is not support. version: " + version);
            } else {
                for (GcmField key : GcmField.values()) {
                    String value = parser.getAttributeValue(null, key.name());
                    // Empty attributes are skipped, and an unknown platform name still becomes
                    // undefined through setType(String).
                    if (value != null && value.length() > 0)
                        switch (key) {
                        case type:
                            setType(value);
                            break;
                        default:
                            AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                            break;
                        }
                }
            }
        }
    }

    public static final Parcelable.Creator<Device> CREATOR
            = new DeviceCreator();
}
