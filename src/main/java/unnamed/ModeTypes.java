/*
 * Supplies a fixed list of eight ModeType constants, for code that picks a mode by position.
 */
package unnamed;

public class ModeTypes extends LinkedDualNode {

   public static final int FLAG_ONE = 1;
   public static LruCache cache = new LruCache(64);
   public static final int MODE_COUNT = 33;


   ModeTypes() throws Throwable {
      throw new Error();
   }

   static ModeType[] getModeValues(int salt) {
      try {
         // A new array is built on every call, in this exact order rather than by constant name,
         // so callers can index into it or change it without affecting each other.
         return new ModeType[]{ModeType.MODE_ZERO, ModeType.MODE_TWO, ModeType.MODE_FIVE, ModeType.MODE_SIX, ModeType.MODE_SEVEN, ModeType.MODE_ONE, ModeType.MODE_FOUR, ModeType.MODE_THREE};
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gs.aq(" + ')');
      }
   }
}
