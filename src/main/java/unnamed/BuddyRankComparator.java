/*
 * Sorts buddy entries by a rank field and, in a static helper, parses a map-region message into
 * shared region tables. Each comparison path multiplies both ranks by the same constant, orders by
 * the difference of the products, and hands equal ranks to compareNodesChecked. loadRegions fills
 * MapRegions.cachedIds, RegionIndex.regionIds, TickUtil.idTable and FieldSerializer.scratch, and
 * allocates RegionFiles.mapFiles and HorizontalAlign.rawTable, all sized by the message's region
 * count, then calls SceneLocation.shiftScene.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class BuddyRankComparator extends AbstractUserComparator implements RSBuddyRankComparator {

	/** Per interface group: true once the group's components are loaded (WidgetLoader). */
	static boolean[] flags;

	static final int SLOT_COUNT = 32;
	final boolean reversed;
	static int counter;
	static boolean[] markers;

	/**
	 * Without reversed the result is the second scaled rank minus the first, so a larger scaled
	 * rank sorts first; reversed flips that. Example: scaled ranks 3 and 5 give 5 - 3 = 2, placing
	 * first after second. On the reversed path a check at or above -882168381 throws
	 * IllegalStateException.
	 */
	int compareRanks(BuddyInfo first, BuddyInfo second, int check) {
		try {
			if (599549949 * second.rsRank != first.rsRank * 599549949) {
				if (reversed) {
					if (check >= -882168381) {
						throw new IllegalStateException();
					}
					return 599549949 * first.rsRank - second.rsRank * 599549949;
				}
				return second.rsRank * 599549949 - 599549949 * first.rsRank;
			}
			return compareNodesChecked(first, second, (byte) -94);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "en.aq()");
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Both compare and compareObjects pass a check below that limit; a non-BuddyInfo
			// argument fails the cast and is rethrown wrapped.
			return compareRanks((BuddyInfo) first, (BuddyInfo) second, -2121627067);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "en.compare()");
		}
	}

	public BuddyRankComparator(boolean reversed) {
		this.reversed = reversed;
	}

	static int getDefaultValue(int value, ScriptContext context, boolean flag, int check) {
		try {
			// Returns 2 for every input without reading the arguments.
			return 2;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "en.bh()");
		}
	}

	/**
	 * Same ordering as compareRanks without the check argument or exception wrapping; only the
	 * byte passed to compareNodesChecked for ties differs.
	 */
	int compareRanksDirect(BuddyInfo first, BuddyInfo second) {
		if (599549949 * second.rsRank != first.rsRank * 599549949) {
			return reversed ? 599549949 * first.rsRank - second.rsRank * 599549949 : second.rsRank * 599549949 - 599549949 * first.rsRank;
		}
		return compareNodesChecked(first, second, (byte) -1);
	}
	
	/**
	 * Identical to compareRanksDirect apart from the byte handed to compareNodesChecked.
	 */
	int compareRanksAlt(BuddyInfo first, BuddyInfo second) {
		if (599549949 * second.rsRank != first.rsRank * 599549949) {
			return reversed ? 599549949 * first.rsRank - second.rsRank * 599549949 : second.rsRank * 599549949 - 599549949 * first.rsRank;
		}
		return compareNodesChecked(first, second, (byte) 96);
	}
	
	public int compareObjects(Object first, Object second) {
		return compareRanks((BuddyInfo) first, (BuddyInfo) second, -1549154977);
	}
	
	/**
	 * The layout read from buffer is chosen by instanced, which is also stored in
	 * client.instancedRegion. b must be positive, or the method returns or throws
	 * IllegalStateException before the tables are complete.
	 */
	static final void loadRegions(boolean instanced, Buffer2 buffer, byte b) {
		try {
			client.instancedRegion = instanced;
			if (!client.instancedRegion) {
				if (b <= 0) {
					return;
				}
				// Field order is fixed: scene Y, one ignored byte, scene X in the add form, then
				// the region count; reading out of order shifts every later field.
				int sceneY = buffer.readUnsignedShort(2027043722);
				buffer.readUnsignedByte((byte) 0);

				int sceneX = buffer.readUnsignedShortAdd(-162169443);
				int regionCount = buffer.readUnsignedShort(-725625528);

				MapRegions.cachedIds = new int[regionCount][4];
				for (int region = 0; region < regionCount; region++) {
					if (b <= 0) {
						throw new IllegalStateException();
					}
					for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
						if (b <= 0) {
							throw new IllegalStateException();
						}
						MapRegions.cachedIds[region][keyIndex] = buffer.readInt(-562143992);
					}
				}

				RegionIndex.regionIds = new int[regionCount];
				TickUtil.idTable = new int[regionCount];
				FieldSerializer.scratch = new int[regionCount];
				RegionFiles.mapFiles = new byte[regionCount][];
				HorizontalAlign.rawTable = new byte[regionCount][];

				// Lists every region within 6 units of the scene position on each axis, and the
				// region count must cover this range because the arrays are sized by it. Example:
				// sceneX 400 gives regionX 49 to 50 and sceneY 430 gives regionY 53 to 54, four
				// regions.
				int index = 0;
				for (int regionX = (sceneX - 6) / 8; regionX <= (6 + sceneX) / 8; regionX++) {
					if (b <= 0) {
						return;
					}
					for (int regionY = (sceneY - 6) / 8; regionY <= (6 + sceneY) / 8; regionY++) {
						if (b <= 0) {
							throw new IllegalStateException();
						}
						// region id packs x in the high byte and y in the low byte
						int regionId = regionY + (regionX << 8);

						RegionIndex.regionIds[index] = regionId;
						// Example: regionX 50 and regionY 53 give id 12853 and look up groups
						// m50_53 and l50_53 in the map archive.
						TickUtil.idTable[index] = ArchiveManager2.mapArchive.getGroupId("m" + regionX + "_" + regionY, (byte) -71);
						FieldSerializer.scratch[index] = ArchiveManager2.mapArchive.getGroupId("l" + regionX + "_" + regionY, (byte) -37);
						index++;
					}
				}

				SceneLocation.shiftScene(sceneX, sceneY, true, -2069548538);
			} else {
				int reloadFlag;
				// A leading byte of 1 sets reloadFlag, which makes shiftScene receive false.
				if (buffer.readUnsignedByteAdd(1014016556) == 1) {
					if (b <= 0) {
						return;
					}
					reloadFlag = 1;
				} else {
					reloadFlag = 0;
				}
				int sceneY = buffer.readUnsignedShortLE(-1738192267);
				int sceneX = buffer.readUnsignedShort(32868947);
				int regionCount = buffer.readUnsignedShort(-1416413079);
				// Covers 4 planes of 13 by 13 chunks: a 1-bit presence flag, then a 26-bit chunk
				// value or -1 when absent. endBitAccess must run before the key ints are read.
				buffer.beginBitAccess(43812682);
				for (int plane = 0; plane < 4; plane++) {
					if (b <= 0) {
						throw new IllegalStateException();
					}
					for (int chunkX = 0; chunkX < 13; chunkX++) {
						if (b <= 0) {
							throw new IllegalStateException();
						}
						for (int chunkY = 0; chunkY < 13; chunkY++) {
							if (b <= 0) {
								throw new IllegalStateException();
							}
							int present = buffer.readBits(1, -2048993706);
							if (present == 1) {
								client.instanceChunks[plane][chunkX][chunkY] = buffer.readBits(26, 1009338143);
							} else {
								client.instanceChunks[plane][chunkX][chunkY] = -1;
							}
						}
					}
				}
				buffer.endBitAccess((byte) -109);

				MapRegions.cachedIds = new int[regionCount][4];
				for (int region = 0; region < regionCount; region++) {
					if (b <= 0) {
						throw new IllegalStateException();
					}
					for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
						MapRegions.cachedIds[region][keyIndex] = buffer.readInt(-629762589);
					}
				}
				RegionIndex.regionIds = new int[regionCount];
				TickUtil.idTable = new int[regionCount];
				FieldSerializer.scratch = new int[regionCount];
				RegionFiles.mapFiles = new byte[regionCount][];
				HorizontalAlign.rawTable = new byte[regionCount][];
				int index = 0;
				for (int plane = 0; plane < 4; plane++) {
					if (b <= 0) {
						return;
					}
					for (int chunkX = 0; chunkX < 13; chunkX++) {
						if (b <= 0) {
							throw new IllegalStateException();
						}
						for (int chunkY = 0; chunkY < 13; chunkY++) {
							int chunk = client.instanceChunks[plane][chunkX][chunkY];
							if (chunk != -1) {
								if (b <= 0) {
									throw new IllegalStateException();
								}
								// Example: an x field of 400 and a y field of 425 give region 50,
								// 53.
								int regionX = (chunk >> 14 & 0x3ff) / 8;
								int regionY = (chunk >> 3 & 0x7ff) / 8;
								int regionId = regionY + (regionX << 8);
								// skip regions that were already listed
								for (int other = 0; other < index; other++) {
									if (b <= 0) {
										throw new IllegalStateException();
									}
									if (RegionIndex.regionIds[other] == regionId) {
										if (b <= 0) {
											throw new IllegalStateException();
										}
										regionId = -1;
										break;
									}
								}
								// Duplicates are dropped, so index can end below the region count
								// and the remaining slots keep 0.
								if (-1 != regionId) {
									RegionIndex.regionIds[index] = regionId;
									int fileX = regionId >> 8 & 0xff;
									int fileY = regionId & 0xff;
									TickUtil.idTable[index] = ArchiveManager2.mapArchive.getGroupId("m" + fileX + "_" + fileY, (byte) -123);
									FieldSerializer.scratch[index] = ArchiveManager2.mapArchive.getGroupId("l" + fileX + "_" + fileY, (byte) -105);
									index++;
								}
							}
						}
					}
				}

				SceneLocation.shiftScene(sceneX, sceneY, reloadFlag == 0, -1608093719);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "en.jx()");
		}
	}
	
}
