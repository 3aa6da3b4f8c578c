/*
 * Defines seventeen fixed SlotType constants, ENUM_0 to ENUM_16. Each is built from an id, a group
 * value equal to that id and a slot number. The accessors getValue, toInt, intValue and value all
 * return the group value, while getSlotByte, getSlot and getSlotValue all return the slot, which
 * TileTask uses as a column index. Each values method builds a new array in id order, so a caller
 * may change the returned array without affecting the others. queueEvent adds a sound effect to
 * the client's queue while sound is audible.
 */
package unnamed;

public class SlotType implements IntValued {
	static final SlotType ENUM_13;
	/**
	 * ENUM_0 and ENUM_1 are set in their declarations and the others in the static block below;
	 * class initialisation runs both before any static method of this class can be called.
	 */
	static final SlotType ENUM_0 = new SlotType(0, 0, null, -1, -1);
	static final SlotType ENUM_2;
	static String label;
	/** The component under the mouse, which draws in its hover colours. */
	static Actor3 registry;
	static final SlotType ENUM_4;
	static final SlotType ENUM_5;
	static final SlotType ENUM_6;
	static final SlotType ENUM_7;
	static final SlotType ENUM_8;
	static final SlotType ENUM_9;
	static final SlotType ENUM_15;
	static final SlotType ENUM_11;
	static final SlotType ENUM_12;
	static final SlotType ENUM_1 = new SlotType(1, 1, null, 0, 2);
	static final SlotType ENUM_10;
	static final SlotType ENUM_14;
	static final SlotType ENUM_16;
	final int id;
	final int groupValue;
	static final SlotType ENUM_3;
	static Actor3 actor;
	final int slotValue;

	static {
		// Slot arguments run 0 to 8 for ENUM_1 to ENUM_9, restart at 0 to 5 for ENUM_10 to
		// ENUM_15, and are 0 for ENUM_16, while ENUM_0 is given -1; the last constructor argument
		// takes the values 2, 1, 3, 7 and 5.
		ENUM_2 = new SlotType(2, 2, null, 1, 2);
		ENUM_3 = new SlotType(3, 3, null, 2, 2);
		ENUM_4 = new SlotType(4, 4, null, 3, 1);
		ENUM_5 = new SlotType(5, 5, null, 4, 1);
		ENUM_6 = new SlotType(6, 6, null, 5, 1);
		ENUM_7 = new SlotType(7, 7, null, 6, 3);
		ENUM_8 = new SlotType(8, 8, null, 7, 3);
		ENUM_9 = new SlotType(9, 9, null, 8, 3);
		ENUM_10 = new SlotType(10, 10, null, 0, 7);
		ENUM_11 = new SlotType(11, 11, null, 1, 7);
		ENUM_12 = new SlotType(12, 12, null, 2, 7);
		ENUM_13 = new SlotType(13, 13, null, 3, 7);
		ENUM_14 = new SlotType(14, 14, null, 4, 7);
		ENUM_15 = new SlotType(15, 15, null, 5, 7);
		ENUM_16 = new SlotType(16, 16, null, 0, 5);
	}

	static SlotType[] values() {
		return new SlotType[] {ENUM_0, ENUM_1, ENUM_2, ENUM_3, ENUM_4, ENUM_5, ENUM_6, ENUM_7, ENUM_8, ENUM_9, ENUM_10, ENUM_11, ENUM_12, ENUM_13, ENUM_14, ENUM_15, ENUM_16};
	}

	@Override
	public int getValue(int check) {
		try {
			return this.groupValue * -895136985;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fj.aq(" + ')');
		}
	}

	int getSlotByte(byte check) {
		try {
			return -1661970145 * this.slotValue;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fj.as(" + ')');
		}
	}

	SlotType(int id, int groupValue, String name, int slot, int size) {
		this.id = id * 2040796073;
		this.groupValue = 2111141015 * groupValue;
		this.slotValue = -1536433441 * slot;
	}

	@Override
	public int toInt() {
		return -895136985 * this.groupValue;
	}

	int getSlot() {
		return -1661970145 * this.slotValue;
	}

	static void queueEvent(int soundId, int loops, int delay, byte check) {
		try {
			// Nothing is queued when the sound effect volume is 0, when loops is 0, or when 50
			// effects are already waiting; in each of these cases the call returns without any
			// error.
			if (Client.preferences.getSoundEffectVolume() != 0) {
				if (check != 104) {
					throw new IllegalStateException();
				}

				if (0 != loops) {
					if (check != 104) {
						throw new IllegalStateException();
					}

					if (-1927631551 * client.queuedSoundEffectCount < 50) {
						if (check != 104) {
							throw new IllegalStateException();
						}

						client.queuedSoundEffectIds[-1927631551 * client.queuedSoundEffectCount] = soundId;
						client.queuedSoundEffectLoops[-1927631551 * client.queuedSoundEffectCount] = loops;
						client.queuedSoundEffectDelays[client.queuedSoundEffectCount * -1927631551] = delay;
						// A new entry starts with no effect object and zero location and range, so
						// it cannot keep values from an earlier effect that used the same index.
						client.queuedSoundEffects[-1927631551 * client.queuedSoundEffectCount] = null;
						client.queuedSoundEffectLocations[client.queuedSoundEffectCount * -1927631551] = 0;
						client.queuedSoundEffectRanges[client.queuedSoundEffectCount * -1927631551] = 0;
						// The count is raised only after all six arrays have been filled at the
						// current index, and the change notification follows it.
						client.queuedSoundEffectCount += 1710285505;
						client.queuedSoundEffectCountChanged(-1);
					}
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fj.he(" + ')');
		}
	}

	static SlotType[] valuesCopy() {
		return new SlotType[] {ENUM_0, ENUM_1, ENUM_2, ENUM_3, ENUM_4, ENUM_5, ENUM_6, ENUM_7, ENUM_8, ENUM_9, ENUM_10, ENUM_11, ENUM_12, ENUM_13, ENUM_14, ENUM_15, ENUM_16};
	}

	static SlotType[] valuesCache() {
		return new SlotType[] {ENUM_0, ENUM_1, ENUM_2, ENUM_3, ENUM_4, ENUM_5, ENUM_6, ENUM_7, ENUM_8, ENUM_9, ENUM_10, ENUM_11, ENUM_12, ENUM_13, ENUM_14, ENUM_15, ENUM_16};
	}

	@Override
	public int intValue() {
		return -895136985 * this.groupValue;
	}

	int getSlotValue() {
		return -1661970145 * this.slotValue;
	}

	@Override
	public int value() {
		return -895136985 * this.groupValue;
	}

	static SlotType[] valuesList() {
		return new SlotType[] {ENUM_0, ENUM_1, ENUM_2, ENUM_3, ENUM_4, ENUM_5, ENUM_6, ENUM_7, ENUM_8, ENUM_9, ENUM_10, ENUM_11, ENUM_12, ENUM_13, ENUM_14, ENUM_15, ENUM_16};
	}
}
