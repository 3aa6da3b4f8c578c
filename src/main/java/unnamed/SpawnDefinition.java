package unnamed;

/**
 * Load-stage holder: the number of item definitions, the sprite loaded from the graphics
 * defaults' sprite-set group, and the setter of the floor overlay definitions' archive.
 */
public class SpawnDefinition {
	/** Item definition count, stored encoded (written * 217385895). */
	static int count;
	static Bitmap spriteSet;

	/** Points the floor overlay definitions (config group 4) at the config archive. */
	static void init(Archive archive, int guard) {
		// Sets the archive for all overlay lookups; a later call replaces it.
		FloorOverlayDefinition.fileStore = archive;
	}
}
