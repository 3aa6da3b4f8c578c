/*
 * Loads rows from group 38 of the store archive, decodes them and keeps them in a 64-entry
 * LruCache keyed by row id. The decoders read an opcode stream that ends at 0. Opcode 3 fills
 * per-column type lists and values, opcode 4 sets the table id, and any other opcode reads
 * nothing. store must be set through setStore before load is first called.
 */
package unnamed;

import net.runelite.rs.api.RSDbRowType;

public class DbRow extends LinkedDualNode implements RSDbRowType {
    int[][] intValues;
    static LruCache cache = new LruCache(64);
    Object[][] values;
    /**
     * Kept in scaled form: decoding writes the read int times 1032670807, and getTableId
     * multiplies by 1361280359. Any new write must use the same factor.
     */
    public int tableId = -1032670807;
    static Archive store;

    /**
     * Reads opcodes until a 0 byte and dispatches each one to decodeField. The magic value passed
     * satisfies that method's check.
     */
    void decodeAll(Buffer3 buf) {
        while (true) {
            int field = buf.readUnsignedByte(-273515058);
            if (0 == field) {
                break;
            }

            this.decodeField(buf, field, 2137108411);
        }
    }

    /**
     * The magic check comes after the loop, so with a wrong value the row is fully decoded before
     * the IllegalStateException is thrown. load and loadCopy pass the accepted value.
     */
    void decodeChecked(Buffer3 buf, int magic) {
        try {
            while (true) {
                int field = buf.readUnsignedByte(-79068555);
                if (0 == field) {
                    break;
                }

                this.decodeField(buf, field, 1950036921);
            }

            if (magic != -216042909) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "uf.al(" + ')');
        }
    }

    void onDecoded() {
    }

    /**
     * For opcodes 3 and 4, magic must be above 1947302408 or an IllegalStateException is thrown.
     * All three callers pass larger values.
     */
    void decodeField(Buffer3 buf, int code, int magic) {
        try {
            if (3 == code) {
                if (magic <= 1947302408) {
                    throw new IllegalStateException();
                }

                // The count sizes both arrays only on the first opcode 3, and later blocks reuse
                // them. A column id at or above this count throws ArrayIndexOutOfBoundsException,
                // which is wrapped.
                int count = buf.readUnsignedByte(56529151);
                if (null == this.values) {
                    if (magic <= 1947302408) {
                        throw new IllegalStateException();
                    }

                    this.values = new Object[count][];
                    this.intValues = new int[count][];
                }

                // column entries run until the 255 terminator
                int id = buf.readUnsignedByte(1138826690);

                while (id != 255) {
                    if (magic <= 1947302408) {
                        throw new IllegalStateException();
                    }

                    // Each column gives a length, then that many smart-encoded types, then the
                    // values, which PackedIds.readValueArray reads by those types. For example, id
                    // 2 with length 2 and types [a, b] sets intValues[2] to [a, b] and values[2]
                    // to the decoded pair.
                    int length = buf.readUnsignedByte(133024648);
                    int[] data = new int[length];

                    for (int j = 0; j < length; ++j) {
                        if (magic <= 1947302408) {
                            throw new IllegalStateException();
                        }

                        data[j] = buf.readSmart(355255762);
                    }

                    this.values[id] = PackedIds.readValueArray(buf, data);
                    this.intValues[id] = data;
                    id = buf.readUnsignedByte(1899052232);
                }
            } else if (code == 4) {
                if (magic <= 1947302408) {
                    throw new IllegalStateException();
                }

                this.tableId = buf.readInt(-2030111253) * 1032670807;
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "uf.ar(" + ')');
        }
    }

    /**
     * Has an empty body, so the call in load has no effect.
     */
    void onRelease(byte arg) {
        try {
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "uf.as(" + ')');
        }
    }

    /**
     * On a cache miss the row is fetched and decoded. If the archive has no file, the row is left
     * empty, with values null and tableId at its initializer. Either way it is cached, so later
     * calls for the same id do not fetch again.
     */
    public static DbRow load(int arg) {
        DbRow row = (DbRow) cache.get(arg);
        if (row != null) {
            return row;
        } else {
            byte[] bytes = store.getFile(38, arg, -1721014985);
            row = new DbRow();
            if (null != bytes) {
                row.decodeChecked(new Buffer3(bytes), -216042909);
            }

            row.onRelease((byte) 1);
            cache.put(row, arg);
            return row;
        }
    }

    public static void setStore(Archive s) {
        store = s;
    }

    /**
     * Has the same format as decodeField but without the magic checks. decodeV2 is identical.
     */
    void decodeV1(Buffer3 buf, int code) {
        if (3 == code) {
            int count = buf.readUnsignedByte(1068461484);

            if (null == this.values) {
                this.values = new Object[count][];
                this.intValues = new int[count][];
            }

            int id = buf.readUnsignedByte(2137052609);

            while (id != 255) {
                int length = buf.readUnsignedByte(-325019240);
                int[] data = new int[length];

                for (int j = 0; j < length; ++j) {
                    data[j] = buf.readSmart(-1473167019);
                }

                this.values[id] = PackedIds.readValueArray(buf, data);
                this.intValues[id] = data;
                id = buf.readUnsignedByte(313736392);
            }
        } else if (code == 4) {
            this.tableId = buf.readInt(-2028284579) * 1032670807;
        }
    }

    /**
     * Returns null when no opcode 3 was decoded. Otherwise i must be below the count read from the
     * stream.
     */
    public Object[] getValues(int i) {
        return null == this.values ? null : this.values[i];
    }

    public static void clearCache() {
        cache.clear();
    }

    void decodeLoop(Buffer3 buf) {
        while (true) {
            int field = buf.readUnsignedByte(1200771314);
            if (0 == field) {
                break;
            }

            this.decodeField(buf, field, 2079160483);
        }
    }

    public Object[] getValuesAt(int row) {
        return null == this.values ? null : this.values[row];
    }

    /**
     * When values is null, a version of 1585694895 or more throws instead of returning null.
     * getColumnType passes a smaller value, so it gets null.
     */
    public Object[] getValuesChecked(int row, int version) {
        try {
            if (null == this.values) {
                if (version >= 1585694895) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                return this.values[row];
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "uf.ai(" + ')');
        }
    }

    public Object[] getValuesSafe(int i) {
        return null == this.values ? null : this.values[i];
    }

    void decodeV2(Buffer3 buf, int code) {
        if (3 == code) {
            int count = buf.readUnsignedByte(2052149254);
            if (null == this.values) {
                this.values = new Object[count][];
                this.intValues = new int[count][];
            }

            int id = buf.readUnsignedByte(-456862765);

            while (id != 255) {
                int length = buf.readUnsignedByte(1223046912);
                int[] data = new int[length];

                for (int j = 0; j < length; ++j) {
                    data[j] = buf.readSmart(1487218888);
                }

                this.values[id] = PackedIds.readValueArray(buf, data);
                this.intValues[id] = data;
                id = buf.readUnsignedByte(527922759);
            }
        } else if (code == 4) {
            this.tableId = buf.readInt(-2092977420) * 1032670807;
        }
    }

    /**
     * Has the same body as load and shares its cache.
     */
    public static DbRow loadCopy(int arg) {
        DbRow row = (DbRow) cache.get(arg);
        if (row != null) {
            return row;
        } else {
            byte[] bytes = store.getFile(38, arg, -1721014985);
            row = new DbRow();
            if (null != bytes) {
                row.decodeChecked(new Buffer3(bytes), -216042909);
            }

            row.onRelease((byte) 1);
            cache.put(row, arg);
            return row;
        }
    }

    void onUnload() {
    }

    DbRow() {
    }

    public static void clearCacheAlt() {
        cache.clear();
    }

    @Override
    public int getTableId() {
        return this.tableId * 1361280359;
    }

    @Override
    public Object[] getColumnType(int row) {
        return this.getValuesChecked(row, -13613762);
    }
}
