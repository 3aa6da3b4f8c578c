package unnamed;

/**
 * The colours a player can pick for each recolourable part (see AppearanceColors), indexed by
 * part and then by the colour number sent in the appearance block.
 */
public class AppearancePalette {

	static final short[][] colorOptions = new short[5][];

	static {
		// hair: twelve hues at medium lightness, then grey, black and white
		colorOptions[0] = ramp(12, 0, 5, 5, 35, new short[] {AppearanceColors.hsl(0, 0, 60), AppearanceColors.hsl(0, 0, 8), AppearanceColors.hsl(0, 0, 120)});
		// torso and legs: sixteen hues, fuller colours
		colorOptions[1] = ramp(16, 0, 4, 6, 60, new short[0]);
		colorOptions[2] = ramp(16, 2, 4, 5, 50, new short[0]);
		// feet: eight darker hues
		colorOptions[3] = ramp(8, 4, 8, 3, 25, new short[0]);
		// skin: eight browns from pale to dark
		colorOptions[4] = new short[8];
		for (int i = 0; i < 8; ++i) {
			// Hue is 6 for the first four skins and 7 for the last four. Lightness falls from 90
			// to 27 in steps of 9.
			colorOptions[4][i] = AppearanceColors.hsl(6 + (i >> 2), 3, 90 - i * 9);
		}
	}

	/**
	 * count colours with hues start, start + step, ..., the given saturation and lightness, and
	 * the extra colours after them.
	 */
	static short[] ramp(int count, int start, int step, int saturation, int lightness, short[] extra) {
		short[] colors = new short[count + extra.length];
		for (int i = 0; i < count; ++i) {
			// & 63 keeps the hue in its 6 bits. The feet ramp, for example, gives hues 4, 12, ...,
			// 60.
			colors[i] = AppearanceColors.hsl(start + i * step & 63, saturation, lightness);
		}
		System.arraycopy(extra, 0, colors, count, extra.length);
		return colors;
	}

	AppearancePalette() {
	}
}
