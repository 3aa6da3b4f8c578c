/*
 * Holds a few fixed colour values behind the IntValued interface, each kept in scaled form.
 * getValue, getScaledValue and getValueFor read it back with one multiplier, while getAltValue
 * uses a different one. toColorTag builds a markup colour tag from an int.
 */
package unnamed;

public class TextColor implements IntValued {
   static final int MAX_SHADE = 8;
   final int value;
   public static final TextColor BLACK = new TextColor(0);
   public static final TextColor NONE = new TextColor(-1);
   static final int DEFAULT_SHADE = 5;
   static final int SHADE_STEP = 2;
   public static final TextColor RED = new TextColor(1);
   public static final TextColor GREEN = new TextColor(2);

   @Override
   public int getScaledValue() {
      return this.value * -1892902383;
   }

   @Override
   public int getAltValue() {
      return this.value * 602274414;
   }

   @Override
   public int getValueFor(int flag) {
      try {
         return this.value * -1892902383;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oz.aq(" + ')');
      }
   }

   @Override
   public int getValue() {
      return this.value * -1892902383;
   }

   TextColor(int value) {
      this.value = value * 1139644145;
   }

   /**
    * Uses lowercase hex with no zero padding: 16711680 gives "<col=ff0000>" and 255 gives
    * "<col=ff>". A negative colour gives eight hex digits in two's-complement form.
    */
   static String toColorTag(int color, int flag) {
      try {
         return "<col=" + Integer.toHexString(color) + ">";
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oz.aw(" + ')');
      }
   }
}
