/*
 * Mixes a tree of PCM streams into 256-frame chunks and keeps an audio device buffer topped up;
 * the device itself comes from protected hooks, which all do nothing in this class. setFormat must
 * run first, and createPlayer then sizes the buffers and registers the player in one of two
 * SoundSystem slots, whose shared scheduler fires every 10 ms. Each of update, updateAlt and
 * copy$run measures how much the device has drained, calls mixChunk until a fill target is
 * reached, and retunes that target every two seconds. mixChunk from time to time sorts streams
 * into eight volume buckets and marks which of them become active, up to a work limit. The same
 * class also carries a script handler for opcodes 7500 to 7510, which searches and reads database
 * tables, and an actor flag getter.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * In this base class every device hook is a no-op and the getters report the buffer as full, so a
 * plain instance mixes only after the buffer-growth branch in update sets available to zero.
 * createPlayer returns a plain instance whenever it fails.
 */
public class PcmPlayer implements RSPcmPlayer {

   /**
    * Correction added to bufferCapacity to form the fill target. The window check sets it from the
    * smaller drain of two windows, and update lowers it when the target has to be clipped to the
    * buffer.
    */
   int subOffset;
   /**
    * Scratch space for one 256-frame chunk, with two ints per frame when stereo. A null value
    * means the player is closed or was never set up, and every update method then returns at once.
    */
   protected int[] buffer;
   /**
    * Same period as the literal 10 ms rate passed to the SoundSystem scheduler in createPlayer.
    */
   static final int UPDATE_PERIOD_MS = 10;
   /**
    * Single-thread pool shared by all players. It is created together with the SoundSystem and
    * shut down by close once both channel slots are empty.
    */
   static ScheduledExecutorService scheduler;
   /**
    * Heads of eight singly linked lists chained through nextStream, one list per volume band of 32
    * (volume >> 5). mixChunk fills them and empties them on each priority pass.
    */
   AbstractPcmStream[] bucketHeads;
   /**
    * Frames left before mixChunk reruns its priority pass. Every mixed or skipped chunk draws it
    * down, and it is clamped at zero.
    */
   int sampleBudget;
   /**
    * Ceiling on the summed getRate values that one priority pass may accept before it stops.
    */
   int maxWork;
   /**
    * Time of the last mixChunk call. The update methods compare it with the clock to decide
    * whether streams must be skipped forward.
    */
   long lastTime;
   /**
    * Device buffer length in frames, kept at or below 16384. update grows it when the fill target
    * no longer fits.
    */
   int bufferSize;
   /**
    * Base fill target, taken from the capacity passed to createPlayer.
    */
   int bufferCapacity;
   /**
    * Tails of the same eight lists, so appending a stream takes constant time.
    */
   AbstractPcmStream[] bucketTails;
   /**
    * Time after which a failed device may be reopened. Zero means no retry is pending.
    */
   long retryTime;
   /**
    * Largest drop in available frames between two consecutive updates within the current
    * two-second window.
    */
   int pendingLead;
   /**
    * The pendingLead of the previous window. Together with the current one it gives the smaller
    * drain that becomes subOffset.
    */
   int lastMinLead;
   /**
    * Frames available at the end of the last update, used as the baseline for the next drop.
    */
   int prevLead;
   /**
    * End of the current two-second measuring window.
    */
   long nextCheckTime;
   /**
    * Frames per second, set by setFormat. createPlayer refuses to run while it is zero.
    */
   public static int sampleRate;
   protected static boolean stereo;
   /**
    * Root stream that mixes into each chunk, and the start of the tree that the priority pass
    * walks. When it is null, chunks stay silent.
    */
   AbstractPcmStream output;
   /**
    * Raised whenever the device is reopened or restarted, so the next window check discards its
    * measurements instead of retuning subOffset.
    */
   boolean needsReset;

   /**
    * Only raises needsReset; nothing is reset until the next window check sees the flag.
    */
   public final void markReady() {
      this.needsReset = true;
   }

