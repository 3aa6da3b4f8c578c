package unnamed;

/**
 * Points the remaining config readers at the config archive in the config load stage: the
 * inventory definitions, the database tables, the params and the client variables.
 */
public class Draw {
	/**
	 * The guard is unused; all four readers get the same archive.
	 */
	static void init(Archive archive, int guard) {
		ItemDefinition.setArchive(archive);
		DbTable.setStore(archive);
		ParamDefinition2.setArchive(archive);
		VarcInt.setArchiveA(archive);
	}
}
