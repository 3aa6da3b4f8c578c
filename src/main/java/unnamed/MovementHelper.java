package unnamed;

/**
 * A spot animation played at a point of the scene (not on an actor): it starts at startTime and
 * is finished after the last frame of its sequence.
 */
public class MovementHelper extends RenderableEntity {

	/** Spot animation id. */
	int id;
	/** Plane and position in scene units; read x917498307, x1816433785, x-1360942911, x-1769987357. */
	int plane;
	int x;
	int y;
	int z;
	/** Cycle the animation starts; read x544938599. */
	int startTime;
	/** Frame of the sequence and the cycles spent on it. */
	int frame;
	int frameCycle;
	boolean finished;

	MovementHelper(int id, int plane, int x, int y, int z, int startTime) {
		this.id = id;
		this.plane = plane * -270971157;
		this.x = x * -2140826167;
		this.y = y * -1762728127;
		this.z = z * 140260043;
		this.startTime = startTime * 502227287;
		// A sequence of -1 means there is nothing to play, so the animation is finished from the
		// start.
		int sequence = SpotAnimation.getDefinition(id, 0).sequence * 87795567;
		if (sequence == -1) {
			this.finished = true;
		}
	}

	/** Plays cycles of the animation; after its last frame the animation is finished. */
	void tick(int cycles, int guard) {
		if (this.finished) {
			return;
		}
		FrameSequence sequence = AdaptiveMilliClock.getSequence(SpotAnimation.getDefinition(this.id, 0).sequence * 87795567, 0);
		// A missing sequence or frame list ends the animation instead of waiting for it.
		if (sequence == null || sequence.frames == null) {
			this.finished = true;
			return;
		}
		this.frameCycle += cycles;
		// Surplus cycles carry into the following frames. With frameTimes {5, 5}, frameCycle 4
		// plus 3 cycles moves to frame 1 with 2 cycles spent.
		while (this.frameCycle > sequence.frameTimes[this.frame]) {
			this.frameCycle -= sequence.frameTimes[this.frame];
			++this.frame;
			// Finishing before frame passes the last index keeps getDrawChild within the sequence.
			if (this.frame >= sequence.frames.length) {
				this.finished = true;
				return;
			}
		}
	}

	@Override
	protected Model2 getDrawChild(int guard) {
		return SpotAnimation.getDefinition(this.id, 0).buildModelTransformed(this.frame, (byte) -1);
	}
}
