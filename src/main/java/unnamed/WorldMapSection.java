/*
 * Holds two tile rectangles decoded from a buffer and translates points between them. The source
 * rectangle covers planes plane to plane+planeCount-1 and x from originX*64+localX*8 to
 * originX*64+localXMax*8+7, with y bounded the same way by the Y fields. The target rectangle
 * covers x from regionX*64+chunkX*8 to regionX*64+chunkXMax*8+7, with y alike. One of readSection,
 * writeSection or loadTiles fills every field, and all the bounds tests and translations read
 * those fields afterward. The int[] lookups test the source rectangle and shift a point one way;
 * the WorldCoordinate lookups test the target rectangle and shift by the same offset the other
 * way.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

/**
 * World map section that maps a rectangle of chunks in one region onto a rectangle of chunks in another region.
 */
public class WorldMapSection implements WorldMapSectionData, RSWorldMapSection0
{
	/**
	 * Each coordinate field is stored as the buffer value times one constant and is multiplied by
	 * a different constant wherever it is read; comments here mean the value as used in those
	 * expressions. originX, originY, regionX and regionY are unsigned shorts counted in 64-tile
	 * steps (shifted left by 6), while the local and chunk fields are bytes counted in 8-tile
	 * steps (shifted left by 3).
	 */
	int plane;
	int planeCount;
	int originX;
	int originY;
	int localY;
	int regionY;
	int localYMax;
	int localX;
	int localXMax;
	int chunkY;
	int chunkX;
	int regionX;
	int chunkXMax;
	int chunkYMax;
	static final int BLOCK_MASK = 7;

	@Override
	public int[] getAreaTiles(int plane, int x, int y, int flag)
	{
		try
		{
			// isWalkableArea throws only when its flag is at most 1779892948, so this constant
			// makes the call a plain bounds test of the source rectangle.
			if (!isWalkableArea(plane, x, y, 1916184712))
			{
				if (flag <= 977562029)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			else
			{
				int[] coords = new int[2];
				// Combines x with the chunkX, localX, regionX and originX terms. getTileDataAt
				// uses the same four terms with every sign reversed, so the two shifts undo each
				// other. The plane argument only gates the test and is not part of the result.
				coords[0] = chunkX * 936591112 - localX * -1180266520 + (x + (-1081291328 * regionX - originX * -1992019008));
				coords[1] = y + (194525376 * regionY - -595291840 * originY) + (chunkY * 1039940136 - -2085404712 * localY);
				return coords;
			}
		}
		catch (RuntimeException e)
		{
			// Any RuntimeException goes to SpotAnimation.wrapException with a short tag, and
			// whatever that returns is thrown.
			throw SpotAnimation.wrapException(e, "jg.ai(" + ')');
		}
	}

	@Override
	public void addObjectAt(WorldMapArea2 area, int flag)
	{
		try
		{
			// If the area's lowX is greater than regionX, it is overwritten with regionX times
			// another constant; the following checks do the same for highX, lowY and highY. Low
			// bounds only move down and high bounds only move up, so the area never shrinks.
			// Example: a lowX of 52 against regionX 50 triggers the overwrite, while 48 leaves
			// lowX unchanged.
			if (-383105749 * area.lowX > 1325282103 * this.regionX)
			{
				if (flag == 402486479)
				{
					throw new IllegalStateException();
				}

				area.lowX = -415982555 * this.regionX;
			}

			if (area.highX * -1166465137 < 1325282103 * this.regionX)
			{
				if (flag == 402486479)
				{
					throw new IllegalStateException();
				}

				area.highX = -1590942247 * this.regionX;
			}

			if (area.lowY * -1938615999 > -1674682141 * this.regionY)
			{
				area.lowY = this.regionY * -1523792605;
			}

			if (area.highY * -232622987 < -1674682141 * this.regionY)
			{
				if (flag == 402486479)
				{
					throw new IllegalStateException();
				}

				area.highY = this.regionY * 1847555319;
			}
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "jg.aq(" + ')');
		}
	}

