/*
 * Abstract base for named entries owned by a TextImageLayout. Subclasses supply kind, select, size
 * and count, while getName, getLabel, getText and getAlias return the stored name, and the other
 * defaults return -1 or null. Static helpers cover a fixed-point rotation term, a message and
 * interface refresh, and base-37 name decoding.
 */
package unnamed;

public abstract class NamedNode {
   public static final int FLAG_LARGE = 1024;
   static final int FLAG_ONE = 1;
   final TextImageLayout owner;
   static final int FLAG_WIDE = 2097152;
   String name;

   public abstract int kind();

   public String getName(int check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("iq.ak(").append(')').toString());
      }
   }

   public abstract int select(int check);

   public String describe(byte check) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("iq.ao(").append(')').toString());
      }
   }

   public int rank(short check) {
      try {
         return -1;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("iq.aw(").append(')').toString());
      }
   }

   NamedNode(TextImageLayout owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   public abstract int size();

   public int width() {
      return -1;
   }

   public int height() {
      return -1;
   }

   public int depth() {
      return -1;
   }

   public String getLabel() {
      return this.name;
   }

   public String getTitle() {
      return (String)null;
   }

   public abstract int count();

   public String getText() {
      return this.name;
   }

   public String getAlias() {
      return this.name;
   }

   /**
    * Returns the x term of rotating (x, y) by 16.16 fixed-point sin and cos, shifted back to whole
    * units: with cos 65536 and sin 0, x 5 stays 5. The products are int, so they overflow for
    * large inputs.
    */
   static final int scaleFixed(int sin, int cos, int x, int y, short check) {
      try {
         return x * cos - y * sin >> 16;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("iq.aq(").append(')').toString());
      }
   }

   /**
    * Messages are ticked before the current interface, if any, is invalidated; a check of 4553 or
    * less throws IllegalStateException only when an interface is present.
    */
   static final void refreshViews(short check) {
      try {
         MessageCache.tickAllMessages();
         if(null != ActiveInterface.current) {
            if(check <= 4553) {
               throw new IllegalStateException();
            }
            ActiveInterface.current.invalidate((byte) -19);
         }
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("iq.np(").append(')').toString());
      }
   }

   // Decodes a base-37 encoded name; '_' capitalises the preceding character and becomes a non-breaking space
   public static String decodeName(long encoded) {
      try {
         // Non-positive values, values at or above the limit, and values whose lowest base-37
         // digit is 0 all yield null.
         if(encoded > 0L && encoded < 6582952005840035281L) {
            if(0L == encoded % 37L) {
               return (String)null;
            } else {
               int length = 0;

               for(long remaining = encoded; remaining != 0L; remaining /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);

               // Digits come out least significant first: 80 = 2 * 37 + 6 yields table entries 6
               // then 2, and the reverse below puts entry 2 first. Because of that reversal, the
               // character upper-cased on '_' is the one that ends up right after it. An '_' taken
               // as the very first digit finds an empty builder, and the resulting charAt(-1)
               // failure is rethrown wrapped.
               while(0L != encoded) {
                  long previous = encoded;
                  encoded /= 37L;
                  char c = FontCodec.charTable[(int)(previous - encoded * 37L)];
                  if(c == 95) {
                     int last = builder.length() - 1;
                     builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                     c = 160;
                  }

                  builder.append(c);
               }

               builder.reverse();
               // After the reversal the name's first character sits at index 0, and it is always
               // upper-cased.
               builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
               return builder.toString();
            }
         } else {
            return (String)null;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("iq.aw(").append(')').toString());
      }
   }
}
