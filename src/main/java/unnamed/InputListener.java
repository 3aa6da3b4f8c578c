package unnamed;

/**
 * The input side of a text-input component (type 12): it belongs to one component.
 */
public final class InputListener implements ChangeListener {

	/** The component this listener takes input for. */
	final Actor3 component;

	InputListener(Actor3 component) {
		this.component = component;
	}

	/**
	 * The field's text changed: its component is redrawn.
	 */
	@Override
	public void onChange(byte guard) {
		// Only the component given at construction is marked; the guard is not used.
		ItemComparator.markIfCurrent(component, (byte) 0);
	}
}
