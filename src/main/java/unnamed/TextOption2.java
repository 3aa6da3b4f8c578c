/*
 * Holds one entry decoded from a buffer and writes it into a CalendarState as a ByteSource. The
 * entry has a text, a 16-bit value stored multiplied by a constant, and a kind byte. A read method
 * fills text, value and kind. Each apply method then builds a new ByteSource from those fields,
 * multiplies value by a second constant, and passes it to writeEntry.
 */
package unnamed;

public class TextOption2 extends StateUpdate {
	final EntityUpdater owner;

	String text;

	int value;

	byte kind;

	static final int TYPE_ID = 21;

	static final int DEFAULT_FLAG = 0;

	/**
	 * text stays null until a read method runs.
	 */
	TextOption2(EntityUpdater owner) {
		this.text = null;
		this.owner = owner;
	}

	@Override
	void readChecked(Buffer3 buffer, int unused) {
		try {
			if (buffer.readUnsignedByte(865844757) != 255) {
				buffer.position -= -1723242523;
				buffer.readLong(1357924687);
			}

			this.text = buffer.readString((byte) -77);
			this.value = buffer.readUnsignedShort(-1483131462) * 189925939;
			this.kind = buffer.readByte(986992493);
			buffer.readLong(-1737713602);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gd.aq(" + ')');
		}
	}

	@Override
	void applyTo(CalendarState codec) {
		ByteSource entry = new ByteSource();
		entry.name = new Username(this.text);
		entry.value = this.value * 1006509817;
		entry.type = this.kind;
		codec.writeEntry(entry, -193682879);
	}

	@Override
	void applyToSecond(CalendarState codec) {
		ByteSource entry = new ByteSource();
		entry.name = new Username(this.text);
		entry.value = this.value * 1006509817;
		entry.type = this.kind;
		codec.writeEntry(entry, 2125919930);
	}

	/**
	 * Same reads as readChecked, without exception wrapping.
	 */
	@Override
	void readEntryData(Buffer3 buffer) {
		if (buffer.readUnsignedByte(1104331526) != 255) {
			buffer.position -= -1723242523;
			buffer.readLong(-1654168237);
		}

		this.text = buffer.readString((byte) 0);

		this.value = buffer.readUnsignedShort(-936952218) * 189925939;

		this.kind = buffer.readByte(1063566156);

		buffer.readLong(-1015107831);
	}

	@Override
	void pushEntry(CalendarState codec) {
		ByteSource entry = new ByteSource();
		entry.name = new Username(this.text);
		entry.value = this.value * 1006509817;
		entry.type = this.kind;
		codec.writeEntry(entry, -329923529);
	}

	@Override
	void applyChecked(CalendarState codec, int unused) {
		try {
			ByteSource entry = new ByteSource();
			entry.name = new Username(this.text);
			entry.value = this.value * 1006509817;
			entry.type = this.kind;
			codec.writeEntry(entry, 1081139077);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gd.aw(" + ')');
		}
	}

	/**
	 * Sets client.clientFlag. The second argument is ignored.
	 */
	static void setClientFlag(boolean flag, int unused) {
		try {
			client.clientFlag = flag;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gd.or(" + ')');
		}
	}
}
