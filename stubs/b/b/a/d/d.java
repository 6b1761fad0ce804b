// Stand-in for the obfuscated XMPP library's IQ; is a Smack 3.2.1 IQ, so Smack sends and parses subclasses.
package b.b.a.d;

import org.jivesoftware.smack.packet.IQ;

public abstract class d extends IQ implements m {
	/** Child element XML, or null for none. */
	public abstract String a();

	@Override
	public String getChildElementXML() {
		return a();
	}

	public void a(g type) {
		setType(type.type);
	}

	public g e() {
		return g.of(getType());
	}
}
