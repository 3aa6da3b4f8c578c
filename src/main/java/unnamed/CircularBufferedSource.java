/*
 * Keeps a fixed-size byte ring that a background thread fills from an InputStream while callers on
 * other threads drain it. The constructor starts that thread on run(). The writer and the readers
 * share buffer, readPos, writePos and error under the object's monitor. Readers never block: they
 * take what is buffered or report a shortfall, then call notifyAll so a writer waiting for room
 * wakes up. A read failure or end of stream is stored in error and ends the writer; readers see it
 * only once the buffered bytes are used up, and the shutdown methods set it themselves to stop the
 * thread.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.runelite.rs.api.RSBufferedSource;

// Ring buffer filled from the input stream by a background daemon thread.
public class CircularBufferedSource implements Runnable, RSBufferedSource {
   /**
    * Writer loop run by the thread the constructor starts. Under the lock it waits for free space,
    * reads into that space without holding the lock, then advances the write index under the lock
    * again. It ends only when error is set.
    */
   @Override
   public void run() {
      try {
         while(true) {
            while(true) {
               int length = 0;
               byte[] target = null;
               synchronized(this) {
                  while(true) {
                     if (null != this.error) {
                        return;
                     }

                     // With the read index at 0, the last slot is left empty so that the write
                     // index never wraps onto the read index. Example: array length 5, write index
                     // 2, so 5 - 2 - 1 = 2 bytes may be written.
                     if (0 == 1935229593 * this.readPos) {
                        length = this.capacity * -243319149 - -343151065 * this.writePos - 1;
                     } else if (this.readPos * 1935229593 <= -343151065 * this.writePos) {
                        // The read index is above 0 and not ahead of the writer, so the free space
                        // runs to the end of the array. The write index then wraps to 0, which
                        // still differs from the read index.
                        length = -243319149 * this.capacity - this.writePos * -343151065;
                     } else {
                        // The reader is ahead, so the writer may fill the gap but must stop one
                        // short of it. Example: read 4, write 1 gives 4 - 1 - 1 = 2.
                        length = 1935229593 * this.readPos - -343151065 * this.writePos - 1;
                     }

                     if (length > 0) {
                        target = this.buffer;
                        break;
                     }

                     // The ring is full. The writer sleeps until a reader's notifyAll frees space,
                     // and it re-checks error on each wake-up. Interrupts are ignored.
                     try {
                        ((Object)this).wait();
                     } catch (InterruptedException e) {
                        ;
                     }
                  }
               }

               int read;
               try {
                  // The blocking read runs outside the lock so readers can keep draining. Only the
                  // slice from the write index onward, with the length worked out above, is
                  // written to.
                  read = this.input.read(target, -343151065 * this.writePos, length);
                  // End of stream counts as a failure, so readers get an IOException once the
                  // buffer drains instead of waiting forever.
                  if (read == -1) {
                     throw new EOFException();
                  }
               } catch (IOException e) {
                  // The exception is stored for readers and the thread exits. Bytes already
                  // buffered stay readable.
                  synchronized(this) {
                     this.error = e;
                     return;
                  }
               }

               synchronized(this) {
                  // Moves the write index on by the bytes read, modulo the array length. Example:
                  // length 5, index 3, 2 bytes read gives index 0.
                  this.writePos = (-343151065 * this.writePos + read) % (-243319149 * this.capacity) * -254762601;
               }
            }
         }
      } catch (RuntimeException e) {
         // A RuntimeException is rethrown through SpotAnimation.wrapException, labelled with this
         // method.
         throw SpotAnimation.wrapException(e, "ro.run(" + ')');
      }
   }

   /**
    * Returns how many bytes are buffered. The stored error is raised only when nothing is left, so
    * buffered data is always handed out first.
    */
   int getAvailable() throws IOException {
      synchronized(this) {
         int available;
         // When the read index is not past the write index, the bytes lie in one run; otherwise
         // they wrap. Example: length 5, read 3, write 1 gives 5 - 3 + 1 = 3.
         if (this.readPos * 1935229593 <= this.writePos * -343151065) {
            available = this.writePos * -343151065 - this.readPos * 1935229593;
         } else {
            available = this.capacity * -243319149 - this.readPos * 1935229593 + -343151065 * this.writePos;
         }

         if (available <= 0 && this.error != null) {
            throw new IOException(this.error.toString());
         } else {
            ((Object)this).notifyAll();
            return available;
         }
      }
   }

   /**
    * Returns the next byte as 0 to 255, or -1 when the ring is empty and no error is stored. An
    * empty ring with an error throws IOException.
    */
   int readUnsignedByteSafe() throws IOException {
      synchronized(this) {
         if (-343151065 * this.writePos == this.readPos * 1935229593) {
            if (null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               return -1;
            }
         } else {
            int value = this.buffer[1935229593 * this.readPos] & 255;
            // Moves the read index on by one with wrap-around, then wakes the writer because a
            // slot has been freed.
            this.readPos = (1 + this.readPos * 1935229593) % (-243319149 * this.capacity) * 856289705;
            ((Object)this).notifyAll();
            return value;
         }
      }
   }

   /**
    * Same count as getAvailable. When nothing is buffered, a check argument other than 190925494
    * causes an IllegalStateException before the stored error is looked at.
    */
   int getAvailableFor(int check) throws IOException {
      try {
         synchronized(this) {
            int available;
            if (this.readPos * 1935229593 <= this.writePos * -343151065) {
               available = this.writePos * -343151065 - this.readPos * 1935229593;
            } else {
               available = this.capacity * -243319149 - this.readPos * 1935229593 + -343151065 * this.writePos;
            }

            if (available <= 0) {
               if (check != 190925494) {
                  throw new IllegalStateException();
               }

               if (this.error != null) {
                  if (check != 190925494) {
                     throw new IllegalStateException();
                  }

                  throw new IOException(this.error.toString());
               }
            }

            ((Object)this).notifyAll();
            return available;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ro.aw(" + ')');
      }
   }

   /**
    * Reports only whether count bytes are already buffered; the read index does not move. A count
    * of 0 is always true.
    */
   boolean canSkip(int count) throws IOException {
      if (count == 0) {
         return true;
      } else if (count > 0 && count < -243319149 * this.capacity) {
         synchronized(this) {
            int available;
            if (this.readPos * 1935229593 <= this.writePos * -343151065) {
               available = this.writePos * -343151065 - 1935229593 * this.readPos;
            } else {
               available = this.writePos * -343151065 + (this.capacity * -243319149 - this.readPos * 1935229593);
            }

            // On a shortfall, a stored error is raised. Otherwise the writer is woken and false is
            // returned so the caller can poll again.
            if (available < count) {
               if (null != this.error) {
                  throw new IOException(this.error.toString());
               } else {
                  ((Object)this).notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Single-byte read like readUnsignedByteSafe. When the ring is empty, a check argument other
    * than 3 throws IllegalStateException instead of returning -1 or the stored error.
    */
   int readUnsignedByteChecked(byte check) throws IOException {
      try {
         synchronized(this) {
            if (-343151065 * this.writePos == this.readPos * 1935229593) {
               if (check != 3) {
                  throw new IllegalStateException();
               }

               if (this.error != null) {
                  if (check != 3) {
                     throw new IllegalStateException();
                  }

                  throw new IOException(this.error.toString());
               }

               return -1;
            } else {
               int value = this.buffer[1935229593 * this.readPos] & 255;
               this.readPos = (1 + this.readPos * 1935229593) % (-243319149 * this.capacity) * 856289705;
               ((Object)this).notifyAll();
               return value;
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ro.al(" + ')');
      }
   }

   /**
    * The same bounded test as canSkip, with extra check-argument tests. Those tests throw
    * IllegalStateException whenever check is not 1597362903 on the paths that reach them.
    */
   boolean hasAvailable(int count, int check) throws IOException {
      try {
         if (count == 0) {
            if (check != 1597362903) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if (count > 0 && count < -243319149 * this.capacity) {
            synchronized(this) {
               int available;
               if (this.readPos * 1935229593 <= this.writePos * -343151065) {
                  if (check != 1597362903) {
                     throw new IllegalStateException();
                  }

                  available = this.writePos * -343151065 - 1935229593 * this.readPos;
               } else {
                  available = this.writePos * -343151065 + (this.capacity * -243319149 - this.readPos * 1935229593);
               }

               if (available < count) {
                  if (check != 1597362903) {
                     throw new IllegalStateException();
                  }

                  if (null != this.error) {
                     if (check != 1597362903) {
                        throw new IllegalStateException();
                     }

                     throw new IOException(this.error.toString());
                  }

                  ((Object)this).notifyAll();
                  return false;
               } else {
                  return true;
               }
            }
         } else {
            // An out-of-range count gives IOException. A positive count with a bad check gives
            // IllegalStateException first; a negative count always gives IOException.
            if (count > 0 && check != 1597362903) {
               throw new IllegalStateException();
            }

            throw new IOException();
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ro.aq(" + ')');
      }
   }

   boolean canSkipBytes(int count) throws IOException {
      if (count == 0) {
         return true;
      } else if (count > 0 && count < -243319149 * this.capacity) {
         synchronized(this) {
            int available;
            if (this.readPos * 1935229593 <= this.writePos * -343151065) {
               available = this.writePos * -343151065 - 1935229593 * this.readPos;
            } else {
               available = this.writePos * -343151065 + (this.capacity * -243319149 - this.readPos * 1935229593);
            }

            if (available < count) {
               if (null != this.error) {
                  throw new IOException(this.error.toString());
               } else {
                  ((Object)this).notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Copies up to length buffered bytes into destination at offset and returns how many were
    * copied. The result can be 0 when nothing is buffered and no error is stored.
    */
   int readInto(byte[] destination, int offset, int length, int check) throws IOException {
      try {
         if (length >= 0 && offset >= 0) {
            // A check argument at or below -1635406828 throws IllegalStateException before the
            // bounds are tested.
            if (check <= -1635406828) {
               throw new IllegalStateException();
            } else if (offset + length > destination.length) {
               throw new IOException();
            } else {
               synchronized(this) {
                  int available;
                  if (this.readPos * 1935229593 <= -343151065 * this.writePos) {
                     if (check <= -1635406828) {
                        throw new IllegalStateException();
                     }

                     available = this.writePos * -343151065 - 1935229593 * this.readPos;
                  } else {
                     available = -343151065 * this.writePos + (this.capacity * -243319149 - this.readPos * 1935229593);
                  }

                  // A request larger than what is buffered is cut down to it. The call never waits
                  // for more data.
                  if (length > available) {
                     if (check <= -1635406828) {
                        throw new IllegalStateException();
                     }

                     length = available;
                  }

                  // Nothing to copy with a stored error means the stream is finished, so the error
                  // is raised rather than returning 0.
                  if (0 == length && null != this.error) {
                     throw new IOException(this.error.toString());
                  } else {
                     int count;
                     // The bytes are copied in one piece when they end at or before the array end.
                     if (1935229593 * this.readPos + length <= -243319149 * this.capacity) {
                        if (check <= -1635406828) {
                           throw new IllegalStateException();
                        }

                        System.arraycopy(this.buffer, this.readPos * 1935229593, destination, offset, length);
                     } else {
                        // Otherwise the tail of the array is copied first, then the rest from
                        // index 0. Example: length 5, read 3, 3 bytes: 2 bytes come from indexes 3
                        // and 4, then 1 from index 0, and the read index becomes (3 + 3) % 5 = 1.
                        count = this.capacity * -243319149 - 1935229593 * this.readPos;
                        System.arraycopy(this.buffer, this.readPos * 1935229593, destination, offset, count);
                        System.arraycopy(this.buffer, 0, destination, offset + count, length - count);
                     }

                     this.readPos = (this.readPos * 1935229593 + length) % (this.capacity * -243319149) * 856289705;
                     count = length;
                     ((Object)this).notifyAll();
                     return count;
                  }
               }
            }
         } else {
            throw new IOException();
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ro.ai(" + ')');
      }
   }

   /**
    * Same behaviour as readUnsignedByteSafe: next byte, -1 when empty, IOException when empty with
    * an error stored.
    */
   int readUnsignedByteFast() throws IOException {
      synchronized(this) {
         if (-343151065 * this.writePos == this.readPos * 1935229593) {
            if (null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               return -1;
            }
         } else {
            int value = this.buffer[this.readPos * 1935229593] & 255;
            this.readPos = (1 + this.readPos * 1935229593) % (-243319149 * this.capacity) * 856289705;
            ((Object)this).notifyAll();
            return value;
         }
      }
   }

   /**
    * Same single-byte read again, with the wrap written as a multiplication after the modulo.
    */
   int readUnsignedByte() throws IOException {
      synchronized(this) {
         if (-343151065 * this.writePos == this.readPos * 1935229593) {
            if (this.error != null) {
               throw new IOException(this.error.toString());
            }

            return -1;
         }

         int value = this.buffer[this.readPos * 1935229593] & 255;
         this.readPos = 856289705 * ((this.readPos * 1935229593 + 1) % (-243319149 * this.capacity));
         ((Object)this).notifyAll();
         return value;
      }
   }

   /**
    * Same buffered-byte count as getAvailable.
    */
   int getAvailableBytes() throws IOException {
      synchronized(this) {
         int available;
         if (this.readPos * 1935229593 <= this.writePos * -343151065) {
            available = this.writePos * -343151065 - this.readPos * 1935229593;
         } else {
            available = this.capacity * -243319149 - this.readPos * 1935229593 + -343151065 * this.writePos;
         }

         if (available <= 0 && this.error != null) {
            throw new IOException(this.error.toString());
         } else {
            ((Object)this).notifyAll();
            return available;
         }
      }
   }

   /**
    * Stops the writer. It stores an empty-message IOException unless an error is already present,
    * then wakes the thread in case it is waiting for space.
    */
   void shutdown() {
      synchronized(this) {
         if (null == this.error) {
            this.error = new IOException("");
         }

         ((Object)this).notifyAll();
      }

      // Waits for the writer to exit. If the writer is blocked inside input.read, this waits until
      // that read returns. An interrupt ends the wait early and is swallowed.
      try {
         this.thread.join();
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * The same fill loop as run(), run on whatever thread calls it. It returns only once error is
    * set.
    */
   public void fillBuffer() {
      while(true) {
         while(true) {
            int length = 0;
            byte[] target = null;
            synchronized(this) {
               while(true) {
                  if (null != this.error) {
                     return;
                  }

                  if (0 == 1935229593 * this.readPos) {
                     length = this.capacity * -243319149 - -343151065 * this.writePos - 1;
                  } else if (this.readPos * 1935229593 <= -343151065 * this.writePos) {
                     length = -243319149 * this.capacity - this.writePos * -343151065;
                  } else {
                     length = 1935229593 * this.readPos - -343151065 * this.writePos - 1;
                  }

                  if (length > 0) {
                     target = this.buffer;
                     break;
                  }

                  try {
                     ((Object)this).wait();
                  } catch (InterruptedException e) {
                     ;
                  }
               }
            }

            int read;
            try {
               read = this.input.read(target, -343151065 * this.writePos, length);
               if (read == -1) {
                  throw new EOFException();
               }
            } catch (IOException e) {
               synchronized(this) {
                  this.error = e;
                  return;
               }
            }

            synchronized(this) {
               this.writePos = (-343151065 * this.writePos + read) % (-243319149 * this.capacity) * -254762601;
            }
         }
      }
   }

   /**
    * Allocates one slot more than size, so at most size bytes can be buffered, since one slot
    * always stays empty.
    */
   CircularBufferedSource(InputStream input, int size) {
      this.readPos = 0;
      this.writePos = 0;
      this.input = input;
      this.capacity = (1 + size) * -1952739429;
      this.buffer = new byte[-243319149 * this.capacity];
      // The thread runs this object's run() as a daemon, so it does not keep the JVM alive. It
      // starts before the constructor returns, so all fields are assigned first.
      this.thread = new Thread(this);
      this.thread.setDaemon(true);
      this.thread.start();
   }

   /**
    * Same shutdown sequence as shutdown(): set the error if absent, notify, then join the writer.
    */
   void shutdownThread() {
      synchronized(this) {
         if (null == this.error) {
            this.error = new IOException("");
         }

         ((Object)this).notifyAll();
      }

      try {
         this.thread.join();
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * Same copy logic as readInto without the check argument. Negative offset or length, or a range
    * past the end of destination, throws IOException.
    */
   int readBytesChecked(byte[] destination, int offset, int length) throws IOException {
      if (length >= 0 && offset >= 0 && offset + length <= destination.length) {
         synchronized(this) {
            int available;
            if (this.readPos * 1935229593 <= this.writePos * -343151065) {
               available = this.writePos * -343151065 - 1935229593 * this.readPos;
            } else {
               available = this.writePos * -343151065 + (this.capacity * -243319149 - this.readPos * 1935229593);
            }

            if (length > available) {
               length = available;
            }

            if (0 == length && null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               int count;
               if (1935229593 * this.readPos + length <= -243319149 * this.capacity) {
                  System.arraycopy(this.buffer, this.readPos * 1935229593, destination, offset, length);
               } else {
                  count = this.capacity * -243319149 - 1935229593 * this.readPos;
                  System.arraycopy(this.buffer, this.readPos * 1935229593, destination, offset, count);
                  System.arraycopy(this.buffer, 0, destination, offset + count, length - count);
               }

               this.readPos = (this.readPos * 1935229593 + length) % (this.capacity * -243319149) * 856289705;
               count = length;
               ((Object)this).notifyAll();
               return count;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same buffered-byte count as getAvailable.
    */
   int getAvailableCount() throws IOException {
      synchronized(this) {
         int available;
         if (this.readPos * 1935229593 <= this.writePos * -343151065) {
            available = this.writePos * -343151065 - this.readPos * 1935229593;
         } else {
            available = this.capacity * -243319149 - this.readPos * 1935229593 + -343151065 * this.writePos;
         }

         if (available <= 0 && this.error != null) {
            throw new IOException(this.error.toString());
         } else {
            ((Object)this).notifyAll();
            return available;
         }
      }
   }

   /**
    * Same bounded, wrap-aware copy as readBytesChecked.
    */
   int readBytes(byte[] destination, int offset, int length) throws IOException {
      if (length >= 0 && offset >= 0 && offset + length <= destination.length) {
         synchronized(this) {
            int available;
            if (this.readPos * 1935229593 <= -343151065 * this.writePos) {
               available = this.writePos * -343151065 - 1935229593 * this.readPos;
            } else {
               available = -343151065 * this.writePos + (this.capacity * -243319149 - this.readPos * 1935229593);
            }

            if (length > available) {
               length = available;
            }

            if (0 == length && null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               int count;
               if (1935229593 * this.readPos + length <= -243319149 * this.capacity) {
                  System.arraycopy(this.buffer, 1935229593 * this.readPos, destination, offset, length);
               } else {
                  count = this.capacity * -243319149 - 1935229593 * this.readPos;
                  System.arraycopy(this.buffer, this.readPos * 1935229593, destination, offset, count);
                  System.arraycopy(this.buffer, 0, destination, offset + count, length - count);
               }

               this.readPos = (this.readPos * 1935229593 + length) % (this.capacity * -243319149) * 856289705;
               count = length;
               ((Object)this).notifyAll();
               return count;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Like canSkip, this only tests whether count bytes are buffered and does not advance the read
    * index.
    */
   boolean skipBytes(int count) throws IOException {
      if (count == 0) {
         return true;
      } else if (count > 0 && count < -243319149 * this.capacity) {
         synchronized(this) {
            int available;
            if (this.readPos * 1935229593 <= this.writePos * -343151065) {
               available = this.writePos * -343151065 - 1935229593 * this.readPos;
            } else {
               available = this.writePos * -343151065 + (this.capacity * -243319149 - this.readPos * 1935229593);
            }

            if (available < count) {
               if (null != this.error) {
                  throw new IOException(this.error.toString());
               } else {
                  ((Object)this).notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same shutdown sequence as shutdown(); RuntimeExceptions are wrapped with this method's label.
    */
   void shutdownChecked(int check) {
      try {
         synchronized(this) {
            if (null == this.error) {
               this.error = new IOException("");
            }

            ((Object)this).notifyAll();
         }

         try {
            this.thread.join();
         } catch (InterruptedException e) {
            ;
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ro.ar(" + ')');
      }
   }

   /**
    * Looks up client.menuOpcodes at index and returns true only for opcode 1007, after removing
    * the 2000 offset. A negative index returns false; an index past the array end fails with a
    * wrapped exception.
    */
   static final boolean isSpecialObject(int index, int check) {
      try {
         if (index >= 0) {
            int opcode = client.menuOpcodes[index];
            // Values of 2000 or more are brought down by 2000, so 3007 and 1007 both match.
            if (opcode >= 2000) {
               if (check == -1134037099) {
                  throw new IllegalStateException();
               }

               opcode -= 2000;
            }

            if (1007 == opcode) {
               if (check == -1134037099) {
                  throw new IllegalStateException();
               }

               return true;
            }

            return false;
         } else {
            if (check == -1134037099) {
               throw new IllegalStateException();
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "ro.kp(" + ')');
      }
   }

   /**
    * Array length, stored scaled. Every use multiplies it by -243319149 before comparing or
    * indexing.
    */
   int capacity;

   /**
    * The writer thread. The shutdown methods join it.
    */
   Thread thread;

   InputStream input;

   /**
    * Set once, by the writer on a read failure or end of stream, or by a shutdown method. Once set
    * it makes the writer stop and makes readers throw after draining.
    */
   IOException error;

   /**
    * Next index to read, stored scaled and read back as readPos * 1935229593. Only reader methods
    * advance it, and always under the lock.
    */
   int readPos;

   /**
    * Next index to write, stored scaled and read back as writePos * -343151065. Only the writer
    * advances it. Reads equal to the read index mean the ring is empty.
    */
   int writePos;

   /**
    * Ring storage, sized once in the constructor and never replaced.
    */
   byte[] buffer;
}
