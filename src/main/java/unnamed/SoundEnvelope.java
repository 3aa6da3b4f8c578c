/*
 * Steps along a piecewise-linear envelope. durations and values hold breakpoints read from a
 * Buffer3, and each next* call returns the next point on the line between them, in 15-bit fixed
 * point internally. Durations are absolute positions given as fractions of scale, with 65536 as
 * the whole. The stepping methods share the counters threshold, segment, delta, amplitude and
 * step, so resetCounters or resetState must run before each new pass. The constructor sets a
 * default ramp.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {

    int form;
    int start;
    int end;
    /**
     * Default of 2 matches the two-point arrays set up in the constructor.
     */
    int segments = 2;
    int[] durations;
    int[] values;
    int threshold;
    int segment;
    int delta;
    int amplitude;
    int step;

    /**
     * Restarts stepping at the first point; without it, step and segment carry over from the
     * previous pass.
     */
    final void resetCounters() {
        threshold = 0;
        segment = 0;
        delta = 0;
        amplitude = 0;
        step = 0;
    }

    /**
     * Reads form as an unsigned byte and start and end as ints, then the point list; decodeHeader,
     * decodeEnvelope and decodeSimple read the same layout.
     */
    final void decodeFull(Buffer3 buffer) {
        form = buffer.readUnsignedByte(803131970);
        start = buffer.readInt(512057880);
        end = buffer.readInt(1375393950);
        decodePoints(buffer);
    }

    /**
     * Reads a count byte and then that many (duration, value) pairs of unsigned shorts, replacing
     * both arrays. Stepping needs at least one point, because it reads values[0] first.
     */
    final void decodePoints(Buffer3 buffer) {
        segments = buffer.readUnsignedByte(391430612);
        durations = new int[segments];
        values = new int[segments];

        for (int i = 0; i < segments; ++i) {
            durations[i] = buffer.readUnsignedShort(905890911);
            values[i] = buffer.readUnsignedShort(-1626334438);
        }
    }

    final void resetState() {
        threshold = 0;
        segment = 0;
        delta = 0;
        amplitude = 0;
        step = 0;
    }

    /**
     * When step reaches threshold, amplitude snaps to the current point, segment advances (clamped
     * to the last), and delta spreads the gap to the next point over the steps left. The method
     * returns the value before this step's increment. For the default ramp with scale 100: the
     * first call sets threshold 99 and delta 2147450880 / 99 = 21691423, and returns 0; the second
     * returns 21691423 >> 15 = 661.
     */
    final int nextSample(int scale) {
        if (step >= threshold) {
            amplitude = values[segment++] << 15;
            if (segment >= segments) {
                segment = segments - 1;
            }

            threshold = (int) (durations[segment] / 65536.0 * scale);
            if (threshold > step) {
                delta = ((values[segment] << 15) - amplitude) / (threshold - step);
            }
        }

        amplitude += delta;
        ++step;
        return amplitude - delta >> 15;
    }

    final void decodeHeader(Buffer3 buffer) {
        this.form = buffer.readUnsignedByte(393997113);
        this.start = buffer.readInt(-828368669);
        this.end = buffer.readInt(368294758);
        this.decodePoints(buffer);
    }

    /**
     * Past the last point, each call reloads the last value; delta is left unchanged, but the
     * return subtracts it again, so the call yields exactly that last value.
     */
    final int nextValue(int scale) {
        if (this.step >= this.threshold) {
            this.amplitude = this.values[this.segment++] << 15;
            if (this.segment >= this.segments) {
                this.segment = this.segments - 1;
            }

            this.threshold = (int) (this.durations[this.segment] / 65536.0 * scale);
            if (this.threshold > this.step) {
                this.delta = ((this.values[this.segment] << 15) - this.amplitude) / (this.threshold - this.step);
            }
        }

        this.amplitude += this.delta;
        ++this.step;
        return this.amplitude - this.delta >> 15;
    }

    final void decodeEnvelope(Buffer3 buffer) {
        form = buffer.readUnsignedByte(-403587100);
        start = buffer.readInt(-476072313);
        end = buffer.readInt(1551214210);
        decodePoints(buffer);
    }

    final void readPoints(Buffer3 buffer) {
        segments = buffer.readUnsignedByte(-349018706);
        durations = new int[segments];
        values = new int[segments];

        for (int index = 0; index < segments; ++index) {
            durations[index] = buffer.readUnsignedShort(128476094);
            values[index] = buffer.readUnsignedShort(-673742877);
        }
    }

    final void readEnvelopePoints(Buffer3 buffer) {
        this.segments = buffer.readUnsignedByte(2109658003);
        this.durations = new int[this.segments];
        this.values = new int[this.segments];

        for (int i = 0; i < this.segments; ++i) {
            this.durations[i] = buffer.readUnsignedShort(929040186);
            this.values[i] = buffer.readUnsignedShort(-252500067);
        }

    }

    /**
     * Default ramp from value 0 at position 0 to value 65535 at position 65535, which rises across
     * almost all of scale.
     */
    SoundEnvelope() {
        this.durations = new int[2];
        this.values = new int[2];
        this.durations[0] = 0;
        this.durations[1] = 65535;
        this.values[0] = 0;
        this.values[1] = 65535;
    }

    final int nextOutput(int scale) {
        if (this.step >= this.threshold) {
            this.amplitude = this.values[this.segment++] << 15;
            if (this.segment >= this.segments) {
                this.segment = this.segments - 1;
            }

            this.threshold = (int) (this.durations[this.segment] / 65536.0 * scale);
            if (this.threshold > this.step) {
                this.delta = ((this.values[this.segment] << 15) - this.amplitude) / (this.threshold - this.step);
            }
        }

        this.amplitude += this.delta;
        ++this.step;
        return this.amplitude - this.delta >> 15;
    }

    final void decodeSimple(Buffer3 buffer) {
        this.form = buffer.readUnsignedByte(96303292);
        this.start = buffer.readInt(-616434474);
        this.end = buffer.readInt(-5091572);
        this.decodePoints(buffer);
    }

    final int nextSampleRaw(int scale) {
        if (step >= threshold) {
            amplitude = values[segment++] << 15;
            if (segment >= segments) {
                segment = segments - 1;
            }

            threshold = (int) (durations[segment] / 65536.0 * scale);
            if (threshold > step) {
                delta = ((values[segment] << 15) - amplitude) / (threshold - step);
            }
        }

        amplitude += delta;
        ++step;
        return amplitude - delta >> 15;
    }

    final int nextLevel(int scale) {
        if (step >= threshold) {
            amplitude = values[segment++] << 15;
            if (segment >= segments) {
                segment = segments - 1;
            }

            threshold = (int) (durations[segment] / 65536.0 * scale);
            if (threshold > step) {
                delta = ((values[segment] << 15) - amplitude) / (threshold - step);
            }
        }

        amplitude += delta;
        ++step;
        return amplitude - delta >> 15;
    }
}
