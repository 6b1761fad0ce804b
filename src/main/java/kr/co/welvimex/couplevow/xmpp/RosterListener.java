package kr.co.welvimex.couplevow.xmpp;

import b.b.a.af;
import b.b.a.am;
import b.b.a.ao;
import b.b.a.d.z;
import b.b.a.h.u;

import java.util.Collection;

import kr.co.welvimex.couplevow.debug.CallLogCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.util.AppLogger;

class RosterListener implements ao {
	final XmppManager manager;

	RosterListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(Collection<String> addresses) {
		af roster = manager.connection.m();
		if (roster != null) {
			am entry = roster
					.b(addresses.iterator().next());

			if (entry != null) {
				CallLogCallback.log("ccc", "xmpp client roster added -> type:"
						+ entry.d() + ", " + entry.a());
				AppLogger.verboseTrace("Xmpp", "### roster added type: "
						+ entry.d() + ", " + entry.a());

				String userId = u.c(entry.a());
				String realm = u.d(entry.a());
				if (entry.d() == z.from) {
					try {
						manager.addContact(userId, realm);
					}
					catch (ErrorException e) {
						AppLogger.error("Xmpp", "Exception: " + e);
					}
				} else if (entry.d() == z.both) {
					if (manager.callback != null) {
						manager.callback.onPresenceChanged(userId, realm);
					}
				} else if (entry.d() == z.none) {
					if (manager.callback != null) {
						manager.callback.onNotification(userId, realm);
					}
				}
			}
		}
	}

	@Override
	public void b(Collection<String> addresses) {

		if (manager.callback != null) {

			final String from = addresses.iterator().next();

			if (from != null) {
				final String userId = u.c(from);
				final String realm = u.d(from);
				manager.callback.onChatMessage(userId, realm);
			}
		}
	}

	@Override
	public void c(Collection<String> addresses) {
		af roster = manager.connection.m();
		if (roster != null) {
			am entry = roster
					.b(addresses.iterator().next());
			if (entry != null) {
				CallLogCallback.log("ccc", "xmpp client roster updated -> type:"
						+ entry.d() + ", " + entry.a());
				if (entry.d() == z.both) {
					if (manager.callback != null) {
						String userId = u.c(entry.a());
						String realm = u.d(entry.a());
						manager.callback.onPresenceChanged(userId, realm);
					}
				} else if (entry.d() == z.none) {
					if (manager.callback != null) {
						String userId = u.c(entry.a());
						String realm = u.d(entry.a());
						manager.callback.onNotification(userId, realm);
					}

				}

				else if (entry.d() == z.from) {
					try {
						String userId = u.c(entry.a());
						String realm = u.d(entry.a());

						manager.addContact(userId, realm);
					}
					catch (ErrorException e) {
						AppLogger.error("Xmpp", "Exception: " + e);
					}

				}
			}
		}
	}
}
