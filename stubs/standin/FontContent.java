// Stand-in for the game server's font content: the three fonts the title load stage builds, as blank glyphs with metrics.
package standin;

/**
 * Fonts: for each name a sprite group in archive 8 (256 frames, one glyph per character, blank
 * pixels) and a file in archive 13 (font metrics: 256 advance widths, then the ascent), both
 * under the font's name (SpriteSetLoader).
 */
public final class FontContent implements CacheContributor {

	/** Font metrics archive id. */
	public static final int METRICS_ARCHIVE = 13;

	/** name, glyph width, glyph height, ascent. */
	static final Object[][] FONTS = {
		{"font_small", 6, 12, 9},
		{"font_regular", 7, 13, 10},
		{"font_bold", 8, 13, 10},
	};

	@Override
	public void contribute(CacheBuilder cache) {
		for (Object[] font : FONTS) {
			String name = (String) font[0];
			int width = (Integer) font[1];
			int height = (Integer) font[2];
			int[] widths = new int[256];
			int[] heights = new int[256];
			byte[] metrics = new byte[257];
			for (int c = 32; c < 256; ++c) {
				if (c == 127 || c >= 128 && c < 160) {
					continue;
				}
				widths[c] = c == ' ' ? 0 : width - 1;
				heights[c] = c == ' ' ? 0 : height;
				metrics[c] = (byte) width;
			}
			metrics[256] = (byte) (int) (Integer) font[3];
			cache.archive(SpriteContent.ARCHIVE).group(name).file(0, SpriteEncoder.blank(width, height, widths, heights));
			cache.archive(METRICS_ARCHIVE).group(name).file("", metrics);
		}
	}
}
