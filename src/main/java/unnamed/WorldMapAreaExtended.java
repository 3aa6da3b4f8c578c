/*
 * Works like WorldMapArea but links rectangles of 64-tile chunks instead of single chunks.
 * isWalkable, isInside and isLoaded test a tile against the minChunk/maxChunk rectangle, and the
 * getSection family shifts a match by a fixed offset into a WorldCoordinate on plane. The
 * level-aware methods test the level range from plane and the startChunk/endChunk rectangle, and
 * the getTileIds family applies the negated offset. Because of this, a tile mapped one way and
 * mapped back returns to its start. The ten fields must first be filled by loadTiles, readSection
 * or writeSection. A static helper also stores an Archive in ConfigDefinition.sharedData.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection2;

/**
 * Links a rectangle of 64-tile regions rather than one. minChunk/maxChunk bound the inputs of
 * isWalkable and the WorldCoordinate conversions. startChunk/endChunk bound the level-aware lookups.
 * Every edge is inclusive.
 */
public class WorldMapAreaExtended implements WorldMapSectionData, RSWorldMapSection2 {
   /**
    * Each field holds a buffer value times a constant, and is multiplied by another constant
    * wherever it is used.
    */
   int startChunkY;
   int size;
   int startChunkX;
   int maxChunkX;
   int endChunkY;
   int plane;
   int endChunkX;
   int minChunkY;
   int minChunkX;
   int maxChunkY;

