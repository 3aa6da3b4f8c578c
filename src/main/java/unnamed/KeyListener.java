package unnamed;

/**
 * Receives keyboard input (see ObjectCache.applyAction, which replays queued key events to the
 * listeners). Each method returns true when the listener consumed the input.
 *
 * <p>The implementers give each of the four events its own name: for each event the guarded
 * methods form a chain of defaults ({@code matchesValue} asks {@code markPressedChecked}, which
 * asks {@code onKeyPress}, and so on round), so the one a class overrides answers for all; the
 * unguarded names pass the event on with a guard every implementer accepts.
 */
public interface KeyListener {

	/** A key went down. */
	default boolean matchesValue(int keyCode, int guard) {
		// Override one of matchesValue, markPressedChecked or onKeyPress. If none is overridden,
		// the three call each other until the stack overflows.
		return this.markPressedChecked(keyCode, guard);
	}

	default boolean markPressedChecked(int keyCode, int guard) {
		return this.onKeyPress(keyCode, guard);
	}

	default boolean onKeyPress(int keyCode, int guard) {
		return this.matchesValue(keyCode, guard);
	}

	default boolean markPressed(int keyCode) {
		// All unguarded press names pass the same fixed guard, so they behave the same.
		return this.matchesValue(keyCode, 2108130536);
	}

	default boolean markPressedAlt(int keyCode) {
		return this.matchesValue(keyCode, 2108130536);
	}

	default boolean markPressedAlt2(int keyCode) {
		return this.matchesValue(keyCode, 2108130536);
	}

	default boolean onKeyDown(int keyCode) {
		return this.matchesValue(keyCode, 2108130536);
	}

	default boolean onKeyRepeat(int keyCode) {
		return this.matchesValue(keyCode, 2108130536);
	}

	default boolean onKeyFire(int keyCode) {
		return this.matchesValue(keyCode, 2108130536);
	}

	/** A key went up. */
	default boolean matchesOtherValue(int keyCode, int guard) {
		// The same ring rule applies to releases: override matchesOtherValue, markReleasedChecked
		// or onKeyUp.
		return this.markReleasedChecked(keyCode, guard);
	}

	default boolean markReleasedChecked(int keyCode, int guard) {
		return this.onKeyUp(keyCode, guard);
	}

	default boolean onKeyUp(int keyCode, int guard) {
		return this.matchesOtherValue(keyCode, guard);
	}

	default boolean markReleased(int keyCode) {
		return this.matchesOtherValue(keyCode, 2132067941);
	}

	default boolean onKeyRelease(int keyCode) {
		return this.matchesOtherValue(keyCode, 2132067941);
	}

	/** A character was typed. */
	default boolean matchesCharacter(char c, byte guard) {
		// Typed characters form the same kind of ring: override matchesCharacter, pushCharChecked
		// or onCharTyped.
		return this.pushCharChecked(c, guard);
	}

	default boolean pushCharChecked(char c, byte guard) {
		return this.onCharTyped(c, guard);
	}

	default boolean onCharTyped(char c, byte guard) {
		return this.matchesCharacter(c, guard);
	}

	default boolean pushChar(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean pushCharAlt(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean pushCharSecond(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean pushCharThird(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean onCharUp(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean onCharPressed(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean onCharReleased(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	default boolean onCharCommit(char c) {
		return this.matchesCharacter(c, (byte) -71);
	}

	/** The window gained (true) or lost (false) the keyboard focus. */
	default boolean matchesFlag(boolean focused, int guard) {
		// Focus changes form the same kind of ring: override matchesFlag, ignoreFlagWithCode or
		// handleFocusChange.
		return this.ignoreFlagWithCode(focused, guard);
	}

	default boolean ignoreFlagWithCode(boolean focused, int guard) {
		return this.handleFocusChange(focused, guard);
	}

	default boolean handleFocusChange(boolean focused, int guard) {
		return this.matchesFlag(focused, guard);
	}

	default boolean ignoreFlag(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean ignoreFlagAlt(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean ignoreFlagSecond(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean ignoreFlagThird(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean handleWindowFocus(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean handleSuppressed(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean handleWindowBlur(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean handleVisibility(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}

	default boolean handleSuppressedFocus(boolean focused) {
		return this.matchesFlag(focused, 289932078);
	}
}
