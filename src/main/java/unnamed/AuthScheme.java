package unnamed;

/**
 * The scheme word that starts an HTTP Authorization header: "Basic" (base64 user:password) or
 * "Bearer" (an access token).
 */
public class AuthScheme {

	static final AuthScheme BASIC = new AuthScheme("Basic");
	static final AuthScheme BEARER = new AuthScheme("Bearer");

	final String name;

	AuthScheme(String name) {
		this.name = name;
	}

	/** The word written before the credentials. */
	String getName(int guard) {
		// The guard is unused. The name is written as is, so its case must stay.
		return this.name;
	}
}
