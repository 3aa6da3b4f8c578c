package unnamed;

/**
 * What a text input component does when it gains or loses the keyboard: its text field, the
 * listener run when it stops being edited (arguments) and the one run on Enter (enterArgs). Each
 * listener is a script id followed by its arguments, or null for none.
 */
public class FocusEntry {

	final TextField component;
	/**
	 * Null for no listener; element 0 is the script id.
	 */
	Object[] arguments;
	Object[] enterArgs;

	FocusEntry(TextField component) {
		this.component = component;
	}
}
