/*
 * ToggleOption is a BaseRecord holding an on/off flag and four signed bytes: opacity, red, green
 * and blue. All five read overrides take them from a Buffer3 in that order, and all four write
 * overrides copy the same five fields into a ScriptWriter. readRecord and writeWithIndex also
 * rewrap runtime exceptions. pushLong is a separate static helper that stores a long on
 * PackedFlagStack.
 */
package unnamed;

public class ToggleOption extends BaseRecord {
   public static final int TYPE_TOGGLE = 2;
   boolean enabled;
   byte colorRed;
   byte opacity;
   byte colorBlue;
   /**
    * Set once by the constructor; no method in this class reads it.
    */
   final EffectGroup group;
   byte colorGreen;

   @Override
   void readFrom(Buffer3 buffer) {
      // Only a byte of exactly 1 sets the flag; 0, 2 or 255 all read as false.
      this.enabled = buffer.readUnsignedByte(503042008) == 1;
      // These are signed bytes, so a stored 200 reads back as -56; code that wants 0-255 needs &
      // 255.
      this.opacity = buffer.readByte(623394908);
      this.colorRed = buffer.readByte(-1806345112);
      this.colorGreen = buffer.readByte(-561093033);
      this.colorBlue = buffer.readByte(1634290788);
   }

   @Override
   void readHeader(Buffer3 buffer) {
      this.enabled = buffer.readUnsignedByte(1986784983) == 1;
      this.opacity = buffer.readByte(808247599);
      this.colorRed = buffer.readByte(1468469288);
      this.colorGreen = buffer.readByte(-1827481043);
      this.colorBlue = buffer.readByte(-1845092820);
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int guard) {
      try {
         writer.enabled = this.enabled;
         writer.opacity = this.opacity;
         writer.colorRed = this.colorRed;
         writer.colorGreen = this.colorGreen;
         writer.colorBlue = this.colorBlue;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fo.aw(" + ')');
      }
   }

   @Override
   void readTrailer(Buffer3 buffer) {
      this.enabled = buffer.readUnsignedByte(872369509) == 1;
      this.opacity = buffer.readByte(-921732688);
      this.colorRed = buffer.readByte(-442262981);
      this.colorGreen = buffer.readByte(1301384324);
      this.colorBlue = buffer.readByte(-1390448732);
   }

   ToggleOption(EffectGroup group) {
      this.group = group;
   }

   @Override
   void readRecord(Buffer3 buffer, int guard) {
      try {
         boolean flag;
         // Same test as readFrom written as a branch. A guard of 569966746 throws
         // IllegalStateException when the byte is 1.
         if(buffer.readUnsignedByte(1894541643) == 1) {
            if(guard == 569966746) {
               throw new IllegalStateException();
            }

            flag = true;
         } else {
            flag = false;
         }

         this.enabled = flag;
         this.opacity = buffer.readByte(-515178508);
         this.colorRed = buffer.readByte(1030053917);
         this.colorGreen = buffer.readByte(380510324);
         this.colorBlue = buffer.readByte(-1439069017);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fo.aq(" + ')');
      }
   }

   @Override
   void readBody(Buffer3 buffer) {
      this.enabled = buffer.readUnsignedByte(878966408) == 1;
      this.opacity = buffer.readByte(-1444682481);
      this.colorRed = buffer.readByte(-654645664);
      this.colorGreen = buffer.readByte(-1360134660);
      this.colorBlue = buffer.readByte(374253622);
   }

   @Override
   void writeHeader(ScriptWriter writer) {
      // The writers copy the bytes unchanged, so a read followed by any write carries every value
      // across exactly.
      writer.enabled = this.enabled;
      writer.opacity = this.opacity;
      writer.colorRed = this.colorRed;
      writer.colorGreen = this.colorGreen;
      writer.colorBlue = this.colorBlue;
   }

   @Override
   void writeOut(ScriptWriter writer) {
      writer.enabled = this.enabled;
      writer.opacity = this.opacity;
      writer.colorRed = this.colorRed;
      writer.colorGreen = this.colorGreen;
      writer.colorBlue = this.colorBlue;
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.enabled = this.enabled;
      writer.opacity = this.opacity;
      writer.colorRed = this.colorRed;
      writer.colorGreen = this.colorGreen;
      writer.colorBlue = this.colorBlue;
   }

   static final void pushLong(long value) {
      try {
         // The pointer is advanced before the store, and one is subtracted to address the slot
         // just claimed. An index past the array end throws ArrayIndexOutOfBoundsException, which
         // is rewrapped, but the pointer has already moved.
         PackedFlagStack.packedValues[(PackedFlagStack.stackPointer += 542914943) * -782662017 - 1] = value;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fo.ah(" + ')');
      }
   }
}
