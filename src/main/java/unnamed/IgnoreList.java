/*
 * Holds ignored user names in the AbstractUserList base, set up with a capacity of 400, and
 * applies update records decoded from a Buffer3. Each record either puts a name into
 * InterfaceNode.pendingCache (type 4) or adds or updates an entry, merging entries when a name has
 * changed. Entries are PriorityNode objects, and every factory override creates that type so the
 * base class only ever holds them. A static helper sends a string packet through
 * client.packetWriter.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class IgnoreList extends AbstractUserList implements RSIgnoreList {
   public static final int MAX_SIZE = 100;

   /**
    * The list is built with capacity 400, the same limit the decoders use before adding. The
    * login-screen type is passed to every Username created while decoding.
    */
   public IgnoreList(LoginScreenType source) {
      super(400);
      this.loginScreenType = source;
   }

   @Override
   Node2[] allocateNodes(int size, short check) {
      try {
         return new PriorityNode[size];
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rn.aw(" + ')');
      }
   }

   /**
    * Reads records until the buffer position reaches limit. A check argument of 1 returns before
    * anything is consumed.
    */
   public void decodeIgnoreList(Buffer3 buffer, int limit, byte check) {
      try {
         while(buffer.position * -1391428115 < limit) {
            if (check == 1) {
               return;
            }

            // Type 4 carries a single name; any other type carries a name, a previous name and a
            // third string that is read and discarded.
            int type = buffer.readUnsignedByte(-208353891);
            if (4 == type) {
               Username username = new Username(buffer.readString(42231429), this.loginScreenType);
               // A name that does not pass hasEncodedName aborts decoding with
               // IllegalStateException. Records already applied stay applied.
               if (!username.hasEncodedName(-600620911)) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException();
               }

               InterfaceNode.pendingCache.put(username.getDisplayName((byte)2), false, -805764742);
            } else {
               boolean hasPrevious;
               // Bit 1 of the type marks a rename. Both names are read either way, so the buffer
               // stays aligned whether or not the flag is set.
               if ((type & 1) != 0) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  hasPrevious = true;
               } else {
                  hasPrevious = false;
               }

               boolean renamed = hasPrevious;
               Username name = new Username(buffer.readString(-628220430), this.loginScreenType);
               Username previousName = new Username(buffer.readString(-1366746823), this.loginScreenType);
               buffer.readString(-1425653187);
               if (!name.hasEncodedName(-1134676106)) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException();
               }

               PriorityNode entry = (PriorityNode)this.findNodeByKey(name, -385770352);
               if (renamed) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  PriorityNode previousEntry = (PriorityNode)this.findNodeByKey(previousName, 1868317327);
                  // If the old name has its own entry apart from the new one, both existing means
                  // the old entry is removed; only the old existing means it is reused under the
                  // new name.
                  if (null != previousEntry && entry != previousEntry) {
                     if (entry != null) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        this.removeNode(previousEntry, 951757734);
                     } else {
                        entry = previousEntry;
                     }
                  }
               }

               // An existing entry is updated in place. A new one is added only while fewer than
               // 400 entries exist, and further names are silently dropped.
               if (entry != null) {
                  this.updateNode(entry, name, previousName, -1680319988);
               } else if (this.countValue(-175221935) < 400) {
                  int count = this.countValue(-175221935);
                  entry = (PriorityNode)this.addNode(name, previousName, 833217207);
                  // The priority records insertion order: the entry count before adding, scaled.
                  // Example: the fifth entry gets count 4.
                  entry.priority = count * 383163579;
               }
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rn.al(" + ')');
      }
   }

   /**
    * Same decoding as decodeIgnoreList without the check argument, so every record up to limit is
    * applied.
    */
   public void decodeEntries(Buffer3 buffer, int limit) {
      while(buffer.position * -1391428115 < limit) {
         int type = buffer.readUnsignedByte(1515306520);
         if (4 == type) {
            Username username = new Username(buffer.readString(-1494693436), this.loginScreenType);
            if (!username.hasEncodedName(710860811)) {
               throw new IllegalStateException();
            }

            InterfaceNode.pendingCache.put(username.getDisplayName((byte)2), false, -120045958);
         } else {
            boolean hasPrevious;
            if ((type & 1) != 0) {
               hasPrevious = true;
            } else {
               hasPrevious = false;
            }

            boolean renamed = hasPrevious;
            Username name = new Username(buffer.readString(-551745921), this.loginScreenType);
            Username previousName = new Username(buffer.readString(-457070785), this.loginScreenType);
            buffer.readString(-240694111);
            if (!name.hasEncodedName(-1426204383)) {
               throw new IllegalStateException();
            }

            PriorityNode entry = (PriorityNode)this.findNodeByKey(name, 505185065);
            if (renamed) {
               PriorityNode previousEntry = (PriorityNode)this.findNodeByKey(previousName, -360737940);
               if (previousEntry != null && entry != previousEntry) {
                  if (entry != null) {
                     this.removeNode(previousEntry, -1061522195);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            if (entry != null) {
               this.updateNode(entry, name, previousName, -1680319988);
            } else if (this.countValue(-175221935) < 400) {
               int count = this.countValue(-175221935);
               entry = (PriorityNode)this.addNode(name, previousName, 833217207);
               entry.priority = count * 383163579;
            }
         }
      }

   }

   /**
    * These array factories all return PriorityNode arrays of the requested size, so base-class
    * storage only holds PriorityNode entries.
    */
   @Override
   Node2[] allocateNodeStore(int size) {
      return new PriorityNode[size];
   }

   @Override
   Node2[] allocateNodeArray(int size) {
      return new PriorityNode[size];
   }

   @Override
   Node2[] allocateNodeBuffer(int size) {
      return new PriorityNode[size];
   }

   @Override
   Node2 newNode(byte check) {
      try {
         return new PriorityNode();
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rn.aq(" + ')');
      }
   }

   @Override
   Node2 createNodeEntry() {
      return new PriorityNode();
   }

   @Override
   Node2 createNode() {
      return new PriorityNode();
   }

   /**
    * Builds a SEND_STRING packet with the packet writer's cipher, writes the string's length as
    * one byte followed by the string, and queues it on client.packetWriter.
    */
   static final void sendStringPacket(String text, byte check) {
      try {
         PacketNode packet = PackedFlagStack.createPacket(PacketType.SEND_STRING, client.packetWriter.cipher, (short)22550);
         packet.buffer.writeByte(BaseRecord.stringLength(text, (byte)0), (byte)67);
         packet.buffer.writeString(text, -650901541);
         client.packetWriter.addNode(packet, 1709145171);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rn.aj(" + ')');
      }
   }

   /**
    * Set once in the constructor and used for every Username that is decoded.
    */
   final LoginScreenType loginScreenType;

   /**
    * Same values as the literals in the decoders: bit 1 for a rename, 400 entries, and type 4 for
    * a pending-cache record.
    */
   static final int PREVIOUS_NAME_FLAG = 1;

   static final int MAX_CAPACITY = 400;

   static final int REMOVAL_TYPE = 4;

   /**
    * These factories return new PriorityNode instances, matching the array factories.
    */
   @Override
   Node2 createNodeOfKind(byte kind) {
      return new PriorityNode();
   }

   @Override
   Node2 newNode() {
      return new PriorityNode();
   }

   @Override
   Node2[] newNodeArray(int size) {
      return new PriorityNode[size];
   }

   @Override
   Node2[] createNodeArray(int size) {
      return new PriorityNode[size];
   }

   @Override
   Node2[] makeNodeArray(int size) {
      return new PriorityNode[size];
   }
}
