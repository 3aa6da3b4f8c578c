package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The settings of one clan: its name, the guest flag and four rank thresholds, the members (hash,
 * name, rank, join day, packed extra bits, muted flag), the banned users and a table of int, long
 * and string parameters keyed by id. A full copy comes from the packet (the Buffer3 constructor);
 * an EffectGroup delta then changes it record by record, but only when the delta names this
 * clan's uid and current revision.
 */
public class ScriptWriter {
	// The clan's id, stored encoded; read as uid * 1065401371674352517L.
	long uid;
	// The update counter, stored encoded; read as revision * -1100280045.
	int revision;
	String text;
	boolean enabled;
	byte opacity;
	byte colorRed;
	byte colorGreen;
	byte colorBlue;
	// The member count, stored encoded; read as scrollX * 1279873755.
	int scrollX;
	long[] memberHashes;
	String[] childTypes;
	int[] params;
	int[] childIndices;
	int[] memberInfo;
	boolean[] hiddenFlags;
	// The banned count, stored encoded; read as layer * 774154635.
	int layer;
	long[] bannedHashes;
	String[] names;
	// The owner's member index, stored encoded; read as flags * 1931266751.
	int flags;
	// The member next in line to own the clan, stored encoded; read as mask * 557255761.
	int mask;
	final HashMap parameters;

	/**
	 * Reads a full copy: long uid, int revision, the name, the guest flag byte, four rank bytes,
	 * then an unsigned-short member count and per member its hash, name, rank byte, int join day,
	 * int extra bits and muted byte, then an unsigned-short banned count and per banned user its
	 * hash and name.
	 */
	public ScriptWriter(Buffer3 buffer) {
		this.parameters = new HashMap();
		// Stored multiplied; the read constants in the field comments undo these, so each pair
		// changes together.
		this.uid = buffer.readLong(-806718022) * 8973974251318715725L;
		this.revision = buffer.readInt(-493137900) * 1827476251;
		this.text = buffer.readString(-1626601775);
		// Only a byte of exactly 1 counts as true.
		this.enabled = buffer.readUnsignedByte(503042008) == 1;
		this.opacity = buffer.readByte(623394908);
		this.colorRed = buffer.readByte(-1806345112);
		this.colorGreen = buffer.readByte(-561093033);
		this.colorBlue = buffer.readByte(1634290788);
		// With 0 members all six arrays are empty, and updateOwners leaves both indices at -1.
		int count = buffer.readUnsignedShort(120442573);
		// These six arrays are parallel: index i in each belongs to the same member, so every add
		// or remove resizes all of them.
		this.memberHashes = new long[count];
		this.childTypes = new String[count];
		this.params = new int[count];
		this.childIndices = new int[count];
		this.memberInfo = new int[count];
		this.hiddenFlags = new boolean[count];
		for (int i = 0; i < count; ++i) {
			this.memberHashes[i] = buffer.readLong(-806718022);
			this.childTypes[i] = buffer.readString(-1626601775);
			// readByte is signed, so a rank byte of 128-255 becomes negative here and ranks below
			// 0.
			this.params[i] = buffer.readByte(623394908);
			this.childIndices[i] = buffer.readInt(-493137900);
			this.memberInfo[i] = buffer.readInt(-493137900);
			this.hiddenFlags[i] = buffer.readUnsignedByte(503042008) == 1;
		}
		this.scrollX = count * -519808685;
		int banned = buffer.readUnsignedShort(120442573);
		this.bannedHashes = new long[banned];
		this.names = new String[banned];
		for (int i = 0; i < banned; ++i) {
			this.bannedHashes[i] = buffer.readLong(-806718022);
			this.names[i] = buffer.readString(-1626601775);
		}
		this.layer = banned * 1742517795;
		// Owner and next are derived, not sent, so they are computed only after the member arrays
		// are filled.
		this.updateOwners();
	}

	int memberCount() {
		return this.scrollX * 1279873755;
	}

