/*
 * Keeps two 5000-entry int arrays of varp values and a table of low-bit masks. It reads varbits
 * out of varpBits by looking up each varbit's definition, and getVarpBit is that core path. Each
 * clear method zeroes both arrays together.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSVarps;

public class VarpManager
implements RSVarps {
   static Bitmap sceneVars;
   /**
    * Entry n holds the low n + 1 bits set (1, 3, 7 and so on); entry 31 is all ones after the
    * doubling wraps.
    */
   static int[] powersOfTwo;
   public static int[] varpValues;
   static final int VARP_BITS = 8192;
   public static int[] varpBits;

   public static void clearVarps() {
      /***
       * Reset all varps to 0
       */
      Arrays.fill(varpValues, 0);
      Arrays.fill(varpBits, 0);
   }

   public static void clearVarpsAlt() {
      Arrays.fill(varpValues, 0);
      Arrays.fill(varpBits, 0);
   }

   public static int getVarpBit(int varbitId) {
      ConfigDefinition definition;
      // A missing definition is loaded from entry 14 of ConfigDefinition.archive. It is cached
      // even when no data came back, so later lookups of the same id can hit the cache.
      ConfigDefinition cached = (ConfigDefinition) ConfigDefinition.cache.get(varbitId);
      if (cached != null) {
         definition = cached;
      } else {
         byte[] data = ConfigDefinition.archive.getFile(14, varbitId, -1721014985);
         cached = new ConfigDefinition();
         if (data != null) {
            cached.decode(new Buffer3(data), (byte) 34);
         }

         ConfigDefinition.cache.put(cached, varbitId);
         definition = cached;
      }

      // Each field is read through its own multiplier. Bits low to high are inclusive, so the mask
      // index is high - low. With low 4 and high 6 the mask is 7, and a varp of 80 gives 80 >> 4 =
      // 5, then 5 & 7 = 5.
      int varpIndex = definition.varpIndex * -781395907;
      int lowBit = definition.lowBit * -738763001;
      int highBit = definition.highBit * -969479853;
      int mask = powersOfTwo[highBit - lowBit];
      int bitValue = varpBits[varpIndex] >> lowBit & mask;
      return bitValue;
   }

   /**
    * True when the varbit (a setting, such as the one a linked page is tied to) holds a value
    * other than 0; a negative id means no setting and gives false.
    */
   public static boolean isVarbitSet(int varbitId, int guard) {
      return varbitId >= 0 && getVarpBit(varbitId) != 0;
   }

   public static void clearVarpsBackup() {
      Arrays.fill(varpValues, 0);
      Arrays.fill(varpBits, 0);
   }

   VarpManager() throws Throwable {
      throw new Error();
   }

   public static void clearVarpsLast() {
      Arrays.fill(varpValues, 0);
      Arrays.fill(varpBits, 0);
   }

   public static void clearVarpsFinal() {
      Arrays.fill(varpValues, 0);
      Arrays.fill(varpBits, 0);
   }

   static {
      int value = 2;
      powersOfTwo = new int[32];
      for (int bit = 0; bit < 32; ++bit) {
         VarpManager.powersOfTwo[bit] = value - 1;
         value += value;
      }
      varpValues = new int[5000];
      varpBits = new int[5000];
   }
}
