/*
 * Loads one named world map from an archive and serves drawing and icon lookups over it. A load
 * decodes two archive files into a WorldMapArea3 and lays its regions out in the tiles grid,
 * indexed by region offset from the map's minimum corner, with every cell filled. It may also
 * decode an overlay image from a third file, and only after all of that does it set ready. Drawing
 * and hit-test methods turn a view rectangle into a clipped block of grid cells through
 * computeTileBounds, scale each region by the client world map's zoom, and hand the per-region
 * work to MapRegion. Highlight and marker drawing read objectIndex, a map from type code to icons
 * that is built lazily from every region and dropped by the clear methods so that the next draw
 * rebuilds it.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapRegion;
import net.runelite.rs.api.RSWorldMapRenderer;

/**
 * The loading and ready flags set the order of use: construct, load once, then draw or query.
 */
public final class WorldMapRenderer implements RSWorldMapRenderer {
   /**
    * Maps a whole drawing scale to the TileShapeMasks built for it, so the masks for a scale are
    * made once and reused by every later draw at that scale.
    */
   HashMap zoomCache;
   /**
    * Set true when a load starts and cleared nowhere in this class, so only the first load call on
    * an instance does any work. A failed decode also leaves it true.
    */
   boolean loading;
   /**
    * Decoded map data from the latest load. The origin, sizes, plane count, labels, entries and
    * per-region data are all read from it.
    */
   WorldMapArea3 mapArchive;
   int mapWidth;
   /**
    * Type code to list of icons with that code. It stays null until a highlight draw or an index
    * getter builds it, and the clear methods set it back to null.
    */
   HashMap objectIndex;
   public static final String dobErrorMessage = "There was a problem updating your DOB.";
   /**
    * Handed to every MapRegion this class creates, so all regions share one cache.
    */
   final HashMap locCache;
   final Archive textureLoader;
   final Archive modelLoader;
   /**
    * False until a load finishes every step, including the overlay and the archive cache calls.
    * Query methods return empty results while it is false.
    */
   boolean ready;
   /**
    * World-space origin of the map, set from the archive's minimum X at load. It is added to view
    * coordinates before they are divided into regions.
    */
   int originX;
   int originY;
   /**
    * Optional image decoded from the third map file. When it is null, the highlight and marker
    * draws do nothing.
    */
   Bitmap overlay;
   int mapHeight;
   /**
    * Passed unchanged to each region draw, together with the model and texture archives.
    */
   Cache[] textureDefs;
   /**
    * Regions indexed by [region x minus minimum X][region y minus minimum Y]. After a load every
    * cell holds a MapRegion, which the draw and index loops rely on because they never test for
    * null.
    */
   MapRegion[][] tiles;
   /**
    * Set from the rounded-up zoom on each tile draw.
    */
   public int zoomLevel;
   public boolean isReady(int guard) {
      try {
         return this.ready;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown wrapped with a short tag string. The guard argument is
         // not read.
         throw WrappedRuntimeException.wrap(e, "jn.az(" + ')');
      }
   }

