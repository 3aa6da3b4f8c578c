/*
 * Decodes variable-setting definitions from an opcode stream in which opcode 2 sets the dirty flag
 * and opcode 0 ends the stream. getVarcInt checks an LRU cache first; on a miss it reads the file
 * from ArchiveFS.archive, decodes it and caches the result. One of the setArchive methods must run
 * before the first getVarcInt, because all of them write that shared static. Related static
 * helpers load param and record definitions the same way, open a preferences file with fallbacks,
 * and parse map object data into a scene and its collision maps.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.runelite.rs.api.RSVarcInt;

public class VarcInt extends LinkedDualNode implements RSVarcInt {
   /**
    * Holds at most 64 decoded definitions keyed by id, filled only by getVarcInt.
    */
   public static LruCache varcIntCache = new LruCache(64);
   /**
    * Stays false when the definition has no opcode 2, including when the archive returned no data.
    */
   public boolean dirty = false;
   static final String CACHE_INDEX_FILE = "main_file_cache.idx255";

   /**
    * Opcode 2 has no payload, so nothing is read from the buffer; any other nonzero opcode is
    * ignored and also reads nothing, so the caller's loop treats the next byte as an opcode.
    */
   void decodeOpcode(Buffer3 buffer, int opcode, short garbage) {
      try {
         if(2 == opcode) {
            this.dirty = true;
         }

      } catch (RuntimeException exception) {
         throw WrappedRuntimeException.wrap(exception, "gu.ai(" + ')');
      }
   }

   VarcInt() {
   }

   /**
    * Reads one unsigned byte per opcode until a 0; for example, bytes 2 then 0 set dirty and stop.
    * A buffer overrun surfaces as a RuntimeException wrapped with a tag.
    */
   void decode(Buffer3 buffer, int garbage) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(-205033568);
            if(0 == opcode) {
               return;
            }

            this.decodeOpcode(buffer, opcode, (short)13984);
         }
      } catch (RuntimeException exception) {
         throw WrappedRuntimeException.wrap(exception, "gu.al(" + ')');
      }
   }

   /**
    * setArchiveA, setArchiveB and setArchiveC all assign the same field that getVarcInt reads.
    */
   public static void setArchiveA(Archive archive) {
      ArchiveFS.archive = archive;
   }

   /**
    * On a cache hit the cached object is returned unless garbage equals -427625975, which throws.
    * On a miss, file 33 of the param archive is read and the definition is cached even when no
    * data exists, so later lookups skip the archive.
    */
   public static ParamDefinition getCachedDefinition(int id, int garbage) {
      try {
         ParamDefinition cached = (ParamDefinition)ParamDefinition.cache.get((long)id);
         if(null != cached) {
            if(garbage == -427625975) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else {
            byte[] data = ParamDefinition.archive.getFile(33, id, -1721014985);
            ParamDefinition definition = new ParamDefinition();
            definition.id = id * 634499785;
            if(data != null) {
               if(garbage == -427625975) {
                  throw new IllegalStateException();
               }

               definition.decode(new Buffer3(data), -63873767);
            }

            ParamDefinition.cache.put(definition, (long)id);
            return definition;
         }
      } catch (RuntimeException exception) {
         throw WrappedRuntimeException.wrap(exception, "gu.aq(" + ')');
      }
   }

   /**
    * Missing data yields a default VarcInt with dirty false, and it is cached like a decoded one.
    */
   public static VarcInt getVarcInt(int id) {
      VarcInt varcInt = (VarcInt)varcIntCache.get((long)id);
      if(null != varcInt) {
         return varcInt;
      } else {
         byte[] data = ArchiveFS.archive.getFile(19, id, -1721014985);
         varcInt = new VarcInt();
         if(data != null) {
            varcInt.decode(new Buffer3(data), -258125216);
         }

         varcIntCache.put(varcInt, (long)id);
         return varcInt;
      }
   }

   /**
    * Same loop as decode, but exceptions propagate without wrapping.
    */
   void decodeFrom(Buffer3 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(2016089025);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (short)2959);
      }
   }

   void readFrom(Buffer3 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(107261770);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (short)-8540);
      }
   }

   /**
    * Applies the opcode 2 rule to an opcode the caller already read; the buffer is untouched.
    */
   void decodeFlagA(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.dirty = true;
      }

   }

   /**
    * A cache hit returns only when garbage equals 770454173 and throws otherwise. postDecode runs
    * on every new record, even when file 9 had no data, before the record is cached.
    */
   public static ByteStream getRecordDefinition(int id, int garbage) {
      try {
         ByteStream cached = (ByteStream)ByteStream.cache.get((long)id);
         if(null != cached) {
            if(garbage != 770454173) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else {
            byte[] data = ByteStream.archive.getFile(9, id, -1721014985);
            ByteStream record = new ByteStream();
            record.id = id * 1432303129;
            if(null != data) {
               record.decode(new Buffer3(data), (byte)0);
            }

            record.postDecode(-132261211);
            ByteStream.cache.put(record, (long)id);
            return record;
         }
      } catch (RuntimeException exception) {
         throw WrappedRuntimeException.wrap(exception, "gu.aq(" + ')');
      }
   }

   public static void setArchiveB(Archive archive) {
      ArchiveFS.archive = archive;
   }

   void decodeFlagB(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.dirty = true;
      }

   }

   public static void setArchiveC(Archive archive) {
      ArchiveFS.archive = archive;
   }

   void decodeFlagC(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.dirty = true;
      }

   }

   /**
    * Tries the existing preferences file in GameEngine.preferencesDirectory first, then the legacy
    * file in UserHome.directory unless skipLegacy is set, and finally creates the preferences
    * file. An IOException in the first two steps falls through to the next step; in the last step
    * it becomes a RuntimeException.
    */
   public static CacheFile openPreferencesFile(String suffix, String gameName, boolean skipLegacy, int garbage) {
      try {
         File preferencesFile = new File(GameEngine.preferencesDirectory, "preferences" + suffix + ".dat");
         if(preferencesFile.exists()) {
            if(garbage <= 1004891360) {
               throw new IllegalStateException();
            }

            try {
               return new CacheFile(preferencesFile, "rw", 10000L);
            } catch (IOException exception) {
               ;
            }
         }

         String buildSuffix = "";
         // A build type of 33 adds "_rc", 34 adds "_wip", and any other value adds nothing; with
         // suffix "2" and type 34, the legacy name ends in "_preferences2_wip.dat".
         if(WallObject.buildType * -1691658533 == 33) {
            if(garbage <= 1004891360) {
               throw new IllegalStateException();
            }

            buildSuffix = "_rc";
         } else if(WallObject.buildType * -1691658533 == 34) {
            if(garbage <= 1004891360) {
               throw new IllegalStateException();
            }

            buildSuffix = "_wip";
         }

         File legacyFile = new File(UserHome.directory, "jagex_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
         if(!skipLegacy) {
            if(garbage <= 1004891360) {
               throw new IllegalStateException();
            }

            if(legacyFile.exists()) {
               if(garbage <= 1004891360) {
                  throw new IllegalStateException();
               }

               try {
                  return new CacheFile(legacyFile, "rw", 10000L);
               } catch (IOException exception) {
                  ;
               }
            }
         }

         try {
            return new CacheFile(preferencesFile, "rw", 10000L);
         } catch (IOException exception) {
            throw new RuntimeException();
         }
      } catch (RuntimeException exception) {
         throw WrappedRuntimeException.wrap(exception, "gu.al(" + ')');
      }
   }

   void decodeFlagD(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.dirty = true;
      }

   }

   /**
    * Object ids are delta-coded starting from -1, and each object is followed by a list of
    * delta-coded positions that ends with a 0. For example, an id delta of 5 gives object 4.
    */
   static final void loadObjects(byte[] data, int baseX, int baseY, Scene scene, CollisionMap[] collisionMaps, int garbage) {
      try {
         Buffer3 buffer = new Buffer3(data);
         int objectId = -1;

         while(true) {
            int objectIdDelta = buffer.readExtendedSmart(-1382229218);
            if(objectIdDelta == 0) {
               return;
            }

            objectId += objectIdDelta;
            // Position restarts at 0 for each object, so position deltas are relative within one
            // object's list.
            int position = 0;

            while(true) {
               int positionDelta = buffer.readSmart(-1850243241);
               if(0 == positionDelta) {
                  if(garbage >= -1433489733) {
                     throw new IllegalStateException();
                  }

                  break;
               }

               // position packs the plane and the local x and y into one value
               position += positionDelta - 1;
               // Each delta is stored plus one so that 0 can end the list; a delta of 4162 from 0
               // gives 4161 = 1<<12 | 1<<6 | 1, which is plane 1, x 1, y 1.
               int localY = position & 63;
               int localX = position >> 6 & 63;
               int plane = position >> 12;
               int attributes = buffer.readUnsignedByte(1860092416);
               // The high six bits hold the type and the low two hold the rotation; byte 43 gives
               // type 10 and rotation 3.
               int type = attributes >> 2;
               int rotation = attributes & 3;
               int x = baseX + localX;
               int y = baseY + localY;
               // Only tiles from 1 to 102 on both axes are placed. The attribute byte of an edge
               // tile has already been read, so the stream stays aligned.
               if(x > 0) {
                  if(garbage >= -1433489733) {
                     throw new IllegalStateException();
                  }

                  if(y > 0) {
                     if(garbage >= -1433489733) {
                        throw new IllegalStateException();
                     }

                     if(x < 103) {
                        if(garbage >= -1433489733) {
                           throw new IllegalStateException();
                        }

                        if(y < 103) {
                           if(garbage >= -1433489733) {
                              throw new IllegalStateException();
                           }

                           // Bridge flags are always read from plane 1 of tileFlags, whatever the
                           // object's own plane.
                           int collisionPlane = plane;
                           // tiles flagged as bridges move the collision one plane down
                           if((SceneLoader.tileFlags[1][x][y] & 2) == 2) {
                              if(garbage >= -1433489733) {
                                 throw new IllegalStateException();
                              }

                              --collisionPlane;
                           }

                           // An object on plane 0 over a bridge tile gets collision plane -1, so
                           // null is passed instead of a collision map.
                           CollisionMap collisionMap = null;
                           if(collisionPlane >= 0) {
                              if(garbage >= -1433489733) {
                                 return;
                              }

                              collisionMap = collisionMaps[collisionPlane];
                           }

                           // The object's own plane, not collisionPlane, is what goes to the
                           // scene.
                           CacheEntry2.addObject(plane, x, y, objectId, rotation, type, scene, collisionMap, 255747182);
                        }
                     }
                  }
               }
            }
         }
      } catch (RuntimeException exception) {
         throw WrappedRuntimeException.wrap(exception, "gu.ao(" + ')');
      }
   }
}
