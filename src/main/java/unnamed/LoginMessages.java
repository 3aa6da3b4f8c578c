package unnamed;

/**
 * The authenticator code as a number, and acceptance of the terms page.
 */
public final class LoginMessages {

	/** The six-digit code typed on the authenticator page, read ×-1651175915; 0 when none. */
	static int pendingCount;

	/** Set once the player accepts the terms on login page 12. */
	static boolean termsAccepted;

	LoginMessages() {
	}

	/**
	 * Records that the terms shown on the login screen were accepted.
	 */
	static void acceptTerms(byte guard) {
		termsAccepted = true;
	}
}
