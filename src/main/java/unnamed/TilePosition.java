/*
 * Carries an origin read as two smart-encoded values and passes it to a ScriptWriter through
 * setOrigin. Every read method stores readSmart results multiplied by one constant per axis,
 * reading x then y. Every write method multiplies the stored fields by another per-axis constant
 * before calling setOrigin. The fields stay 0 until a read runs.
 */
package unnamed;

public class TilePosition extends BaseRecord {
	final EffectGroup owner;

	int originX;

	int originY;

	static final int MAX_STEP = 1;

	TilePosition(EffectGroup group) {
		this.owner = group;
	}

	/**
	 * writeHeader, writeOut, writeBody and writeWithIndex differ only in the byte passed to
	 * setOrigin.
	 */
	@Override
	void writeHeader(ScriptWriter context) {
		context.setOrigin(this.originX * -837953891, this.originY * 1269869285, (byte) 73);
	}

	@Override
	void writeOut(ScriptWriter context) {
		context.setOrigin(this.originX * -837953891, this.originY * 1269869285, (byte) 23);
	}

	@Override
	void writeBody(ScriptWriter context) {
		context.setOrigin(this.originX * -837953891, this.originY * 1269869285, (byte) 35);
	}

	/**
	 * readFrom, readBody, readHeader, readRecord and readTrailer all read the same two values in
	 * the same order.
	 */
	@Override
	void readFrom(Buffer3 buffer) {
		this.originX = buffer.readSmart(1457640660) * -974168139;
		this.originY = buffer.readSmart(-1604460126) * -303299859;
	}

	@Override
	void readBody(Buffer3 buffer) {
		this.originX = buffer.readSmart(-634966962) * -974168139;

		this.originY = buffer.readSmart(-904560273) * -303299859;
	}

	@Override
	void readHeader(Buffer3 buffer) {
		this.originX = buffer.readSmart(1345738161) * -974168139;

		this.originY = buffer.readSmart(-1109907631) * -303299859;
	}

	@Override
	void readRecord(Buffer3 buffer, int unused) {
		try {
			this.originX = buffer.readSmart(1202363917) * -974168139;

			this.originY = buffer.readSmart(-1015308813) * -303299859;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ge.aq(" + ')');
		}
	}

	@Override
	void writeWithIndex(ScriptWriter context, int unused) {
		try {
			context.setOrigin(this.originX * -837953891, this.originY * 1269869285, (byte) 28);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ge.aw(" + ')');
		}
	}

	@Override
	void readTrailer(Buffer3 buffer) {
		this.originX = buffer.readSmart(-843861876) * -974168139;
		this.originY = buffer.readSmart(1392157540) * -303299859;

	}

	/**
	 * Draws nothing when client.lowCpu is set. Otherwise it forwards components and index to the
	 * client; the third argument is ignored.
	 */
	static final void drawComponentsIfAllowed(Actor3[] components, int index, int unused) {
		if (client.lowCpu) {
			return;
		}
		client.copy$drawModelComponents(components, index, 1981220516);

	}
}
