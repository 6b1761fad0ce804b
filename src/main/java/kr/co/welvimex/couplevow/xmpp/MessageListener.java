package kr.co.welvimex.couplevow.xmpp;

import b.b.a.h.u;

import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

class MessageListener implements b.b.a.p {
	final XmppManager manager;

	MessageListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(b.b.a.d.m packet) {
		manager.schedulePing(600);

		b.b.a.d.h m = (b.b.a.d.h) packet;
		if (m.a() != b.b.a.d.l.error) {
			final PushPacket pk = (PushPacket) packet
					.j("co:data");

			final PushContainer data = pk.getContainer();

			if (data != null) {

				final String from = u.c(packet
						.i());
				final String to = u.c(packet.j());
				final String domain = u.d(m.j());
				final String resource = u.e(m.j());

				if (!data.hasId()) {
					data.setId(m.h());
				}

				data.setTo(from);
				data.setFrom(to);
				data.setDomain(domain);
				data.setResource(resource);

				AppLogger.debug("Xmpp", manager.formatPushLog(">>>", data));

				if (manager.callback != null) {
					manager.callback.onPushReceived(data);
				}
			} else {
				AppLogger.verboseTrace("Xmpp", "### IN message: " + packet.f());
			}
		}
	}
}
