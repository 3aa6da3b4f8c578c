package unnamed;

/**
 * The config archive the client variables (VarcInt, group 19) are read from.
 */
public class ArchiveFS {

	/**
	 * Static, so every reader shares one archive; null until assigned.
	 */
	static Archive archive;

	ArchiveFS() {
	}
}
