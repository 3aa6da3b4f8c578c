package unnamed;

/**
 * Sine of 16384 steps per full turn, scaled by 65536, for the script math ops.
 */
public class VolumeTable {

	static final int[] table = new int[16384];

	static {
		for (int i = 0; i < 16384; ++i) {
			// This uses the same step as ValueMapper, so index 4096 gives 65536. The cast
			// truncates towards zero.
			table[i] = (int) (65536.0D * Math.sin((double) i * 3.834951969714103E-4D));
		}
	}

	VolumeTable() {
	}
}