	/**
	 * The owner is the member with the highest rank, the first such member on a tie; the member
	 * next in line is the highest ranked of the others. Either is -1 when there is none.
	 */
	void updateOwners() {
		int owner = -1;
		int next = -1;
		for (int i = 0; i < this.memberCount(); ++i) {
			// Strict > keeps the first of equal ranks as owner, and the displaced owner becomes
			// next. Ranks [5, 7, 7] give owner 1 and next 2.
			if (owner == -1 || this.params[i] > this.params[owner]) {
				next = owner;
				owner = i;
			} else if (next == -1 || this.params[i] > this.params[next]) {
				next = i;
			}
		}
		this.flags = owner * -2096913089;
		this.mask = next * -178930511;
	}

	/**
	 * Adds a member with rank 0 at the end of the list.
	 */
	void writeNameEntry(long hash, String name, int joinDay, int guard) {
		int count = this.memberCount();
		this.memberHashes = Arrays.copyOf(this.memberHashes, count + 1);
		this.childTypes = Arrays.copyOf(this.childTypes, count + 1);
		this.params = Arrays.copyOf(this.params, count + 1);
		this.childIndices = Arrays.copyOf(this.childIndices, count + 1);
		this.memberInfo = Arrays.copyOf(this.memberInfo, count + 1);
		this.hiddenFlags = Arrays.copyOf(this.hiddenFlags, count + 1);
		this.memberHashes[count] = hash;
		this.childTypes[count] = name;
		this.params[count] = 0;
		this.childIndices[count] = joinDay;
		this.memberInfo[count] = 0;
		this.hiddenFlags[count] = false;
		// The count is updated before updateOwners, which loops up to memberCount().
		this.scrollX = (count + 1) * -519808685;
		this.updateOwners();
	}

	/**
	 * Removes the member at this index; later members move down one place.
	 */
	void writeId(int index, int guard) {
		// index must be 0 to count-1, or the negative tail makes arraycopy throw; the last member
		// gives tail 0.
		int count = this.memberCount();
		int tail = count - index - 1;
		System.arraycopy(this.memberHashes, index + 1, this.memberHashes, index, tail);
		System.arraycopy(this.childTypes, index + 1, this.childTypes, index, tail);
		System.arraycopy(this.params, index + 1, this.params, index, tail);
		System.arraycopy(this.childIndices, index + 1, this.childIndices, index, tail);
		System.arraycopy(this.memberInfo, index + 1, this.memberInfo, index, tail);
		System.arraycopy(this.hiddenFlags, index + 1, this.hiddenFlags, index, tail);
		this.memberHashes = Arrays.copyOf(this.memberHashes, count - 1);
		this.childTypes = Arrays.copyOf(this.childTypes, count - 1);
		this.params = Arrays.copyOf(this.params, count - 1);
		this.childIndices = Arrays.copyOf(this.childIndices, count - 1);
		this.memberInfo = Arrays.copyOf(this.memberInfo, count - 1);
		this.hiddenFlags = Arrays.copyOf(this.hiddenFlags, count - 1);
		// The count drops before updateOwners, which would otherwise read past the shortened
		// arrays; indices after the removed member shift down one.
		this.scrollX = (count - 1) * -519808685;
		this.updateOwners();
	}

	/**
	 * Sets the rank of the member at this index.
	 */
	void writeIdAndByte(int index, byte rank, short guard) {
		// A rank change can move ownership, so owners are recomputed; the muted flag and extra
		// bits cannot move it.
		this.params[index] = rank;
		this.updateOwners();
	}

	/**
	 * Sets the muted flag of the member at this index.
	 */
	void setFlag(int index, boolean muted, byte guard) {
		this.hiddenFlags[index] = muted;
	}

	/**
	 * Stores value in bits startBit to endBit (inclusive) of the member's extra bits.
	 */
	void writeStatEntry(int index, int value, int startBit, int endBit, int guard) {
		this.memberInfo[index] = setBits(this.memberInfo[index], value, startBit, endBit);
	}

	/**
	 * Bits startBit to endBit (inclusive) of the member's extra bits.
	 */
	int computeValue(int index, int startBit, int endBit, int guard) {
		// endBit 31 needs the all-ones mask because Java shifts ints by the count mod 32, so 1 <<
		// 32 is 1. Bits 4-7 of 0x1234: (0x1234 & 0xFF) >>> 4 = 0x3.
		int width = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		return (this.memberInfo[index] & width) >>> startBit;
	}

