/*
 * Defines the base type for PCM sample sources that sit in a linked list through LinkedNode.
 * Subclasses do the sample work in mixInto and skipFrames. The four final render methods share one
 * body: each picks between those two by the volatile active flag. When the flag is off, a stream
 * still moves its position forward by the same sample count but writes nothing into the buffer.
 * The abstract getters expose each stream's links and playback position.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class AbstractPcmStream extends LinkedNode implements RSPcmStream {

    int bufferSize;
    /**
     * Volatile, so a change made on another thread is seen by the next render call; it starts
     * true, so a new stream mixes at once.
     */
    volatile boolean active = true;
    BaseSound mixer;
    AbstractPcmStream nextStream;

    protected abstract AbstractPcmStream getClone();

    protected abstract AbstractPcmStream getPrevious2();

    protected abstract AbstractPcmStream getNext2();

    protected abstract AbstractPcmStream getOpposite();

    protected abstract int getLength();

    protected abstract int getRemaining();

    protected abstract int getCursor();

    protected abstract AbstractPcmStream getSibling();

    protected abstract AbstractPcmStream getChild();

    protected abstract AbstractPcmStream getParent();

    protected abstract AbstractPcmStream getSource();

    protected abstract AbstractPcmStream getWrapped();

    protected abstract void fillBuffer(int[] buffer, int offset, int length);

    protected abstract int getRate();

    protected abstract void setPosition(int pos);

    protected abstract void setVolume(int vol);

    protected abstract void setPan(int pan);

    /**
     * When active, mixes samplesPerTick samples into the array from offset onward; otherwise it
     * skips the same count, so playback time keeps moving while the stream is silent.
     */
    final void renderSamples(int[] samples, int offset, int samplesPerTick) {
        if (active) {
            mixInto(samples, offset, samplesPerTick);
        } else {
            skipFrames(samplesPerTick);
        }

    }

    protected abstract void mixInto(int[] samples, int offset, int length);

    final void renderSamplesChecked(int[] array, int offset, int samplesForTick) {
        if (active) {
            mixInto(array, offset, samplesForTick);
        } else {
            skipFrames(samplesForTick);
        }

    }

    protected abstract void skipFrames(int length);

    final void renderBuffer(int[] buffer, int offset, int samplesPerTick) {
        if (active) {
            mixInto(buffer, offset, samplesPerTick);
        } else {
            skipFrames(samplesPerTick);
        }

    }

    final void renderOutput(int[] samples, int offset, int length) {
        if (active) {
            mixInto(samples, offset, length);
        } else {
            this.skipFrames(length);
        }

    }

    int getMaxVolume() {
        return 255;
    }

    int getMaxSample() {
        return 255;
    }

    protected AbstractPcmStream() {
    }
}
