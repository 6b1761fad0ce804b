// Stand-in for the obfuscated XMPP library's Roster; delegates to Smack 3.2.1.
package b.b.a;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

public class af {
	final Roster r;

	af(Roster r) {
		this.r = r;
	}

	public static void a(al mode) {
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.valueOf(mode.name()));
	}

	public Collection<am> c() {
		Collection<am> list = new ArrayList<am>();
		for (RosterEntry e : r.getEntries()) {
			list.add(new am(e));
		}
		return list;
	}

	public am b(String user) {
		RosterEntry e = r.getEntry(user);
		return e == null ? null : new am(e);
	}

	public void a(am entry) throws ax {
		try {
			r.removeEntry(entry.e);
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}

	public void a(String jid, String name, String[] groups) throws ax {
		try {
			r.createEntry(jid, name, groups);
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}

	public void a(ao listener) {
		r.addRosterListener(listener);
	}
}
