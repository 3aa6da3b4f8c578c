package unnamed;

/**
 * Draws the text of an interface text field: its box and scroll, the selection and the cursor.
 */
public interface TextFieldRenderer {

	/**
	 * Call this before drawText. The selection ends and the cursor are glyph indexes into the text
	 * buffer.
	 */
	void setBounds(int x, int y, int width, int height, int scrollX, int scrollY, int selectionStart, int selectionEnd, int cursor, int guard);

	void setColors(int color, int shadowColor, int highlightColor, int highlightBackground, int guard);

	/**
	 * Draws the text (a String or the field's text buffer) in the given font.
	 */
	void drawText(Object text, BitmapFont font, short guard);
}
