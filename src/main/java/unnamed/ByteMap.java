/*
 * Turns a typed chat line into an outgoing CHAT_MESSAGE packet, and maps parsed colour digits onto
 * the COLORS table. Each message builder strips at most one colour prefix and then at most one
 * effect prefix from the front of the text. It then writes the type, colour code, effect code, any
 * pattern digits, the remaining text and, for one message type, a target byte, and finishes with
 * writeLengthByte. The pattern digits a builder parses are base-36 values from 0 to 35, the same
 * range the toColor methods accept as indices into COLORS. The class holds no instance state, and
 * its constructor always throws.
 */
package unnamed;

public class ByteMap {
   static Cache optionsRadio6;
   /**
    * Has 36 entries, one for each digit value from 0 to 35 that the pattern parser can produce, so
    * every parsed digit is a valid index here.
    */
   static final int[] COLORS = new int[]{16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};
   /**
    * Colour codes 0 to 12 come from the fixed prefixes, and pattern colours start right after them
    * at 13.
    */
   public static final int COLOR_PREFIX_COUNT = 13;
   /**
    * Highest colour code a builder can write: an 8-digit pattern gives 8 + 12 = 20.
    */
   public static final int MAX_COLOR_CODE = 20;
   /**
    * Matches the 8-byte digit buffer in the builders and the length limit checked by the toColor
    * methods.
    */
   static final int MAX_PATTERN_LENGTH = 8;

