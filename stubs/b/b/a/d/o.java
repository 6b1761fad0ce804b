// Stand-in for the obfuscated XMPP library's Presence; is a Smack 3.2.1 Presence.
package b.b.a.d;

import org.jivesoftware.smack.packet.Presence;

public class o extends Presence implements m {
	public o(q type) {
		super(Presence.Type.valueOf(type.name()));
	}

	public q a() {
		return q.valueOf(getType().name());
	}
}
