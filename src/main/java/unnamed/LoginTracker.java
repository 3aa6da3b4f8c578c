package unnamed;

/**
 * Counts the recent login attempts.
 */
public interface LoginTracker {

	int getCount(int guard);
}
