// Stand-in for the game server's cache content: an interface panel and the client scripts behind its components.
package standin;

/**
 * The interface part of the generated cache. The game frame (GameContent.GAME_FRAME,
 * the root interface the session opens first) gets an empty layer, {@link #CONTAINER}, over the
 * top-left of the 3D view; the session then opens the sub-interface {@link #PANEL} in it
 * (GamePackets.openSub). The panel's components, in the current encoding (Actor3.readFull), and
 * the scripts (archive 12, written with ScriptAssembler) their listeners run:
 * <ul>
 * <li>{@link #BUTTON}: a text with ops Press, Scroll, Loop, Bad op and Close (click mask bits 1-5,
 * so each op is sent to the server). Its load script gives it its text and colour; its op script
 * takes the op: Press counts the presses (varp {@link #PRESS_VARP}) in its text and turns it green,
 * Scroll moves the scroll layer down by one line (wrapping), Loop calls a script that never
 * ends (stopped at the op limit), Bad op calls a script with an opcode no handler knows, Close
 * asks for the modal interface to be closed (op 3103).</li>
 * <li>{@link #STATUS}: a text the text input's scripts write to. Its key listener (K7) runs for
 * each key that no text input takes (none has the focus, e.g. after Escape left the chat input):
 * a press gives its key code and char 0, a typed character key code -1 and the character; the
 * key script keeps the last code and character (varps {@link #KEY_CODE_VARP},
 * {@link #KEY_CHAR_VARP}) and shows them ("Key 34 char 101").</li>
 * <li>{@link #INPUT}: a text input (type 12) over a black box; its load script sets its text, the
 * selection's colours (black on yellow, ops 1133 and 1134) and makes Enter submit (op 1145); its focus script (the key listener, run when it gains or loses
 * the focus) tells the status that it is being edited; its enter script copies its text
 * (op 2619) into the status.</li>
 * <li>{@link #SCROLL}: a layer 84 high whose content is 180 high, holding {@link #LINES} texts.</li>
 * </ul>
 */
public final class InterfaceContent implements CacheContributor {

	/** The container layer's file in the game frame group, and the panel's interface group. */
	public static final int CONTAINER = 8;
	public static final int PANEL = 2;
	/** The panel's component files. */
	public static final int BACKGROUND = 0;
	public static final int TITLE = 1;
	public static final int BUTTON_BOX = 2;
	public static final int BUTTON = 3;
	public static final int STATUS = 4;
	public static final int INPUT_BOX = 5;
	public static final int INPUT = 6;
	public static final int SCROLL = 7;
	public static final int FIRST_LINE = 8;
	public static final int LINES = 9;
	/** Where the container sits in the frame, and its size. */
	public static final int X = 8;
	public static final int Y = 8;
	public static final int WIDTH = 240;
	public static final int HEIGHT = 196;
	/** The button's ops, op 1 first. */
	public static final String[] BUTTON_OPS = {"Press", "Scroll", "Loop", "Bad op", "Close"};
	/** The name the menu shows after the button's ops. */
	public static final String BUTTON_NAME = "Panel button";
	/** Texts the scripts set. */
	public static final String BUTTON_LOADED = "Press me";
	public static final String PRESSED = "Pressed ";
	public static final String EDITING = "Editing - Enter sends";
	public static final String ENTERED = "You entered: ";
	public static final String INPUT_START = "edit me";
	/** The varp the button counts its presses in. */
	public static final int PRESS_VARP = 1000;
	/** The varps the key script keeps the last key code and character in, and what it shows. */
	public static final int KEY_CODE_VARP = 1001;
	public static final int KEY_CHAR_VARP = 1002;
	public static final String KEY_SHOWN = "Key ";
	public static final String KEY_CHAR_SHOWN = " char ";
	/** An opcode no handler knows (the 4100s end at 4103). */
	public static final int UNKNOWN_OPCODE = 4199;
	/** The scroll layer's content height and one line's step. */
	public static final int SCROLL_HEIGHT = 180;
	public static final int LINE_STEP = 20;

	/** Script ids (archive 12). */
	public static final int BUTTON_LOAD_SCRIPT = 720;
	public static final int BUTTON_OP_SCRIPT = 721;
	public static final int LOOP_SCRIPT = 722;
	public static final int BAD_OP_SCRIPT = 723;
	public static final int INPUT_LOAD_SCRIPT = 724;
	public static final int INPUT_FOCUS_SCRIPT = 725;
	public static final int INPUT_ENTER_SCRIPT = 726;
	public static final int KEY_SCRIPT = 727;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive scripts = cache.archive(PrefsContent.SCRIPTS);
		scripts.group(BUTTON_LOAD_SCRIPT).file(0, new ScriptAssembler("panel_button_load", 0, 0)
				.pushString(BUTTON_LOADED).op(1112)
				.pushInt(0xffff40).op(1101).build());
		scripts.group(BUTTON_OP_SCRIPT).file(0, buttonOpScript());
		// jumps back to itself until the interpreter's op limit stops it
		scripts.group(LOOP_SCRIPT).file(0, new ScriptAssembler("panel_loop", 0, 0)
				.op(6, -1).build());
		scripts.group(BAD_OP_SCRIPT).file(0, new ScriptAssembler("panel_bad_op", 0, 0)
				.pushString("never shown").op(UNKNOWN_OPCODE).build());
		scripts.group(INPUT_LOAD_SCRIPT).file(0, new ScriptAssembler("panel_input_load", 0, 0)
				.pushString(INPUT_START).op(1112)
				.pushInt(0x000000).op(1133).pushInt(0xffff00).op(1134)
				.pushInt(1).op(1145).build());
		// the focus script runs when the input gains and when it loses the focus: only the first says so
		scripts.group(INPUT_FOCUS_SCRIPT).file(0, new ScriptAssembler("panel_input_focus", 0, 0)
				.pushInt(component(INPUT)).op(2624).pushInt(0).op(8, 3)
				.pushString(EDITING).pushInt(component(STATUS)).op(2112).build());
		scripts.group(INPUT_ENTER_SCRIPT).file(0, new ScriptAssembler("panel_input_enter", 0, 0)
				.pushString(ENTERED).pushInt(component(INPUT)).op(2619).op(4101)
				.pushInt(component(STATUS)).op(2112).build());

