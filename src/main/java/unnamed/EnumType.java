/*
 * Defines eight fixed EnumType constants, each pairing an id with a value, plus a 32-slot table
 * indexed by the number getId returns.
 */
package unnamed;

public class EnumType implements IntValued {

   public static final EnumType TYPE_16;
   public static final EnumType TYPE_15;
   public static final EnumType TYPE_18;
   static final EnumType TYPE_27;
   public static final String EMPTY = "";
   public static final EnumType TYPE_20;
   public static final EnumType TYPE_21;
   public final int value;
   public final int id;
   public static final EnumType TYPE_19;
   static final EnumType[] BY_ID;
   /**
    * Static initializers run in textual order, so DEFAULT exists before the static block calls
    * values(). Moved below the block, it would be null in that array and the loop would fail on
    * .id.
    */
   public static final EnumType DEFAULT = new EnumType(14, 0);

   static {
		 TYPE_15 = new EnumType(15, 4);
		 TYPE_16 = new EnumType(16, -2);
		 TYPE_18 = new EnumType(18, -2);
		 TYPE_19 = new EnumType(19, -2);
		 TYPE_20 = new EnumType(20, 58);
		 TYPE_21 = new EnumType(21, 37);
		 TYPE_27 = new EnumType(27, 0);
		 BY_ID = new EnumType[32];
		 EnumType[] types = values();

		 for(int i = 0; i < types.length; ++i) {
			// The slot is the same product getId returns, so a result outside 0 to 31 throws while
			// the class initializes.
			BY_ID[858522627 * types[i].id] = types[i];
		 }
   }

   /**
    * The login packet type number.
    */
   @Override
   public int getId(int guard) {
      return this.id * 858522627;
   }

   EnumType(int id, int value) {
      this.id = id * -791296341;
      this.value = value * 810122749;
   }

   /**
    * Each call builds a new array, so callers may change it freely. listValues and allValues
    * return the same eight in the same order.
    */
   static EnumType[] values() {
      return new EnumType[]{DEFAULT, TYPE_16, TYPE_20, TYPE_21, TYPE_27, TYPE_15, TYPE_19, TYPE_18};
   }

   static EnumType[] listValues() {
      return new EnumType[]{DEFAULT, TYPE_16, TYPE_20, TYPE_21, TYPE_27, TYPE_15, TYPE_19, TYPE_18};
   }

   static EnumType[] allValues() {
      return new EnumType[]{DEFAULT, TYPE_16, TYPE_20, TYPE_21, TYPE_27, TYPE_15, TYPE_19, TYPE_18};
   }
}
