/*
 * Formats coin amounts and masked text as strings and forwards chat messages, as static helpers
 * whose runtime failures pass through SpotAnimation.wrapException.
 */
package unnamed;

public class TextUtils2 {
   public static final int MAX_SMALL_LEVEL = 8;
   public static final int NEGATIVE_THREE = -3;
   public static final int NEGATIVE_TWO = -2;
   public static final int SIXTEEN = 16;

   TextUtils2() throws Throwable {
      throw new Error();
   }

   /**
    * Picks one of three col tags by size and scales the number. Below 100000 the amount is shown
    * whole, but check must then be below -418296028 or IllegalStateException is thrown; negative
    * amounts also take this branch. Below 10000000 it is divided by 1000 with truncation and given
    * Strings.thousandsSuffix, so 2500000 shows 2500. Otherwise it is divided by 1000000 and given
    * Strings.millionsSuffix, so 15750000 shows 15.
    */
   static final String formatCoins(int amount, int check) {
      try {
         if(amount < 100000) {
            if(check >= -418296028) {
               throw new IllegalStateException();
            } else {
               return "<col=ffff00>" + amount + "</col>";
            }
         } else {
            return amount < 10000000?"<col=ffffff>" + amount / 1000 + Strings.thousandsSuffix + "</col>":"<col=00ff80>" + amount / 1000000 + Strings.millionsSuffix + "</col>";
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "on.ah(" + ')');
      }
   }

   /**
    * Appends Strings.messageSuffix before handing the message off; check is not read.
    */
   static final void sendChatMessage(String message, byte check) {
      try {
         GameUtils.sendGameMessage(message + Strings.messageSuffix, (byte)15);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "on.an(" + ')');
      }
   }

   /**
    * Returns one '*' per UTF-16 unit; for example "abc" gives "***". For non-empty text, check
    * must be -462155747; empty text returns "" without reading check.
    */
   public static String maskText(CharSequence text, int check) {
      try {
         int length = text.length();
         char[] masked = new char[length];

         for(int index = 0; index < length; ++index) {
            if(check != -462155747) {
               throw new IllegalStateException();
            }

            masked[index] = '*';
         }

         return new String(masked);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "on.ax(" + ')');
      }
   }
}
