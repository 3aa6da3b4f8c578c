package unnamed;

/**
 * One step of a friends-chat channel delta (EntityUpdater): it reads its payload from the packet,
 * then applies it to the channel (CalendarState). Each step type reads exactly the bytes of its
 * own record, so the next step's type byte follows.
 */
public abstract class StateUpdate extends LinkedNode {

	StateUpdate() {
	}

	/**
	 * Reads this step's payload.
	 */
	abstract void readChecked(Buffer3 buffer, int guard);

	/**
	 * Applies this step to the channel.
	 */
	abstract void applyChecked(CalendarState state, int guard);

	// The variants below read or apply the same way as the two methods above; the step types
	// override them with their own copies.

	void read(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	void readFrom(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	void readEntryData(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	void applyFrom(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	void applyTo(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void applyToSecond(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void pushEntry(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void update(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void applyUpdate(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void writeHeader(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void writeTrailer(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void writeData(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void writeTo(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void writeToB(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void writeToAlt(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void applyLayout(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void applyStyle(CalendarState state) {
		this.applyChecked(state, 378355771);
	}

	void applyBounds(CalendarState state) {
		this.applyChecked(state, 378355771);
	}
}
