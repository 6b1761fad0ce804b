package kr.co.welvimex.couplevow.xmpp;

import org.xmlpull.v1.XmlPullParser;

final class PingPacketProvider implements b.b.a.e.b_2 {

	/**
	 * Ping carries no payload, so the parser content is ignored.
	 */
	@Override
	public b.b.a.d.d a_(XmlPullParser xpp) {
		return new PingPacket();
	}

}
