package unnamed;

/**
 * The clan settings of the clan the player listens to as a guest (the counterpart of the guest
 * clan channel, TimeZones.calendarState); null while there is none. Script op 3800 makes it the
 * active clan settings.
 */
public class ComponentCache {

	/**
	 * Holds null whenever there is no guest clan.
	 */
	static ScriptWriter pending;

	ComponentCache() {
	}
}
