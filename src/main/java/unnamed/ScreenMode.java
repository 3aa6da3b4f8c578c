package unnamed;

/**
 * The window modes the client can be in (client.screenMode): windowed or fullscreen, each with an
 * alternate layout. Also holds the music's PCM player and clears a component's inventory slots.
 */
public class ScreenMode {

	/**
	 * Ids 0-3; only the modes with ids 2 and 3 are fullscreen.
	 */
	static final ScreenMode WINDOWED = new ScreenMode(0, false);
	static final ScreenMode WINDOWED_ALTERNATE = new ScreenMode(1, false);
	static final ScreenMode FULLSCREEN = new ScreenMode(2, true);
	static final ScreenMode FULLSCREEN_ALTERNATE = new ScreenMode(3, true);

	/** The PCM player the music synthesizer plays through. */
	static PcmPlayer output;

	final int id;
	final boolean fullscreen;

	ScreenMode(int id, boolean fullscreen) {
		this.id = id;
		this.fullscreen = fullscreen;
	}

	/** Empties slot (0-10) of the component's slot data, as script ops 1354 and 1355 do. */
	static void clearComponent(Actor3 component, int slot, byte guard) {
		WorldMode.setCacheEntry(component, slot, null, null, 1875065031);
		// The slot arrays may be absent; slotCounts is written only when slotValues exists, so the
		// two are expected to exist together.
		if (component.slotValues != null) {
			component.slotValues[slot] = 0;
			component.slotCounts[slot] = 0;
		}
	}
}
