/*
 * Two static numeric helpers: computeAngle turns a sine/cosine pair into an angle in 0..16383, and
 * crc32 folds a byte range through Buffer3.crcTable. Both rethrow runtime failures through
 * SpotAnimation.wrapException with a short tag.
 */
package unnamed;

public final class AngleCrc {
    static final int ANGLE_UNITS = 2048;
    int index;
    final Object owner;
    static final int UNIT = 1;

    public static int computeAngle(int sinVal, int cosVal, byte pad) {
        try {
            // Scales radians so that a full turn is 16384 units.
            double radians = Math.atan2(sinVal, cosVal);
            int angle = (int) Math.round(radians * 2607.5945876176133);
            // The mask keeps the low 14 bits, so negative atan2 results wrap around: -π/2 rounds
            // to -4096 and becomes 12288.
            return angle & 0x3fff;
        } catch (RuntimeException ex) {
            throw SpotAnimation.wrapException(ex, "pz.aq(" + ')');
        }
    }

    AngleCrc(Object owner, int index) {
        this.owner = owner;
        this.index = index * -1477141925;
    }

    public static int crc32(byte[] data, int offset, int length, int dummy) {
        try {
            int crc = -1;
            for (int i = offset; i < length; i++) {
                if (dummy <= 664056554) {
                    throw new IllegalStateException();
                }
                int idx = (crc ^ data[i]) & 255;
                crc = (crc >>> 8) ^ Buffer3.crcTable[idx];
            }

            // Because crc starts at -1, an empty range returns ~(-1) = 0.
            return ~crc;
        } catch (RuntimeException ex) {
            throw SpotAnimation.wrapException(ex, "pz.bq(" + ')');
        }
    }
}
