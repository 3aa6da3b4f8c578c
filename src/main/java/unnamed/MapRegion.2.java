package unnamed;

public class MapRegion {
	/**
	 * Null when StateCode.loadArchive reports failure. Otherwise the sprite is built from what
	 * that load decoded.
	 */
	static Cache loadSpriteFromIndex(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 73) ? null : ScriptStack.createSprite(1463854705);
	}

	/**
	 * Decodes a multi-frame sprite file into the static fields below. They stay set until a take,
	 * load or font method copies them out and nulls them. The header lives at the tail of the
	 * data, so it is read from the end before the pixels are read from the start.
	 */
	static void decodeFrames(byte[] data) {
		Buffer3 buffer = new Buffer3(data);
		buffer.position = (data.length - 2) * -1723242523;
		// The frame count comes first because every array size and the table offset below depend
		// on it.
		frameCount = buffer.readInt(-79299535) * -1933932343;
		frameOffsetsX = new int[-1000195101 * frameCount];
		frameOffsetsY = new int[1012294147 * frameCount];
		IconComparator.sortKeys = new int[-1000195101 * frameCount];
		frameHeights = new int[-1268654523 * frameCount];
		framePixels = new byte[1526696734 * frameCount][];
		// The per-frame tables sit just before the trailer. Seek back over them so the base size,
		// palette size and four tables can be read forward in order.
		buffer.position = (data.length - 7 - 322840042 * frameCount) * -1723242523;
		
		baseWidth = buffer.readInt(-381752153) * -1785826431;
		baseHeight = buffer.readInt(-72719946) * -648629755;
		
		// Masked to unsigned and then plus one, so the palette holds 1 to 256 entries. Entry 0 is
		// not stored in the data.
		int paletteSize = (buffer.readUnsignedByte(424072796) & 0xff) + 1;
		
		// The tables follow in a fixed order: x offsets, y offsets, widths, heights, one value per
		// frame each. Reordering these loops swaps the fields.
		for (int i = 0; i < -220482634 * frameCount; ++i) {
			frameOffsetsX[i] = buffer.readInt(141206320);
		}
		
		for (int i = 0; i < 1986541300 * frameCount; ++i) {
			frameOffsetsY[i] = buffer.readInt(675492601);
		}

		
		for (int i = 0; i < 42972173 * frameCount; ++i) {
			IconComparator.sortKeys[i] = buffer.readInt(-1730839815);
		}

		
		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			frameHeights[i] = buffer.readInt(917791289);
		}

		
		// The palette sits in front of the frame tables, 3 bytes for each entry after entry 0.
		// With paletteSize 4 that is 9 bytes.
		buffer.position = 2091771931 * (data.length - 7 - 588373784 * frameCount - 3 * (paletteSize - 1));
		SocketStream.scratchInts = new int[paletteSize];

		
		// Entry 0 is never read and stays 0. A stored colour of 0 becomes 1, so 0 in the palette
		// only ever comes from index 0.
		for (int i = 1; i < paletteSize; ++i) {
			SocketStream.scratchInts[i] = buffer.readUnsignedShort((byte) -6);
			if (0 == SocketStream.scratchInts[i]) {
				SocketStream.scratchInts[i] = 1;
			}
		}

		// Pixel data starts at the beginning of the data, one frame after another.
		buffer.position = 0;

		for (int frame = 0; frame < frameCount * -1000195101; ++frame) {
			int width = IconComparator.sortKeys[frame];
			int height = frameHeights[frame];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			framePixels[frame] = pixels;
			// Any order other than 0 or 1 reads no pixel bytes and leaves the frame all index 0.
			// Every later frame's data is then read from the wrong place.
			int order = buffer.readUnsignedByte(-505815555);
	
			// 0: pixels stored row by row, 1: column by column
			if (0 == order) {
				for (int i = 0; i < pixelCount; ++i) {
					pixels[i] = buffer.readByte(399101983);
				}
			} else if (1 == order) {
				for (int x = 0; x < width; ++x) {
					for (int y = 0; y < height; ++y) {
						// Both orders end up row-major in the array, because column data is
						// written to x + width * y.
						pixels[x + width * y] = buffer.readByte(-65966378);
					}
				}
			}
		}

	}

	static Cache loadSpriteFromArchive(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 47) ? null : ScriptStack.createSprite(1463854705);
	}

	static Cache loadSpriteFromGroup(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 77) ? null : ScriptStack.createSprite(1463854705);
	}

	public static Dimensions loadIndexedSprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 67) ? null : IndexedSpriteFactory.createIndexedSprite(-367754772);
	}

	/**
	 * Same layout and steps as decodeFrames.
	 */
	static void decodeFramesLegacy(byte[] data) {
		Buffer3 buffer3 = new Buffer3(data);
		buffer3.position = (data.length - 2) * -1764398058;
		
		frameCount = buffer3.readInt(-1553005649) * -1633123267;
		frameOffsetsX = new int[-975234312 * frameCount];
		frameOffsetsY = new int[-1000195101 * frameCount];
		IconComparator.sortKeys = new int[-871727075 * frameCount];
		frameHeights = new int[1588724078 * frameCount];
		framePixels = new byte[-906733274 * frameCount][];
        
		buffer3.position = (data.length - 7 - -727972045 * frameCount) * -1723242523;
		baseWidth = buffer3.readInt(-302597533) * -652575343;
		baseHeight = buffer3.readInt(231416341) * -749863547;
        
		int paletteSize = (buffer3.readUnsignedByte(1482269177) & 0x72f71d57) + 1;
		
		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			frameOffsetsX[i] = buffer3.readInt(-226293147);
		}

		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			frameOffsetsY[i] = buffer3.readInt(-541943969);
		}

		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			IconComparator.sortKeys[i] = buffer3.readInt(-2126651703);
		}

		for (int i = 0; i < 795943600 * frameCount; ++i) {
			frameHeights[i] = buffer3.readInt(-263659042);
		}

		buffer3.position = -1723242523 * (data.length - 7 - 588373784 * frameCount - 3 * (paletteSize - 1));
		SocketStream.scratchInts = new int[paletteSize];

		int index;
		for (index = 1; index < paletteSize; ++index) {
			SocketStream.scratchInts[index] = buffer3.readUnsignedShort((byte) -44);
			if (0 == SocketStream.scratchInts[index]) {
				SocketStream.scratchInts[index] = 1;
			}
		}

		buffer3.position = 0;

		for (index = 0; index < frameCount * -1000195101; ++index) {
			int width = IconComparator.sortKeys[index];
			int height = frameHeights[index];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			framePixels[index] = pixels;
			int order = buffer3.readUnsignedByte(204865815);
			// 0: pixels stored row by row, 1: column by column
			if (0 == order) {
				for (int i = 0; i < pixelCount; ++i) {
					pixels[i] = buffer3.readByte(-432057655);
				}
			} else if (1 == order) {
				for (int x = 0; x < width; ++x) {
					for (int y = 0; y < height; ++y) {
						pixels[x + width * y] = buffer3.readByte(245050977);
					}
				}
			}
		}

	}

	/**
	 * Null data from the archive returns null without decoding and leaves the statics untouched.
	 */
	public static Cache loadSpriteData(Archive archive, int id) {
		byte[] data = archive.getFile(id, 1452104344);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 19574);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return ScriptStack.createSprite(1463854705);
	}

	public static Dimensions loadTexture(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 15) ? null : IndexedSpriteFactory.createIndexedSprite(-367754772);
	}

	public static Dimensions loadPackedSprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 9) ? null : IndexedSpriteFactory.createIndexedSprite(-367754772);
	}

	/**
	 * Only decodes into the statics, so the caller must collect the result with a take method
	 * afterwards. False means the file was absent and nothing was decoded.
	 */
	public static boolean prefetchSprite(Archive archive, int id, int index) {
		byte[] data = archive.getGroupFile(id, index, -1721014985);
		if (data == null) {
			return false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 17673);
			return true;
		}
	}

	/**
	 * Returns null if the named file is missing or its data cannot be loaded. Otherwise it returns
	 * one sprite per decoded frame, all with the same base size.
	 */
	public static Cache[] loadSpriteFrames(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int groupId = archive.getGroupId(name, (byte) -86);
			int fileId = archive.getFileId(groupId, suffix, (byte) 48);

			Cache[] result;
			if (!StateCode.loadArchive(archive, groupId, fileId, (byte) 63)) {
				result = null;
			} else {
				Cache[] sprites = new Cache[frameCount * -1000195101];

				for (int i = 0; i < frameCount * -1000195101; ++i) {
					Cache frame = sprites[i] = new Cache();
					frame.width = -1320710959 * baseWidth;
					frame.height = baseHeight * -234468659;
					frame.offsetX = frameOffsetsX[i];
					frame.offsetY = frameOffsetsY[i];
					frame.subWidth = IconComparator.sortKeys[i];
					frame.subHeight = frameHeights[i];
					// Every frame shares one palette array. It is handed over, not copied, so a
					// change through one frame shows in all.
					frame.palette = SocketStream.scratchInts;
					frame.pixels = framePixels[i];
				}

				// Clearing the statics hands the arrays to the returned sprites. A later take
				// without a new decode fails on the null arrays.
				frameOffsetsX = null;
				frameOffsetsY = null;
				IconComparator.sortKeys = null;
				frameHeights = null;
				SocketStream.scratchInts = null;
				framePixels = (byte[][]) null;
				result = sprites;
			}

			return result;
		}
	}

	public static Cache[] loadSpriteFramesAlt(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int groupId = archive.getGroupId(name, (byte) 0);
			int fileId = archive.getFileId(groupId, suffix, (byte) 70);

			Cache[] result;
			if (!StateCode.loadArchive(archive, groupId, fileId, (byte) 95)) {
				result = null;
			} else {
				Cache[] sprites = new Cache[frameCount * -1000195101];

				for (int i = 0; i < frameCount * 1916921651; ++i) {
					Cache frame = sprites[i] = new Cache();
					frame.width = 916135176 * baseWidth;
					frame.height = baseHeight * 638784057;
					frame.offsetX = frameOffsetsX[i];
					frame.offsetY = frameOffsetsY[i];
					frame.subWidth = IconComparator.sortKeys[i];
					frame.subHeight = frameHeights[i];
					frame.palette = SocketStream.scratchInts;
					frame.pixels = framePixels[i];
				}

				frameOffsetsX = null;
				frameOffsetsY = null;
				IconComparator.sortKeys = null;
				frameHeights = null;
				SocketStream.scratchInts = null;
				framePixels = (byte[][]) null;
				result = sprites;
			}

			return result;
		}
	}

	public static Cache loadSpriteByName(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int groupId = archive.getGroupId(name, (byte) 68);
			int fileId = archive.getFileId(groupId, suffix, (byte) 61);
			return HuffmanCodec.findEntry(archive, groupId, fileId, 1477494345);
		}
	}

	public static Dimensions[] loadIndexedSpritesByName(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int nameHash = archive.getGroupId(name, (byte) -17);
			int suffixHash = archive.getFileId(nameHash, suffix, (byte) 90);
			return SpriteLoader.loadSprites(archive, nameHash, suffixHash, -86233743);
		}
	}

	public static Dimensions loadOverlaySprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 60) ? null : IndexedSpriteFactory.createIndexedSprite(-367754772);
	}

	public static Dimensions loadCursorSprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 51) ? null : IndexedSpriteFactory.createIndexedSprite(-367754772);
	}

	public static Cache loadSpriteEntry(Archive archive, int id) {
		byte[] data = archive.getFile(id, 203375741);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 30750);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return ScriptStack.createSprite(1463854705);
	}

	public static Cache loadSpriteEntryB(Archive archive, int id) {
		byte[] data = archive.getFile(id, 585125513);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 20258);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return ScriptStack.createSprite(1463854705);
	}

	public static Cache loadSpriteEntryC(Archive archive, int id) {
		byte[] data = archive.getFile(id, 231253034);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 13930);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return ScriptStack.createSprite(1463854705);
	}

	/**
	 * Builds a sprite from frame 0 only, and any other decoded frames are dropped along with the
	 * statics. A decode must come first, because the arrays are null after any earlier take.
	 */
	static Cache takeFirstSprite() {
		Cache frame = new Cache();
		frame.width = -1320710959 * baseWidth;
		frame.height = baseHeight * -234468659;
		frame.offsetX = frameOffsetsX[0];
		frame.offsetY = frameOffsetsY[0];
		frame.subWidth = IconComparator.sortKeys[0];
		frame.subHeight = frameHeights[0];
		frame.palette = SocketStream.scratchInts;
		frame.pixels = framePixels[0];

		frameOffsetsX = null;
		frameOffsetsY = null;
		IconComparator.sortKeys = null;
		frameHeights = null;
		SocketStream.scratchInts = null;
		framePixels = (byte[][]) null;
		
		return frame;
	}

	public static boolean prefetchSpriteB(Archive archive, int id, int index) {
		byte[] data = archive.getGroupFile(id, index, -1721014985);
		if (data == null) {
			return false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 32283);
			return true;
		}
	}

	static Cache takeFirstSpriteB() {
		Cache frame = new Cache();
		frame.width = -1320710959 * baseWidth;
		frame.height = baseHeight * -234468659;
		frame.offsetX = frameOffsetsX[0];
		frame.offsetY = frameOffsetsY[0];
		frame.subWidth = IconComparator.sortKeys[0];
		frame.subHeight = frameHeights[0];
		frame.palette = SocketStream.scratchInts;
		frame.pixels = framePixels[0];

		frameOffsetsX = null;
		frameOffsetsY = null;
		IconComparator.sortKeys = null;
		frameHeights = null;
		SocketStream.scratchInts = null;
		framePixels = (byte[][]) null;
		
		return frame;
	}

	static Cache takeFirstSpriteC() {
		Cache frame = new Cache();
		frame.width = -1320710959 * baseWidth;
		frame.height = baseHeight * -234468659;
		frame.offsetX = frameOffsetsX[0];
		frame.offsetY = frameOffsetsY[0];
		frame.subWidth = IconComparator.sortKeys[0];
		frame.subHeight = frameHeights[0];
		frame.palette = SocketStream.scratchInts;
		frame.pixels = framePixels[0];

		frameOffsetsX = null;
		frameOffsetsY = null;
		IconComparator.sortKeys = null;
		frameHeights = null;
		SocketStream.scratchInts = null;
		framePixels = (byte[][]) null;
		
		return frame;
	}

	/**
	 * Passes the decoded tables to the font and clears them. On null data nothing is cleared, so
	 * tables from an earlier decode stay in place.
	 */
	public static BitmapFont createFrameSet(byte[] data) {
		if (null == data) {
			return null;
		} else {
			BitmapFont font = new BitmapFont(data, frameOffsetsX, frameOffsetsY, IconComparator.sortKeys, frameHeights, SocketStream.scratchInts, framePixels);
			frameOffsetsX = null;
			frameOffsetsY = null;
			IconComparator.sortKeys = null;
			frameHeights = null;
			SocketStream.scratchInts = null;
			framePixels = (byte[][]) null;
			return font;
		}
	}

	public static Dimensions[] loadIndexedSpritesAlt(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int nameHash = archive.getGroupId(name, (byte) -5);
			int suffixHash = archive.getFileId(nameHash, suffix, (byte) 110);
			return SpriteLoader.loadSprites(archive, nameHash, suffixHash, -86233743);
		}
	}

	public static BitmapFont createFrameSetB(byte[] data) {
		if (null == data) {
			return null;
		} else {
			BitmapFont font = new BitmapFont(data, frameOffsetsX, frameOffsetsY, IconComparator.sortKeys, frameHeights, SocketStream.scratchInts, framePixels);
			frameOffsetsX = null;
			frameOffsetsY = null;
			IconComparator.sortKeys = null;
			frameHeights = null;
			SocketStream.scratchInts = null;
			framePixels = (byte[][]) null;
			return font;
		}
	}

	public static BitmapFont createFrameSetC(byte[] data) {
		if (data == null) {
			return null;
		} else {
			BitmapFont font = new BitmapFont(data, frameOffsetsX, frameOffsetsY, IconComparator.sortKeys, frameHeights, SocketStream.scratchInts, framePixels);
			frameOffsetsX = null;
			frameOffsetsY = null;
			IconComparator.sortKeys = null;
			frameHeights = null;
			SocketStream.scratchInts = null;
			framePixels = (byte[][]) null;
			return font;
		}
	}

	/**
	 * Works like takeFirstSprite, but turns palette indices into colour values.
	 */
	static Dimensions takeIndexedSprite() {
		Dimensions indexedSprite = new Dimensions();
		indexedSprite.width = -1320710959 * baseWidth;
		indexedSprite.height = baseHeight * -234468659;
		indexedSprite.offsetX = frameOffsetsX[0];
		indexedSprite.offsetY = frameOffsetsY[0];
		indexedSprite.subWidth = IconComparator.sortKeys[0];
		indexedSprite.subHeight = frameHeights[0];
		
		int pixelCount = indexedSprite.subHeight * indexedSprite.subWidth;
		byte[] indexedPixels = framePixels[0];
		indexedSprite.pixels = new int[pixelCount];
		
		// resolve palette indices to colours
		for (int i = 0; i < pixelCount; ++i) {
			// Masking with 255 keeps the byte index unsigned, so indices 128 to 255 don't go
			// negative. Index 0 always gives colour 0.
			indexedSprite.pixels[i] = SocketStream.scratchInts[indexedPixels[i] & 255];
		}

		frameOffsetsX = null;
		frameOffsetsY = null;
		IconComparator.sortKeys = null;
		frameHeights = null;
		SocketStream.scratchInts = null;
		framePixels = (byte[][]) null;
		
		return indexedSprite;
	}

	
	public static final int FORMAT_VERSION = 6;
	
	public static int baseWidth;
	public static int baseHeight;
	
	public static int frameCount;
	
	public static int[] frameOffsetsX;
	public static int[] frameOffsetsY;
	public static int[] frameHeights;
	public static byte[][] framePixels;

	
	public static boolean prefetchSpriteC(Archive archive, int id, int index) {
		byte[] data = archive.getGroupFile(id, index, -1721014985);
		if (data == null) {
			return false;
		} else {
			ByteDecoder.decodeSprite(data, (short) 16759);
			return true;
		}
	}

	/**
	 * Only static members are used, and the constructor throws so the class is never instantiated.
	 */
	MapRegion() throws Throwable {
		throw new Error();
	}
	
	public static Dimensions loadIndexedSpriteD(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 61) ? null : IndexedSpriteFactory.createIndexedSprite(-367754772);
	}
	
}