	static int setBits(int word, int value, int startBit, int endBit) {
		int width = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		// Bits 4-7 give 0xFF ^ 0xF = 0xF0. Bits of value beyond the range are dropped:
		// setBits(0x1234, 0xA, 4, 7) = 0x12A4.
		int mask = width ^ ((1 << startBit) - 1);
		return word & ~mask | (value << startBit) & mask;
	}

	/**
	 * Adds a banned user at the end of the list.
	 */
	void writeEntry(long hash, String name, int guard) {
		// Banned users play no part in ownership, so no updateOwners here.
		int count = this.layer * 774154635;
		this.bannedHashes = Arrays.copyOf(this.bannedHashes, count + 1);
		this.names = Arrays.copyOf(this.names, count + 1);
		this.bannedHashes[count] = hash;
		this.names[count] = name;
		this.layer = (count + 1) * 1742517795;
	}

	/**
	 * Removes the banned user at this index.
	 */
	void writeInt(int index, byte guard) {
		int count = this.layer * 774154635;
		// Same rule as for members: index must be 0 to count-1.
		int tail = count - index - 1;
		System.arraycopy(this.bannedHashes, index + 1, this.bannedHashes, index, tail);
		System.arraycopy(this.names, index + 1, this.names, index, tail);
		this.bannedHashes = Arrays.copyOf(this.bannedHashes, count - 1);
		this.names = Arrays.copyOf(this.names, count - 1);
		this.layer = (count - 1) * 1742517795;
	}

	/**
	 * Makes the member at this index the owner; the highest ranked other member is next in line.
	 */
	void writeInt(int index, int guard) {
		// Unlike updateOwners, the owner here is chosen, not the highest rank; any later add,
		// remove or rank change recomputes and replaces this choice.
		int next = -1;
		for (int i = 0; i < this.memberCount(); ++i) {
			if (i != index && (next == -1 || this.params[i] > this.params[next])) {
				next = i;
			}
		}
		// index is not range-checked here.
		this.flags = index * -2096913089;
		this.mask = next * -178930511;
	}

	/**
	 * Sets an int parameter.
	 */
	void setOrigin(int key, int value, byte guard) {
		// A key holds one value of any of the three kinds; setting another kind replaces it.
		this.parameters.put(key, value);
	}

	/**
	 * Stores value in bits startBit to endBit (inclusive) of an int parameter, which counts as 0
	 * while unset.
	 */
	void writePositionEntry(int key, int value, int startBit, int endBit, int guard) {
		Object old = this.parameters.get(key);
		// A key holding a long or string also counts as 0 and is overwritten with an Integer.
		int word = old instanceof Integer ? (Integer) old : 0;
		this.parameters.put(key, setBits(word, value, startBit, endBit));
	}

	/**
	 * Sets a long parameter.
	 */
	void writeCounters(int key, long value) {
		this.parameters.put(key, value);
	}

	/**
	 * Sets a string parameter.
	 */
	void writeEntry(int key, String value, byte guard) {
		this.parameters.put(key, value);
	}

	/**
	 * The index of the member with this name (ignoring case), or -1.
	 */
	int getSetting(String name, byte guard) {
		for (int i = 0; i < this.memberCount(); ++i) {
			// Null names are skipped, and a null argument matches nothing.
			if (this.childTypes[i] != null && this.childTypes[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The member indices in name order: entry i is the index of the i-th member by name.
	 */
	int[] getValues(int guard) {
		int count = this.memberCount();
		Integer[] order = new Integer[count];
		for (int i = 0; i < count; ++i) {
			order[i] = i;
		}
		// Boxed indices because a comparator needs objects. String.valueOf turns a null name into
		// "null" instead of throwing; the object sort is stable, so equal names keep index order.
		Arrays.sort(order, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(this.childTypes[a]), String.valueOf(this.childTypes[b])));
		int[] indices = new int[count];
		for (int i = 0; i < count; ++i) {
			indices[i] = order[i];
		}
		return indices;
	}
}
