/*
 * Holds one numeric id and one on/off flag. The read methods each take an unsigned short for the
 * id and a byte for the flag from a Buffer3. The write methods pass both to ScriptWriter.setFlag.
 * The id is stored scaled by one constant on read and multiplied by another before it is handed
 * on, so any new code that touches id must apply the same pair of constants.
 */
package unnamed;

public class FieldSerializer extends BaseRecord {
	int id = 1228334883;
	static int[] scratch;
	public static final int MAX_VALUE_68 = 68;
	boolean enabled;
	final EffectGroup group;
	static final int SLOTS = 3;

	@Override
	void readRecord(Buffer3 buffer, int check) {
		try {
			this.id = buffer.readUnsignedShort(-1901381711) * -1228334883;
			boolean flag;
			// Only a byte of exactly 1 sets the flag, so 0, 2 or any other value counts as false;
			// the other read methods apply the same rule.
			if (buffer.readUnsignedByte(1904296647) == 1) {
				if (check == 569966746) {
					return;
				}

				flag = true;
			} else {
				flag = false;
			}

			this.enabled = flag;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ff.aq(" + ')');
		}
	}

	@Override
	void applyTo(ScriptWriter writer) {
		writer.setFlag(-257261707 * this.id, this.enabled, (byte) 0);
	}

	@Override
	void writeWithIndex(ScriptWriter writer, int check) {
		try {
			writer.setFlag(-257261707 * this.id, this.enabled, (byte) 0);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ff.aw(" + ')');
		}
	}

	@Override
	void read(Buffer3 buffer) {
		this.id = buffer.readUnsignedShort(747078831) * -1228334883;
		this.enabled = buffer.readUnsignedByte(222012929) == 1;
	}

	@Override
	void readFrom(Buffer3 buffer) {
		this.id = buffer.readUnsignedShort(-98641074) * -1228334883;
		this.enabled = buffer.readUnsignedByte(32858063) == 1;
	}

	FieldSerializer(EffectGroup group) {
		this.group = group;
	}

	@Override
	void load(Buffer3 buffer) {
		this.id = buffer.readUnsignedShort(-198350463) * -1228334883;
		this.enabled = buffer.readUnsignedByte(1176672391) == 1;
	}

	@Override
	void write(ScriptWriter writer) {
		writer.setFlag(-257261707 * this.id, this.enabled, (byte) 0);
	}

	@Override
	void writeTo(ScriptWriter writer) {
		writer.setFlag(-257261707 * this.id, this.enabled, (byte) 0);
	}

	@Override
	void parse(Buffer3 buffer) {
		this.id = buffer.readUnsignedShort(-786638527) * -1228334883;
		this.enabled = buffer.readUnsignedByte(13392061) == 1;
	}
}
