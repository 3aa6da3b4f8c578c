package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * An instrument for the MIDI synthesizer: for each of the 128 keys, the sample to play, the key
 * at which that sample sounds at its own rate, a volume, a pan, an exclusive group and an envelope
 * node. The samples themselves are fetched on demand by loadSamples.
 *
 * File layout (all values unsigned unless noted):
 * <pre>
 * byte   master volume
 * byte   envelope node count, then per node:
 *          byte n, n bytes attack envelope (position, value pairs; n = 0 for none)
 *          byte n, n bytes release envelope
 *          byte decay, decay modifier, attack modifier, release modifier,
 *               vibrato rate, vibrato depth, vibrato delay
 * byte   range count, then per key range:
 *          byte first key, byte last key
 *          short sample id + 1 (0 = silent range); bit 15 set = compressed sample
 *          short root pitch: key << 8 of the sample's own pitch, bit 15 set = the sample loops
 *          byte volume (0..127), byte pan (0..255, 128 = centre)
 *          signed byte exclusive group (-1 = none), byte envelope node (255 = none)
 * </pre>
 */
public class Patch extends LinkedNode {

	static final int COMPRESSED = 0x8000;

	int masterVolume;
	int[] sampleIds = new int[128];
	SessionHandle[] sounds = new SessionHandle[128];
	short[] notePitches = new short[128];
	byte[] noteVolumes = new byte[128];
	byte[] notePans = new byte[128];
	byte[] exclusiveGroups = new byte[128];
	MusicPatchNode[] patchNodes = new MusicPatchNode[128];
	/** The compressed samples of the last loadSamples call, still to be decoded. */
	ArrayList sampleRequests = new ArrayList();

	Patch(byte[] data) {
		Buffer3 buffer = new Buffer3(data);
		this.masterVolume = buffer.readUnsignedByte(0) * -470504105;
		int nodeCount = buffer.readUnsignedByte(0);
		MusicPatchNode[] nodes = new MusicPatchNode[nodeCount];
		for (int i = 0; i < nodeCount; ++i) {
			MusicPatchNode node = new MusicPatchNode();
			node.attackEnvelope = readEnvelope(buffer);
			node.releaseEnvelope = readEnvelope(buffer);
			node.decay = buffer.readUnsignedByte(0) * -745058169;
			node.decayModifier = buffer.readUnsignedByte(0) * 2069495263;
			node.attackModifier = buffer.readUnsignedByte(0) * -1526973483;
			node.releaseModifier = buffer.readUnsignedByte(0) * 261333193;
			node.vibratoRate = buffer.readUnsignedByte(0) * -1255352023;
			node.vibratoDepth = buffer.readUnsignedByte(0) * -1837961415;
			node.vibratoDelay = buffer.readUnsignedByte(0) * -1548234275;
			nodes[i] = node;
		}
		// Keys that no range covers keep an empty node, so a voice always has one.
		MusicPatchNode plain = new MusicPatchNode();
		for (int key = 0; key < 128; ++key) {
			// Every uncovered key shares this one node instance.
			this.patchNodes[key] = plain;
			this.exclusiveGroups[key] = -1;
		}
		int rangeCount = buffer.readUnsignedByte(0);
		for (int i = 0; i < rangeCount; ++i) {
			int first = buffer.readUnsignedByte(0);
			int last = buffer.readUnsignedByte(0);
			int sample = buffer.readUnsignedShort(0);
			int pitch = buffer.readUnsignedShort(0);
			int volume = buffer.readUnsignedByte(0);
			int pan = buffer.readUnsignedByte(0);
			// Read as signed, so a group byte of 255 becomes -1, meaning none.
			byte group = buffer.readByte(0);
			int node = buffer.readUnsignedByte(0);
			// Keys past 127 are cut off, and a range whose first key is above its last sets
			// nothing. Where ranges overlap, the later one wins.
			for (int key = first; key <= last && key < 128; ++key) {
				this.sampleIds[key] = sample;
				// The cast makes a pitch with bit 15 set, which marks a looping sample, negative.
				this.notePitches[key] = (short) pitch;
				this.noteVolumes[key] = (byte) volume;
				this.notePans[key] = (byte) pan;
				this.exclusiveGroups[key] = group;
				// A node index of 255, or any other past the node count, keeps the plain node.
				if (node < nodeCount) {
					this.patchNodes[key] = nodes[node];
				}
			}
		}
	}

