package unnamed;

/**
 * Setter of the varbit definitions' archive (config group 14), run in the config load stage.
 */
public class StartupConfig {
	static void load(Archive archive, byte guard) {
		// A later call replaces the archive for all varbit lookups.
		ConfigDefinition.archive = archive;
	}
}
