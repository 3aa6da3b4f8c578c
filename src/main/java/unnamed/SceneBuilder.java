package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.runelite.rs.api.RSWorldMap;

/**
 * The world map as the interface sees it: the list of map areas, the area on show, where the view
 * is centred and how far it is zoomed, which map elements flash or are hidden, and the tile under
 * the mouse. The world map component (content type 1400) draws it through {@link #draw}, the
 * overview component (1401) through {@link #drawOverview}, and the world map script ops
 * (WorldMapData.executeScriptCommand, ScreenRegion.dispatchPacket) change and query it.
 *
 * <p>Positions are world tiles. The zoom is in screen pixels per tile, 1 to 8; the script ops see
 * it in hundredths (400 is 4 pixels per tile). An area is shown once its archive groups are loaded
 * (WorldMapLoader) and its regions are built (WorldMapRenderer).
 */
public class SceneBuilder implements RSWorldMap {

	static final float MIN_ZOOM = 1.0F;
	static final float MAX_ZOOM = 8.0F;
	static final int DEFAULT_FLASH_COUNT = 3;
	static final int DEFAULT_FLASH_PERIOD = 50;

	/** The world map archive (area, regions and overview groups). */
	Archive mapArchive;
	/** The region geometry files the area data points at. */
	Archive geographyArchive;
	/** The ground colour data. */
	Archive groundArchive;
	/** Font of the loading message. */
	BitmapFont font;
	/** Label font for each label size. */
	final HashMap fonts = new HashMap();
	/** Sprites of the map scenes drawn on tiles. */
	Cache[] mapScenes;
	/** Every area of the map by id, in the order the archive lists them. */
	final HashMap areas = new HashMap();
	/** The area shown when nothing else was asked for: the one with the lowest id. */
	WorldMapArea2 mainArea;
	WorldMapArea2 currentArea;
	WorldMapLoader loader;
	WorldMapRenderer renderer;

	float zoom = 4.0F;
	float zoomTarget = 4.0F;
	/** View centre, or -1 until the area is first shown. */
	int centerX = -1;
	int centerY = -1;
	/** Where the view glides to, or -1 when it stays put. */
	int targetX = -1;
	int targetY = -1;
	/** Size of the last drawn view, in pixels. */
	int viewWidth;
	int viewHeight;
	WorldCoordinate hoverTile;

	boolean dragging;
	int dragMouseX;
	int dragMouseY;
	int dragCenterX;
	int dragCenterY;

	final HashSet flashElements = new HashSet();
	final HashSet flashCategories = new HashSet();
	int flashCount = DEFAULT_FLASH_COUNT;
	int flashPeriod = DEFAULT_FLASH_PERIOD;
	boolean flashForever;
	/** Cycle the current flashes started on, -1 before the next draw sets it. */
	int flashStart = -1;

	boolean hideAll;
	final HashSet hiddenElements = new HashSet();
	final HashSet hiddenCategories = new HashSet();

	/** The icons being listed by {@link #getIconBase} and {@link #getFirstIcon}. */
	Iterator iconList;

	public SceneBuilder() {
	}

	/**
	 * Reads every area header from the map archive's area group and keeps the archives, fonts and
	 * scene sprites the regions are drawn with. fonts holds the small, regular and bold font.
	 */
	void init(Archive mapArchive, Archive geographyArchive, Archive groundArchive, BitmapFont font, List fontList, Cache[] mapScenes, byte guard) {
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		this.mapScenes = mapScenes;
		this.loader = new WorldMapLoader(mapArchive);
		LabelSize[] sizes = {LabelSize.FULL, LabelSize.HALF, LabelSize.NONE};
		for (int index = 0; index < sizes.length; index++) {
			// Each label size gets the matching font from the list, or the loading font when the
			// list is short, null or holds null.
			Object labelFont = fontList != null && index < fontList.size() ? fontList.get(index) : font;
			this.fonts.put(sizes[index], labelFont != null ? labelFont : font);
		}
		// Areas from an earlier init are dropped.
		this.areas.clear();
		this.mainArea = null;
		int group = mapArchive.getGroupId(MapFileType.mapFilesA.groupId, 0);
		if (group < 0) {
			return;
		}
		int[] fileIds = mapArchive.getFileIds(group, 0);
		for (int index = 0; fileIds != null && index < fileIds.length; index++) {
			byte[] data = mapArchive.getFile(group, fileIds[index], 0);
			if (data == null) {
				continue;
			}
			WorldMapArea2 area = new WorldMapArea2();
			try {
				area.decodeBase(new Buffer2(data), fileIds[index], (byte) 0);
			} catch (RuntimeException e) {
				continue;
			}
			this.areas.put(fileIds[index], area);
			// The area kept is the one whose file id is below what getVersionAt(0) gives for the
			// area kept so far.
			if (this.mainArea == null || fileIds[index] < this.mainArea.getVersionAt(0)) {
				this.mainArea = area;
			}
		}
	}

