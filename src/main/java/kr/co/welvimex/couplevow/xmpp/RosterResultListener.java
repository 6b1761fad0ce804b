/*
 * Watches roster IQs and tells the callback when one arrives with no items. A roster with at least
 * one item is ignored.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.RosterPacket;

class RosterResultListener implements PacketListener {
	final XmppManager manager;

	RosterResultListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void processPacket(Packet packet) {
		if (((RosterPacket) packet).getRosterItems().size() > 0) {
			return;
		}

		if (manager.callback != null) {
			manager.callback.onRosterEmpty();
		}
	}
}