   /**
    * Replaces the root stream and ignores the int argument. The method is synchronized, so the
    * swap cannot happen in the middle of an update.
    */
   public final synchronized void attachOutput(AbstractPcmStream output, int dummy) {
      try {
         this.output = output;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.av(").append(')').toString());
      }
   }

   /**
    * Starts with empty buckets, no pending retry and the clock baseline set to now. needsReset is
    * raised, so the first window check only clears it.
    */
   protected PcmPlayer() {
      this.maxWork = 1508044960;
      this.lastTime = GameUtils.getSyncedTimeMillis(765710530) * 3805385173715348841L;
      this.retryTime = 0L;
      this.pendingLead = 0;
      this.lastMinLead = 0;
      this.prevLead = 0;
      this.nextCheckTime = 0L;
      this.needsReset = true;
      this.sampleBudget = 0;
      this.bucketHeads = new AbstractPcmStream[8];
      this.bucketTails = new AbstractPcmStream[8];
   }

   /**
    * Same effect as markReady; the byte argument is ignored.
    */
   public final void requestRefill(byte dummy) {
      try {
         this.needsReset = true;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.bu(").append(')').toString());
      }
   }

   /**
    * Throws if sampleRate is still zero, so setFormat must have been called first. channel picks
    * one of the two SoundSystem slots, and capacity is the base fill target in frames.
    */
   public static final PcmPlayer createPlayer(TaskScheduler taskScheduler, int channel, int capacity) {
      if(0 == 345499435 * sampleRate) {
         throw new IllegalStateException();
      } else if(channel >= 0 && channel < 2) {
         // Targets below one chunk are raised to 256 frames.
         if(capacity < 256) {
            capacity = 256;
         }

         try {
            PcmPlayer player = ObjectCache.playerFactory.createAt(516448347);
            // One 256-frame chunk: 256 ints for mono, 512 for stereo.
            player.buffer = new int[(stereo?2:1) * 256];
            player.bufferCapacity = capacity * 1044492369;
            player.onOpen((byte) 111);
            // Rounds capacity down to a multiple of 1024 and adds 1024, so the buffer exceeds the
            // target unless the cap below applies. For example, 3000 gives 2048 + 1024 = 3072, and
            // 256 gives 1024.
            player.bufferSize = (1024 + (capacity & -1024)) * 1886847659;
            // Buffers larger than 16384 frames are cut to that size.
            if(-57612285 * player.bufferSize > 16384) {
               player.bufferSize = -1062551552;
            }

            player.onSetBuffer(player.bufferSize * -57612285, (byte) 38);
            // The shared SoundSystem and its 10 ms scheduler are created only when setFormat
            // received a positive worker count and none exists yet. Otherwise the player is not
            // put in any slot.
            if(-162796995 * CacheManager.hitCount > 0 && null == KeyBindings.soundSystem) {
               KeyBindings.soundSystem = new SoundSystem();
               scheduler = Executors.newScheduledThreadPool(1);
               scheduler.scheduleAtFixedRate(KeyBindings.soundSystem, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(KeyBindings.soundSystem != null) {
               // An occupied slot throws inside the try block, so, like any other failure, it ends
               // in the catch below.
               if(KeyBindings.soundSystem.channels[channel] != null) {
                  throw new IllegalArgumentException();
               }

               KeyBindings.soundSystem.channels[channel] = player;
            }

            return player;
         } catch (Throwable e) {
            return new PcmPlayer();
         }
      } else {
         // channel must be 0 or 1.
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same as attachOutput, without the ignored argument.
    */
   public final synchronized void setOutput(AbstractPcmStream output) {
      this.output = output;
   }

   /**
    * Frees this player's slot. When neither slot is still held, it stops the scheduler and drops
    * the SoundSystem, so the next createPlayer builds both again.
    */
   public final synchronized void close(short guard) {
      try {
         if(null != KeyBindings.soundSystem) {
            if(guard >= 17749) {
               throw new IllegalStateException();
            }

            // Stays 1 only if both slots are empty after this player is removed.
            int allClosed = 1;

            for(int index = 0; index < 2; ++index) {
               if(guard >= 17749) {
                  throw new IllegalStateException();
               }

               if(KeyBindings.soundSystem.channels[index] == this) {
                  if(guard >= 17749) {
                     throw new IllegalStateException();
                  }

                  KeyBindings.soundSystem.channels[index] = null;
               }

               if(null != KeyBindings.soundSystem.channels[index]) {
                  if(guard >= 17749) {
                     return;
                  }

                  allClosed = 0;
               }
            }

            if(allClosed != 0) {
               if(guard >= 17749) {
                  throw new IllegalStateException();
               }

               scheduler.shutdownNow();
               scheduler = null;
               KeyBindings.soundSystem = null;
            }
         }

         // Runs even without a SoundSystem, so an unregistered player is closed the same way. The
         // null buffer then turns later updates into no-ops.
         this.onReset((byte) -118);
         this.buffer = null;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.bd(").append(')').toString());
      }
   }

   /**
    * Produces length frames into samples. It clears them, reruns the priority pass when the sample
    * budget is spent, then lets output mix into them. The update methods call it with the
    * 256-frame scratch buffer.
    */
   final void mixChunk(int[] samples, int length) {
      int sampleCount = length;
      if(stereo) {
         // A stereo frame holds two ints, so twice as many entries are cleared.
         sampleCount <<= 1;
      }

      ArrayFiller.fill(samples, 0, sampleCount);
      this.sampleBudget -= -2042256329 * length;
      // The pass needs a root stream. Without one, the budget only drains and is clamped below.
      if(this.output != null && this.sampleBudget * -474525305 <= 0) {
         // Tops the budget up by the sample rate shifted right by four, which sets how often the
         // pass reruns.
         this.sampleBudget += (345499435 * sampleRate >> 4) * -2042256329;
         // Clears the active flags and mixer priorities left by the previous pass across the whole
         // tree before the root is bucketed again.
         releaseNode(this.output);
         // The root enters the bucket for its own maximum volume. Children join later, with
         // volumes scaled by their parent.
         this.enqueue(this.output, this.output.getMaxVolume(), (byte)1);
         int work = 0;
         // One bit per bucket; all eight start out pending.
         int pendingBuckets = 255;
         // Passes 7 down to 0 visit buckets 7 to 0, loudest first. After that, negative passes
         // revisit the buckets with rising priority limits.
         int pass = 7;
         // Streams are processed bucket by bucket until no bucket is pending or the work limit is hit.
         passLoop:
         while(0 != pendingBuckets) {
            int bucket;
            int minPriority;
            // For a negative pass, the bucket is the pass's low two bits and the limit grows every
            // four passes. Pass -1 gives bucket 3 with limit 1, and pass -5 gives bucket 3 with
            // limit 2.
            if(pass < 0) {
               bucket = pass & 3;
               minPriority = -(pass >> 2);
            } else {
               bucket = pass;
               minPriority = 0;
            }

            // The loop below steps this mask four bits at a time, visiting bucket and then bucket
            // + 4 with the limit one higher. Bits past the eighth bucket stay zero, since only
            // bucket bits are ever set.
            int bucketMask = pendingBuckets >>> bucket & 286331153;
            bucketLoop:
            while(true) {
               // No pending bucket remains in this group, so move on to the next, lower pass.
               if(bucketMask == 0) {
                  --pass;
                  continue passLoop;
               }

               if(0 != (bucketMask & 1)) {
                  // Cleared now, and set again below if any stream in the list gets skipped.
                  pendingBuckets &= ~(1 << bucket);
                  AbstractPcmStream previous = null;
                  AbstractPcmStream stream = this.bucketHeads[bucket];

                  while(null != stream) {
                     BaseSound mixer = stream.mixer;
                     // A stream whose mixer has already gathered more than the current limit stays
                     // in the list for a later pass with a higher limit.
                     if(null != mixer && mixer.priority > minPriority) {
                        pendingBuckets |= 1 << bucket;
                        previous = stream;
                        stream = stream.nextStream;
                        continue;
                     }

                     // Accepted streams are marked active, and their rate is charged both to the
                     // pass total and to their mixer, so the other streams sharing a busy mixer
                     // get deferred.
                     stream.active = true;
                     int rate = stream.getRate();
                     work += rate;
                     if(null != mixer) {
                        mixer.priority += rate;
                     }

                     // Once the total reaches the ceiling, the whole pass stops. The stream just
                     // counted stays active, while streams still waiting in the lists stay
                     // inactive and are unlinked below.
                     if(work >= 1666009421 * this.maxWork) {
                        break bucketLoop;
                     }

                     // Each child is queued at the parent's stored volume times the child's own
                     // maximum, divided by 256. For example, parent 128 and child 200 give 100,
                     // which lands in bucket 3.
                     AbstractPcmStream child = stream.getPrevious2();
                     if(child != null) {
                        int volume = stream.bufferSize;
                        for(; null != child; child = stream.getNext2()) {
                           this.enqueue(child, volume * child.getMaxVolume() >> 8, (byte) 1);
                        }
                     }

                     // Unlinks the accepted stream, updating the head or the previous link, and
                     // the tail when the stream was last.
                     AbstractPcmStream next = stream.nextStream;
                     stream.nextStream = null;
                     if(previous == null) {
                        this.bucketHeads[bucket] = next;
                     } else {
                        previous.nextStream = next;
                     }

                     if(null == next) {
                        this.bucketTails[bucket] = previous;
                     }

                     stream = next;
                  }
               }

               bucket += 4;
               ++minPriority;
               bucketMask >>>= 4;
            }

            // Reached only through the work-limit break, which ends the pass at once.
            break;
         }

         // Empties every list and breaks all nextStream links, so streams left over from a stopped
         // pass do not carry into the next one.
         for(int index = 0; index < 8; ++index) {
            AbstractPcmStream stream = this.bucketHeads[index];

            AbstractPcmStream next;
            for(this.bucketHeads[index] = this.bucketTails[index] = null; stream != null; stream = next) {
               next = stream.nextStream;
               stream.nextStream = null;
            }
         }
      }

      // The budget is never left negative, including when no pass ran because output is null.
      if(this.sampleBudget * -474525305 < 0) {
         this.sampleBudget = 0;
      }

      if(null != this.output) {
         // The root stream adds its samples over the cleared frames.
         this.output.mixInto(samples, 0, length);
      }

      // Records the mix time that the catch-up loop in the update methods measures against.
      this.lastTime = GameUtils.getSyncedTimeMillis(-1702554242) * 3805385173715348841L;
   }

   /**
    * Marks the device for reset and calls the process hook. If the hook throws, the device is
    * reset and reopening is put off by two seconds through retryTime.
    */
   public final synchronized void restart(byte dummy) {
      try {
         this.needsReset = true;

         try {
            this.onProcess(1411350214);
         } catch (Exception e) {
            this.onReset((byte) -61);
            this.retryTime = (GameUtils.getSyncedTimeMillis(-580355225) + 2000L) * 2018008643158168197L;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.bo(").append(')').toString());
      }
   }

   /**
    * Called once by createPlayer, before the buffer size is chosen. A throw sends createPlayer to
    * its fallback.
    */
   protected void onOpen(byte dummy) throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.aq(").append(')').toString());
      }
   }

   /**
    * Called with the buffer size in frames at creation, after buffer growth, and when a retry
    * comes due.
    */
   protected void onSetBuffer(int size, byte dummy) throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.aw(").append(')').toString());
      }
   }

   protected void onStart() {
   }

   /**
    * Called after each 256-frame chunk has been mixed into buffer.
    */
   protected void onFill() throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.ai(").append(')').toString());
      }
   }

   /**
    * Runs copy$run unless the client reports low-CPU mode, in which case this call mixes nothing.
    */
   public final synchronized void mixWhenCapable(int dummy) {
      if(!((RSClient)ClientHolder.instance).isLowCpu()) {
         this.copy$run(-1197971386);
      }
   }

   /**
    * Called by restart, flush and refresh after they raise needsReset.
    */
   protected void onProcess(int dummy) throws Exception {
      try {
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.as(").append(')').toString());
      }
   }

   /**
    * Skips count frames without mixing them: it draws the budget down (clamped at zero) and moves
    * output past those frames.
    */
   final void consumeSamples(int count) {
      this.sampleBudget -= count * -2042256329;
      if(this.sampleBudget * -474525305 < 0) {
         this.sampleBudget = 0;
      }

      if(null != this.output) {
         this.output.skipFrames(count);
      }

   }

   protected void onSkip() throws Exception {
   }

   protected void onWrite(int length) throws Exception {
   }

   /**
    * Must run before createPlayer. Rates outside 8000 to 48000 throw. A positive workerCount makes
    * createPlayer start the shared SoundSystem.
    */
   public static final void setFormat(int rate, boolean isStereo, int workerCount) {
      if(rate >= 8000 && rate <= 48000) {
         sampleRate = 546545539 * rate;
         stereo = isStereo;
         CacheManager.hitCount = 408845589 * workerCount;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * The base value is the full buffer size, the same as getAvailable.
    */
   protected int onBegin() throws Exception {
      return -57612285 * this.bufferSize;
   }

   protected int getCapacity() throws Exception {
      return 72857876 * this.bufferSize;
   }

   protected void onDrain() throws Exception {
   }

   protected void onResume() throws Exception {
   }

   /**
    * The skip used by the catch-up loop, with the same effect as consumeSamples. Every guard value
    * passed within this class is above the checked limit, so these throws are not taken.
    */
   final void advance(int count, int guard) {
      try {
         this.sampleBudget -= count * -2042256329;
         if(this.sampleBudget * -474525305 < 0) {
            if(guard <= 973509469) {
               throw new IllegalStateException();
            }

            this.sampleBudget = 0;
         }

         if(null != this.output) {
            if(guard <= 973509469) {
               throw new IllegalStateException();
            }

            this.output.skipFrames(count);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.bi(").append(')').toString());
      }
   }

   protected void onPause() {
   }

   protected void onEnd() {
   }

   protected void onBeforeMix() {
   }

   protected void onFinish() throws Exception {
   }

   protected void onSuspend() throws Exception {
   }

   /**
    * Repeats createPlayer's sequence with its own constants for the clamp, the buffer sizes and
    * the size cap.
    */
   public static final PcmPlayer createPlayerLegacy(TaskScheduler taskScheduler, int channel, int capacity) {
      if(0 == 345499435 * sampleRate) {
         throw new IllegalStateException();
      } else if(channel >= 0 && channel < 2) {
         if(capacity < 1966838449) {
            capacity = 256;
         }

         try {
            PcmPlayer player = ObjectCache.playerFactory.createAt(-615265673);
            player.buffer = new int[(stereo?2:1) * 54946785];
            player.bufferCapacity = capacity * -1887055086;
            player.onOpen((byte) 57);
            player.bufferSize = (-992411672 + (capacity & 0x56301292)) * -1871101503;
            if(1691436695 * player.bufferSize > 16384) {
               player.bufferSize = -69383442;
            }

            player.onSetBuffer(player.bufferSize * -57612285, (byte) 41);
            if(-162796995 * CacheManager.hitCount > 0 && null == KeyBindings.soundSystem) {
               KeyBindings.soundSystem = new SoundSystem();
               scheduler = Executors.newScheduledThreadPool(1);
               scheduler.scheduleAtFixedRate(KeyBindings.soundSystem, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(KeyBindings.soundSystem != null) {
               if(KeyBindings.soundSystem.channels[channel] != null) {
                  throw new IllegalArgumentException();
               }

               KeyBindings.soundSystem.channels[channel] = player;
            }

            return player;
         } catch (Throwable e) {
            return new PcmPlayer();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Called on close, on buffer growth, on a stalled window and after any failure in the update
    * methods. It does nothing here.
    */
   protected void onReset(byte dummy) {
      try {
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.ar(").append(')').toString());
      }
   }

   /**
    * Frames still held by the device. The base class reports the whole buffer as filled.
    */
   protected int getAvailable(int dummy) throws Exception {
      try {
         return -57612285 * this.bufferSize;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.al(").append(')').toString());
      }
   }

   /**
    * Undoes the state a mix pass leaves on a stream: the running flag is cleared, the mixer
    * priority goes back to zero, and each child is released the same way.
    */
   static final void releaseNode(AbstractPcmStream stream) {
      // Recurses through getPrevious2 and getNext2, so the recursion depth equals the depth of the
      // stream tree.
      stream.active = false;
      if(null != stream.mixer) {
         stream.mixer.priority = 0;
      }

      for(AbstractPcmStream child = stream.getPrevious2(); child != null; child = stream.getNext2()) {
         releaseNode(child);
      }

   }

   protected void onStop() throws Exception {
   }

   /**
    * Returns the actor's hidden flag; the int argument is ignored.
    */
   static boolean isFlagSet(Actor3 actor, int dummy) {
      try {
         return actor.hidden;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.nr(").append(')').toString());
      }
   }

   /**
    * Another setter for output, identical to setOutput.
    */
   public final synchronized void setSink(AbstractPcmStream output) {
      this.output = output;
   }

   protected void onPrepare() {
   }

   /**
    * Another setter for output, identical to setOutput.
    */
   public final synchronized void setTarget(AbstractPcmStream output) {
      this.output = output;
   }

   /**
    * Keeps the device fed in five steps. It honours a pending retry, measures how much the device
    * drained, mixes chunks up to the target, retunes the target every two seconds, and skips
    * streams forward when mixing lags the clock.
    */
   public final synchronized void update() {
      if(this.buffer == null) {
         return;
      }

      long now = GameUtils.getSyncedTimeMillis(-2092018275);

      int available;
      try {
         // While a retry is pending, nothing happens. When it comes due, the device is reopened at
         // the current size and the next window check is told to skip tuning.
         if(0L != this.retryTime * -5103555793324550579L) {
            if(now < this.retryTime * -5103555793324550579L) {
               return;
            }

            this.onSetBuffer(-57612285 * this.bufferSize, (byte) 75);
            this.retryTime = 0L;
            this.needsReset = true;
         }

         available = this.getAvailable(1895385859);
         // Keeps the largest drain seen in this window. For example, prevLead 3000 and available
         // 2400 mean 600 frames played since the last call.
         if(-1628734865 * this.prevLead - available > -2127435563 * this.pendingLead) {
            this.pendingLead = (-1628734865 * this.prevLead - available) * -440135555;
         }

         // The target is the base capacity plus the learned offset, capped at 16128 so that one
         // more chunk still fits under 16384.
         int target = this.bufferCapacity * -1722443599 + 185087089 * this.subOffset;
         if(target + 256 > 16384) {
            target = 16128;
         }

         // If a chunk on top of the target would overflow the buffer, the buffer grows by one step
         // (still capped at 16384). The device is then reset and reopened, and available is
         // treated as zero so the buffer refills from empty.
         if(target + 256 > -57612285 * this.bufferSize) {
            this.bufferSize -= 603280384;
            if(this.bufferSize * -57612285 > 16384) {
               this.bufferSize = -1062551552;
            }

            this.onReset((byte) -81);
            this.onSetBuffer(-57612285 * this.bufferSize, (byte) 9);
            available = 0;
            this.needsReset = true;
            // When even the grown buffer is too small, the target is clipped to leave one chunk of
            // room and subOffset is lowered to match, so the next target comes out the same.
            if(target + 256 > this.bufferSize * -57612285) {
               target = -57612285 * this.bufferSize - 256;
               this.subOffset = -357233519 * (target - this.bufferCapacity * -1722443599);
            }
         }

         // Mixes whole chunks only, so available can end up to 255 frames past the target. For
         // example, 1000 available against a 2048 target takes five chunks and reaches 2280.
         while(available < target) {
            this.mixChunk(this.buffer, 256);
            available += 256;
            this.onFill();
         }

         // Window check, which runs at most once every two seconds.
         if(now > 1679271652544265673L * this.nextCheckTime) {
            if(!this.needsReset) {
               // Available never dropped in this window or the previous one, so the device is
               // treated as stalled: it is reset and reopened two seconds later.
               if(0 == -2127435563 * this.pendingLead && 0 == this.lastMinLead * -927399077) {
                  this.onReset((byte) -33);
                  this.retryTime = 2018008643158168197L * (2000L + now);
                  return;
               }

               // The offset becomes the smaller drain of the last two windows, and this window's
               // drain is kept for the next comparison.
               this.subOffset = Math.min(-927399077 * this.lastMinLead, this.pendingLead * -2127435563) * -357233519;
               this.lastMinLead = this.pendingLead * -1124701297;
            } else {
               // A window that contained a reset is discarded; the check only clears the flag.
               this.needsReset = false;
            }

            this.pendingLead = 0;
            this.nextCheckTime = (2000L + now) * -3617683248640824199L;
         }

         // Baseline for the next drop measurement.
         this.prevLead = 842081423 * available;
      } catch (Exception e) {
         // Any hook failure resets the device and schedules a reopen two seconds later.
         this.onReset((byte) -94);
         this.retryTime = (now + 2000L) * 2018008643158168197L;
      }

      try {
         // A gap of more than 500 seconds since the last mix is not replayed. now is pulled back
         // to lastTime, so the loop below does not run.
         if(now > this.lastTime * 7904803181192803033L + 500000L) {
            now = 7904803181192803033L * this.lastTime;
         }

         // While mixing lags the clock by more than five seconds, streams are skipped 256 frames
         // at a time. Each step moves lastTime forward by 256000 divided by the sample rate, in
         // milliseconds (11 at 22050 Hz), until the lag drops under five seconds.
         while(now > 5000L + 7904803181192803033L * this.lastTime) {
            this.advance(256, 1351916354);
            this.lastTime += 3805385173715348841L * (256000 / (345499435 * sampleRate));
         }
      } catch (Exception e) {
         // If skipping fails, the lag is forgotten by setting lastTime to now.
         this.lastTime = now * 3805385173715348841L;
      }

   }

   /**
    * Follows update step by step, with its own constants for the pending lead, the target, the
    * growth step and the catch-up amounts.
    */
   public final synchronized void updateAlt() {
      if(this.buffer == null) {
         return;
      }

      long now = GameUtils.getSyncedTimeMillis(-823228694);

      int available;
      try {
         if(0L != this.retryTime * -5103555793324550579L) {
            if(now < this.retryTime * -5103555793324550579L) {
               return;
            }

            this.onSetBuffer(-57612285 * this.bufferSize, (byte) -7);
            this.retryTime = 0L;
            this.needsReset = true;
         }

         available = this.getAvailable(1601343206);
         if(-1628734865 * this.prevLead - available > -2127435563 * this.pendingLead) {
            this.pendingLead = (-1628734865 * this.prevLead - available) * 969963474;
         }

         int target = this.bufferCapacity * -1722443599 + -1768481296 * this.subOffset;
         if(target + 256 > -419641591) {
            target = 16128;
         }

         if(target + 256 > -57612285 * this.bufferSize) {
            this.bufferSize -= 116359793;
            if(this.bufferSize * 1566214993 > -2008415366) {
               this.bufferSize = 1393681034;
            }

            this.onReset((byte) -61);
            this.onSetBuffer(-264662072 * this.bufferSize, (byte) -60);
            available = 0;
            this.needsReset = true;
            if(target + -1981273642 > -56543609 * this.bufferSize) {
               target = -57612285 * this.bufferSize - 256;
               this.subOffset = -357233519 * (target - 1107266086 * this.bufferCapacity);
            }
         }

         while(available < target) {
            this.mixChunk(this.buffer, 256);
            available += 256;
            this.onFill();
         }

         if(now > 1679271652544265673L * this.nextCheckTime) {
            if(!this.needsReset) {
               if(0 == 455429094 * this.pendingLead && 0 == this.lastMinLead * 1821221444) {
                  this.onReset((byte) -70);
                  this.retryTime = 2018008643158168197L * (2000L + now);
                  return;
               }

               this.subOffset = Math.min(-927399077 * this.lastMinLead, this.pendingLead * -2127435563) * 1809039638;
               this.lastMinLead = this.pendingLead * 1407122342;
            } else {
               this.needsReset = false;
            }

            this.pendingLead = 0;
            this.nextCheckTime = (2000L + now) * -3617683248640824199L;
         }

         this.prevLead = 842081423 * available;
      } catch (Exception e) {
         this.onReset((byte) -101);
         this.retryTime = (now + 2000L) * 2018008643158168197L;
      }

      try {
         if(now > this.lastTime * 7904803181192803033L + 500000L) {
            now = 7904803181192803033L * this.lastTime;
         }

         while(now > 5000L + 7904803181192803033L * this.lastTime) {
            this.advance(1650698064, 1370036265);
            this.lastTime += 3805385173715348841L * (2029633622 / (1118942220 * sampleRate));
         }
      } catch (Exception e) {
         this.lastTime = now * 3805385173715348841L;
      }

   }

   /**
    * Skips count frames like consumeSamples, but with its own factors on the budget.
    */
   final void consumeBudget(int count) {
      this.sampleBudget -= count * -1242770450;
      if(this.sampleBudget * 589351152 < 0) {
         this.sampleBudget = 0;
      }

      if(null != this.output) {
         this.output.skipFrames(count);
      }

   }

   /**
    * Same steps as restart.
    */
   public final synchronized void flush() {
      this.needsReset = true;

      try {
         this.onProcess(1411350214);
      } catch (Exception e) {
         this.onReset((byte) -23);
         this.retryTime = (GameUtils.getSyncedTimeMillis(1057654503) + 2000L) * 2018008643158168197L;
      }

   }

   /**
    * Same steps as restart.
    */
   public final synchronized void refresh() {
      this.needsReset = true;

      try {
         this.onProcess(1411350214);
      } catch (Exception e) {
         this.onReset((byte) -82);
         this.retryTime = (GameUtils.getSyncedTimeMillis(-1435788598) + 2000L) * 2018008643158168197L;
      }

   }

   /**
    * Appends stream to the bucket for volume >> 5 and stores volume in the stream's bufferSize,
    * where the pass reads it to scale children. volume must be 0 to 255, since 256 or more indexes
    * past the eight buckets.
    */
   final void enqueue(AbstractPcmStream stream, int volume, byte guard) {
      try {
         int bucket = volume >> 5;
         AbstractPcmStream tail = this.bucketTails[bucket];
         if(tail == null) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            this.bucketHeads[bucket] = stream;
         } else {
            // The stream is linked in with whatever nextStream it already carries. mixChunk clears
            // that link on every stream it unlinks or sweeps.
            tail.nextStream = stream;
         }

         this.bucketTails[bucket] = stream;
         stream.bufferSize = volume;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.bt(").append(')').toString());
      }
   }

   /**
    * Another base getter that reports the full buffer.
    */
   protected int getAvailableAlt() throws Exception {
      return -57612285 * this.bufferSize;
   }

   protected void onBegin2() throws Exception {
   }

   /**
    * Frames waiting in the device buffer. The base class has no device and reports the whole
    * buffer as filled, as getAvailable does.
    */
   protected int getPosition() throws Exception {
      return -57612285 * this.bufferSize;
   }

   /**
    * Identical to releaseNode; children go through releaseNode.
    */
   static final void clearNode(AbstractPcmStream stream) {
      stream.active = false;
      if(null != stream.mixer) {
         stream.mixer.priority = 0;
      }

      for(AbstractPcmStream child = stream.getPrevious2(); child != null; child = stream.getNext2()) {
         releaseNode(child);
      }

   }

   /**
    * Identical to releaseNode; children go through releaseNode.
    */
   static final void resetNode(AbstractPcmStream stream) {
      stream.active = false;
      if(null != stream.mixer) {
         stream.mixer.priority = 0;
      }

      for(AbstractPcmStream child = stream.getPrevious2(); child != null; child = stream.getNext2()) {
         releaseNode(child);
      }

   }

   /**
    * Identical to releaseNode; children go through releaseNode.
    */
   static final void unlinkNode(AbstractPcmStream stream) {
      stream.active = false;
      if(null != stream.mixer) {
         stream.mixer.priority = 0;
      }

      for(AbstractPcmStream child = stream.getPrevious2(); child != null; child = stream.getNext2()) {
         releaseNode(child);
      }

   }

   /**
    * Same as enqueue, without the guard check.
    */
   final void appendNode(AbstractPcmStream stream, int volume) {
      int bucket = volume >> 5;
      AbstractPcmStream tail = this.bucketTails[bucket];
      if(tail == null) {
         this.bucketHeads[bucket] = stream;
      } else {
         tail.nextStream = stream;
      }

      this.bucketTails[bucket] = stream;
      stream.bufferSize = volume;
   }

   /**
    * Same as enqueue, without the guard check.
    */
   final void insertNode(AbstractPcmStream stream, int volume) {
      int bucket = volume >> 5;
      AbstractPcmStream tail = this.bucketTails[bucket];
      if(tail == null) {
         this.bucketHeads[bucket] = stream;
      } else {
         tail.nextStream = stream;
      }

      this.bucketTails[bucket] = stream;
      stream.bufferSize = volume;
   }

   /**
    * Same checks and effects as setFormat.
    */
   public static final void setFormatChecked(int rate, boolean isStereo, int workerCount) {
      if(rate >= 8000 && rate <= 48000) {
         sampleRate = 546545539 * rate;
         stereo = isStereo;
         CacheManager.hitCount = 408845589 * workerCount;
      } else {
         throw new IllegalArgumentException();
      }
   }

   // Handles opcodes 7500-7510 and returns 2 for any other opcode.
   static int executeScript(int opcode, ScriptContext script, boolean flag, int guard) {
      try {
         // Opcodes 7500 and 7508 bypass the chain below and go to the search at the end of the
         // method.
         if(7500 != opcode) {
            if(guard == 1691691878) {
               throw new IllegalStateException();
            }

            if(7508 != opcode) {
               // 7501 pushes the next id from the current search iterator, or -1 when there is no
               // search or it is exhausted.
               if(7501 == opcode) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  if(ScriptIterator.iterator != null) {
                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }

                     if(ScriptIterator.iterator.hasNext()) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ((Integer)ScriptIterator.iterator.next()).intValue();
                        return 1;
                     }
                  }

                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
                  return 1;
               }

               if(opcode == 7502) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  // Pops three ints, in push order: row id, packed column and value index.
                  ScriptStack.intStackPointer -= 792192363;
                  int rowId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  int column = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                  int valueIndex = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 2];
                  // The packed column yields the table id, the column within that table and a
                  // tuple index. A negative tuple index means every element of the column.
                  int tableId = SkillCategory.upperBits(column, (byte) 0);
                  int columnIndex = Location.extractPlane(column, (byte) 14);
                  int tupleIndex = SettingRecord.maskIndex(column, 441714061);
                  DbRow row = FadeOutTask.getDefinition(rowId, 1884121148);
                  DbTable table = TileShapeMasks.loadShapeDefinition(tableId, (byte) -105);
                  int[] types = table.types[columnIndex];
                  int start = 0;
                  int end = types.length;
                  // A non-negative tuple index narrows the read to that one element. It must be
                  // below the column's type count, or a RuntimeException naming both numbers is
                  // thrown.
                  if(tupleIndex >= 0) {
                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }

                     if(tupleIndex >= end) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        String message = "Tuple index out-of-bounds. Requested: " + tupleIndex + ", Max: " + end;
                        throw new RuntimeException(message);
                     }

                     start = tupleIndex;
                     end = 1 + tupleIndex;
                  }

                  // The row's own values take precedence; the table's defaults fill in when the
                  // row has none.
                  Object[] values = row.getValuesChecked(columnIndex, 1151337549);
                  if(null == values && null != table.defaultValues) {
                     values = table.defaultValues[columnIndex];
                  }

                  // With no values anywhere, each selected element pushes a default. String types
                  // push an empty string onto the string stack; other types push an int derived
                  // from the type.
                  if(null == values) {
                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }

                     for(int index = start; index < end; ++index) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        int type = types[index];
                        ValueType valueType = AbstractKeyframeTrack.resolveTransformType(type, (byte) -102);
                        if(ValueType.STRING == valueType) {
                           if(guard == 1691691878) {
                              throw new IllegalStateException();
                           }

                           ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                        } else {
                           ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = CharNormalizer.signum(type, 1854478125);
                        }
                     }

                     return 1;
                  }

                  // Values are stored as records of types.length entries each, so the record count
                  // is the quotient.
                  int valueCount = values.length / types.length;
                  if(valueIndex >= 0) {
                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }

                     if(valueIndex < valueCount) {
                        for(int index = start; index < end; ++index) {
                           if(guard == 1691691878) {
                              throw new IllegalStateException();
                           }

                           // Record valueIndex starts at types.length * valueIndex. For example,
                           // with three types, record 2, element 1 reads entry 7.
                           int position = types.length * valueIndex + index;
                           if(AbstractKeyframeTrack.resolveTransformType(types[index], (byte) -23) == ValueType.STRING) {
                              if(guard == 1691691878) {
                                 throw new IllegalStateException();
                              }

                              ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = (String)values[position];
                           } else {
                              ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ((Integer)values[position]).intValue();
                           }
                        }

                        return 1;
                     }

                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }
                  }

                  // A negative or too-large value index ends up here.
                  throw new RuntimeException();
               }

               if(7503 == opcode) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  // 7503 pops a row id and a packed column and pushes how many records that cell
                  // holds. It pushes 0 when neither the row nor the table has values.
                  ScriptStack.intStackPointer -= 528128242;
                  int rowId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  int column = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                  int valueCount = 0;
                  int tableId = SkillCategory.upperBits(column, (byte) 0);
                  int columnIndex = Location.extractPlane(column, (byte) 65);
                  DbRow row = FadeOutTask.getDefinition(rowId, 1884121148);
                  DbTable table = TileShapeMasks.loadShapeDefinition(tableId, (byte) -58);
                  int[] types = table.types[columnIndex];
                  Object[] values = row.getValuesChecked(columnIndex, -13613762);
                  if(values == null) {
                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }

                     if(table.defaultValues != null) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        values = table.defaultValues[columnIndex];
                     }
                  }

                  if(null != values) {
                     if(guard == 1691691878) {
                        throw new IllegalStateException();
                     }

                     valueCount = values.length / types.length;
                  }

                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = valueCount;
                  return 1;
               }

               if(opcode != 7504) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  if(opcode != 7510) {
                     if(opcode == 7505) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        // 7505 replaces a row id on the stack with its table id.
                        DbRow row = FadeOutTask.getDefinition(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 1884121148);
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = row.tableId * 1361280359;
                        return 1;
                     }

                     if(opcode == 7506) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        // 7506 pops an index and pushes that entry of the current result list. It
                        // pushes -1 when there is no list or the index is out of range.
                        int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                        int result = -1;
                        if(null != LookupUtil.pendingList) {
                           if(guard == 1691691878) {
                              throw new IllegalStateException();
                           }

                           if(index >= 0) {
                              if(guard == 1691691878) {
                                 throw new IllegalStateException();
                              }

                              if(index < LookupUtil.pendingList.size()) {
                                 result = ((Integer)LookupUtil.pendingList.get(index)).intValue();
                              }
                           }
                        }

                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = result;
                        return 1;
                     }

                     if(opcode != 7507) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        // Any opcode not handled by this point returns 2. Only 7507 and 7509
                        // continue to the filter below.
                        if(7509 != opcode) {
                           return 2;
                        }

                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }
                     }

                     // Pops the lookup value, then the packed column beneath it, for a second
                     // search that narrows the previous results.
                     Object value = BitMath.loadObject(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], (short) -18594);
                     int column = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                     ScriptMap map = MapRegistry.lookup(column, 2055220203);
                     if(null == map) {
                        throw new RuntimeException();
                     }

                     // The column must belong to the table of the last search, which is recorded
                     // in client.findTableId.
                     if(SkillCategory.upperBits(column, (byte) 0) != client.findTableId * -1986284989) {
                        throw new RuntimeException();
                     }

                     if(LookupUtil.pendingList == null) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        if(LookupUtil.pendingList.isEmpty()) {
                           if(guard == 1691691878) {
                              throw new IllegalStateException();
                           }

                           throw new RuntimeException();
                        }
                     }

                     List matches = map.find(value, SettingRecord.maskIndex(column, 441714061), (byte) -27);
                     // The results are copied into a new LinkedList before narrowing, so the list
                     // returned by the earlier find is left as it was. When there are no matches,
                     // the results are emptied.
                     LookupUtil.pendingList = new LinkedList(LookupUtil.pendingList);
                     if(null != matches) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        LookupUtil.pendingList.retainAll(matches);
                     } else {
                        LookupUtil.pendingList.clear();
                     }

                     // The iterator restarts over the narrowed list. 7507 also pushes the list's
                     // size; 7509 pushes nothing.
                     ScriptIterator.iterator = LookupUtil.pendingList.iterator();
                     if(7507 == opcode) {
                        if(guard == 1691691878) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = LookupUtil.pendingList.size();
                     }

                     return 1;
                  }
               }

               // 7504 and 7510 pop a table id and load every entry of that table's map, using
               // find(0, 0), as the new results.
               ScriptStack.intStackPointer -= 264064121;
               int tableId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               ScriptMap map = DelayFadeTask.getWidget(tableId, 1916440406);
               if(map == null) {
                  throw new RuntimeException();
               }

               LookupUtil.pendingList = map.find(0, 0, (byte) -19);
               int size = 0;
               if(LookupUtil.pendingList != null) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  // Only a successful load records the table and resets the iterator. On null, the
                  // old iterator is kept and size stays 0.
                  client.findTableId = tableId * -813389205;
                  ScriptIterator.iterator = LookupUtil.pendingList.iterator();
                  size = LookupUtil.pendingList.size();
               }

