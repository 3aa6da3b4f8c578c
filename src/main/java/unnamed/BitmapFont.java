/*
 * Clips a glyph bitmap against the clip edges clipTop, clipBottom, clipLeft and clipRight, then
 * hands the visible part to blitGlyph or blitGlyphMasked to write into Rasterizer2.pixels. The
 * glyph is stored row by row, one byte per pixel, with rows exactly width bytes long. Every draw
 * method runs the same clipping steps, top, bottom, left and right in that order. The result is a
 * start index into each buffer plus the count to skip after each drawn row. The masked variants
 * also pass an alpha value through unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

/**
 * clipBottom and clipRight act as exclusive edges: a glyph ending past them is cut so its last
 * drawn row is clipBottom - 1 and its last drawn column is clipRight - 1.
 */
public final class BitmapFont extends Decoder implements RSFont {

	@Override
	final void drawGlyph(byte[] glyph, int x, int y, int width, int height, int color) {
		// Rasterizer2.width is the length of a destination row, so destination pixel (x, y) is at x + y *
		// Rasterizer2.width.
		int destIndex = x + y * Rasterizer2.width;
		// destStep is what to add after a drawn row to reach the next row's start; unclipped, it
		// is the buffer width minus the glyph width. srcStep starts at 0 because glyph rows are
		// packed back to back.
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		// The top clip runs first because it moves y and shrinks height, and the bottom test below
		// relies on those updated values.
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			// For example, a glyph 8 wide starting 3 rows above clipTop skips 3 * 8 = 24 source
			// bytes and 3 * Rasterizer2.width destination pixels.
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		// For example y = 10, height = 8 and clipBottom = 15 give 8 - (18 - 15) = 5 rows, covering
		// rows 10 to 14. Start indices are unchanged because only trailing rows are dropped.
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		// A left clip drops the same leading columns from every row, so both start indices move
		// forward and both per-row skips grow. With x = -2, width = 8 and clipLeft = 0, width
		// becomes 6, srcIndex and srcStep gain 2, and destStep becomes Rasterizer2.width - 6.
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		// A right clip drops only trailing columns, so the start indices stay put and only the
		// per-row skips grow by the cut amount.
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		// A glyph wholly outside the clip area leaves width or height at zero or below, and then
		// nothing is drawn.
		if (width > 0 && height > 0)
			blitGlyph(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
	}

	/**
	 * Passes glyph offsets, sizes, palette and per-glyph pixel arrays straight to the superclass
	 * constructor.
	 */
	public BitmapFont(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		super(data, offsetsX, offsetsY, widths, heights, palette, pixels);
	}

	/**
	 * Hands the whole byte array to the superclass constructor; this class adds nothing else to
	 * construction.
	 */
	public BitmapFont(byte[] data) {
		super(data);
	}

	/**
	 * Same clipping as drawGlyph and the same blitGlyph call, so both write the same pixels for
	 * the same arguments.
	 */
	@Override
	final void drawGlyphCopy(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyph(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
	}

	/**
	 * Clips exactly like drawGlyph but finishes with blitGlyphMasked, passing alpha through
	 * untouched; how alpha combines with color is decided there.
	 */
	@Override
	final void drawGlyphMasked(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyphMasked(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep, alpha);
	}

	/**
	 * Identical in clipping and output to drawGlyphMasked.
	 */
	@Override
	final void drawGlyphMaskedCopy(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyphMasked(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep, alpha);
	}

	/**
	 * Clipping and the blitGlyph call match drawGlyph; color is forwarded as given.
	 */
	@Override
	final void drawGlyphTinted(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyph(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
	}

	/**
	 * Same clipping path and blitGlyph call as drawGlyph.
	 */
	@Override
	final void drawGlyphBlended(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyph(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
	}

	/**
	 * Same clipping path and blitGlyph call as drawGlyph.
	 */
	@Override
	final void drawGlyphAlpha(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyph(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
	}

	/**
	 * Same clipping as drawGlyph, then blitGlyphMasked with alpha, as in drawGlyphMasked.
	 */
	@Override
	final void drawGlyphAlphaMasked(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int destIndex = x + y * Rasterizer2.width;
		int destStep = Rasterizer2.width - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < clipTop) {
			int clipped = clipTop - y;
			height -= clipped;
			y = clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * Rasterizer2.width;
		}
		if (y + height > clipBottom)
			height -= y + height - clipBottom;
		if (x < clipLeft) {
			int clipped = clipLeft - x;
			width -= clipped;
			x = clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (x + width > clipRight) {
			int clipped = x + width - clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}
		if (width > 0 && height > 0)
			blitGlyphMasked(Rasterizer2.pixels, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep, alpha);
	}
}
