package unnamed;

/**
 * The drawing side of a text-input component (type 12): it belongs to one component. Its statics
 * repaint part of the frame on the canvas and keep the settings cookie's value.
 */
public final class Overlay implements ChangeListener {

	/** The value last written to the settings cookie. */
	public static String settings;

	/** The component this overlay draws for. */
	final Actor3 component;

	Overlay(Actor3 component) {
		// Fixed for the overlay's lifetime; onChange always marks this component.
		this.component = component;
	}

	/**
	 * Copies one rectangle of the frame raster onto the canvas.
	 */
	public static void repaintRegion(int x, int y, int width, int height, int guard) {
		AbstractRaster raster = GameEngine.renderer;
		// Before a renderer exists nothing is drawn and no error is raised.
		if (raster != null) {
			raster.fillRect(x, y, width, height);
		}
	}

	/**
	 * The field's selection changed: its component is redrawn.
	 */
	@Override
	public void onChange(byte guard) {
		ItemComparator.markIfCurrent(component, (byte) 0);
	}
}
