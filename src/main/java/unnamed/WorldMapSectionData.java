/*
 * Interface extending RSWorldMapSection. It declares coordinate-taking queries that return
 * booleans, int arrays or WorldCoordinate values. It also declares methods that read from and
 * write to a Buffer3, and methods that add or remove WorldMapArea2 objects. Implementations supply
 * all the behavior.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public interface WorldMapSectionData extends RSWorldMapSection {

	boolean isWalkable(int x, int y, int z);

	boolean isWalkableArea(int i, int x, int y, int z);

	int[] getAreaTiles(int i, int x, int y, int z);

	WorldCoordinate getTileData(int x, int y);

	WorldCoordinate getTileDataAt(int x, int y, int type);

	int[] getTileIds(int x, int y, int z);

	void loadTiles(Buffer3 mapFile, int baseCoords);

	void addObject(WorldMapArea2 area);

	void removeObject(WorldMapArea2 area);

	boolean hasObject(int x, int y, int z);

	boolean hasFlag(int x, int y, int z);

	boolean isInside(int x, int y);

	int[] getFlags(int x, int y, int z);

	void addObjectAt(WorldMapArea2 area, int index);

	int[] getLayers(int x, int y, int z);

	boolean isLoaded(int x, int y);

	WorldCoordinate getSection(int x, int y);

	WorldCoordinate getSectionAt(int x, int y);

	void readSection(Buffer3 buffer);

	void writeSection(Buffer3 buffer);
}
