/*
 * An IQ stanza whose child element is an empty ping element in the urn:xmpp:ping namespace.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.packet.IQ;

class PingPacket extends IQ {

	public PingPacket() {}
	
	@Override
	public String getChildElementXML() {
		return "<ping xmlns=\"urn:xmpp:ping\"/>";
	}

}
