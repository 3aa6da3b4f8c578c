/*
 * Holds one world-map region's tile data and decodes it from an archive file. loadFromArchive and
 * its two variants fetch the file named by groupId and fileId, pass it to the subclass's
 * decodeData, and only then set dataLoaded and ready together. The tile readers take one flag byte
 * per tile and route to the short overlay form or the layered form. Those forms fill underlayIds,
 * overlayIds, overlayShapes, overlayRotations and locations, each indexed as [plane][x][y], so
 * those arrays must be non-null before any tile is read. The clear methods null the arrays and
 * reset both flags, so the next load call decodes again.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

public abstract class AbstractWorldMapData implements RSAbstractWorldMapData {
   // int fields are stored multiplied by an obfuscation key and decoded in the getters
   int sizeX;
   int sizeY;
   int fileId;
   /**
    * Overlay id per plane and tile; the layered readers store only nonzero ids, so a zero from the
    * stream leaves the slot as it was.
    */
   short[][][] overlayIds;
   int baseX;
   int baseY;
   int groupId = 1260427475;
   int originPlane;
   /**
    * Upper six bits of the overlay byte, paired with overlayRotations at the same index.
    */
   byte[][][] overlayShapes;
   /**
    * Set only together with dataLoaded, and only after decodeData returns; isLoaded needs both
    * flags.
    */
   boolean ready;
   public static final int DEFAULT_MAP_FLAGS = 86;
   /**
    * Low two bits of the overlay byte, so always 0 to 3.
    */
   byte[][][] overlayRotations;
   /**
    * Icon arrays per [plane][x][y]; a slot is left unchanged when its tile lists zero locations.
    */
   WorldMapIcon[][][][] locations;
   boolean dataLoaded;
   short[][][] underlayIds;
   static final int DEFAULT_PLANE_COUNT = 25;
   /**
    * Read back only through getLocationCount and getLocationCapacity; nothing here assigns it.
    */
   int locationCount;

   abstract void readTerrainHeader(Buffer3 buffer);

   // the int arguments below are opaque check values; an unexpected value aborts the call
   boolean isLoaded(int dummy) {
      try {
         if(this.dataLoaded) {
            if(dummy == -355801299) {
               throw new IllegalStateException();
            }

            if(this.ready) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.ac(" + ')');
      }
   }

   abstract void decodeData(Buffer3 buffer, int dummy);

   /**
    * Closes world selection, then redraws the title screen shifted right by the decoded horizontal
    * padding. The background goes at that padding and the second image 382 pixels further. The
    * logo is centred on that second x at y 18, so a 200-pixel-wide logo starts 100 pixels left of
    * it.
    */
   static void resetWorldMapView(byte dummy) {
      try {
         NameLists.worldSelectOpen = false;
         client.worldSelectionScreenToggled(-1);
         NameLists.titleSprite.drawAt(-391415083 * NameLists.xPadding, 0);
         LabelSize.instance.drawAt(382 + -391415083 * NameLists.xPadding, 0);
         NameLists.titleLogo.setPosition(382 + -391415083 * NameLists.xPadding - NameLists.titleLogo.width / 2, 18);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.ap(" + ')');
      }
   }

   /**
    * Reads the tile's flag byte and dispatches on it. Zero means an empty tile with nothing more
    * to read, bit 0 selects the short overlay form, and anything else uses the layered form. The
    * flag byte is passed on so the readers can test bits 1 to 4.
    */
   void readTile(int x, int y, Buffer3 buf, int dummy) {
      try {
         int bx = buf.readUnsignedByte(1627671288);
         if(0 == bx) {
            if(dummy != 1344412054) {
               throw new IllegalStateException();
            }
         } else if (0 != (bx & 1)) {
            if(dummy != 1344412054) {
               throw new IllegalStateException();
            }

            this.readTileOverlay(x, y, buf, bx, -822100848);
         } else {
            this.readTileLayers(x, y, buf, bx, 2113154650);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.ap(" + ')');
      }
   }

   /**
    * Short form: only plane 0 is written. When bit 1 is set an overlay id comes first, and the
    * underlay id always follows. So flags 3 read two unsigned shorts and flags 1 read one.
    */
   void readTileOverlay(int x, int y, Buffer3 buf, int flags, int dummy) {
      try {
         boolean overlayFlag;
         if(0 != (flags & 2)) {
            if(dummy == -606406854) {
               throw new IllegalStateException();
            }

            overlayFlag = true;
         } else {
            overlayFlag = false;
         }

         boolean hasOverlay = overlayFlag;
         if(hasOverlay) {
            if(dummy == -606406854) {
               throw new IllegalStateException();
            }

            // Read before the underlay, the reverse of the layered form's order.
            this.overlayIds[0][x][y] = (short)buf.readUnsignedShort(-121732971);
         }

         this.underlayIds[0][x][y] = (short)buf.readUnsignedShort(993370560);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.bu(" + ')');
      }
   }

   /**
    * Layered form: the underlay for plane 0 comes first. If bit 1 is set, a counted list of
    * per-plane overlays follows; if bit 2 is set, a location list for each plane follows. Bits 3
    * and 4 hold the plane count minus one, so flags 28 give (24 >> 3) + 1 = 4 planes. The overlay
    * list carries its own count byte and does not use that number.
    */
   void readTileLayers(int x, int y, Buffer3 buf, int flags, int dummy) {
      try {
         int planeCount = ((flags & 24) >> 3) + 1;
         boolean hasOverlay;
         if(0 != (flags & 2)) {
            if (dummy <= 1663061722) {
               throw new IllegalStateException();
            }

            hasOverlay = true;
         } else {
            hasOverlay = false;
         }

         boolean hasLocations;
         if (0 != (flags & 4)) {
            if (dummy <= 1663061722) {
               throw new IllegalStateException();
            }

            hasLocations = true;
         } else {
            hasLocations = false;
         }

         this.underlayIds[0][x][y] = (short)buf.readUnsignedShort(-1236643162);
         if(hasOverlay) {
            if (dummy <= 1663061722) {
               throw new IllegalStateException();
            }

            // Overlay entries are positional: entry i belongs to plane i.
            int ovCount = buf.readUnsignedByte(1836663497);

            for (int plane = 0; plane < ovCount; ++plane) {
               if (dummy <= 1663061722) {
                  throw new IllegalStateException();
               }

               int ch = buf.readUnsignedShort(-186724881);
               // An id of 0 marks an empty plane and is not followed by a shape byte, so the
               // stream stays aligned only while this skip is kept.
               if (ch != 0) {
                  if (dummy <= 1663061722) {
                     return;
                  }

                  this.overlayIds[plane][x][y] = (short) ch;
                  int b = buf.readUnsignedByte(1413321953);
                  // For example, b = 45 stores shape 11 and rotation 1.
                  this.overlayShapes[plane][x][y] = (byte) (b >> 2);
                  this.overlayRotations[plane][x][y] = (byte) (b & 3);
               }
            }
         }

         if(hasLocations) {
            if (dummy <= 1663061722) {
               return;
            }

            for (int plane = 0; plane < planeCount; ++plane) {
               if (dummy <= 1663061722) {
                  throw new IllegalStateException();
               }

               // One count byte per plane for planeCount planes; zero means no icons and no
               // further bytes for that plane.
               int locCount = buf.readUnsignedByte(153780816);
               if (0 == locCount) {
                  if (dummy <= 1663061722) {
                     throw new IllegalStateException();
                  }
               } else {
                  WorldMapIcon[] icons = this.locations[plane][x][y] = new WorldMapIcon[locCount];

                  for (int idx = 0; idx < locCount; ++idx) {
                     // Each icon is a readSmart type followed by a byte split like the overlay
                     // byte: the upper bits go to the icon's second argument and the low two bits
                     // to its third.
                     int type = buf.readSmart((byte) -86);
                     int b = buf.readUnsignedByte(895781420);
                     icons[idx] = new WorldMapIcon(type, b >> 2, b & 3);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.bo(" + ')');
      }
   }

   /**
    * Same decoded sizeX as getTileWidth and getSizeX.
    */
   int getWidth() {
      return this.sizeX * 1295108297;
   }

   int getTileWidth(short dummy) {
      try {
         return 1295108297 * this.sizeX;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.bd(" + ')');
      }
   }

   /**
    * Decoded locationCount; getLocationCapacity returns the same value.
    */
   int getLocationCount(int dummy) {
      try {
         return -1351980941 * this.locationCount;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.bi(" + ')');
      }
   }

   int getLocationCapacity() {
      return -1351980941 * this.locationCount;
   }

   abstract void decodeTerrain(Buffer3 buffer);

   abstract void decodeLocations(Buffer3 buffer);

   abstract void decodeMeta(Buffer3 buffer);

   /**
    * Same test as isLoaded without the check argument; isReady is identical.
    */
   boolean isFullyLoaded() {
      return this.dataLoaded && this.ready;
   }

   boolean isReady() {
      return this.dataLoaded && this.ready;
   }

   /**
    * Drops every tile array and resets both flags, so isLoaded turns false and the next load call
    * decodes again. The tile readers index these arrays, so they must not run while the arrays are
    * null.
    */
   void clearTileData(int dummy) {
      try {
         this.underlayIds = null;
         this.overlayIds = null;
         this.overlayShapes = null;
         this.overlayRotations = null;
         this.locations = null;
         this.dataLoaded = false;
         this.ready = false;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.av(" + ')');
      }
   }

   /**
    * Does nothing when already loaded. A null file leaves both flags false, so a later call can
    * retry. The flags are set only after decodeData returns, so an exception from it also leaves
    * the region unloaded.
    */
   void loadFromArchive(Archive archive) {
      if(!this.isLoaded(-1759921481)) {
         // groupId and fileId are decoded here the same way the int getters decode their fields.
         byte[] data = archive.getFile(groupId * -576946011, fileId * -1139121135, -1721014985);
         if (data != null) {
            this.decodeData(new Buffer3(data), -2107533161);
            this.dataLoaded = true;
            this.ready = true;
         }
      }
   }

   /**
    * Same reset as clearTileData; resetAll and discardAll do exactly the same.
    */
   void clearAll() {
      this.underlayIds = null;
      this.overlayIds = null;
      this.overlayShapes = null;
      this.overlayRotations = null;
      this.locations = null;
      this.dataLoaded = false;
      this.ready = false;
   }

   void resetAll() {
      this.underlayIds = null;
      this.overlayIds = null;
      this.overlayShapes = null;
      this.overlayRotations = null;
      this.locations = null;
      this.dataLoaded = false;
      this.ready = false;
   }

   /**
    * fileId gets its stored value here, while groupId takes its value from its field initializer.
    * Both flags start false, so the first load call decodes.
    */
   AbstractWorldMapData() {
      this.fileId = 771289871;
      new LinkedList();
      this.dataLoaded = false;
      this.ready = false;
   }

   /**
    * Same dispatch as readTile without the check argument; readTileInfo below is identical.
    */
   void readTileData(int x, int y, Buffer3 buf) {
      int flags = buf.readUnsignedByte(1334554269);
      if (0 == flags) {
         return;
      }

      if (0 != (flags & 1)) {
         this.readTileOverlay(x, y, buf, flags, 635830891);
      } else {
         this.readTileLayers(x, y, buf, flags, 1888307040);
      }
   }

   void readTileInfo(int x, int y, Buffer3 buf) {
      int flags = buf.readUnsignedByte(105742770);
      if (0 == flags) {
         return;
      }

      if (0 != (flags & 1)) {
         this.readTileOverlay(x, y, buf, flags, -1341155977);
      } else {
         this.readTileLayers(x, y, buf, flags, 2101039690);
      }
   }

   /**
    * When already loaded it only validates dummy. Otherwise it fetches, decodes and sets both
    * flags exactly as loadFromArchive does, a null file again leaving the flags false.
    */
   void loadFromArchiveWithIndex(Archive archive, int dummy) {
      try {
         if(this.isLoaded(1735931854)) {
            if(dummy >= -1387447217) {
               throw new IllegalStateException();
            }
         } else {
            byte[] data = archive.getFile(groupId * -576946011, fileId * -1139121135, -1721014985);
            if(data != null) {
               if(dummy >= -1387447217) {
                  throw new IllegalStateException();
               }

               this.decodeData(new Buffer3(data), -2145241583);
               this.dataLoaded = true;
               this.ready = true;
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jo.ab(" + ')');
      }
   }

   void discardAll() {
      this.underlayIds = null;
      this.overlayIds = null;
      this.overlayShapes = null;
      this.overlayRotations = null;
      this.locations = null;
      this.dataLoaded = false;
      this.ready = false;
   }

   /**
    * Layered reader that takes the flag byte directly, with no check argument. It uses the same
    * byte order as readTileLayers: underlay, optional counted overlays, then optional per-plane
    * location lists.
    */
   void readTileWithLocations(int x, int y, Buffer3 buf, int flags) {
      int planeCount = ((flags & 24) >> 3) + 1;

      boolean hasOverlay = (flags & 2) != 0;
      boolean hasLocations = 0 != (flags & 4);

      this.underlayIds[0][x][y] = (short) buf.readUnsignedShort(-2021000953);
      if (hasOverlay) {
         int ovCount = buf.readUnsignedByte(1800818641);

         for (int plane = 0; plane < ovCount; ++plane) {
            int ch = buf.readUnsignedShort(-1266974505);
            // A zero id has no shape byte after it and leaves the slot unchanged.
            if (ch != 0) {
               this.overlayIds[plane][x][y] = (short) ch;
               int b = buf.readUnsignedByte(384975907);
               this.overlayShapes[plane][x][y] = (byte) (b >> 2);
               this.overlayRotations[plane][x][y] = (byte) (b & 3);
            }
         }
      }

      if (hasLocations) {
         for (int plane = 0; plane < planeCount; ++plane) {
            int locCount = buf.readUnsignedByte(509504635);
            // A zero count leaves any earlier icon array in this slot in place.
            if (0 != locCount) {
               WorldMapIcon[] icons = this.locations[plane][x][y] = new WorldMapIcon[locCount];

               for (int idx = 0; idx < locCount; ++idx) {
                  int type = buf.readSmart((byte) -50);
                  int b = buf.readUnsignedByte(1989053720);
                  icons[idx] = new WorldMapIcon(type, b >> 2, b & 3);
               }
            }
         }
      }
   }

   /**
    * Identical in format and effect to readTileWithLocations.
    */
   void readTileWithOverlays(int x, int y, Buffer3 buf, int flags) {
      int planeCount = ((flags & 24) >> 3) + 1;

      boolean hasOverlay = (flags & 2) != 0;
      boolean hasLocations = 0 != (flags & 4);

      this.underlayIds[0][x][y] = (short) buf.readUnsignedShort(784995107);
      if (hasOverlay) {
         int ovCount = buf.readUnsignedByte(273829346);

         for (int plane = 0; plane < ovCount; ++plane) {
            int ch = buf.readUnsignedShort(613192442);
            if (ch != 0) {
               this.overlayIds[plane][x][y] = (short) ch;
               int b = buf.readUnsignedByte(1505336707);
               this.overlayShapes[plane][x][y] = (byte) (b >> 2);
               this.overlayRotations[plane][x][y] = (byte) (b & 3);
            }
         }
      }

      if (hasLocations) {
         for (int plane = 0; plane < planeCount; ++plane) {
            int locCount = buf.readUnsignedByte(2020237053);
            if (0 != locCount) {
               WorldMapIcon[] icons = this.locations[plane][x][y] = new WorldMapIcon[locCount];

               for (int idx = 0; idx < locCount; ++idx) {
                  int type = buf.readSmart((byte) -26);
                  int b = buf.readUnsignedByte(397463859);
                  icons[idx] = new WorldMapIcon(type, b >> 2, b & 3);
               }
            }
         }
      }
   }

   /**
    * Identical in format and effect to readTileWithLocations.
    */
   void readTileWithFlags(int x, int y, Buffer3 buf, int flags) {
      int planeCount = ((flags & 24) >> 3) + 1;

      boolean hasOverlay = (flags & 2) != 0;
      boolean hasLocations = 0 != (flags & 4);

      this.underlayIds[0][x][y] = (short) buf.readUnsignedShort(-1888847121);
      if (hasOverlay) {
         int ovCount = buf.readUnsignedByte(736841390);

         for (int plane = 0; plane < ovCount; ++plane) {
            int ch = buf.readUnsignedShort(-309036635);
            if (ch != 0) {
               this.overlayIds[plane][x][y] = (short) ch;
               int b = buf.readUnsignedByte(646723221);
               this.overlayShapes[plane][x][y] = (byte) (b >> 2);
               this.overlayRotations[plane][x][y] = (byte) (b & 3);
            }
         }
      }

      if (hasLocations) {
         for (int plane = 0; plane < planeCount; ++plane) {
            int locCount = buf.readUnsignedByte(253011982);
            if (0 != locCount) {
               WorldMapIcon[] icons = this.locations[plane][x][y] = new WorldMapIcon[locCount];

               for (int idx = 0; idx < locCount; ++idx) {
                  int type = buf.readSmart((byte) 34);
                  int b = buf.readUnsignedByte(1975545090);
                  icons[idx] = new WorldMapIcon(type, b >> 2, b & 3);
               }
            }
         }
      }
   }

   int getSizeX() {
      return this.sizeX * 1295108297;
   }

   /**
    * Short form without the check argument, as in readTileOverlay: an optional plane-0 overlay id,
    * then the underlay id. Bits 2 to 4 are ignored here.
    */
   void readTileBasic(int x, int y, Buffer3 buf, int flags) {
      boolean hasOverlay = 0 != (flags & 2);
      if (hasOverlay) {
         this.overlayIds[0][x][y] = (short) buf.readUnsignedShort(-1681038027);
      }

      this.underlayIds[0][x][y] = (short) buf.readUnsignedShort(-779633445);
   }

   /**
    * Same skip, fetch, decode and flag order as loadFromArchive.
    */
   void loadFromArchiveChecked(Archive archive) {
      if (!isLoaded(1634617346)) {
         byte[] data = archive.getFile(groupId * -576946011, fileId * -1139121135, -1721014985);
         if (data != null) {
            this.decodeData(new Buffer3(data), -2111813283);
            this.dataLoaded = true;
            this.ready = true;
         }
      }
   }

}
