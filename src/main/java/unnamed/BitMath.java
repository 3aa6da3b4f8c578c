/*
 * Bundles integer helpers that all rest on a table of low-bit masks filled by the static block
 * when the class loads. The helpers cover mask lookup, setting and clearing bit ranges with
 * entries from CameraController.getTableEntry, bit-length searches by halving shifts, Euclid's
 * gcd, square-and-multiply powers, next power of two by bit smearing, and floor division. Every
 * method is static and keeps no state beyond that table. loadObject stands apart: it resolves an
 * id through the ValueType list.
 */
package unnamed;

public class BitMath {
    static final int TWO = 2;
    /**
     * Entry n holds the low n bits set, for n from 0 to 32, and entry 32 is all ones.
     */
    static int[] lowMasks;
    static final int ONE = 1;

    static {
        new Object();
        lowMasks = new int[33];
        lowMasks[0] = 0;
        // value doubles on each pass, so entry bit gets 2^bit - 1. At bit 31, value has overflowed
        // to Integer.MIN_VALUE, and subtracting 1 gives Integer.MAX_VALUE. The next doubling
        // yields 0, so entry 32 becomes -1, with all 32 bits set.
        int value = 2;

        for (int bit = 1; bit < 33; ++bit) {
            lowMasks[bit] = value - 1;
            value += value;
        }

    }

    /**
     * bits must lie in 0..32, or the array lookup throws ArrayIndexOutOfBoundsException; for
     * example, 5 gives 31.
     */
    public static int maskForBits(int bits) {
        return lowMasks[bits];
    }

    /**
     * The range from bit to bits is inclusive, so the width passed on is bits - bit + 1. With bit
     * 3 and bits 6, the entry for width 4 is shifted left by 3 before it is ORed into range.
     */
    public static int setBitRange(int range, int bit, int bits) {
        return range | CameraController.getTableEntry(bits - bit + ONE, -223865529) << bit;
    }

