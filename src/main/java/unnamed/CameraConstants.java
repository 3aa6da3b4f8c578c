package unnamed;

import java.util.concurrent.Callable;

/**
 * A worker job that finishes a range of a ModelLoader's decode tasks, [start, end) of tasks;
 * ModelLoader splits its tasks over the processors this way. The statics hold the animation
 * archive and the camera's base turning speed.
 */
public class CameraConstants implements Callable {
	/**
	 * Archive of animation frames and keyframe sets.
	 */
	public static Archive animations;
	/**
	 * Added to every camera step, in 2048ths of a turn; encoded, read *87944983.
	 */
	public static int cameraSpeedBase;

	ModelLoader loader;
	int start;
	int end;
	TileTask[] tasks;

	CameraConstants(ModelLoader loader, int start, int end, TileTask[] tasks) {
		this.loader = loader;
		this.start = start;
		this.end = end;
		this.tasks = tasks;
	}

	@Override
	public Object call() {
		// Half-open range: tasks[end] is not run, and start >= end runs nothing. The tasks run one
		// after another on the calling thread, in index order.
		for (int i = this.start; i < this.end; ++i) {
			this.tasks[i].call();
		}
		return null;
	}
}
