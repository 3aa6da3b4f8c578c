package unnamed;

/**
 * Draws the text of an interface text input (client.textRenderer; Skeleton calls it for each
 * type 12 component): the glyphs of its text buffer where the buffer's layout put them (each
 * glyph's x and row top, moved by the buffer's alignment in the box and by the field's scroll),
 * clipped to the box; the selected glyphs on the highlight background in the highlight colour;
 * and the caret of the text input that has the focus (GameInterfaces.textInput) while its blink
 * is on.
 */
final class TextFieldPainter implements TextFieldRenderer {

	int x;
	int y;
	int width;
	int height;
	int scrollX;
	int scrollY;
	int selectionStart;
	int selectionEnd;
	int cursor;
	int color;
	int shadowColor;
	int highlightColor;
	int highlightBackground;

	@Override
	public void setBounds(int x, int y, int width, int height, int scrollX, int scrollY, int selectionStart, int selectionEnd, int cursor, int guard) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		this.selectionStart = selectionStart;
		this.selectionEnd = selectionEnd;
		this.cursor = cursor;
	}

	@Override
	public void setColors(int color, int shadowColor, int highlightColor, int highlightBackground, int guard) {
		this.color = color;
		this.shadowColor = shadowColor;
		this.highlightColor = highlightColor;
		this.highlightBackground = highlightBackground;
	}

	@Override
	public void drawText(Object text, BitmapFont font, short guard) {
		// The clip only narrows to the intersection of the current clip and the box. It is not put
		// back afterwards.
		Rasterizer2.setClip(Math.max(Rasterizer2.clipLeft, this.x), Math.max(Rasterizer2.clipTop, this.y), Math.min(Rasterizer2.clipRight, this.x + this.width), Math.min(Rasterizer2.clipBottom, this.y + this.height));
		if (text instanceof String) {
			// A plain String is drawn with no selection and no caret.
			font.drawText((String) text, this.x - this.scrollX, this.y - this.scrollY + font.ascent, this.color, this.shadowColor);
			return;
		}
		TextBuffer buffer = (TextBuffer) text;
		int originX = this.x + buffer.scaleByAlign(this.width, (byte) 95) - this.scrollX;
		int originY = this.y + buffer.scaleByMode(this.height, (short) 32479) - this.scrollY;
		// The selection may run backwards, so the lower end is taken as the start. The end index
		// itself is not selected.
		int from = Math.min(this.selectionStart, this.selectionEnd);
		int to = Math.max(this.selectionStart, this.selectionEnd);
		boolean masked = buffer.getMaskModeValue() != 0;
		int caretX = originX;
		int caretY = originY;
		for (int index = 0; index < buffer.items.size(); ++index) {
			ImageTag glyph = (ImageTag) buffer.items.get(index);
			int glyphX = originX + glyph.width * 24885643;
			int glyphY = originY + glyph.height * -1703916661;
			// In masked mode a '*' is drawn, but the advance still comes from the real glyph.
			int advance = buffer.charWidth(glyph, false, (byte) 0);
			boolean selected = index >= from && index < to;
			if (selected) {
				// A selected newline still gets the highlight background.
				Rasterizer2.fillRectangle(glyphX, glyphY, advance, font.height, this.highlightBackground);
			}
			if (glyph.character != '\n') {
				font.drawChar(masked ? '*' : glyph.character, glyphX, glyphY, selected ? this.highlightColor : this.color, this.shadowColor);
			}
			if (index == this.cursor) {
				caretX = glyphX;
				caretY = glyphY;
			} else if (index + 1 == this.cursor) {
				caretX = glyph.character == '\n' ? originX : glyphX + advance;
				caretY = glyph.character == '\n' ? glyphY + font.height : glyphY;
			}
		}
		Actor3 focused = GameInterfaces.textInput.getTarget();
		TextField field = focused == null ? null : focused.textField;
		// The caret is drawn only when the focused field's buffer is this very buffer.
		if (field != null && field.getTextBuffer(0) == buffer && field.isCaretBlinkOn((byte) 0)) {
			Rasterizer2.fillRectangle(caretX, caretY, 1, font.height, this.color);
		}
	}
}
