package unnamed;

/**
 * A bitmap font: the advance width of each of the 256 characters and a one-byte-per-pixel glyph
 * for each, and the text layout on top of them (widths, line breaking, alignment). Subclasses blit
 * the glyphs into the raster.
 *
 * <p>Text may carry tags: {@code <col=rrggbb>} and {@code </col>} change the colour,
 * {@code <shad=rrggbb>}, {@code <shad>} and {@code </shad>} the shadow, {@code <br>} breaks the
 * line, {@code <img=n>} draws image n of {@link #images} in the text, and {@code <lt>} and
 * {@code <gt>} stand for '&lt;' and '&gt;'.
 *
 * <p>The metrics data holds the 256 advance widths as unsigned bytes, optionally followed by the
 * ascent (one byte); without it the ascent is the height of the glyph of 'A' above its baseline.
 */
public abstract class Decoder extends Rasterizer2 {

	/** The images that {@code <img=n>} tags draw, or null. */
	static Bitmap[] images;

	/** Advance width of each character. */
	int[] charWidths = new int[256];
	/** Line height: the greatest glyph extent below the top of a line. */
	int height;
	/** Pixels from the top of a line to the baseline. */
	int ascent;

	/**
	 * One byte per pixel, where any non-zero byte is a set pixel. A null entry means the character
	 * has no glyph, but it still advances by its width.
	 */
	byte[][] glyphs = new byte[256][];
	/**
	 * Glyph size, and the offset from the pen x and the line top, per character. Each table is
	 * taken as given, not copied.
	 */
	int[] glyphWidths = new int[256];
	int[] glyphHeights = new int[256];
	int[] glyphOffsetsX = new int[256];
	int[] glyphOffsetsY = new int[256];

	/** The colour and shadow a draw call starts with, changed by tags as the text goes. */
	int textColor;
	/**
	 * -1 means no shadow; drawChar skips the shadow pass for it.
	 */
	int textShadow;
	/**
	 * 256 or more draws opaque through drawGlyph; anything less goes through drawGlyphMasked with
	 * this alpha.
	 */
	int textAlpha = 256;

	/**
	 * The height is the lowest glyph bottom (offsetsY + heights) over the glyphs present. The
	 * ascent comes from 'A' only when the metrics gave none or gave 0.
	 */
	Decoder(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		this.glyphOffsetsX = offsetsX;
		this.glyphOffsetsY = offsetsY;
		this.glyphWidths = widths;
		this.glyphHeights = heights;
		this.glyphs = pixels;
		this.readMetrics(data);
		int bottom = 0;
		// Stops at pixels.length, so a shorter table leaves the remaining characters without
		// glyphs.
		for (int c = 0; c < 256 && c < pixels.length; ++c) {
			if (pixels[c] != null && offsetsY[c] + heights[c] > bottom) {
				bottom = offsetsY[c] + heights[c];
			}
		}
		this.height = bottom;
		if (this.ascent == 0 && pixels.length > 'A' && pixels['A'] != null) {
			this.ascent = offsetsY['A'] + heights['A'];
		}
	}

	/**
	 * No glyphs are given, so the 256 entries stay null. Drawing then only advances x. Height is
	 * ascent plus a third: ascent 12 gives 16.
	 */
	Decoder(byte[] data) {
		this.readMetrics(data);
		this.height = this.ascent + this.ascent / 3;
	}

	void readMetrics(byte[] data) {
		// Widths past the end of a short data array stay 0. The mask reads bytes unsigned, so byte
		// -1 is width 255.
		for (int c = 0; c < 256 && c < data.length; ++c) {
			this.charWidths[c] = data[c] & 255;
		}
		if (data.length > 256) {
			this.ascent = data[256] & 255;
		}
	}