	static byte[] readEnvelope(Buffer3 buffer) {
		int length = buffer.readUnsignedByte(0);
		if (length == 0) {
			return null;
		}
		byte[] envelope = new byte[length];
		buffer.readBytes(envelope, 0, length, 0);
		return envelope;
	}

	/**
	 * Makes sure every key in notes has its sample. Plain samples are read from the cache at once;
	 * compressed ones are fetched as undecoded handles and listed in sampleRequests for the
	 * background decoder. Returns false while some sample is not available yet, so the caller
	 * tries again later; samples already fetched are kept.
	 */
	boolean loadSamples(SoundCache cache, BitSet notes, byte guard) {
		// Rebuilt on each call, so it lists only the compressed samples for the keys asked for
		// now.
		this.sampleRequests.clear();
		boolean loaded = true;
		// Set bits at 128 or above are ignored.
		for (int key = notes.nextSetBit(0); key >= 0 && key < 128; key = notes.nextSetBit(key + 1)) {
			int sample = this.sampleIds[key];
			if (sample == 0) {
				continue;
			}
			SessionHandle handle = this.sounds[key];
			if (handle == null) {
				// The low 15 bits minus one: 0x8005 is compressed sample 4, and 0x0005 is plain
				// sample 4.
				int id = (sample & ~COMPRESSED) - 1;
				if ((sample & COMPRESSED) != 0) {
					handle = cache.getSound(id, 251972250);
					// An empty handle is not stored, so the next call asks the cache again.
					if (handle.isEmpty()) {
						loaded = false;
						continue;
					}
				} else {
					RawSound raw = cache.getSampleData(id, 910014038);
					if (raw == null) {
						loaded = false;
						continue;
					}
					handle = new SessionHandle(raw);
				}
				// Keys sharing a sample share the handle, so it is decoded once.
				for (int other = 0; other < 128; ++other) {
					// Keys are matched on the stored value, so a plain and a compressed sample
					// with the same id never share a handle.
					if (this.sampleIds[other] == sample && this.sounds[other] == null) {
						this.sounds[other] = handle;
					}
				}
			}
			// Listed on every call while it is needed, even when it was fetched earlier, but only
			// once per handle.
			if ((sample & COMPRESSED) != 0 && !this.sampleRequests.contains(handle)) {
				this.sampleRequests.add(handle);
			}
		}
		return loaded;
	}

	/** Drops the fetched samples; the next loadSamples fetches them again. */
	void releaseSamples(byte guard) {
		for (int key = 0; key < 128; ++key) {
			this.sounds[key] = null;
		}
		this.sampleRequests.clear();
	}

	/**
	 * Sorts the world list by a column of the world-select header. The column becomes the first
	 * sort key with the given order (0 ascending, 1 descending); the other keys keep their order
	 * behind it.
	 */
	static void apply(int column, int order, byte guard) {
		int[] keys = MessageKey.sortKeys;
		int[] orders = MessageKey.sortOrders;
		int index = 0;
		// A column not found in keys stops at the last slot, whose key is then dropped. With keys
		// [1,2,3,4], column 3 gives [3,1,2,4] and column 9 gives [9,1,2,3].
		while (index < keys.length - 1 && keys[index] != column) {
			++index;
		}
		// The orders shift with their keys, so each order stays paired with its key.
		for (; index > 0; --index) {
			keys[index] = keys[index - 1];
			orders[index] = orders[index - 1];
		}
		keys[0] = column;
		orders[0] = order;
		// With no world list loaded, only the sort keys change.
		if (WorldMapId.entries != null) {
			HuUtil.sortEntries(WorldMapId.entries, 0, WorldMapId.entries.length - 1, keys, orders, 1766620800);
		}
	}
}
