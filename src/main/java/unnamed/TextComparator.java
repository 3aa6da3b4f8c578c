package unnamed;

public class TextComparator {
public static final int SHARED_VALUE = 8;
   static final int SMALL_VALUE = 39;
   static final int LARGE_VALUE = 585;

   static char foldLigature(char c) {
      if ('Æ' == c) {
         return 'E';
      } else if ('æ' == c) {
         return 'e';
      } else if (c == 'ß') {
         return 's';
      } else if (c == 'Œ') {
         return 'E';
      } else if ('œ' == c) {
         return 'e';
      } else {
         return '\u0000';
      }
   }

   public static int compareIgnoreCase(CharSequence left, CharSequence right, ChatType2 charset) {
      int leftLength = left.length();
      int rightLength = right.length();
      int leftIndex = 0;
      int rightIndex = 0;
      // second character produced by the previous character, consumed before reading further
      int leftPending = 0;
      int rightPending = 0;

      while (true) {
         if (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
            if (leftIndex - leftPending >= leftLength) {
               return -1;
            }

            if (rightIndex - rightPending >= rightLength) {
               return 1;
            }

            char leftRaw;
            if (leftPending != 0) {
               leftRaw = (char)leftPending;
               leftPending = 0;
            } else {
               leftRaw = left.charAt(leftIndex++);
            }

            char rightRaw;
            if (rightPending != 0) {
               rightRaw = (char)rightPending;
               rightPending = 0;
            } else {
               rightRaw = right.charAt(rightIndex++);
            }

            leftPending = foldLigatureAlt(leftRaw);
            rightPending = foldLigatureAlt(rightRaw);
            char leftChar = CharNormalizer.foldAccent(leftRaw, charset, (byte)-96);
            char rightChar = CharNormalizer.foldAccent(rightRaw, charset, (byte)-112);
            if (leftChar != rightChar) {
               if (Character.toUpperCase(leftChar) != Character.toUpperCase(rightChar)) {
                  leftChar = Character.toLowerCase(leftChar);
                  rightChar = Character.toLowerCase(rightChar);
                  if (leftChar != rightChar) {
                     return TextInputController.computeCharKey(leftChar, charset, (byte)104) - TextInputController.computeCharKey(rightChar, charset, (byte)27);
                  }
               }
            }

            continue;
         }

         int minLength = Math.min(leftLength, rightLength);

         for (int position = 0; position < minLength; ++position) {
            int leftPosition;
            int rightPosition;
            if (charset == ChatType2.REVERSE_ORDER) {
               leftPosition = leftLength + -1 - position;
               rightPosition = rightLength + -1 - position;
            } else {
               leftPosition = position;
               rightPosition = position;
            }

            char leftAt = left.charAt(leftPosition);
            char rightAt = right.charAt(rightPosition);
            if (rightAt != leftAt) {
               if (Character.toUpperCase(leftAt) != Character.toUpperCase(rightAt)) {
                  leftAt = Character.toLowerCase(leftAt);
                  rightAt = Character.toLowerCase(rightAt);
                  if (leftAt != rightAt) {
                     return TextInputController.computeCharKey(leftAt, charset, (byte)77) - TextInputController.computeCharKey(rightAt, charset, (byte)53);
                  }
               }
            }
         }

         int lengthDifference = leftLength - rightLength;
         if (lengthDifference != 0) {
            return lengthDifference;
         }

         for (int position = 0; position < minLength; ++position) {
            char leftAt = left.charAt(position);
            char rightAt = right.charAt(position);
            if (leftAt != rightAt) {
               return TextInputController.computeCharKey(leftAt, charset, (byte)30) - TextInputController.computeCharKey(rightAt, charset, (byte)77);
            }
         }

         return 0;
      }
   }

   public static int compareIgnoreCaseReversed(CharSequence left, CharSequence right, ChatType2 charset) {
      int leftLength = left.length();
      int rightLength = right.length();
      int leftIndex = 0;
      int rightIndex = 0;
      int leftPending = 0;
      int rightPending = 0;

      while (true) {
         if (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
            if (leftIndex - leftPending >= leftLength) {
               return -1;
            }

            if (rightIndex - rightPending >= rightLength) {
               return 1;
            }

            char leftRaw;
            if (leftPending != 0) {
               leftRaw = (char)leftPending;
               leftPending = 0;
            } else {
               leftRaw = left.charAt(leftIndex++);
            }

            char rightRaw;
            if (rightPending != 0) {
               rightRaw = (char)rightPending;
               rightPending = 0;
            } else {
               rightRaw = right.charAt(rightIndex++);
            }

            leftPending = foldLigatureAlt(leftRaw);
            rightPending = foldLigatureAlt(rightRaw);
            char leftChar = CharNormalizer.foldAccent(leftRaw, charset, (byte)-13);
            char rightChar = CharNormalizer.foldAccent(rightRaw, charset, (byte)-123);
            if (leftChar != rightChar) {
               if (Character.toUpperCase(leftChar) != Character.toUpperCase(rightChar)) {
                  leftChar = Character.toLowerCase(leftChar);
                  rightChar = Character.toLowerCase(rightChar);
                  if (leftChar != rightChar) {
                     return TextInputController.computeCharKey(leftChar, charset, (byte)61) - TextInputController.computeCharKey(rightChar, charset, (byte)14);
                  }
               }
            }

            continue;
         }

         int minLength = Math.min(leftLength, rightLength);

         for (int position = 0; position < minLength; ++position) {
            int leftPosition;
            int rightPosition;
            if (charset == ChatType2.REVERSE_ORDER) {
               leftPosition = leftLength + -1 - position;
               rightPosition = rightLength + -1 - position;
            } else {
               leftPosition = position;
               rightPosition = position;
            }

            char leftAt = left.charAt(leftPosition);
            char rightAt = right.charAt(rightPosition);
            if (rightAt != leftAt) {
               if (Character.toUpperCase(leftAt) != Character.toUpperCase(rightAt)) {
                  leftAt = Character.toLowerCase(leftAt);
                  rightAt = Character.toLowerCase(rightAt);
                  if (leftAt != rightAt) {
                     return TextInputController.computeCharKey(leftAt, charset, (byte)18) - TextInputController.computeCharKey(rightAt, charset, (byte)29);
                  }
               }
            }
         }

         int lengthDifference = leftLength - rightLength;
         if (lengthDifference != 0) {
            return lengthDifference;
         }

         for (int position = 0; position < minLength; ++position) {
            char leftAt = left.charAt(position);
            char rightAt = right.charAt(position);
            if (leftAt != rightAt) {
               return TextInputController.computeCharKey(leftAt, charset, (byte)96) - TextInputController.computeCharKey(rightAt, charset, (byte)20);
            }
         }

         return 0;
      }
   }

