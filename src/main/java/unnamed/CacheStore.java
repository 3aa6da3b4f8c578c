package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Opens the cache files of the game: the shared data file, the master index, one index file per
 * archive and the random-data file, all in one folder. The folder is the system property
 * "cache.dir", else the launch setting "cache.dir", else ".NAME_cache" in the user's home folder.
 */
public final class CacheStore {

	/** The cache of the param entries (cleared by ParamEntry.clearCache). */
	static LruCache cache = new LruCache(64);

	/** The folder the files were opened in. */
	static File directory;

	CacheStore() {
	}

	/**
	 * Opens (creating when missing) the cache files for indexCount archives. host and port name the
	 * server the cache is fetched from; the files do not depend on them.
	 */
	static void open(String gameName, String host, int port, int unused, int indexCount, int guard) throws IOException {
		String setting = System.getProperty("cache.dir");
		// The launch settings are asked only when no system property is set, and only once a
		// client instance exists.
		if (setting == null && ClientHolder.instance != null) {
			// the launch settings' entry
			setting = ClientHolder.instance.getParameter("cache.dir");
		}
		// Example: gameName "x" with no setting gives the folder ".x_cache" in the user's home
		// folder.
		File dir = setting != null ? new File(setting) : new File(System.getProperty("user.home"), "." + gameName + "_cache");
		// An existing folder never reaches mkdirs; a plain file with the folder's name makes both
		// checks fail, and the open stops before any file is touched.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create cache folder " + dir);
		}
		directory = dir;
		// Each file is opened "rw", which creates it when missing.
		ArchiveManager2.dataFile = new BufferedDataFile(new CacheFile(new File(dir, "random.dat"), "rw", 25L), 24, 0);
		ArchiveManager2.cacheFile = new BufferedDataFile(new CacheFile(new File(dir, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		ArchiveManager2.secondary = new BufferedDataFile(new CacheFile(new File(dir, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0);
		// Replaces any earlier index array; with indexCount 0 it stays empty, otherwise the files
		// are idx0 up to idx(indexCount-1).
		LookupUtil.entries = new BufferedDataFile[indexCount];
		for (int index = 0; index < indexCount; ++index) {
			LookupUtil.entries[index] = new BufferedDataFile(new CacheFile(new File(dir, "main_file_cache.idx" + index), "rw", 1048576L), 6000, 0);
		}
	}
}
