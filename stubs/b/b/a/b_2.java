// Stand-in for the obfuscated XMPP library's AccountManager (XEP-0077 in-band registration); delegates to Smack 3.2.1.
package b.b.a;

import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.XMPPException;

public class b_2 {
	final AccountManager am;

	b_2(AccountManager am) {
		this.am = am;
	}

	public boolean a() {
		return am.supportsAccountCreation();
	}

	public void a(String user, String pass, Map<String, String> attributes) throws ax {
		try {
			am.createAccount(user, pass, attributes);
		} catch (XMPPException e) {
			throw new ax(e);
		}
	}
}
