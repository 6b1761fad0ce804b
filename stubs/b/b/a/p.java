// Stand-in for the obfuscated XMPP library's PacketListener; is a Smack 3.2.1 PacketListener that gets
// the library's packet types (see b.b.a.d.m.of).
package b.b.a;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public interface p extends PacketListener {
	void a(b.b.a.d.m packet);

	default void processPacket(Packet packet) {
		a(b.b.a.d.m.of(packet));
	}
}
