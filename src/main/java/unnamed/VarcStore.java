/*
 * Holds client variables in one map keyed by id, with a per-id persistent flag that decides which
 * entries are saved to a preferences file, restored from it and kept when the store is cleared.
 * Int setters mark the store dirty when a persistent id changes, and setters post change events
 * through the client callbacks. Auto-save checks write the file once the store is dirty and more
 * than a minute has passed since the last save. Writers emit a version byte, an entry count and
 * key/type/value records; readers accept that layout or an older int-then-string one. Many methods
 * are near-identical copies, and the ones taking an extra argument compare it to a fixed value and
 * throw or return early on a mismatch.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarcs;

public class VarcStore implements RSVarcs
{
	static final int DEFAULT_SEED = 31;
	/**
	 * Matches the version byte every writer emits and the highest version the readers accept.
	 */
	static final int FORMAT_VERSION = 2;
	/**
	 * Equals the literal key each open method passes to openPreferencesFile, so all of them reach
	 * the same file.
	 */
	static final String STORE_KEY = "2";
	/**
	 * Legacy string slots sized from group 15; none of the writers or readers touch them, they are
	 * set only by the poke methods and nulled by the clear methods.
	 */
	@Deprecated
	String[] stringValues;
	/**
	 * Indexed by varc id and filled once in the constructor; any id at or past its length makes
	 * setInt, putInt and the writers throw.
	 */
	boolean[] persistent;
	/**
	 * Raw map from boxed Integer ids to Integer or String values; only entries whose id is
	 * persistent are written out.
	 */
	Map values;
	/**
	 * Set only by the int setters for persistent ids; cleared after a save attempt or after a load
	 * that reaches its normal end.
	 */
	boolean dirty = false;
	// kept multiplied by an encoding key, read back with the inverse multiplier
	long lastSaveTime;
	static ArchiveLoader varcCache;
	public static byte[][][] byteTable;

	/**
	 * Serializes persistent entries in two passes: the first sizes the buffer, the second fills
	 * it. For example, a persistent Integer plus a persistent String for which stringLength
	 * returns 6 gives 3 + (3 + 4) + (3 + 6) = 19 bytes.
	 */
	void writeVarcs()
	{
		CacheFile file = this.openSaveStream(true, (byte) -28);

		saved:
		{
			try
			{
				// Three header bytes: the one-byte version and the two-byte entry count.
				int total = 3;
				int count = 0;

				Iterator itr = values.entrySet().iterator();
				while (itr.hasNext())
				{
					Map.Entry ent = (Map.Entry) itr.next();

					int id = (Integer) ent.getKey();
					if (persistent[id])
					{
						Object v = ent.getValue();
						// Each entry starts with a two-byte key and a one-byte type id, before its
						// value.
						total += 3;
						if ( v instanceof Integer ) {
							total += 4; } else if ( v instanceof String ) {
							total += BaseRecord.stringLength((String) v, (byte) 0); }

						count++;
					}
				}

				Buffer3 buf = new Buffer3(total);
				buf.writeByte(2, (byte) 23);
				buf.writeShort(count, (byte) -119);

				Iterator entries = values.entrySet().iterator();
				while (entries.hasNext())
				{
					Map.Entry entry = (Map.Entry) entries.next();
					int key = (Integer) entry.getKey();

					if (persistent[key])
					{
						buf.writeShort(key, (byte) -103);
						Object value = entry.getValue();
						// The type is found from the value's runtime class; its encoded slot is
						// written as the type byte, and the matching codec writes the value bytes.
						ValueType vt = ValueType.findByClass(value.getClass(), -529880074);
						buf.writeByte(vt.slot * 838946281, (byte) 61);
						ValueCodec codec = ValueType.getCodecChecked(value.getClass(), -1342331216);
						codec.encode(value, buf, (short) 17910);
					}
				}

				// Only the bytes up to the decoded buffer position are written.
				file.writeChecked(buf.data, 0, -1391428115 * buf.position, (byte) 75);
			}
			catch (Exception e)
			{
				// Any exception while measuring or writing closes the file and jumps past the
				// normal close, so the state below is still reset.
				try
				{
					file.closeQuietly(597414660);
					break saved;
				}
				catch (Exception ignored)
				{
					break saved;
				}
			}
			catch (Throwable t)
			{
				try
				{
					file.closeQuietly(1579401609);
				}
				catch (Exception ignored)
				{
				}

				// Errors that are not Exceptions are rethrown after the close attempt.
				throw t;
			}

			try
			{
				file.closeQuietly(-1126249172);
			}
			catch (Exception ignored)
			{
			}
		}

		// Reached after success or after a caught Exception, so the store is marked clean and the
		// save time is refreshed either way.
		this.dirty = false;
		this.lastSaveTime = GameUtils.getSyncedTimeMillis(-1319983063) * 5488477320758961699L;
	}

	/**
	 * Reads the whole save file, then decodes it into the values map, keeping only ids that are in
	 * range and persistent. The guard must stay below 1433523043; otherwise a check throws
	 * IllegalStateException or returns early.
	 */
	void loadVarcs(int guard)
	{
		try
		{
			CacheFile file = this.openSaveStream(false, (byte) -66);

			empty:
			{
				badVersion:
				{
					loaded:
					{
						try
						{
							// The buffer is sized from the file length, so the whole file is read
							// before decoding starts.
							byte[] data = new byte[(int) file.lengthChecked((byte) -86)];
							int count;
							for (int offset = 0;
									offset < data.length;
									offset += count)
							{
								if (guard >= 1433523043)
								{
									throw new IllegalStateException();
								}

								// A read may fill only part of the buffer, so the offset advances
								// by the count returned; -1 before the buffer is full raises
								// EOFException, which the catch below handles.
								count = file.readChecked(data, offset, data.length - offset, 605471260);
								if (-1 == count)
								{
									if (guard >= 1433523043)
									{
										throw new IllegalStateException();
									}

									throw new EOFException();
								}
							}

							Buffer3 buf = new Buffer3(data);

							// A file with no bytes left leaves through the empty path: the file is
							// closed and dirty is left as it was.
							if (buf.data.length - buf.position * -1391428115 < 1)
							{
								break empty;
							}

							int version = buf.readUnsignedByte(1820660337);
							if (version < 0)
							{
								break badVersion;
							}

							if (guard >= 1433523043)
							{
								throw new IllegalStateException();
							}

							// Versions above 2 are rejected before any entry is read, and dirty is
							// left unchanged.
							if (version > 2)
							{
								if (guard >= 1433523043)
								{
									throw new IllegalStateException();
								}

								break badVersion;
							}

							// version 2 stores typed values, older versions store ints followed by skipped strings
							if (version >= 2)
							{
								if (guard >= 1433523043)
								{
									throw new IllegalStateException();
								}

								int entries = buf.readUnsignedShort(-1081726474);

								for (int i = 0; i < entries; ++i)
								{
									if (guard >= 1433523043)
									{
										throw new IllegalStateException();
									}

									int key = buf.readUnsignedShort(240595829);
									int typeId = buf.readUnsignedByte(1748796752);
									// The value is decoded before the key is checked, so the
									// buffer stays aligned even for entries that are discarded.
									ValueType type = (ValueType) PacketStrings.findNodeById(ValueType.allValues(-1814505679), typeId, (byte) 0);
									Object value = type.readValueChecked(buf, -72937018);
									// Keys outside the persistent table, or not marked persistent,
									// are skipped rather than stored.
									if (key >= 0)
									{
										if (guard >= 1433523043)
										{
											return;
										}

										if (key < this.persistent.length)
										{
											if (guard >= 1433523043)
											{
												throw new IllegalStateException();
											}

											if (this.persistent[key])
											{
												if (guard >= 1433523043)
												{
													throw new IllegalStateException();
												}

												this.values.put(key, value);
											}
										}
									}
								}
							}
							else
							{
								// Older layout: a count of key and int pairs, then a count of key
								// and string pairs.
								int entries = buf.readUnsignedShort(-416384020);

								for (int i = 0; i < entries; ++i)
								{
									if (guard >= 1433523043)
									{
										throw new IllegalStateException();
									}

									int key = buf.readUnsignedShort(-101368598);
									int intValue = buf.readInt(2057377251);
									if (key >= 0 && key < this.persistent.length)
									{
										if (guard >= 1433523043)
										{
											return;
										}

										if (this.persistent[key])
										{
											if (guard >= 1433523043)
											{
												throw new IllegalStateException();
											}

											this.values.put(key, intValue);
										}
									}
								}

								// The string pairs are read only to consume them; none reach the
								// map or the legacy array.
								int stringEntries = buf.readUnsignedShort(711964960);

								for (int i = 0; i < stringEntries; ++i)
								{
									if (guard >= 1433523043)
									{
										throw new IllegalStateException();
									}

									buf.readUnsignedShort(-220595773);
									buf.readString(-1018222593);
								}
							}
						}
						catch (Exception e)
						{
							// A decoding failure keeps the entries already put, closes the file
							// and goes on to clear dirty as a normal load would.
							try
							{
								file.closeQuietly(-496890342);
								break loaded;
							}
							catch (Exception ignored)
							{
								break loaded;
							}
						}
						catch (Throwable t)
						{
							try
							{
								file.closeQuietly(-1421492102);
							}
							catch (Exception ignored)
							{
							}

							throw t;
						}

						try
						{
							file.closeQuietly(-1603611662);
						}
						catch (Exception ignored)
						{
						}
					}

					// Reached after a full decode or a caught Exception; the loaded values match
					// the file, so nothing is pending.
					this.dirty = false;
					return;
				}

				// Unsupported version: close and return without changing dirty.
				try
				{
					file.closeQuietly(-1699658329);
				}
				catch (Exception ignored)
				{
				}

				return;
			}

			try
			{
				file.closeQuietly(-339814834);
			}
			catch (Exception ignored)
			{
			}
		}
		catch (RuntimeException e)
		{
			// Runtime failures, including a failed open, are rethrown wrapped with this method's
			// tag.
			throw SpotAnimation.wrapException(e, "eu.au(" + ')');
		}
	}

	/**
	 * Produces the same bytes as writeVarcs, using for-each loops over the entry set.
	 */
	void writeVarcsCompact()
	{
		CacheFile file = this.openSaveStream(true, (byte) -14);

		saved:
		{
			try
			{
				int total = 3;
				int count = 0;

				for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet())
				{
					int key = (Integer) entry.getKey();
					if (this.persistent[key])
					{
						Object value = entry.getValue();
						total += 3;
						if ( value instanceof Integer )
						{
							total += 4;
						}
						else if ( value instanceof String )
						{
							total += BaseRecord.stringLength((String) value, (byte) 0);
						}

						++count;
					}
				}

				Buffer3 buf = new Buffer3(total);
				buf.writeByte(2, (byte) 86);
				buf.writeShort(count, (byte) 7);

				for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet())
				{
					int key = (Integer) entry.getKey();
					if (this.persistent[key])
					{
						buf.writeShort(key, (byte) -58);
						Object value = entry.getValue();
						ValueType vt = ValueType.findByClass(value.getClass(), -776139863);
						buf.writeByte(vt.slot * 838946281, (byte) 97);
						ValueCodec codec = ValueType.getCodecChecked(value.getClass(), -155582101);
						codec.encode(value, buf, (short) 28579);
					}
				}

				file.writeChecked(buf.data, 0, -1391428115 * buf.position, (byte) 89);
			}
			catch (Exception e)
			{
				try
				{
					file.closeQuietly(1316658617);
					break saved;
				}
				catch (Exception ignored)
				{
					break saved;
				}
			}
			catch (Throwable t)
			{
				try
				{
					file.closeQuietly(-603167175);
				}
				catch (Exception ignored)
				{
				}

				throw t;
			}

			try
			{
				file.closeQuietly(929503187);
			}
			catch (Exception ignored)
			{
			}
		}

		this.dirty = false;
		this.lastSaveTime = GameUtils.getSyncedTimeMillis(-22586960) * 5488477320758961699L;
	}

	/**
	 * Drops every non-persistent value and nulls all legacy string slots.
	 */
	void clearTransient()
	{
		int i = 0;
		while (i < this.persistent.length)
		{
			if (!this.persistent[i])
			{
				// The int id is autoboxed to Integer, which matches the keys stored by put; ids at
				// or past the table length are never visited.
				this.values.remove(i);
			}

			i++;
		}

		i = 0;

		while (i < this.stringValues.length) {
			this.stringValues[i] = null;
			i++;
		}

	}

	/**
	 * Builds the persistent table from group 19, sizes the legacy string array, then loads saved
	 * values.
	 */
	VarcStore()
	{
		int count = ChildRecordA.logger.getFileCount(19, -482706083);
		values = new HashMap();
		persistent = new boolean[count];

		for (int i = 0;
				i < count;
				++i)
		{
			VarcInt definition = BaseRecord.loadGroup(i, (byte) -66);
			// Each definition's dirty flag is taken as that id's persistence.
			persistent[i] = definition.dirty;
		}

		int stringCount = 0;
		// Group 15 is optional; when it is not valid the legacy array has length zero.
		if (ChildRecordA.logger.isValidGroup(15, (byte) 7))
		{
			stringCount = ChildRecordA.logger.getFileCount(15, -1875078013);
		}

		stringValues = new String[stringCount];
		// Loading must come after the table is filled, since the loader filters ids by it; this
		// guard value is below the loader's threshold.
		this.loadVarcs(581188937);
	}

	/**
	 * Saves only when dirty and the decoded last-save time is more than 60000 ms old. Last save at
	 * 100000 and now 160001 gives 100000 < 100001, so it saves; at 160000 it does not.
	 */
	void autoSaveIfDue()
	{
		// persistent values are written at most once a minute
		if (this.dirty && this.lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(1225292968) - 60000L)
		{
			this.saveVarcs(2012391258);
		}

	}

	/**
	 * Returns the stored String, or "" when the id is absent or holds an Integer. When a String is
	 * found the guard must equal -848974840, or a wrapped IllegalStateException is thrown.
	 */
	String getStrVarc(int id, int guard)
	{
		try
		{
			Object value = this.values.get(id);
			if (value instanceof String)
			{
				if (guard != -848974840)
				{
					throw new IllegalStateException();
				}

				return (String) value;
			}

			return "";
		}
		catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "eu.ai(" + ')');
		}
	}

	/**
	 * Opens the same preferences file as openSaveStream, keyed by "2" and the settings name.
	 */
	CacheFile openSaveFile(boolean writable)
	{
		return VarcInt.openPreferencesFile("2", ClientStateHelper.settings.name, writable, 1911989344);
	}

	/**
	 * The guard must be 0: a nonzero guard returns silently when dirty, so nothing is saved.
	 */
	void autoSave(byte guard)
	{
		try {
			if (dirty) {
				if (guard != 0) {
					return;
				}

				if (lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(-1993318806) - 60000L)
				{
					if (guard != 0) {
						throw new IllegalStateException();
					}

					this.saveVarcs(2127963889);
				}
			}

		}
		catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "eu.ak(" + ')');
		}
	}

	void clearTransientState()
	{
		int i = 0;
		while (i < this.persistent.length)
		{
			if (!this.persistent[i])
			{
				this.values.remove(i);
			}

			i++;
		}

		i = 0;

		while (i < this.stringValues.length)
		{
			this.stringValues[i] = null;
			i++;
		}

	}

	@Deprecated
	String peekStrEntry(int index)
	{
		return this.stringValues[index];
	}

	/**
	 * The guard is not checked; an out-of-range index is rethrown wrapped.
	 */
	@Deprecated
	void pokeStrChecked(int index, String value, byte guard)
	{
		try {
			this.stringValues[index] = value;
		}
		catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "eu.ar(" + ')');
		}
	}

	@Deprecated
	void pokeStr(int index, String value)
	{
		stringValues[index] = value;
	}

	/**
	 * Produces the same bytes as writeVarcs.
	 */
	void writeVarcsFast()
	{
		CacheFile file = this.openSaveStream(true, (byte) -98);

		saved:
		{
			try
			{
				int total = 3;
				int count = 0;

				Iterator itr = values.entrySet().iterator();
				while (itr.hasNext())
				{
					Map.Entry ent = (Map.Entry) itr.next();

					int id = (Integer) ent.getKey();
					if (persistent[id])
					{
						Object v = ent.getValue();
						total += 3;
						if ( v instanceof Integer ) {
							total += 4; } else if ( v instanceof String ) {
							total += BaseRecord.stringLength((String) v, (byte) 0); }

						++count;
					}
				}

				Buffer3 buf = new Buffer3(total);
				buf.writeByte(2, (byte) 51);
				buf.writeShort(count, (byte) -21);

				Iterator entries = values.entrySet().iterator();
				while (entries.hasNext())
				{
					Map.Entry entry = (Map.Entry) entries.next();
					int key = (Integer) entry.getKey();

					if (persistent[key])
					{
						buf.writeShort(key, (byte) -52);
						Object value = entry.getValue();
						ValueType vt = ValueType.findByClass(value.getClass(), -1532729071);
						buf.writeByte(vt.slot * 838946281, (byte) 51);
						ValueCodec codec = ValueType.getCodecChecked(value.getClass(), -1328491748);
						codec.encode(value, buf, (short) 25158);
					}
				}

				file.writeChecked(buf.data, 0, -1391428115 * buf.position, (byte) 15);
			}
			catch (Exception e)
			{
				try
				{
					file.closeQuietly(1002977615);
					break saved;
				}
				catch (Exception ignored)
				{
					break saved;
				}
			}
			catch (Throwable t)
			{
				try
				{
					file.closeQuietly(1265076121);
				}
				catch (Exception ignored)
				{
				}

				throw t;
			}

			try
			{
				file.closeQuietly(833520204);
			}
			catch (Exception ignored)
			{
			}
		}

		dirty = false;
		lastSaveTime = GameUtils.getSyncedTimeMillis(483544143) * 5488477320758961699L;
	}

	/**
	 * Same condition and action as autoSaveIfDue.
	 */
	void autoSaveTick()
	{
		if (dirty && lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(934825143) - 60000L)
		{
			saveVarcs(2127512540);
		}
	}

	/**
	 * Builds a new array of the six Owner constants on each call.
	 */
	public static Owner[] getVarcTypes(int guard) {
		try {
			return new Owner[] {
				       Owner.SELF, Owner.FRIEND, Owner.CLAN, Owner.GUEST, Owner.PUBLIC, Owner.SYSTEM
			       };
		}
		catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "eu.ar(" + ')');
		}
	}

	@Deprecated
	String peekStrSlot(int index)
	{
		return this.stringValues[index];
	}

	/**
	 * Same condition and action as autoSaveIfDue.
	 */
	void autoSaveCheck()
	{
		if (this.dirty && this.lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(-1073326839) - 60000L)
		{
			this.saveVarcs(2035251851);
		}

	}

	/**
	 * Decodes the same formats as loadVarcs, without the guard checks and without wrapping runtime
	 * errors.
	 */
	void readVarcsAlt()
	{
		CacheFile file = this.openSaveStream(false, (byte) -57);

		empty:
		{
			badVersion:
			{
				loaded:
				{
					try
					{
						byte[] data = new byte[(int) file.lengthChecked((byte) -116)];
						int count;

						for (int offset = 0;
								offset < data.length;
								offset += count)
						{
							count = file.readChecked(data, offset, data.length - offset, -955514010);
							if (-1 == count)
							{
								throw new EOFException();
							}
						}

						Buffer3 buf = new Buffer3(data);

						if (buf.data.length - buf.position * -1391428115 < 1)
						{
							break empty;
						}

						int version = buf.readUnsignedByte(9752015);
						// Versions outside 0 to 2 go through the badVersion path, which leaves
						// dirty unchanged.
						if (version < 0 || version > 2)
						{
							break badVersion;
						}

						if (version >= 2)
						{
							int entries = buf.readUnsignedShort(-1272166876);

							for (int i = 0;
									i < entries;
									++i)
							{
								int key = buf.readUnsignedShort(-200040970);
								int typeId = buf.readUnsignedByte(1845021171);
								ValueType type = (ValueType)
										PacketStrings.findNodeById(ValueType.allValues(16865127), typeId, (byte) 0);
								Object value = type.readValueChecked(buf, 1682229476);
								if (key >= 0 && key < persistent.length)
								{
									if (persistent[key])
									{
										values.put(key, value);
									}
								}
							}
						}
						else
						{
							int entries = buf.readUnsignedShort(-34479292);

							for (int i = 0;
									i < entries;
									++i)
							{
								int key = buf.readUnsignedShort(419545077);
								int value = buf.readInt(2029598260);
								if (key >= 0 && key < persistent.length)
								{
									if (persistent[key])
									{
										values.put(key, value);
									}
								}
							}

							// The string pairs of the older layout are consumed and discarded.
							int stringEntries = buf.readUnsignedShort(27733292);

							for (int i = 0;
									i < stringEntries;
									++i)
							{
								buf.readUnsignedShort(-443495418);
								buf.readString(-1667822048);
							}
						}
					}
					catch (Exception e)
					{
						try
						{
							file.closeQuietly(1494473826);
							break loaded;
						}
						catch (Exception ignored)
						{
							break loaded;
						}
					}
					catch (Throwable t)
					{
						try
						{
							file.closeQuietly(-402923275);
						}
						catch (Exception ignored)
						{
						}

						throw t;
					}

					try
					{
						file.closeQuietly(542174128);
					}
					catch (Exception ignored)
					{
					}
				}

				this.dirty = false;
				return;
			}

			try
			{
				file.closeQuietly(-770982832);
			}
			catch (Exception ignored)
			{
			}

			return;
		}

		try
		{
			file.closeQuietly(1076923629);
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * The writer that every auto-save method calls. The guard must exceed 1939658304: a lower
	 * value throws, which the catch below handles, or returns early with dirty still set.
	 */
	void saveVarcs(int guard)
	{
		try
		{
			CacheFile file = this.openSaveStream(true, (byte) -5);

			saved:
			{
				try
				{
					int total = 3;
					int count = 0;

					Iterator itr = values.entrySet().iterator();
					while (itr.hasNext())
					{
						if (guard <= 1939658304)
						{
							throw new IllegalStateException();
						}

						Map.Entry ent = (Map.Entry) itr.next();

						int id = (Integer) ent.getKey();
						if (persistent[id])
						{
							Object value = ent.getValue();
							total += 3;
							if ( value instanceof Integer )
							{
								if (guard <= 1939658304)
								{
									throw new IllegalStateException();
								}

								total += 4;
							}
							else if ( value instanceof String )
							{
								if (guard <= 1939658304)
								{
									return;
								}

								total += BaseRecord.stringLength((String) value, (byte) 0);
							}

							++count;
						}
					}

					Buffer3 buf = new Buffer3(total);
					buf.writeByte(2, (byte) 109);
					buf.writeShort(count, (byte) -55);

					Iterator entries = this.values.entrySet().iterator();
					while (entries.hasNext())
					{
						if (guard <= 1939658304)
						{
							throw new IllegalStateException();
						}

						Map.Entry entry = (Map.Entry) entries.next();
						int key = (Integer) entry.getKey();

						if (this.persistent[key])
						{
							if (guard <= 1939658304)
							{
								return;
							}

							buf.writeShort(key, (byte) -106);
							Object value = entry.getValue();
							ValueType vt = ValueType.findByClass(value.getClass(), -1236805071);
							buf.writeByte(vt.slot * 838946281, (byte) 69);
							ValueCodec codec = ValueType.getCodecChecked(value.getClass(), -487755960);
							codec.encode(value, buf, (short) 25989);
						}
					}

					file.writeChecked(buf.data, 0, -1391428115 * buf.position, (byte) 93);
				}
				catch (Exception e)
				{
					try
					{
						file.closeQuietly(56126675);
						break saved;
					}
					catch (Exception ignored)
					{
						break saved;
					}
				}
				catch (Throwable t)
				{
					try
					{
						file.closeQuietly(2128428633);
					}
					catch (Exception ignored)
					{
					}

					throw t;
				}

				try
				{
					file.closeQuietly(-579749576);
				}
				catch (Exception ignored)
				{
				}
			}

			this.dirty = false;
			// The save time is stored in encoded form, and the auto-save checks decode it before
			// comparing.
			this.lastSaveTime = GameUtils.getSyncedTimeMillis(-74225990) * 5488477320758961699L;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.ao(" + ')');
		}
	}

	@Deprecated
	String peekStrAt(int index)
	{
		return this.stringValues[index];
	}

	@Deprecated
	String peekStr(int index)
	{
		return this.stringValues[index];
	}

	/**
	 * Same condition and action as autoSaveIfDue.
	 */
	void autoSavePoll()
	{
		if (this.dirty && this.lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(376363334) - 60000L)
		{
			this.saveVarcs(2044891019);
		}

	}

	/**
	 * Reports whether a persistent int changed since the last save or load.
	 */
	boolean isModified()
	{
		return this.dirty;
	}

	/**
	 * The value is stored before the persistent check, so an id at or past the table length keeps
	 * its value but throws a wrapped exception. For persistent ids the guard must equal
	 * -471377319.
	 */
	void setInt(int id, int value, int guard)
	{
		try
		{
			values.put(id, value);
			if (persistent[id])
			{
				if (guard != -471377319)
				{
					throw new IllegalStateException();
				}

				dirty = true;
			}

			// The posted event carries only the id, not the value.
			onVarCIntChanged(id, value);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.aq(" + ')');
		}
	}

	/**
	 * Returns -1 when the id is absent or holds a String, so a stored -1 cannot be told apart from
	 * a missing value.
	 */
	int getInt(int id, byte guard)
	{
		try
		{
			Object value = values.get(id);
			return value instanceof Integer ? (Integer) value : -1;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.aw(" + ')');
		}
	}

	/**
	 * Never sets dirty, so a string change alone does not trigger an auto-save; it is written only
	 * when a later save runs.
	 */
	void setString(int id, String value, int guard)
	{
		try
		{
			values.put(id, value);
			onVarCStrChanged(id, value);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.al(" + ')');
		}
	}

	/**
	 * Every reader and writer opens the file through here; a writable open is for saving, a
	 * read-only one for loading.
	 */
	CacheFile openSaveStream(boolean writable, byte guard)
	{
		try
		{
			return VarcInt.openPreferencesFile("2", ClientStateHelper.settings.name, writable, 1585126592);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.az(" + ')');
		}
	}

	/**
	 * Same effect as clearTransient; the guard must equal 200113157 and is checked on each
	 * iteration, so it is not checked at all when both tables are empty.
	 */
	void clearTransientChecked(int guard)
	{
		try
		{
			for (int i = 0; i < persistent.length; i++)
			{
				if (guard != 200113157)
				{
					throw new IllegalStateException();
				}

				if (!persistent[i])
				{
					values.remove(i);
				}
			}

			for (int i = 0; i < stringValues.length; i++)
			{
				if (guard != 200113157)
				{
					throw new IllegalStateException();
				}

				stringValues[i] = null;
			}
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.aa(" + ')');
		}
	}

	boolean isDirty(byte guard)
	{
		try
		{
			return dirty;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.ah(" + ')');
		}
	}

	/**
	 * Same as setInt but posts no event and checks no guard.
	 */
	void putInt(int id, int value)
	{
		values.put(id, value);
		if (persistent[id])
		{
			dirty = true;
		}
	}

	int getIntValue(int id)
	{
		Object value = values.get(id);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * Stores the string without marking dirty or posting an event.
	 */
	void putString(int id, String value)
	{
		values.put(id, value);
	}

	/**
	 * Returns "" when the id is absent or holds an Integer.
	 */
	String getStringValue(int id)
	{
		Object value = values.get(id);
		return value instanceof String ? (String) value : "";
	}

	/**
	 * Same effect as clearTransient.
	 */
	void clearTransientVarcs()
	{
		for (int i = 0; i < persistent.length; i++)
		{
			if (!persistent[i])
			{
				values.remove(i);
			}
		}

		for (int i = 0; i < stringValues.length; i++)
		{
			stringValues[i] = null;
		}
	}

	@Deprecated
	String peekStrChecked(int index, int guard)
	{
		try
		{
			return stringValues[index];
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eu.as(" + ')');
		}
	}

	CacheFile openStoreFile(boolean writable)
	{
		return VarcInt.openPreferencesFile("2", ClientStateHelper.settings.name, writable, 1392820504);
	}

	boolean hasChanges()
	{
		return dirty;
	}

	/**
	 * Decodes the same formats as loadVarcs, combining the key checks into one condition.
	 */
	void readVarcs()
	{
		CacheFile file = this.openSaveStream(false, (byte) -15);

		empty:
		{
			badVersion:
			{
				loaded:
				{
					try
					{
						byte[] data = new byte[(int) file.lengthChecked((byte) -20)];
						int count;

						for (int offset = 0;
								offset < data.length;
								offset += count)
						{
							count = file.readChecked(data, offset, data.length - offset, 223897013);
							if (-1 == count)
							{
								throw new EOFException();
							}
						}

						Buffer3 buf = new Buffer3(data);

						if (buf.data.length - buf.position * -1391428115 < 1)
						{
							break empty;
						}

						int version = buf.readUnsignedByte(417351929);
						if (version < 0 || version > 2)
						{
							break badVersion;
						}

						if (version >= 2)
						{
							int entries = buf.readUnsignedShort(-508689510);

							for (int i = 0; i < entries; ++i)
							{
								int key = buf.readUnsignedShort(-1700428937);
								int typeId = buf.readUnsignedByte(1029021268);
								ValueType type = (ValueType)
										PacketStrings.findNodeById(ValueType.allValues(-1819974885), typeId, (byte) 0);
								Object value = type.readValueChecked(buf, -48381052);
								if (key >= 0 && key < persistent.length && persistent[key])
								{
									values.put(key, value);
								}
							}
						}
						else
						{
							int entries = buf.readUnsignedShort(411108860);

							for (int i = 0; i < entries; ++i)
							{
								int key = buf.readUnsignedShort(-1886424914);
								int value = buf.readInt(726076618);
								// Out-of-range or non-persistent keys are dropped after their int
								// has been read.
								if (key >= 0 && key < persistent.length && persistent[key])
								{
									values.put(key, value);
								}
							}

							int stringEntries = buf.readUnsignedShort(967275050);

							for (int i = 0; i < stringEntries; ++i)
							{
								buf.readUnsignedShort(-1570339520);
								buf.readString(-1366422451);
							}
						}
					}
					catch (Exception e)
					{
						try
						{
							file.closeQuietly(-521386754);
							break loaded;
						}
						catch (Exception ignored)
						{
							break loaded;
						}
					}
					catch (Throwable t)
					{
						try
						{
							file.closeQuietly(1931190421);
						}
						catch (Exception ignored)
						{
						}

						throw t;
					}

					try
					{
						file.closeQuietly(-2013870505);
					}
					catch (Exception ignored)
					{
					}
				}

				this.dirty = false;
				return;
			}

			try
			{
				file.closeQuietly(-832975881);
			}
			catch (Exception ignored)
			{
			}

			return;
		}

		try
		{
			file.closeQuietly(-1030188461);
		}
		catch (Exception ignored)
		{
		}
	}

	void putStringValue(int id, String value)
	{
		values.put(id, value);
	}

	/**
	 * Same condition and action as autoSaveIfDue.
	 */
	void autoSaveIfNeeded()
	{
		if (dirty && lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(-7440431) - 60000L)
		{
			saveVarcs(2011781934);
		}
	}

	boolean needsSave()
	{
		return dirty;
	}

	/**
	 * Same condition and action as autoSaveIfDue.
	 */
	void autoSaveWhenIdle()
	{
		if (dirty && lastSaveTime * 7269891442893699467L < GameUtils.getSyncedTimeMillis(-180830861) - 60000L)
		{
			saveVarcs(1972523267);
		}
	}

	public void onVarCIntChanged(int index, int value)
	{
		((RSClient) ClientHolder.client).getCallbacks().post(new VarClientIntChanged(index));
	}

	public void onVarCStrChanged(int index, String value)
	{
		((RSClient) ClientHolder.client).getCallbacks().post(new VarClientStrChanged(index));
	}

	/**
	 * Returns the live map itself, so callers see later changes, and any change they make alters
	 * the store directly.
	 */
	@Override
	public Map getVarcMap()
	{
		return values;
	}
}
