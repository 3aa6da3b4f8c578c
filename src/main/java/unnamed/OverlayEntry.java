package unnamed;

/**
 * A local value of an OverlayMap; the value can be replaced in place.
 */
public class OverlayEntry {

	/**
	 * Final: the entry keeps its key while its value is replaced.
	 */
	final int key;
	Object value;

	OverlayEntry(int key, Object value) {
		this.key = key;
		this.value = value;
	}
}
