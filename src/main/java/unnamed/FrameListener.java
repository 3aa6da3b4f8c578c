package unnamed;

/**
 * Base of the objects told about a framed buffer: onStart before the first frame, onFrame for each
 * frame with its index, onStop after the last one. value identifies the listener.
 */
public abstract class FrameListener {

	final int value;

	FrameListener(int value) {
		// value is final, so a listener keeps the identity it was built with.
		this.value = value;
	}

	abstract void onFrame(Buffer2 buffer, int index, int guard);

	abstract void onStart(Buffer2 buffer, int guard);

	abstract void onStop(Buffer2 buffer, int guard);
}
