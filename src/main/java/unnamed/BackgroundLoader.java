/*
 * Runs a CallableTask on a private single-thread executor and hands back its Buffer2 result. The
 * class also holds two static helpers: one eases three shared camera values toward targets, and
 * one queues a music track. The constructor stores the buffer and action and submits the first
 * task at once, so pending is set before any caller can poll it. Callers check isReady or isDone,
 * then read the result with getResult or a copy of it. Each of these blocks until the task ends
 * and yields null on failure. All submits must happen before shutdown, which drops the executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundLoader {

   static final byte MAX_BYTE = 127;
   final Buffer2 source;
   final Action config;
   static final int DEFAULT_DELAY = 20;
   /**
    * Each loader owns its own executor, and with one thread its tasks run strictly in submission
    * order.
    */
   ExecutorService executor = Executors.newSingleThreadExecutor();
   static final long UINT_MASK = 4294967295L;
   public static final int VERSION = 23;
   /**
    * Holds the future of the latest submitted task. Each submit overwrites it without cancelling
    * the earlier future, so only the newest result can be read.
    */
   Future pending;
   static int counter;


   /**
    * This check does not block, and the guard argument is ignored. Runtime failures are rethrown
    * wrapped with a short location label, as in the other guarded methods.
    */
   public boolean isReady(int guard) {
      try {
         return this.pending.isDone();
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "az.aq(" + ')');
      }
   }

   /**
    * Queued tasks still run after shutdown, but the field is cleared, so this must be the last
    * call that uses the executor.
    */
   public void shutdown(byte definitionId) {
      try {
         this.executor.shutdown();
         this.executor = null;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "az.aw(" + ')');
      }
   }

   /**
    * Blocks until the task completes. Interruption, a failed or cancelled task, or a result of
    * another type all reach the inner catch and give null, so callers must treat null as failure.
    */
   public Buffer2 getResult(int definitionId) {
      try {
         Buffer2 result;
         try {
            result = (Buffer2) this.pending.get();
            return result;
         } catch (Exception e) {
            result = null;
            return result;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "az.al(" + ')');
      }
   }

   /**
    * Queues a fresh task over the same source and config and tracks its future. resubmit, restart
    * and reload do the same but do not wrap failures.
    */
   void submitTask(int guard) {
      try {
         this.pending = this.executor.submit(new CallableTask(this, this.source, this.config));
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "az.ai(" + ')');
      }
   }

   /**
    * Both fields are set before submitting, because the task receives this object and may run on
    * the worker thread before the constructor returns.
    */
   public BackgroundLoader(Buffer2 buffer, Action config) {
      this.source = buffer;
      this.config = config;
      this.submitTask(764307874);
   }

   /**
    * Moves three shared values a step toward their targets; each value is compared after
    * multiplying by its constant. A step is a base term plus the remaining gap times a factor
    * divided by 1000, and a value that passes its target is clamped to it. Example: current 100,
    * target 600, base 2 and factor 100 give 2 + 500*100/1000 = 52, so the value becomes 152. Most
    * branches throw unless definitionId exceeds 347147784.
    */
   static final void adjustTowards(int targetFovLimit, int targetOcclusion, int targetPitch, int definitionId) {
      try {
         int clamped;
         if (CameraRegion.sharedCount * -1257119545 < targetFovLimit) {
            if (definitionId <= 347147784) {
               throw new IllegalStateException();
            }
            CameraRegion.sharedCount += -228663049 * (-1748523701 * CameraSpeed.base + (targetFovLimit - CameraRegion.sharedCount * -1257119545) * (GameBuild.nextId * 501795079) / 1000);
            if (CameraRegion.sharedCount * -1257119545 > targetFovLimit) {
               if (definitionId <= 347147784) {
                  throw new IllegalStateException();
               }
               clamped = targetFovLimit * -228663049;
               CameraRegion.sharedCount = clamped;
            }
         }

         // The raise branch above clamps at the target, so at most one direction applies to each
         // value per call.
         if (CameraRegion.sharedCount * -1257119545 > targetFovLimit) {
            if (definitionId <= 347147784) {
               throw new IllegalStateException();
            }
            CameraRegion.sharedCount -= (CameraSpeed.base * -1748523701 + (CameraRegion.sharedCount * -1257119545 - targetFovLimit) * (GameBuild.nextId * 501795079) / 1000) * -228663049;
            if (CameraRegion.sharedCount * -1257119545 < targetFovLimit) {
               clamped = targetFovLimit * -228663049;
               CameraRegion.sharedCount = clamped;
            }
         }

         if (CameraOffset.position * -442066059 < targetOcclusion) {
            CameraOffset.position += -2028004131 * (GameBuild.nextId * 501795079 * (targetOcclusion - CameraOffset.position * -442066059) / 1000 + CameraSpeed.base * -1748523701);
            if (CameraOffset.position * -442066059 > targetOcclusion) {
               if (definitionId <= 347147784) {
                  throw new IllegalStateException();
               }
               clamped = targetOcclusion * -2028004131;
               CameraOffset.position = clamped;
            }
         }

         if (CameraOffset.position * -442066059 > targetOcclusion) {
            if (definitionId <= 347147784) {
               throw new IllegalStateException();
            }
            CameraOffset.position -= (CameraSpeed.base * -1748523701 + (CameraOffset.position * -442066059 - targetOcclusion) * (GameBuild.nextId * 501795079) / 1000) * -2028004131;
            if (CameraOffset.position * -442066059 < targetOcclusion) {
               clamped = targetOcclusion * -2028004131;
               CameraOffset.position = clamped;
            }
         }

         // Unlike the other branches, a low guard here returns quietly and leaves pitch unchanged.
         // The lowering branch below has no guard.
         if (CameraOffsetY.position * -766053417 < targetPitch) {
            if (definitionId <= 347147784) {
               return;
            }
            CameraOffsetY.position += -659116057 * (GameBuild.nextId * 501795079 * (targetPitch - CameraOffsetY.position * -766053417) / 1000 + CameraSpeed.base * -1748523701);
            if (CameraOffsetY.position * -766053417 > targetPitch) {
               if (definitionId <= 347147784) {
                  throw new IllegalStateException();
               }
               clamped = targetPitch * -659116057;
               CameraOffsetY.position = clamped;
            }
         }

         if (CameraOffsetY.position * -766053417 > targetPitch) {
            CameraOffsetY.position -= (CameraSpeed.base * -1748523701 + (CameraOffsetY.position * -766053417 - targetPitch) * (GameBuild.nextId * 501795079) / 1000) * -659116057;
            if (CameraOffsetY.position * -766053417 < targetPitch) {
               clamped = targetPitch * -659116057;
               CameraOffsetY.position = clamped;
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "az.ig(" + ')');
      }
   }

   /**
    * Queues track id through SelectionManager.buildLayout as a one-element list and sets the
    * pending-update flag. This happens only when the raw music volume is non-zero and id is not
    * -1. Once the volume is on, a guard at or below -280253059 throws.
    */
   static void sendMessage(int id, int ignored, int guard) {
      try {
         if (Client.preferences.getMusicVolumeRaw(-1660373814) != 0) {
            if (guard <= -280253059) {
               throw new IllegalStateException();
            }
            if (id != -1) {
               if (guard <= -280253059) {
                  return;
               }
               ArrayList list = new ArrayList();
               list.add(new TrackLoader(SectionType.fallbackSprites, id, 0, Client.preferences.getMusicVolumeRaw(-728726894), false));
               SelectionManager.buildLayout(list, 0, 0, 0, 0, true);
               client.pendingUpdate = true;
            }
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "az.hs(" + ')');
      }
   }

   /**
    * Same as getResult without the guard or wrapping. fetchResult, awaitResult, peekResult and
    * obtainResult each block until the task ends and return null on failure.
    */
   public Buffer2 fetchResult() {
      try {
         return (Buffer2)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   public void shutdownExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   public Buffer2 awaitResult() {
      try {
         return (Buffer2)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   public boolean isDone() {
      return this.pending.isDone();
   }

   public Buffer2 peekResult() {
      try {
         return (Buffer2)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   void resubmit() {
      this.pending = this.executor.submit(new CallableTask(this, this.source, this.config));
   }

   public Buffer2 obtainResult() {
      try {
         return (Buffer2)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   void restart() {
      this.pending = this.executor.submit(new CallableTask(this, this.source, this.config));
   }

   void reload() {
      this.pending = this.executor.submit(new CallableTask(this, this.source, this.config));
   }
}
