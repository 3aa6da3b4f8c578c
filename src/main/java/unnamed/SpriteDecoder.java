/*
 * Provides 32 flag constants, one for each bit of an int from 1 up to Integer.MIN_VALUE, and a
 * loader that builds a BitmapFont from shared static arrays. Each constant keeps its bit in one
 * scaled field, and all four interface getters return the same product of it. The loader takes its
 * frame data from fields of MapRegion, IconComparator and SocketStream and then clears them, so
 * those fields must be filled again before the next load.
 */
package unnamed;

public class SpriteDecoder implements AttackOptionBase {
   public static final SpriteDecoder BIT_0 = new SpriteDecoder(1);
   public static final SpriteDecoder BIT_1;
   public static final SpriteDecoder BIT_2;
   public static final SpriteDecoder BIT_3;
   static final SpriteDecoder BIT_4;
   static final SpriteDecoder BIT_5;
   static final SpriteDecoder BIT_6;
   static final SpriteDecoder BIT_7;
   public static final SpriteDecoder BIT_8;
   static final SpriteDecoder BIT_9;
   public static final SpriteDecoder BIT_10;
   static final SpriteDecoder BIT_11;
   static final SpriteDecoder BIT_12;
   static final SpriteDecoder BIT_13;
   static final SpriteDecoder BIT_14;
   static final SpriteDecoder BIT_15;
   public static final SpriteDecoder BIT_16;
   static final SpriteDecoder BIT_17;
   static final SpriteDecoder BIT_18;
   static final SpriteDecoder BIT_19;
   static final SpriteDecoder BIT_20;
   static final SpriteDecoder BIT_21;
   static final SpriteDecoder BIT_22;
   static final SpriteDecoder BIT_23;
   static final SpriteDecoder BIT_24;
   public static final SpriteDecoder BIT_25;
   static final SpriteDecoder BIT_26;
   public static final SpriteDecoder BIT_27;
   static final SpriteDecoder BIT_28;
   public static final SpriteDecoder BIT_29;
   public static final SpriteDecoder BIT_30;
   static final SpriteDecoder BIT_31;
   // Stored scaled by a constant; the getters multiply by its modular inverse.
   final int value;

   static {
      // Each constant's bit is 2 to the power of its number; for example, BIT_9 holds 512.
      BIT_1 = new SpriteDecoder(2);
      BIT_2 = new SpriteDecoder(4);
      BIT_3 = new SpriteDecoder(8);
      BIT_4 = new SpriteDecoder(16);
      BIT_5 = new SpriteDecoder(32);
      BIT_6 = new SpriteDecoder(64, true);
      BIT_7 = new SpriteDecoder(128);
      BIT_8 = new SpriteDecoder(256, true);
      BIT_9 = new SpriteDecoder(512);
      BIT_10 = new SpriteDecoder(1024);
      BIT_11 = new SpriteDecoder(2048);
      BIT_12 = new SpriteDecoder(4096);
      BIT_13 = new SpriteDecoder(8192);
      BIT_14 = new SpriteDecoder(16384);
      BIT_15 = new SpriteDecoder(32768);
      BIT_16 = new SpriteDecoder(65536);
      BIT_17 = new SpriteDecoder(131072);
      BIT_18 = new SpriteDecoder(262144);
      BIT_19 = new SpriteDecoder(524288);
      BIT_20 = new SpriteDecoder(1048576);
      BIT_21 = new SpriteDecoder(2097152);
      BIT_22 = new SpriteDecoder(4194304);
      BIT_23 = new SpriteDecoder(8388608);
      BIT_24 = new SpriteDecoder(16777216);
      BIT_25 = new SpriteDecoder(33554432);
      BIT_26 = new SpriteDecoder(67108864, true);
      BIT_27 = new SpriteDecoder(134217728);
      BIT_28 = new SpriteDecoder(268435456);
      BIT_29 = new SpriteDecoder(536870912, true);
      BIT_30 = new SpriteDecoder(1073741824, true);
      // Integer.MIN_VALUE is bit 31, the int sign bit, so this flag's bit is negative as an int.
      BIT_31 = new SpriteDecoder(Integer.MIN_VALUE);
   }

   @Override
   public int getId() {
      return this.value * -1487374277;
   }

   @Override
   public int getIdFor(int ignored) {
      try {
         return this.value * -1487374277;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "uu.aq(" + ')');
      }
   }

   @Override
   public int getMask() {
      return this.value * -1487374277;
   }

   SpriteDecoder(int bit) {
      this(bit, false);
   }

   /**
    * Both constructors store the bit multiplied by 1452515571.
    */
   SpriteDecoder(int bit, boolean flag) {
      this.value = flag ? bit * 1452515571 : bit * 1452515571;
   }

   @Override
   public int getHash() {
      return -1487374277 * this.value;
   }

   /**
    * When data is null, returns null if guard is above -2105880485 and throws
    * IllegalStateException if it is at or below that value. For non-null data, returns a new
    * BitmapFont.
    */
   public static BitmapFont readBuffer(byte[] data, int guard) {
      try {
         if (data == null) {
            if (guard <= -2105880485) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // The six static arrays are passed in as they stand, so a second call with no refill
            // in between passes nulls in their place.
            BitmapFont sprite = new BitmapFont(data, MapRegion.frameOffsetsX, MapRegion.frameOffsetsY, IconComparator.sortKeys, MapRegion.frameHeights, SocketStream.scratchInts, MapRegion.framePixels);
            // Clearing happens only after construction succeeds. If the constructor throws, the
            // arrays stay set and the exception leaves wrapped with the tag uu.au().
            MapRegion.frameOffsetsX = null;
            MapRegion.frameOffsetsY = null;
            IconComparator.sortKeys = null;
            MapRegion.frameHeights = null;
            SocketStream.scratchInts = null;
            MapRegion.framePixels = (byte[][])null;
            return sprite;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "uu.au(" + ')');
      }
   }
}
