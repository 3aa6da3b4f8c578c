/*
 * Links one 64-tile chunk, tested through baseX/baseY, with a second chunk, tested through
 * cellX/cellY, over a run of levels that starts at plane and spans size levels. loadTiles,
 * readSection or writeSection must fill the six fields from a buffer before any lookup. The
 * getSection family tests a tile against the baseX/baseY chunk and shifts it by a fixed offset
 * into a WorldCoordinate on plane. The getFlags family tests the level and the cellX/cellY chunk
 * and applies the opposite shift. The addObject family widens a WorldMapArea2's bounds to cover
 * the baseX/baseY chunk.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

/**
 * Each field holds a value read from the buffer times a constant, and every use multiplies it by
 * another constant before comparing or adding.
 */
public class WorldMapArea implements WorldMapSectionData, RSWorldMapSection1 {
   int baseY;
   int size;
   int plane;
   int cellX;
   int baseX;
   int cellY;

   @Override
   public WorldCoordinate getSection(int x, int y) {
      // The internal check value is below the limit isWalkable tests, so this call only answers
      // true or false.
      if(!this.isWalkable(x, y, 780901699)) {
         return null;
      } else {
         // The offset here is the exact negation of the one in getAreaTiles, so a tile shifted
         // here and shifted back there comes out unchanged.
         int tileX = x + (this.cellX * 1892822592 - this.baseX * -2083504576);
         int tileY = y + (-42441408 * this.cellY - this.baseY * -1539492416);
         return new WorldCoordinate(this.plane * -122563265, tileX, tileY);
      }
   }

   void verify(int check) {
      try {
         ;
      } catch (RuntimeException e) {
         // Each method rethrows runtime failures wrapped with a short tag naming that method, so a
         // trace shows where they came from.
         throw WrappedRuntimeException.wrap(e, "ju.aa(" + ')');
      }
   }

