package unnamed;

/**
 * Told when a text field's content or selection changes (TextField.changeListener and
 * selectionListener); the guard is unused.
 */
public interface ChangeListener {

	/**
	 * The guard carries no meaning, so any byte may be passed.
	 */
	void onChange(byte guard);
}
