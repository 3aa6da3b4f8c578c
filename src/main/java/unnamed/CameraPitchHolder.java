package unnamed;

/**
 * Client statics kept together: the client's language, the scrollbar sprites, the pitch of the
 * alternate camera and the camera distance for a pitch.
 */
public class CameraPitchHolder {

	/** The client's language (title screen world button, language tables). */
	static ChatType2 current = ChatType2.first;

	/** The scrollbar sprites (sprite group gammaLevel); UiSprites.scrollbarSprites shares the array. */
	static Cache[] pitchSprites;

	/** Pitch the alternate camera mode aims at; stored pitch * 1277580517. */
	static int pitch;

	CameraPitchHolder() {
	}

	/**
	 * Distance of the camera from its focus for a pitch (128..383): 3 units per pitch step on top
	 * of 600, so a steeper camera stands further away. The guard argument is ignored.
	 */
	static int getHeightForZoom(int pitch, int guard) {
		// Example: pitch 128 gives 984 and pitch 383 gives 1749. Nothing is clamped, so a pitch
		// outside the range just continues the line.
		return pitch * 3 + 600;
	}
}
