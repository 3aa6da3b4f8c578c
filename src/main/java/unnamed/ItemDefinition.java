/*
 * Caches item definitions decoded from archive, where opcode 2 sets the one instance field,
 * stackLimit. A lookup first checks the shared LruCache; on a miss it asks archive.getFile with 5
 * and the id, decodes the bytes into a new instance and stores it, so setArchive must run before
 * the first miss. Each opcode loop reads unsigned bytes until a 0 terminator and passes every
 * other byte to readOpcode. Two static helpers stand apart from the cache: one queues an animation
 * loader, the other reads PackedFlagStack.originX.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class ItemDefinition extends LinkedDualNode implements RSInvDefinition {
   static ResourceHandle resourceHandle;
   static LruCache cache = new LruCache(64);
   public int stackLimit = 0;
   static Archive archive;
   /** The client's URL request worker (web images, layouts and the world list); set at start-up. */
   static UrlConnector loader;

   /**
    * Stops at the first 0 byte and dispatches every other byte to readOpcode, which reads that
    * opcode's payload. A check of 15 or less throws at the terminator; the four loaders pass 64,
    * 47, 79 and 65, so they return normally.
    */
   void readOpcodes(Buffer3 buffer, byte check) {
      try {
         int opcode;
         while(true) {
            opcode = buffer.readUnsignedByte(-495031111);
            if (0 == opcode) {
               if (check <= 15) {
                  throw new IllegalStateException();
               }
               return;
            }
            readOpcode(buffer, opcode, 1333994219);
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gk.al(" + ')');
      }
   }

   /**
    * A missing file still yields a cached instance with defaults (stackLimit 0), so later calls
    * for that id return it without asking the archive again. The other getDefinition variants
    * differ only in the check byte passed to readOpcodes.
    */
   public static ItemDefinition getDefinition(int id) {
      ItemDefinition definition = (ItemDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(5, id, -1721014985);
         definition = new ItemDefinition();
         if(null != data) {
            definition.readOpcodes(new Buffer3(data), (byte) 64);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   /**
    * Same terminator loop as readOpcodes without the check guard; readOpcodesWide, readOpcodesLong
    * and readOpcodesShort repeat it.
    */
   void readOpcodesSimple(Buffer3 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-494989613);
         if(0 == opcode) {
            return;
         }

         this.readOpcode(buffer, opcode, -849846434);
      }
   }

   /**
    * Must be called before any getDefinition variant misses the cache, since each miss
    * dereferences archive.
    */
   public static void setArchive(Archive archive) {
      ItemDefinition.archive = archive;
   }

   public static ItemDefinition getDefinitionFast(int id) {
      ItemDefinition definition = (ItemDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(5, id, -1721014985);
         definition = new ItemDefinition();
         if(null != data) {
            definition.readOpcodes(new Buffer3(data), (byte) 47);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   public static ItemDefinition getDefinitionSafe(int id) {
      ItemDefinition definition = (ItemDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(5, id, -1721014985);
         definition = new ItemDefinition();
         if(null != data) {
            definition.readOpcodes(new Buffer3(data), (byte) 79);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   void readStackLimitCompact(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.stackLimit = buffer.readInt(-1211689846) * 1897855712;
      }
   }

   public static ItemDefinition getDefinitionCached(int id) {
      ItemDefinition definition = (ItemDefinition)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getFile(5, id, -1721014985);
         definition = new ItemDefinition();
         if(null != data) {
            definition.readOpcodes(new Buffer3(data), (byte) 65);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   /**
    * Empties the shared cache, so the next lookup of any id decodes it again from archive;
    * clearCacheAll does the same.
    */
   public static void clearCache() {
      cache.clear();
   }

   void readOpcodesWide(Buffer3 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(362140272);
         if(0 == opcode) {
            return;
         }

         this.readOpcode(buffer, opcode, -1873324768);
      }
   }

   void readOpcodesLong(Buffer3 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-31582871);
         if(0 == opcode) {
            return;
         }

         this.readOpcode(buffer, opcode, -709690578);
      }
   }

   void readOpcodesShort(Buffer3 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(2097480694);
         if(0 == opcode) {
            return;
         }

         this.readOpcode(buffer, opcode, -437859556);
      }
   }

   void readStackLimit2(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.stackLimit = buffer.readInt(-793072694) * -1864689635;
      }
   }

   /**
    * Only opcode 2 changes state, reading an int into stackLimit. A check of 1351351826 or more
    * throws on opcode 2; the callers here all pass smaller values.
    */
   void readOpcode(Buffer3 buffer, int opcode, int check) {
      try {
         if (2 == opcode) {
            if (check >= 1351351826) {
               throw new IllegalStateException();
            }

            this.stackLimit = buffer.readInt(1000195740) * -1864689635;
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gk.ai(" + ')');
      }
   }

   void readStackLimit3(Buffer3 buffer, int opcode) {
      if(2 == opcode) {
         this.stackLimit = buffer.readInt(-1772137978) * -1864689635;
      }
   }

   public static void clearCacheAll() {
      cache.clear();
   }

   ItemDefinition() {
   }

   /**
    * Finds the FrameSequence for id and, when it has a model, looks up or creates the ModelLoader
    * for its scaled resourceId. When no loader can be created, that scaled id is added to
    * client.missingIds. A non-negative check makes several branches throw IllegalStateException or
    * return early.
    */
   static void queueModelIfMissing(int id, byte check) {
      try {
         FrameSequence sequence = AdaptiveMilliClock.getSequence(id, 1775762121);
         if (!sequence.hasModel((byte) -29)) {
            if (check >= 0)
               throw new IllegalStateException();

            return;
         }
         // This scaled value is the key both for loaderCache and for the entry added to
         // missingIds.
         int resourceId = 2108507 * sequence.resourceId;
         ModelLoader loader = (ModelLoader) FrameSequence.loaderCache.get(resourceId);
         if (loader != null)
            if (check >= 0)
               throw new IllegalStateException();

         if (loader == null) {
            // Built from the animations archive and the sprite sheet; a null result is not cached,
            // so the next call tries again.
            loader = GameStage.createArchiveLoader(CameraConstants.animations, SpriteLoader.spriteSheet, resourceId, false, -1532755804);
            if (null != loader)
               FrameSequence.loaderCache.put(loader, resourceId);

         }
         // 2 = not available, 1 = still loading, 0 = complete
         int state;
         if (loader == null) {
            if (check >= 0)
               return;
            state = 2;
         } else {
            int readyFlag;
            if (loader.isLoadComplete(663606771)) {
               if (check >= 0)
                  throw new IllegalStateException();

               readyFlag = 0;
            } else {
               readyFlag = 1;
            }
            state = readyFlag;
         }
         if (state == 2) {
            if (check >= 0)
               throw new IllegalStateException();
            client.missingIds.add((sequence.resourceId) * 2108507);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gk.of(" + ')');
      }
   }

   /**
    * Returns PackedFlagStack.originX scaled, the field that ValueComponent.setViewport writes.
    */
   static final int getViewportWidth(int check) {
      try {
         return PackedFlagStack.originX * -1768867345;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gk.af(" + ')');
      }
   }
}
