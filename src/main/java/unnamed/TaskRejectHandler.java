package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Handles a sample-decoding task that the synthesizer's executor refuses (after shutdown): the
 * task runs on the calling thread, so the samples still get decoded.
 */
public class TaskRejectHandler implements RejectedExecutionHandler {

	/** The task that headed client.secondaryQueue when the queues were last dropped (HuffmanCodec). */
	static Object current;

	final MidiPcmSynthesizer synth;

	TaskRejectHandler(MidiPcmSynthesizer synth) {
		this.synth = synth;
	}

	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
		// The task runs on the calling thread, so the caller waits until the decoding is done. An
		// exception thrown by the task reaches the caller.
		task.run();
	}
}
