/*
 * Implements a record holding only an unsigned 16-bit id, read from a Buffer3 and written through
 * ScriptWriter.writeId. readRecord, writeWithIndex and each overridden base entry point share that
 * body. It also carries a static lookup that fetches a struct definition by id. When that
 * definition still has an id of -1, the lookup sets the id and posts a PostStructComposition event
 * to the client callbacks.
 */
package unnamed;

import net.runelite.api.events.PostStructComposition;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSStructComposition;

public class ChildRecordB extends BaseRecord {

	static final int ROW_LIMIT = 765;
	int recordId;
	final EffectGroup group;
	static final int BLOCK_SIZE = 40;

	ChildRecordB(EffectGroup group) {
		this.recordId = -1789588055;
		this.group = group;
	}

	@Override
	void readBody(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1308318460) * 1789588055;
	}

	@Override
	void readFrom(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-635241452) * 1789588055;
	}

	@Override
	void readTrailer(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1072416300) * 1789588055;
	}

	@Override
	void writeHeader(ScriptWriter writer) {
		writer.writeId(-333309593 * this.recordId, 1814637643);
	}

	@Override
	void readHeader(Buffer3 buf) {
		this.recordId = buf.readUnsignedShort(-1644343277) * 1789588055;
	}

	@Override
	void readRecord(Buffer3 buf, int dummy) {
		try {
			// recordId is kept scaled: reads multiply by 1789588055 and writes multiply by
			// -333309593, so any new access must use the same factors.
			this.recordId = buf.readUnsignedShort(-1511763852) * 1789588055;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ft.aq(" + ')');
		}
	}

	@Override
	void writeWithIndex(ScriptWriter writer, int dummy) {
		try {
			writer.writeId(-333309593 * this.recordId, 1782415866);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ft.aw(" + ')');
		}
	}

	@Override
	void writeBody(ScriptWriter writer) {
		writer.writeId(-333309593 * this.recordId, 1171274767);
	}

	@Override
	void writeOut(ScriptWriter writer) {
		writer.writeId(-333309593 * this.recordId, 2120514761);
	}

	// Tags a freshly loaded struct with its id and posts PostStructComposition.
	public static StructType getStructComposition(int id, byte seed) {
		RSStructComposition sd = client.copy$StructDefinition_getStructDefinition(id, (byte) 25);

		// An id of -1 marks a definition not yet tagged; once the id is set, later calls return it
		// without posting again.
		if (sd.getId() == -1) {
			sd.setId(id);
			PostStructComposition event = new PostStructComposition();
			event.setStructComposition(sd);
			((RSClient)ClientHolder.client).getCallbacks().post(event);
		}

		return (StructType) sd;
	}
}
