// Stand-in for the game server's interface editor: writes interface components in the byte layout the client's decoder reads.
package standin;

/**
 * One interface component in the current encoding (Actor3.readFull): the head (marker 255, type,
 * content type, position and size, four absolute modes, the parent, the hidden flag), the type's
 * own part, then the click mask, name, ops and the seven listeners (load, click, hover, op, drag,
 * key, enter; each a count and per value a type byte 0 and an int).
 */
final class Component {

	/** The event argument the client replaces with the op (ScriptStack.ARG_OP_INDEX). */
	static final int ARG_OP_INDEX = -2147483644;
	/** The event arguments the client replaces with the key's code and character (ScriptStack.ARG_KEY_CODE, ARG_KEY_CHAR). */
	static final int ARG_KEY_CODE = -2147483640;
	static final int ARG_KEY_CHAR = -2147483639;

	private final int[] head;
	private int contentType;
	private boolean hidden;
	private final GameContent.Config part = new GameContent.Config();
	private int clickMask;
	private String name = "";
	private String[] ops = new String[0];
	private final int[][] listeners = new int[7][];

	/** A component of the type at x, y (absolute) of the size, in the parent's file (-1 for none). */
	Component(int type, int x, int y, int width, int height, int parent) {
		head = new int[] {type, x, y, width, height, parent < 0 ? 65535 : parent};
	}

	Component contentType(int contentType) {
		this.contentType = contentType;
		return this;
	}

	Component hidden() {
		hidden = true;
		return this;
	}

	/** Type 0: a layer, its content scrollHeight high. */
	Component layer(int scrollHeight) {
		part.u16(0).u16(scrollHeight);
		return this;
	}

	/** Type 3: a filled rectangle. */
	Component rectangle(int color, int transparency) {
		part.i32(color).u8(1).u8(transparency);
		return this;
	}

	/** Types 4 and 12: a shadowed text (line height 0: the font's). */
	Component text(int font, String text, int xAlign, int yAlign, int color) {
		return text(font, text, 0, xAlign, yAlign, color);
	}

	Component text(int font, String text, int lineHeight, int xAlign, int yAlign, int color) {
		part.u16(font).str(text).u8(lineHeight).u8(xAlign).u8(yAlign).u8(1).i32(color);
		return this;
	}

	/** Type 5: a sprite, with no active sprite, angle, tiling, transparency, outline or shadow. */
	Component sprite(int sprite) {
		part.i32(sprite).i32(-1).u16(0).u8(0).u8(0).u8(0).i32(0);
		return this;
	}

	Component ops(int clickMask, String name, String... ops) {
		this.clickMask = clickMask;
		this.name = name;
		this.ops = ops;
		return this;
	}

	Component onLoad(int script) {
		listeners[0] = new int[] {script};
		return this;
	}

	Component onOp(int script, int... arguments) {
		return listen(3, script, arguments);
	}

	/** The key listener, which a text input runs when it gains or loses the focus. */
	Component onFocus(int script) {
		listeners[5] = new int[] {script};
		return this;
	}

	/** The key listener of a component that is no text input: run for each key of a cycle that no text input took. */
	Component onKey(int script, int... arguments) {
		return listen(5, script, arguments);
	}

	/** Sets listener slot to the script followed by its arguments. */
	private Component listen(int slot, int script, int... arguments) {
		int[] listener = new int[arguments.length + 1];
		listener[0] = script;
		System.arraycopy(arguments, 0, listener, 1, arguments.length);
		listeners[slot] = listener;
		return this;
	}

	Component onEnter(int script) {
		listeners[6] = new int[] {script};
		return this;
	}

	byte[] bytes() {
		GameContent.Config c = new GameContent.Config();
		c.u8(255).u8(head[0]).u16(contentType).u16(head[1]).u16(head[2]).u16(head[3]).u16(head[4]);
		c.u8(0).u8(0).u8(0).u8(0).u16(head[5]).u8(hidden ? 1 : 0);
		c.out.writeBytes(part.bytes());
		c.u8(clickMask >> 16).u16(clickMask).str(name).u8(ops.length);
		for (String op : ops) {
			c.str(op);
		}
		for (int[] listener : listeners) {
			c.u8(listener == null ? 0 : listener.length);
			for (int i = 0; listener != null && i < listener.length; ++i) {
				c.u8(0).i32(listener[i]);
			}
		}
		return c.bytes();
	}

	/**
	 * A game-frame button: its box (file) goes in now; its white, centred label (for file + 1) is
	 * returned for the caller to give its ops and listener.
	 */
	static Component button(CacheBuilder.Group frame, int file, int x, int y, int width, int height, int boxColour, int font, String label) {
		frame.file(file, new Component(3, x, y, width, height, 0).rectangle(boxColour, 0).bytes());
		return new Component(4, x, y, width, height, 0).text(font, label, 1, 1, 0xffffff);
	}

	/** The sprite group of the named font, or the fallback when the cache has none. */
	static int font(CacheBuilder cache, String name, int fallback) {
		CacheBuilder.Group group = cache.archive(SpriteContent.ARCHIVE).find(name);
		return group == null ? fallback : group.id;
	}
}
