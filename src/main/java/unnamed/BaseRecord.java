/*
 * Defines an abstract record that is read from a Buffer3 and written to a ScriptWriter. Every read
 * entry point calls the abstract readRecord and every write entry point calls the abstract
 * writeWithIndex, each with a fixed constant. A subclass must implement those two and may override
 * single entry points. Two static helpers sit alongside: a cached VarcInt loader and a string
 * length count.
 */
package unnamed;

public abstract class BaseRecord extends LinkedNode {
	void writeHeader(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	static final int DEFAULT_FLAGS = 128;
	static final int PRIORITY = 88;

	abstract void readRecord(Buffer3 buf, int dummy);

	abstract void writeWithIndex(ScriptWriter writer, int dummy);

	void writeOut(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	void readBody(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void writeBody(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	void readTrailer(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void readHeader(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	// More variants that some records override; each reads or writes the same way as readRecord
	// and writeWithIndex.

	void read(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void load(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void parse(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void applyFrom(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void applyHeaderFrom(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void applyTrailerFrom(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void applyMainFrom(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	void applyTo(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	void write(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	void writeTo(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	void writeData(ScriptWriter writer) {
		this.writeWithIndex(writer, 406847376);
	}

	BaseRecord() {
	}

	void readFrom(Buffer3 buf) {
		this.readRecord(buf, -1604768567);
	}

	/**
	 * On a cache miss, the bytes of file id in group 19 come from ChildRecordA.logger. A new
	 * VarcInt is decoded only if bytes came back, and it is cached either way, so an absent file
	 * yields a default definition that later calls take from the cache. A seed of 16 or more
	 * throws IllegalStateException on a hit or when bytes exist.
	 */
	public static VarcInt loadGroup(int id, byte seed) {
		try {
			VarcInt definition = (VarcInt)VarcInt.varcIntCache.get((long)id);
			if (null != definition) {
				if (seed >= 16) {
					throw new IllegalStateException();
				}

				return definition;
			} else {
				byte[] archive = ChildRecordA.logger.getFile(19, id, -1721014985);
				definition = new VarcInt();
				if (archive != null) {
					if (seed >= 16) {
						throw new IllegalStateException();
					}

					definition.decode(new Buffer3(archive), -1598158199);
				}

				VarcInt.varcIntCache.put(definition, (long)id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fu.aw(" + ')');
		}
	}

	/**
	 * Adds one to the character count, so "abc" gives 4.
	 */
	public static int stringLength(String s, byte dummy) {
		try {
			return s.length() + 1;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fu.bn(" + ')');
		}
	}
}
