package unnamed;

/**
 * The colours the player kit models are made with, one per recolourable part: hair, torso, legs,
 * feet and skin. A player's chosen colours replace these (16-bit HSL: hue << 10 | saturation << 7 |
 * lightness).
 */
public class AppearanceColors {

	static final short[] originalColors = {
		hsl(8, 4, 40),
		hsl(20, 5, 60),
		hsl(40, 3, 50),
		hsl(4, 2, 30),
		hsl(6, 3, 80),
	};

	static short hsl(int hue, int saturation, int lightness) {
		// Hue takes 6 bits, saturation 3 and lightness 7. For example, hsl(8, 4, 40) = 8192 + 512
		// + 40 = 8744.
		return (short) (hue << 10 | saturation << 7 | lightness);
	}

	AppearanceColors() {
	}
}
