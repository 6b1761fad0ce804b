// Stand-in for the obfuscated XMPP library's Message; is a Smack 3.2.1 Message.
package b.b.a.d;

import org.jivesoftware.smack.packet.Message;

public class h extends Message implements m {
	public h(String to, l type) {
		super(to, Message.Type.valueOf(type.name()));
	}

	public l a() {
		return l.valueOf(getType().name());
	}

	public void c(String body) {
		setBody(body);
	}
}
