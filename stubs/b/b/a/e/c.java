// Stand-in for the obfuscated XMPP library's PacketExtensionProvider; is a Smack 3.2.1 PacketExtensionProvider.
package b.b.a.e;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface c extends PacketExtensionProvider {
	b.b.a.d.n a(XmlPullParser parser) throws IOException, XmlPullParserException;

	default PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		return a(parser);
	}
}
