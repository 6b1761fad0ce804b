/*
 * Reacts to roster changes according to the entry's subscription type. A 'from' entry (the contact
 * is subscribed to us but we are not to them) is answered with addContact. 'both' and 'none'
 * entries are reported to the callback. Deletions are reported by user and realm. Only the first
 * address of each changed batch is examined.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket.ItemType;
import org.jivesoftware.smack.util.StringUtils;

import java.util.Collection;

import kr.co.welvimex.couplevow.debug.CallLogCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.util.AppLogger;

class RosterListener implements org.jivesoftware.smack.RosterListener {
	final XmppManager manager;

	RosterListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void entriesAdded(Collection<String> addresses) {
		Roster roster = manager.connection.getRoster();
		if (roster != null) {
			// Only the first address is looked up, and any others in the batch are ignored. An
			// empty collection would make next() throw NoSuchElementException.
			RosterEntry entry = roster
					.getEntry(addresses.iterator().next());

			if (entry != null) {
				CallLogCallback.log("ccc", "xmpp client roster added -> type:"
						+ entry.getType() + ", " + entry.getUser());
				AppLogger.verboseTrace("Xmpp", "### roster added type: "
						+ entry.getType() + ", " + entry.getUser());

				String userId = StringUtils.parseName(entry.getUser());
				String realm = StringUtils.parseServer(entry.getUser());
				if (entry.getType() == ItemType.from) {
					// addContact throws ErrorException when the session is offline or the roster
					// call fails; the error is logged and the event is dropped.
					try {
						manager.addContact(userId, realm);
					}
					catch (ErrorException e) {
						AppLogger.error("Xmpp", "Exception: " + e);
					}
				} else if (entry.getType() == ItemType.both) {
					if (manager.callback != null) {
						manager.callback.onSubscriptionBoth(userId, realm);
					}
				} else if (entry.getType() == ItemType.none) {
					if (manager.callback != null) {
						manager.callback.onSubscriptionNone(userId, realm);
					}
				}
			}
		}
	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {

		if (manager.callback != null) {

			// A deleted entry is no longer in the roster, so the address string is parsed directly
			// instead of looking up an entry.
			final String from = addresses.iterator().next();

			if (from != null) {
				final String userId = StringUtils.parseName(from);
				final String realm = StringUtils.parseServer(from);
				manager.callback.onRosterEntryDeleted(userId, realm);
			}
		}
	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {
		Roster roster = manager.connection.getRoster();
		if (roster != null) {
			RosterEntry entry = roster
					.getEntry(addresses.iterator().next());
			if (entry != null) {
				CallLogCallback.log("ccc", "xmpp client roster updated -> type:"
						+ entry.getType() + ", " + entry.getUser());
				// Updates use the same type-to-action mapping as additions, in a different order.
				// Entries of type 'to' and any other type are ignored.
				if (entry.getType() == ItemType.both) {
					if (manager.callback != null) {
						String userId = StringUtils.parseName(entry.getUser());
						String realm = StringUtils.parseServer(entry.getUser());
						manager.callback.onSubscriptionBoth(userId, realm);
					}
				} else if (entry.getType() == ItemType.none) {
					if (manager.callback != null) {
						String userId = StringUtils.parseName(entry.getUser());
						String realm = StringUtils.parseServer(entry.getUser());
						manager.callback.onSubscriptionNone(userId, realm);
					}

				}

				else if (entry.getType() == ItemType.from) {
					try {
						String userId = StringUtils.parseName(entry.getUser());
						String realm = StringUtils.parseServer(entry.getUser());

						manager.addContact(userId, realm);
					}
					catch (ErrorException e) {
						AppLogger.error("Xmpp", "Exception: " + e);
					}

				}
			}
		}
	}

	/**
	 * Presence changes are not acted on.
	 */
	@Override
	public void presenceChanged(Presence presence) {
	}
}
