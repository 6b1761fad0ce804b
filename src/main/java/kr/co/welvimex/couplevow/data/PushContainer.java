/*
 * Holds one push as DataMap entries (op, id, ver and the XMPP address fields) plus a separate list
 * of PushInfo items. A container is built in code from an operation and an optional item, parsed
 * from a <Push> element, or restored from a Parcel. toXml writes the element back and hands each
 * item the container's operation and version, so every item renders for the same protocol version.
 * Because the items sit outside the DataMap entries, the parcel methods write and read them after
 * the base entries, and the order of the two steps must match.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import kr.co.welvimex.couplevow.data.push.Ack;
import kr.co.welvimex.couplevow.data.push.CallLogBuyItem;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.Device;
import kr.co.welvimex.couplevow.data.push.DiaryAlarm;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.Gcm;
import kr.co.welvimex.couplevow.data.push.PushChannel;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.data.push.SmsFilter;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.data.push.ZoneAlarm;
import kr.co.welvimex.util.AppLogger;

/**
 * One push to the partner: an operation and its items, plus the id and the addresses (to, from,
 * domain, resource) of the XMPP message that carries it. Over XMPP it travels as
 * <Push xmlns="co:data" id=".." op="Get|Set" ver="N">items</Push>; the addresses come from the
 * message stanza, not from this element.
 */
public class PushContainer extends DataMap implements Parcelable {

	/**
	 * Keys of the DataMap entries; ID, OP and VER are also the attribute names that toXml writes
	 * and the parsing constructor reads.
	 */
	private static final String ID = "id", OP = "op", VER = "ver", TO = "to", FROM = "from",
			DOMAIN = "domain", RESOURCE = "resource";

	/**
	 * Kept outside the DataMap entries, so DataMap's parcel code does not carry it; the parcel
	 * overrides below handle it.
	 */
	private final List<PushInfo> items = new ArrayList<PushInfo>();

	/**
	 * The version is not set here, so getVersion returns 0 until setVersion is called; a null item
	 * leaves the list empty.
	 */
	public PushContainer(DataOperation op, PushInfo item) {
		setString(OP, op.name());
		if (item != null)
			items.add(item);
	}

	/**
	 * Converts by constant name, so PushAction and DataOperation must keep matching names;
	 * otherwise valueOf throws IllegalArgumentException.
	 */
	public PushContainer(PushAction action, PushInfo item) {
		this(DataOperation.valueOf(action.name()), item);
	}

	/**
	 * Reads a <Push> element; xpp is on its start tag and is left on its end tag. A ver attribute
	 * overrides the given protocol version. Child elements are read by the item class of their name;
	 * unknown ones, and items that fail to parse, are skipped.
	 */
	public PushContainer(PushChannel channel, int version, XmlPullParser xpp) {
		// For example, ver="3" with a version argument of 2 stores 3; text that is not a number is
		// logged and the argument is kept.
		String value = xpp.getAttributeValue(null, VER);
		if (value != null) {
			try {
				version = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				AppLogger.error("push", "Invalid version: " + value);
			}
		}
		setVersion(version);
		// A missing id attribute gives null, and DataMap.put removes the key for null, so hasId
		// then returns false.
		setId(xpp.getAttributeValue(null, ID));
		value = xpp.getAttributeValue(null, OP);
		// A missing op makes valueOf throw NullPointerException and an unknown one throws
		// IllegalArgumentException; catching Exception sends both cases to Set.
		try {
			setString(OP, DataOperation.valueOf(value).name());
		} catch (Exception e) {
			setString(OP, DataOperation.Set.name());
		}

		try {
			// This is the depth of the <Push> start tag; the loop stops at the end tag of the same
			// depth, which leaves xpp on </Push>.
			final int depth = xpp.getDepth();
			while (true) {
				int event = xpp.next();
				if (event == XmlPullParser.END_DOCUMENT
						|| (event == XmlPullParser.END_TAG && xpp.getDepth() == depth))
					break;
				// Only direct children (depth + 1) become items; this loop passes over start tags
				// at deeper levels.
				if (event == XmlPullParser.START_TAG && xpp.getDepth() == depth + 1) {
					try {
						PushInfo item = createItem(channel, xpp, version);
						if (item != null)
							items.add(item);
						else
							AppLogger.error("push", "Unknown item: " + xpp.getName());
					} catch (RuntimeException e) {
						// Catching here lets one bad item be logged while the loop goes on to the
						// following siblings instead of losing them.
						AppLogger.error("push", "Invalid item: " + xpp.getName(), e);
					}
				}
			}
		} catch (Exception e) {
			// XML or I/O errors from next() end the parse, and the items already added are kept.
			AppLogger.error("push", "Exception", e);
		}
	}

	PushContainer(Parcel in) {
		// Calls the override below, so the item list is restored as well as the entries.
		readFromParcel(in);
	}

