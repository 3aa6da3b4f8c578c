/*
 * Decodes one world map area record and keeps its bounds in region units. The decode methods read
 * the base fields from a header buffer. From a second buffer they then read a byte-counted set of
 * region data, a byte-counted set of chunk data and a byte-counted list of positioned entries.
 * Items whose decoding throws IllegalStateException are dropped, and decoding goes on with the
 * next one. prepareLayers, setPlane and finishLayout then widen or reset the bounds through
 * includeRegion, so they depend on the sets being decoded first. floorLog2 and loadCachedSprite
 * are static helpers that share no state with the area.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class WorldMapArea3 extends WorldMapArea2 implements RSWorldMapAreaData {

	/**
	 * Chunk data from the second counted set; null until a decode method runs.
	 */
	HashSet regionLabels;

	/**
	 * Entries from the trailing list; every entry reader replaces this with a fresh LinkedList.
	 */
	List regionEntries;

	/**
	 * Region data from the first counted set; being a HashSet, it does not keep the decode order.
	 */
	HashSet regionIcons;

	/**
	 * header supplies only the base fields. Every count and item comes from buffer in the fixed
	 * order regions, chunks, entries, and that order must match the encoded layout.
	 */
	void decodeAreaData(Buffer2 header, Buffer2 buffer, int id, boolean includeHidden) {
		this.decodeBase(header, id, (byte) 4);
		int iconCount = buffer.readUnsignedByte(678188727);
		// The count is an unsigned byte, so there are at most 255 items; it only sizes the set,
		// and items that fail to decode leave the set smaller.
		this.regionIcons = new HashSet(iconCount);

		for (int i = 0; i < iconCount; ++i) {
			WorldMapData icon = new WorldMapData();
			try {
				icon.readHeaderBase(buffer, (byte) 8);
			} catch (IllegalStateException e) {
				// A failed item is skipped rather than aborting the whole area; nothing here
				// rewinds the buffer after the failed decode.
				continue;
			}

			this.regionIcons.add(icon);
		}

		int labelCount = buffer.readUnsignedByte(-2048920115);
		this.regionLabels = new HashSet(labelCount);

		for (int index = 0; index < labelCount; ++index) {
			WorldMapData2 label = new WorldMapData2();
			try {
				label.decode(buffer, (byte) -43);
			} catch (IllegalStateException e) {
				continue;
			}

			this.regionLabels.add(label);
		}

		this.readEntryList(buffer, includeHidden, -1741147482);
	}

	/**
	 * Reads the same entry layout and applies the same hidden filter as readEntryList.
	 */
	void readLinkedEntries(Buffer2 buffer, boolean includeHidden) {
		this.regionEntries = new LinkedList();
		int count = buffer.readUnsignedByte(211256736);

		for (int i = 0; i < count; ++i) {
			int entryId = buffer.readInt((byte) -60);
			WorldCoordinate coordinate = new WorldCoordinate(buffer.readInt(-205010655));
			boolean hidden = buffer.readByte(1055583841) == 1;
			if (includeHidden || !hidden) {
				this.regionEntries.add(new WorldMapIcon3(null, coordinate, entryId, null));
			}
		}

	}

	/**
	 * Decodes the same layout as decodeAreaData, but rethrows any runtime failure wrapped under
	 * this method's tag.
	 */
	void decodeAreaDataChecked(Buffer2 header, Buffer2 buffer, int id, boolean includeHidden, byte guard) {
		try {
			this.decodeBase(header, id, (byte) 63);
			int iconCount = buffer.readUnsignedByte(-271653470);
			this.regionIcons = new HashSet(iconCount);

			for (int i = 0; i < iconCount; ++i) {
				if (guard <= 33) {
					return;
				}

				WorldMapData icon = new WorldMapData();

				try {
					icon.readHeaderBase(buffer, (byte) -97);
				} catch (IllegalStateException e) {
					continue;
				}

				this.regionIcons.add(icon);
			}

			int labelCount = buffer.readUnsignedByte(-32682448);
			this.regionLabels = new HashSet(labelCount);

			for (int index = 0; index < labelCount; ++index) {
				if (guard <= 33) {
					throw new IllegalStateException();
				}

				WorldMapData2 label = new WorldMapData2();

				try {
					label.decode(buffer, (byte) -85);
				} catch (IllegalStateException e) {
					continue;
				}

				this.regionLabels.add(label);
			}

			this.readEntryList(buffer, includeHidden, -1880896362);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ki.cp(" + ')');
		}
	}

	WorldMapArea3() {
	}

	/**
	 * Widens the area's region bounds so they take in every region that has data in regionIcons:
	 * the renderer sizes its grid from the bounds and places those regions in it.
	 */
	void prepareLayers(int guard) {
		for (Object item : this.regionIcons) {
			WorldMapData region = (WorldMapData) item;
			this.includeRegion(region.sizeX * 1295108297, region.locationCount * -1351980941);
		}
	}

	/**
	 * Widens the bounds the same way for every region that has chunk data in regionLabels, as
	 * MapRegion.loadRegions matches chunks to regions.
	 */
	void setPlane(byte guard) {
		for (Object item : this.regionLabels) {
			WorldMapData2 chunk = (WorldMapData2) item;
			this.includeRegion(chunk.getTileWidth((short) 16630), chunk.getLocationCount(-374771233));
		}
	}

	/**
	 * Leaves an area that no section or region widened with the one region of its origin, so the
	 * renderer's grid is never empty or negative in size.
	 */
	void finishLayout(byte guard) {
		if (this.getMinX((short) 0) > this.getMaxX((byte) 0) || this.getMinY(0) > this.getMaxY((byte) 0)) {
			int regionX = this.origin.tileX * 1359676603 >> 6;
			int regionY = this.origin.tileY * 831568535 >> 6;
			this.lowX = regionX * -395030141;
			this.highX = regionX * 158734191;
			this.lowY = regionY * 138575553;
			this.highY = regionY * 846248925;
		}
	}

	/** Lowers a minimum or raises a maximum bound so the region lies inside. */
	void includeRegion(int regionX, int regionY) {
		if (regionX < this.getMinX((short) 0)) {
			this.lowX = regionX * -395030141;
		}
		if (regionX > this.getMaxX((byte) 0)) {
			this.highX = regionX * 158734191;
		}
		if (regionY < this.getMinY(0)) {
			this.lowY = regionY * 138575553;
		}
		if (regionY > this.getMaxY((byte) 0)) {
			this.highY = regionY * 846248925;
		}
	}

	/**
	 * Decodes the same layout as decodeAreaData.
	 */
	void decodeAreaDataBasic(Buffer2 header, Buffer2 buffer, int id, boolean includeHidden) {
		this.decodeBase(header, id, (byte) -95);
		int iconCount = buffer.readUnsignedByte(-1170680854);
		this.regionIcons = new HashSet(iconCount);

		for (int i = 0; i < iconCount; ++i) {
			WorldMapData icon = new WorldMapData();

			try {
				icon.readHeaderBase(buffer, (byte) -36);
			} catch (IllegalStateException e) {
				continue;
			}

			this.regionIcons.add(icon);
		}

		int labelCount = buffer.readUnsignedByte(-715322858);
		this.regionLabels = new HashSet(labelCount);

		for (int index = 0; index < labelCount; ++index) {
			WorldMapData2 label = new WorldMapData2();

			try {
				label.decode(buffer, (byte) -92);
			} catch (IllegalStateException e) {
				continue;
			}

			this.regionLabels.add(label);
		}

		this.readEntryList(buffer, includeHidden, -1501396024);
	}

	/**
	 * Reads entries the same way as readEntryList, without its guard checks or exception wrapping.
	 */
	void readEntriesPlain(Buffer2 buffer, boolean includeHidden) {
		this.regionEntries = new LinkedList();
		int count = buffer.readUnsignedByte(-1244736726);

		for (int i = 0; i < count; ++i) {
			int entryId = buffer.readInt((byte) 24);
			WorldCoordinate coordinate = new WorldCoordinate(buffer.readInt(376573499));
			boolean hidden = buffer.readByte(743184266) == 1;
			if (includeHidden || !hidden) {
				this.regionEntries.add(new WorldMapIcon3(null, coordinate, entryId, null));
			}
		}

	}

	/**
	 * Reads entries the same way as readEntryList, without its guard checks or exception wrapping.
	 */
	void readEntriesOptional(Buffer2 buffer, boolean includeHidden) {
		this.regionEntries = new LinkedList();
		int count = buffer.readUnsignedByte(825207000);

		for (int i = 0; i < count; ++i) {
			int entryId = buffer.readInt((byte) 16);
			WorldCoordinate coordinate = new WorldCoordinate(buffer.readInt(1051638186));
			boolean hidden = buffer.readByte(612087637) == 1;
			if (includeHidden || !hidden) {
				this.regionEntries.add(new WorldMapIcon3(null, coordinate, entryId, null));
			}
		}

	}

	/**
	 * Each entry is an int id, an int packed coordinate and a one-byte flag in which 1 means
	 * hidden.
	 */
	void readEntryList(Buffer2 buffer, boolean includeHidden, int guard) {
		try {
			this.regionEntries = new LinkedList();
			int count = buffer.readUnsignedByte(-590319305);

			for (int i = 0; i < count; ++i) {
				if (guard >= -1245763937) {
					throw new IllegalStateException();
				}

				// All three fields are read even for entries that are later skipped, which keeps
				// the buffer aligned for the next entry.
				int entryId = buffer.readInt((byte) 59);
				WorldCoordinate coordinate = new WorldCoordinate(buffer.readInt(-886676643));
				boolean flag;
				if (buffer.readByte(245934542) == 1) {
					if (guard >= -1245763937) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				boolean hidden = flag;
				// Hidden entries are kept only when includeHidden is true; any flag value other
				// than 1 counts as shown.
				if (!includeHidden) {
					if (guard >= -1245763937) {
						throw new IllegalStateException();
					}

					if (hidden) {
						continue;
					}

					if (guard >= -1245763937) {
						throw new IllegalStateException();
					}
				}

				// Each entry object is built from only the coordinate and the id; the other two
				// arguments are null.
				this.regionEntries.add(new WorldMapIcon3(null, coordinate, entryId, null));
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ki.cc(" + ')');
		}
	}

	/**
	 * Reads entries the same way as readEntryList, without its guard checks or exception wrapping.
	 */
	void readEntriesAlt(Buffer2 buffer, boolean includeHidden) {
		this.regionEntries = new LinkedList();
		int count = buffer.readUnsignedByte(-625762612);

		for (int i = 0; i < count; ++i) {
			int entryId = buffer.readInt((byte) -49);
			WorldCoordinate coordinate = new WorldCoordinate(buffer.readInt(349463579));
			boolean hidden = buffer.readByte(1414845381) == 1;
			if (includeHidden || !hidden) {
				this.regionEntries.add(new WorldMapIcon3(null, coordinate, entryId, null));
			}
		}

	}

	// Returns the number of bits needed to hold the value; negative values give 32.
	public static int floorLog2(int value, int guard) {
		try {
			int bits = 0;
			// A negative value has its top bit set, so it takes the first 16-bit step without the
			// size comparison.
			if (value >= 0) {
				if (guard != 1563955362) {
					throw new IllegalStateException();
				}

				if (value >= 65536) {
					if (guard != 1563955362) {
						throw new IllegalStateException();
					}

					value >>>= 16;
					bits += 16;
				}
			} else {
				value >>>= 16;
				bits += 16;
			}

			// Each step checks whether the value needs more than the current width, shifts the
			// high part out and adds that width to bits, halving the width each time.
			if (value >= 256) {
				if (guard != 1563955362) {
					throw new IllegalStateException();
				}

				value >>>= 8;
				bits += 8;
			}

			if (value >= 16) {
				if (guard != 1563955362) {
					throw new IllegalStateException();
				}

				value >>>= 4;
				bits += 4;
			}

			if (value >= 4) {
				if (guard != 1563955362) {
					throw new IllegalStateException();
				}

				value >>>= 2;
				bits += 2;
			}

			if (value >= 1) {
				if (guard != 1563955362) {
					throw new IllegalStateException();
				}

				value >>>= 1;
				++bits;
			}

			// After the last step, value is 0 or 1, and adding it counts the top bit. Example: 5
			// leaves 1 with bits 2 after the 4 step, then 0 with bits 3, giving 3; 2 leaves value
			// 1 with bits 1, giving 2.
			return value + bits;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ki.az(" + ')');
		}
	}

	static ScriptContext loadCachedSprite(int id, int hint, int guard) {
		try {
			// The cache key is id shifted left 16 bits, and put uses the same key as get.
			ScriptContext script = (ScriptContext) ScriptContext.cache.get(id << 16);
			if (null != script) {
				return script;
			} else {
				// On a cache miss, the group is looked up in the sprites archive by the decimal
				// text of id.
				String name = String.valueOf(id);
				int groupId = SectionType.sprites.getGroupId(name, (byte) 49);
				if (groupId == -1) {
					return null;
				} else {
					byte[] data = SectionType.sprites.getGroupData(groupId, -601914921);
					if (data != null) {
						if (guard == -1661597583) {
							throw new IllegalStateException();
						}

						// Data of one byte or less is treated as having no script.
						if (data.length <= 1) {
							return null;
						}

						script = ColorUtil.decodeScript(data, (byte) -82);
						// Only successful decodes are cached, so a missing or undecodable id goes
						// through the archive again on every call.
						if (script != null) {
							ScriptContext.cache.put(script, id << 16);
							return script;
						}
					}

					return null;
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ki.al(" + ')');
		}
	}
}
