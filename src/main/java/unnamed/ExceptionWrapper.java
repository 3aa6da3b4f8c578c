package unnamed;

/**
 * Holds the world map geography archive (index 18).
 */
public class ExceptionWrapper {
	/**
	 * Null until assigned.
	 */
	static ArchiveLoader worldMapGeographyArchive;
}
