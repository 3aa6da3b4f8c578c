/*
 * A BaseRecord holding one int for an owning EffectGroup: every read override reads an int into
 * value, and every write override passes value, scaled, to ScriptWriter.writeInt. Two static
 * helpers test bit 16 of a long and set the viewport origin on PackedFlagStack.
 */
package unnamed;

public class ValueComponent extends BaseRecord {
   int value;
   static int tex256Count;
   static final int TYPE_PRIMARY = 9;
   static final int TYPE_SECONDARY = 11;
   final EffectGroup owner;
   static final int TYPE_BASE = 8;
   public static final int RECORD_SIZE = 4;

   /**
    * value keeps this starting constant until one of the readers replaces it.
    */
   ValueComponent(EffectGroup owner) {
      this.value = 1079305913;
      this.owner = owner;
   }

   @Override
   void readFrom(Buffer3 buffer) {
      this.value = buffer.readInt(-1390530248) * -1079305913;
   }

   @Override
   void readTrailer(Buffer3 buffer) {
      this.value = buffer.readInt(-1272663705) * -1079305913;
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.writeInt(this.value * -2006007689, 166755877);
   }

   /**
    * Tests bit 16 only: 0x10000 gives true, while 0x8000 and 0x20000 give false.
    */
   public static boolean isFlagSet(long flags) {
      try {
         return (int)(flags >>> 16 & 1L) == 1;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gm.az(" + ')');
      }
   }

   @Override
   void readBody(Buffer3 buffer) {
      this.value = buffer.readInt(941375172) * -1079305913;
   }

   @Override
   void readRecord(Buffer3 buffer, int check) {
      try {
         this.value = buffer.readInt(-1399102962) * -1079305913;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gm.aq(" + ')');
      }
   }

   @Override
   void writeHeader(ScriptWriter writer) {
      writer.writeInt(this.value * -2006007689, 166755877);
   }

   @Override
   void writeOut(ScriptWriter writer) {
      writer.writeInt(this.value * -2006007689, 166755877);
   }

   @Override
   void readHeader(Buffer3 buffer) {
      this.value = buffer.readInt(-1850529541) * -1079305913;
   }

   /**
    * Besides storing both origins scaled, resets PackedFlagStack: ready becomes true, stackPointer
    * returns to 0 and initialized becomes false. ItemDefinition.getViewportWidth reads the stored
    * originX back.
    */
   public static final void setViewport(int originX, int originY, short check) {
      try {
         PackedFlagStack.originX = 2031293711 * originX;
         PackedFlagStack.originY = 1203275841 * originY;
         PackedFlagStack.ready = true;
         PackedFlagStack.stackPointer = 0;
         PackedFlagStack.initialized = false;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gm.ak(" + ')');
      }
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int check) {
      try {
         writer.writeInt(this.value * -2006007689, 166755877);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gm.aw(" + ')');
      }
   }
}
