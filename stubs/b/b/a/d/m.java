// Stand-in for the obfuscated XMPP library's Packet. Only Smack 3.2.1 packets implement it (h Message,
// o Presence, w RosterPacket, d IQ), so the members act on the Smack packet itself.
package b.b.a.d;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

public interface m {
	default String f() {
		return ((Packet) this).toXML();
	}

	default void g(String id) {
		((Packet) this).setPacketID(id);
	}

	default String h() {
		return ((Packet) this).getPacketID();
	}

	default void h(String to) {
		((Packet) this).setTo(to);
	}

	default String i() {
		return ((Packet) this).getTo();
	}

	default void i(String from) {
		((Packet) this).setFrom(from);
	}

	default String j() {
		return ((Packet) this).getFrom();
	}

	default n j(String namespace) {
		return (n) ((Packet) this).getExtension(namespace);
	}

	default void a(n extension) {
		((Packet) this).addExtension(extension);
	}

	/**
	 * The library's type for a packet Smack parsed: a copy as h, o, w or d (or the packet itself when an
	 * IQ provider of the library made it).
	 */
	static m of(Packet p) {
		if (p == null || p instanceof m) {
			return (m) p;
		}
		Packet s;
		if (p instanceof Message) {
			Message x = (Message) p;
			h y = new h(x.getTo(), l.valueOf(x.getType().name()));
			y.setBody(x.getBody());
			y.setSubject(x.getSubject());
			y.setThread(x.getThread());
			s = y;
		} else if (p instanceof Presence) {
			Presence x = (Presence) p;
			o y = new o(q.valueOf(x.getType().name()));
			y.setStatus(x.getStatus());
			if (x.getPriority() != Integer.MIN_VALUE) {
				y.setPriority(x.getPriority());
			}
			y.setMode(x.getMode());
			s = y;
		} else if (p instanceof RosterPacket) {
			w y = new w();
			for (RosterPacket.Item item : ((RosterPacket) p).getRosterItems()) {
				y.addRosterItem(item);
			}
			s = y;
		} else if (p instanceof IQ) {
			final IQ x = (IQ) p;
			s = new d() {
				@Override
				public String a() {
					return x.getChildElementXML();
				}
			};
		} else {
			return null;
		}
		if (p instanceof IQ) {
			((IQ) s).setType(((IQ) p).getType());
		}
		s.setPacketID(p.getPacketID());
		s.setTo(p.getTo());
		s.setFrom(p.getFrom());
		s.setError(p.getError());
		for (PacketExtension e : p.getExtensions()) {
			s.addExtension(e);
		}
		return (m) s;
	}
}