               // 7504 pushes the count; 7510 pushes nothing.
               if(opcode == 7504) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = size;
               }

               return 1;
            }

            if(guard == 1691691878) {
               throw new IllegalStateException();
            }
         }

         // 7500 and 7508 pop a value and a packed column and start a new search in the column's
         // map, which must exist.
         Object value = BitMath.loadObject(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], (short)6380);
         int column = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
         ScriptMap map = MapRegistry.lookup(column, 1337525422);
         if(map == null) {
            if(guard == 1691691878) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException();
            }
         } else {
            // The element index within the column comes from the same packed value.
            LookupUtil.pendingList = map.find(value, SettingRecord.maskIndex(column, 441714061), (byte) -7);
            if(LookupUtil.pendingList != null) {
               if(guard == 1691691878) {
                  throw new IllegalStateException();
               }

               // The column's table is remembered, so 7507 and 7509 can check their column against
               // it.
               client.findTableId = SkillCategory.upperBits(column, (byte) 0) * -813389205;
               ScriptIterator.iterator = LookupUtil.pendingList.iterator();
               if(opcode == 7500) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = LookupUtil.pendingList.size();
               }
            } else {
               // No match clears the iterator and overwrites the recorded table id; 7500 then
               // pushes 0.
               client.findTableId = 813389205;
               ScriptIterator.iterator = null;
               if(7500 == opcode) {
                  if(guard == 1691691878) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
               }
            }

            // Every handled opcode returns 1.
            return 1;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.cs(").append(')').toString());
      }
   }

   /**
    * Same steps as update, reached from mixWhenCapable. The argument passed there never equals the
    * value tested here, so none of the extra returns or throws fire on that path.
    */
   public final synchronized void copy$run(int guard) {
      try {
         if(this.buffer == null) {
            if(guard == -1903102761) {
               return;
            }

            return;
         }

         long now = GameUtils.getSyncedTimeMillis(-138961982);

         int available;
         try {
            if(0L != this.retryTime * -5103555793324550579L) {
               if(now < this.retryTime * -5103555793324550579L) {
                  if(guard == -1903102761) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               this.onSetBuffer(-57612285 * this.bufferSize, (byte)-51);
               this.retryTime = 0L;
               this.needsReset = true;
            }

            available = this.getAvailable(810849571);
            if(-1628734865 * this.prevLead - available > -2127435563 * this.pendingLead) {
               if(guard == -1903102761) {
                  return;
               }

               this.pendingLead = (-1628734865 * this.prevLead - available) * -440135555;
            }

            int target = this.bufferCapacity * -1722443599 + 185087089 * this.subOffset;
            if(target + 256 > 16384) {
               if(guard == -1903102761) {
                  throw new IllegalStateException();
               }

               target = 16128;
            }

            if(target + 256 > -57612285 * this.bufferSize) {
               if(guard == -1903102761) {
                  throw new IllegalStateException();
               }

               this.bufferSize -= 603280384;
               if(this.bufferSize * -57612285 > 16384) {
                  if(guard == -1903102761) {
                     throw new IllegalStateException();
                  }

                  this.bufferSize = -1062551552;
               }

               this.onReset((byte)-108);
               this.onSetBuffer(-57612285 * this.bufferSize, (byte) 41);
               available = 0;
               this.needsReset = true;
               if(target + 256 > this.bufferSize * -57612285) {
                  if(guard == -1903102761) {
                     throw new IllegalStateException();
                  }

                  target = -57612285 * this.bufferSize - 256;
                  this.subOffset = -357233519 * (target - this.bufferCapacity * -1722443599);
               }
            }

            while(available < target) {
               if(guard == -1903102761) {
                  return;
               }

               this.mixChunk(this.buffer, 256);
               available += 256;
               this.onFill();
            }

            if(now > 1679271652544265673L * this.nextCheckTime) {
               if(guard == -1903102761) {
                  throw new IllegalStateException();
               }

               if(!this.needsReset) {
                  if(guard == -1903102761) {
                     throw new IllegalStateException();
                  }

                  // Split into two nested checks, but it tests the same condition as update: both
                  // drains are zero.
                  if(0 == -2127435563 * this.pendingLead) {
                     if(guard == -1903102761) {
                        return;
                     }

                     if(0 == this.lastMinLead * -927399077) {
                        if(guard == -1903102761) {
                           throw new IllegalStateException();
                        }

                        this.onReset((byte) -112);
                        this.retryTime = 2018008643158168197L * (2000L + now);
                        return;
                     }
                  }

                  this.subOffset = Math.min(-927399077 * this.lastMinLead, this.pendingLead * -2127435563) * -357233519;
                  this.lastMinLead = this.pendingLead * -1124701297;
               } else {
                  this.needsReset = false;
               }

               this.pendingLead = 0;
               this.nextCheckTime = (2000L + now) * -3617683248640824199L;
            }

            this.prevLead = 842081423 * available;
         } catch (Exception e) {
            this.onReset((byte) -114);
            this.retryTime = (now + 2000L) * 2018008643158168197L;
         }

         try {
            if(now > this.lastTime * 7904803181192803033L + 500000L) {
               if(guard == -1903102761) {
                  throw new IllegalStateException();
               }

               now = 7904803181192803033L * this.lastTime;
            }

            while(now > 5000L + 7904803181192803033L * this.lastTime) {
               if(guard == -1903102761) {
                  return;
               }

               // Skips one chunk, exactly as the catch-up loop in update does.
               this.advance(256, 1435517864);
               this.lastTime += 3805385173715348841L * (256000 / (345499435 * sampleRate));
            }
         } catch (Exception e) {
            this.lastTime = now * 3805385173715348841L;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("bf.ap(").append(')').toString());
      }
   }
}
