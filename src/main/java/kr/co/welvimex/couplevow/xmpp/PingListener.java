/*
 * Answers server-initiated ping IQs. Each incoming ping re-arms the local ping timer, and a
 * PingResponse built from it is sent back.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class PingListener implements PacketListener {
	final XmppManager manager;

	PingListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void processPacket(Packet packet) {
		AppLogger.verboseTrace("Xmpp", "### IN ping: " + packet.toXML());
		manager.schedulePing(600);

		final PingPacket ping = (PingPacket) packet;
		final PingResponse ack = new PingResponse(ping);
		// The listener is attached only after login, so it runs on the live session.
		manager.connection.sendPacket(ack);
		AppLogger.verboseTrace("Xmpp", "### OUT pong: " + ack.toXML());

	}
}
