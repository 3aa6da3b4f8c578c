/*
 * Decodes a stream of typed update records into a queue of StateUpdate steps, then replays them
 * against a CalendarState. The constructor reads at once: a header of two ints (streamId and
 * sessionKey, each stored multiplied by a constant), then step records until a zero type byte.
 * Each replay method first checks that the state's hash and position agree with the stored header
 * values. It then applies every queued step in order through applyChecked and advances
 * state.position by a fixed amount.
 */
package unnamed;

public class EntityUpdater {
	static final int MODE_SINGLE = 1;
	public long sessionKey;
	long streamId;
	/**
	 * Decoded steps in stream order; every replay walks them from first to last.
	 */
	LinkedQueue steps;
	static final int MODE_BATCH = 2;
	static final int VERSION = 1003;
	static Cache[] resources;
	public static final String EMPTY_TEXT = "";

	/**
	 * Reads the header and step records, appending to whatever is already queued. Only the marker
	 * value -175058432 lets records be read; any other value returns right after the first nonzero
	 * type byte, leaving the header fields set but adding no step. Runtime errors, including the
	 * one for an unknown type, are rethrown through SpotAnimation.wrapException with a tag.
	 */
	void readSteps(Buffer3 buffer, int marker) {
		try {
			this.streamId = (long) buffer.readInt(-1976000386) * 156440952419102407L;
			this.sessionKey = (long) buffer.readInt(1738297653) * 7343952831847379963L;
			// step records follow until a zero type byte
			for (int type = buffer.readUnsignedByte(329060025); 0 != type; type = buffer.readUnsignedByte(1453418932)) {
				if (marker != -175058432) {
					return;
				}
				StateUpdate step;
				// The type byte picks the step class: 1 TextOption2, 2 ObjectUpdate, 3
				// DobUpdateEntry, 4 NamedIconSetting, 5 FieldUpdateStep; any other nonzero value
				// aborts with a RuntimeException, and steps read before it stay in the queue.
				if (1 == type) {
					if (marker != -175058432) {
						throw new IllegalStateException();
					}
					step = new TextOption2(this);
				} else if (type == 4) {
					if (marker != -175058432) {
						throw new IllegalStateException();
					}
					step = new NamedIconSetting(this);
				} else if (3 == type) {
					if (marker != -175058432) {
						throw new IllegalStateException();
					}
					step = new DobUpdateEntry(this);
				} else if (type == 2) {
					if (marker != -175058432) {
						throw new IllegalStateException();
					}
					step = new ObjectUpdate(this);
				} else {
					if (type != 5) {
						throw new RuntimeException("");
					}
					step = new FieldUpdateStep(this);
				}
				// The step consumes its own payload, so the next byte read is the following
				// record's type; a step that reads too many or too few bytes puts every later
				// record out of step.
				step.readChecked(buffer, 1174207862);
				this.steps.add(step);
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ga.aq(" + ')');
		}
	}

	/**
	 * Replays the queue only when state.hash matches streamId and state.position matches
	 * sessionKey, each side compared after multiplying by its own constant. A mismatch throws a
	 * RuntimeException, and marker 1235524100 throws IllegalStateException before any step runs;
	 * both are rethrown with a tag.
	 */
	public void applyUpdate(CalendarState state, int marker) {
		try {
			if (state.hash == -906448207537196297L * this.streamId) {
				if (marker == 1235524100) {
					throw new IllegalStateException();
				}
				if (state.position * 9051283318980582005L == this.sessionKey * 6665924676591181619L) {
					for (StateUpdate step = (StateUpdate) this.steps.first(); null != step; step = (StateUpdate) this.steps.next()) {
						if (marker == 1235524100) {
							throw new IllegalStateException();
						}
						step.applyChecked(state, 378355771);
					}
					// Position advances only after every step has been applied; if a step throws,
					// position keeps its old value even though earlier steps have already changed
					// the state.
					state.position += 7822544492950971869L;
					return;
				}
				if (marker == 1235524100) {
					throw new IllegalStateException();
				}
			}
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ga.aw(" + ')');
		}
	}

	/**
	 * steps must exist before readSteps runs, because readSteps appends to it; the sessionKey set
	 * here is overwritten by the header read.
	 */
	public EntityUpdater(Buffer3 stream) {
		this.steps = new LinkedQueue();

		this.sessionKey = -7343952831847379963L;
		readSteps(stream, -175058432);
	}

	/**
	 * Same decoding as readSteps without the marker gate or exception wrapping; an unknown type
	 * throws a bare RuntimeException.
	 */
	void readStepsPlain(Buffer3 buffer) {
		this.streamId = (long) buffer.readInt(-508354256) * 156440952419102407L;
		this.sessionKey = (long) buffer.readInt(1274425471) * 7343952831847379963L;
		for (int type = buffer.readUnsignedByte(1662629472); 0 != type; type = buffer.readUnsignedByte(291511842)) {
			StateUpdate step;
			if (1 == type) {
				step = new TextOption2(this);
			} else if (type == 4) {
				step = new NamedIconSetting(this);
			} else if (3 == type) {
				step = new DobUpdateEntry(this);
			} else if (type == 2) {
				step = new ObjectUpdate(this);
			} else {
				if (type != 5) {
					throw new RuntimeException("");
				}
				step = new FieldUpdateStep(this);
			}
			step.readChecked(buffer, 1174207862);
			this.steps.add(step);
		}
	}

	/**
	 * Same check, apply and advance sequence as applyUpdate, without the marker test or exception
	 * wrapping.
	 */
	public void dispatchSteps(CalendarState state) {
		if (state.hash == -906448207537196297L * this.streamId && state.position * 9051283318980582005L == this.sessionKey * 6665924676591181619L) {
			for (StateUpdate step = (StateUpdate) this.steps.first(); null != step; step = (StateUpdate) this.steps.next()) {
				step.applyChecked(state, 378355771);
			}
			state.position += 7822544492950971869L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same behaviour as dispatchSteps.
	 */
	public void dispatchAll(CalendarState state) {
		if (state.hash == -906448207537196297L * this.streamId && state.position * 9051283318980582005L == this.sessionKey * 6665924676591181619L) {
			for (StateUpdate step = (StateUpdate) this.steps.first(); null != step; step = (StateUpdate) this.steps.next()) {
				step.applyChecked(state, 378355771);
			}
			state.position += 7822544492950971869L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same decoding as readStepsPlain.
	 */
	void readStepsLegacy(Buffer3 buffer) {
		this.streamId = (long) buffer.readInt(-1193981462) * 156440952419102407L;
		this.sessionKey = (long) buffer.readInt(-1838470380) * 7343952831847379963L;
		for (int type = buffer.readUnsignedByte(279245879); 0 != type; type = buffer.readUnsignedByte(-123124062)) {
			StateUpdate step;
			if (1 == type) {
				step = new TextOption2(this);
			} else if (type == 4) {
				step = new NamedIconSetting(this);
			} else if (3 == type) {
				step = new DobUpdateEntry(this);
			} else if (type == 2) {
				step = new ObjectUpdate(this);
			} else {
				if (type != 5) {
					throw new RuntimeException("");
				}
				step = new FieldUpdateStep(this);
			}
			step.readChecked(buffer, 1174207862);
			this.steps.add(step);
		}
	}


	/**
	 * Same behaviour as dispatchSteps.
	 */
	public void dispatch(CalendarState state) {
		if (state.hash == -906448207537196297L * this.streamId && state.position * 9051283318980582005L == this.sessionKey * 6665924676591181619L) {
			for (StateUpdate step = (StateUpdate) this.steps.first(); null != step; step = (StateUpdate) this.steps.next()) {
				step.applyChecked(state, 378355771);
			}
			state.position += 7822544492950971869L;
		} else {
			throw new RuntimeException("");
		}
	}
}
