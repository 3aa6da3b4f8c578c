package unnamed;

public class CharNormalizer {
   public static final int ZERO = 0;
   static final int TWENTY_SIX = 26;
   public static final int FIVE = 5;
   static final int ONE_HUNDRED = 100;
   public static final int EIGHT = 8;

   static char foldAccent(char value, ChatType2 chatType, byte check) {
      try {
         if(value >= '\u00c0') {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            if(value <= '\u00ff') {
               if(value >= '\u00c0' && value <= '\u00c6') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  return 'A';
               }

               if(value == '\u00c7') {
                  return 'C';
               }

               if(value >= '\u00c8') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00cb') {
                     return 'E';
                  }
               }

               if(value >= '\u00cc') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00cf') {
                     if(check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 'I';
                  }
               }

               if('\u00d1' == value) {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(chatType != ChatType2.ALTERNATE) {
                     return 'N';
                  }
               }

               if(value >= '\u00d2' && value <= '\u00d6') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  return 'O';
               }

               if(value >= '\u00d9' && value <= '\u00dc') {
                  return 'U';
               }

               if('\u00dd' == value) {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  return 'Y';
               }

               if(value == '\u00df') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  return 's';
               }

               if(value >= '\u00e0') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00e6') {
                     if(check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 'a';
                  }
               }

               if(value == '\u00e7') {
                  return 'c';
               }

               if(value >= '\u00e8') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00eb') {
                     if(check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 'e';
                  }
               }

               if(value >= '\u00ec') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00ef') {
                     return 'i';
                  }
               }

               if('\u00f1' == value) {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(ChatType2.ALTERNATE != chatType) {
                     if(check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 'n';
                  }
               }

               if(value >= '\u00f2') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00f6') {
                     if(check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 'o';
                  }
               }

               if(value >= '\u00f9') {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  if(value <= '\u00fc') {
                     if(check >= 0) {
                        throw new IllegalStateException();
                     }

                     return 'u';
                  }
               }

               if('\u00fd' == value) {
                  return 'y';
               }

               if(check >= 0) {
                  throw new IllegalStateException();
               }

               if('\u00ff' == value) {
                  if(check >= 0) {
                     throw new IllegalStateException();
                  }

                  return 'y';
               }
            }
         }

         if(value == '\u0152') {
            if(check >= 0) {
               throw new IllegalStateException();
            } else {
               return 'O';
            }
         } else if('\u0153' == value) {
            if(check >= 0) {
               throw new IllegalStateException();
            } else {
               return 'o';
            }
         } else if('\u0178' == value) {
            if(check >= 0) {
               throw new IllegalStateException();
            } else {
               return 'Y';
            }
         } else {
            return value;
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "op.aw(" + ')');
      }
   }

   /**
    * Always throws Error, so no instance can be created and the members are reached statically.
    */
   CharNormalizer() throws Throwable {
      throw new Error();
   }

   /**
    * Returns -1, 0 or 1 by the sign of value; for example -42 gives -1. For a non-zero value,
    * check must exceed 378601250 or IllegalStateException is thrown. Zero returns 0 without
    * reading check.
    */
   public static int signum(int value, int check) {
      try {
         if(0 != value) {
            if(check <= 378601250) {
               throw new IllegalStateException();
            }

            if(value < 0) {
               return -1;
            }

            return 1;
         }

         return 0;
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "op.aq(" + ')');
      }
   }
}
