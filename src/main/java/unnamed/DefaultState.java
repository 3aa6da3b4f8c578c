package unnamed;

/**
 * Load-stage holder: the graphics defaults (group ids of the interface sprites) and the radio
 * button sprite whose size the title screen options use.
 */
public class DefaultState {
	/**
	 * Null until assigned.
	 */
	static GraphicsDefaults fallbackHandle;
	static Cache cachedCurve;
}
