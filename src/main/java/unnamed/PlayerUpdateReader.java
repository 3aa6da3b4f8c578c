package unnamed;

/**
 * Holds the model archive (index 7), shared by the definitions that build models.
 */
public class PlayerUpdateReader {
	/**
	 * Static, so all definitions read the same archive. It is null until assigned.
	 */
	static ArchiveLoader modelArchive;
}
