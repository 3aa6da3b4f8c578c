package unnamed;

/**
 * The right-click menu in game. Its entries are the client's menu arrays (client.chatNames and
 * the names that share them): GameStateUtil.addChatMessage inserts one (option, target, opcode,
 * identifier, two arguments, item), ChatType.resetChatBuffer leaves only "Cancel" (opcode 1006),
 * PlayerListPanel.drawChatPanel draws the open menu and Skeleton.drawMinimapEntry acts on an
 * entry (ResolvedBatch.processEntry). The last entry added is the top one, which a left click
 * acts on; a right click opens the menu at the mouse.
 * <p>
 * Each cycle, while the menu is closed, the entries are built afresh for what is under the
 * mouse: "Walk here" where the 3D view is the topmost component drawn (opcode 23, the mouse
 * position as its arguments), then the
 * ops of each interface component under the mouse, the topmost component's last (opcode 57:
 * the op 1-10 as identifier, the component's child index and packed id as arguments). While it
 * is open, a click on an entry acts on it and any click closes it, as does moving the mouse
 * more than MARGIN pixels away.
 */
final class GameMenu {

	/** The opcode of a walk entry (K12's ResolvedBatch branch), and that of "Cancel". */
	static final int WALK_OPCODE = 23;
	static final int CANCEL_OPCODE = 1006;
	/** The option of the walk entry. */
	static final String WALK_HERE = "Walk here";
	/** The colour of a component's name after its op. */
	static final int TARGET_COLOR = 0xff9040;
	/** How far the mouse may stray from the open menu before it closes. */
	static final int MARGIN = 10;
	/** Line spacing and the space above the first line (the title bar). */
	static final int LINE_HEIGHT = 15;
	static final int TITLE_HEIGHT = 22;

	private GameMenu() {
	}

	/** One cycle of the menu: the open menu's clicks, or the entries and the clicks. */
	static void update() {
		int button = InputState.clickButton * 2083520287;
		int clickX = InputState.clickX * 242924413;
		int clickY = InputState.clickY * -1283827139;
		// While the menu is open, the entries are not rebuilt, so its lines still match what was
		// drawn.
		if (client.menuOpen) {
			if (button != 0) {
				int line = lineAt(clickX, clickY);
				// Any button closes the menu; only a left click on a line acts, and it acts after
				// the close.
				close();
				if (button == 1 && line >= 0) {
					Skeleton.drawMinimapEntry(line, 1881902552);
				}
			} else if (!near(InputState.mouseX * 1745816793, InputState.mouseY * -1780921337)) {
				close();
			}
			return;
		}
		build();
		if (button == 1) {
			// A text input under the click takes it, and no entry is acted on.
			if (!GameInterfaces.clickTextInput(clickX, clickY)) {
				// After the reset, Cancel is entry 0, so top is at least 0.
				int top = count() - 1;
				// A left click over nothing but Cancel does nothing.
				if (client.chatTypes[top] != CANCEL_OPCODE) {
					Skeleton.drawMinimapEntry(top, 1881902552);
				}
			}
		} else if (button == 2) {
			open(clickX, clickY);
		}
	}

	/** The number of entries (with Cancel). */
	static int count() {
		return client.chatCount * 554102269;
	}

	/**
	 * The entries for what is under the mouse (GameInterfaces.hovered): Cancel, the walk entry
	 * over the 3D view, then each component's ops, op 1 last (on top).
	 */
	static void build() {
		ChatType.resetChatBuffer(0);
		int mouseX = InputState.mouseX * 1745816793;
		int mouseY = InputState.mouseY * -1780921337;
		// From the topmost component down: the walk entry is added only when the 3D view (content
		// type 1337) is reached through layers alone.
		for (int i = GameInterfaces.hovered.size() - 1; i >= 0; --i) {
			Actor3 component = GameInterfaces.hovered.get(i);
			if (component.contentType * 679311073 == 1337) {
				GameStateUtil.addChatMessage(WALK_HERE, "", WALK_OPCODE, 0, mouseX, mouseY, -1, false, 264064121);
				// the locs and npcs the view shows under the mouse (K12)
				Walking.addSceneEntries(mouseX, mouseY);
			}
			if (component.type * 977562029 != Actor3.TYPE_LAYER) {
				// the topmost component that draws something decides; a layer alone lets the view through
				break;
			}
		}
		// Bottom first, so the topmost component's ops are added last and end on top.
		for (Actor3 component : GameInterfaces.hovered) {
			addOps(component);
		}
	}

