package unnamed;

/**
 * Login-screen state: which input field has the focus (0 the username, 1 the password).
 */
public class ReflectionBridge {
	/**
	 * Static, so there is one focus for the whole client, not one per instance.
	 */
	static int loginFieldIndex;
}
