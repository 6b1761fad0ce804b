/*
 * Represents an error push message made of a PushErrorCode and a text message, both stored as
 * strings in the PushInfo store. Unlike the other messages, the text is carried as the element's
 * content rather than as an attribute, so toXml and parseXml both handle the msg field apart from
 * the attribute loop. Unknown codes read back as PushErrorCode.Undefined and are left out when
 * written.
 */
package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

import org.xmlpull.v1.XmlPullParser;

public class Error extends PushInfo implements Parcelable {

    public Error() { }

    public Error(PushErrorCode code, String message) {
        setCode(code);
        setMessage(message);
    }

    public Error(PushChannel channel, XmlPullParser parser, int version) {
        parseXml(channel, parser, version);
    }

    Error(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public void setCode(PushErrorCode code) {
        super.setString(ErrorInfoField.code.name(), code.name());
    }

    /**
     * An unknown name is only logged: the code already stored, if any, stays in place rather than
     * becoming Undefined.
     */
    public void setCode(String code) {
        try {
            setCode(PushErrorCode.valueOf(code));
        } catch (Exception e) {
            AppLogger.error("push", "This code (" + code + ") is undefined.");
        }
    }

    /**
     * Any exception while reading or converting the stored name yields Undefined instead of
     * propagating.
     */
    public PushErrorCode getCode() {
        PushErrorCode code;
        try {
            code = PushErrorCode.valueOf(super.getString(ErrorInfoField.code.name()));
        } catch (Exception e) {
            code = PushErrorCode.Undefined;
        }

        return code;
    }

    public void setMessage(String message) {
        super.setString(ErrorInfoField.msg.name(), message);
    }

    public String getMessage() {
        return super.getStringOr(ErrorInfoField.msg.name(), "");
    }

    @Override
    public MessageType getType() {
        return MessageType.Error;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        StringBuffer xml = new StringBuffer();
        xml.append("<").append(getType().name());
        for (ErrorInfoField key : ErrorInfoField.values()) {
            String value = null;
            switch (key) {
            case code:
                PushErrorCode code = getCode();
                if (code != PushErrorCode.Undefined) {
                    value = code.name();
                }
                break;
            case msg:
                // msg is never written as an attribute; continue skips the append check, and the
                // message goes out as element content below.
                continue;
            default:
                AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                break;
            }

            if (value != null && value.length() > 0)
                xml.append(" ").append(key.name()).append("=")
                        .append("\"").append(PushContainer.escapeXml(value)).append("\"");
        }

        // A non-empty message produces a full element, such as <Error code="NAME">busy</Error>
        // where NAME is the code's enum name. Otherwise the element is self-closed, and an
        // Undefined code with no message leaves just <Error />.
        final String message = getMessage();
        if (message != null && message.length() > 0) {
            xml.append(">").append(PushContainer.escapeXml(message))
                    .append("</").append(getType().name()).append(">");
        } else {
            xml.append(" />");
        }

        return xml.toString();
    }

    private void parseXml(PushChannel channel, XmlPullParser parser, int version) {
        if (parser.getName().equals(getType().name())) {
            for (ErrorInfoField key : ErrorInfoField.values()) {
                String value = parser.getAttributeValue(null, key.name());
                if (value != null && value.length() > 0)
                    switch (key) {
                    case code:
                        setCode(value);
                        break;
                    case msg:
                        // A msg attribute, if present, is ignored; the element's text content is
                        // the only source of the message.
                        continue;
                    default:
                        AppLogger.error("push", "This key(" + key.name() + ") is undefined.");
                        break;
                    }
            }

            try {
                StringBuffer message = new StringBuffer();
                // A start tag and its own END_TAG report the same depth, so the end tags of nested
                // child elements, which sit deeper, do not stop the loop.
                final int currentDepth = parser.getDepth();

                // Collect the element's text up to its own end tag.
                while (true) {
                    // Text is gathered from each event until the closing tag. Afterwards the
                    // parser sits on this element's END_TAG, not on the start tag the caller
                    // passed in.
                    int event = parser.next();
                    if ((event == XmlPullParser.END_TAG)
                            && (parser.getDepth() == currentDepth)) {
                        break;
                    }
                    message.append(parser.getText());
                }
                // An empty body leaves any earlier message untouched.
                if (message.length() > 0) setMessage(message.toString());
            } catch (Exception e) {
                // A parse error is logged and swallowed: text collected before it is discarded,
                // and the code already set stays.
                AppLogger.error("push", "Exception", e);
            }
        }
    }

    public static final Parcelable.Creator<Error> CREATOR
            = new ErrorCreator();
}