	/**
	 * Element names outside MessageType return null. Names in the enum that have no item class,
	 * such as Push or ReqApp, also return null. Both CurrentLocation and Location are built as
	 * CurrentLocation.
	 */
	private static PushInfo createItem(PushChannel channel, XmlPullParser xpp, int version) {
		MessageType type;
		try {
			type = MessageType.valueOf(xpp.getName());
		} catch (IllegalArgumentException e) {
			return null;
		}
		switch (type) {
		case CurrentLocation:
		case Location:
			return new CurrentLocation(channel, xpp, version);
		case Device:
			return new Device(channel, xpp, version);
		case DiaryAlarm:
			return new DiaryAlarm(channel, xpp, version);
		case Error:
			return new Error(channel, xpp, version);
		case Gcm:
			return new Gcm(channel, xpp, version);
		case Ack:
			return new Ack(channel, xpp, version);
		case ZoneAlarm:
			return new ZoneAlarm(channel, xpp, version);
		case Zone:
			return new Zone(channel, xpp, version);
		case SmsFilter:
			return new SmsFilter(channel, xpp, version);
		case CallLogBuyItem:
			return new CallLogBuyItem(channel, xpp, version);
		case Config:
			return new Config(channel, xpp, version);
		default:
			return null;
		}
	}

	/** Escapes the five XML special characters; null gives "". */
	public static String escapeXml(String text) {
		if (text == null)
			return "";
		// For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;; all other characters are copied
		// unchanged.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The id attribute appears only when it is non-empty. op and ver are always written, with ver
	 * defaulting to 0. The to, from, domain and resource fields are not written. Example: op Get,
	 * version 2, id "7" gives <Push xmlns="co:data" id="7" op="Get" ver="2">…</Push>.
	 */
	public String toXml(PushChannel channel) {
		final DataOperation op = getOperation();
		final int version = getVersion();
		StringBuffer xml = new StringBuffer();
		xml.append("<").append(MessageType.Push.name()).append(" xmlns=\"co:data\"");
		if (hasId())
			xml.append(" ").append(ID).append("=\"").append(escapeXml(getId())).append("\"");
		xml.append(" ").append(OP).append("=\"").append(op.name()).append("\"");
		xml.append(" ").append(VER).append("=\"").append(version).append("\">");
		for (PushInfo item : items)
			xml.append(item.toXml(channel, op, version));
		return xml.append("</").append(MessageType.Push.name()).append(">").toString();
	}

	/**
	 * Returns the live list, so changes the caller makes also change this container.
	 */
	public List<PushInfo> getItems() {
		return items;
	}

	public void addItem(PushInfo item) {
		items.add(item);
	}

	/**
	 * A missing key gives valueOf(""), which throws; that case and any unknown name read as Set,
	 * the same fallback the parser uses.
	 */
	public DataOperation getOperation() {
		try {
			return DataOperation.valueOf(getStringOr(OP, ""));
		} catch (IllegalArgumentException e) {
			return DataOperation.Set;
		}
	}

	public DataOperation getCommand() {
		return getOperation();
	}

	public String getId() {
		return getStringOr(ID, "");
	}

	public void setId(String id) {
		setString(ID, id);
	}

	/**
	 * An id of "" counts as no id, the same as a missing key.
	 */
	public boolean hasId() {
		return getId().length() > 0;
	}

	public String getTo() {
		return getStringOr(TO, "");
	}

	public void setTo(String to) {
		setString(TO, to);
	}

	public void setFrom(String from) {
		setString(FROM, from);
	}

	public String getDomain() {
		return getStringOr(DOMAIN, "");
	}

	public void setDomain(String domain) {
		setString(DOMAIN, domain);
	}

	public String getResource() {
		return getStringOr(RESOURCE, "");
	}

	public void setResource(String resource) {
		setString(RESOURCE, resource);
	}

	public int getVersion() {
		return getIntOr(VER, 0);
	}

	public void setVersion(int version) {
		setInt(VER, version);
	}

	/** to@domain, with /resource when one is set; "" without a recipient. */
	public String getJid() {
		if (getTo().length() == 0)
			return "";
		String jid = getTo();
		if (getDomain().length() > 0)
			jid += "@" + getDomain();
		if (getResource().length() > 0)
			jid += "/" + getResource();
		return jid;
	}

	@Override
	public MessageType getType() {
		return MessageType.Push;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Goes through Parcel.writeList, so each item must be a type that Parcel.writeValue
		// accepts; readFromParcel reads it back after the base entries.
		dest.writeList(items);
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// readList appends to the list it is given, so the list is emptied first to avoid keeping
		// stale items.
		items.clear();
		// This class's loader is used to find the item classes and their CREATORs.
		in.readList(items, PushContainer.class.getClassLoader());
	}

	@Override
	public String toString() {
		// For example, "Push{op=Get, ver=2}[…]", with the items printed after the sorted entries.
		return super.toString() + items;
	}

	/**
	 * Parcelable needs this to unmarshal a container, including one nested in a DataMap through
	 * Parcel.writeValue.
	 */
	public static final Parcelable.Creator<PushContainer> CREATOR = new Parcelable.Creator<PushContainer>() {
		@Override
		public PushContainer createFromParcel(Parcel in) {
			return new PushContainer(in);
		}

		@Override
		public PushContainer[] newArray(int size) {
			return new PushContainer[size];
		}
	};
}