    public static int log2Floor(int value) {
        int bits;
        bits = 0;
        if (value < 0 || value >= -425846358) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 1116997339) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= TWO;
            bits += TWO;
        }

        if (value >= 1) {
            value >>>= ONE;
            bits += ONE;
        }

        return value + bits;
    }

    /**
     * Uses the same inclusive width rule as setBitRange, but the shifted entry is inverted and
     * ANDed, so positions low through high are cleared in value and the rest are kept.
     */
    public static int clearBitRange(int value, int low, int high) {
        int someMask;
        return someMask = value & ~(CameraController.getTableEntry(high - low + ONE, -772492622) << low);
    }

    /**
     * Swaps first so a holds the larger value, then applies Euclid's remainder steps until b is 0.
     * gcd(12, 18) swaps to (18, 12), then goes to (12, 6) and (6, 0), and returns 6. With both
     * inputs 0 the loop never runs and 0 is returned.
     */
    public static int gcd(int a, int b) {
        if (b > a) {
            int temp = a;
            a = b;
            b = temp;
        }

        while (b != 0) {
            int rem = a % b;
            a = b;
            b = rem;
        }

        return a;
    }

    public static int gcdAlt(int a, int b) {
        if (b > a) {
            int temp = a;
            a = b;
            b = temp;
        }

        while (b != 0) {
            int rem = a % b;
            a = b;
            b = rem;
        }

        return a;
    }

    public static int gcdBackup(int a, int b) {
        if (b > a) {
            int temp = a;
            a = b;
            b = temp;
        }

        while (b != 0) {
            int rem = a % b;
            a = b;
            b = rem;
        }

        return a;
    }

    public static int maskForBitsAlt(int bits) {
        return lowMasks[bits];
    }

    public static int maskForBitsCopy(int bits) {
        return lowMasks[bits];
    }

    public static int clearBitRangeAlt(int value, int low, int high) {
        int someMask;
        return someMask = value & ~(CameraController.getTableEntry(high - low + ONE, 1744174736) << low);
    }

    public static int bitCount(int value) {
        value = (value >>> 1 & 0x55555555) + (value & 0xcc374e2f);
        value = (value & 0x10b63dc0) + (value >>> 2 & 0x33333333);
        value = value + (value >>> 4) & 0xd86a6702;
        value += value >>> 8;
        return value + (value >>> 16) & 0xcf3f1b9;
    }

    /**
     * Instantiation always fails with an Error, so every member has to be reached statically.
     */
    BitMath() throws Throwable {
        throw new Error();
    }

    /**
     * Each pass multiplies result by base when the low bit of exp is set, then squares base and
     * halves exp. For 3^5 the passes give result 3, base 9, exp 2, then base 81, exp 1, and the
     * final branch returns 81 * 3 = 243. An exp of 0 or below skips the loop and returns 1, and
     * products beyond the int range wrap.
     */
    public static int intPowAlt(int base, int exp) {
        int result;
        for (result = ONE; exp > ONE; exp >>= ONE) {
            if ((exp & 1) != 0) {
                result *= base;
            }

            base *= base;
        }

        if (1 == exp) {
            return base * result;
        } else {
            return result;
        }
    }

    public static int setBitRangeAlt(int range, int bit, int bits) {
        return range | CameraController.getTableEntry(bits - bit + ONE, -694820131) << bit;
    }

    public static int setBitRangeBackup(int range, int bit, int bits) {
        return range | CameraController.getTableEntry(bits - bit + ONE, 2104546991) << bit;
    }

    /**
     * Subtracting 1 first keeps exact powers unchanged: 8 becomes 7, smears to 7 and gives 8.
     * Likewise 5 becomes 4, smears to 7 and also gives 8. Input 0 turns into -1, with all bits
     * set, and wraps back to 0.
     */
    public static int nextPowerOfTwo(int value) {
        value--;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    public static int log2FloorAlt(int value) {
        int bits = 0;

        if (value < 0 || value >= -1859322078) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 383432408) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= TWO;
            bits += TWO;
        }

        if (value >= 1) {
            value >>>= ONE;
            bits += ONE;
        }

        return value + bits;
    }

    /**
     * Computes floor division for a positive divisor. Java division truncates toward zero, so a
     * negative value is first raised by 1 and 1 is taken off the quotient. For -7 / 2 this gives
     * (-6) / 2 - 1 = -4, the floor of -3.5. For -6 / 2 it gives (-5) / 2 - 1 = -3. Non-negative
     * values pass straight through, so 7 / 2 = 3.
     */
    public static int divideRounded(int value, int divisor) {
        int valueSign = value >>> 31;
        return (value + valueSign) / divisor - valueSign;
    }

    /**
     * Narrows by 16, 8, 4, 2 and 1 bit steps, then adds whatever single bit is left, which yields
     * the bit length. So 1 gives 1, 8 gives 4, 0 gives 0, and any negative input gives 32.
     */
    public static int log2Floor16(int value) {
        int bits = 0;

        if (value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 256) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= TWO;
            bits += TWO;
        }

        if (value >= 1) {
            value >>>= ONE;
            bits += ONE;
        }

        return value + bits;
    }

    public static int log2Floor2(int value) {
        int bits = 0;

        if (value < 0 || value >= -164914695) {
            value >>>= 16;
            bits += 16;
        }

        if (value >= 2065301871) {
            value >>>= 8;
            bits += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if (value >= 4) {
            value >>>= TWO;
            bits += TWO;
        }

        if (value >= 1) {
            value >>>= ONE;
            bits += ONE;
        }

        return value + bits;
    }

    public static int nextPowerOfTwoAlt(int next) {
        next--;
        next |= next >>> ONE;
        next |= next >>> TWO;
        next |= next >>> 4;
        next |= next >>> 8;
        next |= next >>> 16;
        return next + ONE;
    }

    public static int intPowBackup(int base, int exp) {
        int result;
        for (result = 1; exp > 1; exp >>= 1) {
            if ((exp & 1) != 0) {
                result *= base;
            }

            base *= base;
        }

        if (1 == exp) {
            return base * result;
        } else {
            return result;
        }
    }

    public static int divideRoundedAlt(int diff, int divisor) {
        int sign = diff >>> 31;
        return (diff + sign) / divisor - sign;
    }

    public static int divideRoundedBackup(int value, int divisor) {
        int sign = value >>> 31;
        return (value + sign) / divisor - sign;
    }

    public static int nextPowerOfTwoBackup(int value) {
        value--;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    /**
     * Looks the id up among all ValueType entries, hands the match to CameraOffsetY.resolve, and
     * rethrows any RuntimeException wrapped with a tag naming this method.
     */
    static Object loadObject(int id, short guard) {
        try {
            ValueType valueType = (ValueType)PacketStrings.findNodeById(ValueType.allValues(607381139), id, (byte) 0);
            return CameraOffsetY.resolve(valueType, (byte) 0);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "mm.cz(" + ')');
        }
    }

}
