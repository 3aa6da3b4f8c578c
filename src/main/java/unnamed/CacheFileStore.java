/*
 * Resolves names to files under CacheStore.directory, proves each new file can be opened
 * read-write by reading its first byte and writing it back, then memoizes the File in the shared
 * static fileCache; initialized must be true first or every lookup throws. The clear methods empty
 * that cache so files are rechecked. loadConfigArchive is polled until a fetch from
 * ParamDefinition.listUrl completes, then parses it into sorted MessageKey entries. getSprite
 * prefers client.spriteOverrides over the archive.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Hashtable;

import net.runelite.api.SpritePixels;
import net.runelite.rs.api.RSFileSystem;
import net.runelite.rs.api.RSSpritePixels;

/**
 * Maps names to files under CacheStore.directory and keeps each File once it has passed a
 * writability check.
 */
public class CacheFileStore implements RSFileSystem {
   static int sessionId;
   /**
    * Shared by both open methods and emptied by every clear method; keyed by the bare name, so an
    * entry keeps pointing under whichever CacheStore.directory was current when it was added.
    */
   static Hashtable fileCache;
   static final int cacheSize = 24;
   static OfferList spriteStore;
   public static final int pageSize = 69;
   static boolean initialized = false;

   CacheFileStore() throws Throwable {
      throw new Error();
   }

   static {
      fileCache = new Hashtable(16);
   }

   /**
    * Returns the cached File or builds, checks and caches a new one. Any failure, whether a
    * missing parent directory or an I/O error, closes the handle if open and surfaces as a
    * message-less RuntimeException, so nothing is cached on failure.
    */
   static File openCacheFile(String name) {
      if(!initialized) {
         throw new RuntimeException("");
      } else {
         File cached = (File)fileCache.get(name);
         if(null != cached) {
            return cached;
         } else {
            File file = new File(CacheStore.directory, name);
            RandomAccessFile access = null;

            try {
               // The parent directory must already exist; "rw" mode would create the file but not
               // its directories, and this throw lands in the catch below.
               File parent = new File(file.getParent());
               if(!parent.exists()) {
                  throw new RuntimeException("");
               }

               // read and rewrite the first byte to check the file is writable
               access = new RandomAccessFile(file, "rw");
               // On an empty or newly created file read returns -1 and write keeps its low eight
               // bits, so the file ends up one byte long.
               int firstByte = access.read();
               access.seek(0L);
               access.write(firstByte);
               access.seek(0L);
               access.close();
               // Cached only after the write and close succeed.
               fileCache.put(name, file);
               return file;
            } catch (Exception e) {
               // Close errors are swallowed so the caller sees the RuntimeException below.
               try {
                  if(access != null) {
                     access.close();
                     access = null;
                  }
               } catch (Exception closeError) {
                  ;
               }

               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Polled repeatedly: the first call starts the fetch and returns false, later calls return
    * false until it completes, then one call parses, sorts and clears poolManager, returning true.
    * Any Exception, including the IllegalStateException thrown when check is 1867773886, is
    * printed, drops the request and returns false.
    */
   static boolean loadConfigArchive(int check) {
      try {
         try {
            if(null == PacketNode.poolManager) {
               if(check == 1867773886) {
                  throw new IllegalStateException();
               }

               PacketNode.poolManager = ItemDefinition.loader.fetch(new URL(ParamDefinition.listUrl), (byte) 25);
               return false;
            } else if(!PacketNode.poolManager.isComplete(-1623052910)) {
               return false;
            } else {
               if(check == 1867773886) {
                  throw new IllegalStateException();
               }

               // Layout: a discarded int, an unsigned short count, then per entry an unsigned
               // short, int, two strings, unsigned byte and short.
               byte[] data = PacketNode.poolManager.getResponse((short) -6055);
               Buffer2 buffer = new Buffer2(data);
               buffer.readInt(-640079117);
               // count is stored scaled by one constant; the array size and loop bound scale it by
               // another.
               MessageKey.count = buffer.readUnsignedShort(-1922997265) * -188859321;
               WorldMapId.entries = new MessageKey[-176509577 * MessageKey.count];

               for(int i = 0; i < -176509577 * MessageKey.count; ++i) {
                  MessageKey entry = WorldMapId.entries[i] = new MessageKey();
                  entry.id = buffer.readUnsignedShort(-1162655046) * 997456423;
                  entry.flags = buffer.readInt(-210477277) * 2040886279;
                  entry.host = buffer.readString(-1254816611);
                  entry.activity = buffer.readString(-1645419642);
                  entry.location = buffer.readUnsignedByte(-226109706) * 1591264611;
                  entry.population = buffer.readShort((byte) 0) * 1651770185;
                  entry.playerCountChanged(-1);
                  entry.index = -997568765 * i;
               }

               // Sorts the whole array in place; index was set before sorting, so it keeps each
               // entry's position in the response.
               HuUtil.sortEntries(WorldMapId.entries, 0, WorldMapId.entries.length - 1, MessageKey.sortKeys, MessageKey.sortOrders, 1766620800);
               PacketNode.poolManager = null;
               return true;
            }
         } catch (Exception e) {
            e.printStackTrace();
            PacketNode.poolManager = null;
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "iv.aq(" + ')');
      }
   }

   /**
    * Makes the next open call rebuild and recheck every File; clearFileCacheAll,
    * clearFileCacheCopy and clearFileCacheBackup do the same.
    */
   public static void clearFileCache() {
      fileCache.clear();
   }

   /**
    * The override lookup ignores fileId, so an override under groupId replaces every file in that
    * group.
    */
   public static Bitmap getSprite(final Archive archive, final int groupId, final int fileId, final int dummy) {
      final SpritePixels override = (SpritePixels)client.spriteOverrides.get(groupId);
      if(override != null) {
         return (Bitmap)(RSSpritePixels)override;
      } else {
         return (Bitmap)client.copy$SpriteBuffer_getSprite(archive, groupId, fileId, -1525220578);
      }
   }

   public static void clearFileCacheAll() {
      fileCache.clear();
   }

   /**
    * Same steps and cache as openCacheFile, so each returns a File the other cached for that name.
    */
   static File openCacheFileFallback(String name) {
      if(!initialized) {
         throw new RuntimeException("");
      } else {
         File cached = (File)fileCache.get(name);
         if(null != cached) {
            return cached;
         } else {
            File file = new File(CacheStore.directory, name);
            RandomAccessFile access = null;

            try {
               File parent = new File(file.getParent());
               if(!parent.exists()) {
                  throw new RuntimeException("");
               }

               access = new RandomAccessFile(file, "rw");
               int firstByte = access.read();
               access.seek(0L);
               access.write(firstByte);
               access.seek(0L);
               access.close();
               fileCache.put(name, file);
               return file;
            } catch (Exception e) {
               try {
                  if(access != null) {
                     access.close();
                     access = null;
                  }
               } catch (Exception closeError) {
                  ;
               }

               throw new RuntimeException();
            }
         }
      }
   }

   public static void clearFileCacheCopy() {
      fileCache.clear();
   }

   public static void clearFileCacheBackup() {
      fileCache.clear();
   }
}
