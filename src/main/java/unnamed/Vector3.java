/*
 * Holds three float components. describe, toString, format and asText all build the same "x, y, z"
 * text, and magnitude, length, euclideanLength and norm all return the same Euclidean length. The
 * constructor's arguments map straight onto the x, y and z fields, even though the fields are
 * declared in a different order.
 */
package unnamed;

public class Vector3 {
   float xValue;
   float zValue;
   float yValue;
   public static final int DIMENSIONS = 9;

   public String describe() {
      // The text order is x, y, then z, so (1, 2, 3) gives "1.0, 2.0, 3.0".
      return "" + this.xValue + ", " + this.yValue + ", " + this.zValue;
   }

   final float magnitude(byte b) {
      try {
         // The squares are summed in float, widened to double for Math.sqrt, and the result is
         // narrowed back to float. For example, (3, 4, 0) gives 5.0.
         return (float)Math.sqrt((double)(this.zValue * this.zValue + (this.xValue * this.xValue + this.yValue * this.yValue)));
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rx.aq(" + ')');
      }
   }

   public String toString() {
   	try {
   		// A failure here is rethrown through SpotAnimation.wrapException, while format and asText
   		// rethrow nothing.
   		return "" + this.xValue + ", " + this.yValue + ", " + this.zValue;
   	} catch (RuntimeException e) {
   		throw SpotAnimation.wrapException(e, "rx.toString(" + ')');
   	}
   }

   public String format(){
		return "" + this.xValue + ", " + this.yValue + ", " + this.zValue;
	}
	
	public String asText(){
		return "" + this.xValue + ", " + this.yValue + ", " + this.zValue;
	}
   
   Vector3(float x, float y, float z) {
      this.xValue = x;
      this.yValue = y;
      this.zValue = z;
   }

   final float length() {
      return (float)Math.sqrt((double)(this.zValue * this.zValue + (this.xValue * this.xValue + this.yValue * this.yValue)));
   }

   final float euclideanLength() {
      return (float)Math.sqrt((double)(this.zValue * this.zValue + (this.xValue * this.xValue + this.yValue * this.yValue)));
   }

   final float norm() {
      return (float)Math.sqrt((double)(this.zValue * this.zValue + (this.xValue * this.xValue + this.yValue * this.yValue)));
   }

   static {
      new Vector3(0.0F, 0.0F, 0.0F);
      new Vector3(1.0F, 1.0F, 1.0F);
      new Vector3(1.0F, 0.0F, 0.0F);
      new Vector3(0.0F, 1.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
   }
}