	/**
	 * Drops the drawn region images, which hold colours of the old brightness; the regions are
	 * drawn again on the next frame.
	 */
	void refresh(int guard) {
		BaseRouteStrategy.flushTasks((byte) 0);
	}

	@Override
	public float getWorldMapZoom() {
		return this.zoom;
	}

	/** Shows another area; the view is centred on its origin once it is loaded. */
	void showArea(WorldMapArea2 area) {
		// Asking for the area already shown does nothing, so its centre and glide are kept.
		if (area == null || area == this.currentArea) {
			return;
		}
		this.currentArea = area;
		// Dropping the renderer makes readyRenderer build one for the new area once its groups
		// load.
		this.renderer = null;
		this.centerX = -1;
		this.centerY = -1;
		this.targetX = -1;
		this.targetY = -1;
		this.iconList = null;
		this.hoverTile = null;
		this.loader.setArchiveName(area.getInternalNameAt(0));
	}

	/** The area shown, loading it first when needed; null while it is not ready to draw. */
	WorldMapRenderer readyRenderer() {
		if (this.loader == null) {
			return null;
		}
		if (this.currentArea == null) {
			this.showArea(this.mainArea);
			if (this.currentArea == null) {
				return null;
			}
		}
		// The load state is a percentage; below 100 the area's groups are not all loaded.
		if (this.loader.resolveStateChecked(1681935043) < 100) {
			return null;
		}
		if (this.renderer == null) {
			this.renderer = new WorldMapRenderer(this.mapScenes, this.fonts, this.geographyArchive, this.groundArchive);
			this.renderer.loadMapDataAlt(this.mapArchive, this.currentArea.getInternalNameAt(0), true);
		}
		if (!this.renderer.isReady(0)) {
			return null;
		}
		if (this.centerX < 0) {
			WorldCoordinate origin = this.currentArea.copyOrigin((byte) 0);
			this.centerX = origin.tileX * 1359676603;
			this.centerY = origin.tileY * 831568535;
		}
		return this.renderer;
	}

	/**
	 * Draws the map into the box: the regions, then the icons that are not hidden, with the
	 * flashing ones on top. Dragging with the left button moves the view; the zoom and a glide
	 * started by a script move on one step per call.
	 */
	void draw(int x, int y, int width, int height, int cycle, int displayMode) {
		// The size is kept even while loading, so drawOverview and the size queries see the box
		// given last.
		this.viewWidth = width;
		this.viewHeight = height;
		WorldMapRenderer map = this.readyRenderer();
		if (map == null) {
			if (this.font != null) {
				int percent = this.loader == null || this.currentArea == null ? 0 : this.loader.getLoadState();
				this.font.drawCentered("Loading map - " + percent + "%", x + width / 2, y + height / 2, 0xffffff, 0);
			}
			return;
		}
		this.step(x, y, width, height);
		int viewTilesWide = (int) (width / this.zoom);
		int viewTilesHigh = (int) (height / this.zoom);
		int left = this.centerX - viewTilesWide / 2 - map.originX * 662346949;
		int bottom = this.centerY - viewTilesHigh / 2 - map.originY * 1637067919;
		map.drawMapTiles(left, bottom, left + viewTilesWide, bottom + viewTilesHigh, x, y, x + width, y + height, 63554275);
		if (!this.hideAll) {
			// This must run before tick is worked out, because it sets flashStart on the first
			// frame a flash is drawn. While everything is hidden, draw neither starts nor checks
			// the flash timer.
			HashSet flashing = this.flashingElements(cycle);
			int tick = flashing.isEmpty() ? 0 : cycle - this.flashStart;
			map.drawTilesWithSet(left, bottom, left + viewTilesWide, bottom + viewTilesHigh, x, y, x + width, y + height, this.hiddenElementIds(), flashing, tick, this.flashPeriod, false, 0);
		}
		this.hoverTile = this.tileAt(InputState.mouseX * 1745816793, InputState.mouseY * -1780921337, x, y, width, height);
	}

