package unnamed;

/**
 * An ambient sound of a loc: heard inside the area (x, y)..(maxX, maxY) of a plane (scene units)
 * up to distance beyond it. Either one looping sound, or a list of sounds played one at a time
 * with a random pause between minDelay and maxDelay. A loc with transforms takes its sound from
 * the current transform (refresh).
 */
public class SceneObjectNode extends LinkedNode {

	/** Every ambient sound of the scene. */
	static LinkedQueue queue = new LinkedQueue();

	/** Plane (read x1722320907) and area, scene units (read x351317541, x250555243, x-1660861491, x863217715). */
	int plane;
	int x;
	int y;
	int maxX;
	int maxY;
	/** Looping sound (read x2049420587), range (x-2039856379) and fade distance (x-546088405). */
	int soundEffectId;
	int distance;
	int retain;
	/** Sounds played one at a time, or null. */
	int[] soundEffectIds;
	/** Pause bounds (read x1620105503, x555083037) and the pause left (read x126439761). */
	int minDelay;
	int maxDelay;
	int delay;
	/** The loc, kept only when it has transforms. */
	LocDefinition definition;
	/** The streams playing the looping sound and the current one of the list, or null. */
	PitchBend primaryModel;
	PitchBend secondaryModel;

	SceneObjectNode() {
	}

	/**
	 * Takes the sounds of the loc's current transform; a changed looping sound stops the stream
	 * playing the old one.
	 */
	void refresh(byte guard) {
		int previous = this.soundEffectId * 2049420587;
		LocDefinition transformed = this.definition.transform(0);
		if (transformed != null) {
			this.soundEffectId = transformed.variant * -984538643;
			this.distance = -1903869824 * transformed.variantB;
			this.retain = Math.max(-969427840 * transformed.variantC - 128, 0) * -1282894717;
			this.soundEffectIds = transformed.soundEffectIds;
		} else {
			this.soundEffectId = -514042243;
			this.distance = 0;
			this.retain = 0;
			this.soundEffectIds = null;
		}
		if (previous != this.soundEffectId * 2049420587 && this.primaryModel != null) {
			Client.audioPlayer.flushStream(this.primaryModel);
			this.primaryModel = null;
		}
	}
}
