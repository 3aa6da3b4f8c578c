package unnamed;

/**
 * One queued change of a health bar: from startTime the bar shows health, sliding to nextHealth
 * over duration cycles. Also holds the members flag the item definitions use and the setter of the
 * sequence archives.
 */
public class ClientSettings extends LinkedNode {

	/** True on a members world: items show their members-only options and stats. */
	static boolean members;

	/** Cycle the update starts; read x1776138225. */
	int startTime;
	/** Health at the start and at the end of the slide, 0 (empty bar) to 255 (full bar). */
	int health;
	int nextHealth;
	/** Cycles the slide lasts; read x-1503916889. */
	int duration;

	ClientSettings(int time, int health, int nextHealth, int duration) {
		// The time and duration are stored scaled (read x1776138225 and x-1503916889); the health
		// values are kept plain.
		this.startTime = time * 1284790545;
		this.health = health;
		this.nextHealth = nextHealth;
		this.duration = duration * -1898390761;
	}

	/** Replaces every value of this update. */
	void update(int time, int health, int nextHealth, int duration, byte guard) {
		// Uses the same scaling as the constructor. The guard is unused.
		this.startTime = time * 1284790545;
		this.health = health;
		this.nextHealth = nextHealth;
		this.duration = duration * -1898390761;
	}

	/** Sets the config archive the sequence and spot animation definitions are read from. */
	static void load(Archive archive, byte guard) {
		// Both definition kinds are pointed at the one archive object.
		FrameSequence.archive = archive;
		SpotAnimation.sequenceArchive = archive;
	}
}
