// Stand-in for the obfuscated XMPP library's XMPPException; carries Smack 3.2.1's XMPPException as cause.
package b.b.a;

public class ax extends Exception {
	public ax(Exception cause) {
		super(cause.getMessage(), cause);
	}
}