	/** Moves the zoom, the glide and a drag on by one frame, and keeps the centre on the map. */
	void step(int x, int y, int width, int height) {
		// The zoom closes half the gap to its target each frame and snaps once within 0.01, so
		// going from 4 to 8 shows 6, 7, 7.5 and so on. A value set by a script is reached over
		// several frames.
		if (Math.abs(this.zoomTarget - this.zoom) < 0.01F) {
			this.zoom = this.zoomTarget;
		} else {
			this.zoom += (this.zoomTarget - this.zoom) / 2.0F;
		}
		if (this.targetX >= 0) {
			int dx = this.targetX - this.centerX;
			int dy = this.targetY - this.centerY;
			if (Math.abs(dx) <= 2 && Math.abs(dy) <= 2) {
				this.centerX = this.targetX;
				this.centerY = this.targetY;
				this.targetX = -1;
				this.targetY = -1;
			} else {
				// The signum term moves at least one tile per frame, so the glide always arrives.
				// With dx = 10 the step is 10/4 + 1 = 3 tiles; within 2 tiles the centre snaps to
				// the target.
				this.centerX += dx / 4 + Integer.signum(dx);
				this.centerY += dy / 4 + Integer.signum(dy);
			}
		}
		int mouseX = InputState.mouseX * 1745816793;
		int mouseY = InputState.mouseY * -1780921337;
		MouseInput mouse = ClientHolder.instance == null ? null : ClientHolder.instance.mouse;
		boolean held = mouse != null && (mouse.heldButton & 1) != 0;
		// A drag starts only inside the box but goes on while the button stays held, even when the
		// mouse leaves the box.
		if (held && (this.dragging || mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height)) {
			if (!this.dragging) {
				this.dragging = true;
				this.dragMouseX = mouseX;
				this.dragMouseY = mouseY;
				this.dragCenterX = this.centerX;
				this.dragCenterY = this.centerY;
				// Grabbing the map cancels a glide; otherwise the glide would fight the drag.
				this.targetX = -1;
				this.targetY = -1;
			} else {
				this.centerX = this.dragCenterX - (int) ((mouseX - this.dragMouseX) / this.zoom);
				// Screen y grows downward while tile y grows upward, so this term is added where x
				// subtracts. Pixels become tiles by dividing by the zoom: 40 pixels at zoom 4 is
				// 10 tiles.
				this.centerY = this.dragCenterY + (int) ((mouseY - this.dragMouseY) / this.zoom);
			}
		} else {
			this.dragging = false;
		}
		// This is never null here, since draw only steps after readyRenderer returned a built
		// renderer.
		WorldMapRenderer map = this.renderer;
		int minX = map.originX * 662346949;
		int minY = map.originY * 1637067919;
		// This keeps the centre on a tile of the map, from the origin to origin + size - 1.
		this.centerX = Math.max(minX, Math.min(minX + map.mapWidth * -1308768649 - 1, this.centerX));
		this.centerY = Math.max(minY, Math.min(minY + map.mapHeight * -2017311423 - 1, this.centerY));
	}

	/**
	 * The world tile under a screen point of the last drawn box, or null outside it. The tiles are
	 * placed as {@link #draw} places them: from the box's left edge and bottom row, a region of 64
	 * tiles taking (int) (64 * zoom) pixels.
	 */
	WorldCoordinate tileAt(int screenX, int screenY, int x, int y, int width, int height) {
		if (screenX < x || screenY < y || screenX >= x + width || screenY >= y + height || this.currentArea == null) {
			return null;
		}
		// A region of 64 tiles is drawn (int) (64 * zoom) pixels wide, so a tile's true width is
		// that over 64. At zoom 4.3 that is 275 / 64 = 4.296875 pixels, not 4.3.
		float tileSize = (int) (64.0F * this.zoom) / 64.0F;
		int left = this.centerX - (int) (width / this.zoom) / 2;
		int bottom = this.centerY - (int) (height / this.zoom) / 2;
		int tileX = left + (int) Math.floor((screenX - x) / tileSize);
		// The pixel rows are counted from the box's bottom row, because tile y grows upward.
		int tileY = bottom + (int) Math.floor((y + height - 1 - screenY) / tileSize);
		return new WorldCoordinate(0, tileX, tileY);
	}

