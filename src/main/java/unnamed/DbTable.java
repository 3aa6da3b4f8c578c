/*
 * Loads table definitions from group 38+1 (group 39) of the store archive: for each column, a list
 * of type codes and an optional array of default values. Results go into a 64-entry LruCache keyed
 * by table id. Only opcode 1 carries data, and decoding stops at a 0 opcode. Inside opcode 1 each
 * tuple byte names a column in its low seven bits and flags defaults in its high bit. store must
 * be set before load is first called.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTable extends LinkedDualNode implements RSDbTableType {
   static boolean loaded;
   static Archive store;
   static LruCache cache = new LruCache(64);
   public Object[][] defaultValues;
   public int[][] types;

   void decodeAll(Buffer3 buf) {
      while (true) {
         int field = buf.readUnsignedByte(-107339308);
         if (0 == field) {
            break;
         }
         this.decodeBlock(buf, field, (byte) -14);
      }
   }

   /**
    * A magic value of exactly 1293581669 throws after the whole table is decoded. load and
    * loadCopy pass other values.
    */
   void decodeWithCheck(Buffer3 buf, int magic) {
      try {
         while (true) {
            int field = buf.readUnsignedByte(-70130229);
            if (0 == field) {
               break;
            }
            this.decodeBlock(buf, field, (byte) 0);
         }
         if (magic == 1293581669) {
            throw new IllegalStateException();
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uc.al(" + ')');
      }
   }

   /**
    * Whenever strict is 1 or more, the block either throws or returns early at various points. The
    * callers pass 0 or -14, so none of these checks fire. Opcodes other than 1 read nothing.
    */
   void decodeBlock(Buffer3 buf, int code, byte strict) {
      try {
         if (code == 1) {
            if (strict >= 1) {
               throw new IllegalStateException();
            }
            // Sizes types only on the first opcode 1. Column numbers must be below this count.
            int count = buf.readUnsignedByte(1701283719);
            if (this.types == null) {
               if (strict >= 1) {
                  return;
               }
               this.types = new int[count][];
            }
            // low 7 bits select the column, the high bit marks that default values follow
            for (int tuple = buf.readUnsignedByte(643940959); 255 != tuple; tuple = buf.readUnsignedByte(1009596496)) {
               if (strict >= 1) {
                  throw new IllegalStateException();
               }
               // For example, tuple 131 gives column 3 with defaults, and tuple 3 gives column 3
               // without. Column numbers therefore stop at 127, and 255 cannot name a column
               // because it ends the loop.
               int column = tuple & 127;
               int defaultBit;
               if (0 != (tuple & 128)) {
                  if (strict >= 1) {
                     throw new IllegalStateException();
                  }
                  defaultBit = 1;
               } else {
                  defaultBit = 0;
               }
               int hasDefault = defaultBit;
               // The type list is a length byte followed by that many smart-encoded codes.
               int length = buf.readUnsignedByte(1248419827);
               int[] columnTypes = new int[length];
               for (int j = 0; j < columnTypes.length; ++j) {
                  if (strict >= 1) {
                     return;
                  }
                  columnTypes[j] = buf.readSmart(760929928);
               }
               this.types[column] = columnTypes;
               if (hasDefault != 0) {
                  if (strict >= 1) {
                     throw new IllegalStateException();
                  }
                  if (null == this.defaultValues) {
                     if (strict >= 1) {
                        return;
                     }
                     // defaultValues is allocated on the first column that has defaults, sized to
                     // the whole types array. Columns without defaults stay null there, and the
                     // field stays null if no column has defaults.
                     this.defaultValues = new Object[this.types.length][];
                  }
                  // The defaults come right after the column's types in the stream and are decoded
                  // using them, so the types must be read first.
                  this.defaultValues[column] = PackedIds.readValueArray(buf, columnTypes);
               }
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uc.ai(" + ')');
      }
   }

   /**
    * Has an empty body, so load's call with 128 has no effect.
    */
   void applyFlags(short flags) {
      try {
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uc.ar(" + ')');
      }
   }

   void postDecode() {
   }

   public static void setStore(Archive store) {
      DbTable.store = store;
   }

   /**
    * On a cache miss, a missing file still yields an empty table with null types and defaults, and
    * that empty table is cached as well.
    */
   public static DbTable load(int id) {
      DbTable table = (DbTable) cache.get(id);
      if (null != table) {
         return table;
      } else {
         byte[] data = store.getFile(39, id, -1721014985);
         table = new DbTable();
         if (null != data) {
            table.decodeWithCheck(new Buffer3(data), -94089120);
         }

         table.applyFlags((short) 128);
         cache.put(table, id);
         return table;
      }
   }

   DbTable() {
   }

   /**
    * Has the same format as decodeBlock but without the strict checks. decodeV2 and decodeV3 are
    * identical to it.
    */
   void decodeLegacy(Buffer3 buf, int code) {
      if (code == 1) {
         int count = buf.readUnsignedByte(396065252);
         if (this.types == null) {
            this.types = new int[count][];
         }

         int tuple;
         for (tuple = buf.readUnsignedByte(1698420222); 255 != tuple; tuple = buf.readUnsignedByte(1786559393)) {
            int column = tuple & 127;
            int defaultBit;
            if (0 != (tuple & 128)) {
               defaultBit = 1;
            } else {
               defaultBit = 0;
            }

            int hasDefault = defaultBit;
            int length = buf.readUnsignedByte(-260325362);
            int[] columnTypes = new int[length];

            for (int j = 0; j < columnTypes.length; ++j) {
               columnTypes[j] = buf.readSmart(-1941794203);
            }

            this.types[column] = columnTypes;
            if (hasDefault != 0) {
               if (null == this.defaultValues) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[column] = PackedIds.readValueArray(buf, columnTypes);
            }
         }
      }

   }

   void onLoaded() {
   }

   void decodeV2(Buffer3 buf, int arg) {
      if (arg == 1) {
         int count = buf.readUnsignedByte(311344647);
         if (this.types == null) {
            this.types = new int[count][];
         }

         int tuple;
         for (tuple = buf.readUnsignedByte(1994775963); 255 != tuple; tuple = buf.readUnsignedByte(1400906234)) {
            int column = tuple & 127;
            int defaultBit;
            if (0 != (tuple & 128)) {
               defaultBit = 1;
            } else {
               defaultBit = 0;
            }

            int hasDefault = defaultBit;
            int length = buf.readUnsignedByte(1551050536);
            int[] columnTypes = new int[length];

            for (int j = 0; j < columnTypes.length; ++j) {
               columnTypes[j] = buf.readSmart(-1460859026);
            }

            this.types[column] = columnTypes;
            if (hasDefault != 0) {
               if (null == this.defaultValues) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[column] = PackedIds.readValueArray(buf, columnTypes);
            }
         }
      }

   }

   void decodeV3(Buffer3 buf, int code) {
      if (code == 1) {
         int count = buf.readUnsignedByte(1134328273);
         if (this.types == null) {
            this.types = new int[count][];
         }

         int tuple;
         for (tuple = buf.readUnsignedByte(975547528); 255 != tuple; tuple = buf.readUnsignedByte(152404517)) {
            int column = tuple & 127;
            int defaultBit;
            if (0 != (tuple & 128)) {
               defaultBit = 1;
            } else {
               defaultBit = 0;
            }

            int hasDefault = defaultBit;
            int length = buf.readUnsignedByte(1677575078);
            int[] columnTypes = new int[length];

            for (int j = 0; j < columnTypes.length; ++j) {
               columnTypes[j] = buf.readSmart(-202647208);
            }

            this.types[column] = columnTypes;
            if (hasDefault != 0) {
               if (null == this.defaultValues) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[column] = PackedIds.readValueArray(buf, columnTypes);
            }
         }
      }

   }

   void onRelease() {
   }

   public static void setStoreAlt(Archive store) {
      DbTable.store = store;
   }

   /**
    * Has the same body as load and shares its cache.
    */
   public static DbTable loadCopy(int key) {
      DbTable table = (DbTable) cache.get(key);
      if (null != table) {
         return table;
      } else {
         byte[] data = store.getFile(39, key, -1721014985);
         table = new DbTable();
         if (null != data) {
            table.decodeWithCheck(new Buffer3(data), -612345848);
         }

         table.applyFlags((short) 128);
         cache.put(table, key);
         return table;
      }
   }

   void onUnload() {
   }

   public static void clearCache() {
      cache.clear();
   }

   public static void clearCacheAlt() {
      cache.clear();
   }

   @Override
   public int[][] getTypes() {
      return this.types;
   }

   @Override
   public Object[][] getDefaultValues() {
      return this.defaultValues;
   }
}
