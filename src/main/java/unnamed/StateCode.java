/*
 * Defines five fixed StateCode constants and three static helpers. hashString gives the string
 * hash used by String.hashCode. setVarpBit looks up a bit-field definition, loading and caching it
 * from archive group 14 on a miss, then writes a value into that field of a varp. loadArchive
 * fetches one file and passes it to MapRegion.decodeFrames, returning whether the file existed.
 * The IntValued accessors all return the code.
 */
package unnamed;

public class StateCode implements IntValued {
	public static int[] bufferIndices;
	final int code;
	final int index;
	static final StateCode TYPE0 = new StateCode(0, 0);
	static final StateCode TYPE1 = new StateCode(1, 1);
	static final StateCode TYPE2 = new StateCode(2, 2);
	static final StateCode TYPE3 = new StateCode(3, 3);
	static final StateCode TYPE4 = new StateCode(4, 4);
	static final int THRESHOLD = 1000;
	public static final int BUFFER_SIZE = 16384;
	public static final int RETRY_COUNT = 20;

	@Override
	public int value() {
		return -1722145621 * this.code;
	}

	public static int hashString(CharSequence text, byte check) {
		try {
			int length = text.length();
			int hash = 0;

			// hash = hash * 31 + c
			for (int i = 0; i < length; ++i) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Shifting left by 5 and subtracting once gives 31 times the hash, wrapping on
				// overflow; "ab" gives 97*31+98 = 3105, and empty text gives 0.
				hash = (hash << 5) - hash + text.charAt(i);
			}

			return hash;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fh.au(" + ')');
		}
	}

	@Override
	public int getValue(int check) {
		try {
			return this.code * -1722145621;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fh.aq(" + ')');
		}
	}

	@Override
	public int intValue() {
		return this.code * -1722145621;
	}

	StateCode(int index, int code) {
		this.index = index * 372825039;
		this.code = -1717520893 * code;
	}

	public static void setVarpBit(int varbitId, int value, int check) {
		try {
			ConfigDefinition definition;
			ConfigDefinition resolved;
			lookup:
			{
				definition = (ConfigDefinition) ConfigDefinition.cache.get(varbitId);
				if (definition != null) {
					if (check == -1051751021) {
						throw new IllegalStateException();
					}

					resolved = definition;
					break lookup;
				}

				// On a miss, a new ConfigDefinition is cached even when the archive has no file,
				// so later calls for that id reuse it instead of reading the archive again.
				byte[] data = ConfigDefinition.archive.getFile(14, varbitId, -1721014985);
				definition = new ConfigDefinition();
				if (null != data) {
					if (check == -1051751021) {
						throw new IllegalStateException();
					}

					definition.decode(new Buffer3(data), (byte) 85);
				}

				ConfigDefinition.cache.put(definition, varbitId);
				resolved = definition;
			}

			definition = resolved;
			int baseVar = -781395907 * definition.varpIndex;
			int startBit = -738763001 * definition.lowBit;
			int endBit = -969479853 * definition.highBit;
			int mask = VarpManager.powersOfTwo[endBit - startBit];
			// A negative value, or one larger than the field's mask, is replaced by 0 before the
			// write, so the bits outside the field are never disturbed.
			if (value >= 0) {
				if (check == -1051751021) {
					throw new IllegalStateException();
				}

				if (value > mask) {
					value = 0;
				}
			} else {
				value = 0;
			}

			// replace only the bits between startBit and endBit of the varp
			mask <<= startBit;
			// Clearing the field and then OR-ing the shifted value keeps every other bit: with
			// startBit 4 and a field mask of 7, shifted to 0x70, a value of 5 becomes 0x50 and
			// only bits 4 to 6 change.
			VarpManager.varpBits[baseVar] = VarpManager.varpBits[baseVar] & ~mask | value << startBit & mask;
			client.settingsChanged(baseVar);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fh.aw(" + ')');
		}
	}

	@Override
	public int toInt() {
		return -1722145621 * this.code;
	}

	public static boolean loadArchive(Archive archive, int groupId, int fileId, byte check) {
		try {
			byte[] data = archive.getFile(groupId, fileId, -1721014985);
			// A null file means it is not yet available; nothing is decoded and false is returned.
			if (data == null) {
				if (check <= 8) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				MapRegion.decodeFrames(data);
				return true;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fh.ak(" + ')');
		}
	}

	static MessageKey createDefaultState(int check) {
		try {
			MessageKey.pooledCount = 0;
			return ItemComparator.pollQueue((byte) 17);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fh.az(" + ')');
		}
	}
}
