/*
 * Paces a frame loop by returning how many fixed-length cycles are due, keeping the next deadline
 * in lastTime. tick is the main path: with unlocked FPS and a game state of at least 25 it sleeps
 * toward getUnlockedFpsTarget since the previous call (tmpNanoTime) and counts whole elapsed
 * cycles; otherwise copy$wait sleeps until the deadline and steps it forward. Both cap the count
 * at 10. reset and throttle forward to resetTimer and tick.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSNanoClock;

public class FrameNanoClock extends Clock implements RSNanoClock {
   // stored multiplied by an encoding key; decode with getLastTimeNano()
   long lastTime = System.nanoTime() * -7825721505838353515L;
   /**
    * nanoTime of the previous unlocked-FPS tick, taken after any sleep; it starts at 0, so on a
    * first tick elapsed time normally exceeds the target and no sleep happens.
    */
   public long tmpNanoTime;

   FrameNanoClock() {
   }

   @Override
   public void resetClock() {
      // Restarts the deadline at now, so the next wait counts from this moment.
      this.lastTime = System.nanoTime() * -7825721505838353515L;
   }

   @Override
   public int advanceFrames(int cycleMillis, int minSleepMillis) {
      // Sleeps until the deadline but never less than minSleepMillis (converted to milliseconds
      // for delayTicks), then steps the deadline at least once and at most 10 times until it
      // passes now.
      long minSleep = 1000000L * (long)minSleepMillis;
      long sleepTime = -3903836287900778563L * this.lastTime - System.nanoTime();
      if(sleepTime < minSleep) {
         sleepTime = minSleep;
      }

      TickUtil.delayTicks(sleepTime / 1000000L);
      long now = System.nanoTime();

      int frames;
      for(frames = 0; frames < 10 && (frames < 1 || this.lastTime * -3903836287900778563L < now); ++frames) {
         this.lastTime += (long)cycleMillis * -3927216329304289472L;
      }

      // A deadline still behind after 10 steps snaps to now, so missed time is dropped rather than
      // replayed on later calls.
      if(-3903836287900778563L * this.lastTime < now) {
         this.lastTime = now * -7825721505838353515L;
      }

      return frames;
   }

   @Override
   public void resetTimer(int dummy) {
      try {
         this.lastTime = System.nanoTime() * -7825721505838353515L;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "is.aq(" + ')');
      }
   }

   @Override
   public int tick(int cycleMillis, int minSleepMillis, byte dummy) {
      if(((RSClient)ClientHolder.instance).isUnlockedFps() && ((RSClient)ClientHolder.instance).getRSGameState() >= 25) {
         long now = System.nanoTime();
         // If now is before the deadline or before the previous call, both marks restart at now
         // and one frame is reported.
         if(now >= this.getLastTimeNano() && now >= this.tmpNanoTime) {
            if(((RSClient)ClientHolder.instance).getUnlockedFpsTarget() > 0L) {
               long elapsed = now - this.tmpNanoTime;
               // Only the rest of the target frame time is slept, in whole milliseconds; a zero or
               // negative result means the frame already ran long and no sleep happens.
               long sleepMillis = (((RSClient)ClientHolder.instance).getUnlockedFpsTarget() - elapsed) / 1000000L;
               if(sleepMillis > 0L) {
                  try {
                     if(sleepMillis % 10L == 0L) {
                        Thread.sleep(sleepMillis - 1L);
                        Thread.sleep(1L);
                     } else {
                        Thread.sleep(sleepMillis);
                     }
                  } catch (InterruptedException e) {
                     // Interruption only shortens the sleep; now is re-read either way.
                     ;
                  }

                  now = System.nanoTime();
               }
            }

            this.tmpNanoTime = now;
            long cycleNanos = (long)cycleMillis * 1000000L;
            // Example: cycleMillis 20 gives cycleNanos 20,000,000; if now is 65 ms past the
            // deadline, frames is 3 and the deadline moves 60 ms, carrying 5 ms forward.
            int frames = (int)((now - this.getLastTimeNano()) / cycleNanos);
            // The deadline absorbs every elapsed whole cycle before the cap at 10, so capped
            // frames are skipped rather than queued.
            this.setLastTimeNano(this.getLastTimeNano() + (long)frames * cycleNanos);
            if(frames > 10) {
               frames = 10;
            }

            return frames;
         } else {
            this.tmpNanoTime = now;
            this.setLastTimeNano(now);
            return 1;
         }
      } else {
         return this.copy$wait(cycleMillis, minSleepMillis, (byte) -29);
      }
   }

   /**
    * Same pacing as advanceFrames. A check of 4 or more always throws IllegalStateException before
    * the deadline moves, since the first loop pass tests it, and the catch wraps it; tick passes
    * -29.
    */
   public int copy$wait(int cycleMillis, int minSleepMillis, byte check) {
      try {
         long minSleep = (long)minSleepMillis * 1000000L;
         long sleepTime = -3903836287900778563L * this.lastTime - System.nanoTime();
         if(sleepTime < minSleep) {
            if(check >= 4) {
               throw new IllegalStateException();
            }

            sleepTime = minSleep;
         }

         TickUtil.delayTicks(sleepTime / 1000000L);
         long now = System.nanoTime();

         int frames;
         for(frames = 0; frames < 10; ++frames) {
            if(check >= 4) {
               throw new IllegalStateException();
            }

            if(frames >= 1) {
               if(this.lastTime * -3903836287900778563L >= now) {
                  break;
               }

               if(check >= 4) {
                  throw new IllegalStateException();
               }
            }

            this.lastTime += (long)cycleMillis * -3927216329304289472L;
         }

         if(-3903836287900778563L * this.lastTime < now) {
            if(check >= 4) {
               throw new IllegalStateException();
            }

            this.lastTime = now * -7825721505838353515L;
         }

         return frames;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "is.aw(" + ')');
      }
   }

   @Override
   public int advanceFramesAlt(int cycleMillis, int minSleepMillis) {
      long minSleep = (long)minSleepMillis * 1000000L;
      long sleepTime = -3903836287900778563L * this.lastTime - System.nanoTime();
      if(sleepTime < minSleep) {
         sleepTime = minSleep;
      }

      TickUtil.delayTicks(sleepTime / 1000000L);
      long now = System.nanoTime();

      int frames;
      for(frames = 0; frames < 10; ++frames) {
         if(frames >= 1) {
            if(this.lastTime * -3903836287900778563L >= now) {
               break;
            }

         }

         this.lastTime += (long)cycleMillis * -3927216329304289472L;
      }

      if(-3903836287900778563L * this.lastTime < now) {
         this.lastTime = now * -7825721505838353515L;
      }

      return frames;
   }

   @Override
   public int advanceFramesSecondary(int cycleMillis, int minSleepMillis) {
      long minSleep = (long)minSleepMillis * 1000000L;
      long sleepTime = -3903836287900778563L * this.lastTime - System.nanoTime();
      if(sleepTime < minSleep) {
         sleepTime = minSleep;
      }

      TickUtil.delayTicks(sleepTime / 1000000L);
      long now = System.nanoTime();

      int frames;
      for(frames = 0; frames < 10; ++frames) {
         if(frames >= 1) {
            if(this.lastTime * -3903836287900778563L >= now) {
               break;
            }

         }

         this.lastTime += (long)cycleMillis * -3927216329304289472L;
      }

      if(-3903836287900778563L * this.lastTime < now) {
         this.lastTime = now * -7825721505838353515L;
      }

      return frames;
   }

   @Override
   public int advanceFramesTertiary(int cycleMillis, int minSleepMillis) {
      long minSleep = (long)minSleepMillis * 1000000L;
      long sleepTime = -3903836287900778563L * this.lastTime - System.nanoTime();
      if(sleepTime < minSleep) {
         sleepTime = minSleep;
      }

      TickUtil.delayTicks(sleepTime / 1000000L);
      long now = System.nanoTime();

      int frames;
      for(frames = 0; frames < 10; ++frames) {
         if(frames >= 1) {
            if(this.lastTime * -3903836287900778563L >= now) {
               break;
            }

         }

         this.lastTime += (long)cycleMillis * -3927216329304289472L;
      }

      if(-3903836287900778563L * this.lastTime < now) {
         this.lastTime = now * -7825721505838353515L;
      }

      return frames;
   }

   @Override
   public void resetClockAlt() {
      this.lastTime = System.nanoTime() * -7825721505838353515L;
   }

   /**
    * The deadline in System.nanoTime units; tick reads and writes it only through this pair, never
    * through the stored field directly.
    */
   public long getLastTimeNano() {
      return -3903836287900778563L * this.lastTime;
   }

   public void setLastTimeNano(long nanoTime) {
      this.lastTime = nanoTime * -7825721505838353515L;
   }

   /**
    * The clock's restart, as the engine calls it.
    */
   @Override
   public void reset(int guard) {
      this.resetTimer(guard);
   }

   /**
    * The clock's frame wait, as the engine calls it.
    */
   @Override
   public int throttle(int cycleMillis, int minSleepMillis, byte guard) {
      return this.tick(cycleMillis, minSleepMillis, guard);
   }
}
