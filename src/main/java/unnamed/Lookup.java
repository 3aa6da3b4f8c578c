package unnamed;

/**
 * Colours of the heat map, indexed by the number of players on a spot minus one; LightMap fills
 * it.
 */
public class Lookup {

	/**
	 * Index 0 holds the colour for a spot with one player.
	 */
	static int[] playerIndexes;

	Lookup() {
	}
}
