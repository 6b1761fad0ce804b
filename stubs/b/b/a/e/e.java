// Stand-in for the obfuscated XMPP library's ProviderManager; delegates to Smack 3.2.1's.
package b.b.a.e;

import org.jivesoftware.smack.provider.ProviderManager;

public class e {
	final ProviderManager pm;

	private e(ProviderManager pm) {
		this.pm = pm;
	}

	public static e a() {
		return new e(ProviderManager.getInstance());
	}

	/** Extension provider (a c) for elementName/namespace. */
	public void b(String elementName, String namespace, Object provider) {
		pm.addExtensionProvider(elementName, namespace, provider);
	}

	/** IQ provider (a b_2) for elementName/namespace. */
	public void a(String elementName, String namespace, Object provider) {
		pm.addIQProvider(elementName, namespace, provider);
	}
}