   @Override
   public WorldCoordinate getTileDataAt(int x, int y, int check) {
      try {
         if(!this.isWalkable(x, y, -881394471)) {
            // The check argument is only tested when the tile misses. Values below the limit
            // return null, and larger ones throw.
            if(check >= -1662584959) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // The offset grows with the start chunk and shrinks with the min chunk, so a tile
            // keeps its place relative to each rectangle's corner. getTileIds uses the exact
            // negation.
            int tileX = x + (this.startChunkX * 1361894976 - this.minChunkX * -576019520);
            int tileY = y + (this.startChunkY * -1285942976 - this.minChunkY * -1865862208);
            return new WorldCoordinate(this.plane * -1498493131, tileX, tileY);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.ar(" + ')');
      }
   }

   @Override
   public void addObjectAt(WorldMapArea2 area, int check) {
      try {
         // The low x edge is widened whatever the check is. Check 402486479 throws only in the
         // other three branches, and only when that edge would actually move.
         if(-383105749 * area.lowX > -814306673 * this.minChunkX) {
            area.lowX = this.minChunkX * -1770224083;
         }

         if(area.highX * -1166465137 < -1436960625 * this.maxChunkX) {
            if(check == 402486479) {
               throw new IllegalStateException();
            }

            area.highX = 90562305 * this.maxChunkX;
         }

         if(-1938615999 * area.lowY > this.minChunkY * -1975311153) {
            if(check == 402486479) {
               throw new IllegalStateException();
            }

            area.lowY = 1041932815 * this.minChunkY;
         }

         if(-232622987 * area.highY < 99455885 * this.maxChunkY) {
            if(check == 402486479) {
               throw new IllegalStateException();
            }

            area.highY = -1064280135 * this.maxChunkY;
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.aq(" + ')');
      }
   }

   @Override
   public boolean isWalkableArea(int level, int x, int y, int check) {
      try {
         if(level < this.plane * -1498493131) {
            return false;
         } else if(level >= -1498493131 * this.plane + 458296287 * this.size) {
            return false;
         } else if(x >> 6 < -716917895 * this.startChunkX) {
            return false;
         } else if(check <= 1779892948) {
            throw new IllegalStateException();
         } else {
            // Once past the check test, the tile must also not lie beyond the end chunk in x and
            // must fall within start..end in y. For example, with start 50 and end 52, x = 3300
            // (chunk 51) passes and x = 3392 (chunk 53) fails.
            return x >> 6 > -675216363 * this.endChunkX?false:y >> 6 >= -1697814459 * this.startChunkY && y >> 6 <= 734996977 * this.endChunkY;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.aw(" + ')');
      }
   }

   @Override
   public boolean isWalkable(int x, int y, int check) {
      try {
         // Only the min x test runs before the check value; the other three bounds follow it.
         if(x >> 6 < -814306673 * this.minChunkX) {
            return false;
         } else if(check >= 1138813301) {
            // the trailing argument is an integrity value; an unexpected one throws
            throw new IllegalStateException();
         } else {
            // For example, with x bounds 50..52, x = 3328 (chunk 52) passes because the bound is
            // inclusive.
            return x >> 6 > -1436960625 * this.maxChunkX?false:y >> 6 >= -1975311153 * this.minChunkY && y >> 6 <= 99455885 * this.maxChunkY;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.al(" + ')');
      }
   }

   @Override
   public WorldCoordinate getSection(int x, int y) {
      // -519415931 is below the limit isWalkable tests, so this call only returns true or false.
      if(!this.isWalkable(x, y, -519415931)) {
         return null;
      } else {
         int tileX = x + (this.startChunkX * 1361894976 - this.minChunkX * -576019520);
         int tileY = y + (this.startChunkY * -1285942976 - this.minChunkY * -1865862208);
         return new WorldCoordinate(this.plane * -1498493131, tileX, tileY);
      }
   }

   @Override
   public boolean hasFlag(int level, int x, int y) {
      // Repeats the isWalkableArea test without the check argument; hasObject is identical.
      return level < this.plane * -1498493131?false:(level >= -1498493131 * this.plane + 458296287 * this.size?false:x >> 6 >= -716917895 * this.startChunkX && x >> 6 <= -675216363 * this.endChunkX && (y >> 6 >= -1697814459 * this.startChunkY && y >> 6 <= 734996977 * this.endChunkY));
   }

   @Override
   public int[] getTileIds(int level, int x, int y) {
      // Returns {x, y} shifted by the negation of the getSection offset. For example, if that
      // offset is +128, a tile at 3300 comes back as 3172.
      return !this.isWalkableArea(level, x, y, 2011521411)?null:new int[]{this.minChunkX * -576019520 - 1361894976 * this.startChunkX + x, this.minChunkY * -1865862208 - this.startChunkY * -1285942976 + y};
   }

   void verify(int check) {
      try {
         ;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.aa(" + ')');
      }
   }

   @Override
   public void removeObject(WorldMapArea2 area) {
      if(-383105749 * area.lowX > -814306673 * this.minChunkX) {
         // Each test only widens the matching edge of the area to this rectangle's min or max
         // chunk. An edge already outside is kept.
         area.lowX = this.minChunkX * -1770224083;
      }

      if(area.highX * -1166465137 < -1436960625 * this.maxChunkX) {
         area.highX = 90562305 * this.maxChunkX;
      }

      if(-1938615999 * area.lowY > this.minChunkY * -1975311153) {
         area.lowY = 1041932815 * this.minChunkY;
      }

      if(area.highY * -232622987 < 99455885 * this.maxChunkY) {
         area.highY = -1064280135 * this.maxChunkY;
      }

   }

   @Override
   public void addObject(WorldMapArea2 area) {
      if(-383105749 * area.lowX > -814306673 * this.minChunkX) {
         area.lowX = this.minChunkX * -1770224083;
      }

      if(area.highX * -1166465137 < -1436960625 * this.maxChunkX) {
         area.highX = 90562305 * this.maxChunkX;
      }

      if(-1938615999 * area.lowY > this.minChunkY * -1975311153) {
         area.lowY = 1041932815 * this.minChunkY;
      }

      if(area.highY * -232622987 < 99455885 * this.maxChunkY) {
         area.highY = -1064280135 * this.maxChunkY;
      }

   }

   @Override
   public void loadTiles(Buffer3 buffer, int check) {
      try {
         // Record layout: two unsigned bytes (plane, size), then eight unsigned shorts in this
         // order: startChunkX, startChunkY, endChunkX, endChunkY, minChunkX, minChunkY, maxChunkX,
         // maxChunkY. Reordering these lines shifts every later field.
         this.plane = buffer.readUnsignedByte(1447416804) * 591809309;
         this.size = buffer.readUnsignedByte(669969298) * 1673687071;
         this.startChunkX = buffer.readUnsignedShort(-1379071855) * -925088055;
         this.startChunkY = buffer.readUnsignedShort(-184161336) * 243100301;
         this.endChunkX = buffer.readUnsignedShort(-949784852) * 1848159037;
         this.endChunkY = buffer.readUnsignedShort(-1135400471) * -1895651567;
         this.minChunkX = buffer.readUnsignedShort(-2040043910) * 1613313135;
         this.minChunkY = buffer.readUnsignedShort(-569890054) * -329555409;
         this.maxChunkX = buffer.readUnsignedShort(-1410902975) * -1955568017;
         this.maxChunkY = buffer.readUnsignedShort(-1481442454) * 1004529477;
         this.verify(703671461);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.as(" + ')');
      }
   }

   @Override
   public boolean hasObject(int level, int x, int y) {
      return level < -1498493131 * this.plane?false:(level >= -1498493131 * this.plane + 458296287 * this.size?false:(x >> 6 < -716917895 * this.startChunkX?false:x >> 6 <= -675216363 * this.endChunkX && (y >> 6 >= -1697814459 * this.startChunkY && y >> 6 <= 734996977 * this.endChunkY)));
   }

   @Override
   public int[] getAreaTiles(int level, int x, int y, int check) {
      try {
         // Unlike WorldMapArea, a miss returns null without testing check; the fixed value passed
         // on never throws.
         return !this.isWalkableArea(level, x, y, 1794233780)?null:new int[]{this.minChunkX * -576019520 - 1361894976 * this.startChunkX + x, this.minChunkY * -1865862208 - this.startChunkY * -1285942976 + y};
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.ai(" + ')');
      }
   }

   @Override
   public boolean isInside(int x, int y) {
      // Same rectangle test as isWalkable without the check argument, done as a chain of early
      // false results.
      return x >> 6 < this.minChunkX * -814306673?false:(x >> 6 > this.maxChunkX * -1436960625?false:(y >> 6 < this.minChunkY * -1975311153?false:y >> 6 <= 99455885 * this.maxChunkY));
   }

   @Override
   public int[] getFlags(int level, int x, int y) {
      return !this.isWalkableArea(level, x, y, 2087228206)?null:new int[]{this.minChunkX * -576019520 - 1361894976 * this.startChunkX + x, this.minChunkY * -1865862208 - this.startChunkY * -1285942976 + y};
   }

   @Override
   public int[] getLayers(int level, int x, int y) {
      return !this.isWalkableArea(level, x, y, 2077353060)?null:new int[]{this.minChunkX * -576019520 - 1361894976 * this.startChunkX + x, this.minChunkY * -1865862208 - this.startChunkY * -1285942976 + y};
   }

   @Override
   public boolean isLoaded(int x, int y) {
      return x >> 6 < this.minChunkX * -814306673?false:(x >> 6 > this.maxChunkX * -1436960625?false:(y >> 6 < this.minChunkY * -1975311153?false:y >> 6 <= 99455885 * this.maxChunkY));
   }

   @Override
   public WorldCoordinate getTileData(int x, int y) {
      if(!this.isWalkable(x, y, -470534263)) {
         return null;
      } else {
         int tileX = x + (this.startChunkX * 1361894976 - this.minChunkX * -576019520);
         int tileY = y + (this.startChunkY * -1285942976 - this.minChunkY * -1865862208);
         return new WorldCoordinate(this.plane * -1498493131, tileX, tileY);
      }
   }

   WorldMapAreaExtended() {
   }

   @Override
   public WorldCoordinate getSectionAt(int x, int y) {
      if(!this.isWalkable(x, y, -1081547877)) {
         return null;
      } else {
         int tileX = x + (this.startChunkX * 1361894976 - this.minChunkX * -576019520);
         int tileY = y + (this.startChunkY * -1285942976 - this.minChunkY * -1865862208);
         return new WorldCoordinate(this.plane * -1498493131, tileX, tileY);
      }
   }

   @Override
   public void readSection(Buffer3 buffer) {
      // Reads the same ten values in the same order as loadTiles.
      this.plane = buffer.readUnsignedByte(393293113) * 591809309;
      this.size = buffer.readUnsignedByte(-438240752) * 1673687071;
      this.startChunkX = buffer.readUnsignedShort(969324069) * -925088055;
      this.startChunkY = buffer.readUnsignedShort(-626893096) * 243100301;
      this.endChunkX = buffer.readUnsignedShort(516733162) * 1848159037;
      this.endChunkY = buffer.readUnsignedShort(-466409274) * -1895651567;
      this.minChunkX = buffer.readUnsignedShort(1009317929) * 1613313135;
      this.minChunkY = buffer.readUnsignedShort(-1820234982) * -329555409;
      this.maxChunkX = buffer.readUnsignedShort(-1512060114) * -1955568017;
      this.maxChunkY = buffer.readUnsignedShort(198166422) * 1004529477;
      this.verify(703671461);
   }

   @Override
   public void writeSection(Buffer3 buffer) {
      // Fills the fields exactly as readSection does, reading from the buffer.
      this.plane = buffer.readUnsignedByte(1392938323) * 591809309;
      this.size = buffer.readUnsignedByte(965237597) * 1673687071;
      this.startChunkX = buffer.readUnsignedShort(-529145812) * -925088055;
      this.startChunkY = buffer.readUnsignedShort(-778800176) * 243100301;
      this.endChunkX = buffer.readUnsignedShort(605891907) * 1848159037;
      this.endChunkY = buffer.readUnsignedShort(1071314131) * -1895651567;
      this.minChunkX = buffer.readUnsignedShort(-1111130298) * 1613313135;
      this.minChunkY = buffer.readUnsignedShort(200498607) * -329555409;
      this.maxChunkX = buffer.readUnsignedShort(-409358555) * -1955568017;
      this.maxChunkY = buffer.readUnsignedShort(-296765583) * 1004529477;
      this.verify(703671461);
   }

   void reset() {
   }

   /**
    * Touches no instance state. It only stores the archive in the static
    * ConfigDefinition.sharedData, where any later reader of that field sees it.
    */
   public static void setSharedData(Archive archive, byte check) {
      try {
         ConfigDefinition.sharedData = archive;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jv.aq(" + ')');
      }
   }
}
