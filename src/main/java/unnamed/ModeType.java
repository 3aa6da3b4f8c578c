/*
 * Defines nine fixed ModeType instances, MODE_ZERO to MODE_EIGHT, each built with an equal sort
 * key and id from 0 to 8. The constructor stores both arguments multiplied by constants, and the
 * IntValued getters multiply the stored id again before returning it. fromId finds an instance by
 * id through a shared node search and falls back to MODE_EIGHT. The four array methods each build
 * a fresh array in declaration order.
 */
package unnamed;

public class ModeType implements IntValued {
   static final ModeType MODE_TWO;
   static final ModeType MODE_ZERO = new ModeType(0, 0);
   final int sortKey;
   /**
    * Component that UrlAction.pushWidgetStat reads when its active flag is false.
    */
   static Actor3 defaultComponent;
   static final ModeType MODE_FOUR;
   static final ModeType MODE_FIVE;
   static final ModeType MODE_SIX;
   static final ModeType MODE_SEVEN;
   static final ModeType MODE_EIGHT;
   static final int DEFAULT_INDEX = 3;
   final int id;
   static final ModeType MODE_THREE;
   static final ModeType MODE_ONE = new ModeType(1, 1);
   static BitmapFont glyphSprite;

   static {
      // MODE_ZERO and MODE_ONE come from their field initializers, and the rest are created here
      // during the same class initialization, so all nine exist before any static method runs.
      MODE_TWO = new ModeType(2, 2);
      MODE_THREE = new ModeType(3, 3);
      MODE_FOUR = new ModeType(4, 4);
      MODE_FIVE = new ModeType(5, 5);
      MODE_SIX = new ModeType(6, 6);
      MODE_SEVEN = new ModeType(7, 7);
      MODE_EIGHT = new ModeType(8, 8);
   }

   @Override
   public int getIdFor(int guard) {
      try {
         // guard is ignored. A RuntimeException is rewrapped by SpotAnimation.wrapException with a
         // tag string.
         return this.id * 2028799887;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fm.aq(" + ')');
      }
   }

   @Override
   public int getIdValue() {
      // Each getter has its own multiplier, so getIdValue and getIdAlt generally return different
      // numbers; only getIdFor and getIdAlt2 share one.
      return this.id * -707957228;
   }

   @Override
   public int getIdAlt() {
      return this.id * 1741133550;
   }

   @Override
   public int getIdAlt2() {
      return this.id * 2028799887;
   }

   static ModeType fromId(int id) {
      // The found node is cast, so anything matching id must be a ModeType or a ClassCastException
      // follows.
      ModeType mode = (ModeType)PacketStrings.findNodeById(ByteCodeDispatcher.allMethods(1472575201), id, (byte)0);
      if(mode == null) {
         // An unknown id maps to MODE_EIGHT, so this method never returns null.
         mode = MODE_EIGHT;
      }

      return mode;
   }

   static ModeType[] values() {
      // A new array is built per call, so a caller may modify it without affecting others; the
      // three valuesCopy methods build identical arrays.
      return new ModeType[]{MODE_ZERO, MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE, MODE_SIX, MODE_SEVEN, MODE_EIGHT};
   }

   ModeType(int sortKey, int id) {
      // The fields hold the arguments times these constants, not the raw arguments, so read ids
      // through the getters.
      this.sortKey = -713701057 * sortKey;
      this.id = 1959147375 * id;
   }

   static ModeType[] valuesCopy() {
      return new ModeType[]{MODE_ZERO, MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE, MODE_SIX, MODE_SEVEN, MODE_EIGHT};
   }

   static ModeType[] valuesCopyAlt() {
      return new ModeType[]{MODE_ZERO, MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE, MODE_SIX, MODE_SEVEN, MODE_EIGHT};
   }

   static ModeType[] valuesCopyBack() {
      return new ModeType[]{MODE_ZERO, MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE, MODE_SIX, MODE_SEVEN, MODE_EIGHT};
   }
}