   public static int compareIgnoreCaseAlt(CharSequence left, CharSequence right, ChatType2 charset) {
      int leftLength = left.length();
      int rightLength = right.length();
      int leftIndex = 0;
      int rightIndex = 0;
      int leftPending = 0;
      int rightPending = 0;

      while (true) {
         if (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
            if (leftIndex - leftPending >= leftLength) {
               return -1;
            }

            if (rightIndex - rightPending >= rightLength) {
               return 1;
            }

            char leftRaw;
            if (leftPending != 0) {
               leftRaw = (char)leftPending;
               leftPending = 0;
            } else {
               leftRaw = left.charAt(leftIndex++);
            }

            char rightRaw;
            if (rightPending != 0) {
               rightRaw = (char)rightPending;
               rightPending = 0;
            } else {
               rightRaw = right.charAt(rightIndex++);
            }

            leftPending = foldLigatureAlt(leftRaw);
            rightPending = foldLigatureAlt(rightRaw);
            char leftChar = CharNormalizer.foldAccent(leftRaw, charset, (byte)-8);
            char rightChar = CharNormalizer.foldAccent(rightRaw, charset, (byte)-1);
            if (leftChar != rightChar) {
               if (Character.toUpperCase(leftChar) != Character.toUpperCase(rightChar)) {
                  leftChar = Character.toLowerCase(leftChar);
                  rightChar = Character.toLowerCase(rightChar);
                  if (leftChar != rightChar) {
                     return TextInputController.computeCharKey(leftChar, charset, (byte)114) - TextInputController.computeCharKey(rightChar, charset, (byte)68);
                  }
               }
            }

            continue;
         }

         int minLength = Math.min(leftLength, rightLength);

         for (int position = 0; position < minLength; ++position) {
            int leftPosition;
            int rightPosition;
            if (charset == ChatType2.REVERSE_ORDER) {
               leftPosition = leftLength + -1 - position;
               rightPosition = rightLength + -1 - position;
            } else {
               leftPosition = position;
               rightPosition = position;
            }

            char leftAt = left.charAt(leftPosition);
            char rightAt = right.charAt(rightPosition);
            if (rightAt != leftAt) {
               if (Character.toUpperCase(leftAt) != Character.toUpperCase(rightAt)) {
                  leftAt = Character.toLowerCase(leftAt);
                  rightAt = Character.toLowerCase(rightAt);
                  if (leftAt != rightAt) {
                     return TextInputController.computeCharKey(leftAt, charset, (byte)32) - TextInputController.computeCharKey(rightAt, charset, (byte)77);
                  }
               }
            }
         }

         int lengthDifference = leftLength - rightLength;
         if (lengthDifference != 0) {
            return lengthDifference;
         }

         for (int position = 0; position < minLength; ++position) {
            char leftAt = left.charAt(position);
            char rightAt = right.charAt(position);
            if (leftAt != rightAt) {
               return TextInputController.computeCharKey(leftAt, charset, (byte)31) - TextInputController.computeCharKey(rightAt, charset, (byte)115);
            }
         }

         return 0;
      }
   }

    static char foldLigatureAlt(char c) {
         if ('Æ' == c) {
            return 'E';
         } else if ('æ' == c) {
            return 'e';
         } else if (c == 'ß') {
            return 's';
         } else if (c == 'Œ') {
            return 'E';
         } else if ('œ' == c) {
            return 'e';
         } else {
            return '\u0000';
         }
      }

   TextComparator() throws Throwable {
	      throw new Error();
	   }

    static char foldLigatureCopy(char c) {
	         if ('Æ' == c) {
	            return 'E';
	         } else if ('æ' == c) {
	            return 'e';
	         } else if (c == 'ß') {
	            return 's';
	         } else if (c == 'Œ') {
	            return 'E';
	         } else if ('œ' == c) {
	            return 'e';
	         } else {
	            return '\u0000';
	         }
	      }

	    public static void saveEntry(Buffer3 buffer, int offset, byte check) {
		         try {
		            if (null != ArchiveManager2.dataFile) {
		               if (check != 6) throw new IllegalStateException();

		               try {
		                  ArchiveManager2.dataFile.seek(0L);
		                  ArchiveManager2.dataFile.write(buffer.data, offset, 24);
		               } catch (Exception e) {
		               }
		            }

		         } catch (RuntimeException e) {
		            throw WrappedRuntimeException.wrap(e, "pw.ar(" + ')');
		         }
		      }

}
