// Stand-in for the game server's packet cipher: the ISAAC generator that keys the packet opcodes of a logged-in connection.
package standin;

/**
 * ISAAC as published (a 256-word state, results used from the end of each block of 256), keyed
 * with the four seeds of the login block. The client adds the words of the stream keyed with the
 * seeds to its packet opcodes; the server adds the words of the stream keyed with each seed plus
 * 50 to its own.
 */
public final class Isaac {

	private final int[] results = new int[256];
	private final int[] memory = new int[256];
	private int a;
	private int b;
	private int c;
	private int left;

	public Isaac(int[] seed) {
		System.arraycopy(seed, 0, results, 0, Math.min(256, seed.length));
		int[] s = new int[8];
		java.util.Arrays.fill(s, 0x9e3779b9);
		for (int i = 0; i < 4; ++i) {
			scramble(s);
		}
		for (int pass = 0; pass < 2; ++pass) {
			int[] from = pass == 0 ? results : memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; ++j) {
					s[j] += from[i + j];
				}
				scramble(s);
				System.arraycopy(s, 0, memory, i, 8);
			}
		}
		refill();
		left = 256;
	}

	/** The next word of the stream. */
	public int nextInt() {
		if (left == 0) {
			refill();
			left = 256;
		}
		return results[--left];
	}

	private void refill() {
		b += ++c;
		for (int i = 0; i < 256; ++i) {
			int x = memory[i];
			int shift = i & 3;
			if (shift == 0) {
				a ^= a << 13;
			} else if (shift == 1) {
				a ^= a >>> 6;
			} else if (shift == 2) {
				a ^= a << 2;
			} else {
				a ^= a >>> 16;
			}
			a += memory[i + 128 & 255];
			int y = memory[x >>> 2 & 255] + a + b;
			memory[i] = y;
			b = memory[y >>> 10 & 255] + x;
			results[i] = b;
		}
	}

	private static void scramble(int[] s) {
		s[0] ^= s[1] << 11;
		s[3] += s[0];
		s[1] += s[2];
		s[1] ^= s[2] >>> 2;
		s[4] += s[1];
		s[2] += s[3];
		s[2] ^= s[3] << 8;
		s[5] += s[2];
		s[3] += s[4];
		s[3] ^= s[4] >>> 16;
		s[6] += s[3];
		s[4] += s[5];
		s[4] ^= s[5] << 10;
		s[7] += s[4];
		s[5] += s[6];
		s[5] ^= s[6] >>> 4;
		s[0] += s[5];
		s[6] += s[7];
		s[6] ^= s[7] << 8;
		s[1] += s[6];
		s[7] += s[0];
		s[7] ^= s[0] >>> 9;
		s[2] += s[7];
		s[0] += s[1];
	}
}
