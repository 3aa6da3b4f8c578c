package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A cached sound: either raw samples, or a vorbis stream that is decoded to raw samples on first
 * use. Decoding may run on a background task (PatchEvent), so it happens under a lock and only
 * once. Also holds the active clan settings of the clan script ops and the number check of the
 * string helpers.
 */
public class SessionHandle extends LinkedNode {

	/** Clan settings the 3800 script ops read, chosen by ops 3800 and 3801. */
	static ScriptWriter sharedCache;

	VorbisDecoder vorbis;
	RawSound rawSound;
	final ReentrantLock lock = new ReentrantLock();

	/** An empty handle: the sound could not be loaded. */
	SessionHandle() {
	}

	SessionHandle(VorbisDecoder vorbis) {
		this.vorbis = vorbis;
	}

	SessionHandle(RawSound rawSound) {
		this.rawSound = rawSound;
	}

	/** True when the handle holds no sound. */
	boolean isEmpty() {
		return this.vorbis == null && this.rawSound == null;
	}

	/** The raw samples, decoding the vorbis stream first if that was not done yet. */
	RawSound resolveWithLock(int guard) {
		if (this.rawSound != null) {
			return this.rawSound;
		}
		this.lock.lock();
		try {
			if (this.rawSound == null && this.vorbis != null) {
				this.rawSound = this.vorbis.decode(null);
				this.vorbis = null;
			}
			return this.rawSound;
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * True when text is a whole number in the radix (2..36), optionally signed, that fits an int.
	 */
	static boolean isRadixNumber(CharSequence text, int radix, boolean allowSign, byte guard) {
		try {
			StringUtils.parseIntImpl(text, radix, allowSign);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
