package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

class PingListener implements b.b.a.p {
	final XmppManager manager;

	PingListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(b.b.a.d.m packet) {
		AppLogger.verboseTrace("Xmpp", "### IN ping: " + packet.f());
		manager.schedulePing(600);

		final PingPacket ping = (PingPacket) packet;
		final PingResponse ack = new PingResponse(ping);
		manager.connection.a(ack);
		AppLogger.verboseTrace("Xmpp", "### OUT pong: " + ack.f());

	}
}
