// Stand-in for the obfuscated XMPP library's XMPPConnection; a Smack 3.2.1 XMPPConnection underneath.
package b.b.a;

import org.jivesoftware.smack.XMPPConnection;

public class aw extends f_2 {
	public aw(i config) {
		super(new XMPPConnection(config));
	}
}
