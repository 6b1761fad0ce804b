/*
 * Reads a Push extension from the stream and wraps it in a PushPacket. The parser moves forward
 * one event at a time until it reaches a Push start tag. It then picks a protocol version and
 * builds a PushContainer from the parser at that position.
 */
package kr.co.welvimex.couplevow.xmpp;

import java.io.IOException;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.PushChannel;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class PushPacketParser implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser xpp)
			throws IOException, XmlPullParserException {
    	
    	boolean done = false;
    	PushContainer container = null;
        // Checks each event in turn and calls next only until the Push start tag is found, so
        // PushContainer receives the parser sitting on that tag.
        while (!done) {
        	switch( xpp.getEventType() ) {
	        	case XmlPullParser.START_TAG:
	                if (xpp.getName().equals(MessageType.Push.name())) {
	                	// With an admin attribute, the version comes from ver: for example, admin
	                	// with ver="2" gives version 2. Without admin, the version comes from
	                	// XmppManager.pushVersion, which PresenceListener sets.
	                	String admin = xpp.getAttributeValue(null, "admin");
	                	if (admin != null) {
	                		admin = xpp.getAttributeValue(null, "ver");
	                		// If admin is present but ver is missing, container stays null. A ver
	                		// that isn't numeric makes parseInt throw NumberFormatException.
	                		if (admin != null)
	                			container = new PushContainer(PushChannel.Xmpp, Integer.parseInt(admin), xpp);
	                	} else
	                		container = new PushContainer(PushChannel.Xmpp, XmppManager.pushVersion, xpp);
	                	
	                	done = true;
	                }
	                break;
        	}
        	if (!done) {
        		xpp.next();
        	}
        }

		// The container can be null here, in the case where admin is present without ver.
		return new PushPacket(container);
	}

}
