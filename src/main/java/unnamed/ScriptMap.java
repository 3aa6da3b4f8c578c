package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The search index of a database table: for each field of a column, which rows hold which value.
 * File 0 of a table's group indexes the whole table (its one value, 0, lists every row); file
 * n + 1 indexes column n.
 *
 * File layout: byte field count; per field an unsigned short value count, then per value its
 * type id byte, the value (as ValueType reads it), an unsigned short row count and the row ids as
 * unsigned shorts.
 */
public class ScriptMap extends LinkedDualNode {

	HashMap[] fields;

	ScriptMap(Archive archive, int tableId) {
		// File 0 of the table's group, the index of the whole table.
		this(archive, tableId, 0);
	}

	ScriptMap(Archive archive, int group, int file) {
		byte[] data = archive == null ? null : archive.getFile(group, file, 0);
		if (data == null) {
			// A missing archive or file leaves no fields, so every find returns null.
			this.fields = new HashMap[0];
			return;
		}
		Buffer3 buffer = new Buffer3(data);
		int fieldCount = buffer.readUnsignedByte(0);
		this.fields = new HashMap[fieldCount];
		for (int field = 0; field < fieldCount; ++field) {
			HashMap rows = new HashMap();
			int valueCount = buffer.readUnsignedShort(0);
			for (int i = 0; i < valueCount; ++i) {
				int typeId = buffer.readUnsignedByte(0);
				ValueType type = (ValueType) PacketStrings.findNodeById(ValueType.allValues(-1814505679), typeId, (byte) 0);
				Object value = type.readValueChecked(buffer, -72937018);
				int rowCount = buffer.readUnsignedShort(0);
				ArrayList ids = new ArrayList(rowCount);
				for (int row = 0; row < rowCount; ++row) {
					ids.add(buffer.readUnsignedShort(0));
				}
				// A value listed twice keeps only its last row list.
				rows.put(value, ids);
			}
			this.fields[field] = rows;
		}
	}

	/**
	 * The ids of the rows whose field holds value, or null when there are none. A negative field
	 * searches every field of the column.
	 */
	List find(Object value, int field, byte guard) {
		if (field >= 0) {
			// Returns the list stored in the index itself, not a copy; a field past the end gives
			// null.
			return field < this.fields.length ? (List) this.fields[field].get(value) : null;
		}
		ArrayList all = null;
		// Merges the rows of every field, each id once, in first-seen order; contains makes this
		// quadratic in the number of rows.
		for (int i = 0; i < this.fields.length; ++i) {
			List ids = (List) this.fields[i].get(value);
			if (ids == null) {
				continue;
			}
			if (all == null) {
				all = new ArrayList();
			}
			for (Object id : ids) {
				if (!all.contains(id)) {
					all.add(id);
				}
			}
		}
		return all;
	}
}
