package unnamed;

import net.runelite.rs.api.RSMusicPatchNode;

public class MusicPatchNode2 extends LinkedNode implements RSMusicPatchNode {

	static final int STATE_IDLE=0;
	int patchId;
	RawSound envelope;
	MusicPatchNode lfo;
	PitchBend pitchBend;
	int volume;
	int pan;
	int startTick;
	int endTick;
	int stepCount;
	int priority;
	Patch output;
	int noteOffset;
	int ticksLeft;
	int velocity;
	int decay;
	int sustain;
	int release;
	int attack;
	int phase;
	int delay;
	static final int MAX_STEPS=69;
	int cursor;

	/**
	 * Only drops references; the numeric state stays as it was.
	 */
	void clearEnvelope() {
		this.output = null;
		this.envelope = null;
		this.lfo = null;
		this.pitchBend = null;
	}

	void clearReferences(byte check) {
		try {
			this.output = null;
			this.envelope = null;
			this.lfo = null;
			this.pitchBend = null;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mw.aq(" + ')');
		}
	}

	void clearLinks() {
		this.output = null;
		this.envelope = null;
		this.lfo = null;
		this.pitchBend = null;
	}

	void clearState() {
		this.output = null;
		this.envelope = null;
		this.lfo = null;
		this.pitchBend = null;
	}

	// Draws a line of the given width as two triangles.
	static final void drawLineTextured(int startX, int startY, int endX, int endY, int color, int width, byte check) {
		try {
			int dx = endX - startX;
			int dy = endY - startY;
			int vertical;
			if(dx >= 0) {
				if(check != 1) {
					return;
				}

				vertical = dx;
			} else {
				vertical = -dx;
			}

			int horizontal = vertical;
			if(dy >= 0) {
				vertical = dy;
			} else {
				vertical = -dy;
			}

			int longest;
			if(horizontal < vertical) {
				if(check != 1) {
					return;
				}

				longest = vertical;
			} else {
				longest = horizontal;
			}

			int length = longest;
			// A zero-length line draws nothing.
			if(longest == 0) {
				if(check != 1) {
					throw new IllegalStateException();
				}

				return;
			}

			// Direction in 16.16 fixed point, scaled by the longer axis.
			horizontal = (dx << 16) / length;
			vertical = (dy << 16) / length;
			if(vertical <= horizontal) {
				if(check != 1) {
					throw new IllegalStateException();
				}

				horizontal = -horizontal;
			} else {
				vertical = -vertical;
			}

			// The shift by 17 halves the width across both sides. For a horizontal line of width
			// 4, offsetY is -2 and offsetY2 is -2, so the edges sit at startY-2 and startY+2.
			int offsetX = vertical * width >> 17;
			int offsetX2 = (vertical * width + 1) >> 17;
			int offsetY = width * horizontal >> 17;
			int offsetY2 = (width * horizontal + 1) >> 17;
			// Corners are relative to the rasterizer centre.
			startX -= Rasterizer2.centerX;
			startY -= Rasterizer2.centerY;
			int x1 = startX + offsetX;
			int x2 = startX - offsetX2;
			int x3 = startX + dx - offsetX2;
			int x4 = startX + dx + offsetX;
			int y1 = startY + offsetY;
			int y2 = startY - offsetY2;
			int y3 = startY + dy - offsetY2;
			int y4 = startY + dy + offsetY;
			// The quad is split along the diagonal from x1 to x3.
			MatrixStack.setVertexRow(x1, x2, x3);
			MatrixStack.drawTexturedTriangle(y1, y2, y3, x1, x2, x3, 0.0F, 0.0F, 0.0F, color);
			MatrixStack.setVertexRow(x1, x3, x4);
			MatrixStack.drawTexturedTriangle(y1, y3, y4, x1, x3, x4, 0.0F, 0.0F, 0.0F, color);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mw.lh(" + ')');
		}
	}

	MusicPatchNode2() {
	}

	/*
	 * Voice state used by MidiPcmSynthesizer and MusicPatchPcmStream. The int fields are kept
	 * encoded; each is read with the same multiplier everywhere (channel * -2014932929,
	 * note * 1791347925, and so on).
	 */
	Patch patch;
	RawSound rawSound;
	MusicPatchNode patchNode;
	PitchBend stream;
	int channel;
	int note;
	int pitch;
	int exclusiveGroup;
	int portamentoOffset;
	int portamentoProgress;
	int decayProgress;
	int attackPosition;
	int attackIndex;
	/** Below zero while the key is held; counts the release once it starts. */
	int releasePosition;
	int releaseIndex;
	int vibratoTime;
	int vibratoPhase;
	/** Frames until the synthesizer next updates this voice. */
	int rampLength;
	/** Phase of the retrigger clock used while channel flag 4 is set. */
	int holdState;

	/**
	 * Lets go of the stream and the sound data; the voice is finished with once this runs.
	 */
	void releaseStream(byte guard) {
		this.patch = null;
		this.rawSound = null;
		this.patchNode = null;
		this.stream = null;
	}
}
