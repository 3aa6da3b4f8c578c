package unnamed;

/**
 * A loc playing a sequence: its model is built each frame from the loc definition at the tile and
 * posed at the frame the elapsed cycles reached. While the sequence cannot be played, the
 * renderable it replaced is drawn instead.
 */
public class AnimatedRenderable extends RenderableEntity {

	int id;
	int type;
	int rotation;
	int plane;
	int x;
	int y;
	/** The sequence, or null when it has no frames. */
	FrameSequence sequence;
	int frame;
	/** Cycle the current frame started. */
	int frameStart;
	/** What was drawn on the tile before. */
	RenderableEntity previous;

	AnimatedRenderable(int id, int type, int rotation, int plane, int x, int y, int sequenceId, boolean randomFrame, RenderableEntity previous) {
		this.id = id;
		this.type = type;
		this.rotation = rotation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.previous = previous;
		if (sequenceId != -1) {
			FrameSequence definition = AdaptiveMilliClock.getSequence(sequenceId, 0);
			if (definition != null && definition.frames != null) {
				this.sequence = definition;
				this.frameStart = client.cycle * -1387447217;
				// Only looping sequences start on a random frame. frameStart is pushed back by a
				// random part of that frame's time, so locs built together do not play in step.
				if (randomFrame && definition.loopOffset * 537916267 != -1) {
					this.frame = (int) (Math.random() * (double) definition.frames.length);
					this.frameStart -= (int) (Math.random() * (double) definition.frameTimes[this.frame]);
				}
			}
		}
	}

	/** Moves the frame on by the cycles since frameStart; a sequence without loop stops on its last frame. */
	void advance() {
		int now = client.cycle * -1387447217;
		int elapsed = now - this.frameStart;
		// For sequences with a loop offset above 0, catching up after a long gap is capped at 100
		// cycles.
		if (elapsed > 100 && this.sequence.loopOffset * 537916267 > 0) {
			elapsed = 100;
		}
		while (elapsed > this.sequence.frameTimes[this.frame]) {
			elapsed -= this.sequence.frameTimes[this.frame];
			++this.frame;
			if (this.frame >= this.sequence.frames.length) {
				int loop = this.sequence.loopOffset * 537916267;
				if (loop < 0) {
					this.frame = this.sequence.frames.length - 1;
					elapsed = 0;
					break;
				}
				// The sequence steps back loop frames from the end. For example, with 10 frames
				// and loop 4, frame 9 is followed by frame 6. A result out of range restarts at 0.
				this.frame -= loop;
				if (this.frame < 0 || this.frame >= this.sequence.frames.length) {
					this.frame = 0;
				}
			}
		}
		this.frameStart = now - elapsed;
	}

	@Override
	protected Model2 getDrawChild(int guard) {
		if (this.sequence == null) {
			return this.previous == null ? null : this.previous.getDrawChild(guard);
		}
		this.advance();
		LocDefinition definition = ModelBounds.getDefinition(this.id, 0);
		if (definition == null) {
			return null;
		}
		int sizeX = definition.sizeX * -268458779;
		int sizeY = definition.sizeY * 500074863;
		// Odd rotations turn the loc a quarter, so its x and y sizes swap.
		int width = (this.rotation & 1) == 1 ? sizeY : sizeX;
		int length = (this.rotation & 1) == 1 ? sizeX : sizeY;
		// These are the corners of the middle tile. For width 3 at x 10, west is 11 and east is
		// 12. The height is the mean of those four corners.
		int west = (width >> 1) + this.x;
		int east = (width + 1 >> 1) + this.x;
		int south = (length >> 1) + this.y;
		int north = (length + 1 >> 1) + this.y;
		int[][] heights = SceneLoader.tileHeights[this.plane];
		int height = heights[west][south] + heights[east][south] + heights[west][north] + heights[east][north] >> 2;
		Model2 model = definition.buildModel(this.type, this.rotation, heights, this.x * 128 + width * 64, height, this.y * 128 + length * 64, 0);
		if (model == null) {
			return null;
		}
		return this.sequence.animate(model, this.frame, 0);
	}
}