   /**
    * Builds the packet for one chat line. The text is consumed front to back, so a colour prefix
    * is recognised only before an effect prefix, never after it. A null text throws
    * NullPointerException at the first toLowerCase call.
    */
   public static PacketNode createMessagePacket(int type, String text, ChatType2 options, int target) {
      PacketNode packet = PackedFlagStack.createPacket(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (short)-4217);
      // This zero byte is written before start is taken, so it lies outside the span measured at
      // the end.
      packet.buffer.writeByte(0, (byte)120);
      // Position is read through the same multiplier as in the final writeLengthByte call, so the
      // two readings can be subtracted.
      int start = -1391428115 * packet.buffer.position;
      packet.buffer.writeByte(type, (byte)5);
      // Prefix matching is case-insensitive through this lowered copy, while the substring calls
      // cut the original text, so the message keeps its own case.
      String lowerText = text.toLowerCase();
      int colorCode = 0;
      byte[] pattern = null;
      // Only the first matching branch runs, so if two prefixes could both match, the earlier one
      // in this chain wins.
      if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_0)) {
         colorCode = 0;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_0.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_1)) {
         colorCode = 1;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_1.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_2)) {
         colorCode = 2;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_2.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_3)) {
         colorCode = 3;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_3.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_4)) {
         colorCode = 4;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_4.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_5)) {
         colorCode = 5;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_5.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_6)) {
         colorCode = 6;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_6.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_7)) {
         colorCode = 7;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_7.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_8)) {
         colorCode = 8;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_8.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_9)) {
         colorCode = 9;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_9.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_10)) {
         colorCode = 10;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_10.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_11)) {
         colorCode = 11;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_11.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_12)) {
         colorCode = 12;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_12.length());
      } else if(lowerText.startsWith(ChatPrefixes.PATTERN_PREFIX)) {
         int digitOffset = 48;
         int letterOffset = -539583585;
         int prefixLength = ChatPrefixes.PATTERN_PREFIX.length();
         int count = 0;
         byte[] digits = new byte[8];
         byte[] parsed;
         // The loop yields null if the text ends first, if ':' comes before any digit, if a ninth
         // digit appears, or if a character is outside 0-9 and a-z. Otherwise it yields exactly
         // the digits read before ':'.
         while(true) {
            int index = prefixLength + count;
            if(index >= lowerText.length()) {
               parsed = null;
               break;
            }

            char ch = lowerText.charAt(index);
            // The colon test comes before the capacity test, so exactly eight digits followed by
            // ':' still succeed.
            if(':' == ch) {
               if(count == 0) {
                  parsed = null;
               } else {
                  byte[] trimmed = new byte[count];
                  System.arraycopy(digits, 0, trimmed, 0, count);
                  parsed = trimmed;
               }
               break;
            }

            if(digits.length == count) {
               parsed = null;
               break;
            }

            char value;
            // Digits give values 0 to 9, and letters give 10 to 35 ('a' - 87 = 10, 'z' - 87 = 35),
            // which covers every COLORS index.
            if(ch >= '0' && ch <= '9') {
               value = (char)(ch - 48);
            } else {
               if(ch < 'a' || ch > 'z') {
                  parsed = null;
                  break;
               }

               value = (char)(ch - 87);
            }

            digits[count++] = (byte)value;
         }

         // If parsing failed, the colour code stays 0 and the text keeps its prefix, so the prefix
         // is then sent as part of the message.
         pattern = parsed;
         if(pattern != null) {
            colorCode = pattern.length + 12;
            // Drops the prefix, the digits and the ':' in one cut; for "3f:" that is the prefix
            // length + 2 + 1 characters.
            text = text.substring(ChatPrefixes.PATTERN_PREFIX.length() + pattern.length + 1);
         }
      }

      // Effect prefixes are searched for in what remains after the colour step, lowered again
      // because text may have changed.
      String lowerRest = text.toLowerCase();
      int effectCode = 0;
      if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_1)) {
         effectCode = 1;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_1.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_2)) {
         effectCode = 2;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_2.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_3)) {
         effectCode = 3;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_3.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_4)) {
         effectCode = 4;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_4.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_5)) {
         effectCode = 5;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_5.length());
      }

      // Field order is colour code, effect code, then one byte per pattern digit only when a
      // pattern was parsed. For codes 13 to 20, the digit count equals the colour code minus 12.
      packet.buffer.writeByte(colorCode, (byte)6);
      packet.buffer.writeByte(effectCode, (byte)59);
      if(null != pattern) {
         for(int i = 0; i < pattern.length; ++i) {
            packet.buffer.writeByte(pattern[i], (byte)80);
         }
      }

      // The text is written CP1252-encoded after all recognised prefixes have been removed.
      TaskScheduler.writeCp1252String(packet.buffer, text, (short) -13331);
      // Only messages whose type equals the id of StateEnum.THREE carry the target byte; for any
      // other type, target is not written.
      if(type == StateEnum.THREE.getId(859502663)) {
         packet.buffer.writeByte(target, (byte)51);
      }

      // Passes the change in position since start, which spans everything from the type byte to
      // the end.
      packet.buffer.writeLengthByte(-1391428115 * packet.buffer.position - start, 1754226121);
      return packet;
   }

   /**
    * Always throws, so ByteMap is never instantiated and is used only through its static members.
    */
   ByteMap() throws Throwable {
      throw new Error();
   }

   /**
    * Maps each digit to its COLORS entry and keeps the order. Returns null for a null, empty or
    * longer-than-8 array, or as soon as any digit falls outside 0 to 35. Example: {0, 35} gives
    * {COLORS[0], COLORS[35]}.
    */
   public static int[] toColorIndices(byte[] codes) {
      if(null != codes && 0 != codes.length && codes.length <= 8) {
         int[] colors = new int[codes.length];

         for(int i = 0; i < codes.length; ++i) {
            // Negative bytes are rejected here, so a raw byte value above 127 cannot reach the
            // table.
            if(codes[i] < 0 || codes[i] >= COLORS.length) {
               return null;
            }

            colors[i] = COLORS[codes[i]];
         }

         return colors;
      } else {
         return null;
      }
   }

   /**
    * Runs the same steps and writes the same field order as createMessagePacket; only the second
    * arguments passed to the buffer calls differ.
    */
   public static PacketNode buildMessagePacket(int type, String text, ChatType2 options, int target) {
      PacketNode packet = PackedFlagStack.createPacket(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (short)4647);
      packet.buffer.writeByte(0, (byte)122);
      // Because start is taken after the leading zero byte, the final length counts from the type
      // byte onward.
      int start = -1391428115 * packet.buffer.position;
      packet.buffer.writeByte(type, (byte)34);
      String lowerText = text.toLowerCase();
      int colorCode = 0;
      byte[] pattern = null;
      if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_0)) {
         colorCode = 0;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_0.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_1)) {
         colorCode = 1;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_1.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_2)) {
         colorCode = 2;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_2.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_3)) {
         colorCode = 3;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_3.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_4)) {
         colorCode = 4;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_4.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_5)) {
         colorCode = 5;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_5.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_6)) {
         colorCode = 6;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_6.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_7)) {
         colorCode = 7;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_7.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_8)) {
         colorCode = 8;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_8.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_9)) {
         colorCode = 9;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_9.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_10)) {
         colorCode = 10;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_10.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_11)) {
         colorCode = 11;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_11.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_12)) {
         colorCode = 12;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_12.length());
      } else if(lowerText.startsWith(ChatPrefixes.PATTERN_PREFIX)) {
         int digitOffset = 48;
         int letterOffset = 87;
         int prefixLength = ChatPrefixes.PATTERN_PREFIX.length();
         int count = 0;
         byte[] digits = new byte[8];
         byte[] parsed;
         while(true) {
            int index = prefixLength + count;
            if(index >= lowerText.length()) {
               parsed = null;
               break;
            }

            char ch = lowerText.charAt(index);
            if(':' == ch) {
               if(count == 0) {
                  parsed = null;
               } else {
                  byte[] trimmed = new byte[count];
                  System.arraycopy(digits, 0, trimmed, 0, count);
                  parsed = trimmed;
               }
               break;
            }

            // Once eight digits are stored, any further character other than ':' fails the parse
            // instead of writing past the buffer.
            if(digits.length == count) {
               parsed = null;
               break;
            }

            char value;
            if(ch >= '0' && ch <= '9') {
               value = (char)(ch - 48);
            } else {
               // Uppercase letters were already lowered, so only characters such as punctuation or
               // spaces reach this rejection, and they fail the whole pattern.
               if(ch < 'a' || ch > 'z') {
                  parsed = null;
                  break;
               }

               value = (char)(ch - 87);
            }

            digits[count++] = (byte)value;
         }

         pattern = parsed;
         if(pattern != null) {
            // One digit gives code 13 and eight give 20, so pattern codes never overlap the prefix
            // codes 0 to 12.
            colorCode = pattern.length + 12;
            text = text.substring(ChatPrefixes.PATTERN_PREFIX.length() + pattern.length + 1);
         }
      }

      String lowerRest = text.toLowerCase();
      int effectCode = 0;
      if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_1)) {
         effectCode = 1;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_1.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_2)) {
         effectCode = 2;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_2.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_3)) {
         effectCode = 3;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_3.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_4)) {
         effectCode = 4;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_4.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_5)) {
         effectCode = 5;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_5.length());
      }

      packet.buffer.writeByte(colorCode, (byte)106);
      packet.buffer.writeByte(effectCode, (byte)98);
      if(null != pattern) {
         for(int i = 0; i < pattern.length; ++i) {
            packet.buffer.writeByte(pattern[i], (byte)50);
         }
      }

      TaskScheduler.writeCp1252String(packet.buffer, text, (short) -13331);
      // target is written after the text, so it is the last field before the length is fixed.
      if(type == StateEnum.THREE.getId(859502663)) {
         packet.buffer.writeByte(target, (byte)28);
      }

      packet.buffer.writeLengthByte(-1391428115 * packet.buffer.position - start, 1754226121);
      return packet;
   }

   /**
    * A third builder with the same steps and the same output layout as the two above.
    */
   public static PacketNode encodeMessagePacket(int type, String text, ChatType2 options, int target) {
      PacketNode packet = PackedFlagStack.createPacket(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (short)-18709);
      packet.buffer.writeByte(0, (byte)37);
      int start = -1391428115 * packet.buffer.position;
      packet.buffer.writeByte(type, (byte)9);
      String lowerText = text.toLowerCase();
      int colorCode = 0;
      byte[] pattern = null;
      // Code 0 is both the default and the result of this first prefix, so stripping that prefix
      // changes the text but not the code written.
      if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_0)) {
         colorCode = 0;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_0.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_1)) {
         colorCode = 1;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_1.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_2)) {
         colorCode = 2;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_2.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_3)) {
         colorCode = 3;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_3.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_4)) {
         colorCode = 4;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_4.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_5)) {
         colorCode = 5;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_5.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_6)) {
         colorCode = 6;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_6.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_7)) {
         colorCode = 7;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_7.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_8)) {
         colorCode = 8;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_8.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_9)) {
         colorCode = 9;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_9.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_10)) {
         colorCode = 10;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_10.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_11)) {
         colorCode = 11;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_11.length());
      } else if(lowerText.startsWith(ChatPrefixes.COLOR_PREFIX_12)) {
         colorCode = 12;
         text = text.substring(ChatPrefixes.COLOR_PREFIX_12.length());
      } else if(lowerText.startsWith(ChatPrefixes.PATTERN_PREFIX)) {
         int digitOffset = 48;
         int letterOffset = 87;
         int prefixLength = ChatPrefixes.PATTERN_PREFIX.length();
         int count = 0;
         byte[] digits = new byte[8];
         byte[] parsed;
         // Reads up to 8 base-36 digits ending in ':'
         while(true) {
            int index = prefixLength + count;
            if(index >= lowerText.length()) {
               parsed = null;
               break;
            }

            char ch = lowerText.charAt(index);
            if(':' == ch) {
               if(count == 0) {
                  parsed = null;
               } else {
                  byte[] trimmed = new byte[count];
                  System.arraycopy(digits, 0, trimmed, 0, count);
                  parsed = trimmed;
               }
               break;
            }

            if(digits.length == count) {
               parsed = null;
               break;
            }

            char value;
            if(ch >= '0' && ch <= '9') {
               value = (char)(ch - 48);
            } else {
               if(ch < 'a' || ch > 'z') {
                  parsed = null;
                  break;
               }

               value = (char)(ch - 87);
            }

            digits[count++] = (byte)value;
         }

         // pattern stays null unless this branch parsed successfully, and that decides whether
         // digit bytes are written below.
         pattern = parsed;
         if(pattern != null) {
            colorCode = pattern.length + 12;
            text = text.substring(ChatPrefixes.PATTERN_PREFIX.length() + pattern.length + 1);
         }
      }

      String lowerRest = text.toLowerCase();
      int effectCode = 0;
      // At most one effect prefix is removed; a second one stays in the text and is sent.
      if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_1)) {
         effectCode = 1;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_1.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_2)) {
         effectCode = 2;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_2.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_3)) {
         effectCode = 3;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_3.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_4)) {
         effectCode = 4;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_4.length());
      } else if(lowerRest.startsWith(ChatPrefixes.EFFECT_PREFIX_5)) {
         effectCode = 5;
         text = text.substring(ChatPrefixes.EFFECT_PREFIX_5.length());
      }

      // Example: with a two-digit pattern and one effect prefix, the bytes after the type are 14,
      // the effect code, the two digits, and then the text.
      packet.buffer.writeByte(colorCode, (byte)97);
      packet.buffer.writeByte(effectCode, (byte)11);
      if(null != pattern) {
         for(int i = 0; i < pattern.length; ++i) {
            packet.buffer.writeByte(pattern[i], (byte)4);
         }
      }

      TaskScheduler.writeCp1252String(packet.buffer, text, (short) -13331);
      // The comparison uses the id that StateEnum.THREE reports, so the target byte follows that
      // id rather than a fixed number.
      if(type == StateEnum.THREE.getId(859502663)) {
         packet.buffer.writeByte(target, (byte)48);
      }

      packet.buffer.writeLengthByte(-1391428115 * packet.buffer.position - start, 1754226121);
      return packet;
   }

   /**
    * Same checks and mapping as toColorIndices. The order is kept, and the result is null on a bad
    * length or on the first out-of-range digit, even when earlier digits were fine.
    */
   public static int[] toColorValues(byte[] codes) {
      if(null != codes && 0 != codes.length && codes.length <= 8) {
         int[] colors = new int[codes.length];

         for(int i = 0; i < codes.length; ++i) {
            if(codes[i] < 0 || codes[i] >= COLORS.length) {
               return null;
            }

            colors[i] = COLORS[codes[i]];
         }

         return colors;
      } else {
         return null;
      }
   }

   /**
    * Returns a new array on each call; a partly filled array is dropped when a later digit is out
    * of range.
    */
   public static int[] toColorCodes(byte[] codes) {
      if(null != codes && 0 != codes.length && codes.length <= 8) {
         int[] colors = new int[codes.length];

         for(int i = 0; i < codes.length; ++i) {
            if(codes[i] < 0 || codes[i] >= COLORS.length) {
               return null;
            }

            colors[i] = COLORS[codes[i]];
         }

         return colors;
      } else {
         return null;
      }
   }

   /**
    * Behaves like the three mapping methods above: an input of length 8 is accepted, and one of
    * length 9 returns null.
    */
   public static int[] toColorTable(byte[] codes) {
      if(null != codes && 0 != codes.length && codes.length <= 8) {
         int[] colors = new int[codes.length];

         for(int i = 0; i < codes.length; ++i) {
            if(codes[i] < 0 || codes[i] >= COLORS.length) {
               return null;
            }

            colors[i] = COLORS[codes[i]];
         }

         return colors;
      } else {
         return null;
      }
   }
}
