package unnamed;

import java.util.concurrent.Callable;

/**
 * The worker job that decodes a ModelLoader's keyframe data off the game thread; ModelLoader
 * submits it from its constructor and polls the future.
 */
public class ArchiveManager implements Callable {
	ModelLoader loader;
	Buffer3 buffer;
	int version;

	ArchiveManager(ModelLoader loader, Buffer3 buffer, int version) {
		this.loader = loader;
		this.buffer = buffer;
		this.version = version;
	}

	@Override
	public Object call() {
		// Runs on the worker thread; the null result only marks completion for the polled future.
		this.loader.readFrames(this.buffer, this.version, -883395869);
		return null;
	}
}
