// Stand-in for the game server's font content: the three fonts the title load stage builds, drawn from the machine's fonts.
package standin;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Fonts: for each name a sprite group in archive 8 (256 frames, one glyph per character) and a
 * file in archive 13 (font metrics: 256 advance widths, then the ascent), both under the font's
 * name (SpriteSetLoader). The glyphs are drawn with a sans-serif font of this machine, without
 * smoothing, one frame per character cut to its set pixels: the frame's offsets place it inside
 * the line box, whose top is 0 and whose baseline is at the ascent. Where the machine draws no
 * text (no fonts installed) each glyph is a filled box of the character's size.
 */
public final class FontContent implements CacheContributor {

	/** Font metrics archive id. */
	public static final int METRICS_ARCHIVE = 13;

	/** name, point size, bold. */
	static final Object[][] FONTS = {
		{"font_small", 11, false},
		{"font_regular", 12, false},
		{"font_bold", 12, true},
	};

	@Override
	public void contribute(CacheBuilder cache) {
		for (Object[] font : FONTS) {
			String name = (String) font[0];
			Font awtFont = new Font(Font.SANS_SERIF, (Boolean) font[2] ? Font.BOLD : Font.PLAIN, (Integer) font[1]);
			Glyphs glyphs;
			try {
				glyphs = draw(awtFont);
			} catch (RuntimeException | Error e) {
				glyphs = boxes((Integer) font[1]);
			}
			cache.archive(SpriteContent.ARCHIVE).group(name).file(0, SpriteEncoder.encode(glyphs.cell, glyphs.cell, new int[] {0xffffff},
					glyphs.offsetsX, glyphs.offsetsY, glyphs.widths, glyphs.heights, glyphs.pixels));
			// the metrics under the sprite group's id: a text component names its font by that id (Actor3.getFont)
			CacheBuilder.Group metrics = cache.archive(METRICS_ARCHIVE).group(cache.archive(SpriteContent.ARCHIVE).find(name).id);
			metrics.name = name;
			metrics.file("", glyphs.metrics);
		}
	}

	/** The glyph frames and metrics of one font. */
	static final class Glyphs {
		final int[] offsetsX = new int[256];
		final int[] offsetsY = new int[256];
		final int[] widths = new int[256];
		final int[] heights = new int[256];
		final byte[][] pixels = new byte[256][0];
		/** 256 advance widths, then the ascent. */
		final byte[] metrics = new byte[257];
		int cell;
	}

	/** Whether the character has a glyph (the printable cp1252 range the client types and shows). */
	static boolean printable(int c) {
		return c > 32 && c < 256 && c != 127 && (c < 128 || c >= 160);
	}

	/** Draws each character on its own image and cuts it to its set pixels. */
	static Glyphs draw(Font font) {
		Glyphs glyphs = new Glyphs();
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D probeGraphics = probe.createGraphics();
		FontMetrics metrics = probeGraphics.getFontMetrics(font);
		probeGraphics.dispose();
		int ascent = metrics.getAscent();
		int cell = metrics.getHeight() + metrics.getMaxAdvance() + 4;
		glyphs.cell = cell;
		glyphs.metrics[256] = (byte) ascent;
		glyphs.metrics[' '] = (byte) metrics.charWidth(' ');
		boolean anySet = false;
		for (int c = 33; c < 256; ++c) {
			if (!printable(c)) {
				continue;
			}
			char shown = new String(new byte[] {(byte) c}, java.nio.charset.Charset.forName("windows-1252")).charAt(0);
			glyphs.metrics[c] = (byte) Math.min(255, metrics.charWidth(shown));
			BufferedImage image = new BufferedImage(cell, cell, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			graphics.setFont(font);
			graphics.setColor(java.awt.Color.WHITE);
			graphics.drawString(String.valueOf(shown), 0, ascent);
			graphics.dispose();
			int left = cell;
			int top = cell;
			int right = -1;
			int bottom = -1;
			for (int y = 0; y < cell; ++y) {
				for (int x = 0; x < cell; ++x) {
					if ((image.getRGB(x, y) >>> 24) >= 128) {
						left = Math.min(left, x);
						right = Math.max(right, x);
						top = Math.min(top, y);
						bottom = Math.max(bottom, y);
					}
				}
			}
			if (right < 0) {
				continue;
			}
			anySet = true;
			int width = right - left + 1;
			int height = bottom - top + 1;
			byte[] pixels = new byte[width * height];
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					if ((image.getRGB(left + x, top + y) >>> 24) >= 128) {
						pixels[x + y * width] = 1;
					}
				}
			}
			glyphs.offsetsX[c] = left;
			glyphs.offsetsY[c] = top;
			glyphs.widths[c] = width;
			glyphs.heights[c] = height;
			glyphs.pixels[c] = pixels;
		}
		if (!anySet) {
			throw new IllegalStateException("no glyphs drawn");
		}
		return glyphs;
	}

	/** Filled boxes for a machine that draws no text: size wide ones, 3/4 of size tall. */
	static Glyphs boxes(int size) {
		Glyphs glyphs = new Glyphs();
		int ascent = size * 3 / 4;
		glyphs.cell = size + 2;
		glyphs.metrics[256] = (byte) ascent;
		glyphs.metrics[' '] = (byte) (size / 3);
		for (int c = 33; c < 256; ++c) {
			if (!printable(c)) {
				continue;
			}
			int width = size / 2;
			glyphs.metrics[c] = (byte) (width + 1);
			glyphs.widths[c] = width;
			glyphs.heights[c] = ascent;
			glyphs.pixels[c] = new byte[width * ascent];
			java.util.Arrays.fill(glyphs.pixels[c], (byte) 1);
		}
		return glyphs;
	}
}