	/**
	 * Draws the area's overview image into the box with the flashing elements marked on it, and a
	 * frame round the part the main view shows.
	 */
	void drawOverview(int x, int y, int width, int height, byte guard) {
		WorldMapRenderer map = this.readyRenderer();
		if (map == null) {
			return;
		}
		HashSet flashing = this.flashingElements(client.cycle * -1387447217);
		int tick = flashing.isEmpty() ? 0 : client.cycle * -1387447217 - this.flashStart;
		map.drawHighlights(x, y, width, height, flashing, tick, this.flashPeriod, (byte) 0);
		int mapWidth = map.mapWidth * -1308768649;
		int mapHeight = map.mapHeight * -2017311423;
		// This also guards the divisions below. Before the first draw, viewWidth is 0 and no frame
		// is drawn.
		if (mapWidth <= 0 || mapHeight <= 0 || this.viewWidth <= 0) {
			return;
		}
		int left = this.centerX - (int) (this.viewWidth / this.zoom / 2) - map.originX * 662346949;
		int top = this.centerY + (int) (this.viewHeight / this.zoom / 2) - map.originY * 1637067919;
		// Tiles are scaled to the box in proportion. With a map 640 tiles wide in a 160-pixel box,
		// a view starting 320 tiles in puts the frame 80 pixels from the left.
		int frameX = x + left * width / mapWidth;
		// top is the view's upper tile row; the subtraction flips it to a screen row.
		int frameY = y + height - top * height / mapHeight;
		int frameWidth = (int) (this.viewWidth / this.zoom) * width / mapWidth;
		int frameHeight = (int) (this.viewHeight / this.zoom) * height / mapHeight;
		// a view larger than the map gives a frame larger than the box: it is cut to the box
		int[] clip = new int[4];
		Rasterizer2.saveClip(clip);
		Rasterizer2.restrictClip(x, y, x + width, y + height);
		Rasterizer2.drawRectangle(frameX, frameY, frameWidth, frameHeight, 0xff0000);
		Rasterizer2.restoreClip(clip);
	}

	/**
	 * The element ids to flash this frame: those asked for one by one and those of the categories
	 * asked for. The flashes stop after flashCount periods unless they flash forever.
	 */
	HashSet flashingElements(int cycle) {
		// This is a fresh set each call, so the category lookups follow the definitions as they
		// are now, and callers cannot change the requested ids.
		HashSet ids = new HashSet(this.flashElements);
		if (!this.flashCategories.isEmpty() && WorldMapElementDef.definitions != null) {
			for (int id = 0; id < WorldMapElementDef.definitions.length; id++) {
				WorldMapElementDef element = WorldMapElementDef.definitions[id];
				if (element != null && this.flashCategories.contains(element.category)) {
					ids.add(id);
				}
			}
		}
		if (ids.isEmpty()) {
			// With nothing to flash, the timer is reset so the next request starts a full run.
			this.flashStart = -1;
			return ids;
		}
		if (this.flashStart < 0) {
			this.flashStart = cycle;
		}
		// With 3 periods of 50, flashes end 150 cycles after they started. Clearing the requests
		// keeps them from starting again on the next frame.
		if (!this.flashForever && cycle - this.flashStart >= this.flashCount * this.flashPeriod) {
			this.clearFlags(0);
			ids.clear();
		}
		return ids;
	}

