/*
 * Implements a one-argument labelled entry on top of BaseEntry and holds static helpers for a
 * script interpreter. Instances report one argument as minimum, maximum and count, and return the
 * stored label as both label and display name. executeOp handles opcodes 4200 to 4217. Most of
 * those read an entry id from ScriptStack.intStack, load the entry through
 * ArchiveDiskWorker.loadEntry, and write one result back into the int or string stack. Each method
 * with a try block rethrows any RuntimeException through SpotAnimation.wrapException with a method
 * tag.
 */
package unnamed;

/**
 * Keeps the owning TextImageLayout alongside what BaseEntry receives, plus a label that getLabel
 * and getDisplayName both return.
 */
public class ActionBase extends BaseEntry {

    /**
     * Set only by the constructor in this code; it is null if the caller passes null.
     */
    String label;

    final TextImageLayout outer;

    static final int DEFAULT_CAPACITY = 50;

    /**
     * Picks an Action from indices.width. When width times the constant is zero, which a width of
     * 0 gives, it returns a new DefaultHandler. Any other product throws IllegalArgumentException,
     * which the catch then wraps.
     */
    public static Action newInstance(IntPair indices, int flags) {
        try {
            switch (indices.width * -192586663) {
                case 0:
                    return new DefaultHandler();
                default:
                    throw new IllegalArgumentException();
            }
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ix.aq(" + ')');
        }
    }

    /**
     * Returns 1 whatever offset is passed.
     */
    @Override
    public int getPriority(int offset) {
        try {
            return 1;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ix.aq(" + ')');
        }
    }

    /**
     * Returns the label field; the guard byte has no effect on the result.
     */
    @Override
    public String getLabel(byte guard) {
        try {
            return label;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ix.ao(" + ')');
        }
    }

    /**
     * getMinArgs, getMaxArgs and getArgCount all return 1, so callers always see exactly one
     * argument.
     */
    @Override
    public int getMinArgs() {
        return 1;
    }

    @Override
    public int getMaxArgs() {
        return 1;
    }

    @Override
    public int getArgCount() {
        return 1;
    }

    /**
     * Gives the same value as getLabel.
     */
    @Override
    public String getDisplayName() {
        return label;
    }

    /**
     * Passes outer and name to BaseEntry, keeps its own reference to outer, and stores label.
     */
    ActionBase(TextImageLayout outer, String name, String label) {
        super(outer, name);
        this.outer = outer;
        this.label = label;
    }

    /**
     * Searches the node list from ByteCodeDispatcher.allMethods for a ModeType with a matching id,
     * using PacketStrings.findNodeById. When nothing matches, it returns ModeType.MODE_EIGHT if
     * latency is above the fixed threshold. Otherwise it throws IllegalStateException, which the
     * catch wraps.
     */
    static ModeType resolveMode(int id, int latency) {
        try {
            ModeType mode = ((ModeType) PacketStrings.findNodeById(ByteCodeDispatcher.allMethods(1472575201), id, (byte) 0));
            if (mode == null) {
                if (latency <= 758377497) {
                    throw new IllegalStateException();
                }
                mode = ModeType.MODE_EIGHT;
            }
            return mode;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ix.as(" + ')');
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeOp(int opcode, ScriptContext state, boolean immutable, byte guard) {
        // Dispatches on opcode through a chain of ifs. The guard byte only decides whether
        // IllegalStateException is thrown, which happens when it equals 8. A RuntimeException from
        // the body is wrapped by SpotAnimation.wrapException, and that includes an out-of-range
        // stack index or a failing load.
        try {
            CacheEntry2 entry;
            // Opcode 4200 lowers the int stack pointer and reads the entry id there. It then
            // writes that entry's name into the string stack slot just below the adjusted string
            // pointer.
            if (4200 == opcode) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -102);
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.name;
                return 1;
            }
            // Opcode 4201 reads two adjacent ints at the lowered pointer: the entry id and a
            // one-based parameter number. Numbers 1 to 5 select stringParams[number - 1]. Any
            // other number, or a null slot, writes an empty string instead, so the string stack
            // always receives exactly one value. Example: 3 reads stringParams[2], while 6 gives
            // an empty string.
            if (opcode == 4201) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 528128242;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                int countArgs = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -22);
                if (countArgs >= 1) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    if (countArgs <= 5) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        }
                        if (entry.stringParams[countArgs - 1] != null) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }
                            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.stringParams[countArgs - 1];
                            return 1;
                        }
                    }
                }
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                return 1;
            }
            // Works like 4201 but reads altStringParams, with the same 1 to 5 range and the same
            // empty-string fallback.
            if (opcode == 4202) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 528128242;
                int entryId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                int countArgs = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -121);
                if (countArgs >= 1) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    if (countArgs <= 5) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        }
                        if (entry.altStringParams[countArgs - 1] != null) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }
                            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.altStringParams[countArgs - 1];
                            return 1;
                        }
                    }
                }
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                return 1;
            }
            // Opcode 4203 lowers the pointer, loads the entry, then raises the pointer again and
            // writes entry.intParam through its multiplier. If loadEntry throws, the pointer stays
            // lowered.
            if (4203 == opcode) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -87);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.intParam * -298887493;
                return 1;
            }
            // Opcode 4204 writes 1 when the stackable expression equals 1 and 0 otherwise. The
            // target index is computed, and the pointer raised again, before loadEntry runs, so a
            // failing load leaves the pointer already restored.
            if (opcode == 4204) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                int[] stack = ScriptStack.intStack;
                int index = ((ScriptStack.intStackPointer += 264064121) * 1754226121) - 1;
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -99);
                int flag;
                if (entry.stackable * -60390481 == 1) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }

                stack[index] = flag;
                return 1;
            }
            // Opcode 4205 writes parentSlot only when the primaryId expression is -1 and
            // parentSlot is non-negative. Otherwise it writes the entry id back. Example:
            // primaryId -1 with parentSlot 7 gives 7, and primaryId 3 gives the id.
            if (opcode == 4205) {
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -105);
                if (-1 == -2106311777 * entry.primaryId) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    if (entry.parentSlot * 1367031461 >= 0) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.parentSlot * 1367031461;
                        return 1;
                    }
                }
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entryId;
                return 1;
            }
            // Opcode 4206 is the opposite case: it writes parentSlot when primaryId is
            // non-negative and parentSlot is non-negative, and the id otherwise. Like 4205, a
            // negative parentSlot always falls back to the id.
            if (opcode == 4206) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -65);
                if (-2106311777 * entry.primaryId >= 0) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    if (1367031461 * entry.parentSlot >= 0) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1367031461 * entry.parentSlot;
                        return 1;
                    }
                }
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entryId;
                return 1;
            }
            // Opcode 4207 writes 1 if entry.hasFlag is true and 0 otherwise. Like 4204, it fixes
            // the target slot before loading.
            if (4207 == opcode) {
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                int[] array = ScriptStack.intStack;
                int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -7);
                int flag;
                if (entry.hasFlag) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }

                array[index] = flag;
                return 1;
            }
            // Opcode 4208 repeats 4205's rule with tertiaryId and groupSlot: it writes groupSlot
            // when tertiaryId is -1 and groupSlot is non-negative, and the id otherwise.
            if (opcode == 4208) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -1);
                if (entry.tertiaryId * -1165913593 == -1 && -1159704961 * entry.groupSlot >= 0) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.groupSlot * -1159704961;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entryId;
                }

                return 1;
            }
            // Opcode 4209 repeats 4206's rule: it writes groupSlot when tertiaryId and groupSlot
            // are both non-negative, and the id otherwise.
            if (4209 == opcode) {
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -70);
                if (entry.tertiaryId * -1165913593 >= 0) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    if (-1159704961 * entry.groupSlot >= 0) {
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1159704961 * entry.groupSlot;
                        return 1;
                    }
                }

                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entryId;
                return 1;
            }
            // Opcode 4210 takes the search text from the string stack and an int that must be
            // exactly 1 to mean an exact match; any other value means false. After
            // WorldMapId.searchGrandExchange runs, it writes CategoryType.totalCount, the bound
            // that 4211 checks its cursor against.
            if (opcode == 4210) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                String searchText = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
                boolean exactMatch;
                if (1 == ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    exactMatch = true;
                } else {
                    exactMatch = false;
                }

                WorldMapId.searchGrandExchange(searchText, exactMatch, -61769157);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = CategoryType.totalCount * 1951750999;
                return 1;
            }
            // Opcode 4211 hands out values from MinimapRefresher.shortValues one per call,
            // advancing the FrameInit.frameIndex cursor, while the cursor is below
            // CategoryType.totalCount. When the array is null or the cursor has reached the count,
            // it writes -1.
            if (opcode == 4211) {
                if (null != MinimapRefresher.shortValues) {
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                    if (FrameInit.frameIndex * -344460445 < CategoryType.totalCount * 1951750999) {
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = MinimapRefresher.shortValues[(FrameInit.frameIndex += 2143888971) * -344460445 - 1] & '\uffff';
                        return 1;
                    }
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }
                }

                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
                return 1;
            }
            // Opcode 4212 resets the cursor to 0 so that 4211 starts again from the first value;
            // it touches neither stack.
            if (4212 == opcode) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                FrameInit.frameIndex = 0;
                return 1;
            }
            // Opcode 4213 writes the entry's slot index as a one-based number. A getSlotIndex
            // result of -1 stays -1, 0 becomes 1 and 4 becomes 5.
            if (opcode == 4213) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -17);
                int item = entry.getSlotIndex((byte) 11);
                if (item == -1) {
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = item;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = item + 1;
                }

                return 1;
            }

            // Opcodes 4214 to 4217 each read an entry id and write one entry field through its own
            // multiplier: extraCount, childCount, variantCount and lookupKey in that order.
            if (opcode == 4214) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -69);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.extraCount * 1693268231;
                return 1;
            }

            // 4215 and 4216 write the same childCount and variantCount expressions that
            // WorldMapLabel.isHidden compares.
            if (4215 == opcode) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -91);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.childCount * -1655367387;
                return 1;
            }
            if (opcode == 4216) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -115);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.variantCount * -1148030715;
                return 1;
            }
            if (opcode == 4217) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 264064121;
                int entryId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                entry = ArchiveDiskWorker.loadEntry(entryId, (byte) -116);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.lookupKey * 676254673;
                return 1;
            }
            // An opcode outside 4200 to 4217 returns 2 without touching either stack.
            return 2;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ix.bw(" + ')');
        }
    }

    /**
     * Finds the IntValueTable stored under key in IntValueTable.table and returns values[index]. A
     * missing table, a negative index or an index at or past the array length gives -1. Example:
     * with three values, index 2 returns the last one and index 3 returns -1. A stored -1 looks
     * the same as a miss.
     */
    static int lookupValue(int key, int index, int guard) {
        try {
            IntValueTable table = ((IntValueTable) IntValueTable.table.findNode(key));
            if (null == table) {
                if (guard >= -1391428115) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            if (index >= 0) {
                if (guard >= -1391428115) {
                    throw new IllegalStateException();
                }
                if (index < table.values.length) {
                    return table.values[index];
                }
            }
            return -1;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ix.aq(" + ')');
        }
    }

}
