/*
 * Unpacks bit fields from packed ints, and reads row-major tables of typed values from a buffer.
 * The field getters shift and mask a single int using masks held as scaled constants. The readers
 * take a row-count byte, then decode one value per column type for each row.
 */
package unnamed;

public class PackedIds {
   static final int MASK_LOW = (int)(Math.pow(2.0D, 4.0D) - 1.0D) * -1900326519;
   static final int SHIFT_SMALL = 4;
   static final int MASK_HIGH = (int)(Math.pow(2.0D, 8.0D) - 1.0D) * 1566931989;
   static final int SHIFT_LARGE = 8;

   /**
    * The unsigned shift means the result is never negative: for packed = -1 it is 1048575.
    */
   public static int packedHighPart(int packed) {
      return packed >>> 12;
   }

   PackedIds() throws Throwable {
      throw new Error();
   }

   /**
    * Subtracting 1 means an all-zero low field comes back as -1.
    */
   public static int unpackSlot(int packed) {
      return (packed & MASK_LOW * 808481977) - 1;
   }

   /**
    * Reads a count of 0 to 255 rows. The slot for row r and column c is c + types.length * r, so
    * with 3 types and 2 rows, row 1 column 2 lands at index 5. Each value's decoder is chosen per
    * column from types.
    */
   static Object[] readValueArray(Buffer3 buffer, int[] types) {
      int count = buffer.readUnsignedByte(-535538528);
      Object[] values = new Object[types.length * count];

      for(int row = 0; row < count; ++row) {
         for(int column = 0; column < types.length; ++column) {
            values[column + types.length * row] = AbstractKeyframeTrack.resolveTransformType(types[column], (byte)-15).readValue(buffer);
         }
      }

      return values;
   }

   /**
    * The shift binds tighter than &, so packed is shifted right by 4 before the mask is applied.
    */
   public static int unpackSection(int packed) {
      return packed >>> SHIFT_SMALL & MASK_HIGH * -2000391363;
   }

   public static int unpackRegion(int packed) {
      return packed >>> SHIFT_SMALL & MASK_HIGH * -2000391363;
   }

   public static int packedHighPartAlt(int packed) {
      return packed >>> 12;
   }

   public static int unpackGroup(int packed) {
      return (packed & MASK_LOW * 808481977) - 1;
   }

   public static int unpackTile(int packed) {
      return (packed & MASK_LOW * 808481977) - 1;
   }

   public static int unpackLevel(int packed) {
      return (packed & MASK_LOW * 808481977) - 1;
   }

   /**
    * Same layout as readValueArray, but over Buffer2; a count of 0 or an empty types array gives
    * an empty array.
    */
   static Object[] readValueArrayLong(Buffer2 buffer, int[] types) {
      int count = buffer.readUnsignedByte(761158865);
      Object[] values = new Object[types.length * count];

      for(int row = 0; row < count; ++row) {
         for(int column = 0; column < types.length; ++column) {
            values[column + types.length * row] = AbstractKeyframeTrack.resolveTransformType(types[column], (byte)-53).readValue(buffer);
         }
      }

      return values;
   }

   static Object[] readValueArrayShort(Buffer2 buffer, int[] types) {
      int count = buffer.readUnsignedByte(-95116397);
      Object[] values = new Object[types.length * count];

      for(int row = 0; row < count; ++row) {
         for(int column = 0; column < types.length; ++column) {
            values[column + types.length * row] = AbstractKeyframeTrack.resolveTransformType(types[column], (byte)-117).readValue(buffer);
         }
      }

      return values;
   }

   static Object[] readValueArrayWide(Buffer2 buffer, int[] types) {
      int count = buffer.readUnsignedByte(-376883731);
      Object[] values = new Object[types.length * count];

      for(int row = 0; row < count; ++row) {
         for(int column = 0; column < types.length; ++column) {
            values[column + types.length * row] = AbstractKeyframeTrack.resolveTransformType(types[column], (byte)-24).readValue(buffer);
         }
      }

      return values;
   }
}