	/** The element ids not to draw: those hidden one by one and those of hidden categories. */
	HashSet hiddenElementIds() {
		HashSet ids = new HashSet(this.hiddenElements);
		if (!this.hiddenCategories.isEmpty() && WorldMapElementDef.definitions != null) {
			for (int id = 0; id < WorldMapElementDef.definitions.length; id++) {
				WorldMapElementDef element = WorldMapElementDef.definitions[id];
				if (element != null && this.hiddenCategories.contains(element.category)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	/** The area with the id, or null. */
	WorldMapArea2 getArea(int id, byte guard) {
		return (WorldMapArea2) this.areas.get(id);
	}

	/** The same as {@link #getArea}; the script ops that jump to an area look it up with this. */
	WorldMapArea2 findArea(int id, byte guard) {
		return this.getArea(id, guard);
	}

	/** The area that holds the tile on the plane, or null. */
	WorldMapArea2 getAreaAt(int plane, int x, int y, int guard) {
		for (Iterator iterator = this.areas.values().iterator(); iterator.hasNext();) {
			WorldMapArea2 area = (WorldMapArea2) iterator.next();
			if (area.containsAnyPoint(plane, x, y, 325659285)) {
				return area;
			}
		}
		return null;
	}

	/** Shows the area with the id. */
	void selectArea(int id, int guard) {
		this.showArea(this.getArea(id, (byte) 0));
	}

	/** The id of the area shown, or -1. */
	int getActiveArea(int guard) {
		return this.currentArea == null ? -1 : this.currentArea.getVersionAt(0);
	}

	/** The area shown, or null. */
	WorldMapArea2 getAreaById(int guard) {
		return this.currentArea;
	}

	/**
	 * Shows the area that holds the tile (the current one when none does) and centres on it,
	 * at once or by gliding there. A tile given with its plane is a game position: the area's
	 * sections turn it into the map position the view is centred on.
	 */
	void setCameraTarget(int plane, int x, int y, boolean instant, int guard) {
		WorldMapArea2 area = this.getAreaAt(plane, x, y, 0);
		// Gliding from the centre of another area makes no sense, so a change of area always
		// jumps.
		if (area != null && area != this.currentArea) {
			this.showArea(area);
			instant = true;
		}
		int[] onMap = area == null ? null : area.getTileData(plane, x, y, (byte) 0);
		// When no area holds the tile or its sections give no map position, the tile is used as
		// given.
		if (onMap != null) {
			x = onMap[0];
			y = onMap[1];
		}
		// Before the area is first shown there is no centre to glide from, so the view jumps.
		// Setting the centre here also keeps readyRenderer from moving it to the area's origin.
		if (instant || this.centerX < 0) {
			this.centerX = x;
			this.centerY = y;
			this.targetX = -1;
			this.targetY = -1;
		} else {
			this.targetX = x;
			this.targetY = y;
		}
	}

	/**
	 * The jump ops: shows the area (or, when there is none, the one holding the player) and
	 * centres on centre. Without bypassLock, a view the user is dragging keeps its place.
	 */
	void handle(WorldMapArea2 area, WorldCoordinate player, WorldCoordinate centre, boolean bypassLock, int guard) {
		if (area == null) {
			// player is read only when no area was given, and must then be non-null.
			area = this.getAreaAt(player.plane * -1626902329, player.tileX * 1359676603, player.tileY * 831568535, 0);
		}
		if (area == null) {
			return;
		}
		if (!bypassLock && this.dragging) {
			return;
		}
		// The centre is set after showArea, which clears it, so readyRenderer keeps this centre
		// instead of the origin.
		this.showArea(area);
		this.centerX = centre.tileX * 1359676603;
		this.centerY = centre.tileY * 831568535;
	}

	/** Sets the zoom, in hundredths of a pixel per tile. */
	void setAreaFlag(int zoomHundredths, int guard) {
		// Zooms outside 1 to 8 are clamped: 50 gives 1.0 and 1200 gives 8.0.
		this.zoomTarget = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomHundredths / 100.0F));
	}

	/**
	 * The zoom, in hundredths of a pixel per tile: the one last set, which the view reaches over
	 * the next frames (so that steps a script makes add up).
	 */
	int getMapZoom(int guard) {
		// This returns the target, not the current zoom, so setting 250 reads back 250 at once.
		return (int) (this.zoomTarget * 100.0F);
	}

	/** True once the area shown is loaded and built. */
	boolean isAreaVisible(byte guard) {
		return this.renderer != null && this.renderer.isReady(0);
	}

	/** Centres the view on the tile at once. */
	void setTileMarker(int x, int y, byte guard) {
		this.setCameraTarget(-1, x, y, true, 0);
	}

	/** Glides the view to the tile. */
	void setTileCursor(int x, int y, byte guard) {
		this.setCameraTarget(-1, x, y, false, 0);
	}

	/** Shows the area that holds the tile and centres on it at once. */
	void setZoneMarker(int plane, int x, int y, int guard) {
		this.setCameraTarget(plane, x, y, true, 0);
	}

	/** Shows the area that holds the tile and glides to it. */
	void setZoneCursor(int plane, int x, int y, int guard) {
		this.setCameraTarget(plane, x, y, false, 0);
	}

	/** The x of the view centre. */
	int getMapScale(byte guard) {
		return this.centerX;
	}

	/** The y of the view centre. */
	int getMapRotation(byte guard) {
		return this.centerY;
	}

	/** The tile under the mouse in the last drawn view, or null. */
	WorldCoordinate getHoverTile(int guard) {
		return this.hoverTile;
	}

	/** Width of the last drawn view, in pixels. */
	int getMapWidth(int guard) {
		return this.viewWidth;
	}

	/** Height of the last drawn view, in pixels. */
	int getMapHeight(int guard) {
		return this.viewHeight;
	}

	/** How many periods flashing elements flash for. */
	void setFocusTile(int count, int guard) {
		// Counts below 1 are ignored, so flashes always last at least one period.
		if (count >= 1) {
			this.flashCount = count;
		}
	}

	void resetView(int guard) {
		this.flashCount = DEFAULT_FLASH_COUNT;
	}

	/** Length of one flash period, in cycles. */
	void setDisplay(int period, int guard) {
		// Periods below 1 are ignored. A period of 0 would end flashes on the first frame and
		// leave the flash period useless to the renderers.
		if (period >= 1) {
			this.flashPeriod = period;
		}
	}

	void refreshView(int guard) {
		this.flashPeriod = DEFAULT_FLASH_PERIOD;
	}

	/** Whether flashing elements flash until stopped instead of for flashCount periods. */
	void setLocked(boolean forever, int guard) {
		this.flashForever = forever;
	}

	/** Flashes every icon of the element. */
	void setLayerVisible(int elementId, int guard) {
		this.flashElements.add(elementId);
		// Adding an element restarts the run for every flash, not just the new one.
		this.flashStart = -1;
	}

	/** Flashes every icon whose element is in the category. */
	void setLayerOpacity(int category, int guard) {
		this.flashCategories.add(category);
		this.flashStart = -1;
	}

	/** Stops all flashing. */
	void clearFlags(int guard) {
		this.flashElements.clear();
		this.flashCategories.clear();
		this.flashStart = -1;
	}

	/** Hides or shows every icon. */
	void setInvertY(boolean hide, int guard) {
		this.hideAll = hide;
	}

	/** Hides or shows the icons of one element. */
	void setAreaState(int elementId, boolean hide, int guard) {
		if (hide) {
			this.hiddenElements.add(elementId);
		} else {
			this.hiddenElements.remove(elementId);
		}
	}

	/** Hides or shows the icons of every element in the category. */
	void setAreaLocked(int category, boolean hide, byte guard) {
		if (hide) {
			this.hiddenCategories.add(category);
		} else {
			this.hiddenCategories.remove(category);
		}
	}

	boolean isAreaEnabled(int guard) {
		return this.hideAll;
	}

	boolean isTileMarked(int elementId, byte guard) {
		return this.hiddenElements.contains(elementId);
	}

	boolean isZoneMarked(int category, byte guard) {
		return this.hiddenCategories.contains(category);
	}

	/** The icons of the area shown, by element id; empty while it is not built. */
	HashMap iconIndex() {
		// Callers get an empty map, never null, until the area is built.
		return this.renderer == null || !this.renderer.isReady(0) ? new HashMap() : this.renderer.getObjectIndexChecked(0);
	}

	/** The position of the icon of the element nearest to the tile, or null when there is none. */
	WorldCoordinate findTileAt(int elementId, WorldCoordinate from, int guard) {
		List icons = (List) this.iconIndex().get(elementId);
		if (icons == null) {
			return null;
		}
		WorldCoordinate best = null;
		long bestDistance = Long.MAX_VALUE;
		int fromX = from.tileX * 1359676603;
		int fromY = from.tileY * 831568535;
		for (Iterator iterator = icons.iterator(); iterator.hasNext();) {
			WorldCoordinate at = ((WorldMapIconBase) iterator.next()).secondaryCoordinate;
			// Squares are taken in long: a distance of 50000 tiles squares to 2.5e9, past the int
			// range. On a tie the icon found first stays.
			long dx = at.tileX * 1359676603 - fromX;
			long dy = at.tileY * 831568535 - fromY;
			if (dx * dx + dy * dy < bestDistance) {
				bestDistance = dx * dx + dy * dy;
				best = at;
			}
		}
		return best;
	}

	/** Starts listing the icons of the area shown and returns the first, or null. */
	WorldMapIconBase getIconBase(int guard) {
		// The icons are copied into one list, so the listing goes on over a fixed set while the
		// shown area changes.
		ArrayList all = new ArrayList();
		for (Iterator lists = this.iconIndex().values().iterator(); lists.hasNext();) {
			all.addAll((List) lists.next());
		}
		this.iconList = all.iterator();
		return this.getFirstIcon((byte) 0);
	}

	/** The next icon of the listing {@link #getIconBase} started, or null at its end. */
	WorldMapIconBase getFirstIcon(byte guard) {
		return this.iconList != null && this.iconList.hasNext() ? (WorldMapIconBase) this.iconList.next() : null;
	}
}
