/*
 * Handles incoming Message stanzas. Each arrival schedules another ping. A non-error message then
 * has its co:data extension unpacked into a PushContainer, stamped with addressing parts taken
 * from the stanza, and passed to the manager's callback.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

class MessageListener implements PacketListener {
	final XmppManager manager;

	MessageListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void processPacket(Packet packet) {
		// Incoming traffic re-arms the ping 600 seconds (600000 ms) out.
		manager.schedulePing(600);

		Message m = (Message) packet;
		if (m.getType() != Message.Type.error) {
			final PushPacket pk = (PushPacket) packet
					.getExtension("co:data");

			final PushContainer data = pk.getContainer();

			if (data != null) {

				final String from = StringUtils.parseName(packet
						.getTo());
				final String to = StringUtils.parseName(packet.getFrom());
				final String domain = StringUtils.parseServer(m.getFrom());
				final String resource = StringUtils.parseResource(m.getFrom());

				// A container without its own id takes the stanza's packet id.
				if (!data.hasId()) {
					data.setId(m.getPacketID());
				}

				// Despite the local names, the container's to gets the recipient's node and its
				// from gets the sender's node.
				data.setTo(from);
				data.setFrom(to);
				data.setDomain(domain);
				data.setResource(resource);

				AppLogger.debug("Xmpp", manager.formatPushLog(">>>", data));

				if (manager.callback != null) {
					manager.callback.onPushReceived(data);
				}
			} else {
				AppLogger.verboseTrace("Xmpp", "### IN message: " + packet.toXML());
			}
		}
	}
}
