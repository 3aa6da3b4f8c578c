/*
 * Puts a read cache and a write-behind buffer in front of a CacheFile, so that small reads and
 * writes at nearby offsets turn into few seeks and larger transfers. A logical position is kept
 * apart from syncedPosition, the offset the file is really at, and a seek is issued only when the
 * two differ. Writes gather in overflowBuffer as one contiguous pending run starting at
 * overflowMark until a write falls outside that run or would overrun it. The run is then written
 * out, and any part of it that overlaps the read cache is copied in so cached bytes match the
 * file. Reads take bytes from the pending run, the cache or the file directly, then lay pending
 * bytes over the result.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * Implements RSBufferedFile. The logical length, position, pending run and read cache are all
 * per-instance state, and no method guards against concurrent callers.
 */
public class BufferedDataFile implements RSBufferedFile {

    /**
     * Number of bytes in the pending run, counted from overflowMark. It grows only to the furthest
     * offset written since the run began, so rewriting bytes inside the run never shrinks it.
     */
    int overflowCount;

    /**
     * Highest file offset reached by data actually handed to the file. It starts at the file's
     * length in the constructor and is only ever raised after a write.
     */
    long maxWritten;

    // start offset in the file of the data held in the read buffer
    long bufferMark = 450459337604803781L;

    /**
     * Number of valid bytes in buffer, starting at bufferMark. It is zero until the first fill and
     * can stay below the buffer's size when a fill reaches end of file.
     */
    int bufferCount;

    // pending writes that have not reached the file yet
    byte[] overflowBuffer;

    /**
     * Logical offset of the next read or write. Seeking moves only this value; the file itself is
     * repositioned lazily, when an operation finds it differs from syncedPosition.
     */
    long position;

    /**
     * Logical length, which includes bytes that are still pending in overflowBuffer. It grows when
     * a write ends past it and is never reduced by the shown code.
     */
    long fileLength;

    // read cache
    byte[] buffer;

    /**
     * Underlying file; every real seek, read and write goes through its checked methods.
     */
    CacheFile file;

    // start offset in the file of the pending writes, -1 when there are none
    long overflowMark = -4574861585037400221L;

    // offset the underlying file is currently positioned at
    long syncedPosition;

    /**
     * Upper bound on a single read request while filling the read cache.
     */
    static final int CHUNK_SIZE = 200000000;

