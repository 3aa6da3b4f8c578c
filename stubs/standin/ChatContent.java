// Stand-in for the game server's cache content: the chat area interface and the client scripts behind it.
package standin;

/**
 * The chat area. The game frame (GameContent.GAME_FRAME) gets a layer,
 * {@link #CONTAINER}, over the bottom of the 3D view; the session opens the interface
 * {@link #CHAT} in it as an overlay (GameWorld.start). Its components (Actor3.readFull's
 * encoding) and their scripts (archive 12):
 * <ul>
 * <li>{@link #BACKGROUND}: a dark, half transparent box; its load script makes {@link #REFRESH}
 * its chat listener (op 1406: run when chat lines arrived) and runs it once.</li>
 * <li>{@link #FIRST_LINE} and the {@link #LINES} - 1 texts below it: the newest lines of every
 * channel, the newest at the bottom. {@link #REFRESH} walks the chat store from the newest line
 * (chat ops 5000-5002) and gives each text its line by channel: public chat (types 1, 2, 90,
 * 91) the name and the text, in the colour of the line's colour prefix or else
 * {@link #PUBLIC_COLOUR} (op 5003), a private message (3) "From name: text"
 * in {@link #PRIVATE_COLOUR}, a line of any other channel (the game messages: channel 30 of
 * GameUtils.sendGameMessage) its text in {@link #GAME_COLOUR}.</li>
 * <li>{@link #PROMPT} and {@link #INPUT}: "Say:" and a text input; its load script makes Enter
 * submit (op 1145) and gives it the keyboard (op 1140: the default text input, which a click
 * elsewhere gives the focus back to), the enter script sends the typed line as public chat (op
 * 5004, which sends nothing for a blank line), empties the input and takes the keyboard again
 * (Enter ends a text input's editing).</li>
 * </ul>
 */
public final class ChatContent implements CacheContributor {

	/** The layer's file in the game frame group, and the chat area's interface group. */
	public static final int CONTAINER = 11;
	public static final int CHAT = 11;
	/** Where the layer sits in the frame (over the bottom of the 3D view), and its size. */
	public static final int X = 4;
	public static final int Y = 250;
	public static final int WIDTH = 512;
	public static final int HEIGHT = 88;
	/** The chat area's component files. */
	public static final int BACKGROUND = 0;
	public static final int FIRST_LINE = 1;
	public static final int LINES = 5;
	public static final int PROMPT = 6;
	public static final int INPUT = 7;
	public static final int LINE_HEIGHT = 14;
	/** The colours of the channels' texts (RGB). */
	public static final int PUBLIC_COLOUR = 0x90c0ff;
	public static final int PRIVATE_COLOUR = 0xe090ff;
	public static final int GAME_COLOUR = 0xffffff;
	public static final String PROMPT_TEXT = "Say:";

	/** Script ids (archive 12). */
	public static final int LOAD = 780;
	public static final int REFRESH = 781;
	public static final int INPUT_LOAD = 782;
	public static final int ENTER = 783;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive scripts = cache.archive(PrefsContent.SCRIPTS);
		scripts.group(LOAD).file(0, new ScriptAssembler("chat_load", 0, 0)
				.pushInt(REFRESH).pushString("").op(1406)
				.op(18, REFRESH).build());
		scripts.group(REFRESH).file(0, refreshScript());
		scripts.group(INPUT_LOAD).file(0, new ScriptAssembler("chat_input_load", 0, 0)
				.pushInt(0x000000).op(1133).pushInt(0xffff00).op(1134)
				.pushInt(1).op(1145).pushInt(1).op(1140).build());
		scripts.group(ENTER).file(0, new ScriptAssembler("chat_enter", 0, 0)
				.pushInt(0).pushInt(component(INPUT)).op(2619).op(5004)
				.pushString("").pushInt(component(INPUT)).op(2112)
				.pushInt(1).op(1140).build());

