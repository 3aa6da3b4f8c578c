package unnamed;

/**
 * Mouse options: when distinguishMouseButtons is off, a middle click counts as a left click on
 * the title screen. Setting "input.distinguishButtons".
 */
public final class InputOptions {

	/**
	 * This is read once when the class loads. It is false unless the system property is set to
	 * "true", in any case.
	 */
	static boolean distinguishMouseButtons = Boolean.getBoolean("input.distinguishButtons");

	InputOptions() {
	}
}