    /**
     * Writes the pending run to the file and then clears it; nothing happens when no run is
     * pending. It follows the same steps as writeOverflow and the guarded flushOverflow.
     */
    void commitOverflow() throws IOException {
        if (-697073314669318731L * overflowMark != -1L) {
            // Seeks only when the file is not already at the start of the run, so a run that
            // follows on from the previous write costs no seek.
            if (syncedPosition * 6593700787690911001L != -697073314669318731L * overflowMark) {
                file.seekChecked(overflowMark * -697073314669318731L);
                syncedPosition = overflowMark * 2330402540746265853L;
            }

            file.writeChecked(overflowBuffer, 0, 1043337231 * overflowCount, (byte) 98);
            // Advances the tracked file offset by the bytes just written, which lets a later
            // sequential operation skip its seek.
            syncedPosition += -7485857398405493321L * overflowCount;
            if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                maxWritten = syncedPosition * -8727978666642655035L;
            }

            long start = -1L;
            long end = -1L;
            if (overflowMark * -697073314669318731L >= -7401845383885582861L * bufferMark && overflowMark * -697073314669318731L < -7401845383885582861L * bufferMark + bufferCount * -108213744) {
                start = overflowMark * -697073314669318731L;
            } else if (bufferMark * -7401845383885582861L >= overflowMark * -697073314669318731L && bufferMark * -7401845383885582861L < overflowMark * -697073314669318731L + overflowCount * 1427495398) {
                start = bufferMark * -7401845383885582861L;
            }

            if (overflowCount * -772261409 + -697073314669318731L * overflowMark > -7401845383885582861L * bufferMark && -697073314669318731L * overflowMark + overflowCount * -2017131651 <= -7401845383885582861L * bufferMark + bufferCount * -295801469) {
                end = overflowCount * 383499389 + -697073314669318731L * overflowMark;
            } else if (-295801469 * bufferCount + -7401845383885582861L * bufferMark > -697073314669318731L * overflowMark && bufferMark * -7401845383885582861L + -295801469 * bufferCount <= -772261409 * overflowCount + -697073314669318731L * overflowMark) {
                end = bufferMark * -7401845383885582861L + bufferCount * -295801469;
            }

            if (start > -1L && end > start) {
                System.arraycopy(overflowBuffer, (int) (start - overflowMark * -697073314669318731L), buffer, (int) (start - bufferMark * -7401845383885582861L), (int) (end - start));
            }

            // Marks the run empty, so the next buffered write starts a new run at whatever the
            // logical position is then.
            overflowMark = -4574861585037400221L;
            overflowCount = 0;
        }

    }

    /**
     * Writes out what is still buffered and closes the file, for a file that is being dropped;
     * an I/O failure at that point is not reported.
     */
    public void dispose() {
        try {
            this.flush(0);
        } catch (IOException e) {
        }
    }

    /** Same as {@link #dispose()}; the guard is unused. */
    public void dispose(int guard) {
        this.dispose();
    }

    /**
     * Fills all of data with bytes starting at the current position by way of writeFully. It
     * throws EOFException if the file and the pending run together end first.
     */
    public void writeAll(byte[] data) throws IOException {
        this.writeFully(data, 0, data.length, 1150019977);
    }

    /**
     * Pushes any pending run to the file before calling closeQuietly on it; the argument is
     * ignored. The value passed to flushOverflow satisfies that method's check, so the write
     * really happens.
     */
    public void flush(int unused) throws IOException {
        try {
            this.flushOverflow(-1144318990);
            this.file.closeQuietly(1683419294);
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.aq(" + ')');
        }
    }

    /**
     * Only the logical position changes here: nothing is flushed, read or sought. Reads and writes
     * later compare position with syncedPosition and seek when needed. A negative offset is
     * rejected with an IOException that carries an empty message.
     */
    public void seek(long offset) throws IOException {
        try {
            if (offset < 0L) {
                throw new IOException("");
            } else {
                position = offset * -4017621202387126551L;
            }
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.aw(" + ')');
        }
    }

    /**
     * Returns the logical length, which can exceed what is on disk while a pending run extends the
     * file. The argument is ignored.
     */
    public long getLength(int unused) {
        try {
            return fileLength * 717309608724462431L;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.al(" + ')');
        }
    }

    /**
     * Buffered write of length bytes from data at offset, at the logical position. Small writes go
     * into the pending run, while a remainder longer than the whole write buffer is written
     * straight to the file. Either way the position advances by the full length.
     */
    public void write(byte[] data, int offset, int length) throws IOException {
        try {
            // Extends the logical length first, because the bytes may stay pending for a while.
            // For example, position 90 with length 20 and length 100 so far gives a new length of
            // 110.
            if (length + position * 1768223492564779353L > fileLength * 717309608724462431L) {
                fileLength = -4569739559725031265L * (length + position * 1768223492564779353L);
            }

            // A run can only be extended by a write that starts inside it or exactly at its end,
            // so a run 100..150 accepts a write at 150 but flushes first for one at 151 or 99.
            // This keeps every run contiguous.
            if (overflowMark * -697073314669318731L != -1L) {
                if (position * 1768223492564779353L < overflowMark * -697073314669318731L || position * 1768223492564779353L > overflowCount * -772261409 + overflowMark * -697073314669318731L) {
                    flushOverflow(-1821689664);
                }
            }

            // The write would run past the end of overflowBuffer, so it fills the remaining room,
            // writes the full run out and carries on with the rest. With a 64-byte buffer, a run
            // at 100 and position 130 with length 50, it copies 34 bytes, leaving position 164 and
            // 16 bytes to go.
            if (overflowMark * -697073314669318731L != -1L && position * 1768223492564779353L + length > overflowMark * -697073314669318731L + overflowBuffer.length) {
                int chunk = (int) (overflowBuffer.length - (position * 1768223492564779353L - overflowMark * -697073314669318731L));
                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), chunk);
                position += -4017621202387126551L * chunk;
                offset += chunk;
                length -= chunk;
                // The copy reached the end of overflowBuffer, so the run now spans its whole
                // capacity.
                overflowCount = 397066783 * overflowBuffer.length;
                flushOverflow(-2000127985);
            }

            // When this branch is taken, no run is pending: a remainder longer than the buffer
            // would have overrun any run, so that run was written out above. The direct write
            // therefore cannot be reordered ahead of pending bytes.
            if (length > overflowBuffer.length) {
                // Seeks only when the file is not already at the logical position.
                if (position * 1768223492564779353L != syncedPosition * 6593700787690911001L) {
                    file.seekChecked(position * 1768223492564779353L);
                    syncedPosition = 5888839965522589249L * position;
                }

                file.writeChecked(data, offset, length, (byte) 10);
                syncedPosition += length * 2386470279809128233L;
                if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                    maxWritten = syncedPosition * -8727978666642655035L;
                }

                long start = -1L;
                long end = -1L;
                if (position * 1768223492564779353L >= bufferMark * -7401845383885582861L && position * 1768223492564779353L < bufferMark * -7401845383885582861L + -295801469 * bufferCount) {
                    start = position * 1768223492564779353L;
                } else if (-7401845383885582861L * bufferMark >= position * 1768223492564779353L && bufferMark * -7401845383885582861L < 1768223492564779353L * position + length) {
                    start = -7401845383885582861L * bufferMark;
                }

                if (1768223492564779353L * position + length > -7401845383885582861L * bufferMark && length + 1768223492564779353L * position <= -2065960139 * bufferCount + bufferMark * -7401845383885582861L) {
                    end = length + position * 1768223492564779353L;
                } else if (bufferMark * -7401845383885582861L + -295801469 * bufferCount > 1768223492564779353L * position && -7401845383885582861L * bufferMark + bufferCount * 1434113675 <= 1768223492564779353L * position + length) {
                    end = bufferCount * -295801469 + -7401845383885582861L * bufferMark;
                }

                if (start > -1L && end > start) {
                    System.arraycopy(data, (int) (offset + start - position * 1768223492564779353L), buffer, (int) (start - bufferMark * -7401845383885582861L), (int) (end - start));
                }

                // The position moves only after the cache is patched, because the overlap
                // arithmetic above is relative to where the write began.
                position += -4017621202387126551L * length;
            } else if (length > 0) {
                // Starts a new run at the current position when none is pending. Otherwise the
                // earlier checks guarantee that position lies inside the run or at its end.
                if (-1L == overflowMark * -697073314669318731L) {
                    overflowMark = position * 5907525512328391573L;
                }

                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), length);
                position += -4017621202387126551L * length;
                if (position * 1768223492564779353L - overflowMark * -697073314669318731L > 61344522 * overflowCount) {
                    overflowCount = 1514381154 * (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L);
                }
            }

        } catch (IOException ex) {
            syncedPosition = -2386470279809128233L;
            throw ex;
        }
    }

    /**
     * Same logical length as getLength, including bytes still pending.
     */
    public long length() {
        return fileLength * 717309608724462431L;
    }

    /**
     * Reloads the read cache from the logical position: it empties the cache, seeks if needed,
     * sets bufferMark to the position and reads until the buffer is full or the file ends. Both
     * callers pass values below the guard threshold, so the checks inside never fire for them. On
     * an empty file the first read returns -1 and the cache stays empty.
     */
    void fillBuffer(int guard) throws IOException {
        try {
            // The count is cleared before the seek, so if the seek throws, the old mark no longer
            // claims any valid bytes.
            bufferCount = 0;
            if (syncedPosition * 6593700787690911001L != position * 1768223492564779353L) {
                if (guard >= -1097892582) {
                    throw new IllegalStateException();
                }

                file.seekChecked(position * 1768223492564779353L);
                syncedPosition = position * 5888839965522589249L;
            }

            bufferMark = position * -8795409914523833725L;

            // Loops because one read may return fewer bytes than asked for.
            while (buffer.length > bufferCount * -295801469) {
                if (guard >= -1097892582) {
                    throw new IllegalStateException();
                }

                int toRead = buffer.length - -295801469 * bufferCount;
                // Caps each single request at CHUNK_SIZE.
                if (toRead > CHUNK_SIZE) {
                    if (guard >= -1097892582) {
                        return;
                    }

                    toRead = CHUNK_SIZE;
                }

                int read = file.readChecked(buffer, bufferCount * -295801469, toRead, -581322610);
                // End of file stops the fill and leaves a partial cache, with bufferCount telling
                // how much is valid.
                if (-1 == read) {
                    return;
                }

                syncedPosition += read * 2386470279809128233L;
                bufferCount += read * 846072107;
            }

        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.as(" + ')');
        }
    }

    /**
     * Reads exactly length bytes into data at offset, combining pending bytes, cached bytes and
     * file bytes, with pending bytes taking precedence. Throws EOFException if the data ends
     * before length bytes are found.
     */
    public void read(byte[] data, int offset, int length) throws IOException {
        try {
            // Bounds check before anything moves. For data of length 10, offset 4 and length 8, it
            // throws with the value 2.
            if (offset + length > data.length) {
                throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
            }

            // Fast path for a range lying wholly inside the pending run, served with no file I/O.
            // With a run at 100..150, a read at 120 for 30 bytes ends at 150 and is copied from
            // overflowBuffer starting at index 20.
            if (overflowMark * -697073314669318731L != -1L && position * 1768223492564779353L >= overflowMark * -697073314669318731L && position * 1768223492564779353L + length <= overflowCount * -772261409 + overflowMark * -697073314669318731L) {
                System.arraycopy(overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), data, offset, length);
                position += -4017621202387126551L * length;
                return;
            }

            // Remembers where the request began, so the pending-run overlay below can place bytes
            // correctly after position and offset have moved.
            long startPosition = 1768223492564779353L * position;
            int startOffset = offset;
            int requested = length;
            // Serves the leading part from the cache when position falls inside it. With a cache
            // at 0..100, position 90 and length 30, it copies 10 bytes from buffer index 90,
            // leaving position 100 and length 20.
            if (1768223492564779353L * position >= bufferMark * -7401845383885582861L && position * 1768223492564779353L < bufferMark * -7401845383885582861L + bufferCount * -295801469) {
                int cached = (int) (-295801469 * bufferCount - (position * 1768223492564779353L - bufferMark * -7401845383885582861L));
                if (cached > length) {
                    cached = length;
                }

                System.arraycopy(buffer, (int) (position * 1768223492564779353L - bufferMark * -7401845383885582861L),
                        data, offset, cached);
                position += -4017621202387126551L * cached;
                offset += cached;
                length -= cached;
            }

            // What remains is larger than the whole cache, so it is read straight into data,
            // bypassing the cache, until it is satisfied or the file ends.
            if (buffer.length < length) {
                file.seekChecked(position * 1768223492564779353L);
                syncedPosition = 5888839965522589249L * position;

                int read;
                // The loop decrements length by each read's count, and a -1 result leaves the
                // shortfall in length for the EOF check at the end.
                for (; length > 0; length -= read) {
                    read = file.readChecked(data, offset, length, -630689815);
                    if (read == -1) {
                        break;
                    }

                    syncedPosition += read * 2386470279809128233L;
                    position += -4017621202387126551L * read;
                    offset += read;
                }
            } else if (length > 0) {
                fillBuffer(-1170882733);
                int count = length;
                if (count > bufferCount * -295801469) {
                    count = bufferCount * -295801469;
                }

                System.arraycopy(buffer, 0, data, offset, count);
                offset += count;
                length -= count;
                position += -4017621202387126551L * count;
            }

            // Pending bytes are newer than the file contents, so they are laid over whatever was
            // read and can also supply bytes that the file does not have yet.
            if (overflowMark * -697073314669318731L != -1L) {
                // The file ran out before the start of the pending run, so the bytes in between
                // read as zeros. With a file ending at 100, a run at 120 and 30 bytes still
                // wanted, 20 zeros are written, leaving position at 120 and length at 10.
                if (overflowMark * -697073314669318731L > position * 1768223492564779353L && length > 0) {
                    // zero-fill the gap before the pending writes
                    int gapEnd = offset + (int) (overflowMark * -697073314669318731L - position * 1768223492564779353L);
                    if (gapEnd > offset + length) {
                        gapEnd = offset + length;
                    }

                    while (offset < gapEnd) {
                        data[offset++] = 0;
                        --length;
                        position += -4017621202387126551L;
                    }
                }

                // copyStart and copyEnd bound the overlap between the requested range, which
                // starts at startPosition and spans requested bytes, and the pending run. They
                // stay -1 when there is no overlap.
                long copyStart = -1L;
                long copyEnd = -1L;
                if (overflowMark * -697073314669318731L >= startPosition && overflowMark * -697073314669318731L < requested + startPosition) {
                    copyStart = overflowMark * -697073314669318731L;
                } else if (startPosition >= overflowMark * -697073314669318731L && startPosition < overflowMark * -697073314669318731L + 1730221820 * overflowCount) {
                    copyStart = startPosition;
                }

                if (1292936618 * overflowCount + overflowMark * -697073314669318731L > startPosition && overflowMark * -697073314669318731L + -772261409 * overflowCount <= requested + startPosition) {
                    copyEnd = overflowMark * -697073314669318731L + -772261409 * overflowCount;
                } else if (requested + startPosition > overflowMark * -697073314669318731L && requested + startPosition <= overflowCount * -772261409 + overflowMark * -697073314669318731L) {
                    copyEnd = requested + startPosition;
                }

                if (copyStart > -1L && copyEnd > copyStart) {
                    System.arraycopy(overflowBuffer, (int) (copyStart - overflowMark * -697073314669318731L), data,
                            startOffset + (int) (copyStart - startPosition), (int) (copyEnd - copyStart));
                    // When the overlay reaches beyond where the file data stopped, those bytes
                    // count as delivered, so the position jumps to the end of the overlay and
                    // length shrinks by the same amount.
                    if (copyEnd > position * 1768223492564779353L) {
                        length = (int) (length - (copyEnd - position * 1768223492564779353L));
                        position = copyEnd * -4017621202387126551L;
                    }
                }
            }

        } catch (IOException ex) {
            syncedPosition = -2386470279809128233L;
            throw ex;
        }

        // Any bytes still missing mean the request could not be met. The position has already
        // advanced past the bytes that were delivered.
        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * Writes the pending run to the file, copies the part of it that overlaps the read cache into
     * the cache, then clears the run; it does nothing when no run is pending. Every call in this
     * class passes a value below the threshold, so the work is always done for them.
     */
    void flushOverflow(int guard) throws IOException {
        try {
            if (overflowMark * -697073314669318731L != -1L) {
                if (guard < -658852971) {
                    if (syncedPosition * 6593700787690911001L != overflowMark * -697073314669318731L) {
                        file.seekChecked(overflowMark * -697073314669318731L);
                        syncedPosition = overflowMark * 2330402540746265853L;
                    }

                    // The whole run is written in a single call at its start offset, even where
                    // only part of it changed.
                    file.writeChecked(overflowBuffer, 0, overflowCount * -772261409, (byte) 104);
                    syncedPosition += -7485857398405493321L * overflowCount;
                    if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                        maxWritten = syncedPosition * -8727978666642655035L;
                    }

                    long start = -1L;
                    long end = -1L;
                    // Finds where the run and the cache overlap. With a run at 100..150 and a
                    // cache at 120..220, the start is 120, because 100 is not in the cache but 120
                    // is in the run. The end is 150, because the run's end lies within the cache.
                    // It then copies 30 bytes from overflowBuffer index 20 to buffer index 0.
                    if (overflowMark * -697073314669318731L >= -7401845383885582861L * bufferMark && overflowMark * -697073314669318731L < -7401845383885582861L * bufferMark + -295801469 * bufferCount) {
                        start = overflowMark * -697073314669318731L;
                    } else if (bufferMark * -7401845383885582861L >= overflowMark * -697073314669318731L && bufferMark * -7401845383885582861L < overflowCount * -772261409 + overflowMark * -697073314669318731L) {
                        start = bufferMark * -7401845383885582861L;
                    }

                    if (overflowCount * -772261409 + overflowMark * -697073314669318731L > -7401845383885582861L * bufferMark && overflowMark * -697073314669318731L + overflowCount * -772261409 <= bufferMark * -7401845383885582861L + -295801469 * bufferCount) {
                        end = -697073314669318731L * overflowMark + overflowCount * -772261409;
                    } else if (-7401845383885582861L * bufferMark + -295801469 * bufferCount > overflowMark * -697073314669318731L && bufferMark * -7401845383885582861L + -295801469 * bufferCount <= overflowMark * -697073314669318731L + overflowCount * -772261409) {
                        end = -7401845383885582861L * bufferMark + bufferCount * -295801469;
                    }

                    // Without this copy, the cache would keep returning bytes from before the
                    // write for offsets the run has just overwritten.
                    if (start > -1L && end > start) {
                        System.arraycopy(overflowBuffer, (int) (start - -697073314669318731L * overflowMark), buffer, (int) (start - -7401845383885582861L * bufferMark), (int) (end - start));
                    }

                    // Clears the run, so later reads and writes treat the file as the only source
                    // for these offsets.
                    overflowCount = 0;
                    overflowMark = -4574861585037400221L;
                }
            }
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.az(" + ')');
        }

    }

    /**
     * Same logical length as getLength.
     */
    public long size() {
        return fileLength * 717309608724462431L;
    }

    /**
     * Writes out any pending run before calling closeQuietly on the file, as flush does but
     * without wrapping runtime exceptions.
     */
    public void flushAndSync() throws IOException {
        flushOverflow(-2052467296);
        file.closeQuietly(680027419);
    }

    /**
     * Fills all of data from the current position through writeFully; the int argument is ignored.
     */
    public void writeAt(byte[] data, int unused) throws IOException {
        try {
            this.writeFully(data, 0, data.length, 313962540);
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.ai(" + ')');
        }
    }

    /**
     * Moves only the logical position, as seek does, but without wrapping runtime exceptions.
     * Negative offsets are rejected.
     */
    public void setPosition(long offset) throws IOException {
        if (offset < 0) {
            throw new IOException("");
        } else {
            this.position = offset * -4017621202387126551L;
        }
    }

    /**
     * Identical in effect to setPosition.
     */
    public void seekTo(long offset) throws IOException {
        if (offset < 0) {
            throw new IOException("");
        } else {
            this.position = offset * -4017621202387126551L;
        }
    }

    /**
     * Identical in effect to setPosition.
     */
    public void moveTo(long offset) throws IOException {
        if (offset < 0) {
            throw new IOException("");
        } else {
            this.position = offset * -4017621202387126551L;
        }
    }

    /**
     * The logical length and maxWritten both start at the file's current length, and the position
     * starts at 0 with an empty cache. writeBufferSize decides which writes are buffered and
     * readBufferSize which reads use the cache. With a size of 0, every non-empty write goes
     * straight to the file, and every non-empty read goes straight from the file.
     */
    public BufferedDataFile(CacheFile file, int readBufferSize, int writeBufferSize) throws IOException {
        this.file = file;
        this.fileLength = (this.maxWritten = this.file.lengthChecked((byte) -63) * 2780807210506259085L) * 5505747217456956123L;
        this.buffer = new byte[readBufferSize];
        this.overflowBuffer = new byte[writeBufferSize];
        this.position = 0L;
    }

    /**
     * Performs the same buffered write as write: it extends the logical length, flushes a run the
     * write does not touch, fills and flushes a run it would overrun, then either writes a long
     * remainder directly or appends to the pending run.
     */
    public void writeSegment(byte[] data, int offset, int length) throws IOException {
        try {
            if (length + position * 1768223492564779353L > fileLength * 717309608724462431L) {
                fileLength = -4569739559725031265L * (length + position * 1768223492564779353L);
            }

            if (overflowMark * -697073314669318731L != -1L) {
                if (position * 1768223492564779353L < overflowMark * -697073314669318731L || position * 1768223492564779353L > overflowCount * -772261409 + overflowMark * -697073314669318731L) {
                    flushOverflow(-665657026);
                }
            }

            // Same overrun case as in write. The run is topped up to full capacity and written
            // out, and the rest of the data then follows one of the two paths below.
            if (overflowMark * -697073314669318731L != -1L && position * 1768223492564779353L + length > overflowMark * -697073314669318731L + overflowBuffer.length) {
                int chunk = (int) (overflowBuffer.length - (position * 1768223492564779353L - overflowMark * -697073314669318731L));
                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), chunk);
                position += -4017621202387126551L * chunk;
                offset += chunk;
                length -= chunk;
                overflowCount = 397066783 * overflowBuffer.length;
                flushOverflow(-1087591472);
            }

            // A remainder longer than the whole write buffer goes straight to the file, and by
            // this point no run is pending.
            if (length > overflowBuffer.length) {
                if (position * 1768223492564779353L != syncedPosition * 6593700787690911001L) {
                    file.seekChecked(position * 1768223492564779353L);
                    syncedPosition = 5888839965522589249L * position;
                }

                file.writeChecked(data, offset, length, (byte) 85);
                syncedPosition += length * 2386470279809128233L;
                if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                    maxWritten = syncedPosition * -8727978666642655035L;
                }

                long start = -1L;
                long end = -1L;
                if (position * 1768223492564779353L >= bufferMark * -7401845383885582861L && position * 1768223492564779353L < bufferMark * -7401845383885582861L + -1418987785 * bufferCount) {
                    start = position * 1768223492564779353L;
                } else if (bufferMark * -7401845383885582861L >= position * 1768223492564779353L && bufferMark * -7401845383885582861L < 1768223492564779353L * position + length) {
                    start = bufferMark * -7401845383885582861L;
                }

                if (position * 1768223492564779353L + length > bufferMark * -7401845383885582861L && length + 1768223492564779353L * position <= -295801469 * bufferCount + bufferMark * -7401845383885582861L) {
                    end = length + position * 1768223492564779353L;
                } else if (bufferMark * -7401845383885582861L + bufferCount * -295801469 > position * 1768223492564779353L && bufferMark * -7401845383885582861L + -295801469 * bufferCount <= position * 1768223492564779353L + length) {
                    end = bufferMark * -7401845383885582861L + -295801469 * bufferCount;
                }

                if (start > -1L && end > start) {
                    System.arraycopy(data, (int) (offset + start - position * 1768223492564779353L), buffer, (int) (start - bufferMark * -7401845383885582861L), (int) (end - start));
                }

                position += -4017621202387126551L * length;
            } else if (length > 0) {
                // Begins a run at the current position when none exists, so the buffer index
                // computed next starts at 0.
                if (-1L == -697073314669318731L * overflowMark) {
                    overflowMark = 5907525512328391573L * position;
                }

                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), length);
                position += -4017621202387126551L * length;
                // The run's count grows only when this write reaches past its previous end.
                if (position * 1768223492564779353L - overflowMark * -697073314669318731L > overflowCount * -772261409) {
                    overflowCount = 397066783 * (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L);
                }
            }

        } catch (IOException ex) {
            syncedPosition = -2386470279809128233L;
            throw ex;
        }
    }

    /**
     * Same logical length as getLength.
     */
    public long getCapacity() {
        return fileLength * 717309608724462431L;
    }

    /**
     * Writes out any pending run before calling closeQuietly on the file.
     */
    public void sync() throws IOException {
        this.flushOverflow(-2144623164);
        this.file.closeQuietly(-23163379);
    }

    /**
     * Fills all of data from the current position through writeFully.
     */
    public void writeData(byte[] data) throws IOException {
        this.writeFully(data, 0, data.length, 1261700009);
    }

    /**
     * Fills all of data from the current position through writeFully.
     */
    public void writeArray(byte[] data) throws IOException {
        this.writeFully(data, 0, data.length, 1523219097);
    }

    /**
     * Writes out any pending run before calling closeQuietly on the file.
     */
    public void flushBuffers() throws IOException {
        this.flushOverflow(-1029157401);
        this.file.closeQuietly(-1505388963);
    }

    /**
     * Resets the read cache to begin at the logical position and then reads into it, with no guard
     * checks and no exception wrapping.
     */
    void refillBuffer() throws IOException {
        // Empties the cache before seeking, so a failed seek cannot leave stale bytes credited to
        // the new mark.
        this.bufferCount = 0;
        if (this.syncedPosition * 6593700787690911001L != this.position * 1768223492564779353L) {
            this.file.seekChecked(this.position * 1768223492564779353L);
            this.syncedPosition = this.position * 5888839965522589249L;
        }

        this.bufferMark = this.position * -8795409914523833725L;

        while (this.buffer.length > this.bufferCount * -295801469) {
            int toRead = this.buffer.length - this.bufferCount * -269912196;
            if (toRead > 925742477) {
                toRead = 200000000;
            }

            int read = this.file.readChecked(this.buffer, this.bufferCount * -10955275, toRead, 777419066);
            if (-1 == read) {
                return;
            }

            this.syncedPosition += read * 2386470279809128233L;
            this.bufferCount += read * 1595682654;
        }

    }

    /**
     * Resets the read cache to begin at the logical position and then reads into it in a loop,
     * stopping when a read reports end of file.
     */
    void refillBufferChunked() throws IOException {
        bufferCount = 0;
        if (syncedPosition * 6593700787690911001L != position * 1768223492564779353L) {
            file.seekChecked(position * 1768223492564779353L);
            syncedPosition = position * 5888839965522589249L;
        }

        // bufferMark is set only after any seek has succeeded.
        bufferMark = position * -8795409914523833725L;

        while (buffer.length > bufferCount * -295801469) {
            int toRead = buffer.length - bufferCount * -891797001;
            if (toRead > CHUNK_SIZE) {
                toRead = CHUNK_SIZE;
            }

            int read = file.readChecked(buffer, bufferCount * -295801469, toRead, 294599394);
            if (-1 == read) {
                return;
            }

            syncedPosition += read * 2386470279809128233L;
            bufferCount += read * -1594140465;
        }

    }

    /**
     * Resets the read cache to begin at the logical position and then reads into it until a read
     * reports end of file.
     */
    void refillBufferLimited() throws IOException {
        bufferCount = 0;
        if (syncedPosition * 6593700787690911001L != position * 1768223492564779353L) {
            file.seekChecked(position * 1768223492564779353L);
            syncedPosition = position * 5888839965522589249L;
        }

        bufferMark = position * -8795409914523833725L;

        while (buffer.length > bufferCount * 760729624) {
            int toRead = buffer.length - bufferCount * -295801469;
            if (toRead > CHUNK_SIZE) {
                toRead = 1624044564;
            }

            int read = file.readChecked(buffer, bufferCount * -295801469, toRead, -1476120002);
            if (-1 == read) {
                return;
            }

            syncedPosition += read * 2386470279809128233L;
            bufferCount += read * -836921464;
        }

    }

    /**
     * Performs the same buffered write as write, but with a guard check at each branch. Any guard
     * value other than the one compared against makes the method return early or throw, depending
     * on where the check sits, so only that value gives a complete write. IOExceptions are
     * rethrown and runtime exceptions are wrapped with a tag.
     */
    public void writeChecked(byte[] data, int offset, int length, int guard) throws IOException {
        try {
            try {
                if (length + position * 1768223492564779353L > fileLength * 717309608724462431L) {
                    if (guard != 1458284203) {
                        return;
                    }

                    fileLength = -4569739559725031265L * (length + position * 1768223492564779353L);
                }

                if (overflowMark * -697073314669318731L != -1L) {
                    if (guard != 1458284203) {
                        throw new IllegalStateException();
                    }

                    // A write that starts before the run, or past its end, forces the run out
                    // first. A write at exactly the end appends to it.
                    if (position * 1768223492564779353L < overflowMark * -697073314669318731L) {
                        flushOverflow(-1298331473);
                    } else if (position * 1768223492564779353L > -697073314669318731L * overflowMark + overflowCount * -772261409) {
                        if (guard != 1458284203) {
                            return;
                        }

                        flushOverflow(-1298331473);
                    }
                }

                if (overflowMark * -697073314669318731L != -1L) {
                    if (guard != 1458284203) {
                        return;
                    }

                    // The write would overrun overflowBuffer, so the run is topped up to full
                    // capacity and flushed before the rest is handled.
                    if (position * 1768223492564779353L + length > -697073314669318731L * overflowMark + overflowBuffer.length) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        int chunk = (int) (overflowBuffer.length - (position * 1768223492564779353L - -697073314669318731L * overflowMark));
                        System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - -697073314669318731L * overflowMark), chunk);
                        position += -4017621202387126551L * chunk;
                        offset += chunk;
                        length -= chunk;
                        overflowCount = 397066783 * overflowBuffer.length;
                        flushOverflow(-684742794);
                    }
                }

                // A remainder longer than the whole write buffer goes straight to the file,
                // followed by a patch of any overlap with the read cache.
                if (length > overflowBuffer.length) {
                    if (guard != 1458284203) {
                        throw new IllegalStateException();
                    }

                    if (1768223492564779353L * position != syncedPosition * 6593700787690911001L) {
                        if (guard != 1458284203) {
                            return;
                        }

                        file.seekChecked(position * 1768223492564779353L);
                        syncedPosition = 5888839965522589249L * position;
                    }

                    file.writeChecked(data, offset, length, (byte) 15);
                    syncedPosition += length * 2386470279809128233L;
                    if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        maxWritten = syncedPosition * -8727978666642655035L;
                    }

                    long start = -1L;
                    long end = -1L;
                    if (position * 1768223492564779353L >= bufferMark * -7401845383885582861L && position * 1768223492564779353L < bufferMark * -7401845383885582861L + -295801469 * bufferCount) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        start = position * 1768223492564779353L;
                    } else if (-7401845383885582861L * bufferMark >= position * 1768223492564779353L && bufferMark * -7401845383885582861L < 1768223492564779353L * position + length) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        start = -7401845383885582861L * bufferMark;
                    }

                    if (1768223492564779353L * position + length > -7401845383885582861L * bufferMark && length + position * 1768223492564779353L <= -295801469 * bufferCount + -7401845383885582861L * bufferMark) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        end = length + position * 1768223492564779353L;
                    } else if (-7401845383885582861L * bufferMark + -295801469 * bufferCount > position * 1768223492564779353L && bufferMark * -7401845383885582861L + -295801469 * bufferCount <= position * 1768223492564779353L + length) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        end = bufferCount * -295801469 + bufferMark * -7401845383885582861L;
                    }

                    // Patches the read cache only when a real overlap was found.
                    if (start > -1L) {
                        if (guard != 1458284203) {
                            throw new IllegalStateException();
                        }

                        if (end > start) {
                            if (guard != 1458284203) {
                                return;
                            }

                            System.arraycopy(data, (int) (offset + start - position * 1768223492564779353L), buffer, (int) (start - bufferMark * -7401845383885582861L), (int) (end - start));
                        }
                    }

                    // The position moves by the whole remainder after the direct write, and the
                    // method returns so the buffering path below is skipped.
                    position += -4017621202387126551L * length;
                    return;
                }

                // An empty or negative length buffers nothing, though the steps above may already
                // have flushed a run.
                if (length <= 0) {
                    return;
                }

                if (guard != 1458284203) {
                    throw new IllegalStateException();
                }

                // Starts a new run at the current position if none is pending.
                if (-1L == overflowMark * -697073314669318731L) {
                    overflowMark = 5907525512328391573L * position;
                }

                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), length);
                position += -4017621202387126551L * length;
                if (position * 1768223492564779353L - overflowMark * -697073314669318731L > overflowCount * -772261409) {
                    if (guard != 1458284203) {
                        throw new IllegalStateException();
                    }

                    overflowCount = 397066783 * (int) (position * 1768223492564779353L - -697073314669318731L * overflowMark);
                }
            } catch (IOException ex) {
                syncedPosition = -2386470279809128233L;
                throw ex;
            }
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.aa(" + ')');
        }
    }

    /**
     * Despite its name, this reads: it fills data from the logical position just as read does, and
     * throws EOFException if too few bytes exist. Every guard value passed by the callers in this
     * class exceeds the threshold, so none of the inner checks fire for them. Runtime exceptions
     * are wrapped with a tag.
     */
    public void writeFully(byte[] data, int offset, int length, int guard) throws IOException {
        try {
            try {
                // Bounds check on the destination array before any state changes.
                if (offset + length > data.length) {
                    if (guard <= 24885643) {
                        throw new IllegalStateException();
                    }

                    throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
                }

                if (overflowMark * -697073314669318731L != -1L) {
                    if (guard <= 24885643) {
                        throw new IllegalStateException();
                    }

                    // Fast path for a range lying wholly inside the pending run, copied out of
                    // overflowBuffer with no file access.
                    if (1768223492564779353L * position >= overflowMark * -697073314669318731L) {
                        if (guard <= 24885643) {
                            throw new IllegalStateException();
                        }

                        if (length + position * 1768223492564779353L <= -772261409 * overflowCount + overflowMark * -697073314669318731L) {
                            if (guard <= 24885643) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(overflowBuffer, (int) (1768223492564779353L * position - overflowMark * -697073314669318731L), data, offset, length);
                            position += length * -4017621202387126551L;
                            return;
                        }
                    }
                }

                // Remembers where the request began for the pending-run overlay at the end.
                long startPosition = 1768223492564779353L * position;
                int startOffset = offset;
                int requested = length;
                // Serves the leading part from the cache when position lies inside it, then
                // advances position and offset by the bytes taken.
                if (1768223492564779353L * position >= bufferMark * -7401845383885582861L && position * 1768223492564779353L < bufferMark * -7401845383885582861L + -295801469 * bufferCount) {
                    int cached = (int) (-295801469 * bufferCount - (position * 1768223492564779353L - bufferMark * -7401845383885582861L));
                    if (cached > length) {
                        if (guard <= 24885643) {
                            throw new IllegalStateException();
                        }

                        cached = length;
                    }

                    System.arraycopy(buffer, (int) (position * 1768223492564779353L - bufferMark * -7401845383885582861L), data, offset, cached);
                    position += -4017621202387126551L * cached;
                    offset += cached;
                    length -= cached;
                }

                // The remainder is larger than the whole cache, so it is read directly into data
                // until it is satisfied or the file ends.
                if (length > buffer.length) {
                    file.seekChecked(position * 1768223492564779353L);
                    syncedPosition = position * 5888839965522589249L;

                    int read;
                    for (; length > 0; length -= read) {
                        if (guard <= 24885643) {
                            throw new IllegalStateException();
                        }

                        read = file.readChecked(data, offset, length, -692116254);
                        if (read == -1) {
                            if (guard <= 24885643) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        syncedPosition += read * 2386470279809128233L;
                        position += read * -4017621202387126551L;
                        offset += read;
                    }
                } else if (length > 0) {
                    // Otherwise it refills the cache at the position and copies up to bufferCount
                    // bytes, fewer near end of file.
                    fillBuffer(-1332309150);
                    int count = length;
                    if (count > bufferCount * -295801469) {
                        if (guard <= 24885643) {
                            return;
                        }

                        count = bufferCount * -295801469;
                    }

                    System.arraycopy(buffer, 0, data, offset, count);
                    offset += count;
                    length -= count;
                    position += -4017621202387126551L * count;
                }

                // Lays the pending run over the result, because those bytes are newer than the
                // file.
                if (overflowMark * -697073314669318731L != -1L) {
                    if (overflowMark * -697073314669318731L > position * 1768223492564779353L) {
                        if (guard <= 24885643) {
                            throw new IllegalStateException();
                        }

                        if (length > 0) {
                            if (guard <= 24885643) {
                                return;
                            }

                            // zero-fill the gap before the pending writes
                            int gapEnd = offset + (int) (-697073314669318731L * overflowMark - position * 1768223492564779353L);
                            if (gapEnd > length + offset) {
                                gapEnd = length + offset;
                            }

                            while (offset < gapEnd) {
                                data[offset++] = (byte) 0;
                                --length;
                                position += -4017621202387126551L;
                            }
                        }
                    }

                    long copyStart = -1L;
                    long copyEnd = -1L;
                    // The first rule that matches sets copyStart, and the break skips the second.
                    // The rules take the run's start if it lies inside the request, else the
                    // request's start if it lies inside the run. With a request of 90..130 and a
                    // run of 100..150, copyStart is 100.
                    findCopyStart:
                    {
                        if (overflowMark * -697073314669318731L >= startPosition) {
                            if (guard <= 24885643) {
                                throw new IllegalStateException();
                            }

                            if (overflowMark * -697073314669318731L < requested + startPosition) {
                                if (guard <= 24885643) {
                                    throw new IllegalStateException();
                                }

                                copyStart = overflowMark * -697073314669318731L;
                                break findCopyStart;
                            }
                        }

                        if (startPosition >= -697073314669318731L * overflowMark) {
                            if (guard <= 24885643) {
                                return;
                            }

                            if (startPosition < -772261409 * overflowCount + overflowMark * -697073314669318731L) {
                                if (guard <= 24885643) {
                                    throw new IllegalStateException();
                                }

                                copyStart = startPosition;
                            }
                        }
                    }

                    // Mirrors the search for copyStart at the far end. With the same 90..130
                    // request and 100..150 run, the run's end of 150 is past 130, so copyEnd
                    // becomes the request's end, 130, and 30 bytes go from overflowBuffer index 0
                    // to data at startOffset plus 10.
                    findCopyEnd:
                    {
                        if (-697073314669318731L * overflowMark + overflowCount * -772261409 > startPosition) {
                            if (guard <= 24885643) {
                                throw new IllegalStateException();
                            }

                            if (overflowMark * -697073314669318731L + -772261409 * overflowCount <= requested + startPosition) {
                                if (guard <= 24885643) {
                                    throw new IllegalStateException();
                                }

                                copyEnd = overflowMark * -697073314669318731L + overflowCount * -772261409;
                                break findCopyEnd;
                            }
                        }

                        if (startPosition + requested > overflowMark * -697073314669318731L) {
                            if (guard <= 24885643) {
                                throw new IllegalStateException();
                            }

                            if (requested + startPosition <= -697073314669318731L * overflowMark + overflowCount * -772261409) {
                                if (guard <= 24885643) {
                                    throw new IllegalStateException();
                                }

                                copyEnd = startPosition + requested;
                            }
                        }
                    }

                    if (copyStart > -1L) {
                        if (guard <= 24885643) {
                            return;
                        }

                        if (copyEnd > copyStart) {
                            if (guard <= 24885643) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(overflowBuffer, (int) (copyStart - overflowMark * -697073314669318731L), data, startOffset + (int) (copyStart - startPosition), (int) (copyEnd - copyStart));
                            // If the file ended at 95, the gap fill left position at 100 with 30
                            // bytes still wanted. copyEnd 130 is then past position, so length
                            // drops to 0 and position becomes 130, which avoids the EOFException.
                            if (copyEnd > position * 1768223492564779353L) {
                                if (guard <= 24885643) {
                                    throw new IllegalStateException();
                                }

                                length = (int) (length - (copyEnd - position * 1768223492564779353L));
                                position = copyEnd * -4017621202387126551L;
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                syncedPosition = -2386470279809128233L;
                throw ex;
            }

            // Bytes that neither the file nor the pending run could supply end the read with
            // EOFException.
            if (length > 0) {
                throw new EOFException();
            }
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "tm.ar(" + ')');
        }
    }

    /**
     * Performs the same buffered write as write, with the same order of steps: extend the logical
     * length, flush a run this write does not touch, fill and flush a run it would overrun, then
     * write directly or append.
     */
    public void writeBuffered(byte[] data, int offset, int length) throws IOException {
        try {
            if (length + position * 1768223492564779353L > fileLength * 717309608724462431L) {
                fileLength = -4569739559725031265L * (length + position * 1768223492564779353L);
            }

            if (overflowMark * -697073314669318731L != -1L) {
                // A run 100..150 accepts a write starting anywhere from 100 to 150. Any other
                // start flushes the run first, so pending bytes always stay contiguous.
                if (position * 1768223492564779353L < overflowMark * -697073314669318731L || position * 1768223492564779353L > -697073314669318731L * overflowMark + -772261409 * overflowCount) {
                    flushOverflow(-1506918061);
                }
            }

            if (overflowMark * -697073314669318731L != -1L && position * 1768223492564779353L + length > overflowMark * -697073314669318731L + overflowBuffer.length) {
                int chunk = (int) (overflowBuffer.length - (position * 1768223492564779353L - overflowMark * -697073314669318731L));
                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), chunk);
                position += chunk * -4017621202387126551L;
                offset += chunk;
                length -= chunk;
                overflowCount = 397066783 * overflowBuffer.length;
                flushOverflow(-1611342333);
            }

            // At this point no run is pending, so the direct write cannot overtake buffered bytes.
            if (length > overflowBuffer.length) {
                if (position * 1768223492564779353L != syncedPosition * 6593700787690911001L) {
                    file.seekChecked(position * 1768223492564779353L);
                    syncedPosition = 5888839965522589249L * position;
                }

                file.writeChecked(data, offset, length, (byte) 91);
                syncedPosition += length * 2386470279809128233L;
                if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                    maxWritten = syncedPosition * -8727978666642655035L;
                }

                // Copies the part of the direct write that overlaps the read cache into the cache.
                // With a cache at 0..100 and a 200-byte write at 80, the start is 80 and the end
                // is the cache end, 100. That sends 20 bytes from data at offset to buffer index
                // 80.
                long start = -1L;
                long end = -1L;
                if (position * 1768223492564779353L >= bufferMark * -7401845383885582861L && position * 1768223492564779353L < bufferMark * -7401845383885582861L + -295801469 * bufferCount) {
                    start = position * 1768223492564779353L;
                } else if (-7401845383885582861L * bufferMark >= position * 1768223492564779353L && bufferMark * -7401845383885582861L < position * 1768223492564779353L + length) {
                    start = bufferMark * -7401845383885582861L;
                }

                if (position * 1768223492564779353L + length > -7401845383885582861L * bufferMark && length + position * 1768223492564779353L <= -295801469 * bufferCount + -7401845383885582861L * bufferMark) {
                    end = length + position * 1768223492564779353L;
                } else if (bufferMark * -7401845383885582861L + -295801469 * bufferCount > position * 1768223492564779353L && bufferMark * -7401845383885582861L + -295801469 * bufferCount <= position * 1768223492564779353L + length) {
                    end = bufferCount * -295801469 + -7401845383885582861L * bufferMark;
                }

                if (start > -1L && end > start) {
                    System.arraycopy(data, (int) (offset + start - position * 1768223492564779353L), buffer, (int) (start - bufferMark * -7401845383885582861L), (int) (end - start));
                }

                position += -4017621202387126551L * length;
            } else if (length > 0) {
                // Starts a new run at the current position if none is pending.
                if (-1L == -697073314669318731L * overflowMark) {
                    overflowMark = 5907525512328391573L * position;
                }

                System.arraycopy(data, offset, overflowBuffer, (int) (position * 1768223492564779353L - overflowMark * -697073314669318731L), length);
                position += length * -4017621202387126551L;
                // The count grows only when this write reaches past the run's previous end; writes
                // inside the run leave it as it was.
                if (1768223492564779353L * position - overflowMark * -697073314669318731L > -772261409 * overflowCount) {
                    overflowCount = 397066783 * (int) (position * 1768223492564779353L - -697073314669318731L * overflowMark);
                }
            }

        } catch (IOException ex) {
            syncedPosition = -2386470279809128233L;
            throw ex;
        }
    }

    /**
     * Writes out the pending run, without a guard, then copies its overlap with the read cache
     * into the cache and clears the run. It follows the same steps as flushOverflow and does
     * nothing when no run is pending.
     */
    void writeOverflow() throws IOException {
        if (overflowMark * -697073314669318731L != -1L) {
            if (syncedPosition * 6593700787690911001L != overflowMark * -697073314669318731L) {
                file.seekChecked(overflowMark * -697073314669318731L);
                syncedPosition = overflowMark * 2330402540746265853L;
            }

            // The whole run goes out in one write from its start offset, after a seek that is
            // skipped when the file is already there.
            file.writeChecked(overflowBuffer, 0, overflowCount * -772261409, (byte) 55);
            syncedPosition += -7485857398405493321L * overflowCount;
            if (syncedPosition * 6593700787690911001L > -268033493958014907L * maxWritten) {
                maxWritten = syncedPosition * -8727978666642655035L;
            }

            long start = -1L;
            long end = -1L;
            // The overlap uses the same rules as in flushOverflow. A run at 100..150 and a cache
            // at 120..220 give the range 120..150, so 30 bytes are copied from overflowBuffer
            // index 20 into buffer index 0.
            if (overflowMark * -697073314669318731L >= -7401845383885582861L * bufferMark && overflowMark * -697073314669318731L < bufferMark * -7401845383885582861L + -295801469 * bufferCount) {
                start = overflowMark * -697073314669318731L;
            } else if (bufferMark * -7401845383885582861L >= overflowMark * -697073314669318731L && bufferMark * -7401845383885582861L < overflowMark * -697073314669318731L + overflowCount * -772261409) {
                start = bufferMark * -7401845383885582861L;
            }

            if (overflowMark * -697073314669318731L + overflowCount * -772261409 > -7401845383885582861L * bufferMark && -697073314669318731L * overflowMark + -772261409 * overflowCount <= bufferCount * -295801469 + -7401845383885582861L * bufferMark) {
                end = overflowCount * -772261409 + -697073314669318731L * overflowMark;
            } else if (-295801469 * bufferCount + -7401845383885582861L * bufferMark > overflowMark * -697073314669318731L && -7401845383885582861L * bufferMark + -295801469 * bufferCount <= -697073314669318731L * overflowMark + -772261409 * overflowCount) {
                end = bufferCount * -295801469 + -7401845383885582861L * bufferMark;
            }

            if (start > -1L && end > start) {
                System.arraycopy(overflowBuffer, (int) (start - -697073314669318731L * overflowMark), buffer, (int) (start - bufferMark * -7401845383885582861L), (int) (end - start));
            }

            // Clears the run, so the next buffered write starts a new one at the logical position.
            overflowCount = 0;
            overflowMark = -4574861585037400221L;
        }

    }
}
