// Stand-in for the obfuscated XMPP library's ConnectionConfiguration; is a Smack 3.2.1 ConnectionConfiguration.
// The one-letter setters follow the library's order of same-signature setters in Smack's class.
package b.b.a;

import org.jivesoftware.smack.ConnectionConfiguration;

public class i extends ConnectionConfiguration {
	protected i(String serviceName) {
		super(serviceName);
	}

	protected i(String host, int port, String serviceName) {
		super(host, port, serviceName);
	}

	public void b(boolean on) {
		setVerifyRootCAEnabled(on);
	}

	public void c(boolean on) {
		setSelfSignedCertificateEnabled(on);
	}

	public void d(boolean on) {
		setExpiredCertificatesCheckEnabled(on);
	}

	public void e(boolean on) {
		setNotMatchingDomainCheckEnabled(on);
	}

	public void f(boolean on) {
		setCompressionEnabled(on);
	}

	public void b(String path) {
		setTruststorePath(path);
	}

	public void c(String type) {
		setTruststoreType(type);
	}

	public void d(String password) {
		setTruststorePassword(password);
	}
}
