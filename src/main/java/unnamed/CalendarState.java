package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A friends-chat channel: its key, its update counter, its name, two rank settings and its
 * members (ByteSource). A full channel comes from the packet (the Buffer3 constructor); an
 * EntityUpdater delta then changes it, but only when the delta names this channel's key and
 * current update counter.
 */
public class CalendarState {
	/**
	 * The channel key that each delta must name.
	 */
	public long hash;
	// The update counter, stored encoded; read as position * 9051283318980582005L.
	long position;
	String name;
	byte flagA;
	byte flagB;
	final ArrayList entries;

	/**
	 * Reads a full channel: int key, int update counter, the name (absent when null), the two
	 * rank bytes, then an unsigned-short member count and per member its name, unsigned-short
	 * world and rank byte.
	 */
	public CalendarState(Buffer3 buffer) {
		this.entries = new ArrayList();
		// readInt is signed, so a key with the top bit set becomes a negative long, not a value
		// above 2^31.
		this.hash = (long) buffer.readInt(-1976000386);
		// Stored encoded; the field comment gives how it is read back.
		this.position = (long) buffer.readInt(1738297653) * 7822544492950971869L;
		this.name = buffer.readNullableString((byte) 19);
		this.flagA = buffer.readByte(-709275613);
		this.flagB = buffer.readByte(1940576036);
		int count = buffer.readUnsignedShort(1292553825);
		for (int i = 0; i < count; ++i) {
			ByteSource member = new ByteSource();
			member.name = new Username(buffer.readString(-2119770472));
			// Kept encoded as world times 2140661147; int multiplication wraps, so the stored
			// value may be negative.
			member.value = buffer.readUnsignedShort(-377185925) * 2140661147;
			member.type = buffer.readByte(-629166254);
			this.entries.add(member);
		}
	}

	/**
	 * The member count.
	 */
	int size(byte guard) {
		return this.entries.size();
	}

	/**
	 * Adds a member at the end of the list.
	 */
	void writeEntry(ByteSource member, int guard) {
		this.entries.add(member);
	}

	/**
	 * Removes the member at this index; later members move down one place.
	 */
	void writeValue(int index, int guard) {
		// An int argument picks ArrayList.remove(int), not remove(Object); an index outside
		// 0..size-1 throws IndexOutOfBoundsException.
		this.entries.remove(index);
	}

	/**
	 * The index of the member with this name, or -1.
	 */
	int findIndex(String memberName, int guard) {
		for (int i = 0; i < this.entries.size(); ++i) {
			ByteSource member = (ByteSource) this.entries.get(i);
			// Case-insensitive match on the display name; when two members match, the first in
			// list order wins.
			if (member.name.getDisplayName((byte) 2).equalsIgnoreCase(memberName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The member indices in name order: entry i of the result is the index of the i-th member by
	 * name.
	 */
	int[] getOffsets(int guard) {
		// Sorting boxed indices instead of the members leaves the entries list itself in arrival
		// order.
		Integer[] order = new Integer[this.entries.size()];
		for (int i = 0; i < order.length; ++i) {
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				Username first = ((ByteSource) CalendarState.this.entries.get(a)).name;
				Username second = ((ByteSource) CalendarState.this.entries.get(b)).name;
				// Arrays.sort on objects is stable, so members whose names compare equal keep
				// their list order.
				return first.compareNames(second, 928383405);
			}
		});
		int[] indices = new int[order.length];
		for (int i = 0; i < order.length; ++i) {
			indices[i] = order[i];
		}
		return indices;
	}
}
