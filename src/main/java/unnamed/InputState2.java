package unnamed;

/**
 * The six-digit authenticator code typed on the login screen.
 */
public final class InputState2 {

	/** The authenticator code typed on the login screen. */
	static String authenticatorCode = "";

	/**
	 * The class holds only static state.
	 */
	InputState2() {
	}
}
