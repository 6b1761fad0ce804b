// Stand-in for the obfuscated XMPP library's PacketTypeFilter: a Smack 3.2.1 PacketFilter that tests the
// class against the library's packet type of the packet (see b.b.a.d.m.of).
package b.b.a.c;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

public class h implements PacketFilter {
	final Class<?> type;

	public h(Class<?> type) {
		this.type = type;
	}

	public boolean accept(Packet packet) {
		return type.isInstance(b.b.a.d.m.of(packet));
	}
}
