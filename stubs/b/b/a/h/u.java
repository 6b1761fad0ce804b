// Stand-in for the obfuscated XMPP library's StringUtils JID helpers; delegates to Smack 3.2.1.
package b.b.a.h;

import org.jivesoftware.smack.util.StringUtils;

public class u {
	/** Local part. */
	public static String c(String jid) {
		return StringUtils.parseName(jid);
	}

	/** Domain. */
	public static String d(String jid) {
		return StringUtils.parseServer(jid);
	}

	public static String e(String jid) {
		return StringUtils.parseResource(jid);
	}

	/** JID without resource. */
	public static String f(String jid) {
		return StringUtils.parseBareAddress(jid);
	}
}
