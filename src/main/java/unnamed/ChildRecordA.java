/*
 * Implements a record holding an unsigned 16-bit id followed by one byte, read in that order from
 * a Buffer3 and written together through ScriptWriter.writeIdAndByte. readRecord, writeWithIndex
 * and each overridden base entry point share that same body. It also holds the static Archive that
 * BaseRecord.loadGroup reads from.
 */
package unnamed;

public class ChildRecordA extends BaseRecord {
	public static Archive logger;
	int recordId;
	public static final int MASK_A = 128;
	public static final int TYPE_A = 1;
	byte flagByte;
	final EffectGroup group;
	public static final int SIZE_A = 16;

	ChildRecordA(EffectGroup group) {
		this.recordId = 1 * -299788871;
		this.group = group;
	}

	@Override
	void readFrom(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1087019472) * 299788871;
		this.flagByte = buf.readByte(409688195);
	}

	@Override
	void readHeader(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1843456587) * 299788871;
		this.flagByte = buf.readByte(-63041959);
	}

	@Override
	void writeWithIndex(ScriptWriter writer, int dummy) {
		try {
			writer.writeIdAndByte(-2007883913 * this.recordId, this.flagByte, (short) -8867);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fs.aw(" + ')');
		}
	}

	@Override
	void readTrailer(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1486502499) * 299788871;
		this.flagByte = buf.readByte(-1603251136);
	}

	@Override
	void writeHeader(ScriptWriter writer) {
		writer.writeIdAndByte(-2007883913 * this.recordId, this.flagByte, (short) -10342);
	}

	@Override
	void readRecord(Buffer3 buf, int dummy) {
		try {
			// recordId is kept scaled: reads multiply the short by 299788871 and writes multiply
			// by -2007883913 before passing it on, so any new access must use the same two
			// factors.
			this.recordId = buf.readUnsignedShort(-140065197) * 299788871;
			this.flagByte = buf.readByte(-115384894);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fs.aq(" + ')');
		}
	}

	@Override
	void readBody(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1560376262) * 299788871;
		this.flagByte = buf.readByte(-1575595096);
	}

	@Override
	void writeBody(ScriptWriter writer) {
		writer.writeIdAndByte(-2007883913 * this.recordId, this.flagByte, (short) 26580);
	}

	@Override
	void writeOut(ScriptWriter writer) {
		writer.writeIdAndByte(-2007883913 * this.recordId, this.flagByte, (short) 14959);
	}
}
