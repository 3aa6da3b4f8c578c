package unnamed;

import net.runelite.api.IndexDataBase;

/**
 * One archive of the cache: an index listing groups (each with a CRC, a version and a list of
 * file ids, optionally with name hashes) and the groups themselves. A group is held packed in
 * {@code groups} (a container, see ArchiveCompression) and unpacked on demand into
 * {@code files}. Fetching group bytes is left to the subclass (disk or network).
 *
 * Index layout (after the container is unpacked): format byte (5, or 6 followed by an int
 * version), flags byte (bit 0: names present), group count (unsigned short), group ids as
 * unsigned-short deltas, [group name hashes], group CRCs, group versions (ints), file counts
 * (unsigned shorts), per group its file ids as unsigned-short deltas, [per file its name hash].
 *
 * A group of several files unpacks as: the files' bytes chunk by chunk, then for each chunk and
 * each file the chunk size as an int delta from the previous file's, then the chunk count byte.
 *
 * The trailing int of the public methods is a call-site tag and does not change the result.
 */
public abstract class Archive implements IndexDataBase {
	/** Packed group bytes are dropped once the group is unpacked. */
	boolean releaseGroups;
	/** A file handed out by getFile is dropped from memory (the next call unpacks it again). */
	boolean releaseFiles;
	int[] groupIds;
	int[] groupNameHashes;
	IntHashTable groupNameTable;
	int[] groupCrcs;
	int[] groupVersions;
	int[] fileCounts;
	int[][] fileIds;
	int[][] fileNameHashes;
	IntHashTable[] fileNameTables;
	/** Packed group data (byte[] or AbstractByteCopier), indexed by group id. */
	Object[] groups;
	/** Unpacked files per group, indexed by group id then file id; null for absent groups. */
	Object[][] files;

