// Stand-in for the game server's cache content: the chat area interface and the client scripts behind it.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat area (issue 8). The game frame (GameContent.GAME_FRAME) gets a layer,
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

		CacheBuilder.Group smallGroup = cache.archive(SpriteContent.ARCHIVE).find("font_small");
		int small = smallGroup == null ? 65535 : smallGroup.id;
		CacheBuilder.Group regularGroup = cache.archive(SpriteContent.ARCHIVE).find("font_regular");
		int regular = regularGroup == null ? small : regularGroup.id;

		cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME)
				.file(CONTAINER, new InterfaceContent.Component(0, X, Y, WIDTH, HEIGHT, 0).layer(0).bytes());
		CacheBuilder.Group chat = cache.archive(GameContent.INTERFACE_ARCHIVE).group(CHAT);
		chat.file(BACKGROUND, new InterfaceContent.Component(3, 0, 0, WIDTH, HEIGHT, -1).rectangle(0x000000, 120).onLoad(LOAD).bytes());
		for (int line = 0; line < LINES; ++line) {
			chat.file(FIRST_LINE + line, new InterfaceContent.Component(4, 6, 1 + line * LINE_HEIGHT, WIDTH - 12, LINE_HEIGHT, -1)
					.text(small, "", 0, 1, GAME_COLOUR).bytes());
		}
		int inputY = 1 + LINES * LINE_HEIGHT + 2;
		chat.file(PROMPT, new InterfaceContent.Component(4, 6, inputY, 30, LINE_HEIGHT, -1).text(regular, PROMPT_TEXT, 0, 1, 0xffff00).bytes());
		chat.file(INPUT, new InterfaceContent.Component(12, 38, inputY, WIDTH - 44, LINE_HEIGHT, -1).text(regular, "", 0, 1, 0x80ffff)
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
		Code code = new Code();
		code.op(5000).op(14, 0)
				.push(FIRST_LINE + LINES - 1).op(14, 3)
				.label("loop")
				.op(13, 3).push(FIRST_LINE).jump(9, "end")
				.op(13, 0).push(-1).jump(7, "line")
				// no more lines: an empty text
				.pushString("").push(CHAT << 16).op(13, 3).op(4000).op(2112)
				.jump(6, "next")
				.label("line")
				.op(13, 0).op(5002).op(16, 2).op(16, 1).op(16, 0).op(14, 2).op(14, 1)
				.op(13, 1).push(3).jump(8, "private")
				.op(13, 1).push(2).jump(8, "public")
				.op(13, 1).push(1).jump(8, "public")
				.op(13, 1).push(90).jump(8, "public")
				.op(13, 1).push(91).jump(8, "public")
				// a game message (the game channel, 30, and any other): its text
				.pushString(colour(GAME_COLOUR)).op(15, 2).op(17, 2).jump(6, "show")
				.label("private")
				.pushString(colour(PRIVATE_COLOUR) + "From ").op(15, 0).pushString(": ").op(15, 2).op(17, 4).jump(6, "show")
				.label("public")
				.op(15, 0).pushString(": ").op(13, 0).push(PUBLIC_COLOUR).op(5003).op(15, 2).op(17, 4)
				.label("show")
				.push(CHAT << 16).op(13, 3).op(4000).op(2112)
				.op(13, 0).op(5001).op(14, 0)
				.label("next")
				.op(13, 3).push(1).op(4001).op(14, 3)
				.jump(6, "loop")
				.label("end");
		return code.assemble(new ScriptAssembler("chat_refresh", 0, 0).locals(4, 3));
	}

	static String colour(int rgb) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}

	/** Statements with jumps to named places, assembled once every place is known. */
	static final class Code {
		final List<Object[]> statements = new ArrayList<>();
		final Map<String, Integer> labels = new HashMap<>();

		Code op(int opcode) {
			return op(opcode, 0);
		}

		Code op(int opcode, int operand) {
			statements.add(new Object[] {opcode, operand});
			return this;
		}

		Code push(int value) {
			return op(0, value);
		}

		Code pushString(String text) {
			statements.add(new Object[] {3, text});
			return this;
		}

		/** A jump (6 always, 7-12 on a comparison) to the place of the label. */
		Code jump(int opcode, String label) {
			statements.add(new Object[] {opcode, label});
			return this;
		}

		Code label(String name) {
			labels.put(name, statements.size());
			return this;
		}

		byte[] assemble(ScriptAssembler script) {
			for (int i = 0; i < statements.size(); ++i) {
				int opcode = (Integer) statements.get(i)[0];
				Object operand = statements.get(i)[1];
				if (opcode == 3) {
					script.pushString((String) operand);
				} else if (operand instanceof String) {
					// relative to the next statement
					script.op(opcode, labels.get(operand) - (i + 1));
				} else {
					script.op(opcode, (Integer) operand);
				}
			}
			return script.build();
		}
	}
}
