package unnamed;

import net.runelite.rs.api.RSIntHashTable;

/**
 * Maps each int key to its index in the constructor's array, using open addressing. Each bucket
 * takes two ints: the key at the even slot and the value at the odd slot after it.
 */
public class IntHashTable implements RSIntHashTable {
   //Fields
   int[] slots;
   static final int RESERVED_VALUE = 3;

   public IntHashTable(int[] keys) {
      // Capacity becomes the smallest power of two above 1.5 times the key count. For example, 4
      // keys give 8 buckets and 0 keys give 1. Staying under two-thirds full keeps an empty
      // bucket, so probe loops always end.
      int capacity = 1;

      //Build table capcacity
      for(int i = keys.length; capacity <= i + (i >> 1); capacity <<= 1) {
         //Double until the table holds one and a half times the keys
      }

      this.slots = new int[capacity + capacity]; //(Stride of 2)

      int j;
      for(j = 0; j < capacity + capacity; ++j) { //Set the initial table.
         this.slots[j] = -1;
      }

      for(j = 0; j < keys.length; ++j) {
         //Insert each key
         int slot = keys[j] & capacity - 1;
         //Linear probing
         while(-1 != this.slots[slot + slot + 1]) { //Check the occupancy of each stride
            // This parses as (slot + 1) & (capacity - 1).
            slot = 1 + slot & capacity - 1; //Wrap around the table
         }

         this.slots[slot + slot] = keys[j];
         // Values are indices of 0 or more, so -1 stays free as the empty marker. With duplicate
         // keys, a lookup returns the earliest index.
         this.slots[1 + (slot + slot)] = j; //store the key's index as its value
      }

   }

   public int getValue(int key) {
      // slots.length is twice the capacity, so this is capacity - 1. The mask also brings negative
      // keys into range.
      int slot = (this.slots.length >> 1) - 1;
      int jmp_slot = key & slot;

      while(true) {
         int value = this.slots[1 + (jmp_slot + jmp_slot)];
         if(-1 == value) { //an empty slot means the key is absent
            return -1;
         }

         if(this.slots[jmp_slot + jmp_slot] == key) {
            return value;
         }

         jmp_slot = 1 + jmp_slot & slot;
      }
   }

   public int getValueChecked(int key, byte check) {
      try {
         int mask = (this.slots.length >> 1) - 1;
         int slot = key & mask;

         while(true) {
            int value = this.slots[1 + (slot + slot)];
            if(-1 == value) {
               // On a miss, a check of 96 or less throws instead of returning -1.
               if(check <= 96) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(this.slots[slot + slot] == key) {
               return value;
            }

            slot = 1 + slot & mask;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vl.aq(" + ')');
      }
   }

   public int find(int key) {
      int mask = (this.slots.length >> 1) - 1;
      int slot = key & mask;

      while(true) {
         int value = this.slots[1 + (slot + slot)];
         if(-1 == value) {
            return -1;
         }

         if(this.slots[slot + slot] == key) {
            return value;
         }

         slot = 1 + slot & mask;
      }
   }
}
