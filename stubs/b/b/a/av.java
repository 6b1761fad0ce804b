// Stand-in for the obfuscated XMPP library's SmackConfiguration statics; delegates to Smack 3.2.1.
package b.b.a;

import org.jivesoftware.smack.SmackConfiguration;

public class av {
	/** Reply timeout in ms. */
	public static void a(int ms) {
		SmackConfiguration.setPacketReplyTimeout(ms);
	}

	/** Keep-alive interval in ms; 0 or less turns it off. */
	public static void b(int ms) {
		SmackConfiguration.setKeepAliveInterval(ms);
	}

	public static int b() {
		return SmackConfiguration.getPacketReplyTimeout();
	}
}
