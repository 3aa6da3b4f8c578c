package unnamed;

/**
 * Second shade of each chosen colour, put in place of PlayerAppearance.colorTextureIds: the same
 * hue as the AppearancePalette entry, a little darker.
 */
public class AppearanceShades {

	static final short[][] shadeOptions = new short[5][];

	static {
		for (int part = 0; part < 5; ++part) {
			short[] colors = AppearancePalette.colorOptions[part];
			shadeOptions[part] = new short[colors.length];
			for (int i = 0; i < colors.length; ++i) {
				int lightness = colors[i] & 127;
				// Hue and saturation are kept and lightness is lowered by 12, never below 0. For
				// example, 8 becomes 0.
				shadeOptions[part][i] = (short) (colors[i] & ~127 | Math.max(0, lightness - 12));
			}
		}
	}

	AppearanceShades() {
	}
}
