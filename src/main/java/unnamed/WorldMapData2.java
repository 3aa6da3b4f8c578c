/*
 * Describes one world-map data unit by reading a header and then its tile data from a Buffer3. The
 * decode variants read a check byte followed by byte, short and readSmart fields into scaled
 * fields. The tile decoders then allocate per-level 64x64 arrays, check a second header against
 * the stored sizeX, locationCount, plane and regionY, and feed 8x8 tiles to readTile. Because the
 * tile decoders compare against fields the header decode sets, the header must be decoded first.
 * equals, hashCode and the isSameKey/packedHash methods all work from those same four key fields.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapData2 extends AbstractWorldMapData implements RSWorldMapData_1 {
   /**
    * plane and regionY, with sizeX and locationCount, make up the key; each is stored multiplied
    * by one constant and read back multiplied by another, so new readers must reuse the multiplier
    * the existing getters and equals use.
    */
   int plane;
   int regionX;
   int regionY;
   /**
    * Set only by the decode variants and read back through getLayer with 877843783.
    */
   int layer;
   static final int SIZE_LIMIT = 91;

   @Override
   public int hashCode() {
      try {
         // Packs the four key values into byte lanes by shifts of 0, 8, 16 and 24, since * and <<
         // bind tighter than |; e.g. sizeX 3, locationCount 5, plane 0, regionY 2 gives 3 | 1280 |
         // 0 | 33554432 = 33555715. sizeX and locationCount are read as shorts, so values above
         // 255 spill into the next lane and distinct keys can share a hash while equals still
         // separates them.
         return 1295108297 * this.sizeX | -1351980941 * this.locationCount << 8 | this.plane * 1065139065 << 16 | this.regionY * 1491002435 << 24;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown as whatever SpotAnimation.wrapException returns,
         // labelled with this method's tag.
         throw SpotAnimation.wrapException(e, "jq.hashCode(" + ')');
      }
   }

   /**
    * Reads the header; it must run before any tile decoder because those compare their own header
    * bytes against the fields set here.
    */
   void decode(Buffer3 buffer, byte guard) {
      try {
         // the first value must match the expected map data version
         if(buffer.readUnsignedByte(563287040) != WorldMapId.SECONDARY.worldId * 1317539837) {
            // The guard only selects whether the exception carries an empty message; both branches
            // throw.
            if(guard >= 1) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            // The order of reads fixes the wire layout: byte, byte, short, short, byte, byte,
            // short, short, byte, byte, smart, smart; reordering these lines would misread every
            // later field.
            this.baseX = buffer.readUnsignedByte(-30019234) * 178454863;
            this.baseY = buffer.readUnsignedByte(369982928) * -998462951;
            this.originPlane = buffer.readUnsignedShort(-1304436131) * -463400417;
            this.sizeY = buffer.readUnsignedShort(-2044852625) * 1102677737;
            this.layer = buffer.readUnsignedByte(1107824526) * -1201126281;
            this.regionX = buffer.readUnsignedByte(-171037635) * 1276796049;
            this.sizeX = buffer.readUnsignedShort(-986671236) * 2083311993;
            this.locationCount = buffer.readUnsignedShort(358377671) * -1390773061;
            this.plane = buffer.readUnsignedByte(2137258055) * 185974473;
            this.regionY = buffer.readUnsignedByte(1342082252) * -1871607701;
            // The last two values use readSmart, so their byte width depends on how Buffer3
            // encodes them rather than being fixed.
            this.groupId = buffer.readSmart((byte)6) * -1260427475;
            this.fileId = buffer.readSmart((byte)-11) * -771289871;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.aq(" + ')');
      }
   }

   int getPlane() {
      return this.plane * 1065139065;
   }

   @Override
   public boolean equals(Object other) {
      try {
         // Any non-WorldMapData2, including null, is unequal; otherwise sizeX and locationCount
         // are checked first and plane and regionY only when both match.
         if(!(other instanceof WorldMapData2)) {
            return false;
         } else {
            WorldMapData2 data = (WorldMapData2)other;
            // Both sides use the same read multiplier, so this matches exactly the fields that
            // hashCode packs, which keeps equal objects hashing alike.
            if(1295108297 * data.sizeX == 1295108297 * this.sizeX && -1351980941 * data.locationCount == -1351980941 * this.locationCount) {
               return 1065139065 * this.plane == 1065139065 * data.plane && data.regionY * 1491002435 == 1491002435 * this.regionY;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.equals(" + ')');
      }
   }

   /**
    * Reads the same layout and check byte as decode, but without the guard or the exception
    * wrapper; an empty-message IllegalStateException escapes directly.
    */
   void decodeFields(Buffer3 buffer) {
      if(buffer.readUnsignedByte(861635644) != WorldMapId.SECONDARY.worldId * 1317539837) {
         throw new IllegalStateException("");
      } else {
         this.baseX = buffer.readUnsignedByte(1902427696) * 178454863;
         this.baseY = buffer.readUnsignedByte(1334706962) * -998462951;
         this.originPlane = buffer.readUnsignedShort(307677455) * -463400417;
         this.sizeY = buffer.readUnsignedShort(1139859881) * 1102677737;
         this.layer = buffer.readUnsignedByte(1948707983) * -1201126281;
         this.regionX = buffer.readUnsignedByte(879733230) * 1276796049;
         this.sizeX = buffer.readUnsignedShort(-227616920) * 2083311993;
         this.locationCount = buffer.readUnsignedShort(-1394611760) * -1390773061;
         this.plane = buffer.readUnsignedByte(448493349) * 185974473;
         this.regionY = buffer.readUnsignedByte(2025610572) * -1871607701;
         this.groupId = buffer.readSmart((byte)8) * -1260427475;
         this.fileId = buffer.readSmart((byte)23) * -771289871;
      }
   }

   int getLayer(int guard) {
      try {
         return 877843783 * this.layer;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.al(" + ')');
      }
   }

   int getRegionX(byte guard) {
      try {
         return this.regionX * 892134513;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.ai(" + ')');
      }
   }

   int getRegionPlane(int guard) {
      try {
         return this.plane * 1065139065;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.ar(" + ')');
      }
   }

   @Override
   void decodeData(Buffer3 buffer, int guard) {
      try {
         // Caps the level count at 4 before allocation: a stored baseY of 6 gives 4 levels, and 0
         // gives arrays with no levels at all.
         this.baseY = Math.min(this.baseY * -1123347927, 4) * -998462951;
         // underlayIds always has a single level, while the overlay, shape, rotation and location
         // arrays get one 64x64 level per capped baseY; all are replaced before the version check,
         // so a failed decode still discards the old arrays.
         this.underlayIds = new short[1][64][64];
         this.overlayIds = new short[-1123347927 * this.baseY][64][64];
         this.overlayShapes = new byte[-1123347927 * this.baseY][64][64];
         this.overlayRotations = new byte[-1123347927 * this.baseY][64][64];
         this.locations = new WorldMapIcon[-1123347927 * this.baseY][64][64][];
         // This version byte must equal ChatType.DEFAULT_TYPE.id scaled as shown, or decoding
         // stops with an IllegalStateException.
         int version = buffer.readUnsignedByte(1629286100);
         if(1886188331 * ChatType.DEFAULT_TYPE.id != version) {
            if(guard >= -2098881398) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            // Four single bytes follow and must equal sizeX, locationCount, plane and regionY from
            // the header; because they are bytes, a sizeX or locationCount above 255 can never
            // match.
            int sizeXValue = buffer.readUnsignedByte(293407880);
            int locationCountValue = buffer.readUnsignedByte(586860994);
            int planeValue = buffer.readUnsignedByte(-323934474);
            int regionYValue = buffer.readUnsignedByte(1582101887);
            if(this.sizeX * 1295108297 == sizeXValue && -1351980941 * this.locationCount == locationCountValue && planeValue == this.plane * 1065139065) {
               // With a guard at or above -2098881398 the method returns after the key check
               // without reading tiles; the tile loop is reached only with a smaller guard.
               if(guard >= -2098881398) {
                  return;
               } else if(regionYValue == this.regionY * 1491002435) {
                  // read the 8x8 tiles of this chunk
                  for(int x = 0; x < 8; ++x) {
                     if(guard >= -2098881398) {
                        throw new IllegalStateException();
                     }

                     for(int y = 0; y < 8; ++y) {
                        if(guard >= -2098881398) {
                           throw new IllegalStateException();
                        }

                        // The tile x is offset by a value derived from plane and the tile y by one
                        // derived from regionY, both computed with multipliers of their own.
                        this.readTile(x + -68822072 * this.plane, -956882408 * this.regionY + y, buffer, 1344412054);
                     }
                  }

               } else {
                  if(guard >= -2098881398) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }
            } else {
               // Reached when sizeX, locationCount or plane differs from the header; a regionY
               // mismatch alone is reported by the branch above.
               throw new IllegalStateException("");
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.aw(" + ')');
      }
   }

   /**
    * Type-checks like equals, but multiplies the other object's fields by constants different from
    * the ones applied to this object's fields.
    */
   public boolean isSameKeyLoose(Object other) {
      if(!(other instanceof WorldMapData2)) {
         return false;
      } else {
         WorldMapData2 data = (WorldMapData2)other;
         if(-257705124 * data.sizeX == 1295108297 * this.sizeX && -1126209409 * data.locationCount == -1351980941 * this.locationCount) {
            return 1065139065 * this.plane == -988291567 * data.plane && data.regionY * -974642141 == 1491002435 * this.regionY;
         } else {
            return false;
         }
      }
   }

   /**
    * Same comparison as equals, without the exception wrapper.
    */
   public boolean isSameKey(Object other) {
      if(!(other instanceof WorldMapData2)) {
         return false;
      } else {
         WorldMapData2 data = (WorldMapData2)other;
         if(1295108297 * data.sizeX == 1295108297 * this.sizeX && -1351980941 * data.locationCount == -1351980941 * this.locationCount) {
            return 1065139065 * this.plane == 1065139065 * data.plane && data.regionY * 1491002435 == 1491002435 * this.regionY;
         } else {
            return false;
         }
      }
   }

   /**
    * Identical comparison to isSameKey and equals.
    */
   public boolean isSameKeyStrict(Object other) {
      if(!(other instanceof WorldMapData2)) {
         return false;
      } else {
         WorldMapData2 data = (WorldMapData2)other;
         if(1295108297 * data.sizeX == 1295108297 * this.sizeX && -1351980941 * data.locationCount == -1351980941 * this.locationCount) {
            return 1065139065 * this.plane == 1065139065 * data.plane && data.regionY * 1491002435 == 1491002435 * this.regionY;
         } else {
            return false;
         }
      }
   }

   int getRegionY(byte guard) {
      try {
         return this.regionY * 1491002435;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.au(" + ')');
      }
   }

   int getTileX() {
      return this.regionX * 892134513;
   }

   int getTileY() {
      return this.regionX * 892134513;
   }

   /**
    * Same allocation, version check, key check and 64-tile read as decodeData, minus the guard
    * paths, so a matching header always reads the tiles.
    */
   @Override
   void decodeMeta(Buffer3 buffer) {
      this.baseY = Math.min(-1123347927 * this.baseY, 4) * -998462951;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[-1123347927 * this.baseY][64][64];
      this.overlayShapes = new byte[this.baseY * -1123347927][64][64];
      this.overlayRotations = new byte[-1123347927 * this.baseY][64][64];
      this.locations = new WorldMapIcon[-1123347927 * this.baseY][64][64][];
      int version = buffer.readUnsignedByte(276456029);
      if(1886188331 * ChatType.DEFAULT_TYPE.id != version) {
         throw new IllegalStateException("");
      } else {
         int sizeXValue = buffer.readUnsignedByte(2035580137);
         int locationCountValue = buffer.readUnsignedByte(1417999494);
         int planeValue = buffer.readUnsignedByte(424665219);
         int regionYValue = buffer.readUnsignedByte(1268590539);
         if(this.sizeX * 1295108297 == sizeXValue && -1351980941 * this.locationCount == locationCountValue && planeValue == 1065139065 * this.plane) {
            // regionY is checked separately, after the other three key bytes have matched.
            if(regionYValue != this.regionY * 1491002435) {
               throw new IllegalStateException("");
            } else {
               for(int x = 0; x < 8; ++x) {
                  for(int y = 0; y < 8; ++y) {
                     this.readTile(x + -68822072 * this.plane, -956882408 * this.regionY + y, buffer, 1344412054);
                  }
               }

            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Same packing as hashCode, without the exception wrapper.
    */
   public int packedHash() {
      return 1295108297 * this.sizeX | -1351980941 * this.locationCount << 8 | this.plane * 1065139065 << 16 | this.regionY * 1491002435 << 24;
   }

   /**
    * Uses different multipliers for locationCount and regionY than hashCode does, so its result
    * need not equal hashCode.
    */
   public int packedHashAlt() {
      return 1295108297 * this.sizeX | 1873277420 * this.locationCount << 8 | this.plane * 1065139065 << 16 | this.regionY * 242620397 << 24;
   }

   public int packedHashCopy() {
      return 1295108297 * this.sizeX | -1351980941 * this.locationCount << 8 | this.plane * 1065139065 << 16 | this.regionY * 1491002435 << 24;
   }

   /**
    * Reads the same byte layout as decodeFields, though several fields are stored with other
    * multipliers.
    */
   void decodeAlt(Buffer3 buffer) {
      if(buffer.readUnsignedByte(2035509405) != WorldMapId.SECONDARY.worldId * 406361122) {
         throw new IllegalStateException("");
      } else {
         this.baseX = buffer.readUnsignedByte(105287925) * 178454863;
         this.baseY = buffer.readUnsignedByte(1878740509) * -129727683;
         this.originPlane = buffer.readUnsignedShort(421576207) * -463400417;
         this.sizeY = buffer.readUnsignedShort(587872892) * 41743122;
         this.layer = buffer.readUnsignedByte(2071568274) * -1201126281;
         this.regionX = buffer.readUnsignedByte(2058434498) * 1109004447;
         this.sizeX = buffer.readUnsignedShort(-405950911) * 588527804;
         this.locationCount = buffer.readUnsignedShort(1079902693) * -1952954756;
         this.plane = buffer.readUnsignedByte(1876182952) * -1248420794;
         this.regionY = buffer.readUnsignedByte(486989747) * -1871607701;
         this.groupId = buffer.readSmart((byte)-55) * -1260427475;
         this.fileId = buffer.readSmart((byte)10) * -771289871;
      }
   }

   WorldMapData2() {}

   int getPlaneAlt() {
      return this.plane * 1065139065;
   }

   int getTileXAlt() {
      return this.regionX * 892134513;
   }

   int getTileXAlt2() {
      return this.regionX * 892134513;
   }

   /**
    * Same sequence as decodeMeta: cap levels, allocate arrays, check the version byte, check the
    * four key bytes, then read 8x8 tiles.
    */
   @Override
   void readTerrainHeader(Buffer3 buffer) {
      this.baseY = Math.min(-1123347927 * this.baseY, 4) * -998462951;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[-1123347927 * this.baseY][64][64];
      this.overlayShapes = new byte[-1123347927 * this.baseY][64][64];
      this.overlayRotations = new byte[-1123347927 * this.baseY][64][64];
      this.locations = new WorldMapIcon[-1123347927 * this.baseY][64][64][];
      int version = buffer.readUnsignedByte(506799377);
      if(1886188331 * ChatType.DEFAULT_TYPE.id != version) {
         throw new IllegalStateException("");
      } else {
         int sizeXValue = buffer.readUnsignedByte(203524370);
         int locationCountValue = buffer.readUnsignedByte(1058298528);
         int planeValue = buffer.readUnsignedByte(454014904);
         int regionYValue = buffer.readUnsignedByte(989375366);
         if(this.sizeX * 1295108297 == sizeXValue && -1351980941 * this.locationCount == locationCountValue && planeValue == 1065139065 * this.plane) {
            if(regionYValue != this.regionY * 1491002435) {
               throw new IllegalStateException("");
            } else {
               for(int x = 0; x < 8; ++x) {
                  for(int y = 0; y < 8; ++y) {
                     this.readTile(x + -68822072 * this.plane, -956882408 * this.regionY + y, buffer, 1344412054);
                  }
               }

            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Same byte layout as decode, again with its own multipliers for several fields.
    */
   void decodeAlt2(Buffer3 buffer) {
      if(buffer.readUnsignedByte(1549770246) != WorldMapId.SECONDARY.worldId * 1317539837) {
         throw new IllegalStateException("");
      } else {
         this.baseX = buffer.readUnsignedByte(-141907127) * 1027382160;
         this.baseY = buffer.readUnsignedByte(357981072) * 728588985;
         this.originPlane = buffer.readUnsignedShort(403017081) * -1057620985;
         this.sizeY = buffer.readUnsignedShort(843692760) * 1102677737;
         this.layer = buffer.readUnsignedByte(1641876989) * 1757105067;
         this.regionX = buffer.readUnsignedByte(891743150) * -1030527252;
         this.sizeX = buffer.readUnsignedShort(1021158454) * 2083311993;
         this.locationCount = buffer.readUnsignedShort(-254777279) * -1390773061;
         this.plane = buffer.readUnsignedByte(366475251) * 185974473;
         this.regionY = buffer.readUnsignedByte(782316198) * 497887351;
         this.groupId = buffer.readSmart((byte)-24) * 74281961;
         this.fileId = buffer.readSmart((byte)-40) * -1951096012;
      }
   }

   /**
    * Follows the same steps as decodeMeta and readTerrainHeader.
    */
   @Override
   void decodeTerrain(Buffer3 buffer) {
      this.baseY = Math.min(-1123347927 * this.baseY, 4) * -998462951;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[-1123347927 * this.baseY][64][64];
      this.overlayShapes = new byte[-1123347927 * this.baseY][64][64];
      this.overlayRotations = new byte[-1123347927 * this.baseY][64][64];
      this.locations = new WorldMapIcon[-1123347927 * this.baseY][64][64][];
      int version = buffer.readUnsignedByte(931499848);
      if(1886188331 * ChatType.DEFAULT_TYPE.id != version) {
         throw new IllegalStateException("");
      } else {
         int sizeXValue = buffer.readUnsignedByte(2078398298);
         int locationCountValue = buffer.readUnsignedByte(-365599145);
         int planeValue = buffer.readUnsignedByte(2119990132);
         int regionYValue = buffer.readUnsignedByte(1314603201);
         if(this.sizeX * 1295108297 == sizeXValue && -1351980941 * this.locationCount == locationCountValue && planeValue == 1065139065 * this.plane) {
            if(regionYValue != this.regionY * 1491002435) {
               throw new IllegalStateException("");
            } else {
               for(int x = 0; x < 8; ++x) {
                  for(int y = 0; y < 8; ++y) {
                     this.readTile(x + -68822072 * this.plane, -956882408 * this.regionY + y, buffer, 1344412054);
                  }
               }

            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

   int getPlaneRaw() {
      return this.plane * 1065139065;
   }

   int getLayerRaw() {
      return -1736682530 * this.layer;
   }

   @Override
   void decodeLocations(Buffer3 buffer) {
      // The level cap and the array dimensions here use multipliers different from the other tile
      // decoders.
      this.baseY = Math.min(-761050118 * this.baseY, 4) * -992052816;
      this.underlayIds = new short[1][-1672153919][-1032306956];
      this.overlayIds = new short[-1123347927 * this.baseY][-599383408][-383491654];
      this.overlayShapes = new byte[this.baseY * -492300][64][-1370961278];
      this.overlayRotations = new byte[2041448428 * this.baseY][-1077646500][64];
      this.locations = new WorldMapIcon[-61308707 * this.baseY][64][591776784][];
      int version = buffer.readUnsignedByte(1040349924);
      if(1888814196 * ChatType.DEFAULT_TYPE.id != version) {
         throw new IllegalStateException("");
      } else {
         int sizeXValue = buffer.readUnsignedByte(1960700274);
         int locationCountValue = buffer.readUnsignedByte(1744104801);
         int planeValue = buffer.readUnsignedByte(-510075220);
         int regionYValue = buffer.readUnsignedByte(1275227958);
         // The regionY check is folded into one condition, so any key mismatch raises the same
         // single exception.
         if(this.sizeX * 1295108297 == sizeXValue && 488985090 * this.locationCount == locationCountValue && planeValue == 1065139065 * this.plane && regionYValue == -1239452428 * this.regionY) {
            for(int x = 0; x < 8; ++x) {
               for(int y = 0; y < 8; ++y) {
                  this.readTile(x + -68822072 * this.plane, 501926975 * this.regionY + y, buffer, 1344412054);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   int getRegionYRaw() {
      return this.regionY * 1491002435;
   }

   /**
    * Formats value as text; the guard value 1377522512 makes a signed call throw instead.
    */
   public static String formatSigned(int value, boolean signed, int guard) {
      try {
         if(signed) {
            if(guard == 1377522512) {
               throw new IllegalStateException();
            }

            // A signed, non-negative value goes through RadixFormat in base 10; for example 42 is
            // passed on as (42, 10, true).
            if(value >= 0) {
               return RadixFormat.toRadixString(value, 10, signed, 634448861);
            }

            if(guard == 1377522512) {
               throw new IllegalStateException();
            }
         }

         // Reached for unsigned calls and for negative signed values, e.g. -5 gives "-5" via
         // Integer.toString.
         return Integer.toString(value);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jq.aa(" + ')');
      }
   }
}
