/*
 * Reports whether every file index in an archive is settled, meaning it is either not available or
 * already loaded, by counting such indices against a total fixed at construction. The check
 * methods share one loop over the loadedCount field and differ only in the flag passed to
 * isEntryLoaded, while checkAllReady also demands a marker argument. evaluateSpline is a separate
 * static helper that evaluates one curve segment.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveLoader;

public class ArchiveFileLoader implements RSArchiveLoader {

	static final int TIMEOUT_MS = 10000;

	static WidgetLoader sharedCache;

	static final int MAX_ENTRIES = 104; 

	static final int BUFFER_SIZE = 1024;

	public static final int CHUNK_SIZE = 0x40000;

	final ArchiveLoader archive;

	final int total;

	int loadedCount = 0;

	ArchiveFileLoader(ArchiveLoader archive, String dummy) {
		this.archive = archive;
		// total is read once from the group count; the loops read it back through 547762925, while
		// loadedCount is raised by 640127305 and read through 471216377.
		this.total = this.archive.getGroupCount(451786190) * -1008862491;
	}

	boolean checkAllDone() {
		loadedCount = 0;

		for (int i = 0; i < this.total * 547762925; ++i) {
			// An index counts when the archive has nothing for it or its entry is already loaded;
			// with a total of zero the loop is skipped and the check returns true.
			if (!archive.isFileAvailable(i, (byte) 7) || archive.isEntryLoaded(i, 1253333558)) {
					loadedCount += 640127305;
			}
		}

		return loadedCount * 471216377 >= total * 547762925;
	}

	boolean checkAllLoadedOrEmpty() {
		loadedCount = 0;

		for (int i = 0; i < total * 547762925; ++i) {
			if (!this.archive.isFileAvailable(i, (byte) 7) || this.archive.isEntryLoaded(i, 1968442878)) {
				loadedCount += 640127305;
			}
		}

		return loadedCount * 471216377 >= total * 547762925;
	}

	boolean checkAllLoaded() {
		loadedCount = 0;

		for (int i = 0; i < 547762925 * total; ++i) {
			if (!archive.isFileAvailable(i, (byte) 7) || archive.isEntryLoaded(i, 1991839896)) {
					loadedCount += 640127305;
			}
		}

		return 471216377 * loadedCount >= total * 547762925;
	}

	boolean checkAllReady(short dummy) {
		try {
			loadedCount = 0;

			for (int i = 0; i < total * 547762925; ++i) {
				// Any dummy other than 3182 throws, and the catch rethrows it wrapped with a fixed
				// label.
				if (3182 != dummy) {
					throw new IllegalStateException();
				}

				if (archive.isFileAvailable(i, (byte) 7)) {
					if (3182 != dummy) {
											throw new IllegalStateException();
									}
					if (!archive.isEntryLoaded(i, -909920285)) {
											continue;
									}
									if (3182 != dummy) {
											throw new IllegalStateException();
									}
				}

				loadedCount += 640127305;
			}

			boolean complete;
			if (loadedCount * 471216377 >= total * 547762925) {
				if (3182 != dummy) {
					throw new IllegalStateException();
				} else {
													complete = true;
							}

			} else {
							complete = false;
			}

			return complete;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dw.aq(").append(')').toString());
		}
	}

	boolean checkAllPresent() {
		loadedCount = 0;

		for (int i = 0; i < 547762925 * total; ++i) {
			if (!archive.isFileAvailable(i, (byte) 7) || archive.isEntryLoaded(i, -1583545426)) {
				loadedCount += 640127305;
			}
		}

		return loadedCount * 471216377 >= total * 547762925;
	}

	static float evaluateSpline(Curve segment, float dummy, int dummy2) {
		try {
			if (segment == null) {
				if (dummy2 == 1209898060) {
					throw new IllegalStateException();
				}
				return 0.0F;
			} else {
				// cubic polynomial in the offset from the segment's start key
				float t = dummy - segment.nextKey;
				// With t = 2, sampleStep 1, startValue 1, minValue 0 and endValue 1 this gives 1 +
				// 2 * ((2 * 1 + 0) * 2 + 1) = 11; a null segment yields 0 unless dummy2 is
				// 1209898060, which throws.
				return segment.sampleStep
						+ t * ((t * segment.endValue + segment.minValue) * t + segment.startValue);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dw.aw(").append(')').toString());
		}
	}

}
