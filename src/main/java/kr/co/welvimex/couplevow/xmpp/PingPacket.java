package kr.co.welvimex.couplevow.xmpp;

/**
 * Child element of an XEP-0199 ping IQ.
 */
class PingPacket extends b.b.a.d.d {

	public PingPacket() {}
	
	@Override
	public String a() {
		return "<ping xmlns=\"urn:xmpp:ping\"/>";
	}

}
