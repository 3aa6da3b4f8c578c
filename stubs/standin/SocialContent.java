// Stand-in for the game server's cache content: a friends and clan panel and the client scripts that fill it through the list script ops.
package standin;

/**
 * The social part of the generated cache. The game frame gets a layer,
 * {@link #CONTAINER}, at the right of the 3D view, hidden until the "Friends" button left of the
 * minimap shows it (op Open; Close hides it again); the session opens the panel {@link #PANEL}
 * in it (SocialSession) and opens it again after each change it sends. The panel's load script
 * ({@link #REFRESH_SCRIPT}) fills its texts through the client's list script ops:
 * <ul>
 * <li>{@link #FRIENDS}: the friends in the list's order, each with its world (ops 3600-3602),
 * "loading" while the list has not come;</li>
 * <li>{@link #IGNORED}: the ignore list (ops 3621, 3622);</li>
 * <li>{@link #CLAN}: the settings of clan slot 0 (ops 3801-3822: name, guests flag, owner,
 * members with rank and muted flag, banned names);</li>
 * <li>{@link #CHANNEL}: the channel of clan slot 0 (ops 3851-3858: name, members with world
 * and rank);</li>
 * <li>{@link #CHAT}: the friends chat (ops 3611-3615).</li>
 * </ul>
 * Its buttons (one op each) sort the friends list (op 3628 resets the order, 3629, 3631 and 3656
 * choose comparators, 3639 sorts) and show it again, or add and remove a friend (ops 3605, 3606:
 * the client checks the name and sends the packet the server answers).
 */
public final class SocialContent implements CacheContributor {

	/** The container layer's file in the game frame group, and the panel's interface group. */
	public static final int CONTAINER = 9;
	public static final int PANEL = 9;
	/** The game frame files of the button that shows and hides the layer: its box and its text. */
	public static final int TOGGLE_BOX = 14;
	public static final int TOGGLE = 15;
	/** Where the button sits in the game frame (left of the minimap, above "Trade" and "Map"). */
	public static final int TOGGLE_X = 522;
	public static final int TOGGLE_Y = 96;
	public static final int TOGGLE_WIDTH = 52;
	public static final int TOGGLE_HEIGHT = 18;
	public static final String TOGGLE_TEXT = "Friends";
	public static final String[] TOGGLE_OPS = {"Open", "Close"};
	/** Where the container sits in the frame, and its size. */
	public static final int X = 522;
	public static final int Y = 232;
	public static final int WIDTH = 236;
	public static final int HEIGHT = 268;

	/** The panel's component files. */
	public static final int BACKGROUND = 0;
	public static final int TITLE = 1;
	public static final int FRIENDS = 2;
	public static final int IGNORED = 3;
	public static final int CLAN = 4;
	public static final int CHANNEL = 5;
	public static final int CHAT = 6;
	/** The buttons: a box and a text with one op each, from this file on. */
	public static final int FIRST_BUTTON = 7;
	public static final String[] BUTTONS = {"A-Z", "Z-A", "World", "Rank", "Add Cedar", "Add Alba", "Del Cedar"};

	/** Script ids (archive 12). */
	public static final int REFRESH_SCRIPT = 1900;
	public static final int FRIENDS_SCRIPT = 1901;
	public static final int IGNORED_SCRIPT = 1902;
	public static final int CLAN_SCRIPT = 1903;
	public static final int CHANNEL_SCRIPT = 1904;
	public static final int CHAT_SCRIPT = 1905;
	/** The buttons' op scripts, in the order of BUTTONS. */
	public static final int FIRST_BUTTON_SCRIPT = 1910;
	/** The Friends button's op script: op 1 shows the layer, op 2 hides it. */
	public static final int TOGGLE_SCRIPT = 1917;

