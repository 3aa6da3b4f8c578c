/*
 * Supplies threads for a thread pool: newThread and newNamedThread both wrap the given Runnable in
 * a new, unstarted Thread with the same fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class OsrsThreadFactory implements ThreadFactory {
	static final int MAX_LOAD = 58;
	static final int LOAD_THREADS = 12;

	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS Maya Anim Load");
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fk.newThread(" + ')');
		}
	}

	public Thread newNamedThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	public static void noOpLog(String message, boolean first, boolean second, byte check) {
	}
}
