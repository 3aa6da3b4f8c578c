package unnamed;

/**
 * The authenticator code as a number, and acceptance of the terms page.
 */
public final class LoginMessages {

	/** The six-digit code typed on the authenticator page, read ×-1651175915; 0 when none. */
	static int pendingCount;

	/** Set once the player accepts the terms on login page 12. */
	static boolean termsAccepted;

	/**
	 * The version of the terms the player accepted (0 none); the login screen asks again while it
	 * is below the version the client requires (client.loginThreshold).
	 */
	static int acceptedTerms;

	/**
	 * Package-private, so only this package creates instances.
	 */
	LoginMessages() {
	}

	/**
	 * Records that the terms shown on the login screen were accepted.
	 */
	static void acceptTerms(byte guard) {
		// Set before acceptedTerms so both record the same acceptance.
		termsAccepted = true;
		// Stores the version the client currently requires, re-encoded for acceptedTerms, so the
		// terms page stops showing until client.loginThreshold rises above it.
		acceptedTerms = client.loginThreshold * -1393191435;
	}
}
