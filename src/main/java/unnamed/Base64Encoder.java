/*
 * Encodes byte arrays as Base64 text, turning three input bytes into four characters with '='
 * padding, from character tables built in static initializers. Each encoder walks its input once
 * and appends to a StringBuilder. encodeBytesUrl reads URL_SAFE_ALPHABET, and the other three all
 * read STANDARD_ALPHABET. DECODE_TABLE maps characters back to 6-bit values and accepts the last
 * two symbols of both the standard and ALT alphabets.
 */
package unnamed;

public class Base64Encoder {
    static char[] STANDARD_ALPHABET = new char[64];

    static {
        for (int i = 0; i < 26; i++) {
            STANDARD_ALPHABET[i] = (char) ('A' + i);
        }
        for (int i = 26; i < 52; i++) {
            STANDARD_ALPHABET[i] = (char) ('a' + (i - 26));
        }
        for (int i = 52; i < 62; i++) {
            STANDARD_ALPHABET[i] = (char) ('0' + (i - 52));
        }
        STANDARD_ALPHABET[62] = '+';
        STANDARD_ALPHABET[63] = '/';
    }

    /**
     * Matches STANDARD_ALPHABET except at positions 62 and 63, which use '-' and '_' so the output
     * can sit in URLs.
     */
    static char[] URL_SAFE_ALPHABET = new char[64];

    static {
        for (int i = 0; i < 26; i++) {
            URL_SAFE_ALPHABET[i] = (char) ('A' + i);
        }
        for (int i = 26; i < 52; i++) {
            URL_SAFE_ALPHABET[i] = (char) ('a' + (i - 26));
        }
        for (int i = 52; i < 62; i++) {
            URL_SAFE_ALPHABET[i] = (char) ('0' + (i - 52));
        }
        URL_SAFE_ALPHABET[62] = '-';
        URL_SAFE_ALPHABET[63] = '_';
    }

    static char[] ALT_ALPHABET = new char[64];

    static {
        for (int i = 0; i < 26; i += 1) {
            ALT_ALPHABET[i] = (char) (i + 65);
        }
        for (int i = 26; i < 52; i += 1) {
            ALT_ALPHABET[i] = (char) (i + 97 - 26);
        }
        for (int i = 52; i < 62; i += 1) {
            ALT_ALPHABET[i] = (char) (48 + i - 52);
        }
        // Codes 42 and 45 are '*' and '-', so this table differs from the standard one only in its
        // last two symbols.
        ALT_ALPHABET[62] = 42;
        ALT_ALPHABET[63] = 45;
    }

    static int[] DECODE_TABLE = new int[128];

