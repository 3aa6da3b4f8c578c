package unnamed;

/**
 * A projectile: a spot animation that flies from a source point to a destination, leaving at
 * startTime and arriving at endTime on a curve that starts at the given slope. While it has not
 * left, it follows its source actor; once moving, the destination follows the target actor.
 */
public class IndexedSpriteFactory extends RenderableEntity {

	/** Spot animation id. */
	int id;
	/** Plane; read x1339285629. */
	int plane;
	/** Source point (read x1488219019 and x1783553383) and height above the ground at the source. */
	int x;
	int y;
	int sourceZ;
	/** Cycles of departure (read x897375107) and arrival (read x-1089229095). */
	int startTime;
	int endTime;
	/** Launch slope (0..255 of half a turn) and the distance from the source it starts at. */
	int slope;
	int startDistance;
	/** Source and target actors: n > 0 npc n - 1, n < 0 player -n - 1, 0 none; read x-658550749 and x-103533343. */
	int primaryTarget;
	int secondaryTarget;
	/** Height above the ground at the target; read x-1909972809. */
	int offset;
	/** Last destination (read x1247501669, x-455196585, x393695049). */
	int baseX;
	int baseY;
	int baseZ;
	/** True once the projectile left its source. */
	boolean fixed;
	/** Current position and its speed and the vertical acceleration, per cycle. */
	double drawX;
	double drawY;
	double drawZ;
	double speedX;
	double speedY;
	double speedZ;
	double speed;
	double accelerationZ;
	/** Rotation around the vertical axis, 0..2047; read x706671827. */
	int heading;
	/** Frame of the spot animation's sequence and the cycles spent on it. */
	int frame;
	int frameCycle;

	IndexedSpriteFactory(int id, int plane, int sourceX, int sourceY, int sourceZ, int startTime, int endTime, int slope, int startDistance, int source, int target, int endHeight) {
		this.id = id;
		// Every int field here is stored multiplied by a constant and read back with the constant
		// its field comment gives; the constructor writes each one that way.
		this.plane = plane * 215783637;
		this.x = sourceX * 1180263459;
		this.y = sourceY * -2137264553;
		this.sourceZ = sourceZ;
		this.startTime = startTime * 1226672939;
		this.endTime = endTime * -2046037655;
		this.slope = slope;
		this.startDistance = startDistance;
		this.primaryTarget = source * 2113658763;
		this.secondaryTarget = target * 571215649;
		this.offset = endHeight * 692108551;
		this.fixed = false;
		// The sequence is read only to choose the starting frame. A spot animation with no
		// sequence keeps frame -1, and update then never advances it.
		int sequence = SpotAnimation.getDefinition(id, 0).sequence * 87795567;
		this.frame = 0;
		this.frameCycle = 0;
		if (sequence == -1) {
			this.frame = -1;
		}
	}

	/**
	 * Aims the projectile at (destX, destY, destZ), to arrive at endTime. Before it has left, its
	 * position is put startDistance along the line from the source.
	 */
	void setDestination(int destX, int destY, int destZ, int cycle, int guard) {
		this.baseX = destX * 713985133;
		this.baseY = destY * 787917671;
		this.baseZ = destZ * -1130704135;
		if (!this.fixed) {
			// Before departure the position is put startDistance along the straight line to the
			// destination. For example, source (0, 0), destination (300, 400) and startDistance 50
			// give (30, 40).
			double dx = (double) (destX - this.x * 1488219019);
			double dy = (double) (destY - this.y * 1783553383);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.drawX = (double) (this.x * 1488219019) + dx * (double) this.startDistance / distance;
			this.drawY = (double) (this.y * 1783553383) + dy * (double) this.startDistance / distance;
			this.drawZ = (double) this.sourceZ;
		}
		// The remaining cycles include the arrival cycle, so endTime 110 at cycle 100 gives 11.
		// The horizontal speed is constant, so the projectile lands exactly at endTime.
		double remaining = (double) (this.endTime * -1089229095 + 1 - cycle);
		this.speedX = ((double) destX - this.drawX) / remaining;
		this.speedY = ((double) destY - this.drawY) / remaining;
		this.speed = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		// The vertical launch speed is set only before departure. Later re-aims keep the current
		// vertical speed and only change the acceleration.
		if (!this.fixed) {
			// The slope times 0.02454369 (π/128) is an angle in radians. Slope 32 gives tan(π/4) =
			// 1, so speedZ becomes -speed.
			this.speedZ = -this.speed * Math.tan((double) this.slope * 0.02454369D);
		}
		// The acceleration is picked so that z + speedZ·t + accelerationZ·t²/2 equals destZ when t
		// = remaining.
		this.accelerationZ = 2.0D * ((double) destZ - this.drawZ - this.speedZ * remaining) / (remaining * remaining);
	}

	/** Moves the projectile by cycles and plays its animation. */
	void update(int cycles, int guard) {
		// Once set, setDestination no longer moves the projectile back to its source or resets its
		// vertical speed.
		this.fixed = true;
		this.drawX += this.speedX * (double) cycles;
		this.drawY += this.speedY * (double) cycles;
		// This is the exact step for constant acceleration, so updating by 2 cycles lands on the
		// same point as two 1-cycle updates.
		this.drawZ += this.speedZ * (double) cycles + 0.5D * this.accelerationZ * (double) cycles * (double) cycles;
		this.speedZ += this.accelerationZ * (double) cycles;
		// 325.949 is about 2048/2π, which turns radians into 2048 units. Adding 1024 turns it half
		// round, and & 2047 wraps the result into 0..2047.
		this.heading = ((int) (Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047) * -1693613221;
		int sequenceId = SpotAnimation.getDefinition(this.id, 0).sequence * 87795567;
		if (sequenceId != -1 && this.frame != -1) {
			FrameSequence sequence = AdaptiveMilliClock.getSequence(sequenceId, 0);
			if (sequence != null && sequence.frames != null) {
				this.frameCycle += cycles;
				// A frame is left only once its time is exceeded, and one large cycles value can
				// skip several frames.
				while (this.frameCycle > sequence.frameTimes[this.frame]) {
					this.frameCycle -= sequence.frameTimes[this.frame];
					++this.frame;
					if (this.frame >= sequence.frames.length) {
						int loop = sequence.loopOffset * 537916267;
						// Past the last frame, playback restarts loopOffset frames before the end,
						// for example 10 frames with loop 3 gives frame 7. A loop offset out of
						// range restarts at 0.
						this.frame = loop > 0 && loop < sequence.frames.length ? sequence.frames.length - loop : 0;
					}
				}
			}
		}
	}

	/** The spot animation's model at the current frame; the scene turns it to heading. */
	@Override
	protected Model2 getDrawChild(int guard) {
		Model2 model = SpotAnimation.getDefinition(this.id, 0).buildModelTransformed(this.frame, (byte) -1);
		if (model == null) {
			return null;
		}
		return model;
	}
}
