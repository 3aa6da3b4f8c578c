package unnamed;

/**
 * Cosine of 16384 steps per full turn, scaled by 65536, for the script math ops (the sine is
 * VolumeTable).
 */
public class ValueMapper {

	static final int[] table = new int[16384];

	static {
		for (int i = 0; i < 16384; ++i) {
			// 3.834951969714103E-4 is 2π / 16384, one table step in radians. Index 4096 is a
			// quarter turn, where the cosine is 0.
			table[i] = (int) (65536.0D * Math.cos((double) i * 3.834951969714103E-4D));
		}
	}

	ValueMapper() {
	}

	/** The cosine of angle (16384 per turn, wrapping) times 65536; the guard is unused. */
	static int mapValue(int angle, int guard) {
		// & 16383 wraps any int, negative ones too: -1 gives 16383, one step short of a full turn.
		return table[angle & 16383];
	}
}