    static {
        // Every entry starts at -1, so any character not assigned below, such as '_' or '=', reads
        // as invalid. Only characters 0..127 can be looked up.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        // A-Z = 0-25
        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = i - 'A';
        }
        // a-z = 26-51
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = 26 + (i - 'a');
        }
        // 0-9 = 52-61
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = 52 + (i - '0');
        }

        // 62 = '+' or '*', 63 = '/' or '-'
        DECODE_TABLE['+'] = DECODE_TABLE['*'] = 62;
        DECODE_TABLE['/'] = DECODE_TABLE['-'] = 63;
    }

    /**
     * Each loop pass takes up to three bytes and writes four characters. A trailing single byte
     * gives two characters plus "==", and two trailing bytes give three characters plus '='. For
     * example "Man" gives "TWFu", "Ma" gives "TWE=" and "M" gives "TQ==". An empty array gives an
     * empty string, and a null array throws NullPointerException at the length read.
     */
    public static String encodeBytes(byte[] bytesToEncode) {
        int toOutput = bytesToEncode.length;
        int position = 0;

        StringBuilder sb = new StringBuilder();
        while (position < toOutput) {
            // Read first byte
            int one = bytesToEncode[position++] & 0xff;
            sb.append(STANDARD_ALPHABET[(one >>> 2)]);
            if (position < toOutput) {
                int two = bytesToEncode[position++] & 0xff;
                sb.append(STANDARD_ALPHABET[((one & 3) << 4) | (two >>> 4)]);
                if (position < toOutput) {
                    int three = bytesToEncode[position++] & 0xff;
                    sb.append(STANDARD_ALPHABET[((two & 0xf) << 2) | (three >>> 6)])
                            .append(STANDARD_ALPHABET[three & 0x3f]);
                } else {
                    sb.append(STANDARD_ALPHABET[(two & 0xf) << 2]).append('=');
                }
            } else {
                // Only one byte was left, so its low 2 bits shifted up give the second character:
                // 'M' gives 1 << 4 = 16, which is 'Q'. Two pad characters follow.
                sb.append(STANDARD_ALPHABET[(one & 3) << 4]).append("==");
            }
        }

        return sb.toString();
    }

    /**
     * Any construction throws, so the class is used only through its static members.
     */
    Base64Encoder() throws Throwable {
        throw new Error();
    }

    /**
     * Same steps as encodeBytes, except that values 62 and 63 come from URL_SAFE_ALPHABET. The '='
     * padding is still appended.
     */
    public static String encodeBytesUrl(byte[] bytesToEncode) {
        int toOutput = bytesToEncode.length;
        int position = 0;

        StringBuilder sb = new StringBuilder();
        while (position < toOutput) {
            // Read first byte
            int one = bytesToEncode[position++] & 0xff;
            sb.append(URL_SAFE_ALPHABET[(one >>> 2)]);
            if (position < toOutput) {
                int two = bytesToEncode[position++] & 0xff;
                sb.append(URL_SAFE_ALPHABET[((one & 3) << 4) | (two >>> 4)]);
                if (position < toOutput) {
                    int three = bytesToEncode[position++] & 0xff;
                    sb.append(URL_SAFE_ALPHABET[((two & 0xf) << 2) | (three >>> 6)])
                            .append(URL_SAFE_ALPHABET[three & 0x3f]);
                } else {
                    sb.append(URL_SAFE_ALPHABET[(two & 0xf) << 2]).append('=');
                }
            } else {
                sb.append(URL_SAFE_ALPHABET[(one & 3) << 4]).append("==");
            }
        }

        return sb.toString();
    }

    /**
     * Same table, steps and padding as encodeBytes, so it gives the same output.
     */
    public static String encodeBytesPlain(byte[] bytesToEncode) {
        int toOutput = bytesToEncode.length;
        int position = 0;

        StringBuilder sb = new StringBuilder();
        while (position < toOutput) {
            // Read first byte
            int one = bytesToEncode[position++] & 0xff;
            sb.append(STANDARD_ALPHABET[(one >>> 2)]);
            if (position < toOutput) {
                int two = bytesToEncode[position++] & 0xff;
                sb.append(STANDARD_ALPHABET[((one & 3) << 4) | (two >>> 4)]);
                if (position < toOutput) {
                    int three = bytesToEncode[position++] & 0xff;
                    sb.append(STANDARD_ALPHABET[((two & 0xf) << 2) | (three >>> 6)])
                            .append(STANDARD_ALPHABET[three & 0x3f]);
                } else {
                    sb.append(STANDARD_ALPHABET[(two & 0xf) << 2]).append('=');
                }
            } else {
                sb.append(STANDARD_ALPHABET[(one & 3) << 4]).append("==");
            }
        }

        return sb.toString();
    }

    /**
     * Also reads STANDARD_ALPHABET, so its output equals encodeBytes for the same input.
     */
    public static String encodeBytesAlt(byte[] bytesToEncode) {
        int toOutput = bytesToEncode.length;
        int position = 0;

        StringBuilder sb = new StringBuilder();
        while (position < toOutput) {
            // Read first byte
            int one = bytesToEncode[position++] & 0xff;
            sb.append(STANDARD_ALPHABET[(one >>> 2)]);
            if (position < toOutput) {
                int two = bytesToEncode[position++] & 0xff;
                sb.append(STANDARD_ALPHABET[((one & 3) << 4) | (two >>> 4)]);
                if (position < toOutput) {
                    int three = bytesToEncode[position++] & 0xff;
                    sb.append(STANDARD_ALPHABET[((two & 0xf) << 2) | (three >>> 6)])
                            .append(STANDARD_ALPHABET[three & 0x3f]);
                } else {
                    sb.append(STANDARD_ALPHABET[(two & 0xf) << 2]).append('=');
                }
            } else {
                sb.append(STANDARD_ALPHABET[(one & 3) << 4]).append("==");
            }
        }

        return sb.toString();
    }
}
