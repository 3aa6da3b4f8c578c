/*
 * Defines three fill-mode constants, each holding an id and a code that are stored multiplied by
 * constants. Every getter returns the code read back through the same multiplier, and getOrdinal
 * goes through getIdFor.
 */
package unnamed;

import net.runelite.rs.api.RSFillMode;

public class FillMode implements AttackOptionBase, RSFillMode {
   public static final FillMode NONE = new FillMode(0, 0);
   static final FillMode SOLID;
   static final FillMode OUTLINE;
   public final int id;
   final int code;

   static {
      SOLID = new FillMode(1, 1);
      OUTLINE = new FillMode(2, 2);
   }

   /**
    * The order is NONE, OUTLINE, SOLID, which is not the order of their codes 0, 2, 1, so callers
    * must not index this array by code.
    */
   public static FillMode[] values() {
      return new FillMode[]{NONE, OUTLINE, SOLID};
   }

   @Override
   public int getIdFor(int ignored) {
      try {
         return this.code * 1973894159;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "uy.aq(" + ')');
      }
   }

   FillMode(int id, int code) {
      this.id = id * 296474083;
      this.code = code * -1164168465;
   }

   @Override
   public int getId() {
      return this.code * 1973894159;
   }

   @Override
   public int getMask() {
      return this.code * 1973894159;
   }

   public static FillMode[] copyValues() {
      return new FillMode[]{NONE, OUTLINE, SOLID};
   }

   public static FillMode[] cloneValues() {
      return new FillMode[]{NONE, OUTLINE, SOLID};
   }

   @Override
   public int getHash() {
      return this.code * 1973894159;
   }

   @Override
   public int getOrdinal() {
      return this.getIdFor(691209479);
   }
}
