/*
 * Writes strings into a Buffer3 as a length prefix followed by single-byte text passed through
 * StringUtils.defaultSettings, and reads strings back. The three writers share one character
 * mapping: characters 1-127 and 160-255 keep their own value, a fixed list of wider characters
 * maps to bytes 128-159, and anything else becomes 63. Buffer positions are held scaled:
 * multiplying by -1391428115 gives the index into buf.data, and adding n times -1723242523
 * advances n bytes. readString reads a variable-length count, caps it, and falls back to a fixed
 * word on any error. findNodeById is a linear search over IntValued entries.
 */
package unnamed;

public class PacketStrings {
    static final double RATIO = 2607.5945876176133;
    static final int ENCODING_VERSION = 2;
    static final int DEFAULT_FLAGS = 0;
    static ResourceThread sharedBuffer;

    public static int writeCp1252String(Buffer3 buf, String str) {
        // The start index is captured before the prefix is written, so the returned count includes
        // the prefix bytes.
        int startOffset = buf.position * -1391428115;

        int length = str.length();
        // One output byte is made per UTF-16 char, so a surrogate pair becomes two bytes of 63.
        byte[] encoded = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = str.charAt(i);
            // Character 0 fails both ranges and matches no case below, so it is written as 63, as
            // are 128-159. For example, 233 is kept and stored as byte -23, which is unsigned 233.
            if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
                encoded[i] = (byte) ch;
            } else if (ch == 8364) {
                encoded[i] = -128;
            } else if (ch == 8218) {
                encoded[i] = -126;
            } else if (402 == ch) {
                encoded[i] = -125;
            } else if (ch == 8222) {
                encoded[i] = -124;
            } else if (8230 == ch) {
                encoded[i] = -123;
            } else if (8224 == ch) {
                encoded[i] = -122;
            } else if (8225 == ch) {
                encoded[i] = -121;
            } else if (ch == 710) {
                encoded[i] = -120;
            } else if (8240 == ch) {
                encoded[i] = -119;
            } else if (ch == 352) {
                encoded[i] = -118;
            } else if (ch == 8249) {
                encoded[i] = -117;
            } else if (338 == ch) {
                encoded[i] = -116;
            } else if (381 == ch) {
                encoded[i] = -114;
            } else if (ch == 8216) {
                encoded[i] = -111;
            } else if (8217 == ch) {
                encoded[i] = -110;
            } else if (8220 == ch) {
                encoded[i] = -109;
            } else if (8221 == ch) {
                encoded[i] = -108;
            } else if (ch == 8226) {
                encoded[i] = -107;
            } else if (ch == 8211) {
                encoded[i] = -106;
            } else if (ch == 8212) {
                encoded[i] = -105;
            } else if (732 == ch) {
                encoded[i] = -104;
            } else if (ch == 8482) {
                encoded[i] = -103;
            } else if (353 == ch) {
                encoded[i] = -102;
            } else if (ch == 8250) {
                encoded[i] = -101;
            } else if (339 == ch) {
                encoded[i] = -100;
            } else if (382 == ch) {
                encoded[i] = -98;
            } else if (376 == ch) {
                encoded[i] = -97;
            } else {
                // 63 is ASCII '?'.
                encoded[i] = 63;
            }
        }

        byte[] data = encoded;
        // The prefix holds the unencoded length, which is not necessarily the number of bytes
        // encodeChecked writes.
        buf.writeLengthPrefix(data.length, (byte) 2);
        // encodeChecked writes into buf.data at the current index. Its return value, scaled by
        // -1723242523, advances the stored position.
        buf.position += StringUtils.defaultSettings.encodeChecked(data, 0, data.length, buf.data, buf.position * -1391428115, (short) 271) * -1723242523;

        return buf.position * -1391428115 - startOffset;
    }

    /**
     * Same mapping, prefix and return value as writeCp1252String; only the operand order differs.
     */
    public static int writeCp1252StringAlt(Buffer3 buf, String str) {
        int startOffset = buf.position * -1391428115;

        int length = str.length();
        byte[] encoded = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = str.charAt(i);
            if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
                encoded[i] = (byte) ch;
            } else if (ch == 8364) {
                encoded[i] = -128;
            } else if (ch == 8218) {
                encoded[i] = -126;
            } else if (402 == ch) {
                encoded[i] = -125;
            } else if (ch == 8222) {
                encoded[i] = -124;
            } else if (8230 == ch) {
                encoded[i] = -123;
            } else if (8224 == ch) {
                encoded[i] = -122;
            } else if (8225 == ch) {
                encoded[i] = -121;
            } else if (ch == 710) {
                encoded[i] = -120;
            } else if (8240 == ch) {
                encoded[i] = -119;
            } else if (ch == 352) {
                encoded[i] = -118;
            } else if (ch == 8249) {
                encoded[i] = -117;
            } else if (338 == ch) {
                encoded[i] = -116;
            } else if (381 == ch) {
                encoded[i] = -114;
            } else if (ch == 8216) {
                encoded[i] = -111;
            } else if (8217 == ch) {
                encoded[i] = -110;
            } else if (8220 == ch) {
                encoded[i] = -109;
            } else if (8221 == ch) {
                encoded[i] = -108;
            } else if (ch == 8226) {
                encoded[i] = -107;
            } else if (ch == 8211) {
                encoded[i] = -106;
            } else if (ch == 8212) {
                encoded[i] = -105;
            } else if (732 == ch) {
                encoded[i] = -104;
            } else if (ch == 8482) {
                encoded[i] = -103;
            } else if (353 == ch) {
                encoded[i] = -102;
            } else if (ch == 8250) {
                encoded[i] = -101;
            } else if (339 == ch) {
                encoded[i] = -100;
            } else if (ch == 382) {
                encoded[i] = -98;
            } else if (376 == ch) {
                encoded[i] = -97;
            } else {
                encoded[i] = 63;
            }
        }

        byte[] data = encoded;
        buf.writeLengthPrefix(data.length, (byte) 2);
        buf.position += -1723242523 * StringUtils.defaultSettings.encodeChecked(data, 0, data.length, buf.data, buf.position * -1391428115, (short) 271);

        return -1391428115 * buf.position - startOffset;
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    PacketStrings() throws Throwable {
        throw new Error();
    }

    /**
     * Same mapping, prefix and return value as writeCp1252String.
     */
    public static int writeCp1252StringB(Buffer3 buf, String str) {
        int startOffset = buf.position * -1391428115;

        int length = str.length();
        byte[] encoded = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = str.charAt(i);
            if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
                encoded[i] = (byte) ch;
            } else if (ch == 8364) {
                encoded[i] = -128;
            } else if (ch == 8218) {
                encoded[i] = -126;
            } else if (402 == ch) {
                encoded[i] = -125;
            } else if (ch == 8222) {
                encoded[i] = -124;
            } else if (8230 == ch) {
                encoded[i] = -123;
            } else if (8224 == ch) {
                encoded[i] = -122;
            } else if (8225 == ch) {
                encoded[i] = -121;
            } else if (ch == 710) {
                encoded[i] = -120;
            } else if (8240 == ch) {
                encoded[i] = -119;
            } else if (ch == 352) {
                encoded[i] = -118;
            } else if (ch == 8249) {
                encoded[i] = -117;
            } else if (338 == ch) {
                encoded[i] = -116;
            } else if (381 == ch) {
                encoded[i] = -114;
            } else if (ch == 8216) {
                encoded[i] = -111;
            } else if (8217 == ch) {
                encoded[i] = -110;
            } else if (8220 == ch) {
                encoded[i] = -109;
            } else if (8221 == ch) {
                encoded[i] = -108;
            } else if (ch == 8226) {
                encoded[i] = -107;
            } else if (ch == 8211) {
                encoded[i] = -106;
            } else if (ch == 8212) {
                encoded[i] = -105;
            } else if (732 == ch) {
                encoded[i] = -104;
            } else if (ch == 8482) {
                encoded[i] = -103;
            } else if (353 == ch) {
                encoded[i] = -102;
            } else if (ch == 8250) {
                encoded[i] = -101;
            } else if (339 == ch) {
                encoded[i] = -100;
            } else if (382 == ch) {
                encoded[i] = -98;
            } else if (376 == ch) {
                encoded[i] = -97;
            } else {
                encoded[i] = 63;
            }
        }

        byte[] data = encoded;
        buf.writeLengthPrefix(data.length, (byte) 2);
        buf.position += StringUtils.defaultSettings.encodeChecked(data, 0, data.length, buf.data, buf.position * -1391428115, (short) 271) * -1723242523;

        return -1391428115 * buf.position - startOffset;
    }

    public static String readString(Buffer3 buf) {
        String str;
        try {
            int rawLen = buf.readVarInt(1077540601);
            // The cap bounds the allocation: a declared length of 40000 gives a 32767-byte array.
            // A negative length passes through and fails on allocation.
            int len = Math.min(rawLen, 32767);

            byte[] data = new byte[len];
            // The cursor advances by the scaled count decompressChecked returns, not by len.
            int readLen = StringUtils.defaultSettings.decompressChecked(buf.data, buf.position * -1391428115, data, 0, len, (byte) 24) * -1723242523;
            buf.position += readLen;

            str = TextMarkup.decodeText(data, 0, len, (byte) -33);
        } catch (Exception e) {
            str = "Cabbage";
        }

        return str;
    }

    /**
     * Returns the first entry whose getId matches, or null when none does. A nonzero mode throws
     * on the first iteration, but an empty array returns null without checking it. A null entry
     * reached before a match throws, and the exception is wrapped.
     */
    public static IntValued findNodeById(IntValued[] arr, int id, byte mode) {
        try {
            for (int i = 0; i < arr.length; i++) {
                if (mode != 0) throw new IllegalStateException();
                IntValued node = arr[i];
                if (id == node.getId(880977846)) {
                    if (mode != 0) throw new IllegalStateException();
                    return node;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "nz.aq(" + ')');
        }
    }
}
