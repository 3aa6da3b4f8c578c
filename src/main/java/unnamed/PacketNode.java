/*
 * Builds outgoing packet nodes and recycles them through a static stack of up to 300 instances.
 * The create methods get a node from FadeOutTask.acquireNode, tie it to a packet type, size its
 * buffer from that type's length, set the cipher key and write the opcode before any payload. send
 * queues the node on the client's packet writer from the client thread, and release pushes it back
 * onto the stack when there is room. pop and the returnToPool methods share pool and poolSize,
 * working only at the stack's top slot. The class also carries a string joiner and login-screen
 * reset logic.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSClientPacket;
import net.runelite.rs.api.RSPacketBuffer;
import net.runelite.rs.api.RSPacketBufferNode;

public class PacketNode extends LinkedNode implements RSPacketBufferNode {
   /**
    * Is copied from the packet type's length through one multiplier and read back through another;
    * the create methods pick the buffer capacity from the read-back value.
    */
   int bufferSizeHint;
   public static final int SMALL_SIZE = 20;
   public Buffer2 buffer;
   /**
    * Is stored scaled, so read and write it through getIndex and setIndex rather than the raw
    * field.
    */
   public int index;
   /**
    * Counts the nodes held in pool. Every read in this class multiplies it by the same constant,
    * and every update adds or subtracts a paired constant, so any new code has to use both.
    */
   static int poolSize;
   PacketType clientPacket;
   static PacketNode[] pool;
   static UrlRequest poolManager;

   /**
    * Hands out a fresh node when the pool is empty. Otherwise poolSize is lowered first, and the
    * node in the slot it now points at, the top of the stack, is returned.
    */
   static PacketNode pop() {
      if (0 == poolSize * 33397835) {
         return new PacketNode();
      } else {
         return pool[(poolSize -= 1384009059) * 33397835];
      }
   }

   /**
    * When the pool is full, a guard at or below the threshold raises IllegalStateException,
    * wrapped with this method's tag. A larger guard, such as the one release passes, makes a full
    * pool a silent no-op. Otherwise poolSize is raised first and the node lands in the slot just
    * below the new count.
    */
   public void returnToPoolChecked(int guard) {
      try {
         if (poolSize * 33397835 >= pool.length) {
            if (guard <= 386220896) {
               throw new IllegalStateException();
            }

            return;
         }

         pool[(poolSize += 1384009059) * 33397835 - 1] = this;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "mn.ai(" + ')');
      }
   }

   /**
    * Produces a node with no packet type and a 5000-byte buffer, and writes no opcode, so the
    * buffer stays empty until the caller fills it.
    */
   public static PacketNode createEmpty() {
      PacketNode emptyPacketNode = FadeOutTask.acquireNode((byte) 0);
      emptyPacketNode.clientPacket = null;
      emptyPacketNode.bufferSizeHint = 0;
      emptyPacketNode.buffer = new Buffer2(5000);
      return emptyPacketNode;
   }

   /**
    * Does the same push as returnToPoolChecked with no guard; on a full pool the node is simply
    * not stored.
    */
   public void returnToPoolQuiet() {
      if (poolSize * 33397835 >= pool.length) {
         return;
      }

      pool[(poolSize += 1384009059) * 33397835 - 1] = this;
   }

   public void returnToPoolCopy() {
      if (poolSize * 33397835 >= pool.length) {
         return;
      }

      pool[(poolSize += 1384009059) * 33397835 - 1] = this;
   }

   public static PacketNode createDefault() {
      PacketNode emptyPacketNode = FadeOutTask.acquireNode((byte) 0);
      emptyPacketNode.clientPacket = null;
      emptyPacketNode.bufferSizeHint = 0;
      emptyPacketNode.buffer = new Buffer2(5000);
      return emptyPacketNode;
   }

   /**
    * The buffer capacity follows the read-back length. A length of -1, or anything above 98, takes
    * 260 bytes; -2 takes 10000; up to 18 takes 20; up to 98 takes 100. A hint reading back as 50
    * therefore gets a 100-byte buffer. The key is set before the opcode, the first thing written
    * into the buffer. index starts at 0, which needs no scaling, since any multiplier keeps it 0.
    */
   public static PacketNode create(PacketType packetType, CipherKey key) {
      PacketNode createNode = FadeOutTask.acquireNode((byte) 0);
      createNode.clientPacket = packetType;
      createNode.bufferSizeHint = -1133857769 * packetType.length;
      if (createNode.bufferSizeHint * -1623400787 == -1) {
         createNode.buffer = new Buffer2(260);
      } else if (-2 == createNode.bufferSizeHint * -1623400787) {
         createNode.buffer = new Buffer2(10000);
      } else if (createNode.bufferSizeHint * -1623400787 <= 18) {
         createNode.buffer = new Buffer2(20);
      } else if (-1623400787 * createNode.bufferSizeHint <= 98) {
         createNode.buffer = new Buffer2(100);
      } else {
         createNode.buffer = new Buffer2(260);
      }

      createNode.buffer.setCipher(key, -1810011893);
      createNode.buffer.writeOpcode(688647347 * createNode.clientPacket.id, -123352915);
      createNode.index = 0;
      return createNode;
   }

   /**
    * Follows the same steps and size classes as create.
    */
   public static PacketNode createFor(PacketType packet, CipherKey key) {
      PacketNode packetAcquired = FadeOutTask.acquireNode((byte) 0);
      packetAcquired.clientPacket = packet;
      packetAcquired.bufferSizeHint = -1133857769 * packet.length;
      if (packetAcquired.bufferSizeHint * -1623400787 == -1) {
         packetAcquired.buffer = new Buffer2(260);
      } else if (-2 == packetAcquired.bufferSizeHint * -1623400787) {
         packetAcquired.buffer = new Buffer2(10000);
      } else if (packetAcquired.bufferSizeHint * -1623400787 <= 18) {
         packetAcquired.buffer = new Buffer2(20);
      } else if (-1623400787 * packetAcquired.bufferSizeHint <= 98) {
         packetAcquired.buffer = new Buffer2(100);
      } else {
         packetAcquired.buffer = new Buffer2(260);
      }

      packetAcquired.buffer.setCipher(key, -541521733);
      packetAcquired.buffer.writeOpcode(688647347 * packetAcquired.clientPacket.id, 1661548017);
      packetAcquired.index = 0;
      return packetAcquired;
   }

   public void returnToPoolAlt() {
      if (poolSize * 33397835 >= pool.length) {
         return;
      }

      pool[(poolSize += 1384009059) * 33397835 - 1] = this;
   }

   public static PacketNode createSized() {
      PacketNode emptyPacketNode = FadeOutTask.acquireNode((byte) 0);
      emptyPacketNode.clientPacket = null;
      emptyPacketNode.bufferSizeHint = 0;
      emptyPacketNode.buffer = new Buffer2(5000);
      return emptyPacketNode;
   }

   public void returnToPoolBackup() {
      if (poolSize * 33397835 >= pool.length) {
         return;
      }

      pool[(poolSize += 1384009059) * 33397835 - 1] = this;
   }

   public static PacketNode createForSized(PacketType packet, CipherKey key) {
      PacketNode packetAcquired = FadeOutTask.acquireNode((byte) 0);
      packetAcquired.clientPacket = packet;
      packetAcquired.bufferSizeHint = -1133857769 * packet.length;
      if (packetAcquired.bufferSizeHint * -1623400787 == -1) {
         packetAcquired.buffer = new Buffer2(260);
      } else if (-2 == packetAcquired.bufferSizeHint * -1623400787) {
         packetAcquired.buffer = new Buffer2(10000);
      } else if (packetAcquired.bufferSizeHint * -1623400787 <= 18) {
         packetAcquired.buffer = new Buffer2(20);
      } else if (-1623400787 * packetAcquired.bufferSizeHint <= 98) {
         packetAcquired.buffer = new Buffer2(100);
      } else {
         packetAcquired.buffer = new Buffer2(260);
      }

      packetAcquired.buffer.setCipher(key, 481856609);
      packetAcquired.buffer.writeOpcode(688647347 * packetAcquired.clientPacket.id, 1744105803);
      packetAcquired.index = 0;
      return packetAcquired;
   }

   public void returnToPoolLast() {
      if (poolSize * 33397835 >= pool.length) {
         return;
      }

      pool[(poolSize += 1384009059) * 33397835 - 1] = this;
   }

   /**
    * Concatenates count entries starting at start, writing "null" for each null entry. A first
    * pass sums the lengths, counting 4 for each null, to size the StringBuilder exactly. For
    * {"ab", null, "c"} the capacity is 2 + 4 + 1 = 7 and the result is "abnullc". A count of 0
    * returns "", and a count of 1 returns that entry's own string. A range past the array end
    * raises ArrayIndexOutOfBoundsException, wrapped like any RuntimeException. A guard equal to
    * the checked constant throws IllegalStateException on each path.
    */
   public static String joinSequences(CharSequence[] sequences, int start, int count, int guard) {
      try {
         if (count == 0) {
            if (guard == 1614933445) {
               throw new IllegalStateException();
            }

            return "";
         } else if (count == 1) {
            if (guard == 1614933445) {
               throw new IllegalStateException();
            }

            CharSequence onlySequence = sequences[start];
            return null == onlySequence ? "null" : onlySequence.toString();
         } else {
            int k = start + count;
            int strLen = 0;

            int strBuilder;
            CharSequence charseq;
            for (strBuilder = start; strBuilder < k; ++strBuilder) {

               if (guard == 1614933445) {
                  throw new IllegalStateException();
               }

               charseq = sequences[strBuilder];
               if (null == charseq) {
                  if (guard == 1614933445) {
                     throw new IllegalStateException();
                  }

                  strLen += 4;
               } else {
                  strLen += charseq.length();
               }
            }

            StringBuilder builder = new StringBuilder(strLen);

            for (strBuilder = start; strBuilder < k; ++strBuilder) {

               if (guard == 1614933445) {
                  throw new IllegalStateException();
               }

               charseq = sequences[strBuilder];
               if (charseq == null) {

                  if (guard == 1614933445) {
                     throw new IllegalStateException();
                  }

                  builder.append("null");
               } else {
                  builder.append(charseq);
               }
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "mn.aq(" + ')');
      }
   }

   /**
    * Picks the login screen index: 12 when the login tracker's count is below the scaled
    * client.loginThreshold, otherwise 10 if the primary, secondary or fallback check passes, else
    * 0. The index is applied before the optional credential wipe. NameEntry.syncUsername and
    * ChatLine.updateClanChatFlag run last, after any wipe. A guard equal to the checked constant
    * always ends in IllegalStateException, whichever way the threshold test goes.
    */
   static void resetLoginState(boolean clearCredentials, int guard) {
      try {
         int loginState = 0;

         boolean meetsThreshold;
         if (Client.loginTracker.getCount(-1600041419) >= -1393191435 * client.loginThreshold) {
            meetsThreshold = true;

            if (guard == -821600280) {
               throw new IllegalStateException();
            }
         } else {

            meetsThreshold = false;
         }

         if (!meetsThreshold) {

            if (guard == -821600280) {
               throw new IllegalStateException();
            }

            loginState = 12;
         } else if (!ClientHolder.instance.usesPrimaryLogin(404570619)) {

            if (guard == -821600280) {
               throw new IllegalStateException();
            }

            if (!ClientHolder.instance.usesSecondaryLogin(65280)) {
               if (guard == -821600280) {
                  return;
               }

               if (ClientHolder.instance.usesFallbackLogin(-1746528692)) {

                  if (guard == -821600280) {
                     throw new IllegalStateException();
                  }

                  loginState = 10;
               }
            } else {
               loginState = 10;
            }
         } else {
            loginState = 10;
         }

         ArchiveManager2.setLoginIndex(loginState, -1398364601);

         if (clearCredentials) {

            if (guard == -821600280) {
               throw new IllegalStateException();
            }

            NameLists.username = "";
            // Runs after username is set to "", so it sees the already cleared field.
            client.onUsernameChanged(-1);
            NameLists.password = "";
            ReflectionBridge.loginFieldIndex = 0;
            InputState2.authenticatorCode = "";
         }

         NameEntry.syncUsername((byte) 124);
         ChatLine.updateClanChatFlag(226921046);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "mn.at(" + ')');
      }
   }

   public static InputQueue getSessionState(int guard) {
      try {
         return client.keys;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "mn.gr(" + ')');
      }
   }

   static {
      // Fixes the capacity at 300, so pushes beyond it are dropped. poolSize starts at 0, so the
      // first pop creates a new node.
      pool = new PacketNode[300];
      poolSize = 0;
   }

   PacketNode() {
   }

   @Override
   public void send() {
      // Restricts packet queuing to the client thread; with assertions disabled, the check is
      // skipped.
      assert ((RSClient)ClientHolder.instance).isClientThread();
      ((RSClient)ClientHolder.instance).getPacketWriter().queuePacket(this);
   }

   public RSClientPacket getClientPacket() {
      return clientPacket;
   }

   @Override
   public RSPacketBuffer getPacketBuffer() {
      return buffer;
   }

   @Override
   public int getIndex() {
      return index * -1772833165;
   }

   public void setIndex(int idx) {
      this.index = idx * 498982587;
   }

   /**
    * Goes through the checked return with a guard above its threshold, so a full pool drops the
    * node without an exception.
    */
   public void release() {
      this.returnToPoolChecked(1753424576);
   }
}
