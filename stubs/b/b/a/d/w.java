// Stand-in for the obfuscated XMPP library's RosterPacket; is a Smack 3.2.1 RosterPacket.
package b.b.a.d;

import java.util.Collection;

import org.jivesoftware.smack.packet.RosterPacket;

public class w extends RosterPacket implements m {
	/** The roster items. */
	public Collection<RosterPacket.Item> c() {
		return getRosterItems();
	}
}
