/*
 * Defines four fixed SectionType constants. Each pairs an id, kept only in scaled form in
 * ordinalValue, with a byte flag that all four int accessors return. The static initializer builds
 * the four instances, and the array factories return them in one fixed order: THREE, ONE, TWO,
 * ZERO. The file also has a recursive quicksort that reorders WorldMapId.entries in place, ranking
 * entries with MessageCache.compareMessageKeys.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSectionType;

public class SectionType implements IntValued, RSWorldMapSectionType {
   static final SectionType TYPE_ZERO;
   static final int DEFAULT_ID = 0;
   static final SectionType TYPE_ONE;
   final int ordinalValue;
   /**
    * The value returned by intValue, getIntValue, value and asInt. TYPE_ZERO carries 1, TYPE_ONE
    * 0, TYPE_TWO 3 and TYPE_THREE 2, so it does not match the id.
    */
   final byte flags;
   static int counter;
   static Cache pool;
   static ArchiveLoader sprites;
   public static final int SECTION_SIZE = 64;
   static final SectionType TYPE_THREE;
   static ArchiveLoader fallbackSprites;
   static final SectionType TYPE_TWO;


   @Override
   public int intValue() {
      return this.flags;
   }

   static SectionType[] getAllTypes(int ignored) {
      try {
         // Builds a new array on every call, so callers can reorder it without affecting later
         // calls.
         return new SectionType[]{TYPE_THREE, TYPE_ONE, TYPE_TWO, TYPE_ZERO};
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jf.ar(" + ')');
      }
   }

   @Override
   public int getIntValue(int ignored) {
      try {
         return this.flags;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jf.aq(" + ')');
      }
   }

   static SectionType[] valuesCopy() {
      return new SectionType[]{TYPE_THREE, TYPE_ONE, TYPE_TWO, TYPE_ZERO};
   }

   @Override
   public int value() {
      return this.flags;
   }

   @Override
   public int asInt() {
      return this.flags;
   }

   static SectionType[] allTypes() {
      return new SectionType[]{TYPE_THREE, TYPE_ONE, TYPE_TWO, TYPE_ZERO};
   }

   static SectionType[] listTypes() {
      return new SectionType[]{TYPE_THREE, TYPE_ONE, TYPE_TWO, TYPE_ZERO};
   }

   SectionType(int id, byte flags) {
      // The id is multiplied in int arithmetic, so the product may wrap. The raw id is not stored
      // anywhere.
      this.ordinalValue = 1095150707 * id;
      this.flags = flags;
   }

   static {
      TYPE_ZERO = new SectionType(0, (byte)1);
      TYPE_TWO = new SectionType(2, (byte)3);
      TYPE_THREE = new SectionType(3, (byte)2);
      TYPE_ONE = new SectionType(1, (byte)0);
   }

   /**
    * Sorts the inclusive range low..high of WorldMapId.entries in place. A guard of 2 makes the
    * call return at once, but the recursive calls pass -36 and 36, so they never stop on that
    * check.
    */
   static void quickSort(int low, int high, int primary, boolean primaryFlag, int secondary, boolean secondaryFlag, byte guard) {
      try {
         if(low < high) {
            if(guard == 2) {
               return;
            }

            int mid = (high + low) / 2;
            int store = low;
            // The middle element becomes the pivot and is parked at high, so the loop can scan
            // low..high-1. For example, low=0 and high=4 pick index 2.
            MessageKey pivot = WorldMapId.entries[mid];
            WorldMapId.entries[mid] = WorldMapId.entries[high];
            WorldMapId.entries[high] = pivot;

            for(int i = low; i < high; ++i) {
               if(guard == 2) {
                  return;
               }

               // Entries that compare at or below the pivot are swapped to the front. store ends
               // as the first index holding an entry greater than the pivot.
               if(MessageCache.compareMessageKeys(WorldMapId.entries[i], pivot, primary, primaryFlag, secondary, secondaryFlag, (byte)1) <= 0) {
                  if(guard == 2) {
                     return;
                  }

                  MessageKey swap = WorldMapId.entries[i];
                  WorldMapId.entries[i] = WorldMapId.entries[store];
                  WorldMapId.entries[store++] = swap;
               }
            }

            // The pivot moves into slot store, which is its final place. Both recursive calls
            // exclude it, and ranges with low >= high end the recursion.
            WorldMapId.entries[high] = WorldMapId.entries[store];
            WorldMapId.entries[store] = pivot;
            quickSort(low, store - 1, primary, primaryFlag, secondary, secondaryFlag, (byte)-36);
            quickSort(1 + store, high, primary, primaryFlag, secondary, secondaryFlag, (byte)36);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "jf.ar(" + ')');
      }
   }
}
