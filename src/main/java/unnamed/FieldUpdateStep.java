/*
 * Holds the payload of a type-5 step that overwrites one entry of a CalendarState. Its read
 * methods consume a fixed record layout, keeping a slot index, a byte, an unsigned short and a
 * string, and skipping the other fields. Its apply methods perform the same write: they look the
 * entry up by the stored slot index and set its type, value and name.
 */
package unnamed;

public class FieldUpdateStep extends StateUpdate {
	byte valueByte;
	public static final int TYPE_ID = 21;
	int intValue;
	String text;
	final EntityUpdater owner;
	static final byte DEFAULT_FLAG = 0;
	int slotIndex;

	/**
	 * Layout in order: unsigned byte (skipped), unsigned short slot, signed byte, unsigned short
	 * value, int (skipped), string, unsigned byte (skipped); the skipped reads still advance the
	 * buffer so the next record starts at the right byte.
	 */
	@Override
	void read(Buffer3 buffer) {
		buffer.readUnsignedByte(-213143743);
		// Slot and value are stored multiplied by constants and multiplied by other constants
		// where they are used.
		this.slotIndex = buffer.readUnsignedShort(338602104) * -1772197557;
		this.valueByte = buffer.readByte(-1778494301);
		this.intValue = buffer.readUnsignedShort(171768080) * 2143403649;
		buffer.readInt(1264815353);
		this.text = buffer.readString(161399406);
		buffer.readUnsignedByte(261238481);
	}

	/**
	 * Same layout as read, with runtime errors wrapped under a tag.
	 */
	@Override
	void readChecked(Buffer3 buffer, int marker) {
		try {
			buffer.readUnsignedByte(246638381);
			this.slotIndex = buffer.readUnsignedShort(-263077407) * -1772197557;
			this.valueByte = buffer.readByte(-16324439);
			this.intValue = buffer.readUnsignedShort(-428248863) * 2143403649;
			buffer.readInt(577898389);
			this.text = buffer.readString(-845666842);
			buffer.readUnsignedByte(1551184528);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gb.aq(" + ')');
		}
	}

	/**
	 * The slotIndex set here is replaced once a read method runs.
	 */
	FieldUpdateStep(EntityUpdater owner) {
		this.slotIndex = 1772197557;
		this.owner = owner;
	}

	/**
	 * Writes value into slotValues at index, then calls ItemComparator.markIfCurrent; an index
	 * outside the array throws before markIfCurrent runs, and the error is wrapped with a tag.
	 */
	public static void storeInArray(Actor3 dst, int index, int value, int marker) {
		try {
			dst.slotValues[index] = value;
			ItemComparator.markIfCurrent(dst, (byte) 0);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gb.bg(" + ')');
		}
	}

	@Override
	void applyLayout(CalendarState state) {

		// The looked-up entry must be a ByteSource or the cast throws; each call builds a new
		// Username from the stored text.
		ByteSource source = (ByteSource) state.entries.get(slotIndex * -533538717);
		source.type = this.valueByte;
		source.value = -362951141 * this.intValue;
		source.name = new Username(this.text);
	}

	@Override
	void applyStyle(CalendarState state) {
		ByteSource source = (ByteSource) state.entries.get(slotIndex * -533538717);
		source.type = this.valueByte;
		source.value = -362951141 * this.intValue;
		source.name = new Username(this.text);
	}

	@Override
	void applyBounds(CalendarState state) {
		ByteSource source = (ByteSource) state.entries.get(slotIndex * -533538717);
		source.type = this.valueByte;
		source.value = -362951141 * this.intValue;
		source.name = new Username(this.text);
	}

	/**
	 * Same write as the other apply methods, with runtime errors wrapped under a tag; fields set
	 * before a failure stay set.
	 */
	@Override
	void applyChecked(CalendarState state, int marker) {
		try {
			ByteSource source = (ByteSource) state.entries.get(slotIndex * -533538717);
			source.type = this.valueByte;
			source.value = -362951141 * this.intValue;
			source.name = new Username(this.text);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gb.aw(" + ')');
		}
	}
}
