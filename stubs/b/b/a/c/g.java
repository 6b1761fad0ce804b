// Stand-in for the obfuscated XMPP library's PacketIDFilter; is Smack 3.2.1's.
package b.b.a.c;

import org.jivesoftware.smack.filter.PacketIDFilter;

public class g extends PacketIDFilter {
	public g(String packetId) {
		super(packetId);
	}
}
