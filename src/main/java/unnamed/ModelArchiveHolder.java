package unnamed;

/**
 * The model archive that the kit definitions load their models from (set by KitDefinition's
 * initialisers).
 */
public final class ModelArchiveHolder {

	/**
	 * Stays null until set, so no kit model can load before then.
	 */
	static Archive modelArchive;

	ModelArchiveHolder() {
	}
}
