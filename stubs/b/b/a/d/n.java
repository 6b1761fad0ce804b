// Stand-in for the obfuscated XMPP library's PacketExtension; is a Smack 3.2.1 PacketExtension.
package b.b.a.d;

import org.jivesoftware.smack.packet.PacketExtension;

public interface n extends PacketExtension {
	/** Element name. */
	String b();

	/** Namespace. */
	String c();

	/** The element as XML. */
	String d();

	default String getElementName() {
		return b();
	}

	default String getNamespace() {
		return c();
	}

	default String toXML() {
		return d();
	}
}
