/*
 * Runs blocking I/O and thread starts on one daemon worker thread. Producers append TaskNodes to a
 * FIFO linked list under this object's monitor and notify. The worker removes the head, then opens
 * a Socket for type 1, starts a daemon Thread for type 2, or opens a URL stream for type 4. It
 * marks status 1 on success or 2 on any failure. Shutdown sets a flag, wakes waiters and joins the
 * worker. The class also holds unrelated static helpers for string encoding, clearing varp arrays
 * and resetting widget animation.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import net.runelite.rs.api.RSTaskHandler;

public class TaskScheduler implements Runnable, RSTaskHandler {

	/**
	 * Either both are null or head leads a chain ending at tail; removal nulls tail when the last
	 * node leaves.
	 */
	TaskNode queueHead = null;
	TaskNode queueTail = null;
	static final int MAX_TASKS = 50;
	boolean shutdown = false;
	Thread worker;

	public static String appName;
	public static String javaVersion;

	static final int TASK_SOCKET = 1;
	static final int TASK_URL = 4;
	public static final int RESERVED_ID = 29;

	/**
	 * Type-1 task: the worker opens a Socket to host on port; guard is ignored.
	 */
	public final TaskNode queueSocketWithPort(String host, int port, int guard) {
		try {
			return this.enqueueTask(1, port, 0, host, (byte) 46);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.al(" + ')');
		}
	}

	/**
	 * The flag is set and waiters are woken under the lock, but join runs outside it, because the
	 * worker must take the monitor to see the flag and return. An interrupted join is swallowed,
	 * so this can return before the worker ends.
	 */
	public final void terminate(int guard) {
		try {
			synchronized (this) {
				this.shutdown = true;
				this.notifyAll();
			}

			try {
				this.worker.join();
			} catch (InterruptedException e) {
				;
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.aq(" + ')');
		}
	}


	/**
	 * Type-2 task: the worker starts runnable on a new daemon thread with priority as its
	 * priority.
	 */
	public final TaskNode queueRunnableDefault(Runnable runnable, int priority, byte guard) {

		try {
			return enqueueTask(2, priority, 0, runnable, (byte) -56);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.ai(" + ')');
		}
	}

	public final TaskNode queueThread(Runnable runnable, int priority) {
		return this.enqueueTask(2, priority, 0, runnable, (byte) 83);
	}

	/**
	 * The node is built outside the lock, and only linking and notify are synchronized. notify
	 * wakes one thread waiting in run or processTasks. flag and guard are not read.
	 */
	final TaskNode enqueueTask(int type, int param, int flag, Object payload, byte guard) {
		try {
			TaskNode task = new TaskNode();
			task.type = -540436567 * type;
			task.param = param;
			task.payload = payload;
			synchronized (this) {
				if (this.queueTail != null) {
					this.queueTail.next = task;
					this.queueTail = task;
				} else {
					this.queueHead = task;
					this.queueTail = task;
				}

				this.notify();
			}

			return task;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.aw(" + ')');
		}
	}

	public final TaskNode queueSocket(String host, int port) {
		return this.enqueueTask(1, port, 0, host, (byte) 2);
	}

	/**
	 * The same drain loop as run, executed on the calling thread and without the wrapper; it
	 * returns only once shutdown is set.
	 */
	public final void processTasks() {
		while (true) {

			TaskNode task;
			synchronized (this) {
				while (true) {
					if (this.shutdown) {
						return;
					}
					if (null != this.queueHead) {
						task = this.queueHead;
						this.queueHead = this.queueHead.next;
						if (this.queueHead == null) {
							this.queueTail = null;
						}
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			try {
				// Task types other than 1, 2 and 4 match no branch and still get status 1 with a
				// null result.
				int type = -240452455 * task.type;
				if (type == 1) {
					task.result = new Socket(InetAddress.getByName((String) task.payload), task.param);
				} else if (2 == type) {
					Thread thread = new Thread((Runnable) task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.param);
					task.result = thread;
				} else if (type == TASK_URL) {
					task.result = new DataInputStream(((URL) task.payload).openStream());
				}

				task.status = 1;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.status = 2;
			}
		}
	}

	/**
	 * Identical to terminate and stopAndJoin.
	 */
	public final void stop() {
		synchronized (this) {
			this.shutdown = true;
			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
			;
		}

	}

	public final void stopAndJoin() {
		synchronized (this) {
			this.shutdown = true;
			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Same as enqueueTask but without the exception wrapper; enqueueTaskRaw is identical.
	 */
	final TaskNode enqueueTaskAlt(int type, int param, int flag, Object payload) {
		TaskNode task = new TaskNode();
		task.type = -540436567 * type;
		task.param = param;
		task.payload = payload;
		synchronized (this) {
			if (this.queueTail != null) {
				this.queueTail.next = task;
				this.queueTail = task;
			} else {
				this.queueHead = task;
				this.queueTail = task;
			}

			this.notify();
		}

		return task;
	}

	/**
	 * Resets the animation state of every loaded component of the given interface.
	 */
	static final void resetActorStates(int interfaceId, int guard) {
		// If loadGroup returns false the widgets are left untouched; otherwise null slots are
		// skipped and each present component restarts at frame 0, cycle 0. A guard equal to
		// 1708817563 throws on the first slot.
		try {
			if (!ArchiveFileLoader.sharedCache.loadGroup(interfaceId, 1881517476)) return;

			final Actor3[] components = ArchiveFileLoader.sharedCache.widgets[interfaceId];

			for (int i = 0; i < components.length; ++i) {
				if (guard == 1708817563) {
					throw new IllegalStateException();
				}
				final Actor3 component = components[i];

				if (null != component) {
					component.animationFrame = 0;
					component.animationCycle = 0;
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.md(" + ')');
		}

	}

	/**
	 * Despite the name this enqueues a type-1 task, so the worker opens a Socket to host:port just
	 * as queueSocket does.
	 */
	public final TaskNode queueHostLookup(String host, int port) {
		return this.enqueueTask(1, port, 0, host, (byte) -9);
	}

	final TaskNode enqueueTaskRaw(int type, int param, int flag, Object payload) {
		TaskNode task = new TaskNode();
		task.type = -540436567 * type;
		task.param = param;
		task.payload = payload;
		synchronized (this) {
			if (this.queueTail != null) {
				this.queueTail.next = task;
				this.queueTail = task;
			} else {
				this.queueHead = task;
				this.queueTail = task;
			}

			this.notify();
		}

		return task;
	}

	/**
	 * Defaults are set first so they survive a failed property read. The worker is configured
	 * before start and is a daemon, so it does not keep the JVM alive.
	 */
	public TaskScheduler() {
		UnitPriceComparator.label = "Unknown";
		javaVersion = "1.6";
		try {
			UnitPriceComparator.label = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
			;
		}

		this.shutdown = false;
		this.worker = new Thread(this);
		this.worker.setPriority(10);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	public final TaskNode queueRunnable(Runnable runnable, int priority) {
		return this.enqueueTask(2, priority, 0, runnable, (byte) -77);
	}

	@Override
	public final void run() {

		try {
			while (true) {

				TaskNode task;
				synchronized (this) {
					while (true) {
						if (!this.shutdown) {
							// An empty queue parks the worker in wait; the continue re-checks
							// shutdown after every wake, including spurious ones.
							if (null == this.queueHead) {
								try {
									this.wait();
								} catch (InterruptedException e) {
									;
								}
								continue;
							}

							task = this.queueHead;
							this.queueHead = this.queueHead.next;
							if (this.queueHead == null) {
								this.queueTail = null;
							}
							break;
						}

						return;
					}
				}

				try {
					int type = -240452455 * task.type;
					if (type == 1) {
						task.result = new Socket(InetAddress.getByName((String) task.payload), task.param);
					} else if (2 == type) {
						Thread thread = new Thread((Runnable) task.payload);
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.param);
						task.result = thread;
					} else if (type == TASK_URL) {
						task.result = new DataInputStream(((URL) task.payload).openStream());
					}

					task.status = 1;
				} catch (ThreadDeath death) {
					throw death;
				} catch (Throwable e) {
					task.status = 2;
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.run(" + ')');
		}
	}

	/**
	 * Characters from 1 to 127 and from 160 to 255 are copied as single bytes. The listed
	 * characters map to fixed bytes, and any other character, including 0, becomes byte 63. The
	 * array is then written after a length prefix, and the return is the position difference, so
	 * it counts the prefix too.
	 */
	public static int writeCp1252String(Buffer2 buffer, String text, short guard) {
		try {
			int start = buffer.position * -1391428115;
			int length = text.length();
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; ++i) {
				if (guard == 148) {
					throw new IllegalStateException();
				}
				char c = text.charAt(i);
				if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
					if (c == 8364) {
						bytes[i] = -128;
					} else if (c == 8218) {
						bytes[i] = -126;
					} else if (c == 402) {
						bytes[i] = -125;
					} else if (c == 8222) {
						bytes[i] = -124;
					} else if (c == 8230) {
						bytes[i] = -123;
					} else if (c == 8224) {
						bytes[i] = -122;
					} else if (c == 8225) {
						bytes[i] = -121;
					} else if (c == 710) {
						bytes[i] = -120;
					} else if (c == 8240) {
						bytes[i] = -119;
					} else if (c == 352) {
						bytes[i] = -118;
					} else if (c == 8249) {
						bytes[i] = -117;
					} else if (c == 338) {
						bytes[i] = -116;
					} else if (c == 381) {
						bytes[i] = -114;
					} else if (c == 8216) {
						bytes[i] = -111;
					} else if (c == 8217) {
						bytes[i] = -110;
					} else if (c == 8220) {
						bytes[i] = -109;
					} else if (c == 8221) {
						bytes[i] = -108;
					} else if (c == 8226) {
						bytes[i] = -107;
					} else if (c == 8211) {
						bytes[i] = -106;
					} else if (c == 8212) {
						bytes[i] = -105;
					} else if (c == 732) {
						bytes[i] = -104;
					} else if (c == 8482) {
						bytes[i] = -103;
					} else if (c == 353) {
						bytes[i] = -102;
					} else if (c == 8250) {
						bytes[i] = -101;
					} else if (c == 339) {
						bytes[i] = -100;
					} else if (c == 382) {
						bytes[i] = -98;
					} else if (c == 376) {
						bytes[i] = -97;
					} else {
						bytes[i] = 63;
					}
				} else {
					bytes[i] = (byte) c;
				}
			}

			byte[] encoded = bytes;
			buffer.writeLengthPrefix(encoded.length, (byte) 2);
			// encodeChecked writes into buffer.data at the current position, and its returned
			// count, scaled by a constant, advances position.
			buffer.position += StringUtils.defaultSettings.encodeChecked(encoded, 0, encoded.length, buffer.data,
					buffer.position * -1391428115, (short) 271) * -1723242523;
			return -1391428115 * buffer.position - start;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.aq(" + ')');
		}
	}

	/**
	 * Zeros every entry of VarpManager.varpValues and varpBits in place; guard is not read.
	 */
	public static void clearScratchBuffers(int guard) {

		try {
			Arrays.fill(VarpManager.varpValues, 0);
			Arrays.fill(VarpManager.varpBits, 0);

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ig.al(" + ')');
		}
	}

}
