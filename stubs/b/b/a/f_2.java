// Stand-in for the obfuscated XMPP library's connection (Smack's Connection); delegates to Smack 3.2.1.
package b.b.a;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

public abstract class f_2 {
	public final Connection c;

	protected f_2(Connection c) {
		this.c = c;
	}

	/** Service name (domain). */
	public String b() {
		return c.getServiceName();
	}

	public int d() {
		return c.getPort();
	}

	/** Own full JID. */
	public String e() {
		return c.getUser();
	}

	public boolean g() {
		return c.isConnected();
	}

	public boolean h() {
		return c.isAuthenticated();
	}

	public void k() throws ax {
		try {
			c.connect();
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}

	public b_2 l() {
		return new b_2(c.getAccountManager());
	}

	public af m() {
		Roster r = c.getRoster();
		return r == null ? null : new af(r);
	}

	public void o() {
		c.disconnect();
	}

	public void a(l listener) {
		c.addConnectionListener(listener);
	}

	public void a(String user, String pass, String resource) throws ax {
		try {
			c.login(user, pass, resource);
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}

	public void a(p listener, PacketFilter filter) {
		c.addPacketListener(listener, filter);
	}

	public n a(PacketFilter filter) {
		return new n(c.createPacketCollector(filter));
	}

	public void a(b.b.a.d.m packet) {
		c.sendPacket((Packet) packet);
	}
}
