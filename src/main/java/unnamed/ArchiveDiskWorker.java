/*
 * Runs archive disk writes and reads on one background daemon thread so that callers never block
 * on disk I/O. Callers queue write requests in pendingQueue and start the thread if the worker
 * state reads as idle. The thread handles requests in order: writes go to the archive, and reads
 * move to completedQueue, which the drain methods empty on the caller's thread. The lock on
 * pendingQueue guards both queues, and stateLock guards the worker state, the stop flag and the
 * idle handshake with waitForIdle. loadEntry builds decoded entries from group 10 of an archive,
 * caches them, and resolves the entries they reference by calling itself.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

/**
 * Background worker that performs queued archive reads and writes.
 * Integer state values are stored in an encoded form and decoded by multiplication.
 */
public class ArchiveDiskWorker implements Runnable, RSArchiveDiskActionHandler {
   public static final int BLOCK_SIZE = 512;
   /**
    * Its monitor also guards completedQueue, so any code that touches either queue must hold this
    * lock.
    */
   static final NodeDeque2 pendingQueue = new NodeDeque2();
   /**
    * Holds read requests whose buffer has been filled and that wait for a drain method to hand
    * them on.
    */
   static NodeDeque2 completedQueue = new NodeDeque2();
   static Thread workerThread;
   /**
    * Zero means no worker thread is running; enqueue methods check for it before starting one.
    */
   static int workerState = 0;
   static boolean stopRequested = false;
   /**
    * Every change to workerState and stopRequested happens under this lock, and the worker calls
    * notifyAll on it when it exits.
    */
   static Object stateLock = new Object();
   static final int MAX_PENDING = 600;

   /**
    * Runs the same loop as run, but on the calling thread.
    */
   public void runLoop() {
      try {
         while (true) {
            ScriptOpHandler request = null;
            synchronized(pendingQueue) {
               request = (ScriptOpHandler)pendingQueue.pollFirstCursor();
            }

            if(null != request) {
               // Because the multiplier is odd, the product is zero only when index itself is
               // zero, so index 0 marks a write request.
               if(0 == request.index * -2024960841) {
                  request.archive.writeEntry((int)request.hash, request.buffer, request.buffer.length, 1275605500);
                  synchronized(pendingQueue) {
                     // The request is unlinked only after writeEntry returns, so fetchData can
                     // still find its buffer while the write is in progress.
                     request.unlinkAndNotify();
                  }
               } else if(1 == -2024960841 * request.index) {
                  request.buffer = request.archive.readEntry((int)request.hash, (byte)123);
                  synchronized(pendingQueue) {
                     completedQueue.linkLast(request);
                  }
               }

               synchronized(stateLock) {
                  // The worker exits only when the queue is also empty, so a stop request never
                  // drops queued writes.
                  if(stopRequested || workerState * -407533941 <= 1) {
                     if(pendingQueue.checkEmpty()) {
                        workerState = 0;
                        stateLock.notifyAll();
                        return;
                     }
                  }

                  // Handling a request resets the countdown, which keeps the thread alive while
                  // work keeps arriving.
                  workerState = -1478284792;
                  continue;
               }
            }

            // With nothing queued, the worker polls every 100 ms instead of waiting on a signal
            // from the enqueue methods.
            NameEntry.sleepFor(100L);
            synchronized(stateLock) {
               if(stopRequested || workerState * -407533941 <= 1) {
                  if(pendingQueue.checkEmpty()) {
                     workerState = 0;
                     stateLock.notifyAll();
                     return;
                  }
               }

               // Each idle poll lowers the countdown, so an unused worker ends on its own after a
               // number of empty polls.
               workerState -= 906637603;
               continue;
            }
         }
      } catch (Exception e) {
         CameraController.logGameCrash((String)null, e, (byte)41);
      }
   }

   // The guard argument is negative on every valid call; otherwise an IllegalStateException is raised.
   public static CacheEntry2 loadEntry(int id, byte guard) {
      try {
         // Each entry is built once; later lookups return the cached object.
         CacheEntry2 cached = (CacheEntry2)CacheEntry2.cache.get(id);
         if(null != cached) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            return cached;
         } else {
            // When no file exists for the id, the entry keeps its constructor defaults and still
            // runs postLoad.
            byte[] data = CacheEntry2.archive.getFile(10, id, -1721014985);
            CacheEntry2 entry = new CacheEntry2();
            entry.id = -1461665813 * id;
            if(null != data) {
               entry.readFrom(new Buffer3(data), 1893249645);
            }

            entry.postLoad(-649799587);
            if(-1 != -2106311777 * entry.primaryId) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               // Linked entries are loaded through recursive calls with negative guards, and each
               // is fully built before this entry is cached.
               entry.linkChildren(loadEntry(entry.primaryId * -2106311777, (byte)-122), loadEntry(entry.parentSlot * 1367031461, (byte)-2), -46950701);
            }

            if(-1072524133 * entry.secondaryId != -1) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               entry.linkSecondary(loadEntry(-1072524133 * entry.secondaryId, (byte)-76), loadEntry(entry.secondarySub * 683109337, (byte)-59), (byte)-37);
            }

