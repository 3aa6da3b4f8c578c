package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes the queued compressed samples of a synthesizer on a worker thread, most urgent first,
 * until the queue is empty or the task is cancelled through its flag.
 */
public class RenderTask implements Runnable {

	final MidiPcmSynthesizer synth;
	final AtomicBoolean cancelled;

	RenderTask(MidiPcmSynthesizer synth, AtomicBoolean cancelled) {
		this.synth = synth;
		this.cancelled = cancelled;
	}

	@Override
	public void run() {
		// The flag is only checked between samples, so a sample already being decoded is finished
		// first.
		while (!this.cancelled.get()) {
			PatchEvent event;
			// The queue is shared with the synthesizer, so it is polled under the queue's own
			// lock.
			synchronized (this.synth.pendingSamples) {
				event = (PatchEvent) this.synth.pendingSamples.poll();
			}
			if (event == null) {
				// An empty queue ends the task. Samples queued later need a new task.
				return;
			}
			// Decoding leaves the samples in the handle, so the synthesizer finds them ready.
			event.request.resolveWithLock(-2117300742);
		}
	}

	/** The interpolation types of a keyframe curve, in id order. */
	static StateCode[] stateCodes(int guard) {
		// A new array on each call, so a caller may change it. The guard is unused.
		return new StateCode[] {StateCode.TYPE0, StateCode.TYPE1, StateCode.TYPE2, StateCode.TYPE3, StateCode.TYPE4};
	}
}
