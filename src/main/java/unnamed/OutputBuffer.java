package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered sink for a socket: write copies bytes into a ring buffer and returns at once, and a
 * daemon thread passes them on to the stream. flush stops taking bytes, lets the thread write
 * what is left and waits for it to end. A write error is kept and reported by the next write.
 */
public class OutputBuffer implements Runnable {
	final OutputStream out;
	final byte[] buffer;
	int readPos;
	int writePos;
	boolean closed;
	IOException error;
	final Thread thread;

	OutputBuffer(OutputStream out, int capacity) {
		this.out = out;
		// One slot stays free so that equal positions mean empty, never full: a capacity of 4
		// gives a 5-byte array holding at most 4 bytes.
		this.buffer = new byte[capacity + 1];
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/** Queues length bytes of src from offset; throws when the buffer cannot take them. */
	void write(byte[] src, int offset, int length, int tag) throws IOException {
		if (length < 0 || offset < 0 || offset + length > src.length) {
			throw new IOException("bad range");
		}
		synchronized (this) {
			// Checked before closed, because a failed write sets both and its cause should be the
			// one reported.
			if (this.error != null) {
				throw new IOException(this.error.toString());
			}
			if (this.closed) {
				throw new IOException("closed");
			}
			int used = this.writePos - this.readPos;
			if (used < 0) {
				used += this.buffer.length;
			}
			// All or nothing: a write that does not fit queues no bytes.
			if (length > this.buffer.length - 1 - used) {
				throw new IOException("output buffer full");
			}
			for (int i = 0; i < length; i++) {
				this.buffer[this.writePos] = src[offset + i];
				this.writePos = (this.writePos + 1) % this.buffer.length;
			}
			this.notifyAll();
		}
	}

	/** Lets the queued bytes go out, then ends the writer thread. */
	void flush(int tag) {
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		try {
			this.thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (true) {
			int start;
			int length;
			synchronized (this) {
				while (this.readPos == this.writePos && !this.closed) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Closed with bytes left keeps writing; the thread ends only once the buffer is
				// both closed and empty.
				if (this.readPos == this.writePos) {
					return;
				}
				start = this.readPos;
				// Only the run up to the array end goes out. With an array of 10, read 8 and write
				// 3, bytes 8-9 go now and 0-2 on the next loop.
				length = this.writePos > this.readPos ? this.writePos - this.readPos : this.buffer.length - this.readPos;
			}
			try {
				// Written outside the lock so writers are not held up by the socket. These bytes
				// count as used until readPos moves, so write cannot overwrite them.
				this.out.write(this.buffer, start, length);
				this.out.flush();
			} catch (IOException e) {
				synchronized (this) {
					// Whatever is still queued is dropped; the next write throws with this cause.
					this.error = e;
					this.closed = true;
				}
				return;
			}
			synchronized (this) {
				this.readPos = (start + length) % this.buffer.length;
			}
		}
	}
}