	/** The names the add and remove buttons use. */
	public static final String NEW_FRIEND = "Cedar";
	public static final String LISTED_FRIEND = "Alba";

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive scripts = cache.archive(PrefsContent.SCRIPTS);
		scripts.group(REFRESH_SCRIPT).file(0, new ScriptAssembler("social_refresh", 0, 0)
				.op(18, FRIENDS_SCRIPT).op(18, IGNORED_SCRIPT).op(18, CLAN_SCRIPT).op(18, CHANNEL_SCRIPT).op(18, CHAT_SCRIPT).build());
		scripts.group(FRIENDS_SCRIPT).file(0, userList("social_friends", "Friends", 3600, 3601, 3602, FRIENDS));
		scripts.group(IGNORED_SCRIPT).file(0, userList("social_ignored", "Ignored", 3621, 3622, -1, IGNORED));
		scripts.group(CLAN_SCRIPT).file(0, clanScript());
		scripts.group(CHANNEL_SCRIPT).file(0, channelScript());
		scripts.group(CHAT_SCRIPT).file(0, chatScript());
		// the sort buttons: reset the order, choose the comparators (1 ascending), sort, show the list again
		scripts.group(FIRST_BUTTON_SCRIPT).file(0, new ScriptAssembler("social_sort_name", 0, 0)
				.op(3628).pushInt(1).op(3629).op(3639).op(18, REFRESH_SCRIPT).build());
		scripts.group(FIRST_BUTTON_SCRIPT + 1).file(0, new ScriptAssembler("social_sort_name_down", 0, 0)
				.op(3628).pushInt(0).op(3629).op(3639).op(18, REFRESH_SCRIPT).build());
		scripts.group(FIRST_BUTTON_SCRIPT + 2).file(0, new ScriptAssembler("social_sort_world", 0, 0)
				.op(3628).pushInt(1).op(3631).pushInt(1).op(3629).op(3639).op(18, REFRESH_SCRIPT).build());
		scripts.group(FIRST_BUTTON_SCRIPT + 3).file(0, new ScriptAssembler("social_sort_rank", 0, 0)
				.op(3628).pushInt(1).op(3656).pushInt(1).op(3629).op(3639).op(18, REFRESH_SCRIPT).build());
		scripts.group(FIRST_BUTTON_SCRIPT + 4).file(0, new ScriptAssembler("social_add_new", 0, 0)
				.pushString(NEW_FRIEND).op(3605).build());
		scripts.group(FIRST_BUTTON_SCRIPT + 5).file(0, new ScriptAssembler("social_add_listed", 0, 0)
				.pushString(LISTED_FRIEND).op(3605).build());
		scripts.group(FIRST_BUTTON_SCRIPT + 6).file(0, new ScriptAssembler("social_remove", 0, 0)
				.pushString(NEW_FRIEND).op(3606).op(18, REFRESH_SCRIPT).build());

