/*
 * Holds one int in scaled form: the constructor multiplies it by one constant, and getValue
 * multiplies by another on read.
 */
package unnamed;

public class ScaledInt {
   int value;
   static final int SCALE = 2;

   public int getValue(byte flag) {
      try {
         return this.value * -810247749;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "pa.aq(" + ')');
      }
   }

   ScaledInt(int value, boolean flag) {
      this.value = -382123149 * value;
   }
}