	/**
	 * Until a decode method runs, every field is zero. In that state the target rectangle covers
	 * tiles 0..7 on both axes, and the source test accepts no plane because planeCount is 0.
	 */
	WorldMapSection()
	{
	}

	@Override
	public boolean isWalkable(int x, int y, int flag)
	{
		try
		{
			// Target rectangle test: x first, then y. The +7 makes the last 8-tile chunk
			// inclusive. Example: regionX 50, chunkX 2 and chunkXMax 3 accept x from 3216 to 3231.
			// Every caller in this class passes a negative flag, which is below 1138813301, so
			// these checks never throw for them.
			if (x >= (1325282103 * this.regionX << 6) + (this.chunkX * -2030409759 << 3))
			{
				if (flag >= 1138813301)
				{
					throw new IllegalStateException();
				}

				if (x <= (-1353682057 * this.chunkXMax << 3) + (1325282103 * this.regionX << 6) + 7
						&& y >= (this.regionY * -1674682141 << 6) + (1740605253 * this.chunkY << 3))
				{
					if (flag >= 1138813301)
					{
						throw new IllegalStateException();
					}

					if (y <= (-2027548335 * this.chunkYMax << 3) + (this.regionY * -1674682141 << 6) + 7)
					{
						if (flag >= 1138813301)
						{
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "jg.al(" + ')');
		}
	}

	void onDecoded(int flag)
	{
		try
		{
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "jg.aa(" + ')');
		}
	}

	@Override
	public WorldCoordinate getTileDataAt(int x, int y, int flag)
	{
		try
		{
			// Only points inside the target rectangle are translated; any other point gives null.
			if (!this.isWalkable(x, y, -1624700183))
			{
				if (flag >= -1662584959)
				{
					throw new IllegalStateException();
				}

				return null;
			}

			// Undoes the offset applied by getAreaTiles. The resulting coordinate's plane is the
			// section's first plane, whatever plane the caller had in mind.
			int tileX = -1992019008 * this.originX - -1081291328 * this.regionX + x + (-1180266520 * this.localX - this.chunkX * 936591112);
			int tileY = -2085404712 * this.localY - this.chunkY * 1039940136 + (this.originY * -595291840 - this.regionY * 194525376 + y);
			return new WorldCoordinate(-1603363727 * this.plane, tileX, tileY);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "jg.ar(" + ')');
		}
	}

	@Override
	public boolean isWalkableArea(int plane, int x, int y, int flag)
	{
		try
		{
			// Source rectangle test: the plane must fall in plane to plane+planeCount-1, so a
			// planeCount of 0 rejects every plane. After that, x and y are checked against the
			// origin and local bounds. The inner checks throw whenever flag is at most 1779892948,
			// so only a larger flag can reach true.
			if (plane >= this.plane * -1603363727)
			{
				if (flag <= 1779892948)
				{
					throw new IllegalStateException();
				}

				if (plane < -1603363727 * this.plane + this.planeCount * 52143871)
				{
					if (x >= (this.localX * -684404227 << 3) + (this.originX * 35983567 << 6))
					{
						if (flag <= 1779892948)
						{
							throw new IllegalStateException();
						}

						if (x <= (this.originX * 35983567 << 6) + (1935687653 * this.localXMax << 3) + 7)
						{
							if (flag <= 1779892948)
							{
								throw new IllegalStateException();
							}

							if (y >= (-1334417413 * this.localY << 3) + (this.originY * 2138182213 << 6))
							{
								if (flag <= 1779892948)
								{
									throw new IllegalStateException();
								}

								if (y <= 7 + ((-837139765 * this.localYMax << 3) + (this.originY * 2138182213 << 6)))
								{
									if (flag <= 1779892948)
									{
										throw new IllegalStateException();
									}

									return true;
								}
							}
						}
					}

					return false;
				}

				if (flag <= 1779892948)
				{
					throw new IllegalStateException();
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "jg.aw(" + ')');
		}
	}

	@Override
	public WorldCoordinate getSection(int x, int y)
	{
		// Same check and translation as getTileDataAt, without the flag or the exception wrapping;
		// getTileData and getSectionAt repeat it unchanged.
		if (!this.isWalkable(x, y, -868763750))
		{
			return null;
		}
		else
		{
			int tileX = -1992019008 * this.originX - -1081291328 * this.regionX + x + (-1180266520 * this.localX - this.chunkX * 936591112);
			int tileY = -2085404712 * this.localY - this.chunkY * 1039940136 + (this.originY * -595291840 - this.regionY * 194525376 + y);
			return new WorldCoordinate(-1603363727 * this.plane, tileX, tileY);
		}
	}

	@Override
	public void removeObject(WorldMapArea2 area)
	{
		// Widens the area exactly as addObjectAt does, without the flag checks. It never removes
		// anything or shrinks the bounds.
		if (-383105749 * area.lowX > 1325282103 * this.regionX)
		{
			area.lowX = -415982555 * this.regionX;
		}

		if (area.highX * -1166465137 < 1325282103 * this.regionX)
		{
			area.highX = -1590942247 * this.regionX;
		}

		if (area.lowY * -1938615999 > -1674682141 * this.regionY)
		{
			area.lowY = this.regionY * -1523792605;
		}

		if (area.highY * -232622987 < -1674682141 * this.regionY)
		{
			area.highY = this.regionY * 1847555319;
		}
	}

	@Override
	public void addObject(WorldMapArea2 area)
	{
		// Identical to removeObject: lowX and lowY can only drop to regionX and regionY, and highX
		// and highY can only rise to them.
		if (-383105749 * area.lowX > 1325282103 * this.regionX)
		{
			area.lowX = -415982555 * this.regionX;
		}

		if (area.highX * -1166465137 < 1325282103 * this.regionX)
		{
			area.highX = -1590942247 * this.regionX;
		}

		if (area.lowY * -1938615999 > -1674682141 * this.regionY)
		{
			area.lowY = this.regionY * -1523792605;
		}

		if (area.highY * -232622987 < -1674682141 * this.regionY)
		{
			area.highY = this.regionY * 1847555319;
		}
	}

	@Override
	public boolean hasFlag(int plane, int x, int y)
	{
		// Same source rectangle test as isWalkableArea, written as one conditional chain with no
		// flag; hasObject below is identical.
		return plane < -1603363727 * this.plane ? false : (plane >= this.plane * -1603363727 + this.planeCount * 52143871 ? false : (x < (this.originX * 35983567 << 6) + (this.localX * -684404227 << 3) ? false
				: (x > (this.originX * 35983567 << 6) + (this.localXMax * 1935687653 << 3) + 7 ? false : (y < (this.originY * 2138182213 << 6) + (this.localY * -1334417413 << 3) ? false
				: (y > (this.originY * 2138182213 << 6) + (this.localYMax * -837139765 << 3) + 7 ? false : true)))));
	}

	@Override
	public boolean hasObject(int plane, int x, int y)
	{
		return plane < -1603363727 * this.plane ? false : (plane >= this.plane * -1603363727 + this.planeCount * 52143871 ? false : (x < (this.originX * 35983567 << 6) + (this.localX * -684404227 << 3) ? false
				: (x > (this.originX * 35983567 << 6) + (this.localXMax * 1935687653 << 3) + 7 ? false : (y < (this.originY * 2138182213 << 6) + (this.localY * -1334417413 << 3) ? false
				: (y > (this.originY * 2138182213 << 6) + (this.localYMax * -837139765 << 3) + 7 ? false : true)))));
	}

	@Override
	public boolean isInside(int x, int y)
	{
		// Same target rectangle test as isWalkable, without a flag; isLoaded below is identical.
		return x < (this.regionX * 1325282103 << 6) + (this.chunkX * -2030409759 << 3) ? false : (x > (this.chunkXMax * -1353682057 << 3) + (1325282103 * this.regionX << 6) + 7 ? false
				: (y < (this.regionY * -1674682141 << 6) + (this.chunkY * 1740605253 << 3) ? false : (y > (this.chunkYMax * -2027548335 << 3) + (this.regionY * -1674682141 << 6) + 7 ? false : true)));
	}

	@Override
	public boolean isLoaded(int x, int y)
	{
		return x < (this.regionX * 1325282103 << 6) + (this.chunkX * -2030409759 << 3) ? false : (x > (this.chunkXMax * -1353682057 << 3) + (1325282103 * this.regionX << 6) + 7 ? false
				: (y < (this.regionY * -1674682141 << 6) + (this.chunkY * 1740605253 << 3) ? false : (y > (this.chunkYMax * -2027548335 << 3) + (this.regionY * -1674682141 << 6) + 7 ? false : true)));
	}

	@Override
	public int[] getFlags(int plane, int x, int y)
	{
		// Returns null outside the source rectangle, otherwise a fresh [x, y] pair shifted as in
		// getAreaTiles. getLayers and getTileIds compute exactly the same.
		if (!this.isWalkableArea(plane, x, y, 2046307966))
		{
			return null;
		}
		else
		{
			int[] coords = new int[2];
			coords[0] = this.chunkX * 936591112 - this.localX * -1180266520 + (x + (-1081291328 * this.regionX - this.originX * -1992019008));
			coords[1] = y + (194525376 * this.regionY - -595291840 * this.originY) + (this.chunkY * 1039940136 - -2085404712 * this.localY);
			return coords;
		}
	}

	@Override
	public int[] getLayers(int plane, int x, int y)
	{
		if (!this.isWalkableArea(plane, x, y, 1968036839))
		{
			return null;
		}
		else
		{
			int[] coords = new int[2];
			coords[0] = this.chunkX * 936591112 - this.localX * -1180266520 + (x + (-1081291328 * this.regionX - this.originX * -1992019008));
			coords[1] = y + (194525376 * this.regionY - -595291840 * this.originY) + (this.chunkY * 1039940136 - -2085404712 * this.localY);
			return coords;
		}
	}

	@Override
	public int[] getTileIds(int plane, int x, int y)
	{
		if (!this.isWalkableArea(plane, x, y, 1797032271))
		{
			return null;
		}
		else
		{
			int[] coords = new int[2];
			coords[0] = this.chunkX * 936591112 - this.localX * -1180266520 + (x + (-1081291328 * this.regionX - this.originX * -1992019008));
			coords[1] = y + (194525376 * this.regionY - -595291840 * this.originY) + (this.chunkY * 1039940136 - -2085404712 * this.localY);
			return coords;
		}
	}

	@Override
	public WorldCoordinate getTileData(int x, int y)
	{
		if (!this.isWalkable(x, y, -1813618620))
		{
			return null;
		}
		else
		{
			int tileX = -1992019008 * this.originX - -1081291328 * this.regionX + x + (-1180266520 * this.localX - this.chunkX * 936591112);
			int tileY = -2085404712 * this.localY - this.chunkY * 1039940136 + (this.originY * -595291840 - this.regionY * 194525376 + y);
			return new WorldCoordinate(-1603363727 * this.plane, tileX, tileY);
		}
	}

	@Override
	public void readSection(Buffer3 buffer)
	{
		// The read order has to match the encoded layout: plane, planeCount, then originX (short),
		// localX and localXMax, then the same trio for Y, then regionX (short), chunkX and
		// chunkXMax, and the Y trio. That is four shorts and ten bytes in all. Reading any field
		// out of order would misplace every later one.
		this.plane = buffer.readUnsignedByte(283192847) * 1269933201;
		this.planeCount = buffer.readUnsignedByte(-436319200) * 519264511;
		this.originX = buffer.readUnsignedShort(-97232632) * 117831215;
		this.localX = buffer.readUnsignedByte(153386764) * -16084139;
		this.localXMax = buffer.readUnsignedByte(605517814) * 502916589;
		this.originY = buffer.readUnsignedShort(-1178805978) * -1691144051;
		this.localY = buffer.readUnsignedByte(-481532737) * -1013150925;
		this.localYMax = buffer.readUnsignedByte(409494665) * -2030202141;
		this.regionX = buffer.readUnsignedShort(551823439) * -1757416825;
		this.chunkX = buffer.readUnsignedByte(1736261805) * 299637793;
		this.chunkXMax = buffer.readUnsignedByte(1631924668) * 852121159;
		this.regionY = buffer.readUnsignedShort(-1589070848) * -511318837;
		this.chunkY = buffer.readUnsignedByte(1992746039) * 1500312461;
		this.chunkYMax = buffer.readUnsignedByte(324333579) * 859035569;
		this.onDecoded(759898758);
	}

	@Override
	public WorldCoordinate getSectionAt(int x, int y)
	{
		if (!this.isWalkable(x, y, -2004431445))
		{
			return null;
		}
		else
		{
			int tileX = -1992019008 * this.originX - -1081291328 * this.regionX + x + (-1180266520 * this.localX - this.chunkX * 936591112);
			int tileY = -2085404712 * this.localY - this.chunkY * 1039940136 + (this.originY * -595291840 - this.regionY * 194525376 + y);
			return new WorldCoordinate(-1603363727 * this.plane, tileX, tileY);
		}
	}

	void reset()
	{
	}

	@Override
	public void writeSection(Buffer3 buffer)
	{
		// Reads from the buffer in the same order as readSection and overwrites every field, so
		// its result is the same as a readSection call.
		this.plane = buffer.readUnsignedByte(1295262183) * 1269933201;
		this.planeCount = buffer.readUnsignedByte(363703102) * 519264511;
		this.originX = buffer.readUnsignedShort(495567147) * 117831215;
		this.localX = buffer.readUnsignedByte(33533396) * -16084139;
		this.localXMax = buffer.readUnsignedByte(519131332) * 502916589;
		this.originY = buffer.readUnsignedShort(-42212857) * -1691144051;
		this.localY = buffer.readUnsignedByte(19642946) * -1013150925;
		this.localYMax = buffer.readUnsignedByte(1945778970) * -2030202141;
		this.regionX = buffer.readUnsignedShort(557070374) * -1757416825;
		this.chunkX = buffer.readUnsignedByte(588908956) * 299637793;
		this.chunkXMax = buffer.readUnsignedByte(680251779) * 852121159;
		this.regionY = buffer.readUnsignedShort(-1010950722) * -511318837;
		this.chunkY = buffer.readUnsignedByte(966491902) * 1500312461;
		this.chunkYMax = buffer.readUnsignedByte(2096445180) * 859035569;
		this.onDecoded(958987299);
	}

	@Override
	public void loadTiles(Buffer3 buffer, int flag)
	{
		try
		{
			// Same decode as readSection, wrapped so that a RuntimeException is rethrown through
			// SpotAnimation.wrapException. The flag argument plays no part in the decode.
			this.plane = buffer.readUnsignedByte(1421481301) * 1269933201;
			this.planeCount = buffer.readUnsignedByte(-314666253) * 519264511;
			this.originX = buffer.readUnsignedShort(-734775022) * 117831215;
			this.localX = buffer.readUnsignedByte(-158636433) * -16084139;
			this.localXMax = buffer.readUnsignedByte(-114311517) * 502916589;
			this.originY = buffer.readUnsignedShort(137016025) * -1691144051;
			this.localY = buffer.readUnsignedByte(-456164199) * -1013150925;
			this.localYMax = buffer.readUnsignedByte(794030092) * -2030202141;
			this.regionX = buffer.readUnsignedShort(-1428331151) * -1757416825;
			this.chunkX = buffer.readUnsignedByte(-304999407) * 299637793;
			this.chunkXMax = buffer.readUnsignedByte(-421754562) * 852121159;
			this.regionY = buffer.readUnsignedShort(460367950) * -511318837;
			this.chunkY = buffer.readUnsignedByte(2140736851) * 1500312461;
			this.chunkYMax = buffer.readUnsignedByte(1839477171) * 859035569;
			this.onDecoded(-42665106);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "jg.as(" + ')');
		}
	}
}