		scripts.group(KEY_SCRIPT).file(0, keyScript());

		int small = Component.font(cache, "font_small", 65535);
		int regular = Component.font(cache, "font_regular", small);
		int bold = Component.font(cache, "font_bold", small);

		cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME)
				.file(CONTAINER, new Component(0, X, Y, WIDTH, HEIGHT, 0).layer(0).bytes());
		CacheBuilder.Group panel = cache.archive(GameContent.INTERFACE_ARCHIVE).group(PANEL);
		panel.file(BACKGROUND, new Component(3, 0, 0, WIDTH, HEIGHT, -1).rectangle(0x202830, 40).bytes());
		panel.file(TITLE, new Component(4, 6, 2, WIDTH - 12, 18, -1).text(bold, "Interface panel", 1, 1, 0xffb000).bytes());
		panel.file(BUTTON_BOX, new Component(3, 6, 24, WIDTH - 12, 22, -1).rectangle(0x5a4a32, 0).bytes());
		panel.file(BUTTON, new Component(4, 6, 24, WIDTH - 12, 22, -1).text(bold, "(no load script)", 1, 1, 0xffffff)
				.ops(0x3e, BUTTON_NAME, BUTTON_OPS).onLoad(BUTTON_LOAD_SCRIPT).onOp(BUTTON_OP_SCRIPT, Component.ARG_OP_INDEX).bytes());
		panel.file(STATUS, new Component(4, 6, 50, WIDTH - 12, 30, -1).text(small, "Click the box below and type", 0, 1, 0xc0c0c0)
				.onKey(KEY_SCRIPT, Component.ARG_KEY_CODE, Component.ARG_KEY_CHAR).bytes());
		panel.file(INPUT_BOX, new Component(3, 6, 84, WIDTH - 12, 18, -1).rectangle(0x000000, 0).bytes());
		panel.file(INPUT, new Component(12, 8, 85, WIDTH - 16, 16, -1).text(regular, "", 0, 1, 0xffff00)
				.onLoad(INPUT_LOAD_SCRIPT).onFocus(INPUT_FOCUS_SCRIPT).onEnter(INPUT_ENTER_SCRIPT).bytes());
		panel.file(SCROLL, new Component(0, 6, 108, WIDTH - 12, 84, -1).layer(SCROLL_HEIGHT).bytes());
		for (int line = 0; line < LINES; ++line) {
			panel.file(FIRST_LINE + line, new Component(4, 4, line * LINE_STEP, WIDTH - 20, 18, SCROLL)
					.text(small, "Line " + (line + 1) + " of the scroll layer", 0, 1, line % 2 == 0 ? 0xa0d0ff : 0xffffff).bytes());
		}
	}

	/** The packed id (group &lt;&lt; 16 | file) of a panel component. */
	public static int component(int file) {
		return PANEL << 16 | file;
	}

	/**
	 * The key script (two int arguments: the key code, -1 for a typed character, and the
	 * character, 0 for a press): a press keeps its code and clears the character, a character
	 * is kept; then the text shows both ("Key " code " char " character).
	 */
	static byte[] keyScript() {
		return new ScriptAssembler("panel_key", 2, 0)
				.pushLocal(0).pushInt(-1).jump(8, "char")
				.pushLocal(0).op(2, KEY_CODE_VARP).pushInt(0).op(2, KEY_CHAR_VARP).jump(6, "show")
				.label("char").pushLocal(1).op(2, KEY_CHAR_VARP)
				.label("show").pushString(KEY_SHOWN).op(1, KEY_CODE_VARP).op(4100)
				.pushString(KEY_CHAR_SHOWN).op(4101).op(1, KEY_CHAR_VARP).op(4100).op(1112).build();
	}

	/**
	 * The button's op script (one int argument: the op, 1-5). Each op's block ends in a return;
	 * the jumps (opcode 7: if op != n) skip the blocks of the other ops.
	 */
	static byte[] buttonOpScript() {
		ScriptAssembler script = new ScriptAssembler("panel_button_op", 1, 0);
		// op 1: count the press and show it, green
		script.pushLocal(0).pushInt(1).op(7, 11)
				.op(1, PRESS_VARP).pushInt(1).op(4000).op(2, PRESS_VARP)
				.pushString(PRESSED).op(1, PRESS_VARP).op(4100).op(1112)
				.pushInt(0x40ff40).op(1101).op(21);
		// op 2: scroll the layer one line down, back to the top after the last
		script.pushLocal(0).pushInt(2).op(7, 10)
				.pushInt(0)
				.pushInt(component(SCROLL)).op(2601).pushInt(LINE_STEP).op(4000).pushInt(SCROLL_HEIGHT - 80).op(4011)
				.pushInt(component(SCROLL)).op(2100).op(21);
		// op 3: a script that runs past the op limit
		script.pushLocal(0).pushInt(3).op(7, 2).op(18, LOOP_SCRIPT).op(21);
		// op 4: a script with an unknown opcode
		script.pushLocal(0).pushInt(4).op(7, 2).op(18, BAD_OP_SCRIPT).op(21);
		// op 5: close the modal interface (this panel)
		script.pushLocal(0).pushInt(5).op(7, 1).op(3103);
		return script.build();
	}
}
