/*
 * Turns compact compressed sound resources into 8-bit PCM sound objects. A static setup, read once
 * from archive file (0, 0) by loadSetup, fixes the short and long block sizes, builds cosine/sine
 * twiddle tables and bit-reversal tables for both sizes, creates codebooks, floors, residues and
 * mappings, and records per-mode block flags and mapping indices; instances read these shared
 * statics. Each instance splits its own resource into header fields and a list of packets. decode
 * then feeds the packets in order through decodePacketC, whose inverse transform, windowing and
 * overlap-add depend on state carried over from the previous packet, and packs the samples into a
 * signed byte buffer wrapped in a RawSound. The setup has to be loaded before any packet is
 * decoded, which the static loaders arrange through ensureSetupB.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

public class VorbisDecoder extends LinkedNode implements RSVorbisSample {
	/**
	 * Scratch block for the packet being decoded; a fresh array of longBlockSize floats is
	 * allocated per packet and then swapped into previousWindow.
	 */
	float[] currentWindow;
	static float[] shortTwiddleB;
	int bufferLength;
	int sampleRate;
	/**
	 * Indexed by mode number: true selects the long block size for packets of that mode.
	 */
	static boolean[] blockFlags;
	/**
	 * Set when the stored loop start was negative; passed on to RawSound unchanged.
	 */
	boolean reversed;
	int loopStart;
	static int shortBlockSize;
	static int longBlockSize;
	static VorbisCodebook[] codebooks;
	static Floor[] floors;
	static Residue[] residues;
	static VorbisMappingReader[] mappings;
	/**
	 * Bit-reversal table for the long block transform, with longBlockSize / 8 entries.
	 */
	static int[] longBitReverse;
	int packetIndex;
	/**
	 * Shared by all instances; once true, the setup checks return true without touching the
	 * archive.
	 */
	static boolean setupLoaded = false;
	/**
	 * Holds the windowed result of the last decoded packet so its right half can be overlap-added
	 * to the next packet's left half; null outside a decode run.
	 */
	float[] previousWindow;
	/**
	 * One compressed packet per entry, in playback order, as split by the header reader.
	 */
	byte[][] packets;
	/**
	 * Number of samples from previousWindow's midpoint that still overlap the next packet,
	 * computed as the previous packet's nextEnd minus half its block size.
	 */
	int overlapEnd;
	/**
	 * When set, the previous packet produced no transformed audio, so its tail is not added into
	 * the next output.
	 */
	boolean prevWindowFlag;
	/**
	 * Indexed by mode number: which entry of mappings a packet of that mode uses; its length also
	 * sets the bit width of each packet's mode field.
	 */
	static int[] mappingIndex;
	int channelCount;
	/**
	 * Accumulates converted samples across decode calls; non-null means a decode run is in
	 * progress and will resume where it stopped.
	 */
	byte[] outBuffer;
	static float[] shortTwiddleC;
	static float[] longTwiddleA;
	static float[] longTwiddleB;
	static float[] longTwiddleC;
	/**
	 * Reused by loadSetup for the setup data, whereas packet decoding creates a new BitBuffer per
	 * packet.
	 */
	static BitBuffer sharedReader = new BitBuffer();
	static int[] shortBitReverse;
	/**
	 * Block size of the last decoded packet; zero marks the first packet of a run, which yields no
	 * output.
	 */
	int previousBlockSize;
	/**
	 * Next write offset into outBuffer, kept between calls so a run can resume.
	 */
	int outPosition;
	static float[] shortTwiddleA;

	/**
	 * Fills the sample fields from a byte header: four ints, then a packet count, then each packet
	 * prefixed by its length bytes.
	 */
	void readHeader(byte[] buf) {
		Buffer3 reader = new Buffer3(buf);
		channelCount = reader.readInt(325667529);
		bufferLength = reader.readInt(-1297008182);
		sampleRate = reader.readInt(-1741938888);
		loopStart = reader.readInt(1990641157);
		// A negative loop start flags reversal; ~ recovers the position, so a stored -5 becomes 4.
		if (loopStart < 0) {
			loopStart = ~loopStart;
			reversed = true;
		}

		int packetCount = reader.readInt(162442379);
		packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; i++) {
			// a packet length is a run of 255-valued bytes ended by a smaller one
			int length = 0;
			int ch;
			// Each 255 byte adds to the length and the first smaller byte ends the run and is
			// added when the array is sized; bytes 255, 255, 10 give a 520-byte packet, and a lone
			// 0 gives an empty one.
			while ((ch = reader.readUnsignedByte(-105043996)) >= 255) {
				length += ch;
			}

			byte[] packet = new byte[length + ch];
			// The packet body follows its length bytes directly, so packets sit back to back in
			// the buffer.
			reader.readBytes(packet, 0, packet.length, (byte)-121);
			packets[i] = packet;
		}

	}

	/**
	 * Reads the shared setup in a fixed order that the bit reader must follow: two 4-bit block
	 * size exponents, then counts and entries for codebooks, time entries, floors, residues,
	 * mappings and modes, with each count stored minus one.
	 */
	static void loadSetup(byte[] data) {
		BitBuffer reader = sharedReader;
		reader.setInput(data, 0, (byte)84);
		// Each block size is 1 shifted by a 4-bit field, so from 1 to 32768; a field of 8 gives
		// 256.
		shortBlockSize = 1 << reader.readBits(4, -1558898831);
		longBlockSize = 1 << reader.readBits(4, -1558898831);

		// Builds the transform tables once per block size: pass 0 for the short size, pass 1 for
		// the long size.
		for (int blockSize = 0; blockSize < 2; blockSize++) {
			int n = blockSize != 0 ? longBlockSize : shortBlockSize;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			// a holds n/4 pairs of cosine and negated sine at angle 4πk/n; for n = 256 that is 64
			// pairs, 128 floats, stepping by π/64.
			float[] a = new float[n2];

			for (int k = 0; k < n4; k++) {
				a[2 * k] = (float)Math.cos(k * 4 * 3.141592653589793D / n);
				a[2 * k + 1] = (float)(-Math.sin(k * 4 * 3.141592653589793D / n));
			}

			// b holds cosine and sine pairs at the odd multiples (2k+1)π/(2n), used by the final
			// rotation of the inverse transform.
			float[] b = new float[n2];

			for (int k = 0; k < n4; k++) {
				b[2 * k] = (float)Math.cos((2 * k + 1) * 3.141592653589793D / (2 * n));
				b[2 * k + 1] = (float)Math.sin((2 * k + 1) * 3.141592653589793D / (2 * n));
			}

			// c holds n/8 pairs of cosine and negated sine at angle (4k+2)π/n, used by the
			// rotation that pairs entries from both ends of the upper half.
			float[] c = new float[n4];

			for (int k = 0; k < n8; k++) {
				c[2 * k] = (float)Math.cos((4 * k + 2) * 3.141592653589793D / n);
				c[2 * k + 1] = (float)(-Math.sin((4 * k + 2) * 3.141592653589793D / n));
			}

			// reverse[k] is built by moving the low bits of k into x in opposite order, the bit
			// count coming from WorldMapArea3.floorLog2 of n8 - 1; with 3 bits, 1 maps to 4 and 3
			// maps to 6.
			int[] reverse = new int[n8];
			int bits = WorldMapArea3.floorLog2(n8 - 1, 1563955362);

			for (int k = 0; k < n8; k++) {
				int x = 0;
				int y = k;

				for (int i = bits; i > 0; i--) {
					x = x << 1 | y & 1;
					y >>>= 1;
				}

				reverse[k] = x;
			}

			// Long and short tables are stored separately; the packet decoders pick the set by the
			// packet's block flag.
			if (blockSize != 0) {
				longTwiddleA = a;
				longTwiddleB = b;
				longTwiddleC = c;
				longBitReverse = reverse;
			} else {
				shortTwiddleA = a;
				shortTwiddleB = b;
				shortTwiddleC = c;
				shortBitReverse = reverse;
			}
		}

		// An 8-bit count plus one gives 1 to 256 codebooks, constructed in order with no bits read
		// here between them.
		int codebookCount = reader.readBits(8, -1558898831) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for (int i = 0; i < codebookCount; i++) {
			codebooks[i] = new VorbisCodebook();
		}

		// Time entries are read as 16-bit fields and discarded, only to move the reader past them.
		int timeCount = reader.readBits(6, -1558898831) + 1;

		int i;
		for (i = 0; i < timeCount; i++) {
			reader.readBits(16, -1558898831);
		}

		int floorCount = reader.readBits(6, -1558898831) + 1;
		floors = new Floor[floorCount];

		for (i = 0; i < floorCount; i++) {
			floors[i] = new Floor();
		}

		int residueCount = reader.readBits(6, -1558898831) + 1;
		residues = new Residue[residueCount];

		for (i = 0; i < residueCount; i++) {
			residues[i] = new Residue();
		}

		int mappingCount = reader.readBits(6, -1558898831) + 1;
		mappings = new VorbisMappingReader[mappingCount];

		for (i = 0; i < mappingCount; i++) {
			mappings[i] = new VorbisMappingReader();
		}

		int modeCount = reader.readBits(6, -1558898831) + 1;
		blockFlags = new boolean[modeCount];
		mappingIndex = new int[modeCount];

		// Per mode: one block flag bit, two skipped 16-bit fields, then an 8-bit index into
		// mappings.
		for (i = 0; i < modeCount; i++) {
			blockFlags[i] = reader.readOneBit(-1147575696) != 0;
			reader.readBits(16, -1558898831);
			reader.readBits(16, -1558898831);
			mappingIndex[i] = reader.readBits(8, -1558898831);
		}

	}

	/**
	 * Loads the setup on the first successful call and returns true from then on; returns false,
	 * leaving setupLoaded unset, while archive file (0, 0) is unavailable, so a later call tries
	 * again.
	 */
	static boolean ensureSetup(Archive archive) {
		if (!setupLoaded) {
			byte[] data = archive.getFile(0, 0, -1721014985);
			if (data == null) {
				return false;
			}

			loadSetup(data);
			setupLoaded = true;
		}

		return true;
	}

	/**
	 * Returns a decoder for archive file (group, file), or null when either the shared setup or
	 * the sample bytes are not yet available; in the first case tryLoadFile is called for the
	 * sample before returning.
	 */
	static VorbisDecoder loadSample(Archive archive, int group, int file) {
		if (!ensureSetupB(archive)) {
			archive.tryLoadFile(group, file, (byte)-112);
			return null;
		}

		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		}

		return new VorbisDecoder(data);
	}

	/**
	 * Same steps as loadSample, differing only in the byte passed to tryLoadFile.
	 */
	static VorbisDecoder loadSampleB(Archive archive, int group, int file) {
		if (!ensureSetupB(archive)) {
			archive.tryLoadFile(group, file, (byte)-25);
			return null;
		}

		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		}

		return new VorbisDecoder(data);
	}

	/**
	 * Another copy of the loadSample steps with its own byte for tryLoadFile.
	 */
	static VorbisDecoder loadSampleC(Archive archive, int group, int file) {
		if (!ensureSetupB(archive)) {
			archive.tryLoadFile(group, file, (byte)-113);
			return null;
		}

		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		}

		return new VorbisDecoder(data);
	}

	/**
	 * Parses the header at construction through readHeaderThird; no packet is decoded until decode
	 * runs.
	 */
	VorbisDecoder(byte[] buf) {
		this.readHeaderThird(buf);
	}

	/**
	 * Decodes all remaining packets into one signed 8-bit buffer and returns it as a RawSound.
	 * remaining, when given, is a byte budget shared with the caller: it is reduced by every byte
	 * written, and once it reaches zero the call returns null while outBuffer, outPosition and
	 * packetIndex keep their values, so the next call resumes at the following packet. Passing
	 * null decodes everything in one call.
	 */
	RawSound decode(int[] remaining) {
		if (remaining != null && remaining[0] <= 0) {
			return null;
		}

		// A null outBuffer starts a new run: previousBlockSize 0 makes the first packet yield no
		// samples, and previousWindow is sized for the long block so either block size fits.
		if (this.outBuffer == null) {
			previousBlockSize = 0;
			previousWindow = new float[longBlockSize];
			outBuffer = new byte[bufferLength];
			outPosition = 0;
			packetIndex = 0;
		}

		while (packetIndex < packets.length) {
			if (remaining != null && remaining[0] <= 0) {
				return null;
			}

			// decodePacketC returns null for the first packet of a run and otherwise the finished
			// samples between the previous block and this one.
			float[] pcm = decodePacketC(packetIndex);
			if (pcm != null) {
				int start = outPosition;
				int lengthToCopy = pcm.length;
				// Samples beyond bufferLength are dropped, so the header's buffer length bounds
				// the output however many samples the packets yield.
				if (lengthToCopy > bufferLength - start) {
					lengthToCopy = bufferLength - start;
				}

				for (int i = 0; i < lengthToCopy; i++) {
					// Maps -1..1 to 0..256; out-of-range values become 0 when negative and -1 when
					// above 255, and subtracting 128 gives signed bytes. Example: 1.0 gives 256,
					// then -1, stored as 127; -1.5 gives -64, then 0, stored as -128; 0.0 gives
					// 128, stored as 0.
					int s = (int)(128.0F + 128.0F * pcm[i]);
					// clamp to 0..255
					if ((s & ~255) != 0) {
						s = ~s >> 31;
					}

					outBuffer[start++] = (byte)(s - 128);
				}

				if (remaining != null) {
					// Charges the budget with the bytes actually written, which may be fewer than
					// pcm.length near the end of the buffer.
					remaining[0] -= start - outPosition;
				}

				outPosition = start;
			}

			packetIndex++;
		}

		// Ending the run clears previousWindow and outBuffer, so a further decode call starts
		// again from packet 0 with fresh buffers.
		previousWindow = null;
		byte[] pcm = outBuffer;
		outBuffer = null;

		return new RawSound(channelCount, pcm, sampleRate, loopStart, reversed);
	}

	// sign bit, 10-bit exponent and 21-bit mantissa
	static float unpackFloat(int packed) {
		// The result is the signed 21-bit mantissa times 2 to the power of the 10-bit field minus
		// 788. Example: field 790 and mantissa 3 give 3 × 4 = 12, or -12 with the top bit set; the
		// 0x7fe00000 mask excludes the sign bit, so the shift brings in no sign bits.
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		int exponentBits = (packed & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponentBits - 788)));
	}

	static float unpackFloatB(int packed) {
		int mantissa = packed & 0xc34f5329;
		int sign = packed & Integer.MIN_VALUE;
		int exponentBits = (packed & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponentBits - -749611922)));
	}

	static float unpackFloatC(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & 0xf8aeae9;
		int exponentBits = (packed & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponentBits - -1945644240)));
	}

	/**
	 * Reads the four header ints and the packet count in the same order as readHeader, into the
	 * same fields.
	 */
	void readHeaderSecond(byte[] buf) {
		Buffer3 reader = new Buffer3(buf);
		channelCount = reader.readInt(1969327645);
		bufferLength = reader.readInt(2092694681);
		sampleRate = reader.readInt(-2117151294);
		loopStart = reader.readInt(-1677270353);
		// Same negative loop start handling as readHeader: ~ turns -1 into 0 and sets reversed.
		if (loopStart < 0) {
			loopStart = ~loopStart;
			reversed = true;
		}

		int packetCount = reader.readInt(-1387768458);
		packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; i++) {
			int length = 0;
			int ch;
			while ((ch = reader.readUnsignedByte(1556308344)) >= -1604339934) {
				length += ch;
			}

			byte[] packet = new byte[length + ch];
			reader.readBytes(packet, 0, packet.length, (byte)49);
			packets[i] = packet;
		}

	}

	/**
	 * The setup check used by every loader here; it shares setupLoaded with ensureSetup and
	 * ensureSetupC, so whichever succeeds first lets the others return true without reading the
	 * archive.
	 */
	static boolean ensureSetupB(Archive archive) {
		if (!setupLoaded) {
			byte[] data = archive.getFile(0, 0, -1721014985);
			if (data == null) {
				return false;
			}

			loadSetup(data);
			setupLoaded = true;
		}

		return true;
	}

	/**
	 * Decodes one packet into a block and returns the samples completed by overlapping it with the
	 * previous block, or null for the first block of a run. Packets must come in order, because it
	 * reads and then replaces previousWindow, previousBlockSize, overlapEnd and prevWindowFlag;
	 * the static setup must already be loaded.
	 */
	float[] decodePacket(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		reader.setInput(packets[packetIndex], 0, (byte)1);
		currentWindow = new float[longBlockSize];
		// The first bit is read and dropped before the mode number.
		reader.readOneBit(-1459844568);
		// The mode field width comes from WorldMapArea3.floorLog2 of the mode count minus one, and
		// the mode picks both the block size and the mapping.
		int mode = reader.readBits(WorldMapArea3.floorLog2(mappingIndex.length - 1, 1563955362), -1558898831);
		boolean longWindow = blockFlags[mode];
		int windowBlockSize = longWindow ? longBlockSize : shortBlockSize;
		boolean previousWindowFlag = false;
		boolean nextWindowFlag = false;
		// Only long blocks carry the two neighbour flags; a short block keeps both false, yet its
		// slopes still span its full halves because the narrowing below needs a long block.
		if (longWindow) {
			previousWindowFlag = reader.readOneBit(1064776881) != 0;
			nextWindowFlag = reader.readOneBit(686218584) != 0;
		}

		// By default the rising slope covers the first half and the falling slope the second half
		// of the block.
		int halfSize = windowBlockSize >> 1;
		int previousStart = 0;
		int previousEnd = halfSize;
		int previousLength = windowBlockSize >> 1;
		int nextStart = halfSize;
		int nextEnd = windowBlockSize;
		int nextLength = windowBlockSize >> 1;
		// A long block next to a short one narrows that slope to a short-block length centred on
		// the quarter point. Example: long 2048 and short 256 give previousStart 448, previousEnd
		// 576 and previousLength 128.
		if (longWindow && !previousWindowFlag) {
			previousStart = (windowBlockSize >> 2) - (shortBlockSize >> 2);
			previousEnd = (windowBlockSize >> 2) + (shortBlockSize >> 2);
			previousLength = shortBlockSize >> 1;
		}

		// Same narrowing for the falling side, centred on the three-quarter point; with 2048 and
		// 256 that spans 1472 to 1600.
		if (longWindow && !nextWindowFlag) {
			nextStart = windowBlockSize - (windowBlockSize >> 2) - (shortBlockSize >> 2);
			nextEnd = windowBlockSize - (windowBlockSize >> 2) + (shortBlockSize >> 2);
			nextLength = shortBlockSize >> 1;
		}

		// Only the floor of the mapping's submapIndex entry is used; its curve is read from the
		// packet before any residue bits, so the order of these reads matters.
		VorbisMappingReader vorbisMapping = mappings[mappingIndex[mode]];
		int submap = vorbisMapping.submapIndex;
		int floor = vorbisMapping.submapFloorIndex[submap];
		Resampler floorCurve = floors[floor].readCurve(reader);
		// hasFloor is the inverse of the curve's enabled state and is passed to every residue
		// decode.
		boolean hasFloor = !floorCurve.isEnabledAt(1051014278);

		int ch;
		// Each channel's residue decodes into the same first half of currentWindow, in channel
		// order.
		for (ch = 0; ch < vorbisMapping.channelCount; ch++) {
			residues[vorbisMapping.submapResidueIndex[ch]].decode(currentWindow, windowBlockSize >> 1, hasFloor, reader);
		}

		// An enabled curve is applied to the first-half coefficients through renderSamplesChecked.
		if (floorCurve.isEnabledAt(-1462383375)) {
			submap = vorbisMapping.submapIndex;
			ch = vorbisMapping.submapFloorIndex[submap];
			floorCurve.renderSamplesChecked(currentWindow, windowBlockSize >> 1, (short)24876);
		}

		float[] samples;
		int i;
		// Without an enabled curve the upper half is zeroed and the transform and windowing are
		// skipped; prevWindowFlag is then set so the next packet leaves this block out.
		if (!floorCurve.isEnabledAt(-2030202928)) {
			for (int i2 = windowBlockSize >> 1; i2 < windowBlockSize; i2++) {
				currentWindow[i2] = 0.0F;
			}
		} else {
			// inverse MDCT
			int n = windowBlockSize >> 1;
			// n, n2 and n3 are a half, a quarter and an eighth of the block; for 256 they are 128,
			// 64 and 32.
			int n2 = windowBlockSize >> 2;
			int n3 = windowBlockSize >> 3;
			float[] window = currentWindow;

			int i3;
			// Halving the coefficients and mirroring them negated into the upper half gives a
			// full-length input for the in-place transform that follows.
			for (i3 = 0; i3 < n; i3++) {
				window[i3] *= 0.5F;
			}

			for (i3 = n; i3 < windowBlockSize; i3++) {
				window[i3] = -window[windowBlockSize - i3 - 1];
			}

			// Tables are chosen by block flag, so a long block uses only the long tables built in
			// loadSetup.
			float[] w2h = longWindow ? longTwiddleA : shortTwiddleA;
			float[] w41 = longWindow ? longTwiddleC : shortTwiddleC;
			float[] w42 = longWindow ? longTwiddleB : shortTwiddleB;
			int[] rev = longWindow ? longBitReverse : shortBitReverse;

			float s4;
			float m;
			float temp1;
			float temp2;
			// First butterfly pass: pairs entries from the start with entries from the end and
			// rotates their differences by the pairs in w2h, writing back into the upper
			// positions.
			for (i3 = 0; i3 < n2; i3++) {
				s4 = window[4 * i3] - window[windowBlockSize - 4 * i3 - 1];
				m = window[4 * i3 + 2] - window[windowBlockSize - 4 * i3 - 3];
				temp1 = w2h[2 * i3 + 0];
				temp2 = w2h[2 * i3 + 1];
				window[windowBlockSize - 4 * i3 - 1] = s4 * temp1 - m * temp2;
				window[windowBlockSize - 4 * i3 - 3] = s4 * temp2 + m * temp1;
			}

			// Second pass combines upper-half entries with lower-half ones, keeping sums above and
			// rotating differences below with w2h pairs read from its end.
			for (i3 = 0; i3 < n3; i3++) {
				s4 = window[n + 3 + i3 * 4];
				m = window[n + 1 + i3 * 4];
				temp1 = window[i3 * 4 + 3];
				temp2 = window[i3 * 4 + 1];
				window[n + 3 + i3 * 4] = s4 + temp1;
				window[n + 1 + i3 * 4] = m + temp2;
				float tempA = w2h[n - 4 - i3 * 4];
				float tempB = w2h[n - 3 - i3 * 4];
				window[i3 * 4 + 3] = (s4 - temp1) * tempA - (m - temp2) * tempB;
				window[i3 * 4 + 1] = (m - temp2) * tempA + (s4 - temp1) * tempB;
			}

			// The stage count is this value minus 3; each stage halves the span j and doubles both
			// the group count and the w2h stride k. Example: for 256 the first stage has j 64, 2
			// groups of 16 butterflies and stride 8.
			i3 = WorldMapArea3.floorLog2(windowBlockSize - 1, 1563955362);

			for (i = 0; i < i3 - 3; i++) {
				int j = windowBlockSize >> i + 2;
				int k = 8 << i;

				for (int l = 0; l < 2 << i; l++) {
					int temp3 = windowBlockSize - 2 * j * l;
					int temp4 = windowBlockSize - j * (2 * l + 1);

					for (int m2 = 0; m2 < windowBlockSize >> i + 4; m2++) {
						int t = 4 * m2;
						s4 = window[temp3 - 1 - t];
						m = window[temp3 - 3 - t];
						temp1 = window[temp4 - 1 - t];
						temp2 = window[temp4 - 3 - t];
						window[temp3 - 1 - t] = s4 + temp1;
						window[temp3 - 3 - t] = m + temp2;
						float c2 = w2h[m2 * k];
						float c3 = w2h[m2 * k + 1];
						window[temp4 - 1 - t] = (s4 - temp1) * c2 - (m - temp2) * c3;
						window[temp4 - 3 - t] = (m - temp2) * c2 + (s4 - temp1) * c3;
					}
				}
			}

			// Reorders blocks of eight by the bit-reversal table, moving only the odd slots; the i
			// < reversedIndex test swaps each pair once, since a second swap would undo it.
			for (i = 1; i < n3 - 1; i++) {
				int reversedIndex = rev[i];
				if (i < reversedIndex) {
					int a = 8 * i;
					int b = reversedIndex * 8;
					s4 = window[a + 1];
					window[a + 1] = window[b + 1];
					window[b + 1] = s4;
					m = window[a + 3];
					window[a + 3] = window[b + 3];
					window[b + 3] = m;
					temp1 = window[a + 5];
					window[a + 5] = window[b + 5];
					window[b + 5] = temp1;
					temp2 = window[a + 7];
					window[a + 7] = window[b + 7];
					window[b + 7] = temp2;
				}
			}

			// Compacts the odd-indexed results into the first half.
			for (i = 0; i < n; i++) {
				window[i] = window[1 + 2 * i];
			}

			// Spreads groups of four from the front into the upper half in reverse order.
			for (i = 0; i < n3; i++) {
				window[-1 + windowBlockSize - 2 * i] = window[4 * i];
				window[windowBlockSize - 2 + -(2 * i)] = window[4 * i + 1];
				window[windowBlockSize - n2 - 1 + -(2 * i)] = window[4 * i + 2];
				window[windowBlockSize - n2 - 2 + -(2 * i)] = window[4 * i + 3];
			}

			// Rotation by w41 that combines entries from both ends of the upper half and halves
			// the results.
			for (i = 0; i < n3; i++) {
				s4 = w41[2 * i];
				m = w41[2 * i + 1];
				temp1 = window[n + 2 * i];
				temp2 = window[1 + n + 2 * i];
				float u = window[-2 + windowBlockSize - 2 * i];
				float v = window[windowBlockSize - 1 - 2 * i];
				float t = m * (temp1 - u) + s4 * (temp2 + v);
				window[n + 2 * i] = (temp1 + u + t) * 0.5F;
				window[-2 + windowBlockSize + -(2 * i)] = (temp1 + u - t) * 0.5F;
				float t2 = m * (temp2 + v) - s4 * (temp1 - u);
				window[n + 2 * i + 1] = (temp2 - v + t2) * 0.5F;
				window[-1 + windowBlockSize + -(2 * i)] = (-temp2 + v + t2) * 0.5F;
			}

			// Final rotation by w42 writes results into the lower half from both ends.
			for (i = 0; i < n2; i++) {
				window[i] =
						window[n + 2 * i] * w42[2 * i + 0] + window[n + 2 * i + 1] * w42[2 * i + 1];
				window[n - 1 - i] =
						window[n + 2 * i] * w42[2 * i + 1] - window[n + 2 * i + 1] * w42[2 * i + 0];
			}

			// These four passes unfold the half-length result into the full block with
			// sign-flipped mirror copies; their order matters because each reads entries an
			// earlier pass wrote.
			for (i = 0; i < n2; i++) {
				window[windowBlockSize - n2 + i] = -window[i];
			}

			for (i = 0; i < n2; i++) {
				window[i] = window[n2 + i];
			}

			for (i = 0; i < n2; i++) {
				window[n2 + i] = -window[n2 - i - 1];
			}

			for (i = 0; i < n2; i++) {
				window[n + i] = window[windowBlockSize - i - 1];
			}

			// Rising slope: the factor is sin(π/2·sin²θ) with θ stepping from near 0 to near π/2
			// across previousLength samples; samples before previousStart are left as they are.
			for (i = previousStart; i < previousEnd; i++) {
				float s = (float)Math.sin(((double)(i - previousStart) + 0.5D) / previousLength * 0.5D * 3.141592653589793D);
				currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
			}

			// Falling slope shifts θ by π/2, so the factor goes from near 1 to near 0 over
			// nextLength samples.
			for (i = nextStart; i < nextEnd; i++) {
				float s = (float)Math.sin(((double)(i - nextStart) + 0.5D) / nextLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
			}
		}

		float[] output = null;
		// Output spans from the middle of the previous block to the middle of this one,
		// (previousBlockSize + windowBlockSize) / 4 samples. Example: previous 256 and current
		// 2048 give 576.
		if (previousBlockSize > 0) {
			int overlap = (previousBlockSize + windowBlockSize) >> 2;
			output = new float[overlap];
			// The previous block's tail starts at its midpoint and runs overlapEnd samples; for a
			// previous short block of 256 that adds entries 128 to 255 into output 0 to 127.
			if (!prevWindowFlag) {
				for (i = 0; i < overlapEnd; i++) {
					int j = (previousBlockSize >> 1) + i;
					output[i] += previousWindow[j];
				}
			}

			// This block's head, from previousStart to its midpoint, is aligned to end at the last
			// output sample; in the same example entries 448 to 1023 land on output 0 to 575, so
			// the two slopes overlap on 0 to 127.
			if (floorCurve.isEnabledAt(-1677981459)) {
				for (i = previousStart; i < windowBlockSize >> 1; i++) {
					output[-(windowBlockSize >> 1) + output.length + i] += currentWindow[i];
				}
			}
		}

		// The arrays are swapped rather than copied, so previousWindow now holds this block, and
		// the old array stays in currentWindow until the next packet allocates a new one.
		samples = previousWindow;
		previousWindow = currentWindow;
		currentWindow = samples;
		previousBlockSize = windowBlockSize;
		// overlapEnd and prevWindowFlag record how much of this block's right half the next packet
		// adds; for a full falling slope overlapEnd is half the block.
		overlapEnd = nextEnd - (windowBlockSize >> 1);
		prevWindowFlag = !floorCurve.isEnabledAt(498733650);

		return output;
	}

	/**
	 * Performs the same steps in the same order as decodePacket and updates the same window state
	 * fields, so mixing it with the other packet decoders within one run shares that state.
	 */
	float[] decodePacketB(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		reader.setInput(packets[packetIndex], 0, (byte)57);
		currentWindow = new float[longBlockSize];
		reader.readOneBit(1246990275);
		int mode = reader.readBits(WorldMapArea3.floorLog2(mappingIndex.length - 1, 1563955362), -1558898831);
		boolean longWindow = blockFlags[mode];
		int windowBlockSize = longWindow ? longBlockSize : shortBlockSize;
		boolean previousWindowFlag = false;
		boolean nextWindowFlag = false;
		if (longWindow) {
			previousWindowFlag = reader.readOneBit(-1718406072) != 0;
			nextWindowFlag = reader.readOneBit(2008925523) != 0;
		}

		int halfSize = windowBlockSize >> 1;
		int previousStart = 0;
		int previousEnd = halfSize;
		int previousLength = windowBlockSize >> 1;
		int nextStart = halfSize;
		int nextEnd = windowBlockSize;
		int nextLength = windowBlockSize >> 1;
		if (longWindow && !previousWindowFlag) {
			previousStart = (windowBlockSize >> 2) - (shortBlockSize >> 2);
			previousEnd = (windowBlockSize >> 2) + (shortBlockSize >> 2);
			previousLength = shortBlockSize >> 1;
		}

		if (longWindow && !nextWindowFlag) {
			nextStart = windowBlockSize - (windowBlockSize >> 2) - (shortBlockSize >> 2);
			nextEnd = windowBlockSize - (windowBlockSize >> 2) + (shortBlockSize >> 2);
			nextLength = shortBlockSize >> 1;
		}

		VorbisMappingReader vorbisMapping = mappings[mappingIndex[mode]];
		int submap = vorbisMapping.submapIndex;
		int floor = vorbisMapping.submapFloorIndex[submap];
		// As in decodePacket, the floor curve is read before the residues because both consume the
		// same bit reader.
		Resampler floorCurve = floors[floor].readCurve(reader);
		boolean hasFloor = !floorCurve.isEnabledAt(-1734451195);

		int ch;
		for (ch = 0; ch < vorbisMapping.channelCount; ch++) {
			residues[vorbisMapping.submapResidueIndex[ch]].decode(currentWindow, windowBlockSize >> 1, hasFloor, reader);
		}

		if (floorCurve.isEnabledAt(1140830310)) {
			submap = vorbisMapping.submapIndex;
			ch = vorbisMapping.submapFloorIndex[submap];
			floorCurve.renderSamplesChecked(currentWindow, windowBlockSize >> 1, (short)28060);
		}

		float[] samples;
		int i;
		if (!floorCurve.isEnabledAt(-359755162)) {
			for (int i2 = windowBlockSize >> 1; i2 < windowBlockSize; i2++) {
				currentWindow[i2] = 0.0F;
			}
		} else {
			// inverse MDCT
			int n = windowBlockSize >> 1;
			int n2 = windowBlockSize >> 2;
			int n3 = windowBlockSize >> 3;
			float[] window = currentWindow;

			int i3;
			for (i3 = 0; i3 < n; i3++) {
				window[i3] *= 0.5F;
			}

			for (i3 = n; i3 < windowBlockSize; i3++) {
				window[i3] = -window[windowBlockSize - i3 - 1];
			}

			// Same choice of twiddle and bit-reversal tables by block flag as in decodePacket.
			float[] w2h = longWindow ? longTwiddleA : shortTwiddleA;
			float[] w41 = longWindow ? longTwiddleC : shortTwiddleC;
			float[] w42 = longWindow ? longTwiddleB : shortTwiddleB;
			int[] rev = longWindow ? longBitReverse : shortBitReverse;

			float s4;
			float m;
			float temp1;
			float temp2;
			for (i3 = 0; i3 < n2; i3++) {
				s4 = window[4 * i3] - window[windowBlockSize - 4 * i3 - 1];
				m = window[4 * i3 + 2] - window[windowBlockSize - 4 * i3 - 3];
				temp1 = w2h[2 * i3 + 0];
				temp2 = w2h[2 * i3 + 1];
				window[windowBlockSize - 4 * i3 - 1] = s4 * temp1 - m * temp2;
				window[windowBlockSize - 4 * i3 - 3] = s4 * temp2 + m * temp1;
			}

			for (i3 = 0; i3 < n3; i3++) {
				s4 = window[n + 3 + i3 * 4];
				m = window[n + 1 + i3 * 4];
				temp1 = window[i3 * 4 + 3];
				temp2 = window[i3 * 4 + 1];
				window[n + 3 + i3 * 4] = s4 + temp1;
				window[n + 1 + i3 * 4] = m + temp2;
				float tempA = w2h[n - 4 - i3 * 4];
				float tempB = w2h[n - 3 - i3 * 4];
				window[i3 * 4 + 3] = (s4 - temp1) * tempA - (m - temp2) * tempB;
				window[i3 * 4 + 1] = (m - temp2) * tempA + (s4 - temp1) * tempB;
			}

			i3 = WorldMapArea3.floorLog2(windowBlockSize - 1, 1563955362);

			for (i = 0; i < i3 - 3; i++) {
				int j = windowBlockSize >> i + 2;
				int k = 8 << i;

				for (int l = 0; l < 2 << i; l++) {
					int temp3 = windowBlockSize - 2 * j * l;
					int temp4 = windowBlockSize - j * (2 * l + 1);

					for (int m2 = 0; m2 < windowBlockSize >> i + 4; m2++) {
						int t = 4 * m2;
						s4 = window[temp3 - 1 - t];
						m = window[temp3 - 3 - t];
						temp1 = window[temp4 - 1 - t];
						temp2 = window[temp4 - 3 - t];
						window[temp3 - 1 - t] = s4 + temp1;
						window[temp3 - 3 - t] = m + temp2;
						float c2 = w2h[m2 * k];
						float c3 = w2h[m2 * k + 1];
						window[temp4 - 1 - t] = (s4 - temp1) * c2 - (m - temp2) * c3;
						window[temp4 - 3 - t] = (m - temp2) * c2 + (s4 - temp1) * c3;
					}
				}
			}

			for (i = 1; i < n3 - 1; i++) {
				int reversedIndex = rev[i];
				if (i < reversedIndex) {
					int a = 8 * i;
					int b = reversedIndex * 8;
					s4 = window[a + 1];
					window[a + 1] = window[b + 1];
					window[b + 1] = s4;
					m = window[a + 3];
					window[a + 3] = window[b + 3];
					window[b + 3] = m;
					temp1 = window[a + 5];
					window[a + 5] = window[b + 5];
					window[b + 5] = temp1;
					temp2 = window[a + 7];
					window[a + 7] = window[b + 7];
					window[b + 7] = temp2;
				}
			}

			for (i = 0; i < n; i++) {
				window[i] = window[1 + 2 * i];
			}

			for (i = 0; i < n3; i++) {
				window[-1 + windowBlockSize - 2 * i] = window[4 * i];
				window[windowBlockSize - 2 + -(2 * i)] = window[4 * i + 1];
				window[windowBlockSize - n2 - 1 + -(2 * i)] = window[4 * i + 2];
				window[windowBlockSize - n2 - 2 + -(2 * i)] = window[4 * i + 3];
			}

			for (i = 0; i < n3; i++) {
				s4 = w41[2 * i];
				m = w41[2 * i + 1];
				temp1 = window[n + 2 * i];
				temp2 = window[1 + n + 2 * i];
				float u = window[-2 + windowBlockSize - 2 * i];
				float v = window[windowBlockSize - 1 - 2 * i];
				float t = m * (temp1 - u) + s4 * (temp2 + v);
				window[n + 2 * i] = (temp1 + u + t) * 0.5F;
				window[-2 + windowBlockSize + -(2 * i)] = (temp1 + u - t) * 0.5F;
				float t2 = m * (temp2 + v) - s4 * (temp1 - u);
				window[n + 2 * i + 1] = (temp2 - v + t2) * 0.5F;
				window[-1 + windowBlockSize + -(2 * i)] = (-temp2 + v + t2) * 0.5F;
			}

			for (i = 0; i < n2; i++) {
				window[i] =
						window[n + 2 * i] * w42[2 * i + 0] + window[n + 2 * i + 1] * w42[2 * i + 1];
				window[n - 1 - i] =
						window[n + 2 * i] * w42[2 * i + 1] - window[n + 2 * i + 1] * w42[2 * i + 0];
			}

			for (i = 0; i < n2; i++) {
				window[windowBlockSize - n2 + i] = -window[i];
			}

			for (i = 0; i < n2; i++) {
				window[i] = window[n2 + i];
			}

			for (i = 0; i < n2; i++) {
				window[n2 + i] = -window[n2 - i - 1];
			}

			for (i = 0; i < n2; i++) {
				window[n + i] = window[windowBlockSize - i - 1];
			}

			for (i = previousStart; i < previousEnd; i++) {
				float s = (float)Math.sin(((double)(i - previousStart) + 0.5D) / previousLength * 0.5D * 3.141592653589793D);
				currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
			}

			for (i = nextStart; i < nextEnd; i++) {
				float s = (float)Math.sin(((double)(i - nextStart) + 0.5D) / nextLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
			}
		}

		float[] output = null;
		// Same overlap-add as decodePacket: two short blocks of 256 give 128 output samples.
		if (previousBlockSize > 0) {
			int overlap = (previousBlockSize + windowBlockSize) >> 2;
			output = new float[overlap];
			if (!prevWindowFlag) {
				for (i = 0; i < overlapEnd; i++) {
					int j = (previousBlockSize >> 1) + i;
					output[i] += previousWindow[j];
				}
			}

			if (floorCurve.isEnabledAt(1856366521)) {
				for (i = previousStart; i < windowBlockSize >> 1; i++) {
					output[-(windowBlockSize >> 1) + output.length + i] += currentWindow[i];
				}
			}
		}

		samples = previousWindow;
		previousWindow = currentWindow;
		currentWindow = samples;
		previousBlockSize = windowBlockSize;
		overlapEnd = nextEnd - (windowBlockSize >> 1);
		prevWindowFlag = !floorCurve.isEnabledAt(1326843413);

		return output;
	}

	/**
	 * Same once-only setup load; a false result means file (0, 0) was unavailable and nothing was
	 * changed.
	 */
	static boolean ensureSetupC(Archive archive) {
		if (!setupLoaded) {
			byte[] data = archive.getFile(0, 0, -1721014985);
			if (data == null) {
				return false;
			}

			loadSetup(data);
			setupLoaded = true;
		}

		return true;
	}

	/**
	 * Computes the same value as unpackFloat; for example field 788 with mantissa 5 yields 5.0.
	 */
	static float unpackFloatD(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		int exponentBits = (packed & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponentBits - 788)));
	}

	/**
	 * The header reader the constructor uses; same field order as readHeader.
	 */
	void readHeaderThird(byte[] buf) {
		Buffer3 reader = new Buffer3(buf);
		channelCount = reader.readInt(-1096708653);
		bufferLength = reader.readInt(-1120668817);
		sampleRate = reader.readInt(-1506272628);
		loopStart = reader.readInt(623286110);
		if (loopStart < 0) {
			loopStart = ~loopStart;
			reversed = true;
		}

		int packetCount = reader.readInt(-2103241051);
		packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; i++) {
			// a packet length is a run of 255-valued bytes ended by a smaller one
			int length = 0;
			int ch;
			// Example: length bytes 255 then 0 give a 255-byte packet.
			while ((ch = reader.readUnsignedByte(1757925547)) >= 255) {
				length += ch;
			}

			byte[] packet = new byte[length + ch];
			reader.readBytes(packet, 0, packet.length, (byte)-11);
			packets[i] = packet;
		}

	}

	/**
	 * The packet decoder that decode and decodeB use; its steps match decodePacket: read mode and
	 * neighbour flags, read the floor curve and residues, inverse-transform and window, then
	 * overlap-add with previousWindow.
	 */
	float[] decodePacketC(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		reader.setInput(packets[packetIndex], 0, (byte)50);
		currentWindow = new float[longBlockSize];
		reader.readOneBit(-1615671029);
		int mode = reader.readBits(WorldMapArea3.floorLog2(mappingIndex.length - 1, 1563955362), -1558898831);
		boolean longWindow = blockFlags[mode];
		int windowBlockSize = longWindow ? longBlockSize : shortBlockSize;
		boolean previousWindowFlag = false;
		boolean nextWindowFlag = false;
		if (longWindow) {
			previousWindowFlag = reader.readOneBit(-1162415989) != 0;
			nextWindowFlag = reader.readOneBit(-1628243790) != 0;
		}

		int halfSize = windowBlockSize >> 1;
		int previousStart = 0;
		int previousEnd = halfSize;
		int previousLength = windowBlockSize >> 1;
		int nextStart = halfSize;
		int nextEnd = windowBlockSize;
		int nextLength = windowBlockSize >> 1;
		// With long 1024 and short 256, a short predecessor narrows the rising slope to 192
		// through 320.
		if (longWindow && !previousWindowFlag) {
			previousStart = (windowBlockSize >> 2) - (shortBlockSize >> 2);
			previousEnd = (windowBlockSize >> 2) + (shortBlockSize >> 2);
			previousLength = shortBlockSize >> 1;
		}

		if (longWindow && !nextWindowFlag) {
			nextStart = windowBlockSize - (windowBlockSize >> 2) - (shortBlockSize >> 2);
			nextEnd = windowBlockSize - (windowBlockSize >> 2) + (shortBlockSize >> 2);
			nextLength = shortBlockSize >> 1;
		}

		VorbisMappingReader vorbisMapping = mappings[mappingIndex[mode]];
		int submap = vorbisMapping.submapIndex;
		int floor = vorbisMapping.submapFloorIndex[submap];
		Resampler floorCurve = floors[floor].readCurve(reader);
		boolean hasFloor = !floorCurve.isEnabledAt(811887838);

		int ch;
		for (ch = 0; ch < vorbisMapping.channelCount; ch++) {
			residues[vorbisMapping.submapResidueIndex[ch]].decode(currentWindow, windowBlockSize >> 1, hasFloor, reader);
		}

		if (floorCurve.isEnabledAt(-1826651660)) {
			submap = vorbisMapping.submapIndex;
			ch = vorbisMapping.submapFloorIndex[submap];
			floorCurve.renderSamplesChecked(currentWindow, windowBlockSize >> 1, (short)12621);
		}

		float[] samples;
		int i;
		if (!floorCurve.isEnabledAt(282970388)) {
			for (int i2 = windowBlockSize >> 1; i2 < windowBlockSize; i2++) {
				currentWindow[i2] = 0.0F;
			}
		} else {
			// inverse MDCT
			int n = windowBlockSize >> 1;
			int n2 = windowBlockSize >> 2;
			int n3 = windowBlockSize >> 3;
			float[] window = currentWindow;

			int i3;
			for (i3 = 0; i3 < n; i3++) {
				window[i3] *= 0.5F;
			}

			for (i3 = n; i3 < windowBlockSize; i3++) {
				window[i3] = -window[windowBlockSize - i3 - 1];
			}

			float[] w2h = longWindow ? longTwiddleA : shortTwiddleA;
			float[] w41 = longWindow ? longTwiddleC : shortTwiddleC;
			float[] w42 = longWindow ? longTwiddleB : shortTwiddleB;
			int[] rev = longWindow ? longBitReverse : shortBitReverse;

			float s4;
			float m;
			float temp1;
			float temp2;
			for (i3 = 0; i3 < n2; i3++) {
				s4 = window[4 * i3] - window[windowBlockSize - 4 * i3 - 1];
				m = window[4 * i3 + 2] - window[windowBlockSize - 4 * i3 - 3];
				temp1 = w2h[2 * i3 + 0];
				temp2 = w2h[2 * i3 + 1];
				window[windowBlockSize - 4 * i3 - 1] = s4 * temp1 - m * temp2;
				window[windowBlockSize - 4 * i3 - 3] = s4 * temp2 + m * temp1;
			}

			for (i3 = 0; i3 < n3; i3++) {
				s4 = window[n + 3 + i3 * 4];
				m = window[n + 1 + i3 * 4];
				temp1 = window[i3 * 4 + 3];
				temp2 = window[i3 * 4 + 1];
				window[n + 3 + i3 * 4] = s4 + temp1;
				window[n + 1 + i3 * 4] = m + temp2;
				float tempA = w2h[n - 4 - i3 * 4];
				float tempB = w2h[n - 3 - i3 * 4];
				window[i3 * 4 + 3] = (s4 - temp1) * tempA - (m - temp2) * tempB;
				window[i3 * 4 + 1] = (m - temp2) * tempA + (s4 - temp1) * tempB;
			}

			i3 = WorldMapArea3.floorLog2(windowBlockSize - 1, 1563955362);

			// Butterfly stages as in decodePacket; a 256 block gets its stage count from floorLog2
			// of 255 minus 3.
			for (i = 0; i < i3 - 3; i++) {
				int j = windowBlockSize >> i + 2;
				int k = 8 << i;

				for (int l = 0; l < 2 << i; l++) {
					int temp3 = windowBlockSize - 2 * j * l;
					int temp4 = windowBlockSize - j * (2 * l + 1);

					for (int m2 = 0; m2 < windowBlockSize >> i + 4; m2++) {
						int t = 4 * m2;
						s4 = window[temp3 - 1 - t];
						m = window[temp3 - 3 - t];
						temp1 = window[temp4 - 1 - t];
						temp2 = window[temp4 - 3 - t];
						window[temp3 - 1 - t] = s4 + temp1;
						window[temp3 - 3 - t] = m + temp2;
						float c2 = w2h[m2 * k];
						float c3 = w2h[m2 * k + 1];
						window[temp4 - 1 - t] = (s4 - temp1) * c2 - (m - temp2) * c3;
						window[temp4 - 3 - t] = (m - temp2) * c2 + (s4 - temp1) * c3;
					}
				}
			}

			for (i = 1; i < n3 - 1; i++) {
				int reversedIndex = rev[i];
				if (i < reversedIndex) {
					int a = 8 * i;
					int b = reversedIndex * 8;
					s4 = window[a + 1];
					window[a + 1] = window[b + 1];
					window[b + 1] = s4;
					m = window[a + 3];
					window[a + 3] = window[b + 3];
					window[b + 3] = m;
					temp1 = window[a + 5];
					window[a + 5] = window[b + 5];
					window[b + 5] = temp1;
					temp2 = window[a + 7];
					window[a + 7] = window[b + 7];
					window[b + 7] = temp2;
				}
			}

			for (i = 0; i < n; i++) {
				window[i] = window[1 + 2 * i];
			}

			for (i = 0; i < n3; i++) {
				window[-1 + windowBlockSize - 2 * i] = window[4 * i];
				window[windowBlockSize - 2 + -(2 * i)] = window[4 * i + 1];
				window[windowBlockSize - n2 - 1 + -(2 * i)] = window[4 * i + 2];
				window[windowBlockSize - n2 - 2 + -(2 * i)] = window[4 * i + 3];
			}

			for (i = 0; i < n3; i++) {
				s4 = w41[2 * i];
				m = w41[2 * i + 1];
				temp1 = window[n + 2 * i];
				temp2 = window[1 + n + 2 * i];
				float u = window[-2 + windowBlockSize - 2 * i];
				float v = window[windowBlockSize - 1 - 2 * i];
				float t = m * (temp1 - u) + s4 * (temp2 + v);
				window[n + 2 * i] = (temp1 + u + t) * 0.5F;
				window[-2 + windowBlockSize + -(2 * i)] = (temp1 + u - t) * 0.5F;
				float t2 = m * (temp2 + v) - s4 * (temp1 - u);
				window[n + 2 * i + 1] = (temp2 - v + t2) * 0.5F;
				window[-1 + windowBlockSize + -(2 * i)] = (-temp2 + v + t2) * 0.5F;
			}

			for (i = 0; i < n2; i++) {
				window[i] =
						window[n + 2 * i] * w42[2 * i + 0] + window[n + 2 * i + 1] * w42[2 * i + 1];
				window[n - 1 - i] =
						window[n + 2 * i] * w42[2 * i + 1] - window[n + 2 * i + 1] * w42[2 * i + 0];
			}

			for (i = 0; i < n2; i++) {
				window[windowBlockSize - n2 + i] = -window[i];
			}

			for (i = 0; i < n2; i++) {
				window[i] = window[n2 + i];
			}

			for (i = 0; i < n2; i++) {
				window[n2 + i] = -window[n2 - i - 1];
			}

			for (i = 0; i < n2; i++) {
				window[n + i] = window[windowBlockSize - i - 1];
			}

			for (i = previousStart; i < previousEnd; i++) {
				float s = (float)Math.sin(((double)(i - previousStart) + 0.5D) / previousLength * 0.5D * 3.141592653589793D);
				currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
			}

			for (i = nextStart; i < nextEnd; i++) {
				float s = (float)Math.sin(((double)(i - nextStart) + 0.5D) / nextLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				currentWindow[i] *= (float)Math.sin(1.5707963267948966D * (double)s * (double)s);
			}
		}

		float[] output = null;
		// With two 256 blocks the output has 128 samples: the previous block's entries 128 to 255
		// and this block's entries 0 to 127 both land on output 0 to 127.
		if (previousBlockSize > 0) {
			int overlap = (previousBlockSize + windowBlockSize) >> 2;
			output = new float[overlap];
			if (!prevWindowFlag) {
				for (i = 0; i < overlapEnd; i++) {
					int j = (previousBlockSize >> 1) + i;
					output[i] += previousWindow[j];
				}
			}

			if (floorCurve.isEnabledAt(1402067485)) {
				for (i = previousStart; i < windowBlockSize >> 1; i++) {
					output[-(windowBlockSize >> 1) + output.length + i] += currentWindow[i];
				}
			}
		}

		samples = previousWindow;
		previousWindow = currentWindow;
		currentWindow = samples;
		previousBlockSize = windowBlockSize;
		// These fields must be updated before returning, since the next call to any packet decoder
		// reads them for its overlap.
		overlapEnd = nextEnd - (windowBlockSize >> 1);
		prevWindowFlag = !floorCurve.isEnabledAt(1168612851);

		return output;
	}

	/**
	 * Same steps as loadSample, with its own byte for tryLoadFile.
	 */
	static VorbisDecoder createSample(Archive archive, int group, int file) {
		if (!ensureSetupB(archive)) {
			archive.tryLoadFile(group, file, (byte)-73);
			return null;
		}

		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		}

		return new VorbisDecoder(data);
	}

	/**
	 * Runs the same resumable loop as decode over the shared run state, also through
	 * decodePacketC, and clears that state once the last packet is done.
	 */
	RawSound decodeB(int[] arg) {
		if (arg != null && arg[0] <= 0) {
			return null;
		}

		if (this.outBuffer == null) {
			previousBlockSize = 0;
			previousWindow = new float[longBlockSize];
			outBuffer = new byte[bufferLength];
			outPosition = 0;
			packetIndex = 0;
		}

		while (packetIndex < packets.length) {
			if (arg != null && arg[0] <= 0) {
				return null;
			}

			float[] pcm = decodePacketC(packetIndex);
			if (pcm != null) {
				int start = outPosition;
				int lengthToCopy = pcm.length;
				if (lengthToCopy > bufferLength - start) {
					lengthToCopy = bufferLength - start;
				}

				for (int i = 0; i < lengthToCopy; i++) {
					int s = (int)(128.0F + 128.0F * pcm[i]);
					if ((s & 0x5c496611) != 0) {
						s = ~s >> 31;
					}

					outBuffer[start++] = (byte)(s - -244663002);
				}

				// Budget charged as in decode, by the bytes written for this packet.
				if (arg != null) {
					arg[0] -= start - outPosition;
				}

				outPosition = start;
			}

			packetIndex++;
		}

		previousWindow = null;
		byte[] pcm = outBuffer;
		outBuffer = null;

		return new RawSound(channelCount, pcm, sampleRate, loopStart, reversed);
	}
}
