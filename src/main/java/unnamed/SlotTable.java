/*
 * Keeps eight parallel slots, each an int and a short. The constructor copies the entries of a
 * ByteStream into the leading slots and marks the rest with -1. The setters write both arrays at
 * the same index, and the getters return the arrays themselves.
 */
package unnamed;

public class SlotTable {
   short[] shorts;
   int[] ints = new int[8];
   static final int MASK = 15;

   public short[] getShorts() {
      return this.shorts;
   }

   public short[] getShortArray() {
      return this.shorts;
   }

   public short[] getShortsAt(int arg) {
      try {
         return this.shorts;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ub.aw(" + ')');
      }
   }

   /**
    * index must be a valid position in both current arrays, which is 0 to 7 after construction.
    * The int write happens first, so a short array that is too small can leave the int already
    * changed.
    */
   public void setEntry(int index, int value, short s, int unused) {
      try {
         this.ints[index] = value;
         this.shorts[index] = s;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ub.al(" + ')');
      }
   }

   /**
    * Adopts the passed arrays as they are, with no length check. Later writes and reads use the
    * new lengths.
    */
   public void setArrays(int[] indices, short[] shorts, int unused) {
      try {
         this.ints = indices;
         this.shorts = shorts;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ub.ai(" + ')');
      }
   }

   public int[] getInts() {
      return this.ints;
   }

   public int[] getIntArray() {
      return this.ints;
   }

   public void replaceArrays(int[] newInts, short[] newShorts) {
      this.ints = newInts;
      this.shorts = newShorts;
   }

   /**
    * Copies as many entries as getEntryIds returns. More than eight, or a values array shorter
    * than the id array, makes arraycopy throw. For example, three entries fill slots 0 to 2, and
    * the loop sets slots 3 to 7 to -1.
    */
   public SlotTable(ByteStream stream) {
      this.shorts = new short[8];
      int end = 0;
      if(stream.hasEntries(-1591783850)) {
         end = stream.getEntryIds(-692020245).length;
         System.arraycopy(stream.getEntryIds(-1714932571), 0, this.ints, 0, end);
         System.arraycopy(stream.getEntryValues(-2092456263), 0, this.shorts, 0, end);
      }

      // unused slots are marked with -1
      for(int i = end; i < 8; ++i) {
         this.ints[i] = -1;
         this.shorts[i] = -1;
      }
   }

   public void setEntryUnchecked(int index, int value, short s) {
      this.ints[index] = value;
      this.shorts[index] = s;
   }

   public int[] getIntsAt(int arg) {
      try {
         return this.ints;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ub.aq(" + ')');
      }
   }

   /**
    * Copies client.currentValue, times 1181467819, into client.syncedValue, then sets
    * ColorUtil.loaded.
    */
   static final void resetClientFlags(int unused) {
      try {
         client.syncedValue = 1181467819 * client.currentValue;
         ColorUtil.loaded = true;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ub.ng(" + ')');
      }
   }
}
