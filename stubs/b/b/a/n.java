// Stand-in for the obfuscated XMPP library's PacketCollector; delegates to Smack 3.2.1.
package b.b.a;

import org.jivesoftware.smack.PacketCollector;

public class n {
	final PacketCollector pc;

	n(PacketCollector pc) {
		this.pc = pc;
	}

	/** Next packet within the timeout (ms), or null. */
	public b.b.a.d.m a(long timeout) {
		return b.b.a.d.m.of(pc.nextResult(timeout));
	}

	public void a() {
		pc.cancel();
	}
}
