package unnamed;

/**
 * Holds the language table of config group 47, made at config load.
 */
public class Clipboard2 {

	/**
	 * Holds null until the config load makes it.
	 */
	static TextureSet textureSet;

	Clipboard2() {
	}
}
