// Stand-in for the game server's settings content: client variable definitions and the scripts that change settings.
package standin;

/**
 * The client variables (archive 2, config group 19: one definition per id; opcode 2 marks a
 * variable persistent, 0 ends the definition) and a few client scripts (archive 12) that change
 * the saved settings and set client variables through the interpreter's ops:
 * <ul>
 * <li>{@link #SET_OPTION} (option id, value): op 3209, a device option (2 hide username, 3 title
 * music off, 4 low detail, 5 frame limit, 6 brightness 0..100) or a game option (1 hide roofs,
 * 7 music, 8 sound effects, 9 area sounds, 0..100);</li>
 * <li>{@link #SET_WINDOW_MODE} (mode 1 fixed, 2 resizable): op 5309 (the saved mode), then 5307
 * (applies it now);</li>
 * <li>{@link #SET_VARCS} (int, int, string): varc {@link #PERSISTENT_INT} = first, varc
 * {@link #TRANSIENT_INT} = second (ops 43), string varc {@link #PERSISTENT_STRING} = the string
 * (op 48);</li>
 * <li>{@link #REMEMBER_USERNAME} (1 or 0): op 3143, the "remember username" switch.</li>
 * </ul>
 * In game it adds a text component to the game frame interface (GameContent.GAME_FRAME, file
 * {@link #REPORT_COMPONENT}, right of the 3D view) whose load script ({@link #REPORT}) writes
 * there what the client has at login (the client variables, brightness, music volume, window
 * mode), then changes them (brightness 100, music 40 unless it is 0, window mode 2, variables 1234, 99, "kept")
 * and writes them again: after a logout and a restart the first line shows what was kept.
 */
public final class PrefsContent implements CacheContributor {

	/** Config archive and the int client variable group. */
	static final int CONFIGS = 2;
	static final int VARC_GROUP = 19;
	/** Script archive. */
	public static final int SCRIPTS = 12;

	/** Client variables 0..VARC_COUNT-1 are defined; these are persistent, the others transient. */
	public static final int VARC_COUNT = 8;
	public static final int PERSISTENT_INT = 1;
	public static final int PERSISTENT_STRING = 2;
	public static final int TRANSIENT_INT = 3;

	/** Script ids. */
	public static final int SET_OPTION = 700;
	public static final int SET_WINDOW_MODE = 701;
	public static final int SET_VARCS = 702;
	public static final int REMEMBER_USERNAME = 703;
	public static final int REPORT = 704;
	/** The report's component file in the game frame group. */
	public static final int REPORT_COMPONENT = 7;
	/** What the report script sets. */
	public static final int BRIGHTNESS = 100;
	public static final int MUSIC = 40;
	public static final int WINDOW_MODE = 2;
	public static final int KEPT = 1234;
	public static final int TEMPORARY = 99;
	public static final String TEXT = "kept";

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Group varcs = cache.archive(CONFIGS).group(VARC_GROUP);
		for (int id = 0; id < VARC_COUNT; ++id) {
			boolean persistent = id == PERSISTENT_INT || id == PERSISTENT_STRING;
			varcs.file(id, persistent ? new byte[] {2, 0} : new byte[] {0});
		}

		CacheBuilder.Archive scripts = cache.archive(SCRIPTS);
		scripts.group(SET_OPTION).file(0, new ScriptAssembler("prefs_set_option", 2, 0)
				.pushLocal(0).pushLocal(1).op(3209).build());
		scripts.group(SET_WINDOW_MODE).file(0, new ScriptAssembler("prefs_set_window_mode", 1, 0)
				.pushLocal(0).op(5309).pushLocal(0).op(5307).build());
		scripts.group(SET_VARCS).file(0, new ScriptAssembler("prefs_set_varcs", 2, 1)
				.pushLocal(0).op(43, PERSISTENT_INT)
				.pushLocal(1).op(43, TRANSIENT_INT)
				.op(15, 0).op(48, PERSISTENT_STRING).build());
		scripts.group(REMEMBER_USERNAME).file(0, new ScriptAssembler("prefs_remember_username", 1, 0)
				.pushLocal(0).op(3143).build());

		ScriptAssembler report = new ScriptAssembler("prefs_report", 0, 0);
		reportLine(report, "At login: ");
		report.pushString("<br>").op(4101);
		report.pushInt(6).pushInt(BRIGHTNESS).op(3209);
		// music MUSIC, but a player who muted the music (0) keeps it muted: (music + 99) / 100 * MUSIC
		report.pushInt(7).pushInt(7).op(3210).pushInt(99).op(4000).pushInt(100).op(4003).pushInt(MUSIC).op(4002).op(3209);
		report.pushInt(WINDOW_MODE).op(5309).pushInt(WINDOW_MODE).op(5307);
		report.pushInt(KEPT).op(43, PERSISTENT_INT);
		report.pushInt(TEMPORARY).op(43, TRANSIENT_INT);
		report.pushString(TEXT).op(48, PERSISTENT_STRING);
		reportLine(report, "Now: ");
		report.op(4101).op(1112);
		scripts.group(REPORT).file(0, report.build());
		cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME).file(REPORT_COMPONENT, new Component(4, 522, 170, 238, 150, 0)
				.text(Component.font(cache, "font_small", 65535), "", 14, 0, 0, 0xffffff).onLoad(REPORT).bytes());
	}

	/**
	 * Pushes one line (a string) of the report: the prefix, then the two int variables, the string
	 * variable, the brightness and music options (op 3210) and the window mode (op 5306).
	 */
	static void reportLine(ScriptAssembler script, String prefix) {
		script.pushString(prefix + "kept ").op(42, PERSISTENT_INT).op(4100)
				.pushString(", temp ").op(4101).op(42, TRANSIENT_INT).op(4100)
				.pushString(", text ").op(4101).op(47, PERSISTENT_STRING).op(4101)
				.pushString(", brightness ").op(4101).pushInt(6).op(3210).op(4100)
				.pushString(", music ").op(4101).pushInt(7).op(3210).op(4100)
				.pushString(", window ").op(4101).op(5306).op(4100);
	}
}
