/*
 * Holds static state and helpers and is never instantiated. A fixed 1000-slot long array serves as
 * a stack through stackPointer, and coordinates, a flag and a 32-bit value are bit-packed into and
 * out of those longs. A pair of base coordinates is stored by setBaseCoords and read by the box
 * tests. A builder for outgoing packet nodes sits alongside. Calling setBaseCoords or one of its
 * copies also empties the stack and sets ready, so the next push starts a new batch. The fields
 * are shared statics with no synchronization.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

public class PackedFlagStack implements RSViewportMouse {

   static boolean initialized;
   public static boolean ready = false;
   static int originY;
   static int originX = 0;
   /**
    * Stored multiplied by a constant; getStackPointer and its copies multiply it again on read.
    */
   public static int stackPointer;
   public static long[] packedValues;
   static int pendingCount;
   static final int BIT_SHIFT_16 = 16;
   public static final int DEFAULT_FLAG = 1;
   static final int SHIFT_BITS_7 = 7;
   static {
      // The array never grows, so the stack has room for exactly 1000 entries.
      originY = 0;
	  initialized = false;
      stackPointer = 0;
      packedValues = new long[1000];
   }

   /**
    * Rejects only when the first three values all lie on one side outside getBaseY() plus or minus
    * offset, or the last three all lie outside getBaseX() plus or minus offset. For example, with
    * getBaseY() 100 and offset 5, first values 110, 120 and 130 return false, while 90, 100 and
    * 130 pass that stage. A true result therefore means the bounding box of the three points
    * overlaps the square.
    */
   static final boolean intersectsBoxA(int xa, int xb, int xc, int ya, int yb, int yc, int offset) {
      int sumA = -733509695 * originY + offset;
      if(sumA < xa && sumA < xb && sumA < xc) {
         return false;
      } else {
         int sumB = originY * -733509695 - offset;
         if(sumB > xa && sumB > xb && sumB > xc) {
            return false;
         } else {
            int sumC = offset + originX * -1768867345;
            if(sumC < ya && sumC < yb && sumC < yc) {
               return false;
            } else {
               int sumD = originX * -1768867345 - offset;
               return sumD > ya && sumD > yb && sumD > yc?false:true;
            }
         }
      }
   }

   /**
    * getStackPointer, getStackTop and getStackDepth are identical reads of the same counter.
    */
   public static int getStackPointer() {
      return stackPointer * -782662017;
   }

   public static int getStackTop() {
      return stackPointer * -782662017;
   }

   public static int getStackDepth() {
      return stackPointer * -782662017;
   }

   /**
    * Any index from 0 to 999 is accepted, including slots above the current top, which keep
    * whatever was last written there.
    */
   public static long getPackedAt(int index) {
      return packedValues[index];
   }

   public static long getPackedEntry(int index) {
      return packedValues[index];
   }

   // bits 0-6 x, 7-13 y, 14-15 z, 16 flag, 17 and up value
   public static long packTileFlags(int x, int y, int z, boolean flag, int value) {
      // Each field is masked before shifting, so out-of-range input wraps: x 130 stores 2. With x
      // 5, y 3, z 1, flag true and value 2, the result is 5 + 384 + 16384 + 65536 + 262144 =
      // 344453.
      long l = ((long)x & 127L) << 0 | ((long)y & 127L) << 7 | ((long)z & 3L) << 14 | ((long)value & 4294967295L) << 17;
      if(flag) {
         l |= 65536L;
      }
      return l;
   }

   public static long getPackedSlot(int index) {
      return packedValues[index];
   }

   /**
    * Stores both coordinates multiplied by constants, sets ready and empties the stack without
    * clearing the array. setBaseCoordsB, C and D do exactly the same.
    */
   public static final void setBaseCoords(int x, int y) {
      originX = 2031293711 * x;
      originY = 1203275841 * y;
      ready = true;
      stackPointer = 0;
      initialized = false;
   }

   public static int getPackedField(int index) {
      return OfferAgeSorter.lowSevenBits(packedValues[index]);
   }

   /**
    * unpackLow7 and its B and C copies return the x field, 0 to 127.
    */
   public static int unpackLow7(long l) {
      return (int)(l >>> 0 & 127L);
   }

   /**
    * Same test as intersectsBoxA; intersectsBoxC and intersectsBoxD repeat it as well.
    */
   static final boolean intersectsBoxB(int xa, int xb, int xc, int ya, int yb, int yc, int offset) {
      int sumA = -733509695 * originY + offset;
      if(sumA < xa && sumA < xb && sumA < xc) {
         return false;
      } else {
         int sumB = originY * -733509695 - offset;
         if(sumB > xa && sumB > xb && sumB > xc) {
            return false;
         } else {
            int sumC = offset + originX * -1768867345;
            if(sumC < ya && sumC < yb && sumC < yc) {
               return false;
            } else {
               int sumD = originX * -1768867345 - offset;
               if(sumD > ya && sumD > yb && sumD > yc) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   public static int unpackLow7B(long l) {
      return (int)(l >>> 0 & 127L);
   }

   public static int getPackedIndex(int index) {
      return SoundSystem.extractChannel(packedValues[index]);
   }

   public static int getPackedIndexB(int index) {
      return SoundSystem.extractChannel(packedValues[index]);
   }

   public static int getPackedIndexC(int index) {
      return SoundSystem.extractChannel(packedValues[index]);
   }

   /**
    * Returns the y field, 0 to 127; the B and C copies are identical.
    */
   public static int unpackBits7To13(long l) {
      return (int)(l >>> 7 & 127L);
   }

   public static int unpackBits7To13B(long l) {
      return (int)(l >>> 7 & 127L);
   }

   static final int getBaseY() {
      return originY * -733509695;
   }

   /**
    * Unlike the other unpackers, this one takes an array index and reads the z field, 0 to 3, of
    * the stored entry.
    */
   public static int unpackBits14To15(int index) {
      return (int)(packedValues[index] >>> 14 & 3L);
   }

   public static int unpackBits14To15B(int index) {
      return (int)(packedValues[index] >>> 14 & 3L);
   }

   /**
    * True exactly when the packing was given flag true.
    */
   public static boolean isFlagSet(long l) {
      return (int)(l >>> 16 & 1L) == 1;
   }

   public static boolean isFlagSetB(long l) {
      return (int)(l >>> 16 & 1L) == 1;
   }

   /**
    * Masking with 0xFFFFFFFF and then casting to int gives back the value's original 32 bits, so a
    * negative value round-trips: -1 packs and unpacks as -1.
    */
   public static int unpackBits17Up(long l) {
      return (int)(l >>> 17 & 4294967295L);
   }

   public static long packTileFlagsB(int x, int y, int z, boolean flag, int value) {
      long l = ((long)x & 127L) << 0 | ((long)y & 127L) << 7 | ((long)z & 3L) << 14 | ((long)value & 4294967295L) << 17;
      if(flag) {
         l |= 65536L;
      }
      return l;
   }

   public static int unpackLow7C(long l) {
      return (int)(l >>> 0 & 127L);
   }

   public static long packTileFlagsMasked(int x, int y, int z, boolean flag, int value) {
      long l = (x & 0xac759684) << 0 | (y & 0x416364fb) << 7 | ((long)z & 3L) << 14 | ((long)value & 4294967295L) << 17;
      if(flag) {
         l |= 65536L;
      }
      return l;
   }

   public static final void setBaseCoordsB(int x, int y) {
      originX = 2031293711 * x;
      originY = 1203275841 * y;
      ready = true;
      stackPointer = 0;
      initialized = false;
   }

   public static final void setBaseCoordsC(int x, int y) {
      originX = 2031293711 * x;
      originY = 1203275841 * y;
      ready = true;
      stackPointer = 0;
      initialized = false;
   }

   /**
    * Always throws; every member is static, so no instance is needed.
    */
   PackedFlagStack() throws Throwable {
      throw new Error();
   }

   static final boolean intersectsBoxC(int xa, int xb, int xc, int ya, int yb, int yc, int offset) {
      int sumA = -733509695 * originY + offset;
      if(sumA < xa && sumA < xb && sumA < xc) {
         return false;
      } else {
         int sumB = originY * -733509695 - offset;
         if(sumB > xa && sumB > xb && sumB > xc) {
            return false;
         } else {
            int sumC = offset + originX * -1768867345;
            if(sumC < ya && sumC < yb && sumC < yc) {
               return false;
            } else {
               int sumD = originX * -1768867345 - offset;
               return sumD > ya && sumD > yb && sumD > yc?false:true;
            }
         }
      }
   }

   /**
    * Moves the pointer first and then writes one slot below where it now points. Nothing checks
    * this against the 1000-slot limit.
    */
   static final void pushPacked(long l) {
      packedValues[(stackPointer += 1714470517) * -782662017 - 1] = l;
   }

   /**
    * Moves the pointer back first and then writes l one slot below where it now points; it stores
    * a value and returns nothing.
    */
   static final void popPacked(long l) {
      packedValues[(stackPointer -= 1714470517) * -782662017 - 1] = l;
   }

   static final boolean isReady() {
      return ready;
   }

   static final boolean intersectsBoxD(int xa, int xb, int xc, int ya, int yb, int yc, int offset) {
      int sumA = -733509695 * originY + offset;
      if(sumA < xa && sumA < xb && sumA < xc) {
         return false;
      } else {
         int sumB = originY * -733509695 - offset;
         if(sumB > xa && sumB > xb && sumB > xc) {
            return false;
         } else {
            int sumC = offset + originX * -1768867345;
            if(sumC < ya && sumC < yb && sumC < yc) {
               return false;
            } else {
               int sumD = originX * -1768867345 - offset;
               if(sumD > ya && sumD > yb && sumD > yc) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   static final int getBaseX() {
      return -1768867345 * originX;
   }

   static final int getBaseYC() {
      return originY * -733509695;
   }

   public static long getPackedValue(int index) {
      return packedValues[index];
   }

   static final int getBaseYB() {
      return originY * -733509695;
   }

   public static int unpackBits7To13C(long l) {
      return (int)(l >>> 7 & 127L);
   }

   public static int getPackedFieldB(int index) {
      return OfferAgeSorter.lowSevenBits(packedValues[index]);
   }

   public static final void setBaseCoordsD(int x, int y) {
      originX = 2031293711 * x;
      originY = 1203275841 * y;
      ready = true;
      stackPointer = 0;
      initialized = false;
   }

   static final boolean isReadyB() {
      return ready;
   }

   /**
    * Sizes a new buffer from the packet type's length hint as read back. -1, and any hint over 98,
    * get 260 bytes; -2 gets 10000; hints up to 18 get 20; hints up to 98 get 100. Any other
    * negative hint falls into the up-to-18 case, so -3 gets 20. The cipher is attached before the
    * opcode is written.
    */
   public static PacketNode createPacket(PacketType packetType, CipherKey keySource, short s) {
      try {
         PacketNode packetNode = FadeOutTask.acquireNode((byte)0);
         packetNode.clientPacket = packetType;
         packetNode.bufferSizeHint = -1133857769 * packetType.length;
         if(packetNode.bufferSizeHint * -1623400787 == -1) {
            packetNode.buffer = new Buffer2(260);
         } else if(-2 == packetNode.bufferSizeHint * -1623400787) {
            if(s == 5030) {
               throw new IllegalStateException();
            }

            packetNode.buffer = new Buffer2(10000);
         } else if(packetNode.bufferSizeHint * -1623400787 <= 18) {
            packetNode.buffer = new Buffer2(20);
         } else if(-1623400787 * packetNode.bufferSizeHint <= 98) {
            if(s == 5030) {
               throw new IllegalStateException();
            }

            packetNode.buffer = new Buffer2(100);
         } else {
            packetNode.buffer = new Buffer2(260);
         }

         packetNode.buffer.setCipher(keySource, 112386122);
         packetNode.buffer.writeOpcode(688647347 * packetType.id, -1550787816);
         packetNode.index = 0;
         return packetNode;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "kr.aw(" + ')');
      }
   }
}
