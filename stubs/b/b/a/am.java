// Stand-in for the obfuscated XMPP library's RosterEntry; delegates to Smack 3.2.1.
package b.b.a;

import org.jivesoftware.smack.RosterEntry;

public class am {
	final RosterEntry e;

	am(RosterEntry e) {
		this.e = e;
	}

	/** The entry's JID. */
	public String a() {
		return e.getUser();
	}

	public b.b.a.d.z d() {
		return b.b.a.d.z.valueOf(e.getType().name());
	}
}
