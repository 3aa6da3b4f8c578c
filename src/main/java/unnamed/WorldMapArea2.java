/*
 * Holds one world map area decoded from a Buffer2: two names, an origin coordinate, start values,
 * a visibility flag, a layer count and a list of sections. Each decode method reads the fields in
 * a fixed order, builds every section through readSectionEntry or an equivalent, then calls
 * refreshSections so each section receives this area through addObjectAt. Point queries compare
 * tile coordinates (the point divided by 64) with the stored bounds where they check bounds, then
 * ask the sections in list order and use the first match. Int fields hold a product with a
 * constant, and the getters multiply by another constant when returning them.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSCoord;
import net.runelite.rs.api.RSWorldMapArea;

public class WorldMapArea2 implements RSWorldMapArea
{
	String internalName;
	/**
	 * Decoders store expectedVersion multiplied by 987726361, and every version getter multiplies
	 * the field by -1126254039, so read it only through those getters.
	 */
	int version = -987726361;
	int startX = 1842402321;
	int startY = 788529152;
	String displayName;
	int layerCount = -143892259;
	/**
	 * Null until a decode method runs; getOrigin returns null then, while getOriginX and the other
	 * origin getters fail on the null dereference.
	 */
	WorldCoordinate origin = null;
	/**
	 * lowX, highX, lowY and highY are the tile-unit bounds used by the containment checks; this
	 * class only reads them and never writes them.
	 */
	int lowX = -1752453507;
	int highX = 0;
	int lowY = 2008908095;
	int highY = 0;
	/**
	 * Set from the visible byte at decode: exactly 1 gives true, any other value false.
	 */
	boolean visible = false;
	/**
	 * Null before the first decode; the methods that iterate it have no null check, so reaching
	 * their loop earlier throws NullPointerException, wrapped where the method has a catch.
	 */
	LinkedList sections;
	
	static int scratch;
	public static int instanceCount;
	
	/**
	 * Reads in this order: display name, internal name, packed origin int, startX, startY, one
	 * skipped byte, visible byte, layer count byte, section count byte, then that many sections.
	 * The version comes from the caller, not the stream. layer must not be 32 when the visible
	 * byte is 1 or any section is present, or IllegalStateException is thrown.
	 */
	public void decodeBase(Buffer2 source, int expectedVersion, byte layer)
	{
		try
		{
			this.version = expectedVersion * 987726361;
			this.displayName = source.readString(-1336886096);
			this.internalName = source.readString(-89320307);
			this.origin = new WorldCoordinate(source.readInt(-938582130));
			this.startX = source.readInt(1581863047) * -1842402321;
			this.startY = source.readInt(-1750739770) * 1182801105;
			// Read only to move past one byte, so the visible flag comes from the byte after it.
			source.readUnsignedByte(1407754273);
			boolean bool = source.readUnsignedByte(-71894819) == 1;
			if (bool)
			{
				if (layer == 32) {
					throw new IllegalStateException();
				}
				this.visible = true;
			}
			else
			{
				this.visible = false;
			}
		    this.layerCount = (source.readUnsignedByte(-211010624) * 143892259);
		    int sectionCount = source.readUnsignedByte(1274606932);
		    // A fresh list replaces any earlier one, so decoding the same object twice does not
		    // keep old sections.
		    this.sections = new LinkedList();
		    for (int i = 0; i < sectionCount; i++)
		    {
		      if (layer == 32) {
		        throw new IllegalStateException();
		      }
		      this.sections.add(readSectionEntry(source, -1516038777));
		    }
		    // Runs only after all header fields are set and all sections are in the list.
		    refreshSections((byte)65);
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.aq(" + ')');
		}
	}
	
	/**
	 * Returns version times -1126254039; getVersionAt, getVersionBy and getVersionBn return the
	 * same value.
	 */
	public int getVersion()
	{
		return this.version * -1126254039;
	}
	
	/**
	 * Integer division truncates toward zero, so x = 130 gives tile 2 and x = -63 gives tile 0.
	 * Both bound pairs are inclusive. A point inside them returns true only if some section's
	 * isWalkable accepts the untruncated x and y. containsPointScaled and containsPointAt do the
	 * same.
	 */
	public boolean containsTile(int x, int y)
	{
		int tileX = x / 64;
		int tileY = y / 64;
		if ((tileX < -383105749 * this.lowX) || (tileX > -1166465137 * this.highX)) {
			return false;
		}
		if ((tileY < this.lowY * -1938615999) || (tileY > this.highY * -232622987)) {
			return false;
		}
		Iterator localIterator = this.sections.iterator();
		while (localIterator.hasNext())
		{
			WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
			if (section.isWalkable(x, y, 559608616)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Skips the tile bounds and asks each section's isWalkableArea with regionFlag. index must be
	 * above 272903614 once the list is non-empty; an empty list returns false without the check.
	 */
	public boolean containsAnyPoint(int x, int y, int regionFlag, int index)
	{
		try
		{
			Iterator localIterator = this.sections.iterator();
			while (localIterator.hasNext())
			{
				if (index <= 272903614) {
					throw new IllegalStateException();
				}
				WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
				if (section.isWalkableArea(x, y, regionFlag, 1956662927))
				{
					if (index <= 272903614) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.al(" + ')');
		}
	}
	
	/**
	 * Same result as getOriginX and getOriginWidthScaled: origin.tileX times 1359676603.
	 */
	public int getOriginWidth()
	{
		return this.origin.tileX * 1359676603;
	}
	
	public int getMinY()
	{
		return this.lowY * -1938615999;
	}
	
	/**
	 * Returns the first matching section's getTileDataAt for the point, or null when no section's
	 * isWalkable accepts it. index -206399963 throws only when a match exists. coord and
	 * findSectionAt run the same search.
	 */
	public WorldCoordinate findSection(int x, int y, int index)
	{
		try
		{
			Iterator localIterator = this.sections.iterator();
			while (localIterator.hasNext())
			{
				WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
				if (section.isWalkable(x, y, -677960221))
				{
					if (index == -206399963) {
						throw new IllegalStateException();
					}
					return section.getTileDataAt(x, y, -1671728396);
				}
			}
			return null;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.as(" + ')');
		}
	}
	
	/**
	 * Passes this area to addObjectAt of each section in list order; refreshAll and
	 * refreshAllDirect do the same without wrapping exceptions.
	 */
	void refreshSections(byte index)
	{
		try
		{
			Iterator localIterator = this.sections.iterator();
			while (localIterator.hasNext())
			{
				WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
				section.addObjectAt(this, 1490465463);
			}
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.aa(" + ')');
		}
	}
	
	public int getVersionAt(int index)
	{
		try
		{
			return this.version * -1126254039;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.az(" + ')');
		}
	}
	
	public boolean isVisible(int index)
	{
		try
		{
			return this.visible;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ao(" + ')');
		}
	}
	
	public String getDisplayNameAt(byte index)
	{
		try
		{
			return this.displayName;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.au(" + ')');
		}
	}
	
	public String getInternalNameAt(int index)
	{
		try
		{
			return this.internalName;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ak(" + ')');
		}
	}
	
	/**
	 * Returns startX times 1068589839, the same as getStartX, getStartXAlt and getStartXHalf.
	 */
	int getPlaneCount(int index)
	{
		try
		{
			return this.startX * 1068589839;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ah(" + ')');
		}
	}
	
	/**
	 * lowX times -383105749; both getMinX forms, getLowXSpan and getRegionLowX return this too.
	 */
	public int getLowXBound()
	{
		return this.lowX * -383105749;
	}
	
	/**
	 * Same search as findSection, but with isWalkableArea and getAreaTiles, returning the first
	 * matching section's int array or null. index 1 throws IllegalStateException on a match.
	 * getTileValuesAt and getTileDataAt run the same search unwrapped.
	 */
	public int[] getTileData(int regionX, int regionY, int regionFlag, byte index)
	{
		try
		{
		    Iterator localIterator = this.sections.iterator();
		    while (localIterator.hasNext())
		    {
		      WorldMapSectionData section = (WorldMapSectionData)localIterator.next();

		      if (section.isWalkableArea(regionX, regionY, regionFlag, 1840109901))
		      {
		        if (index == 1) {
		          throw new IllegalStateException();
		        }
		        return section.getAreaTiles(regionX, regionY, regionFlag, 1252911580);
		      }
		    }
		    return null;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ar(" + ')');
		}
	}
  
	/**
	 * Returns origin.plane times 831568535; getOriginHeight multiplies plane by -1626902329
	 * instead.
	 */
	public int getOriginPlane(byte index)
	{
		try
		{
			return this.origin.plane * 831568535;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ay(" + ')');
		}
	}
	
	public String getName()
	{
		return this.displayName;
	}
	
	public int getMinX()
	{
		return this.lowX * -383105749;
	}
	
	/**
	 * highY times -232622987; getHighYValue and getHighYSpan match.
	 */
	public int getMaxY(byte index)
	{
		try
		{
			return this.highY * -232622987;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.am(" + ')');
		}
	}
  
	public int getOriginX(int index)
	{
		try
		{
			return this.origin.tileX * 1359676603;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ad(" + ')');
		}
	}
  
	/**
	 * Returns origin.tileY times -1626902329, the value getOriginPlaneRaw also returns.
	 */
	public int getOriginY(byte index)
	{
		try
		{
			return this.origin.tileY * -1626902329;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.at(" + ')');
		}
	}
	
	void refreshAll()
	{
		Iterator localIterator = this.sections.iterator();
		while (localIterator.hasNext())
		{
			WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
			section.addObjectAt(this, -1774278718);
		}
	}
  
	/**
	 * Builds a new WorldCoordinate from origin rather than handing out the stored object as getRSOrigin
	 * does. Throws if origin is still null.
	 */
	public WorldCoordinate copyOrigin(byte index)
	{
		try
		{
			return new WorldCoordinate(this.origin);
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ae(" + ')');
		}
	}
	
	/**
	 * highX times -1166465137; getHighXSpan, getHighXSpanAlt and getHighXSpanScaled match.
	 */
	public int getMaxX(byte index)
	{
		try
		{
			return -1166465137 * this.highX;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.an(" + ')');
		}
	}
	
	/**
	 * Decoders store the layer count byte multiplied by 143892259; this getter and the other layer
	 * count getters, including getFlagsCount, multiply by 861571211.
	 */
	public int getLayerCount()
	{
		return 861571211 * this.layerCount;
	}
  
	/**
	 * Same layout and steps as decodeBase, without the layer guard and the exception wrapping.
	 * readData, readHeaderAlt and readHeaderB repeat it exactly.
	 */
	public void readFromBufferAlt(Buffer2 source, int expectedVersion)
	{
		this.version = expectedVersion * 987726361;
		this.displayName = source.readString(-851728076);
		this.internalName = source.readString(-1251365935);
		this.origin = new WorldCoordinate(source.readInt(-1547235679));
		this.startX = source.readInt(666518684) * -1842402321;
		this.startY = source.readInt(-851006838) * 1182801105;
		source.readUnsignedByte(-427896525);
		this.visible = (source.readUnsignedByte(1291906729) == 1);
		this.layerCount = (source.readUnsignedByte(1982660522) * 143892259);
	    int sectionCount = source.readUnsignedByte(-90673461);
	    this.sections = new LinkedList();
	    for (int i = 0; i < sectionCount; i++) {
	      this.sections.add(readSectionEntry(source, -1516038777));
	    }
	    refreshSections((byte)12);
	}
	
	public int getMinY(int index)
	{
		try
		{
			return this.lowY * -1938615999;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ag(" + ')');
		}
	}
  
	/**
	 * Same dispatch as readSectionEntry without wrapping; createSectionAlt differs only in the
	 * constants passed to getAllTypes and loadTiles.
	 */
	WorldMapSectionData createSection(Buffer2 source)
	{
	    int typeId = source.readUnsignedByte(-248598637);
	    SectionType sectionType = (SectionType)PacketStrings.findNodeById(SectionType.getAllTypes(-1881578565), typeId, (byte)0);
	    WorldMapSectionData section = null;
	    Object buffer = null;
	    switch (sectionType.ordinalValue * -1612326725) {
	    case 0:
	      section = new WorldMapArea();
	      break;
	    case 1:
	      section = new WorldMapAreaExtended();
	      break;
	    case 2:
	      section = new LocalRegion();
	      break;
	    case 3:
	      section = new WorldMapSection();
	      break;
	    default:
	      throw new IllegalStateException("");
	    }
	    section.loadTiles(source, 344699043);
	    return section;
	}
  
	WorldMapSectionData createSectionAlt(Buffer2 source)
	{
	    int typeId = source.readUnsignedByte(2075935717);
	    SectionType sectionType = (SectionType)PacketStrings.findNodeById(SectionType.getAllTypes(-1563314651), typeId, (byte)0);
	    WorldMapSectionData section = null;
	    Object buffer = null;
	    switch (sectionType.ordinalValue * -1612326725) {
	    case 0:
	      section = new WorldMapArea();
	      break;
	    case 1:
	      section = new WorldMapAreaExtended();
	      break;
	    case 2:
	      section = new LocalRegion();
	      break;
	    case 3:
	      section = new WorldMapSection();
	      break;
	    default:
	      throw new IllegalStateException("");
	    }
	    section.loadTiles(source, 776165053);
	    return section;
	}
	
	public void readData(Buffer2 source, int expectedVersion)
	{
		this.version = 987726361 * expectedVersion;
		this.displayName = source.readString(-1556163729);
		this.internalName = source.readString(-863331903);
		this.origin = new WorldCoordinate(source.readInt(-403136110));
		this.startX = source.readInt(-1124573798) * -1842402321;
		this.startY = source.readInt(-1985945062) * 1182801105;
		source.readUnsignedByte(999228512);
		this.visible = (source.readUnsignedByte(581235974) == 1);
		this.layerCount = (source.readUnsignedByte(1442831056) * 143892259);
	    int sectionCount = source.readUnsignedByte(-38798243);
	    this.sections = new LinkedList();
	    for (int i = 0; i < sectionCount; i++) {
	      this.sections.add(readSectionEntry(source, -1516038777));
	    }
	    refreshSections((byte)-32);
	}
	
	int getStartX()
	{
		return this.startX * 1068589839;
	}
	
	public int getMinX(short index)
	{
		try
		{
			return this.lowX * -383105749;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.ax(" + ')');
		}
	}
	
	public boolean containsPointScaled(int x, int y)
	{
		int tileX = x / 64;
		int tileY = y / 64;
		if ((tileX < -383105749 * this.lowX) || (tileX > -1166465137 * this.highX)) {
			return false;
		}
		if ((tileY < this.lowY * -1938615999) || (tileY > this.highY * -232622987)) {
			return false;
		}
		Iterator localIterator = this.sections.iterator();
		while (localIterator.hasNext())
		{
			WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
			if (section.isWalkable(x, y, 396584833)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads a type byte, looks up the SectionType with that id among getAllTypes, and maps its
	 * scaled ordinalValue 0 to 3 onto one of four section classes. Any other value throws
	 * IllegalStateException. If findNodeById yields null, reading ordinalValue throws
	 * NullPointerException.
	 */
	WorldMapSectionData readSectionEntry(Buffer2 source, int expectedVersion)
	{
		try
		{
			int typeId = source.readUnsignedByte(1495683251);
			SectionType sectionType = (SectionType)PacketStrings.findNodeById(SectionType.getAllTypes(-2026189618), typeId, (byte)0);
			WorldMapSectionData section = null;
			Object buffer = null;
			switch (sectionType.ordinalValue * -1612326725)
			{
			case 0: 
				section = new WorldMapArea();
				break;
			case 1: 
				section = new WorldMapAreaExtended();
				break;
			case 2: 
				section = new LocalRegion();
				break;
			case 3: 
				section = new WorldMapSection();
				break;
			default: 
				throw new IllegalStateException("");
			}
			// loadTiles gets the buffer positioned just after the type byte, so sections are
			// decoded strictly one after another.
			section.loadTiles(source, -1659975265);
			return section;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.aw(" + ')');
		}
	}
	
	public int[] getTileValuesAt(int regionX, int regionY, int regionFlag)
	{
		Iterator localIterator = this.sections.iterator();
		while (localIterator.hasNext())
		{
			WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
			if (section.isWalkableArea(regionX, regionY, regionFlag, 2002879189)) {
				return section.getAreaTiles(regionX, regionY, regionFlag, 1890662867);
			}
		}
		return null;
	}
  
	public WorldCoordinate findSectionAt(int regionX, int regionY)
	{
	    Iterator localIterator = this.sections.iterator();
	    while (localIterator.hasNext())
	    {
	      WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
	      if (section.isWalkable(regionX, regionY, -206980768)) {
	        return section.getTileDataAt(regionX, regionY, -1898258233);
	      }
	    }
	    return null;
	}
	
	public void readHeaderAlt(Buffer2 source, int expectedVersion)
	{
		this.version = 987726361 * expectedVersion;
		this.displayName = source.readString(-1147618497);
		this.internalName = source.readString(-1261109374);
		this.origin = new WorldCoordinate(source.readInt(2104572393));
		this.startX = source.readInt(321072883) * -1842402321;
		this.startY = source.readInt(2126604753) * 1182801105;
		source.readUnsignedByte(1355715406);
		this.visible = (source.readUnsignedByte(410429523) == 1);
		this.layerCount = (source.readUnsignedByte(1514979887) * 143892259);
	    int sectionCount = source.readUnsignedByte(1099821690);
	    this.sections = new LinkedList();
	    for (int i = 0; i < sectionCount; i++) {
	      this.sections.add(readSectionEntry(source, -1516038777));
	    }
	    refreshSections((byte)-99);
	}
	
  
	void refreshAllDirect()
	{
	    Iterator localIterator = this.sections.iterator();
	    while (localIterator.hasNext())
	    {
	    	WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
	    	section.addObjectAt(this, 542976607);
	    }
	}
  
	public int getVersionBy()
	{
		return this.version * -1126254039;
	}
	
	/**
	 * Returns startY times 931249201; getStartYAlt and getStartYRaw return the same value.
	 */
	int getLevelCount(byte index)
	{
		try
		{
			return 931249201 * this.startY;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.aj(" + ')');
		}
	}
	
	public int getVersionBn()
	{
		return this.version * -1126254039;
	}
	
	
	/**
	 * isEnabled, isActive, isLoaded and isReady all return the visible flag set at decode.
	 */
	public boolean isEnabled()
	{
		return this.visible;
	}
	
	public boolean isActive()
	{
		return this.visible;
	}
	
	public boolean isLoaded()
	{
		return this.visible;
	}
  
	public boolean isReady()
	{
		return this.visible;
	}
	
	public int getMinYScaled()
	{
		return this.lowY * -1938615999;
	}
	
	public String getDisplayName()
	{
		return this.displayName;
	}
	
	int getStartXAlt()
	{
		return this.startX * 1068589839;
	}
	
	int getStartXHalf()
	{
		return this.startX * 1068589839;
	}
	
	/**
	 * Returns the same result as containsTile for an accepted index, but index must be above
	 * -31014915. The guard runs on every path except a tileX below the low X bound, which returns
	 * false first. surfaceContainsPosition passes 541613775, which satisfies it.
	 */
	public boolean containsPointInBounds(int x, int y, int index)
	{
	    try {
	  
	        int tileX = x / 64;
	        int tileY = y / 64;
	  
	        if (tileX < this.lowX * -383105749) {
	          return false;
	        }
	        if (index <= -31014915) {
	          throw new IllegalStateException();
	        }
	        if (tileX > -1166465137 * this.highX) {
	            if (index <= -31014915) {
	              throw new IllegalStateException();
	            }
	        }
	        else if (tileY < this.lowY * -1938615999) {
	          if (index <= -31014915) {
	            throw new IllegalStateException();
	          }
	        }
	        else if (tileY > this.highY * -232622987) {
	          if (index <= -31014915) {
	            throw new IllegalStateException();
	          }
	        }
	        else {
	            Iterator iterator = this.sections.iterator();
	  
	            while (iterator.hasNext()) {
	                if (index <= -31014915) {
	                  throw new IllegalStateException();
	                }
	  
	              WorldMapSectionData section = (WorldMapSectionData)iterator.next();
	  
	              if (section.isWalkable(x, y, -1152788397)) {
	                return true;
	              }

	            }
	  
	          return false;
	        }
	  
	        return false;
	      }
	      catch (RuntimeException e) {
	        throw SpotAnimation.wrapException(e, "jw.ai(" + ')');
	      }
	}
	
	public boolean containsPointAt(int x, int y)
	{
		int tileX = x / 64;
		int tileY = y / 64;
		if ((tileX < -383105749 * this.lowX) || (tileX > -1166465137 * this.highX)) {
			return false;
		}
		if ((tileY < this.lowY * -1938615999) || (tileY > this.highY * -232622987)) {
			return false;
		}
		Iterator localIterator = this.sections.iterator();
		while (localIterator.hasNext())
		{
			WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
			if (section.isWalkable(x, y, 922119515)) {
				return true;
			}
		}
		return false;
	}
	
    public void readHeaderB(Buffer2 source, int expectedVersion)
    {
        this.version = 987726361 * expectedVersion;
        this.displayName = source.readString(-1095706444);
        this.internalName = source.readString(114445696);
        this.origin = new WorldCoordinate(source.readInt(-395997682));
        this.startX = source.readInt(-790898213) * -1842402321;
        this.startY = source.readInt(-1465224310) * 1182801105;
        source.readUnsignedByte(1662133716);
        this.visible = (source.readUnsignedByte(631210085) == 1);
        this.layerCount = (source.readUnsignedByte(1551308660) * 143892259);
        int sectionCount = source.readUnsignedByte(1028711147);
        this.sections = new LinkedList();
        for (int i = 0; i < sectionCount; i++)
        {
          this.sections.add(readSectionEntry(source, -1516038777));
        }
        refreshSections((byte)93);
    }
    
	public int getLayerCountScaled()
	{
		return 861571211 * this.layerCount;
	}
	/**
	 * True when any section's isWalkableArea accepts the point; no tile bounds check comes first.
	 */
	public boolean hasSectionAt(int regionX, int regionY, int regionFlag)
	{
		Iterator localIterator = this.sections.iterator();
		while (localIterator.hasNext())
		{
			WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
			if (section.isWalkableArea(regionX, regionY, regionFlag, 2099345434)) {
				return true;
			}
		}
		return false;
	}
	
	public int getLayerCountRaw()
	{
		return 861571211 * this.layerCount;
	}
	public int getLayerCountAlt()
	{
		return 861571211 * this.layerCount;
	}
	
    int getStartYAlt()
    {
      return 931249201 * this.startY;
    }
    public int[] getTileDataAt(int regionX, int regionY, int regionFlag)
    {
      Iterator localIterator = this.sections.iterator();
      while (localIterator.hasNext())
      {
        WorldMapSectionData section = (WorldMapSectionData)localIterator.next();
        if (section.isWalkableArea(regionX, regionY, regionFlag, 2058341633)) {
          return section.getAreaTiles(regionX, regionY, regionFlag, 2067169156);
        }
      }
      return null;
    }
    
	public int getLowXSpan()
	{
		return this.lowX * -383105749;
	}
	
	public int getHighXSpan()
	{
		return -1166465137 * this.highX;
	}
	
	public int getHighXSpanAlt()
	{
		return -1166465137 * this.highX;
	}
	
	public int getHighXSpanScaled()
	{
		return -1166465137 * this.highX;
	}
	
	public int getHighYValue()
	{
		return this.highY * -232622987;
	}
	
    public int getHighYSpan()
    {
      return this.highY * -232622987;
    }
    
    public int getFlagsCount()
    {
      return 861571211 * this.layerCount;
    }
    
    public int getOriginWidthScaled()
    {
      return this.origin.tileX * 1359676603;
    }
    
    /**
     * Returns origin.tileY, the same product getOriginY gives.
     */
    public int getOriginPlaneRaw()
    {
      return this.origin.tileY * -1626902329;
    }
    
    /**
     * Multiplies origin.plane by the constant getOriginY uses for tileY, not the 831568535 used by
     * getOriginPlane.
     */
    public int getOriginHeight()
    {
      return this.origin.plane * -1626902329;
    }
    
    /**
     * Copies origin as copyOrigin does, without the exception wrapping.
     */
    public WorldCoordinate copyOriginAlt()
    {
      return new WorldCoordinate(this.origin);
    }
    
    /**
     * Builds a WorldPoint from the stored origin's x, y and plane; returns null while origin is
     * still null.
     */
    public WorldPoint getOrigin() {
      RSCoord rscoord = getRSOrigin();
      if (rscoord == null) {
        return null;
      }
      return new WorldPoint(rscoord.getX(), rscoord.getY(), rscoord.getPlane());
    }
    
    /**
     * Returns the stored origin reference itself, whereas copyOrigin builds a new WorldCoordinate.
     */
    public RSCoord getRSOrigin() {
      return this.origin;
    }
    
    public boolean surfaceContainsPosition(int x, int y) {
      return containsPointInBounds(x, y, 541613775);
    }
    
    @Override
    public RSCoord coord(int x, int y) {
      return findSection(x, y, -1376413085);
    }
    
    /**
     * Delegates to getMinX with a short, giving the same lowX product as getMinX().
     */
    @Override
    public int getRegionLowX()
    {
      return getMinX((short)-13105);
    }
    
    /**
     * Delegates to getMinY(int), the same lowY product getMinY() returns.
     */
    @Override
    public int getRegionLowY() {
      return getMinY(1237133339);
    }
    
	/**
	 * Wrapped form of getLayerCount with the same result.
	 */
	public int getLayerCountPlain(int index)
	{
		try
		{
			return 861571211 * this.layerCount;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jw.af(" + ')');
		}
	}
	
	/**
	 * Another lowY reader, equal to getMinY and getMinYScaled.
	 */
	public int getMinYSpan()
	{
		return this.lowY * -1938615999;
	}
	
	/**
	 * Same value as getLevelCount, without the wrapping.
	 */
	int getStartYRaw()
	{
		return 931249201 * this.startY;
	}
}