   @Override
   public boolean isWalkableArea(int level, int x, int y, int check) {
      try {
         // The level must lie in the half-open range from the plane product up to that product
         // plus the size product. For example, 0 and 2 admit levels 0 and 1 but not 2.
         if(level < this.plane * -122563265) {
            return false;
         } else if(check <= 1779892948) {
            throw new IllegalStateException();
         } else {
            // A tile matches when its chunk, x >> 6 and y >> 6, equals both cell products. For
            // example, x = 3205 gives chunk 50.
            return level >= this.plane * -122563265 + -570138147 * this.size?false:this.cellX * 1774405817 == x >> 6 && -1611275883 * this.cellY == y >> 6;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ju.aw(" + ')');
      }
   }

   @Override
   public boolean isWalkable(int x, int y, int check) {
      try {
         // The x chunk is tested before the check value, so a tile outside this column returns
         // false whatever check is passed.
         if(x >> 6 != this.baseX * 370098425) {
            return false;
         } else if(check >= 1138813301) {
            // the trailing argument is an integrity value; an unexpected one throws
            throw new IllegalStateException();
         } else {
            return y >> 6 == -1903102761 * this.baseY;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ju.al(" + ')');
      }
   }

   @Override
   public int[] getAreaTiles(int level, int x, int y, int check) {
      try {
         // 2120465620 is above the limit isWalkableArea tests, so this call never throws.
         if(!this.isWalkableArea(level, x, y, 2120465620)) {
            // The check argument is only tested on the miss path; a hit returns the shifted pair
            // whatever check is.
            if(check <= 977562029) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // Returns {x, y} shifted back by the negation of the getSection offset. Level is only
            // tested, never changed.
            return new int[]{this.baseX * -2083504576 - 1892822592 * this.cellX + x, this.baseY * -1539492416 - -42441408 * this.cellY + y};
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ju.ai(" + ')');
      }
   }

   @Override
   public WorldCoordinate getTileDataAt(int x, int y, int check) {
      try {
         if(!this.isWalkable(x, y, -1517552762)) {
            // Like getAreaTiles, a bad check throws only when the tile misses; here the allowed
            // values are below the limit.
            if(check >= -1662584959) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            int tileX = x + (this.cellX * 1892822592 - this.baseX * -2083504576);
            int tileY = y + (-42441408 * this.cellY - this.baseY * -1539492416);
            return new WorldCoordinate(this.plane * -122563265, tileX, tileY);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ju.ar(" + ')');
      }
   }

   @Override
   public void loadTiles(Buffer3 buffer, int check) {
      try {
         // The read order is the record layout: two unsigned bytes (plane, size), then four
         // unsigned shorts (cellX, cellY, baseX, baseY). Reordering these lines misreads every
         // later field.
         this.plane = buffer.readUnsignedByte(-169055286) * 1383504575;
         this.size = buffer.readUnsignedByte(181561490) * -1558249867;
         this.cellX = buffer.readUnsignedShort(567649395) * -428196471;
         this.cellY = buffer.readUnsignedShort(-1851990750) * 658727357;
         this.baseX = buffer.readUnsignedShort(-2134893756) * 410091849;
         this.baseY = buffer.readUnsignedShort(-2112337787) * -1687077145;
         this.verify(-2012482191);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ju.as(" + ')');
      }
   }

   @Override
   public boolean isInside(int x, int y) {
      // Same chunk test as isWalkable, without the check argument.
      return x >> 6 == this.baseX * 370098425 && y >> 6 == -1903102761 * this.baseY;
   }

   void reset() {
   }

   @Override
   public void addObject(WorldMapArea2 area) {
      // Each of the four tests moves one edge outward only. For example, a low edge at chunk 52
      // against this chunk at 50 drops to 50, while a low edge already at 48 stays.
      if(area.lowX * -383105749 > 370098425 * this.baseX) {
         area.lowX = 909183083 * this.baseX;
      }

      if(-1166465137 * area.highX < 370098425 * this.baseX) {
         area.highX = this.baseX * -1556509961;
      }

      if(-1938615999 * area.lowY > this.baseY * -1903102761) {
         area.lowY = -1422366697 * this.baseY;
      }

      if(area.highY * -232622987 < -1903102761 * this.baseY) {
         area.highY = 302803611 * this.baseY;
      }

   }

   @Override
   public boolean hasFlag(int level, int x, int y) {
      // Same level and cell test as isWalkableArea, without the check argument; hasObject repeats
      // it.
      return level < this.plane * -122563265?false:(level >= -122563265 * this.plane + -570138147 * this.size?false:this.cellX * 1774405817 == x >> 6 && -1611275883 * this.cellY == y >> 6);
   }

   @Override
   public boolean hasObject(int level, int x, int y) {
      return level < this.plane * -122563265?false:(level >= this.plane * -122563265 + -570138147 * this.size?false:this.cellX * 1774405817 == x >> 6 && -1611275883 * this.cellY == y >> 6);
   }

   @Override
   public boolean isLoaded(int x, int y) {
      return x >> 6 == this.baseX * 370098425 && y >> 6 == -1903102761 * this.baseY;
   }

   @Override
   public WorldCoordinate getTileData(int x, int y) {
      if(!this.isWalkable(x, y, -185570118)) {
         return null;
      } else {
         int tileX = x + (this.cellX * 1892822592 - this.baseX * -2083504576);
         int tileY = y + (-42441408 * this.cellY - this.baseY * -1539492416);
         return new WorldCoordinate(this.plane * -122563265, tileX, tileY);
      }
   }

   @Override
   public int[] getFlags(int level, int x, int y) {
      return !this.isWalkableArea(level, x, y, 1969827899)?null:new int[]{this.baseX * -2083504576 - 1892822592 * this.cellX + x, this.baseY * -1539492416 - -42441408 * this.cellY + y};
   }

   WorldMapArea() {
   }

   @Override
   public void addObjectAt(WorldMapArea2 area, int check) {
      try {
         // With check 402486479 the low x edge branch returns before the remaining edges are
         // examined, while the low y branch throws instead.
         if(area.lowX * -383105749 > 370098425 * this.baseX) {
            if(check == 402486479) {
               return;
            }

            area.lowX = 909183083 * this.baseX;
         }

         if(-1166465137 * area.highX < 370098425 * this.baseX) {
            area.highX = this.baseX * -1556509961;
         }

         if(-1938615999 * area.lowY > this.baseY * -1903102761) {
            if(check == 402486479) {
               throw new IllegalStateException();
            }

            area.lowY = -1422366697 * this.baseY;
         }

         if(area.highY * -232622987 < -1903102761 * this.baseY) {
            area.highY = 302803611 * this.baseY;
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ju.aq(" + ')');
      }
   }

   void clearState() {
   }

   @Override
   public void removeObject(WorldMapArea2 area) {
      if(area.lowX * -383105749 > 370098425 * this.baseX) {
         area.lowX = 909183083 * this.baseX;
      }

      if(-1166465137 * area.highX < 370098425 * this.baseX) {
         area.highX = this.baseX * -1556509961;
      }

      if(-1938615999 * area.lowY > this.baseY * -1903102761) {
         area.lowY = -1422366697 * this.baseY;
      }

      if(area.highY * -232622987 < -1903102761 * this.baseY) {
         area.highY = 302803611 * this.baseY;
      }

   }

   @Override
   public WorldCoordinate getSectionAt(int x, int y) {
      if(!this.isWalkable(x, y, 324207335)) {
         return null;
      } else {
         int tileX = x + (this.cellX * 1892822592 - this.baseX * -2083504576);
         int tileY = y + (-42441408 * this.cellY - this.baseY * -1539492416);
         return new WorldCoordinate(this.plane * -122563265, tileX, tileY);
      }
   }

   @Override
   public void readSection(Buffer3 buffer) {
      // Same layout and order as loadTiles.
      this.plane = buffer.readUnsignedByte(2082882137) * 1383504575;
      this.size = buffer.readUnsignedByte(757355070) * -1558249867;
      this.cellX = buffer.readUnsignedShort(-1795557326) * -428196471;
      this.cellY = buffer.readUnsignedShort(-1552481012) * 658727357;
      this.baseX = buffer.readUnsignedShort(1159505488) * 410091849;
      this.baseY = buffer.readUnsignedShort(-1067859358) * -1687077145;
      this.verify(-2078852284);
   }

   @Override
   public int[] getTileIds(int level, int x, int y) {
      return !this.isWalkableArea(level, x, y, 1784528433)?null:new int[]{this.baseX * -2083504576 - 1892822592 * this.cellX + x, this.baseY * -1539492416 - -42441408 * this.cellY + y};
   }

   @Override
   public void writeSection(Buffer3 buffer) {
      // Fills the fields exactly as readSection does, reading from the buffer.
      this.plane = buffer.readUnsignedByte(1545273225) * 1383504575;
      this.size = buffer.readUnsignedByte(-429950746) * -1558249867;
      this.cellX = buffer.readUnsignedShort(593740751) * -428196471;
      this.cellY = buffer.readUnsignedShort(-1773984208) * 658727357;
      this.baseX = buffer.readUnsignedShort(-3140275) * 410091849;
      this.baseY = buffer.readUnsignedShort(-57731278) * -1687077145;
      this.verify(-2101469722);
   }

   @Override
   public int[] getLayers(int level, int x, int y) {
      return !this.isWalkableArea(level, x, y, 1947921871)?null:new int[]{this.baseX * -2083504576 - 1892822592 * this.cellX + x, this.baseY * -1539492416 - -42441408 * this.cellY + y};
   }
}
