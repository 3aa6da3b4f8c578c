// Stand-in for the game server's logout button: a game-frame button whose op asks to log out.
package standin;

/**
 * A "Log out" button left of the minimap, above the "Friends" button (game frame files from
 * {@link #firstFile} on: its box and its text, the next free files when this part runs). Its op
 * runs {@link #SCRIPT}, which calls script op 5630 (log out: the client starts its logout timer),
 * and sends the button packet; the session answers that packet by closing the connection
 * (GameSession.registerHandlers, {@link #isButton}), so the client logs out instead of trying to
 * reconnect.
 */
public final class LogoutContent implements CacheContributor {

	/** The button's script (archive 12; ids 1920-1929 are this part's). */
	public static final int SCRIPT = 1920;
	/** The box and the text; the text carries the op. */
	public static final int BOX = 0;
	public static final int BUTTON = 1;
	public static final int X = 522;
	public static final int Y = 52;
	public static final int WIDTH = 40;
	public static final int HEIGHT = 18;
	public static final String TEXT = "Logout";
	/** The script op that starts the client's logout timer. */
	public static final int LOGOUT_OP = 5630;
	/** The game frame file of the box; the text is the next one (-1 until the cache is made). */
	public static volatile int firstFile = -1;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Group frame = cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME);
		firstFile = frame.nextFileId();
		// click mask bit 1: op 1 also goes to the server as a button packet
		frame.file(firstFile + BUTTON, Component.button(frame, firstFile + BOX, X, Y, WIDTH, HEIGHT, 0x5a3232, Component.font(cache, "font_small", 65535), TEXT)
				.ops(0x2, "Logout", TEXT).onOp(SCRIPT).bytes());
		cache.archive(PrefsContent.SCRIPTS).group(SCRIPT).file(0, new ScriptAssembler("logout_button", 0, 0).op(LOGOUT_OP).build());
	}

	/** Whether a component op packet's packed component id is the button's. */
	public static boolean isButton(int packed) {
		return firstFile >= 0 && packed == (GameContent.GAME_FRAME << 16 | (firstFile + BUTTON));
	}
}
