/*
 * Wraps a RandomAccessFile as a size-capped file: the constructor opens it, the read, write and
 * seek methods move a tracked position along with the file pointer, and the close methods release
 * it. Each write compares that tracked position plus the write length against the cap in maxLength
 * and refuses any write that would pass it. The position must therefore follow every pointer move
 * made through this class. After any close method runs, file is null, so later reads and writes
 * through this object fail; finalize closes a file that was left open.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class CacheFile implements RSAccessFile {

	/**
	 * Write limit in bytes, stored as a scaled value. getLength and every write check multiply it
	 * by -6077631661832154153L to read it. It is set only in the constructor.
	 */
	final long maxLength;
	/**
	 * Closes without syncing and ignores check. A RuntimeException is rethrown through
	 * SpotAnimation.wrapException with a tag string.
	 */
	public final void closeQuietly(int check) throws IOException {
		try {
			this.closeFile(false, (byte) 45);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.al(" + ')');
		}
	}

	/**
	 * Null once closed, so any later read, write, seek or length call through this object fails.
	 */
	RandomAccessFile file = null;
	/**
	 * Sets the file pointer and the tracked position to the same offset, so the next limit check
	 * measures from where the next write will land.
	 */
	final void seekTo(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * -6532900041402294891L;
	}

	/**
	 * Stored scaled. getPosition reads it with 8681587200327058877L, and every update sets it or
	 * adds to it with values multiplied by -6532900041402294891L. Any new update must use that
	 * same factor or the limit checks will read a wrong offset.
	 */
	long position;

	public final void closeSilently() throws IOException {
		this.closeFile(false, (byte) 69);
	}

	/**
	 * Example with a limit of 100 and a position of 95: a 5-byte write ends at 100, which is not
	 * greater than 100, so it goes through. A 10-byte write reaches 105, so byte 1 is written at
	 * offset 100 and EOFException is thrown without writing the data. The tracked position keeps
	 * its old value while the file pointer is left at 101.
	 */
	public final void writeBuffered(byte[] data, int offset, int length) throws IOException {
		if (this.position * 8681587200327058877L + length > this.maxLength * -6077631661832154153L) {
			this.file.seek(-6077631661832154153L * this.maxLength);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += length * -6532900041402294891L;
		}
	}

	public final void closeNow() throws IOException {
		this.closeFile(false, (byte) 32);
	}

	/**
	 * Sync failure is swallowed so the close still happens. A second call does nothing because
	 * file is already null.
	 */
	public final void closeWithSync(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}

			this.file.close();
			this.file = null;
		}
	}

	public final void closeWithFlush(boolean sync) throws IOException {
		if (this.file != null) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}

			this.file.close();
			this.file = null;
		}
	}

	public final void writeUnchecked(byte[] data, int offset, int length) throws IOException {
		if (this.position * 8681587200327058877L + length > this.maxLength * -6077631661832154153L) {
			this.file.seek(this.maxLength * -6077631661832154153L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += length * -6532900041402294891L;
		}
	}

	public final void close() throws IOException {
		this.closeFile(false, (byte) 108);
	}

	/**
	 * With a file open, a check of 29 or less throws IllegalStateException before anything is
	 * closed; the callers in this class pass 32, 45, 57, 69 and 108. With sync set, the descriptor
	 * is flushed to disk first.
	 */
	public final void closeFile(boolean sync, byte check) throws IOException {
		try {
			if (this.file != null) {
				if (check <= 29) {
					throw new IllegalStateException();
				}

				if (sync) {
					if (check <= 29) {
						throw new IllegalStateException();
					}

					try {
						this.file.getFD().sync();
					} catch (SyncFailedException e) {
						;
					}
				}

				this.file.close();
				this.file = null;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.ai(" + ')');
		}
	}

	/**
	 * Returns RandomAccessFile.read's count, which is -1 at end of file. Like 0, that leaves the
	 * tracked position alone.
	 */
	public final int readChecked(byte[] data, int offset, int length, int check) throws IOException {
		try {
			int read = this.file.read(data, offset, length);
			if (read > 0) {
				this.position += read * -6532900041402294891L;
			}

			return read;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.as(" + ')');
		}
	}

	public final void writeChecked(byte[] data, int offset, int length, byte check) throws IOException {
		try {
			if (this.position * 8681587200327058877L + length > this.maxLength * -6077631661832154153L) {
				if (check <= 6) {
					throw new IllegalStateException();
				}

				this.file.seek(this.maxLength * -6077631661832154153L);
				this.file.write(1);
				throw new EOFException();
			} else {
				this.file.write(data, offset, length);
				this.position += length * -6532900041402294891L;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.aw(" + ')');
		}
	}

	final void seekChecked(long offset) throws IOException {
		try {
			this.file.seek(offset);
			this.position = offset * -6532900041402294891L;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.aq(" + ')');
		}
	}

	/**
	 * Makes a single read call, so it may return fewer bytes than length.
	 */
	public final int readFully(byte[] data, int offset, int length) throws IOException {
		int read = this.file.read(data, offset, length);
		if (read > 0) {
			this.position += read * -6532900041402294891L;
		}

		return read;
	}

	public final int readChunk(byte[] data, int offset, int length) throws IOException {
		int read = this.file.read(data, offset, length);
		if (read > 0) {
			this.position += read * -6532900041402294891L;
		}

		return read;
	}

	public final int readBytes(byte[] data, int offset, int length) throws IOException {
		int read = this.file.read(data, offset, length);
		if (read > 0) {
			this.position += read * -6532900041402294891L;
		}

		return read;
	}

	/**
	 * Returns the write limit, not the file's current size; size and length report the size.
	 */
	public long getLength() {
		return this.maxLength * -6077631661832154153L;
	}

	public long getPosition() {
		return this.position * 8681587200327058877L;
	}

	/**
	 * Seeking or writing through the returned file bypasses position, so later limit checks would
	 * use a stale offset.
	 */
	public RandomAccessFile getFile() {
		return this.file;
	}

	final void seek(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * -6532900041402294891L;
	}

	final void seekPosition(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset * -6532900041402294891L;
	}

	public final void write(byte[] data, int offset, int length) throws IOException {
		if (this.position * 8681587200327058877L + length > this.maxLength * -6077631661832154153L) {
			this.file.seek(this.maxLength * -6077631661832154153L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += length * -6532900041402294891L;
		}
	}

	public final void closeAll() throws IOException {
		this.closeFile(false, (byte) 57);
	}

	/**
	 * Current on-disk length, unrelated to the tracked position or the limit.
	 */
	public final long size() throws IOException {
		return this.file.length();
	}

	public final long lengthChecked(byte check) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.ar(" + ')');
		}
	}

	public final long length() throws IOException {
		return this.file.length();
	}

	/**
	 * A maxSize of -1 lifts the cap by using Long.MAX_VALUE. An existing file already longer than
	 * the cap is deleted before opening, so a writable mode starts from an empty file.
	 */
	public CacheFile(File cacheFile, String mode, long maxSize) throws IOException {
		if (-1L == maxSize) {
			maxSize = Long.MAX_VALUE;
		}

		if (cacheFile.length() > maxSize) {
			cacheFile.delete();
		}

		this.file = new RandomAccessFile(cacheFile, mode);
		this.maxLength = maxSize * 5215512402922557415L;
		this.position = 0L;
		// On a non-empty file this read moves the pointer to 1. The final seek back to 0 puts the
		// pointer in step with position 0 again.
		int firstByte = this.file.read();
		// rewrite the first byte so writable files are touched on open
		if (-1 != firstByte && !mode.equals("r")) {
			this.file.seek(0L);
			this.file.write(firstByte);
		}

		this.file.seek(0L);
	}

	/**
	 * If the file is still open, prints an empty line and closes it without sync. The three warn
	 * methods below do the same when called.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			if (null != this.file) {
				System.out.println("");
				this.closeQuietly(856453123);
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tf.finalize(" + ')');
		}
	}

	protected void warnUnclosedOnDispose() throws Throwable {
		if(null != this.file) {
			System.out.println("");
			this.closeQuietly(-1762117735);
		}

	}

	protected void warnUnclosed() throws Throwable {
		if(null != this.file) {
			System.out.println("");
			this.closeQuietly(-1668270021);
		}

	}

	protected void warnUnclosedLate() throws Throwable {
		if(null != this.file) {
			System.out.println("");
			this.closeQuietly(-1280964948);
		}

	}
}
