package unnamed;

/**
 * Told when a script moved or resized an interface component.
 */
public interface WidgetObserver {

	/**
	 * client answers this by posting widgetPositionChanged to the host's callbacks.
	 */
	void notifyChanged(Actor3 widget, int guard);
}
