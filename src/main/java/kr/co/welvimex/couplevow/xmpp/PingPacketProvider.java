/*
 * Turns an incoming ping IQ into a PingPacket without reading anything from the parser.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

final class PingPacketProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser xpp) {
		return new PingPacket();
	}

}
