/*
 * Declares the abstract mixing, buffer and lifecycle operations that a linked sound stream node
 * must provide. Its only constructor throws Error, so no instance can be created through it.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStreamMixerListener;

public abstract class SoundStreamBase extends LinkedNode implements RSPcmStreamMixerListener {

    int bufferPosition;
    abstract int mixAndCount(SoundMixer mixer);
    abstract void flushBuffer();
    abstract int mixInto(SoundMixer mixer);

    SoundStreamBase() throws Throwable {
        throw new Error();
    }

    abstract void fillBuffer();
    abstract void resetStream();
    abstract void closeStream();
}
