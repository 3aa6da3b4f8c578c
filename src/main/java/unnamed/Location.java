/*
 * Linked-list node that ties an Actor3 to a tile position and level; the constructor stores each
 * number multiplied by its own constant rather than as given.
 */
package unnamed;

public class Location extends LinkedNode {
   public static final int TYPE_MOVE = 0;
   public static final int TYPE_ATTACK = 1;

   public int tileX;
   public int tileY;
   public Actor3 actor;
   public int level;

   public Location(int tileX, int tileY, int level, Actor3 actor) {
      this.tileX = tileX * 1832073973;
      this.tileY = tileY * 1222992641;
      this.level = 157813531 * level;
      this.actor = actor;
   }

   /**
    * Shifts packed right by four without sign extension, then masks with planeMask times a
    * constant; guard is not read.
    */
   public static int extractPlane(int packed, byte guard) {
      try {
         return packed >>> 4 & CoordinateMasks.planeMask * -2000391363;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ie.aw(" + ')');
      }
   }
}
