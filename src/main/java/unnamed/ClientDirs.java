package unnamed;

/**
 * Tile y the scripted camera looks at (the x is ConfigDefinition.focusX); read x-695787 and
 * scaled to scene units by the camera code.
 */
public class ClientDirs {

	/**
	 * Stored scaled: use the product with -695787, not the raw field.
	 */
	static int focusY;

	ClientDirs() {
	}
}