		int small = Component.font(cache, "font_small", 65535);
		int bold = Component.font(cache, "font_bold", small);
		CacheBuilder.Group frame = cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME);
		// hidden until the Friends button shows it
		frame.file(CONTAINER, new Component(0, X, Y, WIDTH, HEIGHT, 0).hidden().layer(0).bytes());
		frame.file(TOGGLE, Component.button(frame, TOGGLE_BOX, TOGGLE_X, TOGGLE_Y, TOGGLE_WIDTH, TOGGLE_HEIGHT, 0x5a4a32, bold, TOGGLE_TEXT)
				.ops(0, "Friends and clan", TOGGLE_OPS).onOp(TOGGLE_SCRIPT, Component.ARG_OP_INDEX).bytes());
		scripts.group(TOGGLE_SCRIPT).file(0, ScriptAssembler.toggle("social_toggle", GameContent.GAME_FRAME << 16 | CONTAINER));
		CacheBuilder.Group panel = cache.archive(GameContent.INTERFACE_ARCHIVE).group(PANEL);
		panel.file(BACKGROUND, new Component(3, 0, 0, WIDTH, HEIGHT, -1).rectangle(0x182028, 40).onLoad(REFRESH_SCRIPT).bytes());
		panel.file(TITLE, new Component(4, 4, 2, WIDTH - 8, 16, -1).text(bold, "Friends and clan", 1, 1, 0xffb000).bytes());
		panel.file(FRIENDS, new Component(4, 4, 18, WIDTH - 8, 28, -1).text(small, "", 0, 0, 0xffffff).bytes());
		panel.file(IGNORED, new Component(4, 4, 46, WIDTH - 8, 14, -1).text(small, "", 0, 0, 0xc0c0c0).bytes());
		panel.file(CLAN, new Component(4, 4, 60, WIDTH - 8, 70, -1).text(small, "", 0, 0, 0xa0d0ff).bytes());
		panel.file(CHANNEL, new Component(4, 4, 130, WIDTH - 8, 42, -1).text(small, "", 0, 0, 0xa0ffa0).bytes());
		panel.file(CHAT, new Component(4, 4, 172, WIDTH - 8, 42, -1).text(small, "", 0, 0, 0xffe080).bytes());
		for (int i = 0; i < BUTTONS.length; ++i) {
			int[] box = buttonBox(i);
			panel.file(FIRST_BUTTON + 2 * i, new Component(3, box[0], box[1], box[2], box[3], -1).rectangle(0x5a4a32, 0).bytes());
			panel.file(FIRST_BUTTON + 2 * i + 1, new Component(4, box[0], box[1], box[2], box[3], -1).text(small, BUTTONS[i], 1, 1, 0xffffff)
					.ops(0, "Friends panel", BUTTONS[i]).onOp(FIRST_BUTTON_SCRIPT + i).bytes());
		}
	}

	/**
	 * A button's box in the panel (x, y, width, height): the four sort buttons in the first row,
	 * the three others in the second.
	 */
	public static int[] buttonBox(int button) {
		if (button < 4) {
			return new int[] {4 + button * 57, 222, 54, 18};
		}
		return new int[] {4 + (button - 4) * 76, 244, 73, 18};
	}

	/** The packed id (group &lt;&lt; 16 | file) of a panel component. */
	public static int component(int file) {
		return PANEL << 16 | file;
	}

	/**
	 * A user list's text: "Title (n): name wWORLD ..." from the count op (below 0 while the list has
	 * not come) and the name op (name and previous name), with the world op when there is one.
	 */
	static byte[] userList(String name, String title, int countOp, int nameOp, int worldOp, int file) {
		ScriptAssembler code = new ScriptAssembler(name, 0, 0).locals(2, 2);
		code.op(countOp).op(14, 1)
				.pushLocal(1).pushInt(0).jump(12, "list")
				.pushString(title + ": loading").pushInt(component(file)).op(2112).op(21)
				.label("list")
				.pushString(title + " (").pushLocal(1).op(4100).pushString("):").op(17, 2).op(16, 0)
				.pushInt(0).op(14, 0)
				.label("loop")
				.pushLocal(0).pushLocal(1).jump(12, "end")
				.pushLocal(0).op(nameOp).op(39).op(16, 1)
				.op(15, 0).pushString(" ").op(15, 1);
		if (worldOp >= 0) {
			code.pushString(" w").pushLocal(0).op(worldOp).op(4100).op(17, 4);
		} else {
			code.op(17, 3);
		}
		code.op(16, 0)
				.pushLocal(0).pushInt(1).op(4000).op(14, 0)
				.jump(6, "loop")
				.label("end")
				.op(15, 0).pushInt(component(file)).op(2112);
		return code.build();
	}

	/**
	 * Clan slot 0's settings: "Clan NAME, guests G, owner O<br>Members: name rRANK[ muted] ...<br>Banned: ...".
	 */
	static byte[] clanScript() {
		ScriptAssembler code = new ScriptAssembler("social_clan", 0, 0).locals(2, 1);
		code.pushInt(0).op(3801).pushInt(1).jump(7, "none")
				.pushString("Clan ").op(3802).pushString(", guests ").op(3803).op(4100).pushString(", owner ").op(3815).op(3810).op(17, 5).op(16, 0)
				.op(15, 0).pushString("<br>Members:").op(17, 2).op(16, 0)
				.op(3809).op(14, 1).pushInt(0).op(14, 0)
				.label("members")
				.pushLocal(0).pushLocal(1).jump(12, "banned")
				.op(15, 0).pushString(" ").pushLocal(0).op(3810).pushString(" r").pushLocal(0).op(3811).op(4100).op(17, 4).op(16, 0)
				.pushLocal(0).op(3822).pushInt(1).jump(7, "next")
				.op(15, 0).pushString(" muted").op(17, 2).op(16, 0)
				.label("next")
				.pushLocal(0).pushInt(1).op(4000).op(14, 0)
				.jump(6, "members")
				.label("banned")
				.op(15, 0).pushString("<br>Banned:").op(17, 2).op(16, 0)
				.op(3812).op(14, 1).pushInt(0).op(14, 0)
				.label("bans")
				.pushLocal(0).pushLocal(1).jump(12, "show")
				.op(15, 0).pushString(" ").pushLocal(0).op(3813).op(17, 3).op(16, 0)
				.pushLocal(0).pushInt(1).op(4000).op(14, 0)
				.jump(6, "bans")
				.label("none")
				.pushString("Clan: none").op(16, 0)
				.label("show")
				.op(15, 0).pushInt(component(CLAN)).op(2112);
		return code.build();
	}

	/**
	 * Clan slot 0's channel: "Channel NAME (n):<br> name wWORLD rRANK ...".
	 */
	static byte[] channelScript() {
		ScriptAssembler code = new ScriptAssembler("social_channel", 0, 0).locals(2, 1);
		code.pushInt(0).op(3851).pushInt(1).jump(7, "none")
				.pushString("Channel ").op(3852).pushString(" (").op(3855).op(14, 1).pushLocal(1).op(4100).pushString("):<br>").op(17, 4).op(16, 0)
				.pushInt(0).op(14, 0)
				.label("loop")
				.pushLocal(0).pushLocal(1).jump(12, "show")
				.op(15, 0).pushString(" ").pushLocal(0).op(3856).pushString(" w").pushLocal(0).op(3858).op(4100).pushString(" r").pushLocal(0).op(3857).op(4100).op(17, 5).op(16, 0)
				.pushLocal(0).pushInt(1).op(4000).op(14, 0)
				.jump(6, "loop")
				.label("none")
				.pushString("Channel: none").op(16, 0)
				.label("show")
				.op(15, 0).pushInt(component(CHANNEL)).op(2112);
		return code.build();
	}

	/**
	 * The friends chat: "Friends chat NAME (n): name wWORLD rRANK ..." or "Friends chat: none".
	 */
	static byte[] chatScript() {
		ScriptAssembler code = new ScriptAssembler("social_chat", 0, 0).locals(2, 1);
		code.op(3612).op(14, 1).pushLocal(1).pushInt(0).jump(7, "chat")
				.pushString("Friends chat: none").op(16, 0).jump(6, "show")
				.label("chat")
				.pushString("Friends chat ").op(3611).pushString(" (").pushLocal(1).op(4100).pushString("):").op(17, 4).op(16, 0)
				.pushInt(0).op(14, 0)
				.label("loop")
				.pushLocal(0).pushLocal(1).jump(12, "show")
				.op(15, 0).pushString(" ").pushLocal(0).op(3613).pushString(" w").pushLocal(0).op(3614).op(4100).pushString(" r").pushLocal(0).op(3615).op(4100).op(17, 5).op(16, 0)
				.pushLocal(0).pushInt(1).op(4000).op(14, 0)
				.jump(6, "loop")
				.label("show")
				.op(15, 0).pushInt(component(CHAT)).op(2112);
		return code.build();
	}
}
