package unnamed;

/**
 * The config archive, the input mode and the interface-component slot setter used by the script
 * ops 1352 and 1353.
 */
public final class ArchiveConfig {

	static ArchiveLoader configArchive;

	/**
	 * The mouse button held now (MouseInput.poll: 1 left, 2 right, 4 middle), read ×61069071; with
	 * the middle-button camera on (DbTable.loaded), 4 makes mouse moves turn the camera.
	 */
	static int inputMode;

	ArchiveConfig() {
	}

	/**
	 * Stores a value and a count in slot index (0..10) of the component, creating the slot arrays
	 * on first use as WorldMode.setCacheEntry does.
	 */
	static final void setComponentValue(Actor3 component, int index, int value, int count, int guard) {
		// The four slot arrays are created together, so a null slotData means none of them exist
		// yet.
		if (component.slotData == null) {
			component.slotData = new byte[11][];
			component.slotExtras = new byte[11][];
			component.slotValues = new int[11];
			component.slotCounts = new int[11];
		}
		// An index outside 0..10 throws ArrayIndexOutOfBoundsException; slotData and slotExtras
		// are not written here.
		component.slotValues[index] = value;
		component.slotCounts[index] = count;
	}
}