	abstract void drawGlyph(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphCopy(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphMasked(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphMaskedCopy(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphTinted(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphBlended(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphAlpha(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphAlphaMasked(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/** Sets every destination pixel under a set glyph pixel to color. */
	static void blitGlyph(int[] target, byte[] glyph, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep) {
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				if (glyph[srcIndex++] != 0) {
					target[destIndex] = color;
				}
				++destIndex;
			}
			destIndex += destStep;
			srcIndex += srcStep;
		}
	}

	/** As blitGlyph, blending color over the destination with alpha (0-256). */
	static void blitGlyphMasked(int[] target, byte[] glyph, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep, int alpha) {
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				if (glyph[srcIndex++] != 0) {
					target[destIndex] = Rasterizer2.blend(target[destIndex], color, alpha);
				}
				++destIndex;
			}
			destIndex += destStep;
			srcIndex += srcStep;
		}
	}

	/** Escapes '&lt;' and '&gt;' so text typed by a player draws as it is, without tags. */
	public static String decode(String text) {
		int length = text.length();
		StringBuilder escaped = null;
		// The builder is made only at the first '<' or '>', so text without them comes back as the
		// same object.
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c == '<' || c == '>') {
				if (escaped == null) {
					escaped = new StringBuilder(length + 8);
					escaped.append(text, 0, i);
				}
				escaped.append(c == '<' ? "<lt>" : "<gt>");
			} else if (escaped != null) {
				escaped.append(c);
			}
		}
		return escaped == null ? text : escaped.toString();
	}

	/** The width of text in pixels, tags excluded. */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			// A second '<' inside a tag restarts the tag. After an unclosed '<', nothing more is
			// counted. A '>' outside a tag counts as a character.
			if (c == '<') {
				tagStart = i;
			} else if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				width += this.tagWidth(tag);
			} else if (tagStart == -1) {
				// Characters above 255 are measured as '?'.
				width += this.charWidths[charIndex(c)];
			}
		}
		return width;
	}

	/** The width a tag adds: a character for lt/gt, an image's width for img. */
	int tagWidth(String tag) {
		if (tag.equals("lt")) {
			return this.charWidths['<'];
		}
		if (tag.equals("gt")) {
			return this.charWidths['>'];
		}
		// A malformed number parses to -1, so a bad or missing image adds no width. col and shad
		// tags also add 0.
		if (tag.startsWith("img=")) {
			int image = parseTagNumber(tag.substring(4), 10);
			if (images != null && image >= 0 && image < images.length && images[image] != null) {
				return images[image].getWidth();
			}
		}
		return 0;
	}

	static int charIndex(char c) {
		return c < 256 ? c : '?';
	}

	static int parseTagNumber(String value, int radix) {
		try {
			// Any value that does not parse gives -1. For a shad tag that means no shadow.
			return Integer.parseInt(value, radix);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Breaks text into lines no wider than the widths given (widths[i] for line i, the last entry
	 * for later lines; null means no limit), at spaces where it can and at {@code <br>} always,
	 * storing them in lines when it is not null. Returns the number of lines.
	 */
	public int splitLines(String text, int[] widths, String[] lines) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		int lineStart = 0;
		int lineWidth = 0;
		int lastSpace = -1;
		int widthAtSpace = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (c == '>') {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("br")) {
						// i is at the '>', so i - 3 drops "<br" from the line.
						count = addLine(lines, count, text.substring(lineStart, i - 3));
						lineStart = i + 1;
						lineWidth = 0;
						// Clearing lastSpace stops a later wrap from breaking back before the
						// <br>.
						lastSpace = -1;
					} else {
						lineWidth += this.tagWidth(tag);
					}
				}
				continue;
			}
			if (c == ' ') {
				lastSpace = i;
				widthAtSpace = lineWidth;
			}
			lineWidth += this.charWidths[charIndex(c)];
			// Lines past the end of widths all use the last entry.
			int limit = widths == null ? Integer.MAX_VALUE : widths[Math.min(count, widths.length - 1)];
			// Only a space after the line start can break a line. A word with no earlier space
			// overflows the limit rather than being split.
			if (lineWidth > limit && lastSpace > lineStart) {
				count = addLine(lines, count, text.substring(lineStart, lastSpace));
				lineStart = lastSpace + 1;
				// Keeps only the width after the space, which belongs to neither line. E.g. 70
				// wide, 50 before the space, space 4: the new line is 16.
				lineWidth -= widthAtSpace + this.charWidths[' '];
				lastSpace = -1;
			}
		}
		// count == 0 makes empty text one empty line. Text ending right at a <br> adds no extra
		// empty line.
		if (lineStart < text.length() || count == 0) {
			count = addLine(lines, count, text.substring(lineStart));
		}
		return count;
	}

	static int addLine(String[] lines, int count, String line) {
		// Stores only while there is room, but always counts, so a null array gives the count for
		// sizing.
		if (lines != null && count < lines.length) {
			lines[count] = line;
		}
		return count + 1;
	}

	/** How many lines text takes at the given width. */
	public int countLines(String text, int width) {
		return this.splitLines(text, new int[] {width}, null);
	}

	public int lineCount(String text, int width) {
		return this.countLines(text, width);
	}

	/** The width of the widest line of text broken at the given width. */
	public int lineWidth(String text, int width) {
		int count = this.countLines(text, width);
		String[] lines = new String[count];
		// A second pass fills the array the first pass sized.
		this.splitLines(text, new int[] {width}, lines);
		int widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, this.stringWidth(line));
		}
		return widest;
	}

	/** Draws text with its baseline at y, starting at x; shadow -1 for none. */
	public void draw(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.textColor = color;
			this.textShadow = shadow;
			this.textAlpha = 256;
			// y is the baseline; drawTagged wants the line top. Alpha is reset, so draw is always
			// opaque.
			this.drawTagged(text, x, y - this.ascent);
		}
	}

	public void drawText(String text, int x, int y, int color, int shadow) {
		this.draw(text, x, y, color, shadow);
	}

	public void drawString(String text, int x, int y, int color, int shadow) {
		this.draw(text, x, y, color, shadow);
	}

	/** Draws text ending at x. */
	public void drawRight(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.draw(text, x - this.stringWidth(text), y, color, shadow);
		}
	}

	/** Draws text centred on x. */
	public void drawCentered(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			// Halving truncates: width 31 shifts left by 15, so the odd pixel falls right of x.
			this.draw(text, x - this.stringWidth(text) / 2, y, color, shadow);
		}
	}

	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		return this.drawLines(text, x, y, width, height, color, shadow, 256, xAlign, yAlign, lineHeight);
	}

	/**
	 * Draws text broken into lines within the box (x, y, width, height), aligned horizontally (0
	 * left, 1 centre, 2 right) and vertically (0 top, 1 centre, 2 bottom), lineHeight apart (0 for
	 * the font's height), with alpha 0-256. Returns the number of lines.
	 */
	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int alpha, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}
		if (lineHeight == 0) {
			lineHeight = this.height;
		}
		// A width of 0 or less turns wrapping off.
		int[] widths = width <= 0 ? null : new int[] {width};
		int count = this.splitLines(text, widths, null);
		String[] lines = new String[count];
		this.splitLines(text, widths, lines);
		int top;
		if (yAlign == 1) {
			// The block is (count - 1) line steps plus one font height. E.g. 3 lines, step 15,
			// height 12, box 60: block 42, top y + 9.
			top = y + (height - (count - 1) * lineHeight - this.height) / 2;
		} else if (yAlign == 2) {
			top = y + height - (count - 1) * lineHeight - this.height;
		} else {
			top = y;
		}
		this.textColor = color;
		this.textShadow = shadow;
		this.textAlpha = alpha;
		for (int line = 0; line < count; ++line) {
			int lineX;
			if (xAlign == 1) {
				lineX = x + (width - this.stringWidth(lines[line])) / 2;
			} else if (xAlign == 2) {
				lineX = x + width - this.stringWidth(lines[line]);
			} else {
				lineX = x;
			}
			this.drawTagged(lines[line], lineX, top + line * lineHeight);
		}
		return count;
	}

	/**
	 * The screen box of length characters of text from start, the text drawn centred on x with
	 * its baseline at y (as the login screen draws its links).
	 */
	public Rectangle2 getSubstringBounds(int start, int length, String text, int x, int y) {
		int textLeft = x - this.stringWidth(text) / 2;
		// start and start + length are clamped to the text. A prefix that cuts a tag leaves it
		// unclosed, and the tag then adds nothing.
		int left = textLeft + this.stringWidth(text.substring(0, Math.min(start, text.length())));
		int right = textLeft + this.stringWidth(text.substring(0, Math.min(start + length, text.length())));
		return new Rectangle2(left, y - this.ascent, right - left, this.height);
	}

	/** Draws one line whose top is at top, following its tags. */
	void drawTagged(String text, int x, int top) {
		// Tags change only these locals. /col and /shad return to the fields, and each line drawn
		// by drawLines starts from the call's colours again.
		int color = this.textColor;
		int shadow = this.textShadow;
		int tagStart = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (c != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.startsWith("col=")) {
					color = parseTagNumber(tag.substring(4), 16);
				} else if (tag.equals("/col")) {
					color = this.textColor;
				} else if (tag.startsWith("shad=")) {
					shadow = parseTagNumber(tag.substring(5), 16);
				} else if (tag.equals("shad")) {
					// A bare <shad> gives a black (0) shadow.
					shadow = 0;
				} else if (tag.equals("/shad")) {
					shadow = this.textShadow;
				} else if (tag.equals("lt")) {
					x = this.drawChar('<', x, top, color, shadow);
				} else if (tag.equals("gt")) {
					x = this.drawChar('>', x, top, color, shadow);
				} else if (tag.startsWith("img=")) {
					int image = parseTagNumber(tag.substring(4), 10);
					if (images != null && image >= 0 && image < images.length && images[image] != null) {
						Bitmap bitmap = images[image];
						// The image's bottom sits on the baseline.
						bitmap.drawAt(x, top + this.ascent - bitmap.getHeight());
						x += bitmap.getWidth();
					}
				}
				continue;
			}
			x = this.drawChar(c, x, top, color, shadow);
		}
	}

	/** Draws one character (and its shadow, one pixel down and right) and returns the next x. */
	int drawChar(char c, int x, int top, int color, int shadow) {
		int index = charIndex(c);
		// The glyph table may be shorter than 256.
		byte[] glyph = index < this.glyphs.length ? this.glyphs[index] : null;
		// A space is never drawn, even when it has a glyph, but it still advances.
		if (glyph != null && c != ' ') {
			int glyphX = x + this.glyphOffsetsX[index];
			int glyphY = top + this.glyphOffsetsY[index];
			int glyphWidth = this.glyphWidths[index];
			int glyphHeight = this.glyphHeights[index];
			if (this.textAlpha >= 256) {
				if (shadow != -1) {
					// The shadow goes first so the character covers it.
					this.drawGlyph(glyph, glyphX + 1, glyphY + 1, glyphWidth, glyphHeight, shadow);
				}
				this.drawGlyph(glyph, glyphX, glyphY, glyphWidth, glyphHeight, color);
			} else {
				if (shadow != -1) {
					this.drawGlyphMasked(glyph, glyphX + 1, glyphY + 1, glyphWidth, glyphHeight, shadow, this.textAlpha);
				}
				this.drawGlyphMasked(glyph, glyphX, glyphY, glyphWidth, glyphHeight, color, this.textAlpha);
			}
		}
		// The pen advances by the advance width, not by the glyph's width.
		return x + this.charWidths[index];
	}
}
