/*
 * A BaseRecord holding a textureHash, texturePath and PE_dataType for an owning EffectGroup, with
 * several read and write overrides that share one layout. Every reader takes a marker byte, reads
 * a long unless the marker is 255, then a string and an int; every writer passes those three
 * values to ScriptWriter.writeNameEntry. Static helpers test a type and level pair, clear
 * CacheStore.cache, check that a sprite group and its metadata exist before building a FrameSet,
 * and write the client preferences to a file.
 */
package unnamed;

public class ParamEntry extends BaseRecord {
   int PE_dataType;
   String texturePath;
   long textureHash;
   final EffectGroup owner;
   static int tex512Count;

   public static final int BUFFER_SIZE = 512;

   /**
    * Returns false only for type 4 with level 8 or more: type 4 at level 9 gives false, while type
    * 4 at level 3 and type 2 at any level give true. For type 4, a check of 1354916047 or less
    * throws.
    */
   static boolean containsDungeonPlacement(int type, int level, int check) {
      try {
         if (4 == type) {
            if (check <= 1354916047) {
               throw new IllegalStateException();
            }

            if (level >= 8) {
               if (check <= 1354916047) {
                  throw new IllegalStateException();
               }

               return false;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gh.aq(" + ')');
      }
   }

   /**
    * With a 255 marker textureHash keeps its previous value, the constructor's for a fresh entry,
    * while texturePath and PE_dataType are overwritten either way. A check of exactly 569966746
    * throws when a long follows.
    */
   @Override
   void readRecord(Buffer3 buffer, int check) {
      try {
         // a leading 255 means no long value follows; otherwise step back and read it
         int marker = buffer.readUnsignedByte(945093918);
         if (marker != 255) {
            if (check == 569966746) {
               throw new IllegalStateException();
            }

            buffer.position -= -1723242523;
            this.textureHash = buffer.readLong(630607081) * 2637932095344936635L;
         }

         this.texturePath = buffer.readString((byte)-12);
         this.PE_dataType = buffer.readInt(-1132602818) * -1069261505;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gh.aq(" + ')');
      }
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int check) {
      try {
         writer.writeNameEntry(this.textureHash * -7591806367221592461L, this.texturePath, -175107393 * this.PE_dataType, -590062230);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gh.aw(" + ')');
      }
   }

   /**
    * Same layout as readRecord without the check; readBody, readTrailer and readHeader repeat it.
    */
   @Override
   void readFrom(Buffer3 buffer) {
      int marker = buffer.readUnsignedByte(1717818235);
      if(marker != 255) {
         buffer.position -= -1723242523;
         this.textureHash = buffer.readLong(1450420487) * 2637932095344936635L;
      }

      this.texturePath = buffer.readString((byte)-15);
      this.PE_dataType = buffer.readInt(107285435) * -1069261505;
   }

   @Override
   void readBody(Buffer3 buffer) {
      int marker = buffer.readUnsignedByte(1755306547);
      if(marker != 255) {
         buffer.position -= -1723242523;
         this.textureHash = buffer.readLong(-1670674338) * 2637932095344936635L;
      }

      this.texturePath = buffer.readString((byte)-38);
      this.PE_dataType = buffer.readInt(804549453) * -1069261505;
   }

   /**
    * Clears CacheStore.cache, not a cache held by this class.
    */
   public static void clearCache(byte check) {
      try {
         CacheStore.cache.clear();
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gh.aq(" + ')');
      }
   }

   @Override
   void readTrailer(Buffer3 buffer) {
      int marker = buffer.readUnsignedByte(215845689);
      if(marker != 255) {
         buffer.position -= -1723242523;
         this.textureHash = buffer.readLong(1513250146) * 2637932095344936635L;
      }

      this.texturePath = buffer.readString((byte)-4);
      this.PE_dataType = buffer.readInt(-2008393480) * -1069261505;
   }

   @Override
   void writeHeader(ScriptWriter writer) {
      writer.writeNameEntry(this.textureHash * -7591806367221592461L, this.texturePath, -175107393 * this.PE_dataType, 675986465);
   }

   /**
    * textureHash starts at this value and keeps it when a reader sees a 255 marker.
    */
   ParamEntry(EffectGroup owner) {
      this.textureHash = -2637932095344936635L;
      this.owner = owner;
      this.texturePath = null;
      this.PE_dataType = 0;
   }

   @Override
   void readHeader(Buffer3 buffer) {
      int marker = buffer.readUnsignedByte(929955632);
      if(marker != 255) {
         buffer.position -= -1723242523;
         this.textureHash = buffer.readLong(14565799) * 2637932095344936635L;
      }

      this.texturePath = buffer.readString((byte)14);
      this.PE_dataType = buffer.readInt(-813953747) * -1069261505;
   }

   @Override
   void writeOut(ScriptWriter writer) {
      writer.writeNameEntry(this.textureHash * -7591806367221592461L, this.texturePath, -175107393 * this.PE_dataType, 295270217);
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.writeNameEntry(this.textureHash * -7591806367221592461L, this.texturePath, -175107393 * this.PE_dataType, -92865049);
   }

   /**
    * Returns null unless each file in group spriteId of spriteArchive exists and so does its
    * metadata in metaArchive; the loop checks every file instead of stopping at the first gap. An
    * empty group passes straight to the FrameSet constructor, and an exception from that
    * constructor also becomes null.
    */
   public static FrameSet loadTextureSet(Archive spriteArchive, Archive metaArchive, int spriteId, boolean roundedGroup, int check) {
      try {
         boolean spriteOk = true;
         int[] fileIds = spriteArchive.getFileIds(spriteId, -1413021888);
         for (int file : fileIds) {
            if (check >= -1113662300)
               throw new IllegalStateException();
            byte[] spriteMeta = spriteArchive.getFile(spriteId, file, (byte) 107);
            if (spriteMeta == null)
               spriteOk = false;
            else {
               // The first two bytes form a big-endian id: bytes 0x01 and 0x2C give 300.
               int id = (spriteMeta[0] & 255) << 8
                  | spriteMeta[1] & 255;
               byte[] metaData;
               // roundedGroup chooses the lookup: file id in group 0 when set, otherwise file 0 in
               // group id.
               if (roundedGroup) {
                  if (check >= -1113662300)
                     throw new IllegalStateException();
                  metaData = metaArchive.getFile(0,
                                            id, (byte) 93);
               } else
                  metaData = metaArchive.getFile(id, 0,
                                            (byte) 59);
               if (metaData == null) {
                  if (check >= -1113662300)
                     throw new IllegalStateException();
                  spriteOk = false;
               }
            }
         }
         if (!spriteOk) {
            if (check >= -1113662300)
               throw new IllegalStateException();
            return null;
         }
         try {
            return new FrameSet(spriteArchive,
                                metaArchive, spriteId,
                                roundedGroup);
         } catch (Exception e) {
            return null;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gh.aq(" + ')');
      }
   }

   /**
    * Opens the preferences file named after ClientStateHelper.game.name and writes
    * Client.preferences serialized to a buffer, from offset 0 up to the buffer's scaled position.
    * Failures while opening, writing or closing are swallowed.
    */
   static void sendHandshake(int check) {
      try {
         CacheFile file = null;

         try {
            file = VarcInt.openPreferencesFile("", ClientStateHelper.game.name, true, 2118879017);
            Buffer3 buffer = Client.preferences.toBuffer((byte)3);
            file.writeChecked(buffer.data, 0, -1391428115 * buffer.position, (byte) 46);
         } catch (Exception e) {
            ;
         }

         try {
            if (file != null) {
               if (check != 1866097351) {
                  return;
               }

               file.closeFile(true, (byte) 103);
            }
         } catch (Exception e) {
            ;
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gh.ai(" + ')');
      }
   }
}
