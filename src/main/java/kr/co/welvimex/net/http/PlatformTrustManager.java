/*
 * Delegates client and server chain checks to the platform's default X509 trust manager. That
 * manager is looked up again on every check, so the default trust store in force at call time
 * applies.
 */
package kr.co.welvimex.net.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
	// Platform trust manager used to validate certificate chains
	private static X509TrustManager defaultManager() throws CertificateException {
		// Passing a null KeyStore makes the factory load the system default trust store. The first
		// X509TrustManager found is used. Lookup failures surface as CertificateException, so
		// callers see a normal trust failure.
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException ex) {
			throw new CertificateException(ex);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultManager().checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultManager().checkServerTrusted(chain, authType);
	}

	/**
	 * Returns a new empty array each call without consulting the platform manager.
	 */
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
