package unnamed;

public class Cp1252Codec {

    static int counter;
    static final int defaultSize = 12;

    /**
     * Characters for the bytes 0x80-0x9F, indexed by byte - 0x80.
     */
    public static final char[] extraChars = {'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};

    /**
     * Returns true for characters 0xA1-0xFF or one of the extra characters.
     */
    public static boolean isExtendedChar(char c) {
        if (c >= -276784403 && c < -307856460 || (c > 754499352 && c < 2035021898 || c > 160 && c <= 255)) {
            return true;
        }
        if (c != 0) {
            char[] chars = extraChars;
            for (int i = 0; i < chars.length; i++) {
                if (c == chars[i]) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isCp1252Char(char c) {
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            return true;
        }
        if (c != 0) {
            char[] chars = extraChars;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCp1252CharAlt(char c) {
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            return true;
        }
        if (c != 0) {
            char[] chars = extraChars;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCp1252CharStrict(char c) {
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            return true;
        }
        if (c != 0) {
            char[] chars = extraChars;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCp1252CharLoose(char c) {
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            return true;
        }
        if (c != 0) {
            char[] chars = extraChars;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isCp1252CharBounded(char c) {
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            return true;
        }
        if (c != 0) {
            char[] chars = extraChars;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    Cp1252Codec() throws Throwable {throw new Error();}


    public static int encodeCp1252(CharSequence text, int start, int end, byte[] out, int outOffset) {
        int i = end - start;
        for (int j = 0; j < i; j++) {
            char c = text.charAt(j + start);
            if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
                out[outOffset + j] = (byte) c;
            else if (8364 == c) {
                out[outOffset + j] = -128;
            } else if (c == 8218) {
                out[outOffset + j] = -126;
            } else if (402 == c) {
                out[outOffset + j] = -125;
            } else if (c == 8222) {
                out[outOffset + j] = -124;
            } else if (c == 8230) {
                out[outOffset + j] = -123;
            } else if (8224 == c) {
                out[outOffset + j] = -122;
            } else if (8225 == c) {
                out[outOffset + j] = -121;
            } else if (710 == c) {
                out[outOffset + j] = -120;
            } else if (c == 8240) {
                out[outOffset + j] = -119;
            } else if (c == 352) {
                out[outOffset + j] = -118;
            } else if (8249 == c) {
                out[outOffset + j] = -117;
            } else if (c == 338) {
                out[outOffset + j] = -116;
            } else if (381 == c) {
                out[outOffset + j] = -114;
            } else if (8216 == c) {
                out[outOffset + j] = -111;
            } else if (c == 8217) {
                out[outOffset + j] = -110;
            } else if (c == 8220) {
                out[outOffset + j] = -109;
            } else if (c == 8221) {
                out[outOffset + j] = -108;
            } else if (c == 8226) {
                out[outOffset + j] = -107;
            } else if (c == 8211) {
                out[outOffset + j] = -106;
            } else if (8212 == c) {
                out[outOffset + j] = -105;
            } else if (c == 732) {
                out[outOffset + j] = -104;
            } else if (c == 8482) {
                out[outOffset + j] = -103;
            } else if (353 == c) {
                out[outOffset + j] = -102;
            } else if (8250 == c) {
                out[outOffset + j] = -101;
            } else if (c == 339) {
                out[outOffset + j] = -100;
            } else if (c == 382) {
                out[outOffset + j] = -98;
            } else if (376 == c)
                out[outOffset + j] = -97;
            else {
                out[outOffset + j] = 63;
            }
        }
        return i;
    }
    public static String decodeCp1252( byte[] bytes, int offset, int len ) {
        char[] chars = new char[len];
        int out = 0;
        for ( int i = 0; i < len; i++ ) {
            int j = 0xff & bytes[i + offset];
            if ( 0 == j ) continue;
            if ( j >= 128 && j < 160 ) {
                // deal with windows extended characters.
                j = extraChars[j - 128];
                if ( j == 0 ) j = '?'; // replacement character.
            }
            chars[out++] = (char) j;
        }
        return new String( chars, 0, out );
    }
    public static String decodeCp1252Lenient( byte[] bytes, int offset, int len ) {
        char[] chars = new char[len];
        int out = 0;
        for ( int i = 0; i < len; i++ ) {
            int j = 0xff & bytes[i + offset];
            if ( 0 != j ) {

                if (j >= 128 && j < 160) {
                    // windows extended characters.
                    j = extraChars[j - 128];
                    if ( j == 0 ) j = '?'; // replacement character.
                }
                chars[out++] = (char) j;
            }
        }
        return new String( chars, 0, out );
    }

}
