package unnamed;

/**
 * The packet cipher: a stream of pseudo-random ints keyed from an int[] seed, added to each
 * outgoing packet opcode (and taken off each incoming one) so that both ends stay in step. The
 * generator is ISAAC, following its published description: a 256-word state refilled in blocks
 * of 256 results, which are handed out from the end of the block.
 */
public final class CipherKey {
	final int[] results = new int[256];
	final int[] memory = new int[256];
	int accumulator;
	int last;
	int counter;
	int remaining;

	/** Keys the generator; up to 256 seed words are used, missing ones count as 0. */
	public CipherKey(int[] seed) {
		// Seeds longer than 256 words are cut to 256; shorter ones leave the rest of results at 0.
		System.arraycopy(seed, 0, this.results, 0, Math.min(seed.length, 256));
		this.init();
	}

	/** The next word of the key stream. */
	public int nextInt() {
		if (this.remaining == 0) {
			this.generate();
			this.remaining = 256;
		}
		// Words are handed out from index 255 down to 0; both ends must take them in the same
		// order to stay in step.
		return this.results[--this.remaining];
	}

	/** Fills results with the next 256 words. */
	final void generate() {
		// counter grows once per block, so consecutive blocks differ.
		this.last += ++this.counter;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
					break;
			}
			// i + 128 & 255 parses as (i + 128) & 255, since + binds tighter than &.
			this.accumulator += this.memory[i + 128 & 255];
			int y = this.memory[x >>> 2 & 255] + this.accumulator + this.last;
			this.memory[i] = y;
			this.last = this.memory[y >>> 10 & 255] + x;
			this.results[i] = this.last;
		}
	}

	/** Scrambles the seed into the state twice, then makes the first block. */
	final void init() {
		int[] s = new int[8];
		for (int i = 0; i < 8; i++) {
			s[i] = 0x9e3779b9;
		}
		for (int i = 0; i < 4; i++) {
			mix(s);
		}
		// Pass 0 mixes the seed into memory; pass 1 mixes memory a second time, so every seed word
		// reaches every state word.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					s[j] += source[i + j];
				}
				mix(s);
				System.arraycopy(s, 0, this.memory, i, 8);
			}
		}
		// A full block exists before any word is handed out, so the first nextInt returns
		// results[255] of this block.
		this.generate();
		this.remaining = 256;
	}

	static void mix(int[] s) {
		s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
		s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
		s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
		s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
		s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
		s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
		s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
		s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
	}
}
