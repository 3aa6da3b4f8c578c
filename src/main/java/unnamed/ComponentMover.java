package unnamed;

/**
 * The key-mapping part of an interface component (the script ops that move its keys and feed it
 * characters), and the holder of the game's sound system.
 */
public abstract class ComponentMover {

	/** The sound system that mixes the game's PCM players (created with the first player). */
	public static SoundSystem soundSystem;

	/**
	 * Each component kind supplies its own key mapping through the four operations below.
	 */
	protected ComponentMover() {
	}

	/**
	 * Maps the key at one position to another.
	 */
	abstract void moveTo(int from, int to, byte guard);

	/**
	 * Feeds a typed character with its key code.
	 */
	abstract void dispatchKey(char c, int keyCode, int guard);

	/**
	 * The key that a key code is mapped to.
	 */
	abstract int computeDelta(int keyCode, int guard);

	/**
	 * The key code that a character is mapped to.
	 */
	abstract int applyChar(char c, int guard);
}
