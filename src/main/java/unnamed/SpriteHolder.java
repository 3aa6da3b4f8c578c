package unnamed;

/**
 * Holds the font loader of the title-sprite load stage, kept across calls while fonts arrive.
 */
public class SpriteHolder {
	/**
	 * Static so that fonts already built survive between calls of the load stage.
	 */
	static SpriteSetLoader loader;
}
