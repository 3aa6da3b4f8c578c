package unnamed;

/**
 * A sample waiting to be decoded in the background, with the priority that orders the queue
 * (TrackComparator: lowest first). The priority is kept as priority * 685438467.
 */
public class PatchEvent {

	/** The login screen's fire animation while the title screen is up. */
	static LoginScreenFire loginFire;

	int priority;
	SessionHandle request;

	PatchEvent(int priority, SessionHandle request) {
		// Stored multiplied as the class note says, so anything reading priority must apply the
		// matching factor.
		this.priority = priority * 685438467;
		this.request = request;
	}
}