	/** A component's ops (opcode 57), the last op first so that op 1 ends on top. */
	static void addOps(Actor3 component) {
		if (component.actions == null) {
			return;
		}
		String target = component.name == null || component.name.isEmpty() ? "" : TextColor.toColorTag(TARGET_COLOR, 322764873) + component.name + TextMarkup.colorClose;
		// With 3 actions, op 3, op 2 and op 1 are added in that order. Empty slots are skipped but
		// keep their op numbers.
		for (int op = component.actions.length; op >= 1; --op) {
			String action = component.actions[op - 1];
			if (action != null && !action.isEmpty()) {
				GameStateUtil.addChatMessage(action, target, ResolvedBatch.COMPONENT_OP, op, component.childIndex * -1764737119, component.id * -917460645, -1, false, 264064121);
			}
		}
	}

	/**
	 * Opens the menu at (x, y): as wide as its widest line (or the title) plus 8, one line per
	 * entry under the title bar, centred on x and kept inside the canvas.
	 */
	static void open(int x, int y) {
		BitmapFont font = BufferFactory.bufferCache;
		int width = font.stringWidth(Strings.chatTitle);
		for (int line = 0; line < count(); ++line) {
			width = Math.max(width, font.stringWidth(lineText(line)));
		}
		place(x, y, width + 8, LINE_HEIGHT * count() + TITLE_HEIGHT, GameEngine.renderer.getWidth(), GameEngine.renderer.getHeight());
	}

	/**
	 * Puts the open menu (width by height) centred on x, its top at y, moved inside the canvas
	 * where it would stick out; the left and top edges win when it does not fit at all.
	 */
	static void place(int x, int y, int width, int height, int canvasWidth, int canvasHeight) {
		// Clamped to the right edge first, then to 0, so the left edge wins. For example, x 500
		// and width 100 in a 765-wide canvas give left 450; a menu 300 wide in a 200-wide canvas
		// gets left 0.
		int left = Math.max(0, Math.min(x - width / 2, canvasWidth - width));
		int top = Math.max(0, Math.min(y, canvasHeight - height));
		LocalRegion.instanceCount = left * -1601389861;
		Buffer.panelY = top * -454326119;
		BitBuffer.sharedCount = width * -778830665;
		SettingRecord.panelHeight = height * -1611724241;
		client.menuOpen = true;
	}

	static void close() {
		client.menuOpen = false;
	}

	/** An entry's text as the menu shows it: the option, then the target. */
	static String lineText(int line) {
		String target = client.chatMessages[line];
		return target == null || target.isEmpty() ? client.chatNames[line] : client.chatNames[line] + Strings.nameSeparator + target;
	}

	/** The entry of the open menu at (x, y) (the lines as drawChatPanel places them), or -1. */
	static int lineAt(int x, int y) {
		int left = LocalRegion.instanceCount * 1542107475;
		int top = Buffer.panelY * 1949191081;
		int width = BitBuffer.sharedCount * -1977376505;
		// Both edges are outside the menu.
		if (x <= left || x >= left + width) {
			return -1;
		}
		for (int line = 0; line < count(); ++line) {
			int lineY = top + 31 + LINE_HEIGHT * (count() - 1 - line);
			if (y > lineY - 13 && y < lineY + 3) {
				return line;
			}
		}
		return -1;
	}

	/** Whether (x, y) is within MARGIN of the open menu. */
	static boolean near(int x, int y) {
		int left = LocalRegion.instanceCount * 1542107475;
		int top = Buffer.panelY * 1949191081;
		int width = BitBuffer.sharedCount * -1977376505;
		int height = SettingRecord.panelHeight * -575111985;
		return x >= left - MARGIN && x <= left + width + MARGIN && y >= top - MARGIN && y <= top + height + MARGIN;
	}

	/** Draws the open menu over the frame. */
	static void draw() {
		if (client.menuOpen && BufferFactory.bufferCache != null) {
			Rasterizer2.resetClip();
			PlayerListPanel.drawChatPanel((byte) 100);
		}
	}
}
