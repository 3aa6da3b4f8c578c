/*
 * Runs a request and reply download loop for archive groups over one SocketStream. Callers queue
 * requests with enqueueRequest, either urgent or low priority, keyed as group + (archive << 16).
 * Each pump call sends queued requests until 200 per priority are in flight. It then reads replies
 * as an 8-byte header followed by payload in 512-byte blocks, where each later block opens with a
 * one-byte marker. Finished payloads are checked with CRC32 and passed to the owning
 * ArchiveLoader, except the archive 255 group 255 reply, which becomes sharedBuffer and is fed to
 * every registered handler through applyIndexEntry. connect or an attach method must install a
 * stream before pumping, and they requeue everything left in flight.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSJagNetThread;

public class ResourceThread implements RSJagNetThread {
   static final int PRIORITY_LEVEL = 2;
   static final int BASE_LEVEL = 0;
   static int instanceCount;
   /**
    * Urgent requests waiting to be sent, keyed by group + (archive << 16). Pumping takes them from
    * firstNode and files them in indexRequests; attaching a stream files in-flight ones back here.
    */
   LinkedNodeHashTable urgentRequests;
   /**
    * Urgent requests already sent and awaiting a reply. The header parser looks here before
    * lowRequests, so when a key sits in both tables the reply is taken as urgent.
    */
   LinkedNodeHashTable indexRequests;
   /**
    * Send order for low-priority requests. enqueueRequest appends at the tail, while
    * prioritizeRequest and reconnects push to the front, and pumping takes the head.
    */
   NodeDeque pendingList;
   /**
    * In-flight count of low-priority requests. The send loop stops once it reaches 200, and
    * completion of a low reply lowers it again.
    */
   int pendingCount;
   /**
    * Low-priority requests still queued, indexed by key so enqueueRequest can promote one to
    * urgent and prioritizeRequest can find one to move forward.
    */
   LinkedNodeHashTable requestsByKey;
   /**
    * Number of low-priority requests queued but not yet sent.
    */
   int lowPendingCount;
   /**
    * Low-priority requests sent and awaiting a reply; searched only when the key is not in
    * indexRequests.
    */
   LinkedNodeHashTable lowRequests;
   /**
    * Null when no stream is attached and after any I/O or checksum failure. Pumping then returns
    * false until connect or an attach method installs a new stream.
    */
   SocketStream connection;
   /**
    * Request whose reply is being read. Null means the next bytes received form a fresh 8-byte
    * header.
    */
   RadixFormat currentRequest;
   /**
    * Reply buffer for currentRequest. It starts with a copy of the compression byte and length
    * int, then the payload, and ends with flags spare bytes that are never filled from the stream.
    */
   Buffer3 payloadBuffer;
   /**
    * Last completed archive 255 group 255 reply. Once it is set, registerHandler applies a
    * loader's entry at once instead of requesting that reply.
    */
   Buffer3 sharedBuffer;
   /**
    * Offset within the current 512-byte block of payload. Zero marks a block boundary, where the
    * next step reads a one-byte marker instead of payload.
    */
   int payloadProgress;
   /**
    * Accumulated time without received data: each pump adds the elapsed time, capped at 200 per
    * call, any received byte resets it to zero, and exceeding 30000 drops the connection through
    * an IOException.
    */
   int bytesThisCycle = 0;
   /**
    * Clock reading from the previous pump or connect, used to compute elapsed time.
    */
   long lastTime;
   /**
    * One CRC32 instance reused for every payload, so it is reset before each use.
    */
   CRC32 crc;
   /**
    * Number of urgent requests queued but not yet sent.
    */
   int urgentCount;
   /**
    * In-flight count of urgent requests; sending stops once it reaches 200.
    */
   int urgentPending;
   /**
    * Set when the reply header matched indexRequests. Completion then lowers the urgent in-flight
    * count, and storeData is told the data came by the urgent path.
    */
   boolean fromUrgentQueue;
   /**
    * Eight bytes, the size of a full reply header. It is also reused for the one-byte block
    * marker, which is read at index 0.
    */
   Buffer3 headerBuffer;
   /**
    * Registered loaders by index. Its 256 slots match the loop that hands out entries from the
    * archive 255 group 255 reply.
    */
   ArchiveLoader[] handlers;
   /**
    * Lowest index registered so far by a locked, non-prefetching loader; every other loader must
    * register below it.
    */
   int priorityCeiling;
   /**
    * Highest index registered so far by any other loader; a locked, non-prefetching loader must
    * register above it.
    */
   int priorityFloor;
   /**
    * XORed into every received byte while non-zero. After a checksum failure it becomes a random
    * value from 1 to 255, and the next connect announces it to the peer with opcode 4.
    */
   byte xorKey;
   /**
    * Raised on each checksum mismatch and cleared by any verified payload.
    */
   public int failCount;
   /**
    * Raised on each I/O failure and cleared by any verified payload.
    */
   public int errorCount;

   /**
    * Reads the entry for index from sharedBuffer at an offset computed from index. An offset at or
    * past the end means no entry: a locked loader has its arrays cleared, and any other loader
    * gets a RuntimeException. Otherwise two consecutive ints are passed to setRequest.
    */
   void applyIndexEntryB(ArchiveLoader loader, int index) {
      this.sharedBuffer.position = -834730741 + index * -901038296;
      if(this.sharedBuffer.position * -214607488 >= this.sharedBuffer.data.length) {
         if(loader.isLocked) {
            loader.clearArrays(-1313937531);
         } else {
            throw new RuntimeException("");
         }
      } else {
         loader.setRequest(this.sharedBuffer.readInt(938762623), this.sharedBuffer.readInt(-110737582), (byte)32);
      }
   }

   /**
    * Runs one pump cycle. It returns false when no stream is attached or the connection was
    * dropped during this call; true means either nothing is queued or in flight, or the caller
    * should pump again later. The guard must exceed the threshold tested throughout, or each test
    * throws IllegalStateException.
    */
   public boolean pumpIo(int guard) {
      try {
         long now = GameUtils.getSyncedTimeMillis(1266450074);
         // Elapsed time since the last call is capped at 200, so one long stall between calls adds
         // at most 200 toward the 30000 idle limit.
         int elapsed = (int)(now - 1041861590998961167L * this.lastTime);
         this.lastTime = -343765541168373009L * now;
         if(elapsed > 200) {
            elapsed = 200;
         }

         this.bytesThisCycle += elapsed * -946996545;
         // All four counters at zero means nothing is queued or in flight, so the call succeeds
         // even without a stream.
         if(0 == this.pendingCount * -692620981) {
            if(guard <= -1692349025) {
               throw new IllegalStateException();
            }

            if(-429867019 * this.urgentPending == 0) {
               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               if(0 == -1322847467 * this.lowPendingCount && 1866097039 * this.urgentCount == 0) {
                  if(guard <= -1692349025) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         // Requests stay queued while disconnected; the false result tells the caller a stream is
         // needed.
         if(null == this.connection) {
            if(guard <= -1692349025) {
               throw new IllegalStateException();
            }

            return false;
         }

         try {
            // Too long without data counts as a dead link and goes to the IOException handler,
            // which closes the stream.
            if(this.bytesThisCycle * 185234751 > 30000) {
               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               throw new IOException();
            }

            // Sends urgent requests as 4-byte packets, opcode 1 followed by the key in three bytes
            // (archive byte, then group short). It stops when 200 are in flight or none remain
            // queued.
            while(-429867019 * this.urgentPending < 200) {
               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               if(this.urgentCount * 1866097039 <= 0) {
                  break;
               }

               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               RadixFormat request = (RadixFormat)this.urgentRequests.firstNode();
               Buffer3 packet = new Buffer3(4);
               packet.writeByte(1, (byte)63);
               packet.writeMedium((int)request.hash, (byte)-122);
               this.connection.writeBuffer(packet.data, 0, 4, 437315408);
               // Filing the node in indexRequests lets the header parser match the reply. The two
               // counter updates move one request from queued to in flight.
               this.indexRequests.addNode(request, request.hash);
               this.urgentCount -= -956981905;
               this.urgentPending += 85636189;
            }

            // Low-priority requests use opcode 0 and come from the head of pendingList. Anything
            // pushed to the front by prioritizeRequest or a reconnect is therefore sent first.
            while(-692620981 * this.pendingCount < 200) {
               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               if(-1322847467 * this.lowPendingCount <= 0) {
                  break;
               }

               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               RadixFormat request = (RadixFormat)this.pendingList.getHead();
               Buffer3 packet = new Buffer3(4);
               packet.writeByte(0, (byte)114);
               packet.writeMedium((int)request.hash, (byte)-106);
               this.connection.writeBuffer(packet.data, 0, 4, 1021832453);
               // The node leaves the pendingList ring before it goes into lowRequests, so the next
               // getHead returns the following request.
               request.unlinkFromRing();
               this.lowRequests.addNode(request, request.hash);
               this.lowPendingCount -= 1881982013;
               this.pendingCount -= 438333341;
            }

            // At most 100 read steps per call, each step handling one header, marker or payload
            // chunk, so a busy stream cannot keep one call running indefinitely.
            for(int attempt = 0; attempt < 100; ++attempt) {
               if(guard <= -1692349025) {
                  throw new IllegalStateException();
               }

               // A negative result means the stream has ended, which goes to the IOException
               // handler. Zero means nothing is readable yet, and the call returns true.
               int available = this.connection.readUnsignedByte(538340004);
               if(available < 0) {
                  if(guard <= -1692349025) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }

               if(available == 0) {
                  if(guard <= -1692349025) {
                     throw new IllegalStateException();
                  }

                  return true;
               }

               // Any received data restarts the idle timeout.
               this.bytesThisCycle = 0;
               int headerSize = 0;
               // headerSize chooses what the next bytes are: 8 for a new reply header, 1 for the
               // marker at the start of a later 512-byte block, and 0 for payload.
               if(this.currentRequest == null) {
                  if(guard <= -1692349025) {
                     throw new IllegalStateException();
                  }

                  headerSize = 8;
               } else if(this.payloadProgress * 1041918623 == 0) {
                  if(guard <= -1692349025) {
                     throw new IllegalStateException();
                  }

                  headerSize = 1;
               }

               if(headerSize > 0) {
                  if(guard <= -1692349025) {
                     throw new IllegalStateException();
                  }

                  // Reads only the part of the header still missing, capped at what is available.
                  // headerBuffer.position carries over between calls, so a header split across
                  // calls is assembled piece by piece.
                  int toRead = headerSize - -1391428115 * this.headerBuffer.position;
                  if(toRead > available) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     toRead = available;
                  }

                  this.connection.readBuffer(this.headerBuffer.data, -1391428115 * this.headerBuffer.position, toRead, (short)230);
                  // XOR is applied only to the bytes just read, starting at the old position, so
                  // bytes already in the buffer are not XORed twice.
                  if(this.xorKey != 0) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     for(int i = 0; i < toRead; ++i) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        this.headerBuffer.data[i + -1391428115 * this.headerBuffer.position] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += -1723242523 * toRead;
                  // Header still incomplete; the rest arrives on a later call.
                  if(this.headerBuffer.position * -1391428115 < headerSize) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }

                  if(this.currentRequest == null) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     // Header: archive byte, group short, compression byte, length int.
                     this.headerBuffer.position = 0;
                     // Header layout gives the key again: archive 2 and group 300 yield 300 + (2
                     // << 16) = 131372, the same key enqueueRequest stored.
                     int archive = this.headerBuffer.readUnsignedByte(-56764150);
                     int group = this.headerBuffer.readUnsignedShort(968904978);
                     int compression = this.headerBuffer.readUnsignedByte(-83888894);
                     int length = this.headerBuffer.readInt(1914118916);
                     long key = group + (archive << 16);
                     // The urgent in-flight table is checked first and the low one second;
                     // fromUrgentQueue records which table matched, for completion and storeData.
                     RadixFormat request = (RadixFormat)this.indexRequests.findNode(key);
                     this.fromUrgentQueue = true;
                     if(request == null) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        request = (RadixFormat)this.lowRequests.findNode(key);
                        this.fromUrgentQueue = false;
                     }

                     if(null == request) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        // A reply for a key no request is waiting on cannot be placed, so the
                        // connection is dropped.
                        throw new IOException();
                     }

                     int extra;
                     // extra covers the 5 bytes of compression and length copied into the buffer,
                     // plus 4 more bytes that the payload carries when compression is non-zero.
                     if(compression == 0) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        extra = 5;
                     } else {
                        extra = 9;
                     }

                     // Checked in long arithmetic so length + extra + flags cannot wrap to a
                     // negative array size. For example, a length of Integer.MAX_VALUE with extra
                     // 5 is rejected here.
                     if(length < 0 || (long)length + extra + request.flags > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     this.currentRequest = request;
                     // The buffer opens with the header's compression byte and length, so the
                     // stored data and its CRC include this prefix.
                     this.payloadBuffer = new Buffer3(length + extra + this.currentRequest.flags);
                     this.payloadBuffer.writeByte(compression, (byte)22);
                     this.payloadBuffer.writeInt(length, 2142830713);
                     // Moving payloadProgress off zero makes the next step read payload rather
                     // than a marker byte; headerBuffer is cleared for later use as a marker or
                     // header.
                     this.payloadProgress = 2142341880;
                     this.headerBuffer.position = 0;
                  } else if(this.payloadProgress * 1041918623 == 0) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     // A marker of -1 (0xFF) starts the next block. Progress becomes the amount
                     // one byte of reading adds, counting the marker within the block, and payload
                     // reading resumes. Any other marker drops currentRequest, so the next step
                     // reads a fresh header.
                     if(-1 == this.headerBuffer.data[0]) {
                        this.payloadProgress = -269078177;
                        this.headerBuffer.position = 0;
                     } else {
                        this.currentRequest = null;
                     }
                  }
               } else {
                  // payloadSize leaves out the flags spare bytes at the end, so reading stops
                  // before them.
                  int payloadSize = this.payloadBuffer.data.length - this.currentRequest.flags;
                  // Reads up to the end of the current 512-byte block, capped by the payload left
                  // and by the bytes available. For example, progress 500, 300 payload bytes left
                  // and 50 available gives min(12, 300) = 12, then min(12, 50) = 12.
                  int toRead = 512 - this.payloadProgress * 1041918623;
                  if(toRead > payloadSize - this.payloadBuffer.position * -1391428115) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     toRead = payloadSize - this.payloadBuffer.position * -1391428115;
                  }

                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBuffer(this.payloadBuffer.data, -1391428115 * this.payloadBuffer.position, toRead, (short)230);
                  if(0 != this.xorKey) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     for(int i = 0; i < toRead; ++i) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        this.payloadBuffer.data[-1391428115 * this.payloadBuffer.position + i] ^= this.xorKey;
                     }
                  }

                  this.payloadBuffer.position += -1723242523 * toRead;
                  this.payloadProgress += -269078177 * toRead;
                  // The payload is complete only when the position reaches payloadSize exactly;
                  // the caps above keep it from passing that point.
                  if(this.payloadBuffer.position * -1391428115 == payloadSize) {
                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     // Archive 255, group 255.
                     if(16711935L == this.currentRequest.hash) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        this.sharedBuffer = this.payloadBuffer;

                        for(int index = 0; index < 256; ++index) {
                           ArchiveLoader loader = this.handlers[index];
                           if(loader != null) {
                              if(guard <= -1692349025) {
                                 throw new IllegalStateException();
                              }

                              this.applyIndexEntry(loader, index, 1747803025);
                           }
                        }
                     } else {
                        // CRC32 covers the whole buffer up to payloadSize, the 5- or 9-byte prefix
                        // included, and is compared with the value saved in digitCount when the
                        // request was queued.
                        this.crc.reset();
                        this.crc.update(this.payloadBuffer.data, 0, payloadSize);
                        int checksum = (int)this.crc.getValue();
                        if(this.currentRequest.digitCount * 1831422623 != checksum) {
                           if(guard <= -1692349025) {
                              throw new IllegalStateException();
                           }

                           try {
                              // On a mismatch the stream is closed and failCount grows. A new
                              // xorKey is drawn: Math.random() * 255 + 1 truncates to 1 through
                              // 255, so it is never zero. The request stays in its in-flight
                              // table, so the next connect requeues it.
                              this.connection.close((byte)76);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.failCount += 1062303067;
                           this.connection = null;
                           this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        // Any verified payload clears both failure counters.
                        this.failCount = 0;
                        this.errorCount = 0;
                        boolean inIndexArchive;
                        // Masking with 16711680, which is 255 << 16, tests for archive 255. For
                        // example, key 16711683 (archive 255, group 3) gives true, and key 131075
                        // (archive 2, group 3) gives false.
                        if(16711680L == (this.currentRequest.hash & 16711680L)) {
                           if(guard <= -1692349025) {
                              throw new IllegalStateException();
                           }

                           inIndexArchive = true;
                        } else {
                           inIndexArchive = false;
                        }

                        // The low 16 bits of the key are the group number given to storeData.
                        this.currentRequest.cache.storeData((int)(this.currentRequest.hash & 65535L), this.payloadBuffer.data, inIndexArchive, this.fromUrgentQueue, 1429389196);
                     }

                     // Completion unlinks and notifies the request, lowers the in-flight count for
                     // the queue it came from, and resets the parse state so the next step reads a
                     // new header.
                     this.currentRequest.unlinkAndNotify();
                     if(this.fromUrgentQueue) {
                        if(guard <= -1692349025) {
                           throw new IllegalStateException();
                        }

                        this.urgentPending -= 85636189;
                     } else {
                        this.pendingCount -= -438333341;
                     }

                     this.payloadProgress = 0;
                     this.currentRequest = null;
                     this.payloadBuffer = null;
                  } else {
                     // Payload unfinished and block not full means the available bytes ran out
                     // mid-block, so the call returns and continues later. A full block resets
                     // progress to 0, so the next step reads a marker byte.
                     if(512 != this.payloadProgress * 1041918623) {
                        return true;
                     }

                     if(guard <= -1692349025) {
                        throw new IllegalStateException();
                     }

                     this.payloadProgress = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               this.connection.close((byte)59);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
            return false;
         }
      } catch (RuntimeException e) {
         // Runtime failures, including the guard's IllegalStateException, are rethrown wrapped
         // with a fixed label.
         throw WrappedRuntimeException.wrap(e, "ot.aq(" + ')');
      }
   }

   /**
    * Totals queued plus in-flight requests for the chosen priorities; with both flags false the
    * result is 0.
    */
   public int countPending(boolean includeUrgent, boolean includeLow, int guard) {
      try {
         int count = 0;
         if(includeUrgent) {
            if(guard <= -525966651) {
               throw new IllegalStateException();
            }

            count += this.urgentCount * 1866097039 + this.urgentPending * -429867019;
         }

         if(includeLow) {
            if(guard <= -525966651) {
               throw new IllegalStateException();
            }

            count += this.lowPendingCount * -1322847467 + -692620981 * this.pendingCount;
         }

         return count;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.ao(" + ')');
      }
   }

   /**
    * Sends the active state as a 4-byte packet: opcode 2 when active and 3 otherwise, then three
    * zero bytes. Without a stream nothing is sent, and a write failure drops the connection and
    * raises errorCount instead of throwing. Calls inside this class pass guard 3, which passes the
    * check.
    */
   public void sendStatus(boolean active, byte guard) {
      try {
         if(this.connection == null) {
            if(guard != 3) {
               throw new IllegalStateException();
            }
         } else {
            try {
               Buffer3 packet = new Buffer3(4);
               packet.writeByte(active?2:3, (byte)125);
               packet.writeMedium(0, (byte)-10);
               this.connection.writeBuffer(packet.data, 0, 4, 363922939);
            } catch (IOException e) {
               try {
                  this.connection.close((byte)49);
               } catch (Exception ignored) {
                  ;
               }

               this.errorCount += 506159269;
               this.connection = null;
            }

         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.aw(" + ')');
      }
   }

   /**
    * Closes and forgets the stream, ignoring errors from close. Queued and in-flight requests are
    * kept for the next connect.
    */
   public void closeConnection(int guard) {
      try {
         if(this.connection != null) {
            if(guard >= -1363482372) {
               throw new IllegalStateException();
            }

            try {
               this.connection.close((byte)46);
            } catch (Exception ignored) {
               ;
            }

            this.connection = null;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.au(" + ')');
      }

   }

   /**
    * Starts with empty queues and tables, zero counters, no stream and xorKey 0, so received bytes
    * are not XORed until a checksum failure picks a key.
    */
   public ResourceThread() {
      this.urgentRequests = new LinkedNodeHashTable(4096);
      this.urgentCount = 0;
      this.indexRequests = new LinkedNodeHashTable(32);
      this.urgentPending = 0;
      this.pendingList = new NodeDeque();
      this.requestsByKey = new LinkedNodeHashTable(4096);
      this.lowPendingCount = 0;
      this.lowRequests = new LinkedNodeHashTable(4096);
      this.pendingCount = 0;
      this.headerBuffer = new Buffer3(8);
      this.payloadProgress = 0;
      this.crc = new CRC32();
      this.handlers = new ArchiveLoader[256];
      this.priorityFloor = 127300049;
      this.priorityCeiling = 24790727;
      this.xorKey = 0;
      this.failCount = 0;
      this.errorCount = 0;
   }

   /**
    * Moves a queued low-priority request to the front of pendingList, so the next pump sends it
    * first. A key that is not queued as low priority (already sent, urgent or unknown) is left
    * alone, apart from the guard check.
    */
   void prioritizeRequest(int archive, int group, int guard) {
      try {
         RadixFormat request = (RadixFormat)this.requestsByKey.findNode(group + (archive << 16));
         if(request == null) {
            if(guard >= -1495584043) {
               throw new IllegalStateException();
            }
         } else {
            this.pendingList.addFirst(request);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.aa(" + ')');
      }
   }

   /**
    * Returns 0 unless this archive and group are being received right now. Otherwise it returns a
    * value computed from the bytes received so far, prefix included, over the payload size, plus
    * 1.
    */
   int getCurrentProgress(int archive, int group, int guard) {
      try {
         if(null != this.currentRequest && this.currentRequest.hash == (archive << 16) + group) {
            return this.payloadBuffer.position * -312429913 / (this.payloadBuffer.data.length - this.currentRequest.flags) + 1;
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.az(" + ')');
      }
   }

   /**
    * Same send, read and verify cycle as pumpIo, without guard checks. The rules for the idle
    * limit, 8-byte header, marker byte, 512-byte blocks and checksum failure are the same.
    */
   public boolean pumpIoLimited() {
      long now = GameUtils.getSyncedTimeMillis(-2000566090);
      int elapsed = (int)(now - 1041861590998961167L * this.lastTime);
      this.lastTime = -343765541168373009L * now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      this.bytesThisCycle += elapsed * -946996545;
      // Idle when nothing is queued or in flight in either priority; this holds even without a
      // stream.
      if(0 == this.pendingCount * -692620981 && -429867019 * this.urgentPending == 0 && 0 == -1322847467 * this.lowPendingCount && 1866097039 * this.urgentCount == 0) {
         return true;
      } else if(null == this.connection) {
         return false;
      } else {
         try {
            if(this.bytesThisCycle * 185234751 > 30000) {
               throw new IOException();
            }

            RadixFormat request;
            Buffer3 packet;
            while(-429867019 * this.urgentPending < 200 && this.urgentCount * 1866097039 > 0) {
               request = (RadixFormat)this.urgentRequests.firstNode();
               packet = new Buffer3(4);
               packet.writeByte(1, (byte)109);
               packet.writeInt((int)request.hash, (byte)-44);
               this.connection.writeBuffer(packet.data, 0, 4, 1332379877);
               this.indexRequests.addNode(request, request.hash);
               this.urgentCount -= -956981905;
               this.urgentPending += 85636189;
            }

            // The for-update adjusts the in-flight low count once per request sent, so the loop
            // stops at 200 in flight or when pendingList has nothing queued.
            for(; -692620981 * this.pendingCount < 200 && -1322847467 * this.lowPendingCount > 0; this.pendingCount -= 438333341) {
               request = (RadixFormat)this.pendingList.getHead();
               packet = new Buffer3(4);
               packet.writeByte(0, (byte)123);
               packet.writeInt((int)request.hash, (byte)-6);
               this.connection.writeBuffer(packet.data, 0, 4, 549185708);
               request.unlinkFromRing();
               this.lowRequests.addNode(request, request.hash);
               this.lowPendingCount -= 1881982013;
            }

            for(int attempt = 0; attempt < 100; ++attempt) {
               int available = this.connection.readUnsignedByte(-1210733718);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               this.bytesThisCycle = 0;
               int headerSize = 0;
               if(this.currentRequest == null) {
                  headerSize = 8;
               } else if(this.payloadProgress * 1041918623 == 0) {
                  headerSize = 1;
               }

               if(headerSize > 0) {
                  int toRead = headerSize - -1391428115 * this.headerBuffer.position;
                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBuffer(this.headerBuffer.data, -1391428115 * this.headerBuffer.position, toRead, (short)230);
                  if(this.xorKey != 0) {
                     for(int i = 0; i < toRead; ++i) {
                        this.headerBuffer.data[i + -1391428115 * this.headerBuffer.position] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += -1723242523 * toRead;
                  if(this.headerBuffer.position * -1391428115 < headerSize) {
                     return true;
                  }

                  if(this.currentRequest == null) {
                     this.headerBuffer.position = 0;
                     int archive = this.headerBuffer.readUnsignedByte(972118769);
                     int group = this.headerBuffer.readUnsignedShort(646364545);
                     int compression = this.headerBuffer.readUnsignedByte(-250098133);
                     int length = this.headerBuffer.readInt(120505283);
                     long key = group + (archive << 16);
                     request = (RadixFormat)this.indexRequests.findNode(key);
                     this.fromUrgentQueue = true;
                     if(request == null) {
                        request = (RadixFormat)this.lowRequests.findNode(key);
                        this.fromUrgentQueue = false;
                     }

                     if(null == request) {
                        throw new IOException();
                     }

                     // Compressed replies reserve 4 more bytes beyond the 5-byte compression and
                     // length prefix.
                     int extra = compression == 0 ? 5 : 9;
                     if(length < 0 || (long)length + extra + request.flags > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     this.currentRequest = request;
                     this.payloadBuffer = new Buffer3(length + extra + this.currentRequest.flags);
                     this.payloadBuffer.writeByte(compression, (byte)6);
                     this.payloadBuffer.writeInt(length, 2142830713);
                     this.payloadProgress = 2142341880;
                     this.headerBuffer.position = 0;
                  } else if(this.payloadProgress * 1041918623 == 0) {
                     if(-1 == this.headerBuffer.data[0]) {
                        this.payloadProgress = -269078177;
                        this.headerBuffer.position = 0;
                     } else {
                        this.currentRequest = null;
                     }
                  }
               } else {
                  int payloadSize = this.payloadBuffer.data.length - this.currentRequest.flags;
                  int toRead = 512 - this.payloadProgress * 1041918623;
                  if(toRead > payloadSize - this.payloadBuffer.position * -1391428115) {
                     toRead = payloadSize - this.payloadBuffer.position * -1391428115;
                  }

                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBuffer(this.payloadBuffer.data, -1391428115 * this.payloadBuffer.position, toRead, (short)230);
                  if(0 != this.xorKey) {
                     for(int i = 0; i < toRead; ++i) {
                        this.payloadBuffer.data[-1391428115 * this.payloadBuffer.position + i] ^= this.xorKey;
                     }
                  }

                  this.payloadBuffer.position += -1723242523 * toRead;
                  this.payloadProgress += -269078177 * toRead;
                  if(this.payloadBuffer.position * -1391428115 == payloadSize) {
                     // The archive 255 group 255 reply is kept as sharedBuffer and handed to the
                     // handlers rather than checked and stored.
                     if(16711935L == this.currentRequest.hash) {
                        this.sharedBuffer = this.payloadBuffer;

                        for(int index = 0; index < 256; ++index) {
                           ArchiveLoader loader = this.handlers[index];
                           if(loader != null) {
                              this.applyIndexEntry(loader, index, 1165221015);
                           }
                        }
                     } else {
                        this.crc.reset();
                        this.crc.update(this.payloadBuffer.data, 0, payloadSize);
                        int checksum = (int)this.crc.getValue();
                        if(this.currentRequest.digitCount * 1831422623 != checksum) {
                           try {
                              this.connection.close((byte)25);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.failCount += 1062303067;
                           this.connection = null;
                           this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        this.failCount = 0;
                        this.errorCount = 0;
                        // The third argument is true only for archive 255 keys, as computed with
                        // the mask in pumpIo.
                        this.currentRequest.cache.storeData((int)(this.currentRequest.hash & 65535L), this.payloadBuffer.data, 16711680L == (this.currentRequest.hash & 16711680L), this.fromUrgentQueue, 1536468813);
                     }

                     this.currentRequest.unlinkAndNotify();
                     if(this.fromUrgentQueue) {
                        this.urgentPending -= 85636189;
                     } else {
                        this.pendingCount -= -438333341;
                     }

                     this.payloadProgress = 0;
                     this.currentRequest = null;
                     this.payloadBuffer = null;
                  } else {
                     if(512 != this.payloadProgress * 1041918623) {
                        return true;
                     }

                     this.payloadProgress = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               this.connection.close((byte)69);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
            return false;
         }
      }
   }

   /**
    * Queues a download for archive and group. A key already urgent, queued or in flight, is left
    * as is. A queued low request asked for again as urgent is promoted to urgentRequests, and the
    * counters move with it. A low request already in flight is not added again. checksum is saved
    * for the CRC32 check, and flags sets the spare bytes allocated after the payload.
    */
   void enqueueRequest(ArchiveLoader loader, int archive, int group, int checksum, byte flags, boolean urgent, short guard) {
      try {
         // For example, archive 255 and group 255 give 255 + (255 << 16) = 16711935, the key
         // pumpIo tests for the shared table.
         long key = group + (archive << 16);
         if(null != (RadixFormat)this.urgentRequests.findNode(key)) {
            return;
         }

         if(null != (RadixFormat)this.indexRequests.findNode(key)) {
            return;
         }

         RadixFormat existing = (RadixFormat)this.requestsByKey.findNode(key);
         if(existing != null) {
            if(guard >= 2047) {
               throw new IllegalStateException();
            }

            // Promotion takes the node out of the pendingList ring and files it as urgent; a
            // non-urgent repeat of a queued request does nothing.
            if(urgent) {
               existing.unlinkFromRing();
               this.urgentRequests.addNode(existing, key);
               this.lowPendingCount -= 1881982013;
               this.urgentCount -= 956981905;
            }

            return;
         }

         // Only the low path checks lowRequests, so an urgent request for a key already in flight
         // as low is still created, and the header parser then prefers the urgent match.
         if(!urgent) {
            if(guard >= 2047) {
               return;
            }

            if(null != (RadixFormat)this.lowRequests.findNode(key)) {
               return;
            }
         }

         // The loader kept in cache receives the data through storeData when the reply completes.
         RadixFormat request = new RadixFormat();
         request.cache = loader;
         request.digitCount = checksum * -632336033;
         request.flags = flags;
         if(urgent) {
            if(guard >= 2047) {
               return;
            }

            this.urgentRequests.addNode(request, key);
            this.urgentCount -= 956981905;
         } else {
            this.pendingList.insertLast(request);
            this.requestsByKey.addNode(request, key);
            this.lowPendingCount += 1881982013;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.as(" + ')');
      }
   }

   /**
    * Looks up index's entry in sharedBuffer, which must already be set, at an offset derived from
    * index. An offset at or past the end means no entry: a locked loader then clears its arrays,
    * and any other loader causes a RuntimeException. Otherwise the two consecutive ints at that
    * offset go to setRequest.
    */
   void applyIndexEntry(ArchiveLoader loader, int index, int guard) {
      try {
         this.sharedBuffer.position = -26278023 + index * -901038296;
         if(this.sharedBuffer.position * -1391428115 >= this.sharedBuffer.data.length) {
            if(guard <= 1131431617) {
               throw new IllegalStateException();
            }

            if(loader.isLocked) {
               if(guard <= 1131431617) {
                  throw new IllegalStateException();
               }

               loader.clearArrays(-1307905316);
            } else {
               throw new RuntimeException("");
            }
         } else {
            loader.setRequest(this.sharedBuffer.readInt(-1722166662), this.sharedBuffer.readInt(1420451801), (byte)32);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.ar(" + ')');
      }
   }

   /**
    * Closes and forgets the stream, ignoring close errors, and leaves every queue untouched.
    */
   public void closeStream() {
      if(this.connection != null) {
         try {
            this.connection.close((byte)10);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

   }

   /**
    * Moves a queued low-priority request to the front of pendingList; keys not in requestsByKey
    * are ignored.
    */
   void prioritizeRequestB(int archive, int group) {
      RadixFormat request = (RadixFormat)this.requestsByKey.findNode(group + (archive << 16));
      if(request != null) {
         this.pendingList.addFirst(request);
      }

   }

   /**
    * Installs a new stream and restarts the protocol on it. An existing stream is closed first,
    * unless guard is at or below the threshold, in which case the old stream is kept and nothing
    * else happens. In-flight requests go back to the send queues because their replies on the old
    * stream are lost. A non-zero xorKey is announced as opcode 4, the key byte and a zero short.
    */
   public void connect(SocketStream stream, boolean active, int guard) {
      try {
         if(null != this.connection) {
            if(guard <= 1754226121) {
               return;
            }

            try {
               this.connection.close((byte)61);
            } catch (Exception ignored) {
               ;
            }

            this.connection = null;
         }

         this.connection = stream;
         // Status goes out before any request. The parse state resets because a partly read reply
         // from the old stream cannot continue on the new one.
         this.sendStatus(active, (byte)3);
         this.headerBuffer.position = 0;
         this.currentRequest = null;
         this.payloadBuffer = null;
         this.payloadProgress = 0;

         RadixFormat request;
         // Urgent requests in flight return to urgentRequests, and the counters move each one from
         // in flight back to queued.
         while((request = (RadixFormat)this.indexRequests.firstNode()) != null) {
            this.urgentRequests.addNode(request, request.hash);
            this.urgentCount -= 956981905;
            this.urgentPending -= 85636189;
         }

         if(guard <= 1754226121) {
            return;
         }

         // Low requests in flight return to the front of pendingList, and to requestsByKey so they
         // can be promoted or prioritized again.
         while((request = (RadixFormat)this.lowRequests.firstNode()) != null) {
            this.pendingList.addFirst(request);
            this.requestsByKey.addNode(request, request.hash);
            this.lowPendingCount += 1881982013;
            this.pendingCount -= -438333341;
         }

         if(guard <= 1754226121) {
            return;
         }

         // Tells the peer the XOR key chosen after a checksum failure; a write failure drops the
         // stream and raises errorCount instead of throwing.
         if(0 != this.xorKey) {
            if(guard <= 1754226121) {
               throw new IllegalStateException();
            }

            try {
               Buffer3 packet = new Buffer3(4);
               packet.writeByte(4, (byte)73);
               packet.writeByte(this.xorKey, (byte)122);
               packet.writeShort(0, (byte)9);
               this.connection.writeBuffer(packet.data, 0, 4, 1645668682);
            } catch (IOException e) {
               try {
                  this.connection.close((byte)97);
               } catch (Exception ignored) {
                  ;
               }

               this.errorCount += 506159269;
               this.connection = null;
            }
         }

         // The idle timer and lastTime restart so the next pump does not count time spent
         // disconnected.
         this.bytesThisCycle = 0;
         this.lastTime = GameUtils.getSyncedTimeMillis(-1166055208) * -343765541168373009L;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.al(" + ')');
      }
   }

   /**
    * Records a loader at index, keeping every locked, non-prefetching loader's index above every
    * other loader's index. If the archive 255 group 255 reply is already held, the loader's entry
    * is applied at once. Otherwise that reply is requested as urgent and the loader waits in
    * handlers. Repeated registrations queue the request only once, since enqueueRequest skips keys
    * that are already urgent.
    */
   void registerHandler(ArchiveLoader loader, int index, byte guard) {
      try {
         if(loader.isLocked && guard == 82) {
            throw new IllegalStateException();
         }

         // A locked, non-prefetching loader must sit above priorityFloor and may lower
         // priorityCeiling; any other loader must sit below priorityCeiling and may raise
         // priorityFloor.
         if(loader.isLocked && !loader.prefetchEnabled) {
            if(index <= this.priorityFloor * -671057713) {
               if(guard == 82) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            if(index < 547118089 * this.priorityCeiling) {
               if(guard == 82) {
                  throw new IllegalStateException();
               }

               this.priorityCeiling = index * 1987572281;
            }
         } else {
            // For example, after a locked, non-prefetching loader registers at 10, the ceiling is
            // 10, so another kind of loader at 12 throws here, while one at 8 passes.
            if(index >= this.priorityCeiling * 547118089) {
               throw new RuntimeException("");
            }

            if(index > this.priorityFloor * -671057713) {
               if(guard == 82) {
                  return;
               }

               this.priorityFloor = index * -127300049;
            }
         }

         if(null != this.sharedBuffer) {
            if(guard == 82) {
               return;
            }

            this.applyIndexEntry(loader, index, 1408542101);
         } else {
            // The 255/255 request carries no loader and checksum 0. Its reply skips the CRC check
            // and becomes sharedBuffer, which then fills in every stored handler.
            this.enqueueRequest((ArchiveLoader)null, 255, 255, 0, (byte)0, true, (short)-30881);
            this.handlers[index] = loader;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.ai(" + ')');
      }

   }

   /**
    * Same reconnection steps as connect, without a guard: it closes any old stream, sends status,
    * resets the parse state, requeues all in-flight requests, announces a non-zero xorKey and
    * restarts the idle timer.
    */
   public void attachAlt(SocketStream stream, boolean active) {
      if(null != this.connection) {
         try {
            this.connection.close((byte)40);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = stream;
      this.sendStatus(active, (byte)3);
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.payloadBuffer = null;
      this.payloadProgress = 0;

      RadixFormat request;
      while((request = (RadixFormat)this.indexRequests.firstNode()) != null) {
         this.urgentRequests.addNode(request, request.hash);
         this.urgentCount -= 1039076108;
         this.urgentPending -= 85636189;
      }

      while((request = (RadixFormat)this.lowRequests.firstNode()) != null) {
         this.pendingList.addFirst(request);
         this.requestsByKey.addNode(request, request.hash);
         this.lowPendingCount -= 144263048;
         this.pendingCount -= -1348464387;
      }

      if(0 != this.xorKey) {
         try {
            Buffer3 packet = new Buffer3(4);
            packet.writeByte(4, (byte)53);
            packet.writeByte(this.xorKey, (byte)17);
            packet.writeShort(0, (byte)-126);
            this.connection.writeBuffer(packet.data, 0, 4, 1342061251);
         } catch (IOException e) {
            try {
               this.connection.close((byte)62);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 2141643353;
            this.connection = null;
         }
      }

      this.bytesThisCycle = 0;
      this.lastTime = GameUtils.getSyncedTimeMillis(-1027633515) * -343765541168373009L;
   }

   /**
    * Applies the same index ordering rules as registerHandler without a guard, then either applies
    * the loader's entry from sharedBuffer or requests the table and stores the loader.
    */
   void registerHandlerB(ArchiveLoader loader, int index) {
      if(loader.isLocked && !loader.prefetchEnabled) {
         if(index <= this.priorityFloor * -1829414975) {
            throw new RuntimeException("");
         }

         if(index < 547118089 * this.priorityCeiling) {
            this.priorityCeiling = index * -2124485129;
         }
      } else {
         if(index >= this.priorityCeiling * -1562582665) {
            throw new RuntimeException("");
         }

         if(index > this.priorityFloor * -671057713) {
            this.priorityFloor = index * -1717846422;
         }
      }

      if(null != this.sharedBuffer) {
         this.applyIndexEntry(loader, index, 1208494727);
      } else {
         this.enqueueRequest((ArchiveLoader)null, 255, -343462551, 0, (byte)0, true, (short)-21235);
         this.handlers[index] = loader;
      }

   }

   /**
    * Returns 0 unless this archive and group are being received now; otherwise it returns a value
    * computed from the buffer position over the payload size, plus 1.
    */
   int getCurrentProgressB(int archive, int group) {
      if(null != this.currentRequest && this.currentRequest.hash == (archive << 16) + group) {
         return this.payloadBuffer.position * -906575888 / (this.payloadBuffer.data.length - this.currentRequest.flags) + 1;
      } else {
         return 0;
      }
   }

   /**
    * Applies the same index ordering rules and deferral as registerHandler without a guard. A
    * violation of the ordering throws RuntimeException before anything is stored.
    */
   void registerHandlerC(ArchiveLoader loader, int index) {
      if(loader.isLocked && !loader.prefetchEnabled) {
         if(index <= this.priorityFloor * -671057713) {
            throw new RuntimeException("");
         }

         if(index < 547118089 * this.priorityCeiling) {
            this.priorityCeiling = index * 1987572281;
         }
      } else {
         if(index >= this.priorityCeiling * 547118089) {
            throw new RuntimeException("");
         }

         if(index > this.priorityFloor * -671057713) {
            this.priorityFloor = index * -127300049;
         }
      }

      if(null != this.sharedBuffer) {
         this.applyIndexEntry(loader, index, 1801134667);
      } else {
         this.enqueueRequest((ArchiveLoader)null, 255, 255, 0, (byte)0, true, (short)2030);
         this.handlers[index] = loader;
      }

   }

   /**
    * Same pump cycle as pumpIo without guard checks: it sends up to 200 in flight per priority,
    * then reads at most 100 header, marker or payload steps.
    */
   public boolean pumpIoLimitedB() {
      long now = GameUtils.getSyncedTimeMillis(-2147117485);
      int elapsed = (int)(now - 1041861590998961167L * this.lastTime);
      this.lastTime = -343765541168373009L * now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      this.bytesThisCycle += elapsed * -946996545;
      // Returns true without touching the stream when nothing is queued or in flight.
      if(0 == this.pendingCount * -692620981 && -429867019 * this.urgentPending == 0 && 0 == -1322847467 * this.lowPendingCount && 1866097039 * this.urgentCount == 0) {
         return true;
      } else if(null == this.connection) {
         return false;
      } else {
         try {
            if(this.bytesThisCycle * 185234751 > 30000) {
               throw new IOException();
            }

            RadixFormat request;
            Buffer3 packet;
            while(-429867019 * this.urgentPending < 200 && this.urgentCount * 1866097039 > 0) {
               request = (RadixFormat)this.urgentRequests.firstNode();
               packet = new Buffer3(4);
               packet.writeByte(1, (byte)86);
               packet.writeInt((int)request.hash, (byte)-105);
               this.connection.writeBuffer(packet.data, 0, 4, 1379809675);
               this.indexRequests.addNode(request, request.hash);
               this.urgentCount -= -956981905;
               this.urgentPending += 85636189;
            }

            for(; -692620981 * this.pendingCount < 200 && -1322847467 * this.lowPendingCount > 0; this.pendingCount -= 438333341) {
               request = (RadixFormat)this.pendingList.getHead();
               packet = new Buffer3(4);
               packet.writeByte(0, (byte)121);
               packet.writeInt((int)request.hash, (byte)-43);
               this.connection.writeBuffer(packet.data, 0, 4, 2664367);
               request.unlinkFromRing();
               this.lowRequests.addNode(request, request.hash);
               this.lowPendingCount -= 1881982013;
            }

            for(int attempt = 0; attempt < 100; ++attempt) {
               int available = this.connection.readUnsignedByte(1911279338);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               this.bytesThisCycle = 0;
               int headerSize = 0;
               if(this.currentRequest == null) {
                  headerSize = 8;
               } else if(this.payloadProgress * 1041918623 == 0) {
                  headerSize = 1;
               }

               if(headerSize > 0) {
                  int toRead = headerSize - -1391428115 * this.headerBuffer.position;
                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBuffer(this.headerBuffer.data, -1391428115 * this.headerBuffer.position, toRead, (short)230);
                  if(this.xorKey != 0) {
                     for(int i = 0; i < toRead; ++i) {
                        this.headerBuffer.data[i + -1391428115 * this.headerBuffer.position] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += -1723242523 * toRead;
                  if(this.headerBuffer.position * -1391428115 < headerSize) {
                     return true;
                  }

                  if(this.currentRequest == null) {
                     this.headerBuffer.position = 0;
                     int archive = this.headerBuffer.readUnsignedByte(2105081722);
                     int group = this.headerBuffer.readUnsignedShort(-791668924);
                     int compression = this.headerBuffer.readUnsignedByte(-406205023);
                     int length = this.headerBuffer.readInt(-160761378);
                     long key = group + (archive << 16);
                     request = (RadixFormat)this.indexRequests.findNode(key);
                     this.fromUrgentQueue = true;
                     if(request == null) {
                        request = (RadixFormat)this.lowRequests.findNode(key);
                        this.fromUrgentQueue = false;
                     }

                     if(null == request) {
                        throw new IOException();
                     }

                     int extra = compression == 0 ? 5 : 9;
                     if(length < 0 || (long)length + extra + request.flags > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     this.currentRequest = request;
                     this.payloadBuffer = new Buffer3(length + extra + this.currentRequest.flags);
                     this.payloadBuffer.writeByte(compression, (byte)127);
                     this.payloadBuffer.writeInt(length, 2142830713);
                     this.payloadProgress = 2142341880;
                     this.headerBuffer.position = 0;
                  } else if(this.payloadProgress * 1041918623 == 0) {
                     if(-1 == this.headerBuffer.data[0]) {
                        this.payloadProgress = -269078177;
                        this.headerBuffer.position = 0;
                     } else {
                        this.currentRequest = null;
                     }
                  }
               } else {
                  int payloadSize = this.payloadBuffer.data.length - this.currentRequest.flags;
                  int toRead = 512 - this.payloadProgress * 1041918623;
                  if(toRead > payloadSize - this.payloadBuffer.position * -1391428115) {
                     toRead = payloadSize - this.payloadBuffer.position * -1391428115;
                  }

                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBuffer(this.payloadBuffer.data, -1391428115 * this.payloadBuffer.position, toRead, (short)230);
                  if(0 != this.xorKey) {
                     for(int i = 0; i < toRead; ++i) {
                        this.payloadBuffer.data[-1391428115 * this.payloadBuffer.position + i] ^= this.xorKey;
                     }
                  }

                  this.payloadBuffer.position += -1723242523 * toRead;
                  this.payloadProgress += -269078177 * toRead;
                  if(this.payloadBuffer.position * -1391428115 == payloadSize) {
                     // The archive 255 group 255 reply becomes sharedBuffer and is distributed to
                     // handlers without a checksum.
                     if(16711935L == this.currentRequest.hash) {
                        this.sharedBuffer = this.payloadBuffer;

                        for(int index = 0; index < 256; ++index) {
                           ArchiveLoader loader = this.handlers[index];
                           if(loader != null) {
                              this.applyIndexEntry(loader, index, 1445862737);
                           }
                        }
                     } else {
                        this.crc.reset();
                        this.crc.update(this.payloadBuffer.data, 0, payloadSize);
                        int checksum = (int)this.crc.getValue();
                        // A checksum mismatch closes the stream, draws a new XOR key from 1 to 255
                        // and returns false, leaving the request in flight for the next connect to
                        // requeue.
                        if(this.currentRequest.digitCount * 1831422623 != checksum) {
                           try {
                              this.connection.close((byte)1);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.failCount += 1062303067;
                           this.connection = null;
                           this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        this.failCount = 0;
                        this.errorCount = 0;
                        this.currentRequest.cache.storeData((int)(this.currentRequest.hash & 65535L), this.payloadBuffer.data, 16711680L == (this.currentRequest.hash & 16711680L), this.fromUrgentQueue, 1818169358);
                     }

                     this.currentRequest.unlinkAndNotify();
                     if(this.fromUrgentQueue) {
                        this.urgentPending -= 85636189;
                     } else {
                        this.pendingCount -= -438333341;
                     }

                     this.payloadProgress = 0;
                     this.currentRequest = null;
                     this.payloadBuffer = null;
                  } else {
                     if(512 != this.payloadProgress * 1041918623) {
                        return true;
                     }

                     this.payloadProgress = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               this.connection.close((byte)71);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
            return false;
         }
      }
   }

   /**
    * Same reconnection steps as connect, without a guard. In-flight requests are requeued, urgent
    * ones before low ones.
    */
   public void attachB(SocketStream stream, boolean active) {
      if(null != this.connection) {
         try {
            this.connection.close((byte)64);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = stream;
      this.sendStatus(active, (byte)3);
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.payloadBuffer = null;
      this.payloadProgress = 0;

      RadixFormat request;
      while((request = (RadixFormat)this.indexRequests.firstNode()) != null) {
         this.urgentRequests.addNode(request, request.hash);
         this.urgentCount -= 956981905;
         this.urgentPending -= 85636189;
      }

      while((request = (RadixFormat)this.lowRequests.firstNode()) != null) {
         this.pendingList.addFirst(request);
         this.requestsByKey.addNode(request, request.hash);
         this.lowPendingCount += 1881982013;
         this.pendingCount -= -438333341;
      }

      if(0 != this.xorKey) {
         try {
            Buffer3 packet = new Buffer3(4);
            packet.writeByte(4, (byte)15);
            packet.writeByte(this.xorKey, (byte)40);
            packet.writeShort(0, (byte)-44);
            this.connection.writeBuffer(packet.data, 0, 4, 1018592342);
         } catch (IOException e) {
            try {
               this.connection.close((byte)60);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
         }
      }

      this.bytesThisCycle = 0;
      this.lastTime = GameUtils.getSyncedTimeMillis(-544633367) * -343765541168373009L;
   }

   /**
    * Reads the entry for index from sharedBuffer as applyIndexEntry does: past the end, a locked
    * loader clears its arrays and any other loader throws; otherwise two ints go to setRequest.
    */
   void applyIndexEntryC(ArchiveLoader loader, int index) {
      this.sharedBuffer.position = -26278023 + index * -901038296;
      if(this.sharedBuffer.position * -1391428115 >= this.sharedBuffer.data.length) {
         if(loader.isLocked) {
            loader.clearArrays(182836636);
         } else {
            throw new RuntimeException("");
         }
      } else {
         loader.setRequest(this.sharedBuffer.readInt(-403796133), this.sharedBuffer.readInt(1598364330), (byte)32);
      }
   }

   /**
    * Same entry lookup as applyIndexEntry, without the exception wrapper.
    */
   void applyIndexEntryD(ArchiveLoader loader, int index) {
      this.sharedBuffer.position = -26278023 + index * -901038296;
      if(this.sharedBuffer.position * -1391428115 >= this.sharedBuffer.data.length) {
         if(loader.isLocked) {
            loader.clearArrays(-1426771246);
         } else {
            throw new RuntimeException("");
         }
      } else {
         loader.setRequest(this.sharedBuffer.readInt(1574730602), this.sharedBuffer.readInt(291472042), (byte)32);
      }
   }

   /**
    * Same queueing rules as enqueueRequest written as one if-chain without a guard: urgent keys
    * are never duplicated, queued low keys are promoted when asked as urgent, and in-flight low
    * keys are not queued again as low.
    */
   void enqueueRequestB(ArchiveLoader loader, int archive, int group, int checksum, byte flags, boolean urgent) {
      long key = group + (archive << 16);
      if(null != (RadixFormat)this.urgentRequests.findNode(key)) {
         ;
      } else if(null != (RadixFormat)this.indexRequests.findNode(key)) {
         ;
      } else {
         RadixFormat existing = (RadixFormat)this.requestsByKey.findNode(key);
         if(existing != null) {
            if(urgent) {
               existing.unlinkFromRing();
               this.urgentRequests.addNode(existing, key);
               this.lowPendingCount -= 1881982013;
               this.urgentCount -= 956981905;
            }
         } else if(!urgent && null != (RadixFormat)this.lowRequests.findNode(key)) {
            ;
         } else {
            RadixFormat request = new RadixFormat();
            request.cache = loader;
            request.digitCount = checksum * -632336033;
            request.flags = flags;
            if(urgent) {
               this.urgentRequests.addNode(request, key);
               this.urgentCount -= 956981905;
            } else {
               this.pendingList.insertLast(request);
               this.requestsByKey.addNode(request, key);
               this.lowPendingCount += 1881982013;
            }

         }
      }
   }

   /**
    * Pushes a queued low-priority request to the front of pendingList; unknown or non-queued keys
    * do nothing.
    */
   void prioritizeRequestC(int archive, int group) {
      RadixFormat request = (RadixFormat)this.requestsByKey.findNode(group + (archive << 16));
      if(request == null) {
         ;
      } else {
         this.pendingList.addFirst(request);
      }
   }

   /**
    * Returns 0 when the given key is not the reply being read; otherwise it returns a value
    * computed from the position over the payload size, plus 1.
    */
   int getCurrentProgressC(int archive, int group) {
      if(null != this.currentRequest && this.currentRequest.hash == (archive << 16) + group) {
         return this.payloadBuffer.position * -312429913 / (this.payloadBuffer.data.length - this.currentRequest.flags) + 1;
      } else {
         return 0;
      }
   }

   /**
    * Adds queued and in-flight counts for the chosen priorities; both flags false gives 0.
    */
   public int countPendingB(boolean includeUrgent, boolean includeLow) {
      int count = 0;
      if(includeUrgent) {
         count += this.urgentCount * -31041640 + this.urgentPending * -429867019;
      }

      if(includeLow) {
         count += this.lowPendingCount * 42138203 + -692620981 * this.pendingCount;
      }

      return count;
   }

   /**
    * Sends the status packet, opcode 2 when active and 3 otherwise, with no guard. Without a
    * stream it does nothing, and a write failure drops the stream and raises errorCount.
    */
   public void sendStatusFlagC(boolean active) {
      if(this.connection == null) {
         ;
      } else {
         try {
            Buffer3 packet = new Buffer3(4);
            packet.writeByte(active?2:3, (byte)40);
            packet.writeInt(0, (byte)-88);
            this.connection.writeBuffer(packet.data, 0, 4, 863847665);
         } catch (IOException e) {
            try {
               this.connection.close((byte)78);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
         }

      }
   }

   /**
    * Sends the active or inactive status packet if a stream is attached; an IOException closes the
    * stream and counts an error rather than propagating.
    */
   public void sendStatusFlag(boolean active) {
      if(this.connection == null) {
         ;
      } else {
         try {
            Buffer3 packet = new Buffer3(4);
            packet.writeByte(active?2:3, (byte)59);
            packet.writeInt(0, (byte)-95);
            this.connection.writeBuffer(packet.data, 0, 4, 882840460);
         } catch (IOException e) {
            try {
               this.connection.close((byte)63);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
         }

      }
   }

   /**
    * Closes and clears the stream, ignoring close errors; queues stay as they are.
    */
   public void closeStreamB() {
      if(this.connection != null) {
         try {
            this.connection.close((byte)75);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

   }

   /**
    * Closes and clears the stream, ignoring close errors; pending work resumes after the next
    * connect.
    */
   public void closeStreamC() {
      if(this.connection != null) {
         try {
            this.connection.close((byte)42);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

   }

   /**
    * Status packet with opcode 2 or 3, sent only when a stream is attached; write failures drop
    * the stream.
    */
   public void sendStatusFlagB(boolean active) {
      if(this.connection == null) {
         ;
      } else {
         try {
            Buffer3 packet = new Buffer3(4);
            packet.writeByte(active?2:3, (byte)39);
            packet.writeInt(0, (byte)-122);
            this.connection.writeBuffer(packet.data, 0, 4, 496172587);
         } catch (IOException e) {
            try {
               this.connection.close((byte)84);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
         }

      }
   }

   /**
    * Same reconnection steps as connect, without a guard: it closes the old stream, sends status,
    * resets parsing, requeues in-flight requests, sends the XOR key when non-zero and restarts the
    * timers.
    */
   public void attach(SocketStream stream, boolean active) {
      if(null != this.connection) {
         try {
            this.connection.close((byte)7);
         } catch (Exception ignored) {
            ;
         }

         this.connection = null;
      }

      this.connection = stream;
      this.sendStatus(active, (byte)3);
      this.headerBuffer.position = 0;
      this.currentRequest = null;
      this.payloadBuffer = null;
      this.payloadProgress = 0;

      RadixFormat request;
      while((request = (RadixFormat)this.indexRequests.firstNode()) != null) {
         this.urgentRequests.addNode(request, request.hash);
         this.urgentCount -= 956981905;
         this.urgentPending -= 85636189;
      }

      while((request = (RadixFormat)this.lowRequests.firstNode()) != null) {
         this.pendingList.addFirst(request);
         this.requestsByKey.addNode(request, request.hash);
         this.lowPendingCount += 1881982013;
         this.pendingCount -= -438333341;
      }

      if(0 != this.xorKey) {
         try {
            Buffer3 packet = new Buffer3(4);
            packet.writeByte(4, (byte)123);
            packet.writeByte(this.xorKey, (byte)4);
            packet.writeShort(0, (byte)-121);
            this.connection.writeBuffer(packet.data, 0, 4, 267529941);
         } catch (IOException e) {
            try {
               this.connection.close((byte)118);
            } catch (Exception ignored) {
               ;
            }

            this.errorCount += 506159269;
            this.connection = null;
         }
      }

      this.bytesThisCycle = 0;
      this.lastTime = GameUtils.getSyncedTimeMillis(-1208828868) * -343765541168373009L;
   }

   /**
    * Computes (ln(value) / ScriptStack.logBase - 7) * 256, truncated to int; the guard byte is not
    * used. Java's cast rules decide the edge cases: value 0 gives negative infinity and so
    * Integer.MIN_VALUE, and a negative value gives NaN and so 0.
    */
   static int toLogLevel(int value, byte guard) {
      try {
         return (int)((Math.log((double)value) / ScriptStack.logBase - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ot.bp(" + ')');
      }
   }
}
