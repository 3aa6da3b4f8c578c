package unnamed;

/**
 * The version of the terms the player has accepted (LoginMessages.acceptedTerms); the login
 * screen shows the terms page while it is below client.loginThreshold.
 */
public interface LoginTracker {

	/**
	 * Compared with client.loginThreshold; below it, the terms page shows again.
	 */
	int getCount(int guard);
}
