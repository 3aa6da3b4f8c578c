/*
 * Provides sleep helpers and a byte-format reader. The tick methods skip non-positive durations
 * and hand the rest to OfferWorldComparator.sleepQuietly. The pause methods call Thread.sleep
 * directly and swallow interruption. readOptionalInt parses marker-delimited blocks from a Buffer3
 * into at most one int.
 */
package unnamed;

public class TickUtil {
   static int cycleCount;
   public static final int TICK_SIZE = 10;
   public static final int MAX_TICKS = 260;
   static final int TICK_STEP = 10;
   static int[] idTable;

   /***
    * Sleeps for the given duration; multiples of 10
    * are split into two separate sleeps.
    */
   public static final void delayTicks(long ticks) {
      // Zero or negative durations return without sleeping.
      if (ticks <= 0L) {
         return;
      }
      // For 30 the calls are sleepQuietly(29) then sleepQuietly(1), the same total as a single
      // call.
      if (ticks % 10L == 0L) {
         OfferWorldComparator.sleepQuietly(ticks - 1L);
         OfferWorldComparator.sleepQuietly(1L);
      } else {
         OfferWorldComparator.sleepQuietly(ticks);
      }
   }

   /**
    * An interrupt ends the sleep early and the method returns as if it had finished. A negative
    * time makes Thread.sleep throw IllegalArgumentException, which is not caught here.
    */
   static final void pauseFor(long time) {
      try {
         Thread.sleep(time);
      } catch (InterruptedException ex) {
         // ignored
      }
   }

   static final void pauseUntil(long resumeTime) {
      try {
         Thread.sleep(resumeTime);
      } catch (InterruptedException ex) {
         // ignored
      }
   }

   /**
    * Behaves the same as delayTicks, including the split for multiples of 10.
    */
   public static final void waitTicks(long ticks) {
      if (ticks <= 0L) {
         return;
      }
      if (ticks % 10L == 0L) {
         OfferWorldComparator.sleepQuietly(ticks - 1L);
         OfferWorldComparator.sleepQuietly(1L);
      } else {
         OfferWorldComparator.sleepQuietly(ticks);
      }
   }

   static final void pauseThread(long sleepMs) {
      try {
         Thread.sleep(sleepMs);
      } catch (InterruptedException ex) {
         // ignored
      }
   }

   TickUtil() throws Throwable {
      throw new Error();
   }

   static final void pauseWait(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException ex) {
         // ignored
      }
   }

   static final void pauseSleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException ex) {
         // ignored
      }
   }

   /**
    * Reads outer markers until a 255, then returns the int if one was read, or null if none was.
    * An outer marker of 0 opens a block; any other value throws. Each entry inside a block must
    * start with 0 and is followed by an int. A guard of 0 or more throws IllegalStateException at
    * each checkpoint. Any RuntimeException comes back wrapped with this method's tag.
    */
   static Integer readOptionalInt(Buffer3 buffer, byte guard) {
      try {
         int value = 0;
         boolean hasValue = false;

         while (true) {

            int marker = buffer.readUnsignedByte(976764278);

            if (255 == marker) {
               Integer result;
               if (hasValue) {
                  if (guard >= 0) {
                     throw new IllegalStateException();
                  }

                  result = value;
               } else {
                  result = null;
               }
               return result;
            }

            if (marker != 0) {
               if (guard >= 0) {
                  throw new IllegalStateException();
               }

               throw new IllegalStateException("");
            }

            while (true) {

               // A 255 here ends the current block, and control returns to the outer marker check.
               if (255 == buffer.readUnsignedByte(-133261247)) {
                  if (guard >= 0) {
                     throw new IllegalStateException();
                  }

                  break;
               }

               // adjust the read position before reading the entry type
               buffer.position -= -1723242523;
               if (buffer.readUnsignedByte(-881878732) != 0) {
                  if (guard >= 0) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }

               // Only one int may appear across all blocks; a second raises IllegalStateException.
               if (hasValue) {
                  throw new IllegalStateException("");
               }

               value = buffer.readInt(454521199);
               hasValue = true;
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ml.aq(" + ')');
      }
   }

   /**
    * Uses the same smearing as BitMath.nextPowerOfTwo: 5 gives 8, 8 stays 8, and 0 gives 0.
    */
   public static int nextPowerOfTwo(int value, byte guard) {
      try {
         value--;
         value |= value >>> 1;
         value |= value >>> 2;
         value |= value >>> 4;
         value |= value >>> 8;
         value |= value >>> 16;
         return value + 1;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ml.aa(" + ')');
      }
   }
}
