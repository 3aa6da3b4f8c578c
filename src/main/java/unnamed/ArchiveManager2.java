package unnamed;

/**
 * The cache files the archives are read from, the map archive, the random-data file, and the
 * setter of the login page.
 */
public final class ArchiveManager2 {

	/** The main cache data file shared by every archive index. */
	static BufferedDataFile cacheFile;

	/** The index file of the master index (archive 255). */
	static BufferedDataFile secondary;

	/** The random-data file kept in the user's folder (24 bytes). */
	static BufferedDataFile dataFile;

	/** The map archive (index 5). */
	static ArchiveLoader mapArchive;

	/** An archive whose cache is dropped with the others on a reset. */
	static ArchiveLoader managedArchive;

	ArchiveManager2() {
	}

	/**
	 * Shows the login page given (NameLists.loginIndex).
	 */
	static void setLoginIndex(int index, int guard) {
		// The field keeps the page multiplied by this constant, never the plain index. The guard
		// is unused.
		NameLists.loginIndex = index * -567196261;
	}
}