   /**
    * Hit-tests the loaded map. It returns the icons that each visible region reports under the
    * mouse, in grid order, or an empty list before a load finishes. x1..x2 and y1..y2 are view
    * bounds in map-relative units, and screenX..screenHeight is the screen rectangle they fill.
    */
   public List getObjectsInArea(int x1, int y1, int x2, int y2, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY) {
      LinkedList icons = new LinkedList();
      if(!this.ready) {
         return icons;
      } else {
         // Clipped block of grid cells that overlap the view; see computeTileBounds for the
         // meaning of the fields.
         TileBounds bounds = this.computeTileBounds(x1, y1, x2, y2, -1815698104);
         float zoom = this.readWorldMapZoom(screenWidth, x2 - x1, -130076554);
         // Pixels per 64-unit region, truncated: a zoom of 1.5 gives 96 and a zoom of 0.7 gives
         // 44.
         int tileSize = (int)(zoom * 64.0F);
         // View origin in world units. Each region's base coordinate is measured from this value.
         int offsetX = x1 + -704616402 * this.originX;
         int offsetY = y1 + 1637067919 * this.originY;

         for(int regionX = bounds.minY * -640052837; regionX < bounds.minY * 559328277 + bounds.minX * -1449573583; ++regionX) {
            for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxX * -2135639707 + bounds.maxY * 1840789506; ++regionY) {
               // Screen Y runs down while map Y runs up. The region's top edge is therefore its
               // base plus one region, measured up from the bottom of the screen rectangle.
               List regionIcons = this.tiles[regionX][regionY].getIconsInRect((this.tiles[regionX][regionY].baseX * 1984345392 - offsetX) * tileSize / 1545121206 + screenX, screenY + screenHeight - (-671499576 + (this.tiles[regionX][regionY].baseY * 1985322048 - offsetY)) * tileSize / 64, tileSize, mouseX, mouseY, (byte)1);
               if(!regionIcons.isEmpty()) {
                  icons.addAll(regionIcons);
               }
            }
         }

         return icons;
      }
   }

   /**
    * Same hit-test steps as getObjectsInArea. Each region's left edge is screenX plus its offset
    * from the view, scaled by tileSize/64.
    */
   public List getObjectsInAreaAlt(int x1, int y1, int x2, int y2, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY) {
      LinkedList icons = new LinkedList();
      if(!this.ready) {
         return icons;
      } else {
         TileBounds bounds = this.computeTileBounds(x1, y1, x2, y2, -1815698104);
         float zoom = this.readWorldMapZoom(screenWidth, x2 - x1, -130076554);
         int tileSize = (int)(zoom * 64.0F);
         int offsetX = x1 + 662346949 * this.originX;
         int offsetY = y1 + 1637067919 * this.originY;

         for(int regionX = bounds.minY * 965704867; regionX < bounds.minY * 965704867 + bounds.minX * 461321989; ++regionX) {
            for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxX * -2135639707 + bounds.maxY * 1928726943; ++regionY) {
               // Example: with offsetX 3200, a region based at 3264 and tileSize 128, the region
               // sits at screenX + 64 * 128 / 64 = screenX + 128. A region based exactly at
               // offsetY has its top at screenY + screenHeight - 128.
               List regionIcons = this.tiles[regionX][regionY].getIconsInRect((this.tiles[regionX][regionY].baseX * -1511395136 - offsetX) * tileSize / 64 + screenX, screenY + screenHeight - (64 + (this.tiles[regionX][regionY].baseY * 1985322048 - offsetY)) * tileSize / 64, tileSize, mouseX, mouseY, (byte)1);
               if(!regionIcons.isEmpty()) {
                  icons.addAll(regionIcons);
               }
            }
         }

         return icons;
      }
   }

   /**
    * Decodes the named map and rebuilds every derived field, but does nothing if a load has ever
    * started on this instance. The steps run in a fixed order: decode, layout, bounds, grid,
    * overlay, cache release, and only then ready. Because of this order, no caller that checks
    * ready sees a half-built grid.
    */
   public void loadMapData(Archive archive, String name, boolean flag) {
      if(!this.loading) {
         // Cleared before any decoding, so queries report not-ready for the whole load.
         this.ready = false;
         this.loading = true;
         long startTime = System.nanoTime();
         // File id of the named map within group A, passed to the decoder along with both buffers.
         int fileIndex = archive.getFileId(archive.getGroupId(MapFileType.mapFilesA.groupId, (byte)-14), name, (byte)97);
         Buffer2 bufferA = new Buffer2(archive.getFile(MapFileType.mapFilesA.groupId, name, 1969505750));
         Buffer2 bufferB = new Buffer2(archive.getFile(MapFileType.mapFilesB.groupId, name, 797344202));
         long endTime = System.nanoTime();
         startTime = System.nanoTime();
         this.mapArchive = new WorldMapArea3();

         try {
            // A decode that throws IllegalStateException ends the load here with ready false. By
            // then mapArchive has already been replaced by the new instance, and loading stays
            // set.
            this.mapArchive.decodeAreaDataChecked(bufferA, bufferB, fileIndex, flag, (byte)64);
         } catch (IllegalStateException e) {
            return;
         }

         // The three layout calls come before any bound is read, so the origin, the sizes and the
         // grid all see the finished layout.
         this.mapArchive.prepareLayers(1062403635);
         this.mapArchive.setPlane((byte)3);
         this.mapArchive.finishLayout((byte)-101);
         this.originX = this.mapArchive.getMinX((short)12612) * 1218478912;
         this.originY = this.mapArchive.getMinY(389652209) * 1174182848;
         // Region spans are stored into mapWidth and mapHeight. These fields are the divisors used
         // when placing highlight dots on the overlay.
         this.mapWidth = (this.mapArchive.getMaxX((byte)-60) - this.mapArchive.getMinX((short)9179) + 1) * -1753427520;
         this.mapHeight = (this.mapArchive.getMaxY((byte)-27) - this.mapArchive.getMinY(-691396884) + 1) * 290631744;
         // Grid size in regions, counting both ends: a minimum X of 40 and a maximum of 55 give 16
         // columns.
         int regionsWide = this.mapArchive.getMaxX((byte)-55) - this.mapArchive.getMinX((short)5670) + 1;
         int regionsHigh = this.mapArchive.getMaxY((byte)-115) - this.mapArchive.getMinY(351258225) + 1;
         endTime = System.nanoTime();
         startTime = System.nanoTime();
         BaseRouteStrategy.flushTasks((byte)-64);
         // A new grid replaces the old one. Its cells stay null until one of the two passes below
         // fills them.
         this.tiles = new MapRegion[regionsWide][regionsHigh];
         Iterator iterator = this.mapArchive.regionIcons.iterator();

         while(iterator.hasNext()) {
            WorldMapData regionData = (WorldMapData)iterator.next();
            // Region coordinates of this entry are read from sizeX and locationCount, and
            // subtracting the map minimum turns them into grid indexes. If two entries land on one
            // cell, the later one replaces the earlier.
            int regionX = regionData.sizeX * 1276909802;
            int regionY = -404720975 * regionData.locationCount;
            int indexX = regionX - this.mapArchive.getMinX((short)-24209);
            int indexY = regionY - this.mapArchive.getMinY(-719086542);
            // Every region gets the archive's plane count and the shared locCache.
            this.tiles[indexX][indexY] = new MapRegion(regionX, regionY, this.mapArchive.getPlaneCount(-1382266235), this.locCache);
            this.tiles[indexX][indexY].setMapDataSafe(regionData, this.mapArchive.regionEntries, (short)3594);
         }

         // Fills each cell the data pass left empty with a region at its world coordinate, loaded
         // from the archive's labels and entries, so no cell is null afterwards.
         for(int x = 0; x < regionsWide; ++x) {
            for(int y = 0; y < regionsHigh; ++y) {
               if(this.tiles[x][y] == null) {
                  this.tiles[x][y] = new MapRegion(this.mapArchive.getMinX((short)6445) + x, this.mapArchive.getMinY(670957205) + y, this.mapArchive.getPlaneCount(-891853306), this.locCache);
                  this.tiles[x][y].loadRegions(this.mapArchive.regionLabels, this.mapArchive.regionEntries, (byte)7);
               }
            }
         }

         endTime = System.nanoTime();
         endTime = System.nanoTime();
         // The overlay file is optional. When it is absent the overlay field keeps its previous
         // value, which is null on a first load.
         if(archive.containsFile(MapFileType.mapFilesC.groupId, name, -1768998681)) {
            this.overlay = ScreenRegion.decodeImage(archive.getFile(MapFileType.mapFilesC.groupId, name, 2014058918), 1025576350);
         }

         endTime = System.nanoTime();
         // The archive caches are released once all three files have been read, before ready is
         // set.
         archive.flushCache(1388069506);
         archive.clearCache(-1881152957);
         this.ready = true;
      }
   }

   /**
    * Draws each visible region's terrain, then paints each region into the screen rectangle from
    * left to bottom. The guard must be 63554275: any other value throws in the first pass, or
    * returns in the second, as soon as a region is reached. An empty block never checks it.
    */
   final void drawMapTiles(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, int guard) {
      try {
         // The caller's raster target, depth buffer and clip are saved so they can be restored
         // between region drawing and painting to the screen.
         int[] savedPixels = Rasterizer2.pixels;
         int savedWidth = Rasterizer2.width;
         int savedHeight = Rasterizer2.height;
         float[] savedDepth = Rasterizer2.depth;
         int[] savedClip = new int[4];
         Rasterizer2.saveClip(savedClip);
         TileBounds bounds = this.computeTileBounds(x1, y1, x2, y2, -1815698104);
         float zoom = this.readWorldMapZoom(right - left, x2 - x1, -130076554);
         // Masks are chosen by whole scale, rounded up: a zoom of 2.3 uses scale 3 and a zoom of
         // exactly 2.0 uses 2.
         int scale = (int)Math.ceil(zoom);
         this.zoomLevel = scale * 1404314469;
         // Masks for a scale are built once and kept in zoomCache for every later draw at that
         // scale.
         if(!this.zoomCache.containsKey(scale)) {
            TileShapeMasks masks = new TileShapeMasks(scale);
            masks.initMasks((byte)-118);
            this.zoomCache.put(scale, masks);
         }

         // Inclusive last column and last row of the block: a first column of 5 with a count of 3
         // gives a last column of 7.
         int lastX = bounds.minY * 965704867 + bounds.minX * 461321989 - 1;
         int lastY = bounds.maxX * -2135639707 + bounds.maxY * 1928726943 - 1;

         for(int regionX = bounds.minY * 965704867; regionX <= lastX; ++regionX) {
            if(guard != 63554275) {
               throw new IllegalStateException();
            }

            for(int regionY = bounds.maxX * -2135639707; regionY <= lastY; ++regionY) {
               if(guard != 63554275) {
                  throw new IllegalStateException();
               }

               // Each region draws with the cached masks for this scale and with the texture and
               // model sources given to the constructor.
               this.tiles[regionX][regionY].drawRegionChecked(scale, (TileShapeMasks)this.zoomCache.get(scale), this.textureDefs, this.modelLoader, this.textureLoader, 2130697272);
            }
         }

         // Restored before painting, so paintSprite works on the caller's buffer and clip even if
         // a region draw changed them.
         Rasterizer2.setRasterBuffer(savedPixels, savedWidth, savedHeight, savedDepth);
         Rasterizer2.restoreClip(savedClip);
         int tileSize = (int)(64.0F * zoom);
         int offsetX = x1 + 662346949 * this.originX;
         int offsetY = y1 + 1637067919 * this.originY;

         for(int regionX = bounds.minY * 965704867; regionX < bounds.minX * 461321989 + bounds.minY * 965704867; ++regionX) {
            if(guard != 63554275) {
               return;
            }

            for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxY * 1928726943 + bounds.maxX * -2135639707; ++regionY) {
               if(guard != 63554275) {
                  throw new IllegalStateException();
               }

               // Uses the same placement as the hit tests. The left edge comes from the region's X
               // offset, and the top edge is the rectangle's bottom raised by the region's Y
               // offset plus one region.
               this.tiles[regionX][regionY].paintSprite(left + (this.tiles[regionX][regionY].baseX * -1511395136 - offsetX) * tileSize / 64, bottom - tileSize * (this.tiles[regionX][regionY].baseY * 1985322048 - offsetY + 64) / 64, tileSize, -1298422342);
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.al(" + ')');
      }
   }

   /**
    * Level count of the loaded archive; this needs a load to have created mapArchive.
    */
   public int getFloorCount() {
      return this.mapArchive.getLevelCount((byte)3);
   }

   /**
    * Flashes a small filled circle at every icon whose type code is in iconIds, within the given
    * rectangle, during the first half of each flash period. It does nothing when no overlay was
    * loaded. A guard of 8 or more throws on the skip paths and inside the icon loop.
    */
   public void drawHighlights(int x, int y, int width, int height, HashSet iconIds, int tick, int flashPeriod, byte guard) {
      try {
         if(this.overlay == null) {
            if(guard >= 8) {
               throw new IllegalStateException();
            }

         } else {
            this.overlay.setClip(x, y, width, height);
            // The on phase needs a positive tick in the first half of the period. With flashPeriod
            // 30, ticks 1 to 14 draw, 15 to 29 do not, and 30 draws again. A flashPeriod of 0
            // throws ArithmeticException.
            if(tick > 0 && tick % flashPeriod < flashPeriod / 2) {
               if(this.objectIndex == null) {
                  if(guard >= 8) {
                     throw new IllegalStateException();
                  }

                  // Built here on first need, from every region of the current grid.
                  this.rebuildObjectIndex(1557086298);
               }

               Iterator idIterator = iconIds.iterator();

               while(idIterator.hasNext()) {
                  int id = (Integer)idIterator.next();
                  List icons = (List)this.objectIndex.get(id);
                  // Type codes with no icons on the map have no entry and are skipped.
                  if(icons == null) {
                     if(guard >= 8) {
                        throw new IllegalStateException();
                     }
                  } else {
                     Iterator iconIterator = icons.iterator();

                     while(iconIterator.hasNext()) {
                        if(guard >= 8) {
                           throw new IllegalStateException();
                        }

                        WorldMapIconBase icon = (WorldMapIconBase)iconIterator.next();
                        // Icon position is scaled from map units to the rectangle. With width 400,
                        // a map 800 units wide and an icon 200 units east of the origin, the
                        // circle lands at x + 100. Y is flipped so that a larger map Y appears
                        // higher on screen.
                        Rasterizer2.fillCircleAlpha(width * (icon.secondaryCoordinate.tileX * 1359676603 - 662346949 * this.originX) / (-1308768649 * this.mapWidth) + x, height - height * (icon.secondaryCoordinate.tileY * 831568535 - 1637067919 * this.originY) / (-2017311423 * this.mapHeight) + y, 2, 16776960, 256);
                     }
                  }
               }
            } else if(tick > 0 && guard >= 8) {
               throw new IllegalStateException();
            }

         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.ar(" + ')');
      }
   }

   /**
    * Same hit test as getObjectsInAreaAlt, with failures rethrown wrapped. A guard of 567950403
    * throws before a load finishes or at the first region.
    */
   public List getObjectsAt(int x1, int y1, int x2, int y2, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY, int guard) {
      try {
         LinkedList icons = new LinkedList();
         if(!this.ready) {
            if(guard == 567950403) {
               throw new IllegalStateException();
            }

            return icons;
         }

         TileBounds bounds = this.computeTileBounds(x1, y1, x2, y2, -1815698104);
         float zoom = this.readWorldMapZoom(screenWidth, x2 - x1, -130076554);
         int tileSize = (int)(zoom * 64.0F);
         int offsetX = x1 + 662346949 * this.originX;
         int offsetY = y1 + 1637067919 * this.originY;

         for(int regionX = bounds.minY * 965704867; regionX < bounds.minY * 965704867 + bounds.minX * 461321989; ++regionX) {
            for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxX * -2135639707 + bounds.maxY * 1928726943; ++regionY) {
               if(guard == 567950403) {
                  throw new IllegalStateException();
               }

               List regionIcons = this.tiles[regionX][regionY].getIconsInRect((this.tiles[regionX][regionY].baseX * -1511395136 - offsetX) * tileSize / 64 + screenX, screenY + screenHeight - (64 + (this.tiles[regionX][regionY].baseY * 1985322048 - offsetY)) * tileSize / 64, tileSize, mouseX, mouseY, (byte)1);
               if(!regionIcons.isEmpty()) {
                  if(guard == 567950403) {
                     throw new IllegalStateException();
                  }

                  icons.addAll(regionIcons);
               }
            }
         }

         return icons;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.as(" + ')');
      }
   }

   /**
    * Turns a view rectangle in map-relative units into a block of grid cells. The TileBounds
    * fields are used as follows: minY holds the first column and minX the column count, while maxX
    * holds the first row and maxY the row count. When a clip below is needed, a guard other than
    * -1815698104 throws.
    */
   TileBounds computeTileBounds(int x1, int y1, int x2, int y2, int guard) {
      try {
         TileBounds bounds = new TileBounds(this);
         int worldX1 = x1 + this.originX * 662346949;
         int worldY1 = this.originY * 1637067919 + y1;
         int worldX2 = this.originX * 662346949 + x2;
         int worldY2 = this.originY * 1637067919 + y2;
         // Example: if the view maps to world X 3200..3327 and the map's minimum region X is 49,
         // regions 50 and 51 give first column 1 and count 2. Division truncates toward zero, so
         // world X from -63 to -1 also lands in region 0.
         int regionX1 = worldX1 / 64;
         int regionY1 = worldY1 / 64;
         int regionX2 = worldX2 / 64;
         int regionY2 = worldY2 / 64;
         // Counts include both end regions, so a view inside a single region still yields a count
         // of 1.
         bounds.minX = 1687027149 * (1 + (regionX2 - regionX1));
         bounds.maxY = (regionY2 - regionY1 + 1) * -2039295393;
         bounds.minY = (regionX1 - this.mapArchive.getMinX((short)-4229)) * -1576986869;
         bounds.maxX = (regionY1 - this.mapArchive.getMinY(1437009021)) * 1234161773;
         // A block that starts left of the grid moves to column 0, and its count drops by the
         // overhang: first column -3 with count 5 becomes column 0 with count 2.
         if(bounds.minY * 965704867 < 0) {
            if(guard != -1815698104) {
               throw new IllegalStateException();
            }

            bounds.minX += 937092487 * bounds.minY;
            bounds.minY = 0;
         }

         // A block that runs past the right edge is cut so that first column plus count equals the
         // grid width.
         if(bounds.minY * 965704867 > this.tiles.length - bounds.minX * 461321989) {
            if(guard != -1815698104) {
               throw new IllegalStateException();
            }

            bounds.minX = (this.tiles.length - bounds.minY * 965704867) * 1687027149;
         }

         // Rows get the same two clips, measured against the length of the grid's first column.
         if(bounds.maxX * -2135639707 < 0) {
            bounds.maxY += 1881122427 * bounds.maxX;
            bounds.maxX = 0;
         }

         if(bounds.maxX * -2135639707 > this.tiles[0].length - bounds.maxY * 1928726943) {
            if(guard != -1815698104) {
               throw new IllegalStateException();
            }

            bounds.maxY = -2039295393 * (this.tiles[0].length - bounds.maxX * -2135639707);
         }

         // Final cap so that no count exceeds the grid size. A block lying wholly outside the grid
         // ends with a zero or negative count, so the draw and hit-test loops visit no cells.
         bounds.minX = 1687027149 * Math.min(bounds.minX * 461321989, this.tiles.length);
         bounds.maxY = -2039295393 * Math.min(bounds.maxY * 1928726943, this.tiles[0].length);
         return bounds;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.aa(" + ')');
      }
   }

   /**
    * Same load sequence as loadMapData, step for step, including the single-load rule and the
    * early return on a failed decode.
    */
   public void loadMapDataAlt(Archive archive, String name, boolean flag) {
      if(!this.loading) {
         this.ready = false;
         this.loading = true;
         long startTime = System.nanoTime();
         int fileIndex = archive.getFileId(archive.getGroupId(MapFileType.mapFilesA.groupId, (byte)-30), name, (byte)51);
         Buffer2 bufferA = new Buffer2(archive.getFile(MapFileType.mapFilesA.groupId, name, 1807021979));
         Buffer2 bufferB = new Buffer2(archive.getFile(MapFileType.mapFilesB.groupId, name, -152443992));
         long endTime = System.nanoTime();
         startTime = System.nanoTime();
         this.mapArchive = new WorldMapArea3();

         try {
            this.mapArchive.decodeAreaDataChecked(bufferA, bufferB, fileIndex, flag, (byte)83);
         } catch (IllegalStateException e) {
            return;
         }

         this.mapArchive.prepareLayers(1062403635);
         this.mapArchive.setPlane((byte)3);
         this.mapArchive.finishLayout((byte)-115);
         this.originX = this.mapArchive.getMinX((short)-22207) * 1218478912;
         this.originY = this.mapArchive.getMinY(691657521) * 1174182848;
         this.mapWidth = (this.mapArchive.getMaxX((byte)-35) - this.mapArchive.getMinX((short)13122) + 1) * -1753427520;
         this.mapHeight = (this.mapArchive.getMaxY((byte)-105) - this.mapArchive.getMinY(1075511017) + 1) * 290631744;
         int regionsWide = this.mapArchive.getMaxX((byte)-6) - this.mapArchive.getMinX((short)-28420) + 1;
         int regionsHigh = this.mapArchive.getMaxY((byte)-83) - this.mapArchive.getMinY(983160633) + 1;
         endTime = System.nanoTime();
         startTime = System.nanoTime();
         BaseRouteStrategy.flushTasks((byte)46);
         this.tiles = new MapRegion[regionsWide][regionsHigh];
         Iterator iterator = this.mapArchive.regionIcons.iterator();

         while(iterator.hasNext()) {
            WorldMapData regionData = (WorldMapData)iterator.next();
            int regionX = regionData.sizeX * 1295108297;
            int regionY = -1351980941 * regionData.locationCount;
            int indexX = regionX - this.mapArchive.getMinX((short)-13774);
            int indexY = regionY - this.mapArchive.getMinY(759445754);
            this.tiles[indexX][indexY] = new MapRegion(regionX, regionY, this.mapArchive.getPlaneCount(1426243042), this.locCache);
            this.tiles[indexX][indexY].setMapDataSafe(regionData, this.mapArchive.regionEntries, (short)31366);
         }

         for(int x = 0; x < regionsWide; ++x) {
            for(int y = 0; y < regionsHigh; ++y) {
               if(this.tiles[x][y] == null) {
                  this.tiles[x][y] = new MapRegion(this.mapArchive.getMinX((short)13428) + x, this.mapArchive.getMinY(-320147042) + y, this.mapArchive.getPlaneCount(-1256922959), this.locCache);
                  this.tiles[x][y].loadRegions(this.mapArchive.regionLabels, this.mapArchive.regionEntries, (byte)45);
               }
            }
         }

         endTime = System.nanoTime();
         endTime = System.nanoTime();
         if(archive.containsFile(MapFileType.mapFilesC.groupId, name, -1768998681)) {
            this.overlay = ScreenRegion.decodeImage(archive.getFile(MapFileType.mapFilesC.groupId, name, -245884597), 1092724466);
         }

         endTime = System.nanoTime();
         archive.flushCache(-1132412031);
         archive.clearCache(-2083306088);
         this.ready = true;
      }
   }

   /**
    * Archive level count with failures rethrown wrapped; the guard is not read.
    */
   public int getFloorCountChecked(int guard) {
      try {
         return this.mapArchive.getLevelCount((byte)3);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.ao(" + ')');
      }
   }

   /**
    * Rebuilds the index from the current grid on every call and returns the field itself. A later
    * rebuild therefore clears and refills the map the caller holds.
    */
   public HashMap getObjectIndexChecked(int guard) {
      try {
         this.rebuildObjectIndex(-1083999301);
         return this.objectIndex;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.au(" + ')');
      }
   }

   /**
    * Clears and refills objectIndex from every region in grid order: columns outer, rows inner,
    * then each region's own icon order. Only icons that pass isValid are kept. It walks tiles
    * without a null check, so it needs a completed load. A guard of -261568300 throws or returns
    * partway through, and none of the guards passed in this file equals it.
    */
   void rebuildObjectIndex(int guard) {
      try {
         if(this.objectIndex == null) {
            if(guard == -261568300) {
               throw new IllegalStateException();
            }

            // The map is created once and then reused, so clearing leaves references handed out by
            // the getters pointing at the refilled map.
            this.objectIndex = new HashMap();
         }

         this.objectIndex.clear();

         for(int x = 0; x < this.tiles.length; ++x) {
            if(guard == -261568300) {
               return;
            }

            for(int y = 0; y < this.tiles[x].length; ++y) {
               Iterator iterator = this.tiles[x][y].getAllIcons(1656915940).iterator();

               while(iterator.hasNext()) {
                  if(guard == -261568300) {
                     throw new IllegalStateException();
                  }

                  WorldMapIconBase icon = (WorldMapIconBase)iterator.next();
                  if(!icon.isValid(1377697647)) {
                     if(guard == -261568300) {
                        throw new IllegalStateException();
                     }
                  } else {
                     // Icons with the same type code share one list. The first icon creates the
                     // list and later ones append, so each list keeps discovery order.
                     int typeCode = icon.getTypeCode((short)9132);
                     if(!this.objectIndex.containsKey(typeCode)) {
                        if(guard == -261568300) {
                           throw new IllegalStateException();
                        }

                        LinkedList icons = new LinkedList();
                        icons.add(icon);
                        this.objectIndex.put(typeCode, icons);
                     } else {
                        ((List)this.objectIndex.get(typeCode)).add(icon);
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.ak(" + ')');
      }
   }

   // The zoom is taken from the client's world map; the arguments are not used.
   float readWorldMapZoom(int screenWidth, int worldWidth, int guard) {
      // Every zoom-dependent method in this class reads its zoom here, so all of them follow the
      // client world map's current zoom.
      return ((RSClient)ClientHolder.client).getWorldMap().getWorldMapZoom();
   }

   /**
    * Reads the same ready flag as isReady, without the wrapping.
    */
   public boolean hasMapData() {
      return this.ready;
   }

   public boolean isMapLoaded() {
      return this.ready;
   }

   public boolean isMapReady() {
      return this.ready;
   }

   /**
    * Follows the load sequence of loadMapData in the same order, with the same single-load rule
    * and early return on a failed decode.
    */
   public void loadMapDataV2(Archive archive, String name, boolean flag) {
      if(!this.loading) {
         this.ready = false;
         this.loading = true;
         long startTime = System.nanoTime();
         int fileIndex = archive.getFileId(archive.getGroupId(MapFileType.mapFilesA.groupId, (byte)-28), name, (byte)86);
         Buffer2 bufferA = new Buffer2(archive.getFile(MapFileType.mapFilesA.groupId, name, 1132752625));
         Buffer2 bufferB = new Buffer2(archive.getFile(MapFileType.mapFilesB.groupId, name, 1157866468));
         long endTime = System.nanoTime();
         startTime = System.nanoTime();
         this.mapArchive = new WorldMapArea3();

         try {
            this.mapArchive.decodeAreaDataChecked(bufferA, bufferB, fileIndex, flag, (byte)98);
         } catch (IllegalStateException e) {
            return;
         }

         this.mapArchive.prepareLayers(1062403635);
         this.mapArchive.setPlane((byte)3);
         this.mapArchive.finishLayout((byte)1);
         this.originX = this.mapArchive.getMinX((short)-13003) * 1218478912;
         this.originY = this.mapArchive.getMinY(-1011601452) * -1273241782;
         this.mapWidth = (this.mapArchive.getMaxX((byte)-23) - this.mapArchive.getMinX((short)-200) + 1) * -1753427520;
         this.mapHeight = (this.mapArchive.getMaxY((byte)-13) - this.mapArchive.getMinY(236314295) + 1) * 290631744;
         int regionsWide = this.mapArchive.getMaxX((byte)-121) - this.mapArchive.getMinX((short)27621) + 1;
         int regionsHigh = this.mapArchive.getMaxY((byte)-97) - this.mapArchive.getMinY(316951136) + 1;
         endTime = System.nanoTime();
         startTime = System.nanoTime();
         BaseRouteStrategy.flushTasks((byte)-6);
         this.tiles = new MapRegion[regionsWide][regionsHigh];
         Iterator iterator = this.mapArchive.regionIcons.iterator();

         while(iterator.hasNext()) {
            WorldMapData regionData = (WorldMapData)iterator.next();
            int regionX = regionData.sizeX * 1295108297;
            int regionY = -1351980941 * regionData.locationCount;
            int indexX = regionX - this.mapArchive.getMinX((short)6283);
            int indexY = regionY - this.mapArchive.getMinY(-1792084327);
            this.tiles[indexX][indexY] = new MapRegion(regionX, regionY, this.mapArchive.getPlaneCount(-1150221647), this.locCache);
            this.tiles[indexX][indexY].setMapDataSafe(regionData, this.mapArchive.regionEntries, (short)25066);
         }

         for(int x = 0; x < regionsWide; ++x) {
            for(int y = 0; y < regionsHigh; ++y) {
               if(this.tiles[x][y] == null) {
                  this.tiles[x][y] = new MapRegion(this.mapArchive.getMinX((short)22364) + x, this.mapArchive.getMinY(-502511402) + y, this.mapArchive.getPlaneCount(2043716611), this.locCache);
                  this.tiles[x][y].loadRegions(this.mapArchive.regionLabels, this.mapArchive.regionEntries, (byte)67);
               }
            }
         }

         endTime = System.nanoTime();
         endTime = System.nanoTime();
         if(archive.containsFile(MapFileType.mapFilesC.groupId, name, -1768998681)) {
            this.overlay = ScreenRegion.decodeImage(archive.getFile(MapFileType.mapFilesC.groupId, name, 1345986393), 1152648842);
         }

         endTime = System.nanoTime();
         archive.flushCache(440432563);
         archive.clearCache(-1057157089);
         this.ready = true;
      }
   }

   /**
    * Same steps as drawHighlights without the guard checks. It clips to the rectangle, draws only
    * in the on phase, builds the index if it is absent, then dots each matching icon.
    */
   public void drawOverlayHighlights(int x, int y, int width, int height, HashSet iconIds, int tick, int flashPeriod) {
      if(this.overlay != null) {
         this.overlay.setClip(x, y, width, height);
         // The clip is set before this return, so every call with an overlay changes the clip even
         // when nothing is drawn.
         if(tick <= 0 || tick % flashPeriod >= flashPeriod / 2) {
            return;
         }

         if(this.objectIndex == null) {
            this.rebuildObjectIndex(809289993);
         }

         Iterator idIterator = iconIds.iterator();

         while(idIterator.hasNext()) {
            int id = (Integer)idIterator.next();
            List icons = (List)this.objectIndex.get(id);
            if(icons != null) {
               Iterator iconIterator = icons.iterator();

               while(iconIterator.hasNext()) {
                  WorldMapIconBase icon = (WorldMapIconBase)iconIterator.next();
                  Rasterizer2.fillCircleAlpha(width * (icon.secondaryCoordinate.tileX * 1359676603 - 662346949 * this.originX) / (-1308768649 * this.mapWidth) + x, height - height * (icon.secondaryCoordinate.tileY * 831568535 - 1637067919 * this.originY) / (-2017311423 * this.mapHeight) + y, 2, 16776960, 256);
               }
            }
         }
      }

   }

   /**
    * Draws region icons for the view in two passes. The first pass draws each region's icons
    * filtered by iconIds, refreshing labels first when resetLabels is set. The second pass runs
    * only when flashIconIds is given and tick is positive, and draws each region's marked icons
    * for the flash cycle, after all regular icons. A guard at or below -217338159 throws or
    * returns at the first region.
    */
   public final void drawTilesWithSet(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, HashSet iconIds, HashSet flashIconIds, int tick, int flashPeriod, boolean resetLabels, int guard) {
      try {
         TileBounds bounds = this.computeTileBounds(x1, y1, x2, y2, -1815698104);
         float zoom = this.readWorldMapZoom(right - left, x2 - x1, -130076554);
         int tileSize = (int)(zoom * 64.0F);
         int offsetX = x1 + 662346949 * this.originX;
         int offsetY = y1 + 1637067919 * this.originY;

         for(int regionX = bounds.minY * 965704867; regionX < bounds.minY * 965704867 + bounds.minX * 461321989; ++regionX) {
            if(guard <= -217338159) {
               throw new IllegalStateException();
            }

            for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxX * -2135639707 + bounds.maxY * 1928726943; ++regionY) {
               if(resetLabels) {
                  if(guard <= -217338159) {
                     return;
                  }

                  this.tiles[regionX][regionY].updateLabels((byte)86);
               }

               // Placed at the same screen position as the tile paint in drawMapTiles, with left
               // as the rectangle's left edge and bottom as its lower edge.
               this.tiles[regionX][regionY].drawIconsAtSet((this.tiles[regionX][regionY].baseX * -1511395136 - offsetX) * tileSize / 64 + left, bottom - tileSize * (this.tiles[regionX][regionY].baseY * 1985322048 - offsetY + 64) / 64, tileSize, iconIds, (byte)81);
            }
         }

         if(flashIconIds != null && tick > 0) {
            for(int regionX = bounds.minY * 965704867; regionX < bounds.minX * 461321989 + bounds.minY * 965704867; ++regionX) {
               if(guard <= -217338159) {
                  throw new IllegalStateException();
               }

               for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxX * -2135639707 + bounds.maxY * 1928726943; ++regionY) {
                  if(guard <= -217338159) {
                     throw new IllegalStateException();
                  }

                  this.tiles[regionX][regionY].drawIconsMarked(flashIconIds, tick, flashPeriod, 1164162888);
               }
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.ai(" + ')');
      }
   }

   /**
    * Runs the loadMapData sequence in the same order: decode, layout, grid, optional overlay,
    * cache release, then ready.
    */
   public void loadMapDataV3(Archive archive, String name, boolean flag) {
      if(!this.loading) {
         this.ready = false;
         this.loading = true;
         long startTime = System.nanoTime();
         int fileIndex = archive.getFileId(archive.getGroupId(MapFileType.mapFilesA.groupId, (byte)-26), name, (byte)112);
         Buffer2 bufferA = new Buffer2(archive.getFile(MapFileType.mapFilesA.groupId, name, 219347631));
         Buffer2 bufferB = new Buffer2(archive.getFile(MapFileType.mapFilesB.groupId, name, 1398479834));
         long endTime = System.nanoTime();
         startTime = System.nanoTime();
         this.mapArchive = new WorldMapArea3();

         try {
            this.mapArchive.decodeAreaDataChecked(bufferA, bufferB, fileIndex, flag, (byte)112);
         } catch (IllegalStateException e) {
            return;
         }

         this.mapArchive.prepareLayers(1062403635);
         this.mapArchive.setPlane((byte)3);
         this.mapArchive.finishLayout((byte)2);
         this.originX = this.mapArchive.getMinX((short)-1944) * -206201298;
         this.originY = this.mapArchive.getMinY(1133759687) * 992547099;
         this.mapWidth = (this.mapArchive.getMaxX((byte)-116) - this.mapArchive.getMinX((short)-11310) + 1) * -1753427520;
         this.mapHeight = (this.mapArchive.getMaxY((byte)-17) - this.mapArchive.getMinY(-352971383) + 1) * 290631744;
         int regionsWide = this.mapArchive.getMaxX((byte)-56) - this.mapArchive.getMinX((short)-26140) + 1;
         int regionsHigh = this.mapArchive.getMaxY((byte)-128) - this.mapArchive.getMinY(-1046925962) + 1;
         endTime = System.nanoTime();
         startTime = System.nanoTime();
         BaseRouteStrategy.flushTasks((byte)-71);
         this.tiles = new MapRegion[regionsWide][regionsHigh];
         Iterator iterator = this.mapArchive.regionIcons.iterator();

         while(iterator.hasNext()) {
            WorldMapData regionData = (WorldMapData)iterator.next();
            int regionX = regionData.sizeX * 792451422;
            int regionY = -1351980941 * regionData.locationCount;
            int indexX = regionX - this.mapArchive.getMinX((short)17829);
            int indexY = regionY - this.mapArchive.getMinY(1378890472);
            this.tiles[indexX][indexY] = new MapRegion(regionX, regionY, this.mapArchive.getPlaneCount(1212641227), this.locCache);
            this.tiles[indexX][indexY].setMapDataSafe(regionData, this.mapArchive.regionEntries, (short)30854);
         }

         for(int x = 0; x < regionsWide; ++x) {
            for(int y = 0; y < regionsHigh; ++y) {
               if(this.tiles[x][y] == null) {
                  this.tiles[x][y] = new MapRegion(this.mapArchive.getMinX((short)27555) + x, this.mapArchive.getMinY(941552900) + y, this.mapArchive.getPlaneCount(-574574025), this.locCache);
                  this.tiles[x][y].loadRegions(this.mapArchive.regionLabels, this.mapArchive.regionEntries, (byte)62);
               }
            }
         }

         endTime = System.nanoTime();
         endTime = System.nanoTime();
         if(archive.containsFile(MapFileType.mapFilesC.groupId, name, -1768998681)) {
            this.overlay = ScreenRegion.decodeImage(archive.getFile(MapFileType.mapFilesC.groupId, name, 45147606), 852690042);
         }

         endTime = System.nanoTime();
         archive.flushCache(-1102110536);
         archive.clearCache(-460561145);
         this.ready = true;
      }
   }

   /**
    * Drops the index, so the next highlight or marker draw rebuilds it from the grid. Holders of
    * the old map keep its contents unchanged, since a fresh map is made on rebuild.
    */
   public final void clearObjectIndex() {
      this.objectIndex = null;
   }

   public final void resetObjectIndex() {
      this.objectIndex = null;
   }

   public final void invalidateObjectIndex() {
      this.objectIndex = null;
   }

   /**
    * Same steps as drawMapTiles without the guard checks. It draws each visible region's terrain
    * at the rounded-up scale, restores the caller's raster state, then paints each region into the
    * rectangle.
    */
   public final void showMapIconArea(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom) {
      int[] savedPixels = Rasterizer2.pixels;
      int savedWidth = Rasterizer2.width;
      int savedHeight = Rasterizer2.height;
      float[] savedDepth = Rasterizer2.depth;
      int[] savedClip = new int[4];
      Rasterizer2.saveClip(savedClip);
      TileBounds bounds = this.computeTileBounds(x1, y1, x2, y2, -1815698104);
      float zoom = this.readWorldMapZoom(right - left, x2 - x1, -130076554);
      int scale = (int)Math.ceil(zoom);
      this.zoomLevel = scale * 1404314469;
      if(!this.zoomCache.containsKey(scale)) {
         TileShapeMasks masks = new TileShapeMasks(scale);
         masks.initMasks((byte)-116);
         this.zoomCache.put(scale, masks);
      }

      int lastX = bounds.minY * 965704867 + bounds.minX * 461321989 - 1;
      int lastY = bounds.maxX * -2135639707 + bounds.maxY * 1928726943 - 1;

      for(int regionX = bounds.minY * 965704867; regionX <= lastX; ++regionX) {
         for(int regionY = bounds.maxX * -2135639707; regionY <= lastY; ++regionY) {
            this.tiles[regionX][regionY].drawRegionChecked(scale, (TileShapeMasks)this.zoomCache.get(scale), this.textureDefs, this.modelLoader, this.textureLoader, 2143875795);
         }
      }

      Rasterizer2.setRasterBuffer(savedPixels, savedWidth, savedHeight, savedDepth);
      Rasterizer2.restoreClip(savedClip);
      int tileSize = (int)(64.0F * zoom);
      int offsetX = x1 + 662346949 * this.originX;
      int offsetY = y1 + 1637067919 * this.originY;

      for(int regionX = bounds.minY * 965704867; regionX < bounds.minX * 461321989 + bounds.minY * 965704867; ++regionX) {
         for(int regionY = bounds.maxX * -2135639707; regionY < bounds.maxY * 1928726943 + bounds.maxX * -2135639707; ++regionY) {
            this.tiles[regionX][regionY].paintSprite(left + (this.tiles[regionX][regionY].baseX * -1511395136 - offsetX) * tileSize / 64, bottom - tileSize * (this.tiles[regionX][regionY].baseY * 1985322048 - offsetY + 64) / 64, tileSize, -1298422342);
         }
      }

   }

   /**
    * Drops the index like clearObjectIndex, with failures rethrown wrapped.
    */
   public final void clearObjectIndexChecked(int guard) {
      try {
         this.objectIndex = null;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.aw(" + ')');
      }
   }

   /**
    * Same flash-phase dot drawing as drawOverlayHighlights: clip, on-phase test, lazy index build,
    * then one circle per matching icon.
    */
   public void drawMarkers(int x, int y, int width, int height, HashSet iconIds, int tick, int flashPeriod) {
      if(this.overlay != null) {
         this.overlay.setClip(x, y, width, height);
         if(tick <= 0 || tick % flashPeriod >= flashPeriod / 2) {
            return;
         }

         if(this.objectIndex == null) {
            this.rebuildObjectIndex(-1045721793);
         }

         Iterator idIterator = iconIds.iterator();

         while(idIterator.hasNext()) {
            int id = (Integer)idIterator.next();
            List icons = (List)this.objectIndex.get(id);
            if(icons != null) {
               Iterator iconIterator = icons.iterator();

               while(iconIterator.hasNext()) {
                  WorldMapIconBase icon = (WorldMapIconBase)iconIterator.next();
                  Rasterizer2.fillCircleAlpha(width * (icon.secondaryCoordinate.tileX * 2106876440 - 662346949 * this.originX) / (190857417 * this.mapWidth) + x, height - height * (icon.secondaryCoordinate.tileY * 831568535 - 1637067919 * this.originY) / (1628352500 * this.mapHeight) + y, 2, 16776960, -1042969958);
               }
            }
         }
      }

   }

   /**
    * Same flash-phase flow as drawMarkers: nothing without an overlay, and the index is built on
    * first need.
    */
   public void drawMarkersAlt(int x, int y, int width, int height, HashSet iconIds, int tick, int flashPeriod) {
      if(this.overlay != null) {
         this.overlay.setClip(x, y, width, height);
         if(tick <= 0 || tick % flashPeriod >= flashPeriod / 2) {
            return;
         }

         if(this.objectIndex == null) {
            this.rebuildObjectIndex(-1767198517);
         }

         Iterator idIterator = iconIds.iterator();

         while(idIterator.hasNext()) {
            int id = (Integer)idIterator.next();
            List icons = (List)this.objectIndex.get(id);
            if(icons != null) {
               Iterator iconIterator = icons.iterator();

               while(iconIterator.hasNext()) {
                  WorldMapIconBase icon = (WorldMapIconBase)iconIterator.next();
                  Rasterizer2.fillCircleAlpha(width * (icon.secondaryCoordinate.tileX * 708484104 - 514827732 * this.originX) / (-1308768649 * this.mapWidth) + x, height - height * (icon.secondaryCoordinate.tileY * 831568535 - 291249931 * this.originY) / (-1741349707 * this.mapHeight) + y, 2, -452637104, -780741213);
               }
            }
         }
      }

   }

   /**
    * Same flash-phase flow as drawMarkers. The dot position again scales an icon's offset from the
    * origin by the rectangle size over the map size.
    */
   public void drawMarkersAlt2(int x, int y, int width, int height, HashSet iconIds, int tick, int flashPeriod) {
      if(this.overlay != null) {
         this.overlay.setClip(x, y, width, height);
         if(tick <= 0 || tick % flashPeriod >= flashPeriod / 2) {
            return;
         }

         if(this.objectIndex == null) {
            this.rebuildObjectIndex(1429057173);
         }

         Iterator idIterator = iconIds.iterator();

         while(idIterator.hasNext()) {
            int id = (Integer)idIterator.next();
            List icons = (List)this.objectIndex.get(id);
            if(icons != null) {
               Iterator iconIterator = icons.iterator();

               while(iconIterator.hasNext()) {
                  WorldMapIconBase icon = (WorldMapIconBase)iconIterator.next();
                  Rasterizer2.fillCircleAlpha(width * (icon.secondaryCoordinate.tileX * 1359676603 - 1836736761 * this.originX) / (1505731323 * this.mapWidth) + x, height - height * (icon.secondaryCoordinate.tileY * -831357673 - -1846929646 * this.originY) / (-2017311423 * this.mapHeight) + y, 2, 16776960, 256);
               }
            }
         }
      }

   }

   /**
    * Starts not ready and not loading, with an empty mask cache. The grid, archive, overlay and
    * index stay null until a load or an index build.
    */
   public WorldMapRenderer(Cache[] textureDefs, HashMap locCache, Archive modelLoader, Archive textureLoader) {
      this.ready = false;
      this.loading = false;
      this.zoomCache = new HashMap();
      this.zoomLevel = 0;
      this.textureDefs = textureDefs;
      this.locCache = locCache;
      this.modelLoader = modelLoader;
      this.textureLoader = textureLoader;
   }

   /**
    * Runs the loadMapData sequence with failures rethrown wrapped. A guard of -238457633 throws or
    * returns at its checks, including in the already-loading case, which otherwise does nothing.
    */
   public void loadMapDataWithFlag(Archive archive, String name, boolean flag, int guard) {
      try {
         if(this.loading) {
            if(guard == -238457633) {
               throw new IllegalStateException();
            }

         } else {
            this.ready = false;
            this.loading = true;
            long time = System.nanoTime();
            int fileIndex = archive.getFileId(archive.getGroupId(MapFileType.mapFilesA.groupId, (byte)8), name, (byte)127);
            Buffer2 bufferA = new Buffer2(archive.getFile(MapFileType.mapFilesA.groupId, name, 1908958381));
            Buffer2 bufferB = new Buffer2(archive.getFile(MapFileType.mapFilesB.groupId, name, 109622896));
            time = System.nanoTime();
            time = System.nanoTime();
            this.mapArchive = new WorldMapArea3();

            try {
               this.mapArchive.decodeAreaDataChecked(bufferA, bufferB, fileIndex, flag, (byte)43);
            } catch (IllegalStateException e) {
               return;
            }

            this.mapArchive.prepareLayers(1062403635);
            this.mapArchive.setPlane((byte)3);
            this.mapArchive.finishLayout((byte)-37);
            this.originX = this.mapArchive.getMinX((short)16928) * 1218478912;
            this.originY = this.mapArchive.getMinY(1371916139) * 1174182848;
            this.mapWidth = (this.mapArchive.getMaxX((byte)-82) - this.mapArchive.getMinX((short)9714) + 1) * -1753427520;
            this.mapHeight = (this.mapArchive.getMaxY((byte)-109) - this.mapArchive.getMinY(742095178) + 1) * 290631744;
            int regionsWide = this.mapArchive.getMaxX((byte)-3) - this.mapArchive.getMinX((short)-21998) + 1;
            int regionsHigh = this.mapArchive.getMaxY((byte)-29) - this.mapArchive.getMinY(-427657066) + 1;
            time = System.nanoTime();
            time = System.nanoTime();
            BaseRouteStrategy.flushTasks((byte)-58);
            this.tiles = new MapRegion[regionsWide][regionsHigh];
            Iterator iterator = this.mapArchive.regionIcons.iterator();

            while(iterator.hasNext()) {
               if(guard == -238457633) {
                  throw new IllegalStateException();
               }

               WorldMapData regionData = (WorldMapData)iterator.next();
               int regionX = regionData.sizeX * 1295108297;
               int regionY = -1351980941 * regionData.locationCount;
               int indexX = regionX - this.mapArchive.getMinX((short)-1379);
               int indexY = regionY - this.mapArchive.getMinY(763339207);
               this.tiles[indexX][indexY] = new MapRegion(regionX, regionY, this.mapArchive.getPlaneCount(-750004589), this.locCache);
               this.tiles[indexX][indexY].setMapDataSafe(regionData, this.mapArchive.regionEntries, (short)9660);
            }

            for(int x = 0; x < regionsWide; ++x) {
               if(guard == -238457633) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < regionsHigh; ++y) {
                  if(guard == -238457633) {
                     return;
                  }

                  if(this.tiles[x][y] == null) {
                     if(guard == -238457633) {
                        throw new IllegalStateException();
                     }

                     this.tiles[x][y] = new MapRegion(this.mapArchive.getMinX((short)-1801) + x, this.mapArchive.getMinY(1257598392) + y, this.mapArchive.getPlaneCount(1657187290), this.locCache);
                     this.tiles[x][y].loadRegions(this.mapArchive.regionLabels, this.mapArchive.regionEntries, (byte)54);
                  }
               }
            }

            time = System.nanoTime();
            time = System.nanoTime();
            if(archive.containsFile(MapFileType.mapFilesC.groupId, name, -1768998681)) {
               this.overlay = ScreenRegion.decodeImage(archive.getFile(MapFileType.mapFilesC.groupId, name, 974280947), 1931573441);
            }

            time = System.nanoTime();
            archive.flushCache(-77174197);
            archive.clearCache(799860052);
            this.ready = true;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.aq(" + ')');
      }
   }

   /**
    * Same ready flag as isReady.
    */
   public boolean isRenderReady() {
      return this.ready;
   }

   public int getFloorCountAlt2() {
      return this.mapArchive.getLevelCount((byte)3);
   }

   /**
    * Returns the live grid, not a copy. It is null before the first load that reaches the grid
    * step.
    */
   public RSWorldMapRegion[][] getMapRegions() {
      return this.tiles;
   }

   /**
    * The origin value that computeTileBounds and the hit tests add to view X.
    */
   @Override
   public int getSurfaceOffsetX() {
      return 662346949 * this.originX;
   }

   /**
    * The origin value that computeTileBounds and the hit tests add to view Y.
    */
   @Override
   public int getSurfaceOffsetY() {
      return 1637067919 * this.originY;
   }

   /**
    * Delegates to isReady, so it reports the same flag.
    */
   public boolean isLoaded() {
      return this.isReady(-988207082);
   }

   /**
    * Returns the client world map's zoom; both arguments are passed along but not read.
    */
   public float getPixelsPerTile(int screenWidth, int worldWidth) {
      return this.readWorldMapZoom(screenWidth, worldWidth, -130076554);
   }

   /**
    * True when value lies between the ids of ICON_S and ICON_D, both inclusive. A guard of 4 or
    * less throws once value reaches the lower id, so only larger guards can return true.
    */
   public static boolean isTileInRegion(int value, byte guard) {
      try {
         if(value >= WorldMapDecorationType.ICON_S.id * -633213699) {
            if(guard <= 4) {
               throw new IllegalStateException();
            }

            if(value <= -633213699 * WorldMapDecorationType.ICON_D.id) {
               if(guard <= 4) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.ar(" + ')');
      }
   }

   /**
    * Draws the components of widget group index once sharedCache reports the group loaded;
    * otherwise it does nothing on this call. A guard of 932639997 throws on the not-loaded path.
    */
   static final void showMapIcon(int index, int guard) {
      try {
         if(!ArchiveFileLoader.sharedCache.loadGroup(index, -1170146659)) {
            if(guard == 932639997) {
               throw new IllegalStateException();
            }
         } else {
            TilePosition.drawComponentsIfAllowed(ArchiveFileLoader.sharedCache.widgets[index], -1, 1981220516);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.mu(" + ')');
      }
   }

   /**
    * True only when SelectionManager has entries, its first entry is not null, and that entry's
    * nameHash matches id. An empty list or a null first entry gives false. A guard of 318288019
    * throws once the first entry is found to be non-null.
    */
   public static boolean isCurrentMapId(int id, int guard) {
      try {
         if(!SelectionManager.selectedEntries.isEmpty()) {
            TrackLoader first = (TrackLoader)SelectionManager.selectedEntries.get(0);
            if(first != null) {
               if(guard == 318288019) {
                  throw new IllegalStateException();
               }

               if(id == first.nameHash * 1197960543) {
                  if(guard == 318288019) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jn.ar(" + ')');
      }
   }

   /**
    * Same region math and clipping as computeTileBounds, without the guard checks.
    */
   TileBounds computeTileBoundsC(int x1, int y1, int x2, int y2) {
      TileBounds bounds = new TileBounds(this);
      int worldX1 = x1 + this.originX * 662346949;
      int worldY1 = this.originY * 1637067919 + y1;
      int worldX2 = this.originX * 662346949 + x2;
      int worldY2 = this.originY * 1637067919 + y2;
      int regionX1 = worldX1 / 64;
      int regionY1 = worldY1 / 64;
      int regionX2 = worldX2 / 64;
      int regionY2 = worldY2 / 64;
      bounds.minX = 1687027149 * (1 + (regionX2 - regionX1));
      bounds.maxY = (regionY2 - regionY1 + 1) * -2039295393;
      bounds.minY = (regionX1 - this.mapArchive.getMinX((short)10151)) * -1576986869;
      bounds.maxX = (regionY1 - this.mapArchive.getMinY(-1681341527)) * 1234161773;
      if(bounds.minY * 965704867 < 0) {
         bounds.minX += 937092487 * bounds.minY;
         bounds.minY = 0;
      }

      if(bounds.minY * 965704867 > this.tiles.length - bounds.minX * 461321989) {
         bounds.minX = (this.tiles.length - bounds.minY * 965704867) * 1687027149;
      }

      if(bounds.maxX * -2135639707 < 0) {
         bounds.maxY += 1881122427 * bounds.maxX;
         bounds.maxX = 0;
      }

      if(bounds.maxX * -2135639707 > this.tiles[0].length - bounds.maxY * 1928726943) {
         bounds.maxY = -2039295393 * (this.tiles[0].length - bounds.maxX * -2135639707);
      }

      bounds.minX = 1687027149 * Math.min(bounds.minX * 461321989, this.tiles.length);
      bounds.maxY = -2039295393 * Math.min(bounds.maxY * 1928726943, this.tiles[0].length);
      return bounds;
   }

   // Ratio clamped to 1..8 and snapped to a whole number when within 0.05 of it.
   float clampZoomAlt(int screenSize, int worldSize) {
      // Float division: 520 over 256 gives about 2.03, which snaps to 2.0, while 300 over 256
      // gives about 1.17 and stays. A worldSize of 0 gives infinity, clamped to 8, or NaN for 0
      // over 0, which fails every test and is returned as NaN.
      float ratio = (float)screenSize / worldSize;
      if(ratio > 8.0F) {
         ratio = 8.0F;
      } else if(ratio < 1.0F) {
         ratio = 1.0F;
      } else {
         // Math.round goes to the nearest whole number with halves rounding up. A ratio of 2.5
         // therefore rounds to 3, is 0.5 away, and stays 2.5.
         float rounded = Math.round(ratio);
         if(Math.abs(rounded - ratio) < 0.05F) {
            ratio = rounded;
         }
      }

      return ratio;
   }

   /**
    * Level count of the loaded archive, as in getFloorCount.
    */
   public int getFloorCountAlt() {
      return this.mapArchive.getLevelCount((byte)3);
   }

   /**
    * Rebuilds and returns the live index field, as getObjectIndexChecked does.
    */
   public HashMap getObjectIndex() {
      this.rebuildObjectIndex(-1507153063);
      return this.objectIndex;
   }

   /**
    * Rebuilds and returns the live index field. Any map returned earlier is the same object and is
    * refilled.
    */
   public HashMap getObjectIndexAlt() {
      this.rebuildObjectIndex(630711830);
      return this.objectIndex;
   }

   /**
    * Rebuilds and returns the live index field.
    */
   public HashMap getObjectIndexB() {
      this.rebuildObjectIndex(-265104624);
      return this.objectIndex;
   }

   /**
    * Same clear, grid walk and grouping by type code as rebuildObjectIndex, without the guard
    * checks.
    */
   void rebuildObjectIndexAlt() {
      if(this.objectIndex == null) {
         this.objectIndex = new HashMap();
      }

      this.objectIndex.clear();

      for(int x = 0; x < this.tiles.length; ++x) {
         for(int y = 0; y < this.tiles[x].length; ++y) {
            Iterator iterator = this.tiles[x][y].getAllIcons(-1622273522).iterator();

            while(iterator.hasNext()) {
               WorldMapIconBase icon = (WorldMapIconBase)iterator.next();
               // Icons that fail isValid never enter the index, so highlight and marker draws
               // cannot reach them.
               if(!icon.isValid(1377697647)) {
                  continue;
               }

               int typeCode = icon.getTypeCode((short)32422);
               if(!this.objectIndex.containsKey(typeCode)) {
                  LinkedList icons = new LinkedList();
                  icons.add(icon);
                  this.objectIndex.put(typeCode, icons);
               } else {
                  ((List)this.objectIndex.get(typeCode)).add(icon);
               }
            }
         }
      }

   }

   /**
    * Same rebuild as rebuildObjectIndexAlt: reuse or create the map, clear it, then group every
    * valid icon by type code in grid order.
    */
   void rebuildObjectIndexAlt2() {
      if(this.objectIndex == null) {
         this.objectIndex = new HashMap();
      }

      this.objectIndex.clear();

      for(int x = 0; x < this.tiles.length; ++x) {
         for(int y = 0; y < this.tiles[x].length; ++y) {
            Iterator iterator = this.tiles[x][y].getAllIcons(1891837501).iterator();

            while(iterator.hasNext()) {
               WorldMapIconBase icon = (WorldMapIconBase)iterator.next();
               if(!icon.isValid(1377697647)) {
                  continue;
               }

               int typeCode = icon.getTypeCode((short)15400);
               if(!this.objectIndex.containsKey(typeCode)) {
                  LinkedList icons = new LinkedList();
                  icons.add(icon);
                  this.objectIndex.put(typeCode, icons);
               } else {
                  ((List)this.objectIndex.get(typeCode)).add(icon);
               }
            }
         }
      }

   }

   /**
    * Same rebuild as rebuildObjectIndexAlt. It needs a loaded grid, because every cell is read
    * without a null check.
    */
   void rebuildObjectIndexC() {
      if(this.objectIndex == null) {
         this.objectIndex = new HashMap();
      }

      this.objectIndex.clear();

      for(int x = 0; x < this.tiles.length; ++x) {
         for(int y = 0; y < this.tiles[x].length; ++y) {
            Iterator iterator = this.tiles[x][y].getAllIcons(-2055422099).iterator();

            while(iterator.hasNext()) {
               WorldMapIconBase icon = (WorldMapIconBase)iterator.next();
               if(!icon.isValid(1377697647)) {
                  continue;
               }

               int typeCode = icon.getTypeCode((short)11881);
               if(!this.objectIndex.containsKey(typeCode)) {
                  LinkedList icons = new LinkedList();
                  icons.add(icon);
                  this.objectIndex.put(typeCode, icons);
               } else {
                  ((List)this.objectIndex.get(typeCode)).add(icon);
               }
            }
         }
      }

   }

   /**
    * Same region math and clipping as computeTileBounds, without the guard checks. An inclusive
    * count means a view inside one region yields one cell.
    */
   TileBounds computeTileBoundsB(int x1, int y1, int x2, int y2) {
      TileBounds bounds = new TileBounds(this);
      int worldX1 = x1 + this.originX * 662346949;
      int worldY1 = this.originY * 1637067919 + y1;
      int worldX2 = this.originX * 662346949 + x2;
      int worldY2 = this.originY * 1637067919 + y2;
      int regionX1 = worldX1 / 64;
      int regionY1 = worldY1 / 64;
      int regionX2 = worldX2 / 64;
      int regionY2 = worldY2 / 64;
      bounds.minX = 1687027149 * (1 + (regionX2 - regionX1));
      bounds.maxY = (regionY2 - regionY1 + 1) * -2039295393;
      bounds.minY = (regionX1 - this.mapArchive.getMinX((short)-5089)) * -1576986869;
      bounds.maxX = (regionY1 - this.mapArchive.getMinY(-402554811)) * 1234161773;
      if(bounds.minY * 965704867 < 0) {
         bounds.minX += 937092487 * bounds.minY;
         bounds.minY = 0;
      }

      if(bounds.minY * 965704867 > this.tiles.length - bounds.minX * 461321989) {
         bounds.minX = (this.tiles.length - bounds.minY * 965704867) * 1687027149;
      }

      if(bounds.maxX * -2135639707 < 0) {
         bounds.maxY += 1881122427 * bounds.maxX;
         bounds.maxX = 0;
      }

      if(bounds.maxX * -2135639707 > this.tiles[0].length - bounds.maxY * 1928726943) {
         bounds.maxY = -2039295393 * (this.tiles[0].length - bounds.maxX * -2135639707);
      }

      bounds.minX = 1687027149 * Math.min(bounds.minX * 461321989, this.tiles.length);
      bounds.maxY = -2039295393 * Math.min(bounds.maxY * 1928726943, this.tiles[0].length);
      return bounds;
   }

   // Ratio clamped to 1..8 and snapped to a whole number when within 0.05 of it.
   float clampZoom(int screenSize, int worldSize) {
      // Example: 1024 over 256 gives exactly 4.0. A screen of 2200 over 256 gives about 8.6 and is
      // clamped to 8, while 100 over 256 gives about 0.39 and is raised to 1.
      float ratio = (float)screenSize / worldSize;
      if(ratio > 8.0F) {
         ratio = 8.0F;
      } else if(ratio < 1.0F) {
         ratio = 1.0F;
      } else {
         float rounded = Math.round(ratio);
         if(Math.abs(rounded - ratio) < 0.05F) {
            ratio = rounded;
         }
      }

      return ratio;
   }
}
