package unnamed;

/**
 * Which interface text field has the keyboard, and the input meant for it.
 */
public interface TextFieldFocus {

	/**
	 * Drops the input gathered for the focused field.
	 */
	void flushInput(byte guard);

	/**
	 * A component was clicked: it takes the focus when it is a text field.
	 */
	void onWidgetAction(Actor3 component, byte guard);

	/**
	 * The component that has the focus, or null.
	 */
	Actor3 getFocused(byte guard);
}
