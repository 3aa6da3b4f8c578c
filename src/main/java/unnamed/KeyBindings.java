package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The keys and characters an interface text component takes. matchesKey and matchesChar tell
 * whether the component acts on an input; dispatchKey and dispatchChar tell whether the input stops
 * at the component (true) or goes on to the rest of the interface. By default every key and
 * character is taken; blockKey and blockChar narrow that, and passThrough lets taken inputs go on.
 */
public class KeyBindings {

	/** The shared sound thread that keeps the PCM players filled; null while no player is open. */
	static SoundSystem soundSystem;

	/**
	 * Key codes are stored as boxed Integer and characters as Character, so blockKey(65) does not
	 * block 'A'.
	 */
	final Set blockedKeys = new HashSet();
	final Set blockedChars = new HashSet();
	boolean passThrough;

	KeyBindings() {
	}

	void blockKey(int keyCode) {
		this.blockedKeys.add(keyCode);
	}

	void blockChar(char c) {
		this.blockedChars.add(c);
	}

	boolean matchesKey(int keyCode, int guard) {
		return !this.blockedKeys.contains(keyCode);
	}

	boolean dispatchKey(int keyCode, int guard) {
		// passThrough makes every dispatch return false, while matchesKey still reports the key as
		// taken.
		return !this.passThrough && this.matchesKey(keyCode, guard);
	}

	boolean matchesChar(char c, int guard) {
		return !this.blockedChars.contains(c);
	}

	boolean dispatchChar(char c, int guard) {
		return !this.passThrough && this.matchesChar(c, guard);
	}
}
