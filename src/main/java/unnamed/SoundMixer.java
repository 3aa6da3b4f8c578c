/*
 * Mixes a set of child PCM streams and fires timed SoundStreamBase events between runs of samples.
 * queue holds the children, which are all rendered or skipped over the same span. list holds
 * events sorted by bufferPosition, nextDelay caches the head's position (-1 when empty), and
 * pendingSkip counts frames since positions were last rebased. The render and advance loops split
 * each request into runs that stop at each due event. At each stop they rebase, let the event
 * report its next delay, and reschedule or drop it. Public mutators lock the mixer, and each event
 * is also locked while it runs.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public class SoundMixer extends AbstractPcmStream implements RSPcmStreamMixer {

   /**
    * Holds the position of the earliest event relative to the last rebase, or -1 when list is
    * empty. insertBefore and the resetDelay methods keep it in step with list.
    */
   int nextDelay;
   NodeDeque2 list;
   NodeDeque2 queue = new NodeDeque2();
   /**
    * Counts frames consumed since the last rebase. applyPending folds it into every event position
    * and nextDelay, then zeroes it.
    */
   int pendingSkip;


   /**
    * Advances all children by length frames without rendering and fires due events on the way. The
    * logic matches mixInto with skipAll in place of writeAll; skipFrames, setPan and setPosition
    * share it.
    */
   @Override
   public final synchronized void setVolume(int length) {
      while(true) {
         int delay;
         if(this.nextDelay < 0) {
            this.skipAll(length);
            return;
         }

         if(this.pendingSkip + length < this.nextDelay) {
            this.pendingSkip += length;
            this.skipAll(length);
            return;
         }

         delay = this.nextDelay - this.pendingSkip;
         this.skipAll(delay);
         length -= delay;
         this.pendingSkip += delay;
         this.applyPending();
         SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor();
         synchronized (stream) {
            delay = stream.mixAndCount(this);
            if(delay < 0) {
               stream.bufferPosition = 0;
               this.resetDelayFour(stream);
            } else {
               stream.bufferPosition = delay;
               this.insertBefore(stream.next, stream);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   /**
    * Example: nextDelay 300, pendingSkip 100, limit 512. Since 100 + 512 is not below 300, 200
    * frames are rendered, offset moves by 200, limit drops to 312 and pendingSkip reaches 300.
    * applyPending then shifts every event back by 300, so the head sits at 0 and fires. If it is
    * the only event and returns 256, it is rescheduled at 256 and the next run is rendered up to
    * it.
    */
   @Override
   public final synchronized void mixInto(int[] buffer, int offset, int limit) {
      // Render up to the next scheduled event, then let that event reschedule itself.
      while(true) {
         int length;
         if(this.nextDelay < 0) {
            this.writeAll(buffer, offset, limit);
            return;
         }

         // Because the test is strict, an event due exactly at the end of this run is still
         // handled in this call; limit is then 0 and the method returns.
         if(this.pendingSkip + limit < this.nextDelay) {
            this.pendingSkip += limit;
            this.writeAll(buffer, offset, limit);
            return;
         }

         length = this.nextDelay - this.pendingSkip;
         this.writeAll(buffer, offset, length);
         offset += length;
         limit -= length;
         this.pendingSkip += length;
         this.applyPending();
         SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor();
         synchronized (stream) {
            length = stream.mixAndCount(this);
            // A negative result means the event is finished: its position is reset and it leaves
            // the list. Otherwise the result becomes its new position, measured from now because
            // positions were just rebased.
            if(length < 0) {
               stream.bufferPosition = 0;
               this.resetDelayFour(stream);
            } else {
               stream.bufferPosition = length;
               // Reinserts by position, scanning from the event's successor; insertBefore then
               // refreshes nextDelay.
               this.insertBefore(stream.next, stream);
            }
         }

         if(limit == 0) {
            return;
         }
      }
   }

   @Override
   public final synchronized void skipFrames(int length) {
      while(true) {
         int delay;
         if(this.nextDelay < 0) {
            this.skipAll(length);
            return;
         }

         if(this.pendingSkip + length < this.nextDelay) {
            this.pendingSkip += length;
            this.skipAll(length);
            return;
         }

         delay = this.nextDelay - this.pendingSkip;
         this.skipAll(delay);
         length -= delay;
         this.pendingSkip += delay;
         this.applyPending();
         SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor();
         synchronized (stream) {
            delay = stream.mixAndCount(this);
            if(delay < 0) {
               stream.bufferPosition = 0;
               this.resetDelayFour(stream);
            } else {
               stream.bufferPosition = delay;
               this.insertBefore(stream.next, stream);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   /**
    * These getters expose queue as an iterator. getClone, getSibling, getParent and getPrevious2
    * restart at the first child, while getChild, getWrapped, getSource, getNext2 and getOpposite
    * step to the next one. A restart call must therefore come before any step call.
    */
   @Override
   protected AbstractPcmStream getClone() {
      return (AbstractPcmStream)this.queue.pollFirstCursor();
   }

   @Override
   protected AbstractPcmStream getChild() {
      return (AbstractPcmStream)this.queue.stepForward();
   }

   @Override
   protected AbstractPcmStream getWrapped() {
      return (AbstractPcmStream)this.queue.stepForward();
   }

   @Override
   protected AbstractPcmStream getSource() {
      return (AbstractPcmStream)this.queue.stepForward();
   }

   /**
    * Subtracting pendingSkip from every event keeps their order and makes the head's position the
    * number of frames left until it fires. Example: events at 300 and 450 with pendingSkip 300
    * become 0 and 150, and nextDelay becomes 0. The Alt, Two and Three variants are identical.
    */
   void applyPending() {
      if(this.pendingSkip > 0) {
         for(SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor(); stream != null; stream = (SoundStreamBase)this.list.stepForward()) {
            stream.bufferPosition -= this.pendingSkip;
         }

         this.nextDelay -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }

   /**
    * getRemaining, getRate, getLength and getCursor all report 0 for the mixer itself.
    */
   @Override
   protected int getRemaining() {
      return 0;
   }

   @Override
   protected AbstractPcmStream getSibling() {
      return (AbstractPcmStream)this.queue.pollFirstCursor();
   }

   @Override
   protected AbstractPcmStream getNext2() {
      return (AbstractPcmStream)this.queue.stepForward();
   }

   @Override
   protected AbstractPcmStream getParent() {
      return (AbstractPcmStream)this.queue.pollFirstCursor();
   }

   @Override
   protected AbstractPcmStream getPrevious2() {
      return (AbstractPcmStream)this.queue.pollFirstCursor();
   }

   /**
    * Skips length frames in every child. notifySkip, skipAll, notifySkipAlt, notifySkipTwo and
    * notifySkipThree have this same body.
    */
   void notifyAllSkip(int length) {
      AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor();

      while(child != null) {
         child.skipFrames(length);
         child = (AbstractPcmStream)this.queue.stepForward();
      }

   }

   @Override
   protected int getRate() {
      return 0;
   }

   /**
    * Removes a finished event and recomputes nextDelay from the new head, or sets it to -1 when
    * only the sentinel remains. The other resetDelay methods do the same, and the mixing loops
    * call resetDelayFour.
    */
   void resetDelayAlt(SoundStreamBase stream) {
      stream.unlinkAndNotify();
      stream.flushBuffer();
      LinkedNode first = this.list.sentinel.next;
      if(first == this.list.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((SoundStreamBase)first).bufferPosition;
      }

   }

   /**
    * Gives every child the same buffer, offset and length through renderSamplesChecked. writeAll,
    * the call used by the mixing loops, has the same body.
    */
   void writeOutputs(int[] buffer, int offset, int length) {
      for(AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor(); child != null; child = (AbstractPcmStream)this.queue.stepForward()) {
         child.renderSamplesChecked(buffer, offset, length);
      }

   }

   /**
    * New children go to the front of queue, so iteration visits the most recently added first.
    * addOutput and addOutputAlt behave the same.
    */
   public final synchronized void addSource(AbstractPcmStream stream) {
      this.queue.insertFront(stream);
   }

   void notifySkip(int length) {
      AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor();

      while(child != null) {
         child.skipFrames(length);
         child = (AbstractPcmStream)this.queue.stepForward();
      }

   }

   void skipAll(int length) {
      AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor();

      while(child != null) {
         child.skipFrames(length);
         child = (AbstractPcmStream)this.queue.stepForward();
      }

   }

   @Override
   public final synchronized void fillBuffer(int[] buffer, int offset, int limit) {
      while(true) {
         int length;
         if(this.nextDelay < 0) {
            this.writeAll(buffer, offset, limit);
            return;
         }

         if(this.pendingSkip + limit < this.nextDelay) {
            this.pendingSkip += limit;
            this.writeAll(buffer, offset, limit);
            return;
         }

         length = this.nextDelay - this.pendingSkip;
         this.writeAll(buffer, offset, length);
         offset += length;
         limit -= length;
         this.pendingSkip += length;
         this.applyPending();
         SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor();
         synchronized (stream) {
            length = stream.mixAndCount(this);
            if(length < 0) {
               stream.bufferPosition = 0;
               this.resetDelayFour(stream);
            } else {
               stream.bufferPosition = length;
               this.insertBefore(stream.next, stream);
            }
         }

         if(limit == 0) {
            return;
         }
      }
   }

   /**
    * Only calls the stream's own unlink; the mixer's fields are not touched. flushOutput and
    * flushStream match it.
    */
   public final synchronized void flushItem(AbstractPcmStream stream) {
      stream.unlinkAndNotify();
   }

   public final synchronized void addOutput(AbstractPcmStream stream) {
      this.queue.insertFront(stream);
   }

   @Override
   protected int getLength() {
      return 0;
   }

   void resetDelay(SoundStreamBase stream) {
      stream.unlinkAndNotify();
      stream.flushBuffer();
      LinkedNode first = this.list.sentinel.next;
      if(first == this.list.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((SoundStreamBase)first).bufferPosition;
      }

   }

   @Override
   public void addSubStream(RSPcmStream stream) {
      this.addOutputAlt((AbstractPcmStream)stream);
   }

   public final synchronized void addOutputAlt(AbstractPcmStream stream) {
      this.queue.insertFront(stream);
   }

   void resetDelayTwo(SoundStreamBase stream) {
      stream.unlinkAndNotify();
      stream.flushBuffer();
      LinkedNode first = this.list.sentinel.next;
      if(first == this.list.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((SoundStreamBase)first).bufferPosition;
      }

   }

   @Override
   protected int getCursor() {
      return 0;
   }

   /**
    * Starts with no events: nextDelay is -1, so every request goes straight to the children until
    * an event is inserted.
    */
   public SoundMixer() {
      this.list = new NodeDeque2();
      this.pendingSkip = 0;
      this.nextDelay = -1;
   }

   // Keeps the event list sorted by position and caches the earliest one.
   void insertBefore(LinkedNode node, SoundStreamBase stream) {
      // The <= comparison puts a new event after any with the same position, so ties keep
      // insertion order. The scan is linear in the number of events ahead of the start node.
      while(node != this.list.sentinel && ((SoundStreamBase)node).bufferPosition <= stream.bufferPosition) {
         node = node.next;
      }

      NodeDeque2.linkBeforeNode(stream, node);
      // The list was just linked, so it is never empty here. The head may be an earlier event
      // rather than the one just inserted.
      this.nextDelay = ((SoundStreamBase)this.list.sentinel.next).bufferPosition;
   }

   @Override
   protected AbstractPcmStream getOpposite() {
      return (AbstractPcmStream)this.queue.stepForward();
   }

   @Override
   public final synchronized void setPan(int length) {
      while(true) {
         int delay;
         if(this.nextDelay < 0) {
            this.skipAll(length);
            return;
         }

         if(this.pendingSkip + length < this.nextDelay) {
            this.pendingSkip += length;
            this.skipAll(length);
            return;
         }

         delay = this.nextDelay - this.pendingSkip;
         this.skipAll(delay);
         length -= delay;
         this.pendingSkip += delay;
         this.applyPending();
         SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor();
         synchronized (stream) {
            delay = stream.mixAndCount(this);
            if(delay < 0) {
               stream.bufferPosition = 0;
               this.resetDelayFour(stream);
            } else {
               stream.bufferPosition = delay;
               this.insertBefore(stream.next, stream);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   @Override
   public final synchronized void setPosition(int length) {
      while(true) {
         int delay;
         if(this.nextDelay < 0) {
            this.skipAll(length);
            return;
         }

         if(this.pendingSkip + length < this.nextDelay) {
            this.pendingSkip += length;
            this.skipAll(length);
            return;
         }

         delay = this.nextDelay - this.pendingSkip;
         this.skipAll(delay);
         length -= delay;
         this.pendingSkip += delay;
         this.applyPending();
         SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor();
         synchronized (stream) {
            delay = stream.mixAndCount(this);
            if(delay < 0) {
               stream.bufferPosition = 0;
               this.resetDelayFour(stream);
            } else {
               stream.bufferPosition = delay;
               this.insertBefore(stream.next, stream);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   void applyPendingAlt() {
      if(this.pendingSkip > 0) {
         for(SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor(); stream != null; stream = (SoundStreamBase)this.list.stepForward()) {
            stream.bufferPosition -= this.pendingSkip;
         }

         this.nextDelay -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }

   void resetDelayThree(SoundStreamBase stream) {
      stream.unlinkAndNotify();
      stream.flushBuffer();
      LinkedNode first = this.list.sentinel.next;
      if(first == this.list.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((SoundStreamBase)first).bufferPosition;
      }

   }

   public final synchronized void flushOutput(AbstractPcmStream stream) {
      stream.unlinkAndNotify();
   }

   public final synchronized void flushStream(AbstractPcmStream stream) {
      stream.unlinkAndNotify();
   }

   void resetDelayFour(SoundStreamBase stream) {
      stream.unlinkAndNotify();
      stream.flushBuffer();
      LinkedNode first = this.list.sentinel.next;
      if(first == this.list.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((SoundStreamBase)first).bufferPosition;
      }

   }

   /**
    * Same sorted insertion and nextDelay refresh as insertBefore.
    */
   void insertSorted(LinkedNode node, SoundStreamBase stream) {
      while(node != this.list.sentinel && ((SoundStreamBase)node).bufferPosition <= stream.bufferPosition) {
         node = node.next;
      }

      NodeDeque2.linkBeforeNode(stream, node);
      this.nextDelay = ((SoundStreamBase)this.list.sentinel.next).bufferPosition;
   }

   /**
    * The mixing loops call this with the run length up to the next event, so children never render
    * past a due event.
    */
   void writeAll(int[] buffer, int offset, int limit) {
      for(AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor(); child != null; child = (AbstractPcmStream)this.queue.stepForward()) {
         child.renderSamplesChecked(buffer, offset, limit);
      }

   }

   void notifySkipAlt(int length) {
      AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor();

      while(child != null) {
         child.skipFrames(length);
         child = (AbstractPcmStream)this.queue.stepForward();
      }

   }

   void notifySkipTwo(int length) {
      AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor();

      while(child != null) {
         child.skipFrames(length);
         child = (AbstractPcmStream)this.queue.stepForward();
      }

   }

   void notifySkipThree(int length) {
      AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor();

      while(child != null) {
         child.skipFrames(length);
         child = (AbstractPcmStream)this.queue.stepForward();
      }

   }

   void writeSourcesAlt(int[] buffer, int offset, int limit) {
      for(AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor(); child != null; child = (AbstractPcmStream)this.queue.stepForward()) {
         child.renderSamplesChecked(buffer, offset, limit);
      }

   }

   void writeSources(int[] buffer, int offset, int count) {
      for(AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor(); child != null; child = (AbstractPcmStream)this.queue.stepForward()) {
         child.renderSamplesChecked(buffer, offset, count);
      }

   }

   void writeAllAlt(int[] buffer, int offset, int length) {
      for(AbstractPcmStream child = (AbstractPcmStream)this.queue.pollFirstCursor(); child != null; child = (AbstractPcmStream)this.queue.stepForward()) {
         child.renderSamplesChecked(buffer, offset, length);
      }

   }

   void applyPendingThree() {
      if(this.pendingSkip > 0) {
         for(SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor(); stream != null; stream = (SoundStreamBase)this.list.stepForward()) {
            stream.bufferPosition -= this.pendingSkip;
         }

         this.nextDelay -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }

   void applyPendingTwo() {
      if(this.pendingSkip > 0) {
         for(SoundStreamBase stream = (SoundStreamBase)this.list.pollFirstCursor(); stream != null; stream = (SoundStreamBase)this.list.stepForward()) {
            stream.bufferPosition -= this.pendingSkip;
         }

         this.nextDelay -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }
}
