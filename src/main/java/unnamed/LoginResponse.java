/*
 * Defines a fixed set of LoginResponse constants, each built from a small integer code, and a
 * static routine that checks the typed credentials before a login starts. submitLogin trims the
 * username and reports the change. It stops with a three-line message if either field is empty.
 * Otherwise it shows the connecting message, leaves fullscreen and switches the client to state
 * 20.
 */
package unnamed;

public class LoginResponse {
	static final LoginResponse STATE_0 = new LoginResponse(0);
	static final LoginResponse STATE_1 = new LoginResponse(1);
	static final LoginResponse STATE_2 = new LoginResponse(2);
	static final LoginResponse STATE_3 = new LoginResponse(3);
	static final LoginResponse STATE_4 = new LoginResponse(4);
	static final LoginResponse STATE_5 = new LoginResponse(5);
	static final LoginResponse STATE_6 = new LoginResponse(6);
	/**
	 * The constants are declared out of numeric order; each one's code comes from its constructor
	 * argument, not from its position in the class.
	 */
	static final LoginResponse STATE_13 = new LoginResponse(13);
	static final LoginResponse STATE_8 = new LoginResponse(8);
	static final LoginResponse STATE_11 = new LoginResponse(11);
	static final LoginResponse STATE_9 = new LoginResponse(9);
	static final LoginResponse STATE_10 = new LoginResponse(10);
	static final LoginResponse STATE_12 = new LoginResponse(12);
	static final LoginResponse STATE_7 = new LoginResponse(7);
	static final LoginResponse STATE_14 = new LoginResponse(14);
	static final LoginResponse STATE_15 = new LoginResponse(15);
	int code;

	LoginResponse(int value) {
		this.code = value * 1288257851;
	}

	static void submitLogin(byte check) {
		try {
			// Trimming before the check means a name made only of spaces counts as empty and is
			// stored back without them.
			NameLists.username = NameLists.username.trim();
			client.onUsernameChanged(-1);
			if (NameLists.username.length() == 0) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				UrlConnector.setClientInfo(Strings.emptyUsernameLine1, Strings.emptyUsernameLine2, Strings.emptyUsernameLine3, (byte) -56);
				return;
			}

			// The username is checked first, so with both fields empty only the empty-username
			// message is shown.
			if (NameLists.password.length() == 0) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				UrlConnector.setClientInfo(Strings.emptyPasswordLine1, Strings.emptyPasswordLine2, Strings.emptyPasswordLine3, (byte) -30);
				return;
			}

			UrlConnector.setClientInfo(Strings.connectingLine1, Strings.connectingLine2, Strings.connectingLine3, (byte) -92);
			ScriptEvent.setFullscreenState(false, (byte) -91);
			ClientState.setState(20, 1704014568);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ex.ah(" + ')');
		}
	}
}
