package unnamed;

/**
 * Kinds of language table (TextureSet); textureSource is the kind the config archive's tables
 * are made of.
 */
public class SharedResources {

	/** Tables read from the config archive. */
	static final SharedResources textureSource = new SharedResources("config");

	/** The name of the kind. */
	final String name;

	/**
	 * Only textureSource is created in this class.
	 */
	SharedResources(String name) {
		this.name = name;
	}
}
