package unnamed;

/**
 * A model or chat-head override sent for one npc: the models to use instead of the definition's,
 * its recolours and retextures, and whether the result is mirrored. Each override gets its own id.
 */
public class Flags {

	final long id;

	final int[] models;

	final short[] recolors;

	final short[] retextures;

	final boolean mirrored;

	/**
	 * The arrays are kept as given, not copied.
	 */
	Flags(long id, int[] models, short[] recolors, short[] retextures, boolean mirrored) {
		this.id = id;
		this.models = models;
		this.recolors = recolors;
		this.retextures = retextures;
		this.mirrored = mirrored;
	}

	/**
	 * True when highlighted players are shown by name: bit 1 of the player display flags.
	 */
	static boolean isEnabled(byte guard) {
		// Tests the lowest bit of the read-back value.
		return 0 != (client.playerDisplayFlags * -247587981 & 1);
	}
}
