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
		// Every read variant passes the same guard and ends in readChecked.
		this.readChecked(buffer, 1174207862);
	}

	void readFrom(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	void readEntryData(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	/**
	 * Despite its name, this reads from the buffer rather than applying anything.
	 */
	void applyFrom(Buffer3 buffer) {
		this.readChecked(buffer, 1174207862);
	}

	void applyTo(CalendarState state) {
		// Every apply variant ends in applyChecked with the same guard.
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

	/**
	 * Script string ops 4100-4103: 4100 appends a popped int to a popped string, 4101 joins two
	 * popped strings, 4102 appends a popped int with its sign ('+' before a positive), 4103
	 * lowers a popped string's case; each pushes the result. Returns 1 when handled, 2 otherwise;
	 * the guard is unused.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		String result;
		if (opcode == 4100 || opcode == 4102) {
			// The int and the string come off separate stacks, each pointer moved down before its
			// slot is read.
			int value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
			String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
			result = text + (opcode == 4100 ? Integer.toString(value) : IntFormatter.formatSigned(value, true, 0));
		} else if (opcode == 4101) {
			// The top of the stack is the string pushed last, so it is the second operand.
			String second = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
			String first = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
			result = first + second;
		} else if (opcode == 4103) {
			// toLowerCase() uses the default locale.
			result = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217].toLowerCase();
		} else {
			// Unhandled opcodes leave both stacks untouched.
			return 2;
		}
		// Pushes by moving the pointer up and writing the slot below it. Each op pops its operands
		// and pushes exactly one string.
		ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = result;
		return 1;
	}
}
