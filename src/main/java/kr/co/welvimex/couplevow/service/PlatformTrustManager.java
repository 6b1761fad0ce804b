/*
 * Delegates certificate checks to the platform's default X509 trust manager, which is built lazily
 * from the default key store and then cached. Check failures leave as unchecked throws of the
 * original CertificateException, since the overridden methods declare no checked exceptions.
 */
package kr.co.welvimex.couplevow.service;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager {

	private X509TrustManager defaultManager;

	/**
	 * Synchronized so that concurrent first calls create one cached delegate. The first
	 * X509TrustManager the factory returns is used, and factory errors or the lack of one become
	 * CertificateException.
	 */
	private synchronized X509TrustManager getDefaultManager() throws CertificateException {
		if (this.defaultManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						this.defaultManager = (X509TrustManager) tm;
						break;
					}
				}
			}
			catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			if (this.defaultManager == null)
				throw new CertificateException("No default X509TrustManager available");
		}
		return this.defaultManager;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void propagate(Throwable t) throws T {
		throw (T) t;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		try {
			getDefaultManager().checkClientTrusted(chain, authType);
		}
		catch (CertificateException e) {
			PlatformTrustManager.<RuntimeException>propagate(e);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
		try {
			getDefaultManager().checkServerTrusted(chain, authType);
		}
		catch (CertificateException e) {
			PlatformTrustManager.<RuntimeException>propagate(e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return getDefaultManager().getAcceptedIssuers();
		}
		catch (CertificateException e) {
			// With no delegate, no issuers are reported instead of throwing.
			return new X509Certificate[0];
		}
	}

}
