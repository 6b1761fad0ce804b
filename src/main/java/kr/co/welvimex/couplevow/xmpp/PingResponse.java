/*
 * Builds the RESULT IQ that answers a PingPacket: it reuses the packet ID and swaps the to and
 * from addresses.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.packet.IQ;

class PingResponse extends IQ {

	public PingResponse(PingPacket packet) {
		setType(IQ.Type.RESULT);
		setPacketID(packet.getPacketID());
		setTo(packet.getFrom());
		setFrom(packet.getTo());
	}	
	
	@Override
	public String getChildElementXML() {
        // A null child element leaves the result IQ with an empty body.
        return null;
	}

}
