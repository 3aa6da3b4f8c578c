package unnamed;

/**
 * Tells whether a login attempt is still waiting for the server.
 */
public interface LoginController {

	/**
	 * True while the server's answer is still outstanding.
	 */
	boolean isPending(int guard);
}
