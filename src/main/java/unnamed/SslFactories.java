package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The socket factory used for https connections made with certificate checks turned off
 * (UrlConnector with verifyCerts false, e.g. for a local test server with its own certificate).
 */
public final class SslFactories {

	static SSLSocketFactory unchecked;

	SslFactories() {
	}

	/**
	 * Built once, on first use. synchronized so that concurrent first calls create a single
	 * context.
	 */
	static synchronized SSLSocketFactory getSocketFactory(int guard) {
		if (unchecked == null) {
			TrustManager[] trustAll = new TrustManager[] {new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
					// no client certificates are used
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) {
					// every server certificate is accepted: this factory is only for unchecked connections
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			}};
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, trustAll, new SecureRandom());
				unchecked = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				// A failure leaves unchecked null, so the next call tries again.
				throw new IllegalStateException(e);
			}
		}
		return unchecked;
	}
}
