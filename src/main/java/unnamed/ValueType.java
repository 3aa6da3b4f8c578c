/*
 * Defines three fixed value kinds, each pairing a code, a slot, a Java class and a codec that
 * decodes a value from a Buffer3. The lookups scan allValues in the order STRING, INTEGER, LONG
 * and match the class by reference, so only those exact classes are found. Code and slot are
 * stored scaled by the constructor, and all four slot getters multiply by the same factor to read
 * the slot back.
 */
package unnamed;

public class ValueType implements IntValued
{
   /**
    * Codes and slots as passed: INTEGER is code 1 and slot 0, LONG is 2 and 1, and STRING is 0 and
    * 2.
    */
   public static final ValueType INTEGER = new ValueType(1, 0, Integer.class, new IntCodec());
   public static final ValueType LONG = new ValueType(2, 1, Long.class, new CpuInfo());
   public static final ValueType STRING = new ValueType(0, 2, String.class, new StringCodec());
   public final int code;
   public final int slot;
   public final Class javaType;
   final ValueCodec codec;
   static final int SHIFT = 7;
   static final int SEED_MAGIC = 19137016;
   static final int LEGACY_LIMIT = 28;
   static String description;

   /**
    * The read methods differ only in the constant they pass to decode, and they leave the buffer
    * wherever the codec stops.
    */
   public Object readValue(Buffer3 buf) {
      return this.codec.decode(buf, -1930158291);
   }

   /**
    * code is stored times 1858958261 and slot times 99113561.
    */
   ValueType(int code, int slot, Class javaType, ValueCodec codec) {
      this.code = code * 1858958261;
      this.slot = slot * 99113561;
      this.javaType = javaType;
      this.codec = codec;
   }

   /**
    * A class other than String, Integer or Long, such as Boolean.class, throws
    * IllegalArgumentException.
    */
   public static ValueCodec getCodec(Class type) {
      ValueType vt = findByClass(type, 364303542);
      if(null == vt) {
         throw new IllegalArgumentException();
      } else {
         return vt.codec;
      }
   }

   /**
    * Throws an IllegalStateException instead when the lookup fails and magic is exactly
    * 1144800939.
    */
   public static ValueCodec getCodecChecked(Class type, int magic) {
      try {
         ValueType vt = findByClass(type, -829175829);
         if(null == vt) {
            if(magic == 1144800939) {
               throw new IllegalStateException();
            }

            throw new IllegalArgumentException();
         } else {
            return vt.codec;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uh.aa(" + ')');
      }
   }

   @Override
   public int getSlotId(int arg) {
      try {
         return this.slot * 838946281;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uh.aq(" + ')');
      }
   }

   public Object readValueChecked(Buffer3 buf, int unused) {
      try {
         return this.codec.decode(buf, -1139404213);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uh.az(" + ')');
      }
   }

   @Override
   public int slotId() {
      return this.slot * 838946281;
   }

   @Override
   public int slotNumber() {
      return this.slot * 838946281;
   }

   @Override
   public int slotIndex() {
      return 838946281 * this.slot;
   }

   /**
    * Returns a fresh array on each call, so callers can reorder or overwrite it without affecting
    * the constants.
    */
   public static ValueType[] values() {
      return new ValueType[]{STRING, INTEGER, LONG};
   }

   public Object readValueAlt(Buffer3 buf) {
      return this.codec.decode(buf, 2009515075);
   }

   /**
    * Compares classes by reference, so a subclass or an unknown class gives null. forClassAlt and
    * forClassB are identical.
    */
   public static ValueType forClass(Class type) {
      ValueType[] vals = allValues(774277825);
      for (int i = 0; i < vals.length; ++i) {
         ValueType vt = vals[i];
         if (vt.javaType == type) {
            return vt;
         }
      }

      return null;
   }

   public static ValueType forClassAlt(Class type) {
      ValueType[] vals = allValues(2063161485);
      for (int i = 0; i < vals.length; ++i) {
         ValueType vt = vals[i];
         if (vt.javaType == type) {
            return vt;
         }
      }

      return null;
   }

   public static ValueType forClassB(Class type) {
      ValueType[] vals = allValues(-1751188395);
      for (int i = 0; i < vals.length; ++i) {
         ValueType vt = vals[i];
         if (vt.javaType == type) {
            return vt;
         }
      }

      return null;
   }

   public static ValueType[] valuesCopy() {
      return new ValueType[]{STRING, INTEGER, LONG};
   }

   public Object readValueB(Buffer3 buf) {
      return this.codec.decode(buf, 43259218);
   }

   /**
    * arg at or above 699117426 throws on the first iteration. getCodec and getCodecChecked pass
    * smaller values.
    */
   public static ValueType findByClass(Class type, int arg) {
      try {
         ValueType[] vals = allValues(376094599);
         for(int i = 0; i < vals.length; ++i) {
            if(arg >= 699117426) {
               throw new IllegalStateException();
            }

            ValueType vt = vals[i];
            if(vt.javaType == type) {
               if(arg >= 699117426) {
                  throw new IllegalStateException();
               }

               return vt;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uh.as(" + ')');
      }
   }

   public static ValueType[] allValues(int i) {
      try {
         return new ValueType[]{STRING, INTEGER, LONG};
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "uh.ar(" + ')');
      }
   }
}