	Archive(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/** Reads the index from its container and sizes every table from the highest ids. */
	void decodeIndex(byte[] data, int tag) {
		// The index itself is stored as a container and is unpacked first.
		Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, tag));
		int format = buffer.readUnsignedByte(tag);
		if (format < 5 || format > 6) {
			throw new RuntimeException("index format " + format);
		}
		if (format >= 6) {
			// The format-6 version int is read and not kept.
			buffer.readInt(tag);
		}
		boolean named = (buffer.readUnsignedByte(tag) & 1) != 0;
		int count = buffer.readUnsignedShort(tag);
		this.groupIds = new int[count];
		int last = -1;
		for (int i = 0, id = 0; i < count; i++) {
			// Ids are running sums of the deltas: deltas 0, 1, 3 give ids 0, 1, 4.
			id += buffer.readUnsignedShort(tag);
			this.groupIds[i] = id;
			last = Math.max(last, id);
		}
		// Tables are sized by the highest id. Ids not listed keep a null files entry, so
		// containsFile returns null for them.
		int size = last + 1;
		this.groupCrcs = new int[size];
		this.groupVersions = new int[size];
		this.fileCounts = new int[size];
		this.fileIds = new int[size][];
		this.groups = new Object[size];
		this.files = new Object[size][];
		if (named) {
			this.groupNameHashes = new int[size];
			for (int i = 0; i < size; i++) {
				// Hash -1 marks ids not listed in the index.
				this.groupNameHashes[i] = -1;
			}
			for (int i = 0; i < count; i++) {
				this.groupNameHashes[this.groupIds[i]] = buffer.readInt(tag);
			}
			this.groupNameTable = new IntHashTable(this.groupNameHashes);
		}
		for (int i = 0; i < count; i++) {
			this.groupCrcs[this.groupIds[i]] = buffer.readInt(tag);
		}
		for (int i = 0; i < count; i++) {
			this.groupVersions[this.groupIds[i]] = buffer.readInt(tag);
		}
		for (int i = 0; i < count; i++) {
			this.fileCounts[this.groupIds[i]] = buffer.readUnsignedShort(tag);
		}
		for (int i = 0; i < count; i++) {
			int group = this.groupIds[i];
			int[] ids = new int[this.fileCounts[group]];
			int lastFile = -1;
			for (int j = 0, id = 0; j < ids.length; j++) {
				id += buffer.readUnsignedShort(tag);
				ids[j] = id;
				lastFile = Math.max(lastFile, id);
			}
			this.fileIds[group] = ids;
			// File slots are sized by the highest file id, so unlisted ids inside the range stay
			// null.
			this.files[group] = new Object[lastFile + 1];
		}
		if (named) {
			this.fileNameHashes = new int[size][];
			this.fileNameTables = new IntHashTable[size];
			for (int i = 0; i < count; i++) {
				int group = this.groupIds[i];
				int[] hashes = new int[this.files[group].length];
				for (int j = 0; j < hashes.length; j++) {
					hashes[j] = -1;
				}
				for (int j = 0; j < this.fileIds[group].length; j++) {
					hashes[this.fileIds[group][j]] = buffer.readInt(tag);
				}
				this.fileNameHashes[group] = hashes;
				this.fileNameTables[group] = new IntHashTable(hashes);
			}
		}
	}

	/** Asks for the packed bytes of a group (from disk or the network); they arrive later. */
	abstract void requestFile(int group, byte tag);

	/** Percent (0..100) of a group fetched so far. */
	abstract int getEntryProgress(int group, int tag);

	/** Moves a queued request for a group to the front of the network queue. */
	abstract void removeEntry(int group);

	// Further names the loader implements for the same three requests.
	abstract void fetchEntry(int group);

	abstract void requestEntryNow(int group);

	abstract int getStatusForEntry(int group);

	abstract int getEntryStatus(int group);

	abstract int getEntryStatusAlt(int group);

	abstract void requestLoad(int group);

	abstract void requestPrefetch(int group);

	abstract void requestRefresh(int group);

	abstract void requestUrgent(int group, short tag);

	abstract void requestEntry(int group);

	/** The file slots of a group listed in the index, or null when the index has no such group. */
	Object containsFile(int group, int tag) {
		// Ids outside the table are treated like groups not listed.
		return group >= 0 && group < this.files.length ? this.files[group] : null;
	}

	/** True when the index lists the group. */
	public boolean isValidGroup(int group, int tag) {
		return this.containsFile(group, tag) != null;
	}

	public int getGroupCount(int tag) {
		return this.groups.length;
	}

	public int getFileCount(int group, int tag) {
		return this.fileCounts[group];
	}

	public int[] getFileIds(int group, int tag) {
		return this.fileIds[group];
	}

	/** Group id for a name (case-insensitive), or -1. */
	public int getGroupId(String name, int tag) {
		if (this.groupNameTable == null) {
			return -1;
		}
		return this.groupNameTable.getValue(StateCode.hashString(name.toLowerCase(), (byte) -76));
	}

	/** File id for a name within a group, or -1. */
	public int getFileId(int group, String name, int tag) {
		if (this.fileNameTables == null || group < 0 || group >= this.fileNameTables.length || this.fileNameTables[group] == null) {
			return -1;
		}
		return this.fileNameTables[group].getValue(StateCode.hashString(name.toLowerCase(), (byte) -76));
	}

	/** True when the named file is listed in the index. */
	public boolean containsFile(String group, String file, int tag) {
		int groupId = this.getGroupId(group, tag);
		return groupId >= 0 && this.getFileId(groupId, file, tag) >= 0;
	}

	/** True once the group's packed bytes are in memory; otherwise requests them. */
	public boolean tryLoadGroup(int group, int tag) {
		if (this.groups[group] != null) {
			return true;
		}
		// A loader that answers at once fills groups during the request, so groups is checked
		// again.
		this.requestFile(group, (byte) 48);
		return this.groups[group] != null;
	}

	/** True once the file can be read without waiting; otherwise requests its group. */
	public boolean tryLoadFile(int group, int file, int tag) {
		if (group < 0 || group >= this.files.length || this.files[group] == null || file < 0 || file >= this.files[group].length) {
			return false;
		}
		if (this.files[group][file] != null) {
			return true;
		}
		return this.tryLoadGroup(group, tag);
	}

	public boolean tryLoadFile(String group, String file, int tag) {
		int groupId = this.getGroupId(group, tag);
		return groupId >= 0 && this.tryLoadFile(groupId, this.getFileId(groupId, file, tag), tag);
	}

	/**
	 * As tryLoadFile for an archive addressed by one id: the file of that number when the archive
	 * has a single group, else the only file of the group of that number.
	 */
	public boolean isFileLoaded(int id, int tag) {
		if (this.groups.length == 1) {
			return this.tryLoadFile(0, id, tag);
		}
		if (this.fileCounts[id] == 1) {
			return this.tryLoadFile(id, this.fileIds[id][0], tag);
		}
		throw new RuntimeException("not a flat archive");
	}

	/**
	 * True when every group in the index is in memory; requests the groups that are not. Only
	 * groups kept in memory count, so an archive that drops its packed groups stays incomplete.
	 */
	public boolean isComplete(int tag) {
		boolean complete = true;
		for (int i = 0; i < this.groupIds.length; i++) {
			int group = this.groupIds[i];
			if (this.groups[group] == null) {
				this.requestFile(group, (byte) 48);
				if (this.groups[group] == null) {
					complete = false;
				}
			}
		}
		return complete;
	}

	/** Number of groups in the index that are not fetched yet. */
	public int getPendingCount(int tag) {
		int pending = 0;
		for (int i = 0; i < this.groupIds.length; i++) {
			// A group fetched below 100 percent counts as pending.
			if (this.getEntryProgress(this.groupIds[i], 0) < 100) {
				pending++;
			}
		}
		return pending;
	}

	/**
	 * True once the named group is in memory (it is requested otherwise); an archive without such
	 * a group has nothing to wait for.
	 */
	public boolean isReadyFor(String group, int tag) {
		int groupId = this.getGroupId(group, tag);
		return groupId < 0 || this.tryLoadGroup(groupId, tag);
	}

	/** How far the named group is fetched, in tenths of a percent (0..1000). */
	public int getPendingCountFor(String group, int tag) {
		int groupId = this.getGroupId(group, tag);
		// A group the archive lacks reports complete (1000), so callers do not wait on it.
		return groupId < 0 ? 1000 : this.getEntryProgress(groupId, 0) * 10;
	}

	/** A file's bytes, or null while its group is not loaded (the group is then requested). */
	public byte[] getFile(int group, int file, int tag) {
		return this.getFile(group, file, null, tag);
	}

	/**
	 * getFile for a group stored enciphered with XTEA under the four-int key (map location files).
	 * A null or all-zero key means the group is stored plain.
	 */
	public byte[] getFile(int group, int file, int[] keys, int tag) {
		if (group < 0 || group >= this.files.length || this.files[group] == null || file < 0 || file >= this.files[group].length) {
			return null;
		}
		// The group is unpacked from memory first. Only when that fails is it requested and tried
		// once more. A loader that answers later leaves this call returning null.
		if (this.files[group][file] == null && !this.unpackGroup(group, keys)) {
			this.tryLoadGroup(group, tag);
			if (!this.unpackGroup(group, keys)) {
				return null;
			}
		}
		byte[] data = AbstractByteCopier.getBytes(this.files[group][file], false);
		// A dropped file is unpacked again on the next call. That works only while the packed
		// group is still held, that is when releaseGroups is false.
		if (this.releaseFiles) {
			this.files[group][file] = null;
		}
		return data;
	}

	/**
	 * Undoes XTEA (32 rounds, 64-bit blocks, big-endian words) over the container payload: every
	 * whole block after the five-byte header, up to the end of the stored data.
	 */
	static byte[] decipher(byte[] container, int[] keys) {
		Buffer3 header = new Buffer3(container);
		int type = header.readUnsignedByte(0);
		// Type 0 stores length bytes of payload; other types carry 4 more bytes for the unpacked
		// size. Only whole 8-byte blocks are deciphered, and trailing bytes stay as stored.
		int length = header.readInt(0) + (type == 0 ? 0 : 4);
		int blocks = Math.min(length, container.length - 5) / 8;
		Buffer3 buffer = new Buffer3(container);
		buffer.position = 5 * -1723242523;
		for (int block = 0; block < blocks; block++) {
			int v0 = buffer.readInt(0);
			int v1 = buffer.readInt(0);
			// 0xc6ef3720 is 32 * 0x9e3779b9 mod 2^32, the sum after 32 enciphering rounds. The
			// rounds are undone in reverse order.
			int sum = 0xc6ef3720;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			// The position steps back over the two words, so the block is rewritten in place.
			buffer.position -= 8 * -1723242523;
			buffer.writeInt(v0, 0);
			buffer.writeInt(v1, 0);
		}
		// The container array is changed in place and returned.
		return container;
	}

	/** Moves a queued request for the named group to the front of the network queue. */
	public void cacheEntry(String group, int tag) {
		int groupId = this.getGroupId(group, tag);
		if (groupId >= 0) {
			this.removeEntry(groupId);
		}
	}

	public byte[] getFile(String group, String file, int tag) {
		int groupId = this.getGroupId(group, tag);
		return groupId < 0 ? null : this.getFile(groupId, this.getFileId(groupId, file, tag), tag);
	}

	/** getFile for an archive addressed by one id (see isFileLoaded). */
	public byte[] getGroupData(int id, int tag) {
		if (this.groups.length == 1) {
			return this.getFile(0, id, tag);
		}
		if (this.fileCounts[id] == 1) {
			return this.getFile(id, this.fileIds[id][0], tag);
		}
		throw new RuntimeException("not a flat archive");
	}

	/** Drops the unpacked files of a group. */
	public void clearGroup(int group, int tag) {
		Object[] slots = this.files[group];
		if (slots != null) {
			for (int i = 0; i < slots.length; i++) {
				slots[i] = null;
			}
		}
	}

	/** Drops every packed group held in memory. */
	public void flushCache(int tag) {
		for (int i = 0; i < this.groups.length; i++) {
			this.groups[i] = null;
		}
	}

	/** Drops every unpacked file held in memory. */
	public void clearCache(int tag) {
		for (int i = 0; i < this.files.length; i++) {
			if (this.files[i] != null) {
				for (int j = 0; j < this.files[i].length; j++) {
					this.files[i][j] = null;
				}
			}
		}
	}

	/**
	 * Unpacks a group held in memory into its file slots, deciphering a copy first when a non-zero
	 * key is given; false when its bytes are not here.
	 */
	boolean unpackGroup(int group, int[] keys) {
		Object packed = this.groups[group];
		if (packed == null) {
			return false;
		}
		boolean enciphered = keys != null && (keys[0] | keys[1] | keys[2] | keys[3]) != 0;
		byte[] stored = AbstractByteCopier.getBytes(packed, enciphered);
		byte[] data = ArchiveCompression.decompress(enciphered ? decipher(stored, keys) : stored, 0);
		// Once the packed bytes are dropped, the group must be fetched again before it can be
		// unpacked a second time.
		if (this.releaseGroups) {
			this.groups[group] = null;
		}
		int[] ids = this.fileIds[group];
		Object[] slots = this.files[group];
		// A single-file group has no size table: all the data is the file.
		if (ids.length == 1) {
			slots[ids[0]] = data;
			return true;
		}
		// The last byte is the chunk count. Before it come chunks * files ints. With 2 files and 1
		// chunk, the table starts 9 bytes from the end.
		int chunks = data[data.length - 1] & 255;
		int tableStart = data.length - 1 - chunks * ids.length * 4;
		Buffer3 table = new Buffer3(data);
		table.position = tableStart * -1723242523;
		int[] sizes = new int[ids.length];
		for (int chunk = 0; chunk < chunks; chunk++) {
			// Each size is a delta from the previous file's size in the same chunk. For example,
			// ints 10 and 5 give 10 and 15.
			int size = 0;
			for (int i = 0; i < ids.length; i++) {
				size += table.readInt(0);
				sizes[i] += size;
			}
		}
		byte[][] out = new byte[ids.length][];
		for (int i = 0; i < ids.length; i++) {
			out[i] = new byte[sizes[i]];
			sizes[i] = 0;
		}
		// A second pass rereads the table to copy the bytes. File data is laid out chunk by chunk,
		// with each chunk holding every file in order.
		table.position = tableStart * -1723242523;
		int offset = 0;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < ids.length; i++) {
				size += table.readInt(0);
				System.arraycopy(data, offset, out[i], sizes[i], size);
				sizes[i] += size;
				offset += size;
			}
		}
		for (int i = 0; i < ids.length; i++) {
			// Slots are filled by file id, not by position in the list.
			slots[ids[i]] = out[i];
		}
		return true;
	}
}
