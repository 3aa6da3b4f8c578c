/*
 * Compares BuddyInfo entries by whether they are on client.currentWorld. The result is positive
 * when only the first is on it and negative when only the second is, with the signs swapped by
 * reversedOrder. When both or neither are on it, compareNodesChecked decides. compare and
 * compareObjects both route through compareByPlayer, and the Alt, Rank and Order methods repeat
 * its test with their own constants. The class also carries three static helpers: updateSpawnSlots
 * edits an actor's equipment ids, isFlagged reads PackedFlagStack.ready, and sendChatMessage
 * queues a chat packet.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator8;

public class PlayerFirstComparator extends AbstractUserComparator implements RSUserComparator8 {
    public static final int SIZE_LIMIT = 98;
    public static AbstractRaster raster;
    /**
     * Set once in the constructor. It swaps the sign of the world-based results but leaves the
     * compareNodesChecked fallback unchanged.
     */
    final boolean reversedOrder;
    static final int SLOT_LIMIT = 53;
    public static final int MAX_IDX = 4;
    static int[] playerIndexes;

    /**
     * i must be below -939957411 whenever either entry is on the current world, or
     * IllegalStateException is thrown. Example: info1 is on the world, info2 is elsewhere, and
     * reversedOrder is false, so the result is 1.
     */
    int compareByPlayer(BuddyInfo info1, BuddyInfo info2, int i) {
        try {
            if (info1.world * 548444203 == client.currentWorld * 1315283989) {
                if (i >= -939957411) {
                    throw new IllegalStateException();
                } else if (548444203 * info2.world != client.currentWorld * 1315283989) {
                    if (i >= -939957411) {
                        throw new IllegalStateException();
                    }
                    return reversedOrder ? -1 : 1;
                }
            } else if (info2.world * 548444203 == 1315283989 * client.currentWorld) {
                if (i >= -939957411) {
                    throw new IllegalStateException();
                }
                return reversedOrder ? 1 : -1;
            }
            return compareNodesChecked(info1, info2, (byte) 30);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ef.aq(" + ')');
        }
    }

    int compareByPlayerAlt(BuddyInfo info1, BuddyInfo info2) {
        if (info1.world * 548444203 == client.currentWorld * 1550748637) {
            if (548444203 * info2.world != client.currentWorld * -1253194084) {
                return reversedOrder ? -1 : 1;
            }
        } else if (info2.world * 548444203 == 1315283989 * client.currentWorld) {
            return reversedOrder ? 1 : -1;
        }
        return compareNodesChecked(info1, info2, (byte) -60);
    }

    public PlayerFirstComparator(boolean reversed) {
        this.reversedOrder = reversed;
    }

    public int compareObjects(Object o1, Object o2) {
        return compareByPlayer((BuddyInfo) o1, (BuddyInfo) o2, -1324468774);
    }

    int compareByPlayerRank(BuddyInfo info1, BuddyInfo info2) {
        if (info1.world * 615781993 == client.currentWorld * -1919106863) {
            if (548444203 * info2.world != client.currentWorld * 1315283989) {
                return reversedOrder ? -1 : 1;
            }
        } else if (info2.world * 642742199 == -1698149045 * client.currentWorld) {
            return reversedOrder ? 1 : -1;
        }
        return compareNodesChecked(info1, info2, (byte) 48);
    }

    /**
     * Loads the definition for skin and writes skin + 512 into the slot given by extraCount, so
     * skin 10 stores 522. It zeroes the childCount and variantCount slots when they are not -1,
     * then reapplies the appearance. If i is not below -968500327 and childCount is set, it
     * returns before clearing or reapplying. If childCount is -1 and variantCount is set, that
     * same i throws instead.
     */
    public static void updateSpawnSlots(Actor3 actor, int skin, int i) {
        try {
            CacheEntry2 definition = ArchiveDiskWorker.loadEntry(skin, (byte) -44);
            actor.appearance.equipmentIds[1693268231 * definition.extraCount] = skin + 512;
            if (-1 != definition.childCount * -1655367387) {
                if (i >= -968500327) {
                    return;
                }
                actor.appearance.equipmentIds[definition.childCount * -1655367387] = 0;
            }
            if (-1 != -1148030715 * definition.variantCount) {
                if (i >= -968500327) {
                    throw new IllegalStateException();
                }
                actor.appearance.equipmentIds[definition.variantCount * -1148030715] = 0;
            }
            actor.appearance.reapply((byte) -33);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ef.be(" + ')');
        }
    }

    int compareByPlayerOrder(BuddyInfo info1, BuddyInfo info2) {
        if (info1.world * 548444203 == client.currentWorld * 1315283989) {
            if (548444203 * info2.world != client.currentWorld * 1315283989) {
                return reversedOrder ? -1 : 1;
            }
        } else if (info2.world * 548444203 == 1315283989 * client.currentWorld) {
            return reversedOrder ? 1 : -1;
        }
        return compareNodesChecked(info1, info2, (byte) -62);
    }

    /**
     * i is not read; the result is just the ready field.
     */
    static final boolean isFlagged(int i) {
        try {
            return PackedFlagStack.ready;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ef.aj(" + ')');
        }
    }

    /**
     * Does nothing while ActiveInterface.current is null. Otherwise it writes one byte from
     * stringLength and then the text, and queues the packet on the client's writer.
     */
    static final void sendChatMessage(String message, byte b) {
        try {
            if (null == ActiveInterface.current) {
                return;
            }
            // The packet is created with the writer's cipher before any bytes are written into it.
            PacketNode packet = PackedFlagStack.createPacket(PacketType.chatMessage, client.packetWriter.cipher, (short) -24849);

            // The length byte goes first, followed by the string bytes.
            packet.buffer.writeByte(BaseRecord.stringLength(message, (byte) 0), (byte) 13);
            packet.buffer.writeString(message, -2106311481);

            // Queued only after both writes, so the packet added to the writer is complete.
            client.packetWriter.addNode(packet, 1928263773);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ef.nc(" + ')');
        }
    }

    /**
     * The constant satisfies compareByPlayer's check. Arguments that are not BuddyInfo fail the
     * cast, and the ClassCastException is rethrown wrapped.
     */
    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareByPlayer((BuddyInfo) o1, (BuddyInfo) o2, -1579115164);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ef.compare(" + ')');
        }
    }
}
