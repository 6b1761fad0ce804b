// Stand-in for the obfuscated XMPP library's IQProvider; is a Smack 3.2.1 IQProvider.
package b.b.a.e;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public interface b_2 extends IQProvider {
	b.b.a.d.d a_(XmlPullParser parser) throws Exception;

	default IQ parseIQ(XmlPullParser parser) throws Exception {
		return a_(parser);
	}
}
