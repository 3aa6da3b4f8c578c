/*
 * Opens a URLConnection for a UrlRequest according to its protocol, configures it through
 * configureConnection, hands it to processConnection, and disconnects it afterwards. Plain http
 * goes through openHttpConnection; https goes through openSecureConnection, which replaces the
 * socket factory when verifyCerts is false. Any other protocol, or an IOException, ends with
 * request.bytesRead set from the scaled UrlRequest.lastUpdate.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class UrlConnector extends ConnectionTask {
	final boolean verifyCerts;

	URLConnection openSecureConnection(UrlRequest request, byte guard) throws IOException {
		try {
			HttpsURLConnection connection = (HttpsURLConnection)request.url.openConnection();
			// With verification off, the connection uses the SslFactories socket factory instead
			// of its default one.
			if (!this.verifyCerts) {
				connection.setSSLSocketFactory(SslFactories.getSocketFactory(-26245534));
			}

			this.configureConnection(connection, 147028657);
			return connection;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eg.ad(" + ')');
		}
	}

	@Override
	void connect(UrlRequest request, int guard) throws IOException {
		try {
			URLConnection connection = null;

			try {
				String protocol = request.url.getProtocol();
				if (protocol.equals("http")) {
					// A guard at or above this bound throws before any connection is opened; the
					// exception is not an IOException, so it reaches the outer catch and is
					// wrapped.
					if (guard >= 1675403954) {
						throw new IllegalStateException();
					}

					connection = this.openHttpConnection(request, -1402377989);
				} else {
					if (!protocol.equals("https")) {
						// Unsupported protocols return here with connection still null, so the
						// finally block has nothing to close.
						request.bytesRead = UrlRequest.lastUpdate * 23130351;
						return;
					}

					if (guard >= 1675403954) {
						throw new IllegalStateException();
					}

					connection = this.openSecureConnection(request, (byte)1);
				}

				this.processConnection(connection, request, (byte)14);
			} catch (IOException e) {
				request.bytesRead = UrlRequest.lastUpdate * 23130351;
			} finally {
				if (null != connection) {
					if (guard >= 1675403954) {
						return;
					}

					// HttpsURLConnection extends HttpURLConnection, so both the http and the https
					// paths are disconnected here.
					if (connection instanceof HttpURLConnection) {
						if (guard >= 1675403954) {
							return;
						}

						((HttpURLConnection)connection).disconnect();
					}
				}

			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eg.aq(" + ')');
		}
	}

	URLConnection openHttpConnection(UrlRequest request, int guard) throws IOException {
		try {
			URLConnection connection = request.url.openConnection();
			this.configureConnection(connection, -541443087);
			return connection;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eg.am(" + ')');
		}
	}

	static void setClientInfo(String primaryInfo, String secondaryInfo, String tertiaryInfo, byte guard) {
		try {
			// Overwrites the three shared NameLists strings together; nothing here checks them for
			// null.
			NameLists.primaryInfo = primaryInfo;
			NameLists.secondaryInfo = secondaryInfo;
			NameLists.tertiaryInfo = tertiaryInfo;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eg.ae(" + ')');
		}
	}

	/**
	 * Same flow as connect but without guard checks, so an opened HttpURLConnection is
	 * disconnected on every path.
	 */
	@Override
	void fetch(UrlRequest request) throws IOException {
		URLConnection connection = null;

		try {
			String protocol = request.url.getProtocol();
			if (protocol.equals("http")) {
				connection = this.openHttpConnection(request, -751996710);
			} else {
				if (!protocol.equals("https")) {
					request.bytesRead = UrlRequest.lastUpdate * 23130351;
					return;
				}

				connection = this.openSecureConnection(request, (byte)1);
			}

			this.processConnection(connection, request, (byte)14);
		} catch (IOException e) {
			request.bytesRead = UrlRequest.lastUpdate * 23130351;
		} finally {
			if (null != connection && connection instanceof HttpURLConnection) {
				((HttpURLConnection)connection).disconnect();
			}

		}

	}

	/**
	 * Unlike the two protocol-specific openers, this one neither checks the protocol nor changes
	 * the socket factory.
	 */
	URLConnection openConnection(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		this.configureConnection(connection, -1837942511);
		return connection;
	}

	public UrlConnector(boolean verifyCerts, int timeout) {
		super(timeout);
		this.verifyCerts = verifyCerts;
	}
}
