/*
 * Holds a player name in two forms: the display text as given, and an encoded form produced by
 * ParamDefinition.encode with a LoginScreenType (DEFAULT when none is passed). Identity rests
 * entirely on the encoded form: equals, hashCode and every comparison look only at encodedName, so
 * two display strings that encode alike are equal and sort together. Ordering places a null
 * encoded name after any non-null one. Many members are duplicate accessors or comparators over
 * the same two fields; the wrapped variants rethrow RuntimeExceptions through
 * WrappedRuntimeException.wrap with a tag.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable, RSUsername {
   //Fields
   String encodedName;
   String displayName;
   public static final int DEFAULT_SIZE = 1024;

   public String getFormattedName() {
      return this.getDisplayName((byte)2);
   }

   //Initialization/Constructors
   public Username(String displayName, LoginScreenType loginType) {
      this.displayName = displayName;
      // The encoded form, not displayName, drives equality, hashing and ordering; the code treats
      // a null result as a valid state, and every comparator below handles it.
      this.encodedName = ParamDefinition.encode(displayName, loginType, -1625455498);
   }

   public int compareToObject(Object other) {
      return this.compareNames((Username)other, 492425375);
   }

   public String getEncodedName(int check) {
      try {
         return this.encodedName;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.aw(" + ')');
      }
   }

   public boolean hasEncodedName(int check) {
      try {
         return this.encodedName != null;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.al(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(other instanceof Username) {
            Username otherName = (Username)other;
            //Compare each with a check
            if(null == this.encodedName) {
               // Two names with no encoded form count as equal; one null and one non-null never
               // do.
               return otherName.encodedName == null;
            } else if(otherName.encodedName == null) {
               return false;
            } else if(this.hashCode() != otherName.hashCode()) {
               return false;
            } else {
               return this.encodedName.equals(otherName.encodedName);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         // Returning 0 for a null encoded name keeps hashCode consistent with equals, which treats
         // two null encodings as equal, so instances behave correctly as HashMap or HashSet keys.
         if(this.encodedName == null) {
            return 0;
         } else {
            return this.encodedName.hashCode();
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.hashCode(" + ')');
      }
   }

   public int encodedHashCode() {
      if(this.encodedName == null) {
         return 0;
      } else {
         return this.encodedName.hashCode();
      }
   }

   /**
    * Same rules as equals, without the exception wrapping; matchesName and isSameName below repeat
    * them as well.
    */
   public boolean equalsByName(Object other) {
      if(other instanceof Username) {
         Username otherName = (Username)other;
         if(null == this.encodedName) {
            return otherName.encodedName == null;
         } else if(otherName.encodedName == null) {
            return false;
         } else if(this.hashCode() != otherName.hashCode()) {
            return false;
         } else {
            return this.encodedName.equals(otherName.encodedName);
         }
      } else {
         return false;
      }
   }

   public int encodedHashCodeSafe() {
      return this.encodedName == null?0:this.encodedName.hashCode();
   }

   public String getDisplayName(byte check) {
      try {
         return this.displayName;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.aq(" + ')');
      }
   }

   public boolean matchesName(Object other) {
      if(other instanceof Username) {
         Username otherName = (Username)other;
         if(null == this.encodedName) {
            return otherName.encodedName == null;
         } else if(otherName.encodedName == null) {
            return false;
         } else if(this.hashCode() != otherName.hashCode()) {
            return false;
         } else {
            return this.encodedName.equals(otherName.encodedName);
         }
      } else {
         return false;
      }
   }

   public boolean isSameName(Object other) {
      if(other instanceof Username) {
         Username otherName = (Username)other;
         if(null == this.encodedName) {
            return otherName.encodedName == null;
         } else if(otherName.encodedName == null) {
            return false;
         } else if(this.hashCode() != otherName.hashCode()) {
            return false;
         } else {
            return this.encodedName.equals(otherName.encodedName);
         }
      } else {
         return false;
      }
   }

   public int encodedHashCodeNullable() {
      return this.encodedName == null?0:this.encodedName.hashCode();
   }

   public Username(String displayName) {
      this.displayName = displayName;
      this.encodedName = ParamDefinition.encode(displayName, LoginScreenType.DEFAULT, -580800343);
   }

   public String getDisplayForm() {
      return this.getDisplayName((byte)2);
   }

   /**
    * Nulls sort last: a null encoded name gives 1 against a non-null one, the reverse gives -1,
    * and two nulls give 0. Otherwise the result is String.compareTo on the encoded forms, so "abc"
    * against "abd" gives 'c' - 'd' = -1.
    */
   public int compareNames(Username other, int unused) {
      try {
         if(this.encodedName == null) { //null check
            // None of the callers in this class pass 2103504243, so through them a null encoded
            // name always reaches the comparison branches.
            if(unused == 2103504243) { //Check rand val. should always pass
               throw new IllegalStateException();
            } else if(other.encodedName == null) { //Check if other is also null.
               return 0;
            } else { //other is not null
               return 1;
            }
         } else if(null == other.encodedName) {
            return -1;
         } else {
            return this.encodedName.compareTo(other.encodedName);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.ai(" + ')');
      }
   }

   /**
    * Same null-last ordering as compareNames, with no check argument and no wrapping.
    */
   public int compareEncoded(Username other) {
      //Do anyone have null encoded string?
      if(this.encodedName == null) {
         if(other.encodedName == null) {
            return 0;
         } else {
            return 1;
         }
      } else if(null == other.encodedName) {
         return -1;
      } else {
         return this.encodedName.compareTo(other.encodedName); //Compares the encoded strings
      }
   }

   public String getEncodedText() {
      return this.encodedName;
   }

   @Override
   public String toString() {
      try {
         return this.getDisplayName((byte)2);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.toString(" + ')');
      }
   }

   public int compareToObjectAlt(Object other) {
      return this.compareNames((Username)other, 791174316);
   }

   public int compareToObjectAlt2(Object other) {
      return this.compareNames((Username)other, -1889149254);
   }

   public String getDisplayNameText() {
      return this.displayName;
   }

   public String getDisplayNameValue() {
      return this.displayName;
   }

   public String getEncodedForm() {
      return this.encodedName;
   }

   public String getPrintableName() {
      return this.getDisplayName((byte)2);
   }

   public String getEncodedValue() {
      return this.encodedName;
   }

   public boolean isEncodedPresent() {
      return this.encodedName != null;
   }

   public boolean isEncodedSet() {
      return this.encodedName != null;
   }

   /**
    * Comparable is used raw, so a non-Username argument fails the cast with ClassCastException,
    * which is caught and passed through WrappedRuntimeException.wrap before being thrown.
    */
   @Override
   public int compareTo(Object other) {
      try {
         return this.compareNames((Username)other, 928383405);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vn.compareTo(" + ')');
      }
   }

   /**
    * Identical in behaviour to compareEncoded.
    */
   public int compareEncodedAlt(Username other) {
      if(this.encodedName == null) {
         if(other.encodedName == null) {
            return 0;
         } else {
            return 1;
         }
      } else if(null == other.encodedName) {
         return -1;
      } else {
         return this.encodedName.compareTo(other.encodedName);
      }
   }

   @Override
   public String getName() {
      return this.getDisplayName((byte)2);
   }
}
