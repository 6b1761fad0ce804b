package kr.co.welvimex.couplevow.data.push;

import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;

import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;

/**
 * One item of a PushContainer, written as an XML element named after getType() and read back by
 * the subclass's (PushChannel, XmlPullParser, int) constructor.
 */
public abstract class PushInfo extends DataMap implements Parcelable {

    public abstract String toXml(PushChannel channel, DataOperation op, int version);

    /** Appends key="value" for each key that holds a value. */
    protected void appendAttributes(StringBuffer xml, Enum<?>[] keys) {
        for (Enum<?> key : keys) {
            String value = getStringOr(key.name(), null);
            if (value != null)
                xml.append(" ").append(key.name()).append("=\"")
                        .append(PushContainer.escapeXml(value)).append("\"");
        }
    }

    /**
     * When the parser is on this item's start tag, stores each key's attribute as text; the typed
     * getters convert it.
     */
    protected void readAttributes(XmlPullParser parser, Enum<?>[] keys) {
        if (!getType().name().equals(parser.getName()))
            return;
        for (Enum<?> key : keys) {
            String value = parser.getAttributeValue(null, key.name());
            if (value != null)
                setString(key.name(), value);
        }
    }

    /** The element with the given keys as attributes, e.g. <Zone id="1" name="home" />. */
    protected String toXml(Enum<?>[] keys) {
        StringBuffer xml = new StringBuffer();
        xml.append("<").append(getType().name());
        appendAttributes(xml, keys);
        return xml.append(" />").toString();
    }
}
