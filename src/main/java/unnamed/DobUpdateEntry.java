/*
 * Holds one int value for an update entry: the read methods take it from a Buffer3 and skip the
 * trailing fields, and the write methods pass it to CalendarState.writeValue. dobValue is stored
 * multiplied by 818133399, and every write reads it through -610642393, so the two constants must
 * change together.
 */
package unnamed;

public class DobUpdateEntry extends StateUpdate {
   @Override
   void applyFrom(Buffer3 buffer) {
      // Only the int is kept. The byte after it and the optional long are read just to move the
      // buffer past them, and a 255 byte means no long follows.
      this.dobValue = buffer.readInt(-654631869) * 818133399;
      buffer.readUnsignedByte(-251163640);
      if(buffer.readUnsignedByte(-193722450) != 255) {
         buffer.position -= -1723242523;
         buffer.readLong(-2003461038);
      }
   }

   @Override
   void applyChecked(CalendarState codec, int guard) {
      try {
         codec.writeValue(-610642393 * this.dobValue, -1652550545);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fz.aw(" + ')');
      }
   }

   @Override
   void writeTrailer(CalendarState codec) {
      codec.writeValue(-610642393 * this.dobValue, -1542439865);
   }

   @Override
   void writeHeader(CalendarState codec) {
      codec.writeValue(-610642393 * this.dobValue, -627680417);
   }

   @Override
   void writeData(CalendarState codec) {
      codec.writeValue(-610642393 * this.dobValue, 1063880096);
   }

   DobUpdateEntry(EntityUpdater owner) {
      super();
      this.dobValue = -818133399;
      this.owner = owner;
   }

   @Override
   void readChecked(Buffer3 buffer, int guard) {
      try {
         this.dobValue = buffer.readInt(-777449730) * 818133399;
         buffer.readUnsignedByte(2053023099);
         if(buffer.readUnsignedByte(1843676139) != 255) {
            // With any guard but 1174207862, an entry that carries a long throws here. Entries
            // without one are read whatever the guard is.
            if(guard != 1174207862) {
               throw new IllegalStateException();
            }

            buffer.position -= -1723242523;
            buffer.readLong(-1732985876);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fz.aq(" + ')');
      }
   }

   int dobValue;
   final EntityUpdater owner;
   public static final String updatingDobMsg = "Updating date of birth...";
   public static final int updateType = 16;
   static final int entryCode = 171;
}
