package unnamed;

/**
 * Per-frame state the tree reaches through this name.
 */
public class FrameInit {

	/** Whether the login screen asks for a date of birth. */
	static boolean dobEntryEnabled;

	/** The next result that script op 4211 hands out: read ×-344460445, one step 2143888971. */
	static int frameIndex;

	/** True while the client moves the other players during a frame (see ClientRenderer). */
	static boolean updatingPlayers;

	FrameInit() {
	}

	/** Marks the start (true) or end (false) of the players' movement phase; the guard is unused. */
	static void setPhase(boolean started, int guard) {
		updatingPlayers = started;
	}
}
