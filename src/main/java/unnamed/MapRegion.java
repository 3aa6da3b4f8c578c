/*
 * Renders one 64×64-tile world map region into a bitmap and manages the icons drawn over it, plus
 * static helpers that decode indexed sprite files into shared static fields. A region's tile data
 * is either one whole-area mapArea or a list of 8×8-tile chunks. loadMapChunks loads that data and
 * refills placedIcons from map-element locations; drawRegion then paints ground, upper-plane
 * overlays, walls and scene sprites into a new Bitmap and clears the tile data again. Icons from
 * an external list that fall inside the region go to pendingIcons. The icon draw passes store each
 * icon's screen position in its baseX and baseY, which the flashing passes later read. The sprite
 * decoders fill the static frame fields, and each take or build call that completes nulls them, so
 * a decode must come before every take.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSWorldMapRegion;

public class MapRegion
implements RSWorldMapRegion {
	/**
	 * Region y. addIconsFromList matches it against a tile y shifted right by 6, so region 50
	 * covers tiles 3200 to 3263. loadRegions matches it against each chunk's getLocationCount().
	 */
	int baseY;

	/**
	 * Same value the static block passes to LruCache2. putSprite weighs each bitmap at 4 per
	 * pixel, so this capacity holds 9437184 pixels, for example 36 bitmaps of 512×512.
	 */
	static final int SPRITE_CACHE_SIZE = 37748736;

	/**
	 * Maps a label size to its BitmapFont. The constructor stores the given map itself.
	 * createLabel needs an entry for LabelSize.FULL and one for the element's own size, and
	 * drawIconLabel fetches the font by the label's layer.
	 */
	final HashMap fontMap;

	/**
	 * Whole-region tile data. When it is non-null it takes priority over chunks in loading,
	 * drawing and clearing, and tile loops then cover all 64×64 tiles.
	 */
	WorldMapData mapArea;

	/**
	 * Set at the start of each drawRegion call from the requested size. Every tile helper reads
	 * its tile size in pixels from this field, so they only draw correctly during or after a
	 * drawRegion call.
	 */
	int zoom;

	/**
	 * Background colour, with alpha forced to 0xFF by the constructor. It fills empty tiles and
	 * tiles whose underlay id is 0, and it is the second argument of every
	 * ColorUtil.getOverlayColor call.
	 */
	int fillColor;

	/**
	 * Icons copied from an external list by addIconsFromList. This class never clears the list, so
	 * each setMapData or loadRegions call appends more entries.
	 */
	List pendingIcons;

	/**
	 * Static LRU cache of finished region bitmaps, shared by every region. Keys pack size, region
	 * x and region y as shown in getSprite.
	 */
	static LruCache2 spriteCache;

	/**
	 * 8×8-tile chunk data, used when mapArea is null. Only loadRegions and its copies add to it,
	 * and nothing here clears it. drawRegion takes the colour group id from its first element.
	 */
	LinkedList chunks;

	int baseX;

	/**
	 * Equals the -3407872 that drawWallDecor uses for walls whose definition has a nonzero
	 * interactType.
	 */
	static final int DARK_COLOR;

	/**
	 * Icons built from map-element locations, keyed by a plane-0 coordinate of the local tile
	 * (0–63). Every load or data-set call clears the map first, and addLocationsInArea refills it.
	 */
	HashMap placedIcons;

	static {
		DARK_COLOR = 0xffcc0000;
		MapRegion.spriteCache = new LruCache2(37748736, 256);
	}

	/**
	 * Interface entry point: returns the new list built by getAllIcons, with pending icons ahead
	 * of placed ones.
	 */
	public Collection getMapIcons() {
		return this.icons();
	}

	public List icons() {
		return this.getAllIcons(1656915940);
	}

	/**
	 * Draws an icon's text label. The same label value is used as the text box width and, halved,
	 * as the left shift, so the box is centred on x: width 40 at x = 100 spans 80 to 120. Nothing
	 * is drawn when the icon has no label or when the label layer's checkThreshold rejects the
	 * current scale. The text colour is the element's value ORed with 0xff000000, so it is always
	 * opaque.
	 */
	void drawLabel(WorldMapIconBase icon, WorldMapElementDef element, int x, int y, float scale) {
		WorldMapLabel label = icon.getIconDefinition(422193319);
		if (null == label) {
			return;
		}
		if (!label.layer.checkThreshold(scale, 1980086303)) {
			return;
		}
		BitmapFont font = (BitmapFont) this.fontMap.get(label.layer);
		font.drawLines(label.text, x - label.originX * 718811765 / 2, y, 718811765 * label.originX,
				-1837693909 * label.originY, 0xff000000 | element.iconSpriteId * -1726711249, 0, 1, 0,
				font.height / 2);
	}

	/**
	 * Blits this region's finished bitmap at (x, y). It draws 1:1 when size equals the bitmap's
	 * side length and scales to size×size otherwise. Nothing is drawn while
	 * DisplayNameSetting.lookupSprite finds no bitmap for this region at the current zoom.
	 */
	void paintSprite(int x, int y, int size, int guard) {
		try {
			Bitmap sprite = DisplayNameSetting.lookupSprite(-1500010557 * baseX, baseY * -505850255,
					zoom * -1516038777, -2103808640);
			if (null == sprite) {
				if (guard != -1298422342) {
					throw new IllegalStateException();
				}
				return;
			}
			if (size == 1757766080 * zoom) {
				if (guard != -1298422342) {
					return;
				}
				sprite.drawAt(x, y);
			} else {
				sprite.drawScaledAt(x, y, size, size);
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through WrappedRuntimeException with a tag naming
			// the method; every try block in this class follows the same pattern.
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ar(").append(')').toString());
		}
	}

	/**
	 * Switches the region to whole-area data. It drops the placed icons, which the next load
	 * rebuilds from the new data, and appends the matching external icons to pendingIcons.
	 */
	void setMapDataSafe(WorldMapData data, List icons, short guard) {
		try {
			placedIcons.clear();
			mapArea = data;
			addIconsFromList(icons, (byte) -111);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.as(").append(')').toString());
		}
	}

	/**
	 * Scans the width×height tile rectangle that starts at (startX, startY). On each tile it walks
	 * the planes from 0 upward and each plane's locations in order. The first location whose
	 * definition passes ActorType.hasAnyModel gets an icon through addLocIcon, and the labelled
	 * break then moves straight on to the next tile. Each tile therefore yields at most one icon,
	 * taken from its lowest qualifying plane.
	 */
	void addLocationsInArea(int startX, int startY, int width, int height, AbstractWorldMapData data, int guard) {
		try {
			for (int x = startX; x < width + startX; x++) {
				if (guard <= -1257890986) {
					throw new IllegalStateException();
				}
				for (int y = startY; y < height + startY; y++) {
					if (guard <= -1257890986) {
						throw new IllegalStateException();
					}
					// The plane count comes from the data object, so chunk data and whole-area
					// data may have different depths.
					planes: for (int plane = 0; plane < data.baseY * -1123347927; plane++) {
						if (guard <= -1257890986) {
							throw new IllegalStateException();
						}
						WorldMapIcon[] tiles = data.locations[plane][x][y];
						// A null or empty location list just moves on to the next plane.
						if (tiles != null) {
							if (guard <= -1257890986) {
								throw new IllegalStateException();
							}
							if (0 != tiles.length) {
								for (int index = 0; index < tiles.length; index++) {
									if (guard <= -1257890986) {
										return;
									}
									LocDefinition definition = ModelBounds.getDefinition(621533651 * tiles[index].x,
											634766786);
									// only the first location with a map element per tile is used
									if (ActorType.hasAnyModel(definition, 1258060610)) {
										addLocIcon(definition, plane, x, y, data, -659744094);
										break planes;
									}
									if (guard <= -1257890986) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.az(").append(')').toString());
		}
	}

	/**
	 * Builds the icon for one location. regionCoordinate adds the region's base to the local tile.
	 * worldCoordinate comes from mapArea's fields, or for a chunk from its fields plus
	 * getLayer()*8 and getRegionX()*8. A location with transforms gets a WorldMapIcon2 tied to
	 * this region; any other gets a WorldMapIcon3 with a label from createLabel. The icon is
	 * stored only when its element type is visible.
	 */
	void createLocIcon(LocDefinition definition, int plane, int x, int y, AbstractWorldMapData data) {
		WorldCoordinate regionCoordinate = new WorldCoordinate(plane, x + -1511395136 * baseX,
				baseY * 1985322048 + y);
		WorldCoordinate worldCoordinate;
		if (null != mapArea) {
			worldCoordinate = new WorldCoordinate(490173871 * mapArea.baseX + plane,
					mapArea.originPlane * 1803188160 + x, y + mapArea.sizeY * 879515200);
		} else {
			// Without mapArea the data must be a WorldMapData2 chunk, or this cast throws
			// ClassCastException.
			WorldMapData2 chunk = (WorldMapData2) data;
			worldCoordinate = new WorldCoordinate(490173871 * chunk.baseX + plane,
					x + 1803188160 * chunk.originPlane + chunk.getLayer(1461704053) * 8,
					chunk.sizeY * 879515200 + y + chunk.getRegionX((byte) 31) * 8);
		}
		WorldMapIconBase icon;
		if (definition.transforms != null) {
			icon = new WorldMapIcon2(worldCoordinate, regionCoordinate, -741461527 * definition.id, this);
		} else {
			WorldMapElementDef element = WorldMapElementDef.lookup(-1058156917 * definition.mapElementId);
			icon = new WorldMapIcon3(worldCoordinate, regionCoordinate, 2072628321 * element.id,
					createLabel(element, (byte) 1));
		}
		if (WorldMapElementDef.lookup(icon.getTypeCode((short) 7039)).visible) {
			placedIcons.put(new WorldCoordinate(0, x, y), icon);
		}
	}

	/**
	 * Same construction as createLocIcon. This is the method addLocationsInArea calls for each
	 * chosen location.
	 */
	void addLocIcon(LocDefinition definition, int plane, int x, int y, AbstractWorldMapData data, int guard) {
		try {
			WorldCoordinate regionCoordinate = new WorldCoordinate(plane, x + -1511395136 * baseX,
					baseY * 1985322048 + y);
			WorldCoordinate worldCoordinate;
			if (null != mapArea) {
				if (guard >= 606428809) {
					return;
				}
				worldCoordinate = new WorldCoordinate(490173871 * mapArea.baseX + plane,
						mapArea.originPlane * 1803188160 + x, y + mapArea.sizeY * 879515200);
			} else {
				WorldMapData2 chunk = (WorldMapData2) data;
				worldCoordinate = new WorldCoordinate(490173871 * chunk.baseX + plane,
						x + 1803188160 * chunk.originPlane + chunk.getLayer(1709830324) * 8,
						chunk.sizeY * 879515200 + y + chunk.getRegionX((byte) 106) * 8);
			}
			WorldMapIconBase icon;
			if (definition.transforms != null) {
				if (guard >= 606428809) {
					return;
				}
				icon = new WorldMapIcon2(worldCoordinate, regionCoordinate, -741461527 * definition.id, this);
			} else {
				WorldMapElementDef element = WorldMapElementDef.lookup(-1058156917 * definition.mapElementId);
				icon = new WorldMapIcon3(worldCoordinate, regionCoordinate, 2072628321 * element.id,
						createLabel(element, (byte) 1));
			}
			// Invisible element types are dropped here, so placedIcons holds only visible ones.
			if (WorldMapElementDef.lookup(icon.getTypeCode((short) 25392)).visible) {
				if (guard >= 606428809) {
					return;
				}
				// The key ignores the location's plane, which matches the one-icon-per-tile rule
				// of addLocationsInArea.
				placedIcons.put(new WorldCoordinate(0, x, y), icon);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ao(").append(')').toString());
		}
	}

	/**
	 * Second-pass work for one tile. Wall lines go down first and scene sprites second, so a
	 * sprite covers any wall pixel it overlaps.
	 */
	void drawTileLayers(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, Cache[] sprites,
			int guard) {
		try {
			drawWallDecor(x, y, data, -1736492163);
			drawGroundOverlays(x, y, data, sprites, 500198341);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ad(").append(')').toString());
		}
	}

	/**
	 * A null exclusion set means nothing is excluded. Placed icons are drawn before pending ones,
	 * so pending icons appear on top where the two overlap.
	 */
	void drawIconsFiltered(int x, int y, int size, HashSet excluded) {
		if (null == excluded) {
			excluded = new HashSet();
		}
		drawIcons(x, y, excluded, size, 1372211116);
		drawListIconsFiltered(x, y, excluded, size, -977989751);
	}

	/**
	 * Releases decoded tile data by calling clearTileData on mapArea or on every chunk. drawRegion
	 * calls this last, and loadMapChunks reloads the data on the next draw that needs it.
	 */
	void refreshRegions(int guard) {
		try {
			if (null != mapArea) {
				mapArea.clearTileData(1853690656);
			} else {
				Iterator iterator = chunks.iterator();
				while (iterator.hasNext()) {
					if (guard == 264064121) {
						return;
					}
					((WorldMapData2) iterator.next()).clearTileData(1468160361);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ah(").append(')').toString());
		}
	}

	// sprites are keyed by zoom, region x and region y
	static Bitmap getSprite(int regionX, int regionY, int size) {
		// Example key: size 4 and region (50, 50) give 4<<16 | 50<<8 | 50 = 262144 + 12800 + 50 =
		// 274994. A region coordinate above 255 spills into the next field, so keys are distinct
		// only while both coordinates stay within 0–255.
		return (Bitmap) spriteCache.get(size << 16 | regionX << 8 | regionY);
	}

	/**
	 * Draws the blinking highlight for each valid pending icon whose element alias is in the
	 * flashing set. It uses the screen position stored by the last icon draw. Icons whose element
	 * lookup returns null are skipped.
	 */
	void drawMarkedIcons(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 28842));
			if (null != element && flashing.contains(element.getIdAlias(-1080881820))) {
				drawBlinkingIcon(element, -487395157 * icon.baseX, icon.baseY * -868360727, tick, period,
						(byte) -79);
			}
		}
	}

	/**
	 * Draws one tile edge as a line as long as the tile. rotation % 4 picks the side: 0 left, 1
	 * top, 2 right, 3 bottom, in bitmap rows. The right and bottom lines are pulled in by one
	 * pixel so they stay inside the tile. Example: tile size 4, tile (2, 60): the top-left pixel
	 * is (8, 12), so side 2 draws x = 11 for rows 12–15. A negative rotation leaves a negative
	 * remainder and draws nothing.
	 */
	void drawWall(int x, int y, int rotation, int color, int guard) {
		try {
			int side = rotation % 4;
			if (side == 0) {
				if (guard != -173502220) {
					throw new IllegalStateException();
				}
				Rasterizer2.drawVerticalLine(x * (-1516038777 * zoom), (63 - y) * (zoom * -1516038777),
						zoom * -1516038777, color);
			}
			if (1 == side) {
				if (guard != -173502220) {
					throw new IllegalStateException();
				}
				Rasterizer2.drawHorizontalLine(-1516038777 * zoom * x, -1516038777 * zoom * (63 - y),
						zoom * -1516038777, color);
			}
			if (side == 2) {
				if (guard != -173502220) {
					throw new IllegalStateException();
				}
				Rasterizer2.drawVerticalLine(-1516038777 * zoom + x * (-1516038777 * zoom) - 1,
						-1516038777 * zoom * (63 - y), -1516038777 * zoom, color);
			}
			if (side == 3) {
				if (guard != -173502220) {
					throw new IllegalStateException();
				}
				Rasterizer2.drawHorizontalLine(zoom * -1516038777 * x,
						-1516038777 * zoom + (63 - y) * (zoom * -1516038777) - 1, -1516038777 * zoom, color);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bb(").append(')').toString());
		}
	}

	/**
	 * Copies each external icon whose element is visible and whose secondary tile lies in this
	 * region into pendingIcons. The copy uses the secondary coordinate for both positions and gets
	 * a new label. Region membership is tile >> 6: tile (3210, 3220) gives (50, 50), so only
	 * region (50, 50) accepts it. Every list element must be a WorldMapIcon3, or the cast throws.
	 */
	void addIconsFromList(List icons, byte guard) {
		try {
			Iterator iterator = icons.iterator();
			while (iterator.hasNext()) {
				if (guard >= 11) {
					throw new IllegalStateException();
				}
				WorldMapIcon3 icon = (WorldMapIcon3) iterator.next();
				if (!WorldMapElementDef.lookup(icon.iconId * -541619365).visible) {
					if (guard >= 11) {
						throw new IllegalStateException();
					}
					continue;
				}
				if (baseX * -1500010557 == 1359676603 * icon.secondaryCoordinate.tileX >> 6
						&& icon.secondaryCoordinate.tileY * 831568535 >> 6 == baseY * -505850255) {
					if (guard >= 11) {
						return;
					}
					WorldMapIcon3 copy = new WorldMapIcon3(icon.secondaryCoordinate, icon.secondaryCoordinate,
							icon.iconId * -541619365, createLabelInfo(icon.iconId * -541619365, (byte) 18));
					pendingIcons.add(copy);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ak(").append(')').toString());
		}
	}

	void drawGroundTile(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, TileGrid grid) {
		int underlay = data.underlayIds[0][x][y] - 1;
		int overlay = data.overlayIds[0][x][y] - 1;
		if (-1 == underlay && -1 == overlay) {
			Rasterizer2.fillRectangle(x * (zoom * 1907626241), (63 - y) * (zoom * -1191311086), zoom * -1516038777,
					zoom * 1039435705, fillColor * 2018215391);
		}
		int overlayColor = 16711935;
		if (-1 != overlay) {
			overlayColor = ColorUtil.getOverlayColor(overlay, 2018215391 * fillColor);
		}
		if (overlay > -1 && 0 == data.overlayShapes[0][x][y]) {
			Rasterizer2.fillRectangle(x * (1450976604 * zoom), zoom * -1516038777 * (63 - y), -826751070 * zoom,
					-1907366678 * zoom, overlayColor);
			return;
		}
		int color = getTileColor(x, y, data, grid, (byte) 0);
		if (overlay == -1) {
			Rasterizer2.fillRectangle(-455736144 * zoom * x, (63 - y) * (zoom * -1516038777), zoom * -1684454084,
					-57067854 * zoom, color);
			return;
		}
		masks.drawShapeMasked(zoom * -1516038777 * x, -1516038777 * zoom * (-1965424105 - y), color, overlayColor,
				-1516038777 * zoom, -1568530181 * zoom, data.overlayShapes[0][x][y], data.overlayRotations[0][x][y],
				-95204030);
	}

	/**
	 * Calls initIcon on every placed WorldMapIcon2, the type built for locations with transforms.
	 * WorldMapIcon3 entries are left as they are.
	 */
	void updateRegionIcons() {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
			if (icon instanceof WorldMapIcon2) {
				((WorldMapIcon2) icon).initIcon(-482554061);
			}
		}
	}

	/**
	 * Same placement, position recording and alias-based exclusion as drawIcons.
	 */
	void drawIconsScaled(int x, int y, HashSet excluded, int size) {
		float scale = size / 64.0F;
		float halfScale = scale / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) placedIcons.entrySet()) {
			WorldCoordinate coordinate = (WorldCoordinate) entry.getKey();
			int screenX = (int) (x + 1359676603 * coordinate.tileX * scale - halfScale);
			int screenY = (int) (y + size - scale * (coordinate.tileY * 831568535) - halfScale);
			WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
			if (null != icon && icon.isValid(1377697647)) {
				icon.baseX = -767456765 * screenX;
				icon.baseY = screenY * -1346057639;
				if (!excluded.contains(
						WorldMapElementDef.lookup(icon.getTypeCode((short) 23235)).getIdAlias(-1080881820))) {
					drawIcon(icon, screenX, screenY, scale, 1703453768);
				}
			}
		}
	}

	/**
	 * Clears the placed icons. It then adds each chunk in the set whose getTileWidth() equals the
	 * region x and whose getLocationCount() equals the region y, and finally appends the matching
	 * external icons. chunks is not cleared first, so a second call with the same set adds those
	 * chunks again.
	 */
	void loadRegions(HashSet regions, List icons, byte guard) {
		try {
			placedIcons.clear();
			for (WorldMapData2 chunk : (HashSet<WorldMapData2>) regions) {
				if (chunk.getTileWidth((short) 16630) == baseX * -1500010557) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (chunk.getLocationCount(-374771233) == -505850255 * baseY) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						chunks.add(chunk);
					}
				}
			}
			addIconsFromList(icons, (byte) -84);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.aa(").append(')').toString());
		}
	}

	/**
	 * Base colour of a tile. An underlay id of 0 means no underlay and gives the background
	 * fillColor; otherwise the colour comes from the grid cell at (x, y), which drawRegion decoded
	 * from the colour archive.
	 */
	int getTileColor(int x, int y, AbstractWorldMapData data, TileGrid grid, byte guard) {
		try {
			if (data.underlayIds[0][x][y] == 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				return 2018215391 * fillColor;
			}
			return grid.getCellChecked(x, y, 587641451);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ae(").append(')').toString());
		}
	}

	/**
	 * Draws map-scene sprites for one tile across all of its planes. A location takes part when
	 * WorldMapRenderer.isTileInRegion accepts its type or when the type is ICON_H. Its
	 * definition's mapSceneId then picks the sprite, which is drawn at the tile's top-left pixel.
	 */
	void drawGroundOverlays(int x, int y, AbstractWorldMapData data, Cache[] sprites, int guard) {
		try {
			for (int plane = 0; plane < data.baseY * -1123347927; plane++) {
				if (guard != 500198341) {
					return;
				}
				WorldMapIcon[] tiles = data.locations[plane][x][y];
				if (null != tiles) {
					if (guard != 500198341) {
						throw new IllegalStateException();
					}
					if (tiles.length == 0) {
						if (guard != 500198341) {
							return;
						}
					} else {
						for (int index = 0; index < tiles.length; index++) {
							if (guard != 500198341) {
								throw new IllegalStateException();
							}
							WorldMapIcon tile = tiles[index];
							// Types rejected by isTileInRegion are skipped unless they equal
							// ICON_H.
							if (!WorldMapRenderer.isTileInRegion(-31802257 * tile.y, (byte) 73)) {
								if (guard != 500198341) {
									throw new IllegalStateException();
								}
								boolean isIcon;
								if (-31802257 * tile.y == -633213699 * WorldMapDecorationType.ICON_H.id) {
									if (guard != 500198341) {
										throw new IllegalStateException();
									}
									isIcon = true;
								} else {
									isIcon = false;
								}
								if (!isIcon) {
									if (guard != 500198341) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
							LocDefinition definition = ModelBounds.getDefinition(621533651 * tile.x, -1668205656);
							// A mapSceneId of -1 means the location has no scene sprite. Any other
							// value indexes the sprites array directly, so the array must cover
							// every id in use.
							if (-1 != definition.mapSceneId * -859238543) {
								if (guard != 500198341) {
									return;
								}
								if (46 != definition.mapSceneId * -859238543) {
									if (guard != 500198341) {
										throw new IllegalStateException();
									}
									if (52 != -859238543 * definition.mapSceneId) {
										sprites[-859238543 * definition.mapSceneId].drawScaled(
												x * (-1516038777 * zoom), -1516038777 * zoom * (63 - y),
												zoom * 1262889742, 1262889742 * zoom);
										continue;
									}
									if (guard != 500198341) {
										return;
									}
								}
								// scenes 46 and 52 are drawn one pixel larger
								sprites[definition.mapSceneId * -859238543].drawScaled(x * (zoom * -1516038777),
										(63 - y) * (-1516038777 * zoom), 1 + 1262889742 * zoom,
										1 + zoom * 1262889742);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ac(").append(')').toString());
		}
	}

	/**
	 * Draws wall lines for every location on one tile across all planes. Types from ICON_NONE to
	 * ICON_C inclusive, plus ICON_E, count as walls. The colour is -3407872 (the DARK_COLOR value)
	 * when the location's definition has a nonzero interactType, and -3355444 otherwise.
	 */
	void drawWallDecor(int x, int y, AbstractWorldMapData data, int guard) {
		try {
			for (int plane = 0; plane < data.baseY * -1123347927; plane++) {
				if (guard >= -450383676) {
					throw new IllegalStateException();
				}
				WorldMapIcon[] tiles = data.locations[plane][x][y];
				if (tiles != null) {
					if (0 == tiles.length) {
						if (guard >= -450383676) {
							throw new IllegalStateException();
						}
					} else {
						for (int index = 0; index < tiles.length; index++) {
							if (guard >= -450383676) {
								throw new IllegalStateException();
							}
							WorldMapIcon tile = tiles[index];
							int type = -31802257 * tile.y;
							boolean isWall;
							checkType: {
								if (type >= WorldMapDecorationType.ICON_NONE.id * -633213699) {
									if (guard >= -450383676) {
										throw new IllegalStateException();
									}
									if (type <= WorldMapDecorationType.ICON_C.id * -633213699) {
										isWall = true;
										break checkType;
									}
								}
								if (type != -633213699 * WorldMapDecorationType.ICON_E.id) {
									isWall = false;
								} else {
									if (guard >= -450383676) {
										throw new IllegalStateException();
									}
									isWall = true;
								}
							}
							if (isWall) {
								if (guard >= -450383676) {
									throw new IllegalStateException();
								}
								int color = 937195717 * ModelBounds.getDefinition(621533651 * tile.x, -1547361427).interactType != 0
										? -3407872
										: -3355444;
								// ICON_NONE: one straight wall on the edge chosen by the
								// location's rotation.
								if (-633213699 * WorldMapDecorationType.ICON_NONE.id == -31802257 * tile.y) {
									if (guard >= -450383676) {
										throw new IllegalStateException();
									}
									drawWall(x, y, -1589480589 * tile.plane, color, -173502220);
								}
								// ICON_U: two edges that meet at a corner. The edge for the
								// location's rotation is always drawn in -3355444; the next edge,
								// rotation + 1 in the left, top, right, bottom order, uses the
								// chosen colour.
								if (WorldMapDecorationType.ICON_U.id * -633213699 == tile.y * -31802257) {
									if (guard >= -450383676) {
										throw new IllegalStateException();
									}
									drawWall(x, y, tile.plane * -1589480589, -3355444, -173502220);
									drawWall(x, y, 1 + tile.plane * -1589480589, color, -173502220);
								}
								// ICON_C: a single pixel at one corner of the tile: rotation 0
								// top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
								if (-633213699 * WorldMapDecorationType.ICON_C.id == -31802257 * tile.y) {
									if (guard >= -450383676) {
										return;
									}
									if (-1589480589 * tile.plane == 0) {
										if (guard >= -450383676) {
											throw new IllegalStateException();
										}
										Rasterizer2.drawHorizontalLine(-1516038777 * zoom * x,
												(63 - y) * (-1516038777 * zoom), 1, color);
									}
									if (1 == -1589480589 * tile.plane) {
										if (guard >= -450383676) {
											throw new IllegalStateException();
										}
										Rasterizer2.drawHorizontalLine(x * (zoom * -1516038777) + zoom * -1516038777 - 1,
												zoom * -1516038777 * (63 - y), 1, color);
									}
									if (tile.plane * -1589480589 == 2) {
										Rasterizer2.drawHorizontalLine(-1516038777 * zoom + x * (-1516038777 * zoom) - 1,
												-1516038777 * zoom + (63 - y) * (zoom * -1516038777) - 1, 1, color);
									}
									if (3 == -1589480589 * tile.plane) {
										if (guard >= -450383676) {
											throw new IllegalStateException();
										}
										Rasterizer2.drawHorizontalLine(zoom * -1516038777 * x,
												zoom * -1516038777 + zoom * -1516038777 * (63 - y) - 1, 1, color);
									}
								}
								if (-31802257 * tile.y == -633213699 * WorldMapDecorationType.ICON_E.id) {
									if (guard >= -450383676) {
										throw new IllegalStateException();
									}
									// diagonal walls are drawn pixel by pixel
									if (-1589480589 * tile.plane % 2 == 0) {
										// Even rotation: the diagonal starts at the tile's
										// bottom-left pixel, because (64 - y) * size - 1 is the
										// tile's last row, and each step moves one right and one
										// up. Odd rotation: it starts at the top-left pixel and
										// moves right and down. With tile size 4, four single
										// pixels form the diagonal.
										for (int offset = 0; offset < zoom * -1516038777; offset++) {
											if (guard >= -450383676) {
												return;
											}
											Rasterizer2.drawHorizontalLine(offset + x * (zoom * -1516038777),
													-1516038777 * zoom * (64 - y) - 1 - offset, 1, color);
										}
									} else {
										for (int offset = 0; offset < zoom * -1516038777; offset++) {
											if (guard >= -450383676) {
												throw new IllegalStateException();
											}
											Rasterizer2.drawHorizontalLine(x * (zoom * -1516038777) + offset,
													-1516038777 * zoom * (63 - y) + offset, 1, color);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ab(").append(')').toString());
		}
	}

	/**
	 * Positions each placed icon from its local tile. scale is size / 64 pixels per tile, and the
	 * icon is shifted up and left by half a tile. Example: size 256 drawn at (0, 0) gives scale 4,
	 * so tile (10, 20) lands at (40 - 2, 256 - 80 - 2) = (38, 174). The position is saved into the
	 * icon before the exclusion test, so excluded icons still get current positions. The test
	 * compares the element's getIdAlias against the set.
	 */
	void drawIcons(int x, int y, HashSet excluded, int size, int guard) {
		try {
			float scale = size / 64.0F;
			float halfScale = scale / 2.0F;
			Iterator iterator = placedIcons.entrySet().iterator();
			while (iterator.hasNext()) {
				if (guard != 1372211116) {
					return;
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				WorldCoordinate coordinate = (WorldCoordinate) entry.getKey();
				int screenX = (int) (x + 1359676603 * coordinate.tileX * scale - halfScale);
				int screenY = (int) (y + size - scale * (coordinate.tileY * 831568535) - halfScale);
				WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
				if (null != icon) {
					if (guard != 1372211116) {
						return;
					}
					if (icon.isValid(1377697647)) {
						if (guard != 1372211116) {
							return;
						}
						icon.baseX = -767456765 * screenX;
						icon.baseY = screenY * -1346057639;
						if (!excluded.contains(WorldMapElementDef.lookup(icon.getTypeCode((short) 15801))
								.getIdAlias(-1080881820))) {
							if (guard != 1372211116) {
								return;
							}
							drawIcon(icon, screenX, screenY, scale, 304329205);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.av(").append(')').toString());
		}
	}

	/**
	 * Flashing pass over pending icons. It uses the same test as drawMarkedIcons: the element's
	 * alias must be in the set.
	 */
	void drawListIcons(HashSet flashing, int tick, int period, byte guard) {
		try {
			Iterator iterator = pendingIcons.iterator();
			while (iterator.hasNext()) {
				if (guard >= 118) {
					throw new IllegalStateException();
				}
				WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
				if (!icon.isValid(1377697647)) {
					if (guard >= 118) {
						throw new IllegalStateException();
					}
					continue;
				}
				WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 28726));
				if (null != element) {
					if (guard >= 118) {
						throw new IllegalStateException();
					}
					if (flashing.contains(element.getIdAlias(-1080881820))) {
						if (guard >= 118) {
							throw new IllegalStateException();
						}
						drawBlinkingIcon(element, -487395157 * icon.baseX, icon.baseY * -868360727, tick, period,
								(byte) -125);
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ap(").append(')').toString());
		}
	}

	/**
	 * Centres the element's map sprite on (x, y) by subtracting half its width and height. In the
	 * first half of each period it then adds two alpha circles: radius 15 in 0xFFFF00 at alpha
	 * 128, and radius 7 in 0xFFFFFF at alpha 256. With period 20, ticks 0–9 of each cycle show the
	 * circles and ticks 10–19 do not. A period of 0 makes tick % period throw ArithmeticException.
	 */
	void drawBlinkingIcon(WorldMapElementDef element, int x, int y, int tick, int period, byte guard) {
		try {
			Bitmap sprite = element.getMapSprite(false, (byte) -95);
			if (sprite == null) {
				return;
			}
			sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
			// highlight rings are shown for the first half of each period
			if (tick % period < period / 2) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				Rasterizer2.fillCircleAlpha(x, y, 15, 16776960, 128);
				Rasterizer2.fillCircleAlpha(x, y, 7, 16777215, 256);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bu(").append(')').toString());
		}
	}

	/**
	 * Looks up the element for the icon's type code, then draws its sprite followed by its label,
	 * so the text lies over the sprite.
	 */
	void drawIcon(WorldMapIconBase icon, int x, int y, float scale, int guard) {
		try {
			WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 29050));
			drawIconSprite(element, x, y, (byte) 55);
			drawIconLabel(icon, element, x, y, scale, (short) -6160);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bo(").append(')').toString());
		}
	}

	/**
	 * Anchors the sprite using the element's horizontal and vertical alignments, through
	 * getHorizontalOffset and getVerticalOffset. A null sprite draws nothing.
	 */
	void drawIconSprite(WorldMapElementDef element, int x, int y, byte guard) {
		try {
			Bitmap sprite = element.getMapSprite(false, (byte) -24);
			if (sprite != null) {
				if (guard == 31) {
					throw new IllegalStateException();
				}
				sprite.drawAt(x + getHorizontalOffset(sprite, element.horizontalAlignment, -1312618285),
						getVerticalOffset(sprite, element.verticalAlignment, -1330221290) + y);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bd(").append(')').toString());
		}
	}

	/**
	 * Same label rule as drawLabel; this is the version drawIcon uses.
	 */
	void drawIconLabel(WorldMapIconBase icon, WorldMapElementDef element, int x, int y, float scale, short guard) {
		try {
			WorldMapLabel label = icon.getIconDefinition(422193319);
			if (null == label) {
				if (guard >= 145) {
					throw new IllegalStateException();
				}
				return;
			}
			if (!label.layer.checkThreshold(scale, 166533408)) {
				if (guard >= 145) {
					throw new IllegalStateException();
				}
				return;
			}
			BitmapFont font = (BitmapFont) fontMap.get(label.layer);
			font.drawLines(label.text, x - label.originX * 718811765 / 2, y, 718811765 * label.originX,
					-1837693909 * label.originY, 0xff000000 | element.iconSpriteId * -1726711249, 0, 1, 0,
					font.height / 2);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bi(").append(')').toString());
		}
	}

	/**
	 * Places pending icons from their secondary tile taken modulo 64. The row is flipped by 63 -
	 * tileY, and there is no half-tile shift. Example: tile (3210, 3220) at scale 4 gives local
	 * tile (10, 20), so the icon sits at (x + 40, y + 172). Unlike drawIcons, the exclusion set is
	 * tested against the raw type code rather than the element's alias.
	 */
	void drawListIconsFiltered(int x, int y, HashSet excluded, int size, int guard) {
		try {
			float scale = size / 64.0F;
			Iterator iterator = pendingIcons.iterator();
			while (iterator.hasNext()) {
				if (guard <= -1801768786) {
					throw new IllegalStateException();
				}
				WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
				if (!icon.isValid(1377697647)) {
					if (guard <= -1801768786) {
						return;
					}
					continue;
				}
				int tileX = 1359676603 * icon.secondaryCoordinate.tileX % 64;
				int tileY = 831568535 * icon.secondaryCoordinate.tileY % 64;
				icon.baseX = (int) (tileX * scale + x) * -767456765;
				icon.baseY = -1346057639 * (int) (y + (63 - tileY) * scale);
				if (excluded.contains(icon.getTypeCode((short) 17686))) {
					if (guard <= -1801768786) {
						throw new IllegalStateException();
					}
					continue;
				}
				drawIcon(icon, -487395157 * icon.baseX, -868360727 * icon.baseY, scale, -696322312);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bq(").append(')').toString());
		}
	}

	/**
	 * Loads geometry and rebuilds the placed icons. With mapArea, it scans all 64×64 tiles once
	 * the area reports loaded and returns that state. With chunks, it asks every chunk to load; &=
	 * evaluates both sides, so a chunk that is not ready does not stop later chunks from starting.
	 * Only when all chunks are loaded does it scan each chunk's 8×8 block. An empty chunk list
	 * counts as loaded and adds nothing.
	 */
	boolean loadMapChunks(Archive archive, int guard) {
		try {
			placedIcons.clear();
			if (mapArea != null) {
				mapArea.loadFromArchiveWithIndex(archive, -1409434879);
				if (mapArea.isLoaded(-1976221798)) {
					if (guard != -62690226) {
						throw new IllegalStateException();
					}
					addLocationsInArea(0, 0, 64, 64, mapArea, 1473425385);
					return true;
				}
				return false;
			}
			boolean loaded = true;
			Iterator iterator = chunks.iterator();
			while (iterator.hasNext()) {
				if (guard != -62690226) {
					throw new IllegalStateException();
				}
				WorldMapData2 chunk = (WorldMapData2) iterator.next();
				chunk.loadFromArchiveWithIndex(archive, -2023010752);
				loaded &= chunk.isLoaded(-1933866673);
			}
			if (loaded) {
				if (guard != -62690226) {
					throw new IllegalStateException();
				}
				for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
					// A chunk's block starts at getRegionPlane()*8, getRegionY()*8: values (3, 5)
					// cover x 24–31 and y 40–47.
					addLocationsInArea(chunk.getRegionPlane(-1340209237) * 8, chunk.getRegionY((byte) 0) * 8, 8, 8,
							chunk, -1176645328);
				}
			}
			return loaded;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.aj(").append(')').toString());
		}
	}

	/**
	 * Two full passes over mapArea. The first draws ground and upper-plane overlays for every
	 * tile; the second draws walls and scene sprites. This keeps a neighbouring tile's ground from
	 * covering a line or sprite drawn for an earlier tile. mapArea must be non-null.
	 */
	void drawAllTiles(TileShapeMasks masks, Cache[] sprites, TileGrid grid) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTileAt(x, y, mapArea, masks, grid, 1055112152);
				drawUnderlaysAt(x, y, mapArea, masks, -2014932929);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTileLayers(x, y, mapArea, masks, sprites, -452715739);
			}
		}
	}

	/**
	 * Label for an element id. Returns null whenever createLabel cannot build one.
	 */
	WorldMapLabel createLabelInfo(int elementId, byte guard) {
		try {
			return createLabel(WorldMapElementDef.lookup(elementId), (byte) 1);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bm(").append(')').toString());
		}
	}

	/**
	 * Stores the region coordinates and starts with empty icon and chunk collections and no
	 * mapArea. The background colour gets full alpha, so 0x336699 becomes 0xFF336699.
	 */
	MapRegion(int regionX, int regionY, int color, HashMap fonts) {
		baseX = 1048772843 * regionX;
		baseY = 1575987857 * regionY;
		chunks = new LinkedList();
		pendingIcons = new LinkedList();
		placedIcons = new HashMap();
		fillColor = -912624097 * (color | 0xff000000);
		fontMap = fonts;
	}

	/**
	 * Hit test. The result is empty unless (pointX, pointY) lies in the square [left, left + size)
	 * × [top, top + size). For example, left 100, top 50 and size 256 accept x 100–355 and y
	 * 50–305. Inside that square it collects the valid icons whose isInsideChecked accepts the
	 * point, placed icons before pending ones.
	 */
	List getIconsInRect(int left, int top, int size, int pointX, int pointY, byte guard) {
		try {
			LinkedList result = new LinkedList();
			if (pointX >= left) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (pointY >= top) {
					if (pointX < size + left) {
						if (pointY < size + top) {
							Iterator iterator = placedIcons.values().iterator();
							while (iterator.hasNext()) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
								if (icon.isValid(1377697647) && icon.isInsideChecked(pointX, pointY, (byte) -40)) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									result.add(icon);
								}
							}
							Iterator pendingIterator = pendingIcons.iterator();
							while (pendingIterator.hasNext()) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								WorldMapIconBase icon = (WorldMapIconBase) pendingIterator.next();
								if (icon.isValid(1377697647)) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									if (icon.isInsideChecked(pointX, pointY, (byte) 17)) {
										if (guard != 1) {
											throw new IllegalStateException();
										}
										result.add(icon);
									}
								}
							}
							return result;
						}
						if (guard != 1) {
							throw new IllegalStateException();
						}
					}
					return result;
				}
				if (guard != 1) {
					throw new IllegalStateException();
				}
			}
			return result;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bv(").append(')').toString());
		}
	}

	/**
	 * Builds a new list on each call, with pending icons first and then placed icons in HashMap
	 * iteration order. Adding to or removing from the result leaves the region's own collections
	 * unchanged.
	 */
	List getAllIcons(int guard) {
		try {
			List result = new LinkedList();
			result.addAll(pendingIcons);
			result.addAll(placedIcons.values());
			return result;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.by(").append(')').toString());
		}
	}

	/**
	 * Same clearing as refreshRegions.
	 */
	void refreshMapChunks() {
		if (null != mapArea) {
			mapArea.clearTileData(1594215743);
		} else {
			for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
				chunk.clearTileData(1646691127);
			}
		}
	}

	/**
	 * Vertical anchor. Alignment code 1 centres the sprite (−height / 2), 2 puts its top at y, and
	 * any other code puts its bottom at y. A 15-pixel-high sprite with code 1 moves up 7, since
	 * the division truncates.
	 */
	int getVerticalOffset(Bitmap sprite, VerticalAlign alignment, int guard) {
		try {
			switch (alignment.code * -967565021) {
			case 1:
				return -sprite.height / 2;
			case 2:
				return 0;
			default:
				return -sprite.height;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bt(").append(')').toString());
		}
	}

	/**
	 * Same key layout as getSprite.
	 */
	static Bitmap lookupSprite(int regionX, int regionY, int size) {
		return (Bitmap) spriteCache.get(size << 16 | regionX << 8 | regionY);
	}

	void drawTextAt(WorldMapElementDef element, int x, int y) {
		Bitmap sprite = element.getMapSprite(false, (byte) -8);
		if (sprite != null) {
			sprite.drawAt(x + getHorizontalOffset(sprite, element.horizontalAlignment, -1312618285),
					getVerticalOffset(sprite, element.verticalAlignment, -1850100399) + y);
		}
	}

	static Bitmap findSprite(int regionX, int regionY, int size) {
		return (Bitmap) spriteCache.get(size << 16 | regionX << 8 | regionY);
	}

	static Bitmap fetchSprite(int regionX, int regionY, int size) {
		return (Bitmap) spriteCache.get(size << 16 | regionX << 8 | regionY);
	}

	/**
	 * Stores a bitmap under the getSprite key with a weight of 4 per pixel, so a 256×256 bitmap
	 * uses 262144 of the cache's capacity.
	 */
	static void putSprite(Bitmap sprite, int regionX, int regionY, int size) {
		spriteCache.put(sprite, size << 16 | regionX << 8 | regionY, 4 * sprite.pixels.length);
	}

	static void storeSprite(Bitmap sprite, int regionX, int regionY, int size) {
		spriteCache.put(sprite, size << 16 | regionX << 8 | regionY, 4 * sprite.pixels.length);
	}

	static void cacheSprite(Bitmap sprite, int regionX, int regionY, int size) {
		spriteCache.put(sprite, size << 16 | regionX << 8 | regionY, 4 * sprite.pixels.length);
	}

	public static void trimSpriteCache() {
		spriteCache.trim(5);
	}

	/**
	 * Same drawing rule as paintSprite.
	 */
	void paintSpriteAt(int x, int y, int size) {
		Bitmap sprite = DisplayNameSetting.lookupSprite(-1500010557 * baseX, baseY * -505850255, zoom * -1516038777,
				-1139238822);
		if (null == sprite) {
			return;
		}
		if (size == 1757766080 * zoom) {
			sprite.drawAt(x, y);
		} else {
			sprite.drawScaledAt(x, y, size, size);
		}
	}

	void paintSpriteScaled(int x, int y, int size) {
		Bitmap sprite = DisplayNameSetting.lookupSprite(-1500010557 * baseX, baseY * 225908881, zoom * -1741275625,
				-204096232);
		if (null == sprite) {
			return;
		}
		if (size == 1757766080 * zoom) {
			sprite.drawAt(x, y);
		} else {
			sprite.drawScaledAt(x, y, size, size);
		}
	}

	/**
	 * Same steps as setMapDataSafe.
	 */
	void setMapData(WorldMapData data, List icons) {
		placedIcons.clear();
		mapArea = data;
		addIconsFromList(icons, (byte) -120);
	}

	/**
	 * Same two-pass order as drawAllTiles. drawRegion takes this path when mapArea is set.
	 */
	void drawMapTiles(TileShapeMasks masks, Cache[] sprites, TileGrid grid, int guard) {
		try {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (guard != -401853836) {
						throw new IllegalStateException();
					}
					drawTileAt(x, y, mapArea, masks, grid, 1196914870);
					drawUnderlaysAt(x, y, mapArea, masks, -2014932929);
				}
			}
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (guard != -401853836) {
						throw new IllegalStateException();
					}
					drawTileLayers(x, y, mapArea, masks, sprites, -525953953);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ag(").append(')').toString());
		}
	}

	/**
	 * Same steps as setMapDataSafe.
	 */
	void reloadMapData(WorldMapData data, List icons) {
		placedIcons.clear();
		mapArea = data;
		addIconsFromList(icons, (byte) -4);
	}

	void reloadMapDataB(WorldMapData data, List icons) {
		placedIcons.clear();
		mapArea = data;
		addIconsFromList(icons, (byte) -54);
	}

	/**
	 * Same chunk selection and icon step as loadRegions.
	 */
	void loadRegionsFromSet(HashSet regions, List icons) {
		placedIcons.clear();
		for (WorldMapData2 chunk : (HashSet<WorldMapData2>) regions) {
			if (chunk.getTileWidth((short) 21397) == baseX * -1500010557
					&& chunk.getLocationCount(-1604823172) == -505850255 * baseY) {
				chunks.add(chunk);
			}
		}
		addIconsFromList(icons, (byte) -83);
	}

	void loadRegionsFromSetB(HashSet regions, List icons) {
		placedIcons.clear();
		for (WorldMapData2 chunk : (HashSet<WorldMapData2>) regions) {
			if (chunk.getTileWidth((short) 23216) == baseX * -1500010557
					&& chunk.getLocationCount(701507909) == -505850255 * baseY) {
				chunks.add(chunk);
			}
		}
		addIconsFromList(icons, (byte) -16);
	}

	/**
	 * Same scan shape as addLocationsInArea: one icon per tile at most, from the first qualifying
	 * location.
	 */
	void addLocationsInRange(int startX, int startY, int width, int height, AbstractWorldMapData data) {
		for (int x = startX; x < width + startX; x++) {
			for (int y = startY; y < height + startY; y++) {
				planes: for (int plane = 0; plane < data.baseY * -68320244; plane++) {
					WorldMapIcon[] tiles = data.locations[plane][x][y];
					if (tiles != null && 0 != tiles.length) {
						for (int index = 0; index < tiles.length; index++) {
							LocDefinition definition = ModelBounds.getDefinition(621533651 * tiles[index].x, 912014960);
							if (ActorType.hasAnyModel(definition, -517373485)) {
								addLocIcon(definition, plane, x, y, data, -1116715779);
								break planes;
							}
						}
					}
				}
			}
		}
	}

	void createLocIconLegacy(LocDefinition definition, int plane, int x, int y, AbstractWorldMapData data) {
		WorldCoordinate regionCoordinate = new WorldCoordinate(plane, x + -1511395136 * baseX,
				baseY * 1985322048 + y);
		WorldCoordinate worldCoordinate;
		if (null != mapArea) {
			worldCoordinate = new WorldCoordinate(-1943922236 * mapArea.baseX + plane,
					mapArea.originPlane * 1803188160 + x, y + mapArea.sizeY * -2110907466);
		} else {
			WorldMapData2 chunk = (WorldMapData2) data;
			worldCoordinate = new WorldCoordinate(1612576323 * chunk.baseX + plane,
					x + -883639615 * chunk.originPlane + chunk.getLayer(1593122036) * 8,
					chunk.sizeY * 1708368753 + y + chunk.getRegionX((byte) -7) * 8);
		}
		WorldMapIconBase icon;
		if (definition.transforms != null) {
			icon = new WorldMapIcon2(worldCoordinate, regionCoordinate, -2072151439 * definition.id, this);
		} else {
			WorldMapElementDef element = WorldMapElementDef.lookup(-1058156917 * definition.mapElementId);
			icon = new WorldMapIcon3(worldCoordinate, regionCoordinate, 117524786 * element.id,
					createLabel(element, (byte) 1));
		}
		if (WorldMapElementDef.lookup(icon.getTypeCode((short) 29371)).visible) {
			placedIcons.put(new WorldCoordinate(0, x, y), icon);
		}
	}

	/**
	 * Same placement and filtering as drawIcons.
	 */
	void drawIconsScaledB(int x, int y, HashSet excluded, int size) {
		float scale = size / 64.0F;
		float halfScale = scale / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) placedIcons.entrySet()) {
			WorldCoordinate coordinate = (WorldCoordinate) entry.getKey();
			int screenX = (int) (x + 1359676603 * coordinate.tileX * scale - halfScale);
			int screenY = (int) (y + size - scale * (coordinate.tileY * 831568535) - halfScale);
			WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
			if (null != icon && icon.isValid(1377697647)) {
				icon.baseX = -767456765 * screenX;
				icon.baseY = screenY * -1346057639;
				if (!excluded.contains(
						WorldMapElementDef.lookup(icon.getTypeCode((short) 23709)).getIdAlias(-1080881820))) {
					drawIcon(icon, screenX, screenY, scale, 2089612761);
				}
			}
		}
	}

	/**
	 * Same placement and raw type-code exclusion as drawListIconsFiltered.
	 */
	void drawIconsScaledC(int x, int y, HashSet excluded, int size) {
		float scale = size / 64.0F;
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			int tileX = 1359676603 * icon.secondaryCoordinate.tileX % 64;
			int tileY = 831568535 * icon.secondaryCoordinate.tileY % 64;
			icon.baseX = (int) (tileX * scale + x) * -767456765;
			icon.baseY = -1346057639 * (int) (y + (63 - tileY) * scale);
			if (excluded.contains(icon.getTypeCode((short) 5069))) {
				continue;
			}
			drawIcon(icon, -487395157 * icon.baseX, -868360727 * icon.baseY, scale, 241268935);
		}
	}

	/**
	 * Same as updateRegionIcons.
	 */
	void updateRegionIconsB() {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
			if (icon instanceof WorldMapIcon2) {
				((WorldMapIcon2) icon).initIcon(800044330);
			}
		}
	}

	void updateRegionIconsC() {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
			if (icon instanceof WorldMapIcon2) {
				((WorldMapIcon2) icon).initIcon(831255029);
			}
		}
	}

	void addMatchingIcons(List icons) {
		for (WorldMapIcon3 icon : (List<WorldMapIcon3>) icons) {
			if (!WorldMapElementDef.lookup(icon.iconId * 1989007701).visible
					|| (baseX * 94013360 != 1359676603 * icon.secondaryCoordinate.tileX >> 6
							|| icon.secondaryCoordinate.tileY * 935612574 >> 6 != baseY * -505850255)) {
				continue;
			}
			WorldMapIcon3 copy = new WorldMapIcon3(icon.secondaryCoordinate, icon.secondaryCoordinate,
					icon.iconId * -541619365, createLabelInfo(icon.iconId * -541619365, (byte) 45));
			pendingIcons.add(copy);
		}
	}

	/**
	 * Same clearing as refreshRegions.
	 */
	void refreshMapChunksB() {
		if (null != mapArea) {
			mapArea.clearTileData(49747173);
		} else {
			for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
				chunk.clearTileData(2052031596);
			}
		}
	}

	/**
	 * Same alignment rule as drawIconSprite.
	 */
	void drawIconSpriteLabel(WorldMapElementDef element, int x, int y) {
		Bitmap sprite = element.getMapSprite(false, (byte) -35);
		if (sprite != null) {
			sprite.drawAt(x + getHorizontalOffset(sprite, element.horizontalAlignment, -1312618285),
					getVerticalOffset(sprite, element.verticalAlignment, -2036623513) + y);
		}
	}

	/**
	 * Same loading order and return value as loadMapChunks.
	 */
	boolean loadChunks(Archive archive) {
		placedIcons.clear();
		if (mapArea != null) {
			mapArea.loadFromArchiveWithIndex(archive, -2005860634);
			if (mapArea.isLoaded(-1492478518)) {
				addLocationsInArea(0, 0, 64, 64, mapArea, 1528182252);
				return true;
			}
			return false;
		}
		boolean loaded = true;
		for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
			chunk.loadFromArchiveWithIndex(archive, -1687457617);
			loaded &= chunk.isLoaded(1880043753);
		}
		if (loaded) {
			for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
				addLocationsInArea(chunk.getRegionPlane(-1340209237) * 8, chunk.getRegionY((byte) 0) * 8, 8, 8, chunk,
						1429782810);
			}
		}
		return loaded;
	}

	boolean loadChunksB(Archive archive) {
		placedIcons.clear();
		if (mapArea != null) {
			mapArea.loadFromArchiveWithIndex(archive, -1873770348);
			if (mapArea.isLoaded(2036100586)) {
				addLocationsInArea(0, 0, 64, -1736811304, mapArea, 1436201165);
				return true;
			}
			return false;
		}
		boolean loaded = true;
		for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
			chunk.loadFromArchiveWithIndex(archive, -1766058131);
			loaded &= chunk.isLoaded(-1011850118);
		}
		if (loaded) {
			for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
				addLocationsInArea(chunk.getRegionPlane(-1340209237) * 8, chunk.getRegionY((byte) 0) * 8, 8, 8, chunk,
						128670879);
			}
		}
		return loaded;
	}

	/**
	 * Same result shape as getAllIcons.
	 */
	List listAllIcons() {
		List result = new LinkedList();
		result.addAll(pendingIcons);
		result.addAll(placedIcons.values());
		return result;
	}

	/**
	 * Renders the region into a new bitmap at size pixels per tile. It returns with nothing drawn
	 * when the region has no data, when DisplayNameSetting.lookupSprite already finds a bitmap for
	 * this region and size, or when geometry or colour data is not ready. Nothing is recorded on
	 * an early return, so a later call simply tries again. When ready, it builds a TileGrid from
	 * the colour image, paints the tiles into the bitmap, hands the bitmap to
	 * CollisionMap.addObjectCollision, and clears the tile data.
	 */
	void drawRegion(int size, TileShapeMasks masks, Cache[] sprites, Archive geometryArchive,
			Archive colorArchive) {
		// Set before any check so every tile helper called below reads this call's tile size.
		zoom = size * -1138633;
		if (null == mapArea && chunks.isEmpty()) {
			return;
		}
		if (DisplayNameSetting.lookupSprite(baseX * -1500010557, baseY * -505850255, size, 492570134) != null) {
			return;
		}
		boolean ready = true & loadMapChunks(geometryArchive, -62690226);
		int groupId;
		if (mapArea != null) {
			groupId = -576946011 * mapArea.groupId;
		} else {
			// The first check guarantees that chunks is non-empty here, so getFirst cannot throw;
			// the first chunk's group covers the whole region.
			groupId = ((AbstractWorldMapData) chunks.getFirst()).groupId * -576946011;
		}
		// The non-short-circuit & still calls tryLoadGroup when geometry is not ready, so both
		// archives make progress on the same call.
		if (!(ready & colorArchive.tryLoadGroup(groupId, -1251013726))) {
			return;
		}
		byte[] bytes = colorArchive.getGroupData(groupId, 1692223560);
		TileGrid grid;
		// A missing colour group gives a default TileGrid instead of stopping the draw.
		if (null == bytes) {
			grid = new TileGrid();
		} else {
			grid = new TileGrid(ScreenRegion.decodeImage(bytes, 741456713).pixels);
		}
		Bitmap sprite = new Bitmap(1757766080 * zoom, 1757766080 * zoom);
		sprite.setAsRasterTarget();
		// Whole-area data draws all 64×64 tiles; chunk data draws only each chunk's 8×8 block.
		if (null != mapArea) {
			drawMapTiles(masks, sprites, grid, -401853836);
		} else {
			drawAllChunks(masks, sprites, grid, -1248884828);
		}
		CollisionMap.addObjectCollision(sprite, -1500010557 * baseX, -505850255 * baseY, -1516038777 * zoom,
				-1901946014);
		// Tile data is released only after drawing. The next drawRegion that needs it reloads it
		// through loadMapChunks.
		refreshRegions(1591973939);
	}

	/**
	 * Same initialisation of placed WorldMapIcon2 entries as updateRegionIcons.
	 */
	void updateLabels(byte guard) {
		try {
			for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
				if (icon instanceof WorldMapIcon2) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					((WorldMapIcon2) icon).initIcon(254378295);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.au(").append(')').toString());
		}
	}

	void drawWallLines(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (side == 0) {
			Rasterizer2.drawVerticalLine(x * (1997154222 * zoom), (63 - y) * (zoom * -1516038777), zoom * -1516038777,
					color);
		}
		if (1 == side) {
			Rasterizer2.drawHorizontalLine(-1516038777 * zoom * x, -1516038777 * zoom * (-692798927 - y),
					zoom * -1516038777, color);
		}
		if (side == 2) {
			Rasterizer2.drawVerticalLine(-1145850536 * zoom + x * (-1516038777 * zoom) - 1,
					-1516038777 * zoom * (1621517793 - y), 1763627723 * zoom, color);
		}
		if (side == 3) {
			Rasterizer2.drawHorizontalLine(zoom * -1516038777 * x,
					-1516038777 * zoom + (63 - y) * (zoom * -1516038777) - 1, -1315992810 * zoom, color);
		}
	}

	void drawMarkedIconsB(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			int typeCode = icon.getTypeCode((short) 12286);
			if (flashing.contains(typeCode)) {
				drawBlinkingIcon(WorldMapElementDef.lookup(typeCode), icon.baseX * -1560142256,
						723967532 * icon.baseY, tick, period, (byte) -127);
			}
		}
		drawListIcons(flashing, tick, period, (byte) -114);
	}

	void drawMarkedIconsC(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			int typeCode = icon.getTypeCode((short) 31100);
			if (flashing.contains(typeCode)) {
				drawBlinkingIcon(WorldMapElementDef.lookup(typeCode), icon.baseX * -950391049,
						-868360727 * icon.baseY, tick, period, (byte) -80);
			}
		}
		drawListIcons(flashing, tick, period, (byte) -35);
	}

	/**
	 * Same order as drawTileLayers: walls first, scene sprites second.
	 */
	void drawTilePass(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, Cache[] sprites) {
		drawWallDecor(x, y, data, -1594519848);
		drawGroundOverlays(x, y, data, sprites, 500198341);
	}

	void setMapDataB(WorldMapData data, List icons) {
		placedIcons.clear();
		mapArea = data;
		addIconsFromList(icons, (byte) -76);
	}

	/**
	 * Chunk form of the two-pass draw. It walks the chunk list twice, drawing ground for every
	 * chunk's 8×8 block first and then layers, so the ground of a later chunk cannot cover an
	 * earlier chunk's walls or sprites.
	 */
	void drawChunkTiles(TileShapeMasks masks, Cache[] sprites, TileGrid grid) {
		for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
			for (int x = chunk.getRegionPlane(-1340209237) * 8; x < chunk.getRegionPlane(-1340209237) * 8 + 8; x++) {
				for (int y = chunk.getRegionY((byte) 0) * 8; y < chunk.getRegionY((byte) 0) * 8 + 8; y++) {
					drawTileAt(x, y, chunk, masks, grid, 2125386810);
					drawUnderlaysAt(x, y, chunk, masks, -2014932929);
				}
			}
		}
		for (WorldMapData2 chunk : (LinkedList<WorldMapData2>) chunks) {
			for (int x = chunk.getRegionPlane(-1340209237) * 8; x < chunk.getRegionPlane(-1340209237) * 8 + 8; x++) {
				for (int y = chunk.getRegionY((byte) 0) * 8; y < chunk.getRegionY((byte) 0) * 8 + 8; y++) {
					drawTileLayers(x, y, chunk, masks, sprites, 2145202056);
				}
			}
		}
	}

	/**
	 * Same order as drawTileLayers.
	 */
	void drawTilePassB(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, Cache[] sprites) {
		drawWallDecor(x, y, data, -586051878);
		drawGroundOverlays(x, y, data, sprites, 500198341);
	}

	/**
	 * Same order as drawTileLayers.
	 */
	void drawTilePassC(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, Cache[] sprites) {
		drawWallDecor(x, y, data, -1725895891);
		drawGroundOverlays(x, y, data, sprites, 500198341);
	}

	/**
	 * Same anchor rule as getHorizontalOffset.
	 */
	int getHorizontalOffsetB(Bitmap sprite, HorizontalAlign alignment) {
		switch (-1967956355 * alignment.code) {
		case 1:
			return -sprite.width / 2;
		case 2:
			return 0;
		default:
			return -sprite.width;
		}
	}

	/**
	 * Same scene-sprite rule as drawGroundOverlays, including the one-pixel-larger draw for scenes
	 * 46 and 52.
	 */
	void drawOverlays(int x, int y, AbstractWorldMapData data, Cache[] sprites) {
		for (int plane = 0; plane < data.baseY * -1123347927; plane++) {
			WorldMapIcon[] tiles = data.locations[plane][x][y];
			if (null != tiles && tiles.length != 0) {
				for (int index = 0; index < tiles.length; index++) {
					WorldMapIcon tile = tiles[index];
					if (WorldMapRenderer.isTileInRegion(-31802257 * tile.y, (byte) 5)
							|| -31802257 * tile.y == -633213699 * WorldMapDecorationType.ICON_H.id) {
						LocDefinition definition = ModelBounds.getDefinition(621533651 * tile.x, -761488771);
						if (-1 != definition.mapSceneId * -859238543) {
							if (46 != definition.mapSceneId * -859238543
									&& 52 != -859238543 * definition.mapSceneId) {
								sprites[-859238543 * definition.mapSceneId].drawScaled(x * (-1516038777 * zoom),
										-1516038777 * zoom * (63 - y), zoom * 1262889742, 1262889742 * zoom);
							} else {
								sprites[definition.mapSceneId * -859238543].drawScaled(x * (zoom * -1516038777),
										(63 - y) * (-1516038777 * zoom), 1 + 1262889742 * zoom,
										1 + zoom * 1262889742);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same upper-plane overlay drawing as drawUnderlaysAt.
	 */
	void drawUnderlays(int x, int y, AbstractWorldMapData data, TileShapeMasks masks) {
		for (int plane = 1; plane < data.baseY * -1123347927; plane++) {
			int overlay = data.overlayIds[plane][x][y] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * 2018215391);
				if (0 == data.overlayShapes[plane][x][y]) {
					Rasterizer2.fillRectangle(x * (zoom * -1516038777), -1516038777 * zoom * (63 - y),
							-1516038777 * zoom, -1516038777 * zoom, color);
				} else {
					masks.drawShapeMasked(x * (zoom * -1516038777), (63 - y) * (zoom * -1516038777), 0, color,
							-1516038777 * zoom, -1516038777 * zoom, data.overlayShapes[plane][x][y],
							data.overlayRotations[plane][x][y], 1941254858);
				}
			}
		}
	}

	/**
	 * Same upper-plane overlay drawing as drawUnderlaysAt.
	 */
	void drawUnderlaysB(int x, int y, AbstractWorldMapData data, TileShapeMasks masks) {
		for (int plane = 1; plane < data.baseY * -1123347927; plane++) {
			int overlay = data.overlayIds[plane][x][y] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * 2018215391);
				if (0 == data.overlayShapes[plane][x][y]) {
					Rasterizer2.fillRectangle(x * (zoom * -1516038777), -1516038777 * zoom * (63 - y),
							-1516038777 * zoom, -1516038777 * zoom, color);
				} else {
					masks.drawShapeMasked(x * (zoom * -1516038777), (63 - y) * (zoom * -1516038777), 0, color,
							-1516038777 * zoom, -1516038777 * zoom, data.overlayShapes[plane][x][y],
							data.overlayRotations[plane][x][y], -489126634);
				}
			}
		}
	}

	/**
	 * Same pass as drawMarkedIcons.
	 */
	void drawMarkedIconsD(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 26864));
			if (null != element && flashing.contains(element.getIdAlias(-1080881820))) {
				drawBlinkingIcon(element, -487395157 * icon.baseX, icon.baseY * -868360727, tick, period,
						(byte) -92);
			}
		}
	}

	int tileColorOrBackground(int x, int y, AbstractWorldMapData data, TileGrid grid) {
		if (data.underlayIds[0][x][y] == 0) {
			return -1102525235 * fillColor;
		}
		return grid.getCellChecked(x, y, 1106496212);
	}

	/**
	 * Same result as getTileColor.
	 */
	int tileColorOrDefault(int x, int y, AbstractWorldMapData data, TileGrid grid) {
		if (data.underlayIds[0][x][y] == 0) {
			return 2018215391 * fillColor;
		}
		return grid.getCellChecked(x, y, -185819850);
	}

	/**
	 * Same sequence and early returns as drawRegion.
	 */
	void drawRegionChecked(int size, TileShapeMasks masks, Cache[] sprites, Archive geometryArchive,
			Archive colorArchive, int guard) {
		try {
			zoom = size * -1138633;
			if (null == mapArea) {
				if (guard <= 2102895480) {
					throw new IllegalStateException();
				}
				if (chunks.isEmpty()) {
					if (guard <= 2102895480) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			if (DisplayNameSetting.lookupSprite(baseX * -1500010557, baseY * -505850255, size, 592118156) != null) {
				if (guard <= 2102895480) {
					return;
				}
				return;
			}
			boolean ready = true & loadMapChunks(geometryArchive, -62690226);
			int groupId;
			if (mapArea != null) {
				if (guard <= 2102895480) {
					return;
				}
				groupId = -576946011 * mapArea.groupId;
			} else {
				groupId = ((AbstractWorldMapData) chunks.getFirst()).groupId * -576946011;
			}
			if (!(ready & colorArchive.tryLoadGroup(groupId, -2018570995))) {
				if (guard <= 2102895480) {
					return;
				}
				return;
			}
			byte[] bytes = colorArchive.getGroupData(groupId, -875971797);
			TileGrid grid;
			if (null == bytes) {
				if (guard <= 2102895480) {
					return;
				}
				grid = new TileGrid();
			} else {
				grid = new TileGrid(ScreenRegion.decodeImage(bytes, 1743579756).pixels);
			}
			Bitmap sprite = new Bitmap(1757766080 * zoom, 1757766080 * zoom);
			sprite.setAsRasterTarget();
			if (null != mapArea) {
				drawMapTiles(masks, sprites, grid, -401853836);
			} else {
				drawAllChunks(masks, sprites, grid, -1271098445);
			}
			CollisionMap.addObjectCollision(sprite, -1500010557 * baseX, -505850255 * baseY, -1516038777 * zoom,
					-1901946014);
			refreshRegions(1606058217);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.af(").append(')').toString());
		}
	}

	void drawWallDecorations(int x, int y, AbstractWorldMapData data) {
		for (int plane = 0; plane < data.baseY * 1434338097; plane++) {
			WorldMapIcon[] tiles = data.locations[plane][x][y];
			if (tiles != null && 0 != tiles.length) {
				for (int index = 0; index < tiles.length; index++) {
					WorldMapIcon tile = tiles[index];
					int type = -31802257 * tile.y;
					if (type >= WorldMapDecorationType.ICON_NONE.id * -1284891489
							&& type <= WorldMapDecorationType.ICON_C.id * -633213699
							|| type == -1921156029 * WorldMapDecorationType.ICON_E.id) {
						int color = -1106059590 * ModelBounds.getDefinition(-1349847432 * tile.x, 1392682).interactType != 0
								? 437142849
								: 796229002;
						if (328668372 * WorldMapDecorationType.ICON_NONE.id == 562807409 * tile.y) {
							drawWall(x, y, -1584561355 * tile.plane, color, -173502220);
						}
						if (WorldMapDecorationType.ICON_U.id * 957755797 == tile.y * -31802257) {
							drawWall(x, y, tile.plane * -293800407, -3355444, -173502220);
							drawWall(x, y, 1 + tile.plane * -1589480589, color, -173502220);
						}
						if (-1880272614 * WorldMapDecorationType.ICON_C.id == -31802257 * tile.y) {
							if (-1589480589 * tile.plane == 0) {
								Rasterizer2.drawHorizontalLine(1243105664 * zoom * x, (63 - y) * (-987214935 * zoom), 1,
										color);
							}
							if (1 == 2060261107 * tile.plane) {
								Rasterizer2.drawHorizontalLine(x * (zoom * -1516038777) + zoom * -1196544895 - 1,
										zoom * -1516038777 * (63 - y), 1, color);
							}
							if (tile.plane * -1725667563 == 2) {
								Rasterizer2.drawHorizontalLine(767320560 * zoom + x * (-1516038777 * zoom) - 1,
										-324529217 * zoom + (63 - y) * (zoom * -1516038777) - 1, 1, color);
							}
							if (3 == -1589480589 * tile.plane) {
								Rasterizer2.drawHorizontalLine(zoom * 1470956660 * x,
										zoom * -1516038777 + zoom * 1220445518 * (-956168184 - y) - 1, 1, color);
							}
						}
						if (-31802257 * tile.y == -633213699 * WorldMapDecorationType.ICON_E.id) {
							if (434877191 * tile.plane % 2 == 0) {
								for (int offset = 0; offset < zoom * -1005648044; offset++) {
									Rasterizer2.drawHorizontalLine(offset + x * (zoom * -1516038777),
											-1516038777 * zoom * (157134149 - y) - 1 - offset, 1, color);
								}
							} else {
								for (int offset = 0; offset < zoom * 2008592099; offset++) {
									Rasterizer2.drawHorizontalLine(x * (zoom * -2143064458) + offset,
											-1516038777 * zoom * (63 - y) + offset, 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	void drawWallLinesB(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (side == 0) {
			Rasterizer2.drawVerticalLine(x * (-1516038777 * zoom), (1020346875 - y) * (zoom * -1516038777),
					zoom * -1516038777, color);
		}
		if (1 == side) {
			Rasterizer2.drawHorizontalLine(-1516038777 * zoom * x, -102325854 * zoom * (63 - y), zoom * -1601240600,
					color);
		}
		if (side == 2) {
			Rasterizer2.drawVerticalLine(-1516038777 * zoom + x * (-1613289060 * zoom) - 1,
					-1516038777 * zoom * (63 - y), 308384909 * zoom, color);
		}
		if (side == 3) {
			Rasterizer2.drawHorizontalLine(zoom * -1669275025 * x,
					-1516038777 * zoom + (847764012 - y) * (zoom * 444472260) - 1, 1747388520 * zoom, color);
		}
	}

	/**
	 * Same sequence and early returns as drawRegion.
	 */
	void drawRegionB(int size, TileShapeMasks masks, Cache[] sprites, Archive geometryArchive,
			Archive colorArchive) {
		zoom = size * -1138633;
		if (null == mapArea && chunks.isEmpty()) {
			return;
		}
		if (DisplayNameSetting.lookupSprite(baseX * -1500010557, baseY * -505850255, size, -1789976962) != null) {
			return;
		}
		boolean ready = true & loadMapChunks(geometryArchive, -62690226);
		int groupId;
		if (mapArea != null) {
			groupId = -576946011 * mapArea.groupId;
		} else {
			groupId = ((AbstractWorldMapData) chunks.getFirst()).groupId * -576946011;
		}
		if (!(ready & colorArchive.tryLoadGroup(groupId, -2002742976))) {
			return;
		}
		byte[] bytes = colorArchive.getGroupData(groupId, 474397100);
		TileGrid grid;
		if (null == bytes) {
			grid = new TileGrid();
		} else {
			grid = new TileGrid(ScreenRegion.decodeImage(bytes, 2065680587).pixels);
		}
		Bitmap sprite = new Bitmap(1757766080 * zoom, 1757766080 * zoom);
		sprite.setAsRasterTarget();
		if (null != mapArea) {
			drawMapTiles(masks, sprites, grid, -401853836);
		} else {
			drawAllChunks(masks, sprites, grid, -1627511435);
		}
		CollisionMap.addObjectCollision(sprite, -1500010557 * baseX, -505850255 * baseY, -1516038777 * zoom,
				-1901946014);
		refreshRegions(1303948628);
	}

	void drawMarkedIconsE(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 28157));
			if (null != element && flashing.contains(element.getIdAlias(-1080881820))) {
				drawBlinkingIcon(element, -487395157 * icon.baseX, icon.baseY * -1029972914, tick, period,
						(byte) -86);
			}
		}
	}

	/**
	 * Same pass as drawMarkedIcons.
	 */
	void drawMarkedIconsF(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 1154));
			if (null != element && flashing.contains(element.getIdAlias(-1080881820))) {
				drawBlinkingIcon(element, -487395157 * icon.baseX, icon.baseY * -868360727, tick, period,
						(byte) -123);
			}
		}
	}

	/**
	 * Same pass as drawMarkedIcons.
	 */
	void drawMarkedIconsG(HashSet flashing, int tick, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
			if (!icon.isValid(1377697647)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 29848));
			if (null != element && flashing.contains(element.getIdAlias(-1080881820))) {
				drawBlinkingIcon(element, -487395157 * icon.baseX, icon.baseY * -868360727, tick, period,
						(byte) -53);
			}
		}
	}

	/**
	 * Same two passes over mapArea as drawAllTiles.
	 */
	void drawAllTilesB(TileShapeMasks masks, Cache[] sprites, TileGrid grid) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTileAt(x, y, mapArea, masks, grid, 1164686577);
				drawUnderlaysAt(x, y, mapArea, masks, -2014932929);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTileLayers(x, y, mapArea, masks, sprites, 1590150658);
			}
		}
	}

	void drawUnderlaysC(int x, int y, AbstractWorldMapData data, TileShapeMasks masks) {
		for (int plane = 1; plane < data.baseY * -1123347927; plane++) {
			int overlay = data.overlayIds[plane][x][y] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * -904147424);
				if (0 == data.overlayShapes[plane][x][y]) {
					Rasterizer2.fillRectangle(x * (zoom * -1516038777), -1303730156 * zoom * (63 - y),
							177679377 * zoom, -1516038777 * zoom, color);
				} else {
					masks.drawShapeMasked(x * (zoom * -1827964630), (63 - y) * (zoom * -1516038777), 0, color,
							-1516038777 * zoom, -1234535597 * zoom, data.overlayShapes[plane][x][y],
							data.overlayRotations[plane][x][y], 1971643460);
				}
			}
		}
	}

	/**
	 * Same centring and ring timing as drawBlinkingIcon.
	 */
	void drawSpriteCentered(WorldMapElementDef element, int x, int y, int tick, int period) {
		Bitmap sprite = element.getMapSprite(false, (byte) 2);
		if (sprite == null) {
			return;
		}
		sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % period < period / 2) {
			Rasterizer2.fillCircleAlpha(x, y, 15, 16776960, 128);
			Rasterizer2.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	/**
	 * Same centring and ring timing as drawBlinkingIcon.
	 */
	void drawSpriteCenteredB(WorldMapElementDef element, int x, int y, int tick, int period) {
		Bitmap sprite = element.getMapSprite(false, (byte) -74);
		if (sprite == null) {
			return;
		}
		sprite.drawAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % period < period / 2) {
			Rasterizer2.fillCircleAlpha(x, y, 15, 16776960, 128);
			Rasterizer2.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	/**
	 * Same sprite-then-label order as drawIcon.
	 */
	void drawIconAt(WorldMapIconBase icon, int x, int y, float scale) {
		WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 23841));
		drawIconSprite(element, x, y, (byte) 88);
		drawIconLabel(icon, element, x, y, scale, (short) -24231);
	}

	/**
	 * Same sprite-then-label order as drawIcon.
	 */
	void drawIconAtB(WorldMapIconBase icon, int x, int y, float scale) {
		WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 12058));
		drawIconSprite(element, x, y, (byte) 88);
		drawIconLabel(icon, element, x, y, scale, (short) -5146);
	}

	/**
	 * Same sprite-then-label order as drawIcon.
	 */
	void drawIconAtC(WorldMapIconBase icon, int x, int y, float scale) {
		WorldMapElementDef element = WorldMapElementDef.lookup(icon.getTypeCode((short) 6342));
		drawIconSprite(element, x, y, (byte) 19);
		drawIconLabel(icon, element, x, y, scale, (short) -10066);
	}

	/**
	 * Paints the overlays of planes 1 and up over the ground tile. Overlay ids are stored plus
	 * one, so 0 means none. A shape of 0 fills the whole tile with the overlay colour; any other
	 * shape goes through TileShapeMasks with its rotation and 0 as the other colour.
	 */
	void drawUnderlaysAt(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, int guard) {
		try {
			// plane 0 is drawn by drawTileAt
			for (int plane = 1; plane < data.baseY * -1123347927; plane++) {
				if (guard != -2014932929) {
					throw new IllegalStateException();
				}
				int overlay = data.overlayIds[plane][x][y] - 1;
				if (overlay > -1) {
					if (guard != -2014932929) {
						throw new IllegalStateException();
					}
					int color = ColorUtil.getOverlayColor(overlay, fillColor * 2018215391);
					if (0 == data.overlayShapes[plane][x][y]) {
						if (guard != -2014932929) {
							return;
						}
						Rasterizer2.fillRectangle(x * (zoom * -1516038777), -1516038777 * zoom * (63 - y),
								-1516038777 * zoom, -1516038777 * zoom, color);
					} else {
						masks.drawShapeMasked(x * (zoom * -1516038777), (63 - y) * (zoom * -1516038777), 0, color,
								-1516038777 * zoom, -1516038777 * zoom, data.overlayShapes[plane][x][y],
								data.overlayRotations[plane][x][y], 1692867688);
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ay(").append(')').toString());
		}
	}

	/**
	 * Same alignment rule as drawIconSprite.
	 */
	void drawTextAtB(WorldMapElementDef element, int x, int y) {
		Bitmap sprite = element.getMapSprite(false, (byte) -39);
		if (sprite != null) {
			sprite.drawAt(x + getHorizontalOffset(sprite, element.horizontalAlignment, -1312618285),
					getVerticalOffset(sprite, element.verticalAlignment, -1942237494) + y);
		}
	}

	/**
	 * Horizontal anchor. Alignment code 1 centres the sprite (−width / 2), 2 puts its left edge at
	 * x, and any other code puts its right edge at x. A 15-pixel-wide sprite with code 1 shifts
	 * left by 7.
	 */
	int getHorizontalOffset(Bitmap sprite, HorizontalAlign alignment, int guard) {
		try {
			switch (-1967956355 * alignment.code) {
			case 1:
				return -sprite.width / 2;
			case 2:
				return 0;
			default:
				return -sprite.width;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ba(").append(')').toString());
		}
	}

	/**
	 * Same label rule as drawLabel.
	 */
	void drawIconLabelB(WorldMapIconBase icon, WorldMapElementDef element, int x, int y, float scale) {
		WorldMapLabel label = icon.getIconDefinition(422193319);
		if (null == label) {
			return;
		}
		if (!label.layer.checkThreshold(scale, 1340034630)) {
			return;
		}
		BitmapFont font = (BitmapFont) fontMap.get(label.layer);
		font.drawLines(label.text, x - label.originX * 718811765 / 2, y, 718811765 * label.originX,
				-1837693909 * label.originY, 0xff000000 | element.iconSpriteId * -1726711249, 0, 1, 0,
				font.height / 2);
	}

	/**
	 * Ground tile for plane 0, with underlay and overlay ids stored plus one. Neither present: a
	 * fillColor square. Overlay with shape 0: a solid overlay square, then return. No overlay: a
	 * solid square in the getTileColor colour. Otherwise TileShapeMasks blends the underlay and
	 * overlay colours by shape and rotation. Example: with tile size 4, tile (10, 0) covers x
	 * 40–43 and y 252–255, since rows are flipped by 63 - y.
	 */
	void drawTileAt(int x, int y, AbstractWorldMapData data, TileShapeMasks masks, TileGrid grid, int guard) {
		try {
			int underlay = data.underlayIds[0][x][y] - 1;
			int overlay = data.overlayIds[0][x][y] - 1;
			if (-1 == underlay && -1 == overlay) {
				if (guard <= 903785233) {
					throw new IllegalStateException();
				}
				Rasterizer2.fillRectangle(x * (zoom * -1516038777), (63 - y) * (zoom * -1516038777),
						zoom * -1516038777, zoom * -1516038777, fillColor * 2018215391);
			}
			// 0xFF00FF is only an initial value. Every path that uses overlayColor first sets it
			// from ColorUtil, because it is set whenever overlay is not -1.
			int overlayColor = 16711935;
			if (-1 != overlay) {
				if (guard <= 903785233) {
					return;
				}
				overlayColor = ColorUtil.getOverlayColor(overlay, 2018215391 * fillColor);
			}
			if (overlay > -1) {
				if (guard <= 903785233) {
					throw new IllegalStateException();
				}
				if (0 == data.overlayShapes[0][x][y]) {
					Rasterizer2.fillRectangle(x * (-1516038777 * zoom), zoom * -1516038777 * (63 - y),
							-1516038777 * zoom, -1516038777 * zoom, overlayColor);
					return;
				}
			}
			int color = getTileColor(x, y, data, grid, (byte) 0);
			if (overlay == -1) {
				if (guard <= 903785233) {
					return;
				}
				Rasterizer2.fillRectangle(-1516038777 * zoom * x, (63 - y) * (zoom * -1516038777), zoom * -1516038777,
						-1516038777 * zoom, color);
				return;
			}
			masks.drawShapeMasked(zoom * -1516038777 * x, -1516038777 * zoom * (63 - y), color, overlayColor,
					-1516038777 * zoom, -1516038777 * zoom, data.overlayShapes[0][x][y],
					data.overlayRotations[0][x][y], 1347926197);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.at(").append(')').toString());
		}
	}

	// measures the element name in the font of its text size
	WorldMapLabel createLabel(WorldMapElementDef element, byte guard) {
		try {
			if (element.name != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				// A label needs fonts. A null font map, or one without LabelSize.FULL, yields
				// null, as do an unknown size id from element.extra or a missing font for that
				// size.
				if (null != fontMap && fontMap.get(LabelSize.FULL) != null) {
					LabelSize size = LabelSize.findByIdChecked(element.extra * -982771965, -1654301488);
					if (size == null) {
						return null;
					}
					BitmapFont font = (BitmapFont) fontMap.get(size);
					if (null == font) {
						return null;
					}
					// countLines with a width of 1000000 sizes the array so that splitLines can
					// fill one entry per line.
					String[] lines = new String[font.countLines(element.name, 1000000)];
					font.splitLines(element.name, null, lines);
					// Height is computed as lines * font height / 2, so 3 lines of a 13-pixel font
					// give 39 / 2 = 19. Width is the widest line's stringWidth.
					int height = lines.length * font.height / 2;
					int width = 0;
					for (int index = 0; index < lines.length; index++) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						int lineWidth = font.stringWidth(lines[index]);
						if (lineWidth > width) {
							if (guard != 1) {
								throw new IllegalStateException();
							}
							width = lineWidth;
						}
					}
					return new WorldMapLabel(element.name, width, height, size);
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.bw(").append(')').toString());
		}
	}

	/**
	 * Same null handling and draw order as drawIconsFiltered.
	 */
	void drawIconsInRectB(int x, int y, int size, HashSet excluded) {
		if (null == excluded) {
			excluded = new HashSet();
		}
		drawIcons(x, y, excluded, size, 1372211116);
		drawListIconsFiltered(x, y, excluded, size, -315595903);
	}

	/**
	 * Same anchor rule as getVerticalOffset.
	 */
	int getVerticalOffsetB(Bitmap sprite, VerticalAlign alignment) {
		switch (alignment.code * -967565021) {
		case 1:
			return -sprite.height / 2;
		case 2:
			return 0;
		default:
			return -sprite.height;
		}
	}

	/**
	 * Same anchor rule as getVerticalOffset.
	 */
	int getVerticalOffsetC(Bitmap sprite, VerticalAlign alignment) {
		switch (alignment.code * -967565021) {
		case 1:
			return -sprite.height / 2;
		case 2:
			return 0;
		default:
			return -sprite.height;
		}
	}

	/**
	 * Same anchor rule as getVerticalOffset.
	 */
	int getVerticalOffsetD(Bitmap sprite, VerticalAlign alignment) {
		switch (alignment.code * -967565021) {
		case 1:
			return -sprite.height / 2;
		case 2:
			return 0;
		default:
			return -sprite.height;
		}
	}

	/**
	 * True when the location has a mapElementId other than -1, or, for a location with transforms,
	 * when any transform's definition does. With transforms the base definition's own mapElementId
	 * is not checked, and an empty transforms array gives false.
	 */
	static boolean hasOverlay(LocDefinition definition) {
		if (definition.transforms != null) {
			int[] transforms = definition.transforms;
			for (int index = 0; index < transforms.length; index++) {
				if (-1058156917 * ModelBounds.getDefinition(transforms[index], -455138922).mapElementId != -1) {
					return true;
				}
			}
		} else if (definition.mapElementId * -1058156917 != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same as createLabelInfo.
	 */
	WorldMapLabel createLabelById(int elementId) {
		return createLabel(WorldMapElementDef.lookup(elementId), (byte) 1);
	}

	WorldMapLabel createLabelFromSprite(WorldMapElementDef element) {
		if (element.name != null && null != fontMap && fontMap.get(LabelSize.FULL) != null) {
			LabelSize size = LabelSize.findByIdChecked(element.extra * -292539187, -765903288);
			if (size == null) {
				return null;
			}
			BitmapFont font = (BitmapFont) fontMap.get(size);
			if (null == font) {
				return null;
			}
			String[] lines = new String[font.countLines(element.name, 1000000)];
			font.splitLines(element.name, null, lines);
			int height = lines.length * font.height / 2;
			int width = 0;
			for (int index = 0; index < lines.length; index++) {
				int lineWidth = font.stringWidth(lines[index]);
				if (lineWidth > width) {
					width = lineWidth;
				}
			}
			return new WorldMapLabel(element.name, width, height, size);
		}
		return null;
	}

	/**
	 * Same bounds check and collection order as getIconsInRect.
	 */
	List collectIconsInArea(int left, int top, int size, int pointX, int pointY) {
		LinkedList result = new LinkedList();
		if (pointX >= left && pointY >= top) {
			if (pointX < size + left && pointY < size + top) {
				for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
					if (icon.isValid(1377697647) && icon.isInsideChecked(pointX, pointY, (byte) 1)) {
						result.add(icon);
					}
				}
				for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
					if (icon.isValid(1377697647) && icon.isInsideChecked(pointX, pointY, (byte) -14)) {
						result.add(icon);
					}
				}
				return result;
			}
			return result;
		}
		return result;
	}

	/**
	 * Same bounds check and collection order as getIconsInRect.
	 */
	List collectIconsInAreaB(int left, int top, int size, int pointX, int pointY) {
		LinkedList result = new LinkedList();
		if (pointX >= left && pointY >= top) {
			if (pointX < size + left && pointY < size + top) {
				for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) placedIcons.values()) {
					if (icon.isValid(1377697647) && icon.isInsideChecked(pointX, pointY, (byte) -102)) {
						result.add(icon);
					}
				}
				for (WorldMapIconBase icon : (List<WorldMapIconBase>) pendingIcons) {
					if (icon.isValid(1377697647) && icon.isInsideChecked(pointX, pointY, (byte) -9)) {
						result.add(icon);
					}
				}
				return result;
			}
			return result;
		}
		return result;
	}

	/**
	 * Same result shape as getAllIcons.
	 */
	List gatherIcons() {
		List result = new LinkedList();
		result.addAll(pendingIcons);
		result.addAll(placedIcons.values());
		return result;
	}

	/**
	 * Same result shape as getAllIcons.
	 */
	List gatherIconsB() {
		List result = new LinkedList();
		result.addAll(pendingIcons);
		result.addAll(placedIcons.values());
		return result;
	}

	/**
	 * Same result shape as getAllIcons.
	 */
	List gatherIconsC() {
		List result = new LinkedList();
		result.addAll(pendingIcons);
		result.addAll(placedIcons.values());
		return result;
	}

	/**
	 * Flashing pass. Placed icons match the flashing set on their raw type code; drawListIcons
	 * then handles pending icons by element alias. Both read the positions stored by the last icon
	 * draw, so this pass belongs after drawIcons and drawListIconsFiltered in a frame.
	 */
	void drawIconsMarked(HashSet flashing, int tick, int period, int guard) {
		try {
			Iterator iterator = placedIcons.values().iterator();
			while (iterator.hasNext()) {
				if (guard != 1164162888) {
					throw new IllegalStateException();
				}
				WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
				if (!icon.isValid(1377697647)) {
					if (guard != 1164162888) {
						return;
					}
					continue;
				}
				int typeCode = icon.getTypeCode((short) 16215);
				if (flashing.contains(typeCode)) {
					if (guard != 1164162888) {
						throw new IllegalStateException();
					}
					drawBlinkingIcon(WorldMapElementDef.lookup(typeCode), icon.baseX * -487395157,
							-868360727 * icon.baseY, tick, period, (byte) -53);
				}
			}
			drawListIcons(flashing, tick, period, (byte) -10);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.an(").append(')').toString());
		}
	}

	/**
	 * Chunk form of the two-pass draw, the same as drawChunkTiles. drawRegion takes this path when
	 * mapArea is null.
	 */
	void drawAllChunks(TileShapeMasks masks, Cache[] sprites, TileGrid grid, int guard) {
		try {
			Iterator iterator = chunks.iterator();
			while (iterator.hasNext()) {
				if (guard >= -226009892) {
					throw new IllegalStateException();
				}
				WorldMapData2 chunk = (WorldMapData2) iterator.next();
				for (int x = chunk.getRegionPlane(-1340209237) * 8; x < chunk.getRegionPlane(-1340209237) * 8 + 8; x++) {
					if (guard >= -226009892) {
						throw new IllegalStateException();
					}
					for (int y = chunk.getRegionY((byte) 0) * 8; y < chunk.getRegionY((byte) 0) * 8 + 8; y++) {
						if (guard >= -226009892) {
							throw new IllegalStateException();
						}
						drawTileAt(x, y, chunk, masks, grid, 908665048);
						drawUnderlaysAt(x, y, chunk, masks, -2014932929);
					}
				}
			}
			Iterator layerIterator = chunks.iterator();
			while (layerIterator.hasNext()) {
				if (guard >= -226009892) {
					throw new IllegalStateException();
				}
				WorldMapData2 chunk = (WorldMapData2) layerIterator.next();
				for (int x = chunk.getRegionPlane(-1340209237) * 8; x < chunk.getRegionPlane(-1340209237) * 8 + 8; x++) {
					if (guard >= -226009892) {
						throw new IllegalStateException();
					}
					for (int y = chunk.getRegionY((byte) 0) * 8; y < chunk.getRegionY((byte) 0) * 8 + 8; y++) {
						if (guard >= -226009892) {
							throw new IllegalStateException();
						}
						drawTileLayers(x, y, chunk, masks, sprites, -2105463897);
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.am(").append(')').toString());
		}
	}

	/**
	 * Draws placed icons and then pending ones, with a null exclusion set replaced by an empty one
	 * as in drawIconsFiltered.
	 */
	void drawIconsAtSet(int x, int y, int size, HashSet excluded, byte guard) {
		try {
			if (null == excluded) {
				if (guard <= 1) {
					return;
				}
				excluded = new HashSet();
			}
			drawIcons(x, y, excluded, size, 1372211116);
			drawListIconsFiltered(x, y, excluded, size, 346189365);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jt.ax(").append(')').toString());
		}
	}

	/**
	 * When StateCode.loadArchive reports success, returns frame 0 from the static frame fields,
	 * otherwise null. takeFirstSprite nulls those fields afterwards.
	 */
	static Cache loadSpriteFromIndex(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 73) ? null : takeFirstSprite();
	}

	/**
	 * Decodes an indexed sprite file into the static frame fields. The file ends with a footer:
	 * base width and height as shorts, a palette-size byte, then x offsets, y offsets, widths and
	 * heights as one short per frame, and the frame count in the last two bytes. The footer is
	 * thus 7 + 8 × count bytes. The palette's 3-byte colours sit just before the footer, and pixel
	 * data starts at offset 0.
	 */
	static void decodeFrames(byte[] data) {
		Buffer3 buffer = new Buffer3(data);
		// The count is read first because it fixes where the rest of the footer begins.
		buffer.position = (data.length - 2) * -1723242523;
		frameCount = buffer.readUnsignedShort(-79299535) * 1546183115;
		frameOffsetsX = new int[-1000195101 * frameCount];
		frameOffsetsY = new int[-1000195101 * frameCount];
		IconComparator.sortKeys = new int[-1000195101 * frameCount];
		frameHeights = new int[-1000195101 * frameCount];
		framePixels = new byte[-1000195101 * frameCount][];
		buffer.position = (data.length - 7 - 588373784 * frameCount) * -1723242523;
		
		baseWidth = buffer.readUnsignedShort(-381752153) * 2072005681;
		baseHeight = buffer.readUnsignedShort(-72719946) * -648629755;
		
		// The stored byte is the palette size minus one, so 255 gives 256 entries, index 0
		// included.
		int paletteSize = (buffer.readUnsignedByte(424072796) & 0xff) + 1;
		
		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			frameOffsetsX[i] = buffer.readUnsignedShort(141206320);
		}
		
		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			frameOffsetsY[i] = buffer.readUnsignedShort(675492601);
		}

		
		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			// IconComparator.sortKeys holds the per-frame widths, which the pixel loop below reads
			// as each frame's width.
			IconComparator.sortKeys[i] = buffer.readUnsignedShort(-1730839815);
		}

		
		for (int i = 0; i < -1000195101 * frameCount; ++i) {
			frameHeights[i] = buffer.readUnsignedShort(917791289);
		}

		
		// Palette entries 1 to paletteSize - 1 take 3 bytes each, directly before the footer.
		// Example: 1 frame and palette size 3 give a 15-byte footer and a 6-byte palette starting
		// 21 bytes from the end.
		buffer.position = -1723242523 * (data.length - 7 - 588373784 * frameCount - 3 * (paletteSize - 1));
		SocketStream.scratchInts = new int[paletteSize];

		
		for (int i = 1; i < paletteSize; ++i) {
			SocketStream.scratchInts[i] = buffer.readMedium((byte) -6);
			// Index 0 stays 0, while a stored 0 at any other index becomes 1, so only index 0 maps
			// to the value 0.
			if (0 == SocketStream.scratchInts[i]) {
				SocketStream.scratchInts[i] = 1;
			}
		}

		buffer.position = 0;

		for (int frame = 0; frame < frameCount * -1000195101; ++frame) {
			int width = IconComparator.sortKeys[frame];
			int height = frameHeights[frame];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			framePixels[frame] = pixels;
			// Each frame's pixels begin with an order byte. With order 1, a 2×3 frame stores its
			// bytes into indices 0, 2, 4, 1, 3, 5. Any other order value reads no pixel bytes and
			// leaves that frame all zeros.
			int order = buffer.readUnsignedByte(-505815555);
	
			// 0: pixels stored row by row, 1: column by column
			if (0 == order) {
				for (int i = 0; i < pixelCount; ++i) {
					pixels[i] = buffer.readByte(399101983);
				}
			} else if (1 == order) {
				for (int x = 0; x < width; ++x) {
					for (int y = 0; y < height; ++y) {
						pixels[x + width * y] = buffer.readByte(-65966378);
					}
				}
			}
		}

	}

	/**
	 * Same as loadSpriteFromIndex.
	 */
	static Cache loadSpriteFromArchive(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 47) ? null : takeFirstSprite();
	}

	/**
	 * Same as loadSpriteFromIndex.
	 */
	static Cache loadSpriteFromGroup(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 77) ? null : takeFirstSprite();
	}

	/**
	 * Like loadSpriteFromIndex, but returns a Bitmap whose palette colours takeIndexedSprite has
	 * already resolved.
	 */
	public static Bitmap loadIndexedSprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 67) ? null : takeIndexedSprite();
	}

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
	 * Decodes the whole group id and returns its first frame, or null when the archive has no data
	 * for that group.
	 */
	public static Cache loadSpriteData(Archive archive, int id) {
		byte[] data = archive.getGroupData(id, 1452104344);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			decodeFrames(data);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return takeFirstSprite();
	}

	/**
	 * Same as loadIndexedSprite.
	 */
	public static Bitmap loadTexture(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 15) ? null : takeIndexedSprite();
	}

	/**
	 * Same as loadIndexedSprite.
	 */
	public static Bitmap loadPackedSprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 9) ? null : takeIndexedSprite();
	}

	/**
	 * Decodes the file into the static frame fields without building anything. A take or build
	 * call must follow to use and release them, and any later decode overwrites them.
	 */
	public static boolean prefetchSprite(Archive archive, int id, int index) {
		byte[] data = archive.getFile(id, index, -1721014985);
		if (data == null) {
			return false;
		} else {
			decodeFrames(data);
			return true;
		}
	}

	/**
	 * Builds every decoded frame as its own Cache; all frames share one palette array and the base
	 * size. The static fields are then nulled. Returns null when the archive lacks the name and
	 * suffix pair, or when the load reports failure.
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

	/**
	 * Resolves the name and suffix to group and file ids and passes them to
	 * HuffmanCodec.findEntry. Returns null when the archive lacks the pair.
	 */
	public static Cache loadSpriteByName(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int groupId = archive.getGroupId(name, (byte) 68);
			int fileId = archive.getFileId(groupId, suffix, (byte) 61);
			return HuffmanCodec.findEntry(archive, groupId, fileId, 1477494345);
		}
	}

	/**
	 * Resolves the name and suffix to group and file ids and passes them to
	 * SpriteLoader.loadSprites. Returns null when the archive lacks the pair.
	 */
	public static Bitmap[] loadIndexedSpritesByName(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int nameHash = archive.getGroupId(name, (byte) -17);
			int suffixHash = archive.getFileId(nameHash, suffix, (byte) 90);
			return SpriteLoader.loadSprites(archive, nameHash, suffixHash, -86233743);
		}
	}

	/**
	 * Same as loadIndexedSprite.
	 */
	public static Bitmap loadOverlaySprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 60) ? null : takeIndexedSprite();
	}

	/**
	 * Same as loadIndexedSprite.
	 */
	public static Bitmap loadCursorSprite(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 51) ? null : takeIndexedSprite();
	}

	/**
	 * Same as loadSpriteData.
	 */
	public static Cache loadSpriteEntry(Archive archive, int id) {
		byte[] data = archive.getGroupData(id, 203375741);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			decodeFrames(data);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return takeFirstSprite();
	}

	/**
	 * Same as loadSpriteData.
	 */
	public static Cache loadSpriteEntryB(Archive archive, int id) {
		byte[] data = archive.getGroupData(id, 585125513);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			decodeFrames(data);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return takeFirstSprite();
	}

	/**
	 * Same as loadSpriteData.
	 */
	public static Cache loadSpriteEntryC(Archive archive, int id) {
		byte[] data = archive.getGroupData(id, 231253034);
		boolean sprite;
		if (data == null) {
			sprite = false;
		} else {
			decodeFrames(data);
			sprite = true;
		}
		if (!sprite) {
			return null;
		}
		return takeFirstSprite();
	}

	/**
	 * Builds a Cache from frame 0 only. Any further decoded frames are dropped when the static
	 * fields are nulled. A second call before another decode throws NullPointerException on the
	 * nulled arrays.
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

	/**
	 * Same as prefetchSprite.
	 */
	public static boolean prefetchSpriteB(Archive archive, int id, int index) {
		byte[] data = archive.getFile(id, index, -1721014985);
		if (data == null) {
			return false;
		} else {
			decodeFrames(data);
			return true;
		}
	}

	/**
	 * Same as takeFirstSprite.
	 */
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

	/**
	 * Same as takeFirstSprite.
	 */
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
	 * Builds a BitmapFont from data plus every decoded frame array, then nulls the static fields.
	 * Null data returns null and leaves the static fields untouched.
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

	public static Bitmap[] loadIndexedSpritesAlt(Archive archive, String name, String suffix) {
		if (!archive.containsFile(name, suffix, -1768998681)) {
			return null;
		} else {
			int nameHash = archive.getGroupId(name, (byte) -5);
			int suffixHash = archive.getFileId(nameHash, suffix, (byte) 110);
			return SpriteLoader.loadSprites(archive, nameHash, suffixHash, -86233743);
		}
	}

	/**
	 * Same as createFrameSet.
	 */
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

	/**
	 * Same as createFrameSet.
	 */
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
	 * Turns frame 0 into a direct-colour Bitmap. Each palette index byte is masked with 255, so
	 * byte -1 reads palette entry 255, and the palette must have an entry for the largest index
	 * the pixels use.
	 */
	static Bitmap takeIndexedSprite() {
		Bitmap indexedSprite = new Bitmap();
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
	
	/**
	 * Static decode results shared by every decode and take call. They hold one sprite file's data
	 * from a decode until the next take or build call nulls them.
	 */
	public static int baseWidth;
	public static int baseHeight;
	
	public static int frameCount;
	
	/**
	 * Per-frame arrays indexed by frame number, with length equal to the decoded frame count.
	 */
	public static int[] frameOffsetsX;
	public static int[] frameOffsetsY;
	public static int[] frameHeights;
	public static byte[][] framePixels;

	
	/**
	 * Same as prefetchSprite.
	 */
	public static boolean prefetchSpriteC(Archive archive, int id, int index) {
		byte[] data = archive.getFile(id, index, -1721014985);
		if (data == null) {
			return false;
		} else {
			decodeFrames(data);
			return true;
		}
	}

	/**
	 * Always throws Error, so regions can only be created through the four-argument constructor.
	 */
	MapRegion() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Same as loadIndexedSprite.
	 */
	public static Bitmap loadIndexedSpriteD(Archive archive, int groupId, int fileId) {
		return !StateCode.loadArchive(archive, groupId, fileId, (byte) 61) ? null : takeIndexedSprite();
	}
}
