package unnamed;

/**
 * The title screen's files that must be loaded before it can show: in the binary archive, in the
 * sprite archive, and in the sprite archive where they may be absent (checked only when the
 * archive lists them).
 */
public class ArchiveNames {
	static String[] firstArchiveNames = {"title.jpg"};
	static String[] secondArchiveNames = {"logo", "titlebox", "titlebutton", "titlebutton_large", "titlebutton_wide42,1", "play_now_text", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6"};
	/**
	 * Only checked when the sprite archive lists them, so an archive without these names still
	 * lets the title screen show.
	 */
	static String[] optionalArchiveNames = {"logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning"};

	ArchiveNames() {
	}
}
