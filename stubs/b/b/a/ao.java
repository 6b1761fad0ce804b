// Stand-in for the obfuscated XMPP library's RosterListener; is a Smack 3.2.1 RosterListener.
package b.b.a;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

public interface ao extends RosterListener {
	void a(Collection<String> added);

	void b(Collection<String> deleted);

	void c(Collection<String> updated);

	default void entriesAdded(Collection<String> addresses) {
		a(addresses);
	}

	default void entriesDeleted(Collection<String> addresses) {
		b(addresses);
	}

	default void entriesUpdated(Collection<String> addresses) {
		c(addresses);
	}

	default void presenceChanged(Presence presence) {
	}
}
