/*
 * Linked-list node carrying one mutable int, set by the constructor or setValue and read through
 * getValue.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode2 extends LinkedNode implements RSIntegerNode {
   public int value;

   public IntegerNode2(int value) {
      this.value = value;
   }

   public void setValue(int value) {
      this.value = value;
   }

   @Override
   public int getValue() {
      return this.value;
   }
}
