/*
 * Fills 2048-entry sine and cosine tables for angles c times i when the class loads, each value
 * scaled by 65536 and truncated, so entry 0 is 0 for sine and 65536 for cosine.
 */
package unnamed;

public class TrigTables {

   public static final int SHIFT = 5;

   public static final int SIZE = 768;

   static final int[] SIN_TABLE = new int[2048];

   public static final double SCALE = 325.94932345220167;

   static final int[] COS_TABLE = new int[2048];

   static {
      double c = 0.0030679615757712823;
      for (int i = 0; i < 2048; i++) {
         SIN_TABLE[i] = (int) (65536.0 * Math.sin(c * i));
         COS_TABLE[i] = (int) (65536.0 * Math.cos(i * c));
      }
   }

   TrigTables() throws Throwable {
      throw new Error();
   }
}