            if(-1 != -1165913593 * entry.tertiaryId) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               entry.linkTertiary(loadEntry(entry.tertiaryId * -1165913593, (byte)-61), loadEntry(-1159704961 * entry.groupSlot, (byte)-35), -1911210382);
            }

            if(!client.lowMemory) {
               if(guard >= 0) {
                  throw new IllegalStateException();
               }

               if(entry.hasFlag) {
                  // The name gets the suffix only when none of the three links is set.
                  if(-2106311777 * entry.primaryId == -1 && -1072524133 * entry.secondaryId == -1 && -1165913593 * entry.tertiaryId == -1) {
                     entry.name = entry.name + Strings.offset;
                  }

                  entry.enabled = false;

                  int i;
                  for(i = 0; i < entry.stringParams.length; ++i) {
                     entry.stringParams[i] = null;
                  }

                  for(i = 0; i < entry.altStringParams.length; ++i) {
                     // Slot 4 is the only alternate string parameter that survives.
                     if(i != 4) {
                        entry.altStringParams[i] = null;
                     }
                  }

                  entry.stamp = 117054394;
                  entry.count = 0;
                  if(entry.pending != null) {
                     // From here on, i serves as a flag: it becomes 1 if any pending node stays
                     // linked.
                     i = 0;

                     for(LinkedNode node = entry.pending.firstNode(); null != node; node = entry.pending.nextNode()) {
                        if(ParamDefinition2.getDefinition((int)node.hash).enabled) {
                           // Nodes whose parameter definition is enabled are dropped; the rest
                           // stay.
                           node.unlinkAndNotify();
                        } else {
                           i = 1;
                        }
                     }

                     if(i == 0) {
                        // Once every node has been removed, the empty collection is released.
                        entry.pending = null;
                     }
                  }
               }
            }

            // The entry is cached only after it is fully built, so a failure during building
            // leaves nothing in the cache.
            CacheEntry2.cache.put(entry, id);
            return entry;
         }
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown wrapped, with a label that identifies this method.
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("or.aq(").append(')').toString());
      }
   }

   /**
    * Queues data to be written under id in archive, then makes sure a worker is running.
    */
   static void enqueueWrite(int id, byte[] data, DiskArchive archive) {
      ScriptOpHandler request = new ScriptOpHandler();
      request.index = 0;
      request.hash = (long)id;
      request.buffer = data;
      request.archive = archive;
      synchronized(pendingQueue) {
         pendingQueue.linkLast(request);
      }

      synchronized(stateLock) {
         if(workerState * -2021482880 == 0) {
            // The thread is a daemon, so a pending write does not keep the JVM alive.
            workerThread = new Thread(new ArchiveDiskWorker());
            workerThread.setDaemon(true);
            workerThread.start();
            workerThread.setPriority(5);
         }

         // The countdown is reset and any pending stop request is cancelled, so the new write
         // keeps the worker alive.
         workerState = -1478284792;
         stopRequested = false;
      }
   }

   /**
    * Takes the same steps as enqueueWrite: queue a write request, start a worker if the state
    * reads as idle, and reset the countdown.
    */
   static void enqueueSave(int id, byte[] data, DiskArchive archive) {
      ScriptOpHandler request = new ScriptOpHandler();
      request.index = 0;
      request.hash = (long)id;
      request.buffer = data;
      request.archive = archive;
      synchronized(pendingQueue) {
         pendingQueue.linkLast(request);
      }

      synchronized(stateLock) {
         if(workerState * -407533941 == 0) {
            workerThread = new Thread(new ArchiveDiskWorker());
            workerThread.setDaemon(true);
            workerThread.start();
            workerThread.setPriority(5);
         }

         workerState = -1478284792;
         stopRequested = false;
      }
   }

   /**
    * Takes the same steps as enqueueSave for another call site.
    */
   static void enqueueFlush(int id, byte[] data, DiskArchive archive) {
      ScriptOpHandler request = new ScriptOpHandler();
      request.index = 0;
      request.hash = (long)id;
      request.buffer = data;
      request.archive = archive;
      synchronized(pendingQueue) {
         pendingQueue.linkLast(request);
      }

      synchronized(stateLock) {
         if(workerState * -407533941 == 0) {
            workerThread = new Thread(new ArchiveDiskWorker());
            workerThread.setDaemon(true);
            workerThread.start();
            workerThread.setPriority(5);
         }

         workerState = -1478284792;
         stopRequested = false;
      }
   }

   /**
    * Hands each finished read to its request's cacheEntry, one at a time, until completedQueue is
    * empty.
    */
   public static void drainCompleted() {
      while(true) {
         ScriptOpHandler request = null;
         synchronized(pendingQueue) {
            request = (ScriptOpHandler)completedQueue.removeHead();
         }

         if(request == null) {
            break;
         }

         // The queue lock is released before this callback, so the callback may queue new requests
         // without deadlocking.
         request.cacheEntry.verifyData(request.archive, (int)request.hash, request.buffer, false, (short)30104);
      }

   }

   public static void drainCompletedAlt() {
      while(true) {
         ScriptOpHandler request = null;
         synchronized(pendingQueue) {
            request = (ScriptOpHandler)completedQueue.removeHead();
         }

         if(request == null) {
            break;
         }

         request.cacheEntry.verifyData(request.archive, (int)request.hash, request.buffer, false, (short)21396);
      }

   }

   /**
    * Asks the worker to stop and blocks until it has emptied pendingQueue and signalled; the call
    * returns at once if the state reads as idle.
    */
   public static void waitForIdle() {
      synchronized(stateLock) {
         if(0 != -929428309 * workerState) {
            // Lowering the countdown along with setting stopRequested makes the worker's next
            // check lead to an exit once the queue is empty.
            workerState = 906637603;
            stopRequested = true;

            try {
               stateLock.wait();
            } catch (InterruptedException e) {
               // An interrupt ends the wait early without restoring the thread's interrupt status.
               ;
            }
         }

      }
   }

   /**
    * Drains completedQueue in the same way as drainCompleted.
    */
   public static void drainCompletedSecond() {
      while(true) {
         ScriptOpHandler request = null;
         synchronized(pendingQueue) {
            request = (ScriptOpHandler)completedQueue.removeHead();
         }

         if(request == null) {
            break;
         }

         request.cacheEntry.verifyData(request.archive, (int)request.hash, request.buffer, false, (short)20424);
      }

   }

   /**
    * Reads id from archive on the calling thread, preferring data that is still queued for
    * writing.
    */
   static void fetchData(int id, DiskArchive archive, ArchiveLoader loader) {
      byte[] data = null;
      synchronized(pendingQueue) {
         for(ScriptOpHandler request = (ScriptOpHandler)pendingQueue.pollFirstCursor(); null != request; request = (ScriptOpHandler)pendingQueue.stepForward()) {
            // Matching on id, archive and write type ensures a read never returns disk contents
            // older than a queued write.
            if((long)id == request.hash && archive == request.archive && 0 == -2024960841 * request.index) {
               data = request.buffer;
               break;
            }
         }
      }

      if(null != data) {
         loader.verifyData(archive, id, data, true, (short)24938);
      } else {
         // With no queued write found, the data is read straight from the archive while the caller
         // waits.
         loader.verifyData(archive, id, archive.readEntry(id, (byte)118), true, (short)29292);
      }

   }

   /**
    * Takes the same stop-and-wait steps as waitForIdle.
    */
   public static void waitForIdleAlt() {
      synchronized(stateLock) {
         if(0 != -407533941 * workerState) {
            workerState = 906637603;
            stopRequested = true;

            try {
               stateLock.wait();
            } catch (InterruptedException e) {
               ;
            }
         }

      }
   }

   /**
    * Thread entry point; once it returns, the state is zero and any waiter has been woken.
    */
   @Override
   public void run() {
      try {
         try {
            while (true) {
               ScriptOpHandler request = null;
               synchronized(pendingQueue) {
                  request = (ScriptOpHandler)pendingQueue.pollFirstCursor();
               }

               if(null != request) {
                  if(0 == request.index * -2024960841) {
                     request.archive.writeEntry((int)request.hash, request.buffer, request.buffer.length, 1275605500);
                     synchronized(pendingQueue) {
                        request.unlinkAndNotify();
                     }
                  } else if(1 == -2024960841 * request.index) {
                     request.buffer = request.archive.readEntry((int)request.hash, (byte)43);
                     synchronized(pendingQueue) {
                        completedQueue.linkLast(request);
                     }
                  }

                  synchronized(stateLock) {
                     if(stopRequested || workerState * -407533941 <= 1) {
                        if(pendingQueue.checkEmpty()) {
                           workerState = 0;
                           stateLock.notifyAll();
                           return;
                        }
                     }

                     workerState = -1478284792;
                     continue;
                  }
               }

               NameEntry.sleepFor(100L);
               synchronized(stateLock) {
                  if(stopRequested || workerState * -407533941 <= 1) {
                     if(pendingQueue.checkEmpty()) {
                        workerState = 0;
                        stateLock.notifyAll();
                        return;
                     }
                  }

                  workerState -= 906637603;
                  continue;
               }
            }
         } catch (Exception e) {
            // An unexpected exception is logged as a crash and ends the loop; the state is not
            // reset to zero on this path.
            CameraController.logGameCrash((String)null, e, (byte)24);
         }
      } catch (RuntimeException e) {
         // A runtime failure is rethrown wrapped, with a label that identifies this method.
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("or.run(").append(')').toString());
      }
   }

   ArchiveDiskWorker() {}
}
