// Stand-in for the obfuscated XMPP library's Android init. Smack 3.2.1 reads its settings, startup classes
// and providers from the jars' META-INF files when SmackConfiguration loads; this makes that happen now.
package b.b.a;

import android.content.Context;

import org.jivesoftware.smack.SmackConfiguration;

public class at {
	public static void a(Context context) {
		SmackConfiguration.getVersion();
	}
}