		int small = Component.font(cache, "font_small", 65535);
		int regular = Component.font(cache, "font_regular", small);

		cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME)
				.file(CONTAINER, new Component(0, X, Y, WIDTH, HEIGHT, 0).layer(0).bytes());
		CacheBuilder.Group chat = cache.archive(GameContent.INTERFACE_ARCHIVE).group(CHAT);
		chat.file(BACKGROUND, new Component(3, 0, 0, WIDTH, HEIGHT, -1).rectangle(0x000000, 120).onLoad(LOAD).bytes());
		for (int line = 0; line < LINES; ++line) {
			chat.file(FIRST_LINE + line, new Component(4, 6, 1 + line * LINE_HEIGHT, WIDTH - 12, LINE_HEIGHT, -1)
					.text(small, "", 0, 1, GAME_COLOUR).bytes());
		}
		int inputY = 1 + LINES * LINE_HEIGHT + 2;
		chat.file(PROMPT, new Component(4, 6, inputY, 30, LINE_HEIGHT, -1).text(regular, PROMPT_TEXT, 0, 1, 0xffff00).bytes());
		chat.file(INPUT, new Component(12, 38, inputY, WIDTH - 44, LINE_HEIGHT, -1).text(regular, "", 0, 1, 0x80ffff)
				.onLoad(INPUT_LOAD).onEnter(ENTER).bytes());
	}

	/** The packed id (group &lt;&lt; 16 | file) of a chat area component. */
	public static int component(int file) {
		return CHAT << 16 | file;
	}

	/**
	 * The chat listener: from the bottom line up, each text gets the next older line of the
	 * store (op 5000 the newest id, 5001 the one before an id, 5002 a line's type, cycle, sender,
	 * prefix and text, 5003 a public line's colour tag), or nothing once the store has no more.
	 * Locals: ints 0 the line id, 1 its type, 2 its cycle, 3 the text's file; strings 0 sender,
	 * 1 prefix, 2 text.
	 */
	static byte[] refreshScript() {
		ScriptAssembler code = new ScriptAssembler("chat_refresh", 0, 0).locals(4, 3);
		code.op(5000).op(14, 0)
				.pushInt(FIRST_LINE + LINES - 1).op(14, 3)
				.label("loop")
				.op(13, 3).pushInt(FIRST_LINE).jump(9, "end")
				.op(13, 0).pushInt(-1).jump(7, "line")
				// no more lines: an empty text
				.pushString("").pushInt(CHAT << 16).op(13, 3).op(4000).op(2112)
				.jump(6, "next")
				.label("line")
				.op(13, 0).op(5002).op(16, 2).op(16, 1).op(16, 0).op(14, 2).op(14, 1)
				.op(13, 1).pushInt(3).jump(8, "private")
				.op(13, 1).pushInt(2).jump(8, "public")
				.op(13, 1).pushInt(1).jump(8, "public")
				.op(13, 1).pushInt(90).jump(8, "public")
				.op(13, 1).pushInt(91).jump(8, "public")
				// a game message (the game channel, 30, and any other): its text
				.pushString(colour(GAME_COLOUR)).op(15, 2).op(17, 2).jump(6, "show")
				.label("private")
				.pushString(colour(PRIVATE_COLOUR) + "From ").op(15, 0).pushString(": ").op(15, 2).op(17, 4).jump(6, "show")
				.label("public")
				.op(15, 0).pushString(": ").op(13, 0).pushInt(PUBLIC_COLOUR).op(5003).op(15, 2).op(17, 4)
				.label("show")
				.pushInt(CHAT << 16).op(13, 3).op(4000).op(2112)
				.op(13, 0).op(5001).op(14, 0)
				.label("next")
				.op(13, 3).pushInt(1).op(4001).op(14, 3)
				.jump(6, "loop")
				.label("end");
		return code.build();
	}

	static String colour(int rgb) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}
}
