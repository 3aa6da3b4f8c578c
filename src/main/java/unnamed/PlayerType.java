/*
 * Defines a fixed set of player type constants, each holding a scaled id, a scaled ordering value
 * and two flags, along with a string comparison. The id accessors all return typeId times one
 * constant. The values methods each build a fresh 17-element array that holds every constant once,
 * in the same order. compareStrings walks both strings one char at a time, feeding each char
 * through BoundingBox.foldLatinChar and CharNormalizer.foldAccent, and compares them
 * case-insensitively. Only when both strings run out together does it fall back to tie-breaks on
 * raw chars, length and exact case, using TextInputController.computeCharKey to rank differing
 * chars.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class PlayerType implements IntValued, RSPlayerType {
   /**
    * Holds the id argument multiplied by a fixed constant; each accessor below multiplies it by
    * another constant before returning it.
    */
   final int typeId;
   public final int sortOrder;
   public final boolean members;
   public final boolean tradeable;
   /**
    * Of all seventeen constants, only DEFAULT and LEGACY pass true as the fourth argument, and
    * only LEGACY passes false as the fifth.
    */
   static final PlayerType NONE = new PlayerType(0, -1, true, false, true);
   static final PlayerType DEFAULT = new PlayerType(1, 0, true, true, true);
   static final PlayerType LEGACY = new PlayerType(2, 1, true, true, false);
   static final PlayerType NORMAL_TWO = new PlayerType(3, 2, false, false, true);
   static final PlayerType NORMAL_THREE = new PlayerType(4, 3, false, false, true);
   static final PlayerType SPECIAL_FIVE = new PlayerType(5, 10, false, false, true);
   static final PlayerType SPECIAL_FIFTEEN = new PlayerType(6, 22, false, false, true);
   static final PlayerType SPECIAL_SEVEN = new PlayerType(7, 41, false, false, true);
   static final PlayerType SPECIAL_EIGHT = new PlayerType(8, 42, false, false, true);
   static final PlayerType SPECIAL_NINE = new PlayerType(9, 43, false, false, true);
   static final PlayerType SPECIAL_SIX = new PlayerType(10, 44, false, false, true);
   static final PlayerType SPECIAL_TWELVE = new PlayerType(11, 45, false, false, true);
   static final PlayerType SPECIAL_TEN = new PlayerType(12, 46, false, false, true);
   static final PlayerType SPECIAL_THIRTEEN = new PlayerType(13, 47, false, false, true);
   static final PlayerType SPECIAL_FOURTEEN = new PlayerType(14, 48, false, false, true);
   static final PlayerType MEMBERS = new PlayerType(15, 49, false, false, true);
   static final PlayerType SPECIAL_ELEVEN = new PlayerType(16, 52, false, false, true);

   /**
    * Returns the same value as getCode, getIndex and getTypeIdFor, derived from typeId; the
    * sortOrder field is not read here.
    */
   @Override
   public int getSortOrder() {
      return this.typeId * -1017500747;
   }

   @Override
   public int getTypeIdFor(int check) {
      try {
         return this.typeId * -1017500747;
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oo.aq(" + ')');
      }
   }

   /**
    * Builds a new array on every call, so callers may reorder or overwrite it without affecting
    * one another. The order is not by id; for example NONE sits at index 5 and DEFAULT at index 8.
    */
   public static PlayerType[] values() {
      return new PlayerType[]{SPECIAL_SEVEN, SPECIAL_FOURTEEN, NORMAL_TWO, SPECIAL_SIX, SPECIAL_ELEVEN, NONE, NORMAL_THREE, SPECIAL_TEN, DEFAULT, MEMBERS, LEGACY, SPECIAL_FIFTEEN, SPECIAL_THIRTEEN, SPECIAL_NINE, SPECIAL_EIGHT, SPECIAL_FIVE, SPECIAL_TWELVE};
   }

   @Override
   public int getCode() {
      return this.typeId * -1017500747;
   }

   /**
    * Same contents and order as values, in a freshly allocated array.
    */
   public static PlayerType[] valuesCopy() {
      return new PlayerType[]{SPECIAL_SEVEN, SPECIAL_FOURTEEN, NORMAL_TWO, SPECIAL_SIX, SPECIAL_ELEVEN, NONE, NORMAL_THREE, SPECIAL_TEN, DEFAULT, MEMBERS, LEGACY, SPECIAL_FIFTEEN, SPECIAL_THIRTEEN, SPECIAL_NINE, SPECIAL_EIGHT, SPECIAL_FIVE, SPECIAL_TWELVE};
   }

   public static PlayerType[] valuesList() {
      return new PlayerType[]{SPECIAL_SEVEN, SPECIAL_FOURTEEN, NORMAL_TWO, SPECIAL_SIX, SPECIAL_ELEVEN, NONE, NORMAL_THREE, SPECIAL_TEN, DEFAULT, MEMBERS, LEGACY, SPECIAL_FIFTEEN, SPECIAL_THIRTEEN, SPECIAL_NINE, SPECIAL_EIGHT, SPECIAL_FIVE, SPECIAL_TWELVE};
   }

   /**
    * The third argument is not stored. For example, DEFAULT passes id 1 and order 0, so typeId
    * holds 1545185949 and sortOrder holds 0; NONE passes order -1, which makes sortOrder
    * 1335984133.
    */
   PlayerType(int id, int order, boolean unusedFlag, boolean members, boolean tradeable) {
      this.typeId = id * 1545185949;
      this.sortOrder = order * -1335984133;
      this.members = members;
      this.tradeable = tradeable;
   }

   @Override
   public int getIndex() {
      return this.typeId * -1017500747;
   }

   /**
    * Returns a negative, zero or positive int that orders first against second. check must exceed
    * 687, because every path that returns passes a guard that otherwise throws
    * IllegalStateException.
    */
   public static int compareStrings(CharSequence first, CharSequence second, ChatType2 chatType, short check) {
      try {
         int firstLength = first.length();
         int secondLength = second.length();
         int firstIndex = 0;
         int secondIndex = 0;
         // A non-zero pending char is the next char compared for that string, taken before reading
         // further from it. It is set from foldLatinChar of the previous char.
         char firstPending = 0;
         char secondPending = 0;

         while(true) {
            // The index never passes the length and a pending char is never negative, so this test
            // holds only when the index has reached the end and nothing is pending. Subtracting
            // the pending char keeps a string in play while its queued char is still unconsumed.
            if(firstIndex - firstPending >= firstLength) {
               if(check <= 687) {
                  throw new IllegalStateException();
               }

               if(secondIndex - secondPending >= secondLength) {
                  if(check <= 687) {
                     throw new IllegalStateException();
                  }

                  // Both strings ran out together, so their folded sequences matched; the
                  // tie-breaks now look at the raw chars.
                  int minLength = Math.min(firstLength, secondLength);

                  for(int offset = 0; offset < minLength; ++offset) {
                     int firstPos;
                     int secondPos;
                     // Under ChatType2.REVERSE_ORDER this case-insensitive pass walks backward
                     // from the last char; for example, with lengths 5 and 3, offset 0 compares
                     // positions 4 and 2.
                     if(chatType == ChatType2.REVERSE_ORDER) {
                        if(check <= 687) {
                           throw new IllegalStateException();
                        }

                        firstPos = firstLength - 1 - offset;
                        secondPos = secondLength - 1 - offset;
                     } else {
                        secondPos = offset;
                        firstPos = offset;
                     }

                     char firstChar = first.charAt(firstPos);
                     char secondChar = second.charAt(secondPos);
                     if(secondChar != firstChar) {
                        if(check <= 687) {
                           throw new IllegalStateException();
                        }

                        // Chars that differ only in case are skipped here and left for the
                        // exact-case pass below.
                        if(Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                           if(check <= 687) {
                              throw new IllegalStateException();
                           }

                           char firstLower = Character.toLowerCase(firstChar);
                           char secondLower = Character.toLowerCase(secondChar);
                           if(firstLower != secondLower) {
                              return TextInputController.computeCharKey(firstLower, chatType, (byte)82) - TextInputController.computeCharKey(secondLower, chatType, (byte)126);
                           }
                        }
                     }
                  }

                  // Both strings ended together, so their lengths can differ only if pending chars
                  // were consumed on one side; the longer source string then sorts later.
                  int lengthDifference = firstLength - secondLength;
                  if(lengthDifference != 0) {
                     return lengthDifference;
                  }

                  // The final pass always runs forward. The first exact difference decides through
                  // the difference of computeCharKey values; for example 'A' against 'a' decides
                  // it once "Ab" has matched "ab" above. Identical strings return 0.
                  for(int index = 0; index < minLength; ++index) {
                     char firstChar = first.charAt(index);
                     char secondChar = second.charAt(index);
                     if(firstChar != secondChar) {
                        if(check <= 687) {
                           throw new IllegalStateException();
                        }

                        return TextInputController.computeCharKey(firstChar, chatType, (byte)114) - TextInputController.computeCharKey(secondChar, chatType, (byte)14);
                     }
                  }

                  return 0;
               }
            }

            // Exactly one string has run out, so it sorts first: this gives -1, or 1 below when
            // the second string is the one that ended.
            if(firstIndex - firstPending >= firstLength) {
               if(check <= 687) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(secondIndex - secondPending >= secondLength) {
               if(check <= 687) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            char firstCurrent;
            if(firstPending != 0) {
               if(check <= 687) {
                  throw new IllegalStateException();
               }

               firstCurrent = firstPending;
               int cleared = 0;
            } else {
               firstCurrent = first.charAt(firstIndex++);
            }

            char secondCurrent;
            if(secondPending != 0) {
               secondCurrent = secondPending;
               int cleared = 0;
            } else {
               secondCurrent = second.charAt(secondIndex++);
            }

            // The next pending chars come from the current chars before folding. A pending char is
            // itself passed through foldLatinChar when it is used, so the chain continues for as
            // long as that call returns non-zero.
            firstPending = BoundingBox.foldLatinChar(firstCurrent, -1158457597);
            secondPending = BoundingBox.foldLatinChar(secondCurrent, -1720411062);
            char firstFolded = CharNormalizer.foldAccent(firstCurrent, chatType, (byte)-1);
            char secondFolded = CharNormalizer.foldAccent(secondCurrent, chatType, (byte)-30);
            // Folded chars that match exactly or in upper case keep the loop going. Only a
            // difference that survives both upper- and lower-casing ends the comparison, with a
            // computeCharKey difference.
            if(firstFolded != secondFolded && Character.toUpperCase(firstFolded) != Character.toUpperCase(secondFolded)) {
               if(check <= 687) {
                  throw new IllegalStateException();
               }

               char firstLower = Character.toLowerCase(firstFolded);
               char secondLower = Character.toLowerCase(secondFolded);
               if(firstLower != secondLower) {
                  return TextInputController.computeCharKey(firstLower, chatType, (byte)44) - TextInputController.computeCharKey(secondLower, chatType, (byte)107);
               }
            }
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oo.aq(" + ')');
      }
   }
}
