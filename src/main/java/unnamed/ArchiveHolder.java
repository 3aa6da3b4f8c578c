package unnamed;

/**
 * The sprite archive the hit splat and health bar sprites are read from.
 */
public class ArchiveHolder {

	/**
	 * Static, so every reader shares one archive; null until assigned.
	 */
	static Archive archive;

	ArchiveHolder() {
	}
}
