/*
 * Decodes the per-player part of the server's player update stream and keeps the per-slot state it
 * needs between updates. Each of 2048 slots is either local, with a full PlayerEntity in
 * client.players, or external, tracked only by a packed plane/region word plus the facing and
 * target it had when it left. initializeLocalPlayer seeds both lists from a bit-packed buffer. The
 * movement decoders then read, for one slot, a mask flag and a movement code, queue the slot in
 * pendingUpdateIndices when a mask block will follow, and either move the entity at once or park
 * its destination in pendingX/pendingY. Only the mask readers complete a parked move, at the end
 * of the block, so for a given player the movement decode has to run before its mask block is
 * read.
 */
package unnamed;

import net.runelite.rs.api.RSPlayers;

public class PlayerSync implements RSPlayers {

    /** Sprites loaded at start-up from the pending-updates group. */
    static Bitmap[] pendingUpdates;

    /**
     * Slots in the local set. Only the first localPlayerCount entries are meaningful;
     * initialisation fills it with just the local player's own slot.
     */
    static int[] localPlayerIndices;
    static final int MOVE_TYPE_WALK = 1;
    static final int MOVE_TYPE_RUN = 2;
    /**
     * Per-slot movement type. Mask 0x100 sets it and the reset methods default it to
     * ActorType.ONE. walkTo receives it for ordinary steps, and a parked move falls back to it
     * when mask 0x8000 gives no override.
     */
    static ActorType[] accountTypes;
    /**
     * One flag byte per slot; initialisation clears the entry of the local slot and of every
     * external slot it visits.
     */
    static byte[] activityFlags = new byte[2048];
    static int localPlayerCount;
    /**
     * Shared scratch buffer for decoding chat text. A chat payload longer than its 5000-byte array
     * is skipped without being decoded.
     */
    static Buffer3 cachedPlayerBuffer;
    static int externalPlayerCount;
    /**
     * Slots outside the local set, appended in slot order by initialisation; externalPlayerCount
     * tracks how many entries are filled.
     */
    static int[] externalPlayerIndices;
    /**
     * Packed coarse position of each slot: plane from bit 28 up, region x in bits 14..21 and
     * region y in bits 0..7. A region coordinate here is a world tile coordinate shifted right by
     * 13, so one region unit spans 8192 tiles.
     */
    static int[] regionPositions;
    /**
     * Facing saved when a player leaves the local set (faceDirection when it is not -1, otherwise
     * facing) and written back into facing when the slot is added again.
     */
    static int[] lastTargets;
    /**
     * Slots whose mask block must still be read, in the order the movement decoders met them; each
     * append updates pendingUpdateCount and stores the slot one before the resulting position.
     */
    static int[] pendingUpdateIndices;
    static int pendingUpdateCount;
    /**
     * Target index saved when a player leaves the local set and copied back into targetIndex when
     * it returns; initialisation stores -1 for every external slot.
     */
    static int[] orientations;
    /**
     * Last appearance block received for each slot. It stays here while the slot is external, so a
     * player re-added by updateExternalPlayer gets its look immediately; the reset methods clear
     * it.
     */
    static Buffer3[] playerAppearanceBuffers;
    static PlayerEntity[] playerEntries;

    static {
        // Every per-slot array has 2048 entries, matching the 1..2047 loops below and the largest
        // value readSizeBits can return (2047).
        accountTypes = new ActorType[2048];
        playerAppearanceBuffers = new Buffer3[2048];
        localPlayerCount = 0;
        localPlayerIndices = new int[2048];
        externalPlayerCount = 0;
        externalPlayerIndices = new int[2048];
        regionPositions = new int[2048];
        lastTargets = new int[2048];
        orientations = new int[2048];
        pendingUpdateCount = 0;
        pendingUpdateIndices = new int[2048];
        // The 5000-byte array is the upper bound the chat masks check a message length against
        // before reading it.
        cachedPlayerBuffer = new Buffer3(new byte[5000]);
    }

    /**
     * Builds the local player and the external list from a bit-packed initial snapshot: one 30-bit
     * word for the local player's own position, then one 18-bit region word for every other slot,
     * in slot order.
     */
    static final void initializeLocalPlayer(Buffer2 buffer) {
        // All reads below are bit reads; the endBitAccess at the end returns the buffer to byte
        // reads, so the pair must stay around the whole snapshot.
        buffer.beginBitAccess(43812682);
        int localIndex = -435095249 * client.localPlayerIndex;
        // A fresh entity replaces anything already in the slot and also becomes
        // Client2.localPlayer, so both references point at the same object.
        PlayerEntity player = client.players[localIndex] = new PlayerEntity();
        Client2.localPlayer = player;
        player.index = localIndex * 291403441;
        // 30 bits: a 2-bit plane at the top, then 14-bit world x and 14-bit world y. For plane 1,
        // x 3222 and y 3218 the word is (1 << 28) | (3222 << 14) | 3218.
        int packed = buffer.readBits(30, 941041000);
        byte plane = (byte) (packed >> 28);
        int x = packed >> 14 & 0x3fff;
        int y = packed & 0x3fff;
        // The path head holds scene-relative tiles, world coordinates minus the scene base, which
        // is what teleport and walkTo receive elsewhere in this class.
        player.pathX[0] = x - CameraRegion.baseX * -2067025143;
        // Fine position is tile * 128 plus size * 64, centring the entity on its footprint: tile
        // 50 with size 1 gives 6400 + 64 = 6464. The y line below does the same.
        player.x = (player.pathX[0] * 128 + player.getSize((byte) -65) * 64) * 1239575067;
        player.pathY[0] = y - CameraRegion.baseY * 202883967;
        player.y = (player.pathY[0] * 128 + player.getSize((byte) -23) * 64) * -1341895475;
        // The plane is stored on the player and mirrored into ReaderWrapper.lastIndex; the
        // movement decoders refresh that mirror whenever the local player's plane changes.
        ReaderWrapper.lastIndex = (player.plane = plane * -1687172425) * -1650675031;
        // A cached block from earlier updates is applied at once; with none cached the entity has
        // no appearance until a 0x20 mask arrives.
        if (null != playerAppearanceBuffers[localIndex]) {
            player.setAppearance(playerAppearanceBuffers[localIndex], (byte) 80);
        }
        // The local list is restarted so that it holds only the local slot.
        localPlayerCount = 0;
        localPlayerIndices[(localPlayerCount += 304703927) * -880622585 - 1] = localIndex;
        activityFlags[localIndex] = 0;
        // The external count restarts at zero and grows by one entry per slot visited below.
        externalPlayerCount = 0;

        // every other slot starts as an external player with a packed region position
        for (int other = 1; other < 2048; ++other) {
            // The loop starts at 1, so slot 0 is never visited; with the local slot skipped as
            // well, a local index in 1..2047 leaves 2046 external entries.
            if (other != localIndex) {
                // 18 bits: 2-bit plane, 8-bit region x, 8-bit region y, repacked into the
                // regionPositions layout with shifts of 28, 14 and 0.
                packed = buffer.readBits(18, 2007995205);
                int regionPlane = packed >> 16;
                int regionX = packed >> 8 & 0xff;
                int regionY = packed & 0xff;
                regionPositions[other] = (regionPlane << 28) + (regionX << 14) + regionY;
                // No facing or target is known yet for a slot that has never been local.
                lastTargets[other] = 0;
                orientations[other] = -1;
                externalPlayerIndices[(externalPlayerCount -= 881778199) * 1482393109 - 1] = other;
                activityFlags[other] = 0;
            }
        }

        buffer.endBitAccess((byte) -85);
    }

    /**
     * Reads the same snapshot layout as initializeLocalPlayer, a 30-bit position for the local
     * player and then an 18-bit region word for each other slot, and fills the same lists and
     * arrays.
     */
    static final void initializeLocalPlayerAlt(Buffer2 buffer) {
        buffer.beginBitAccess(43812682);
        int localIndex = 1217740056 * client.localPlayerIndex;
        PlayerEntity player = client.players[localIndex] = new PlayerEntity();
        Client2.localPlayer = player;
        player.index = 291403441 * localIndex;
        int packed = buffer.readBits(30, -1253892623);
        byte plane = (byte) (packed >> 28);
        int x = packed >> 14 & 0x3fff;
        int y = packed & 0x3fff;
        player.pathX[0] = x - CameraRegion.baseX * 2117588907;
        player.x = (player.pathX[0] * 128 + player.getSize((byte) -2) * 64) * 1239575067;
        player.pathY[0] = y - CameraRegion.baseY * 460864585;
        player.y = (player.pathY[0] * 128 + player.getSize((byte) -119) * 64) * -1341895475;
        ReaderWrapper.lastIndex = (player.plane = plane * -1687172425) * -1650675031;
        if (null != playerAppearanceBuffers[localIndex]) {
            player.setAppearance(playerAppearanceBuffers[localIndex], (byte) 80);
        }
        localPlayerCount = 0;
        localPlayerIndices[(localPlayerCount += 304703927) * -880622585 - 1] = localIndex;
        activityFlags[localIndex] = 0;
        externalPlayerCount = 0;

        // Same rule as above: slot 0 and the local slot are not read.
        for (int other = 1; other < 2048; ++other) {
            if (other != localIndex) {
                packed = buffer.readBits(18, -533370519);
                int regionPlane = packed >> 16;
                int regionX = packed >> 8 & 0xff;
                int regionY = packed & 0xff;
                regionPositions[other] = (regionPlane << 28) + (regionX << 14) + regionY;
                lastTargets[other] = 0;
                orientations[other] = -1;
                externalPlayerIndices[(externalPlayerCount += 278379981) * 247136307 - 1] = other;
                activityFlags[other] = 0;
            }
        }

        // Closes the bit access opened at the start.
        buffer.endBitAccess((byte) -38);
    }

    /**
     * Returns one of four sprite caches chosen by the hovered and checked flags. On the hovered
     * path guard must equal -1785638983 or an IllegalStateException is thrown; any
     * RuntimeException leaves wrapped by SpotAnimation.wrapException with a location tag.
     */
    static Cache checkboxSprite(boolean hovered, boolean checked, int guard) {
        try {
            if (hovered) {
                if (guard != -1785638983) {
                    throw new IllegalStateException();
                } else if (checked) {
                    if (guard != -1785638983) {
                        throw new IllegalStateException();
                    } else {
                        return ByteMap.optionsRadio6;
                    }
                } else {
                    return Category.optionsRadio2;
                }
            } else {
                // The unhovered path returns directly, without checking guard.
                return checked ? AnimState.optionsRadio4 : CurveUtil.optionsRadio0;
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ey.ai(" + ')');
        }
    }

    /**
     * Reads a variable-width count: a 2-bit selector chooses 0, 5, 8 or 11 further bits. Zero
     * costs 2 bits in total, while values up to 31, 255 and 2047 cost 7, 10 and 13 bits
     * respectively.
     */
    static int readSizeBits(Buffer2 buffer) {
        int sizeType = buffer.readBits(2, -1058237390);
        int value;
        if (sizeType == 0) {
            value = 0;
        } else if (sizeType == 1) {
            value = buffer.readBits(5, -1777319866);
        } else if (sizeType == 2) {
            value = buffer.readBits(8, 1920609791);
        } else {
            value = buffer.readBits(11, -1431264951);
        }

        return value;
    }

    /**
     * Decodes one local-set player's movement: a mask flag, a 2-bit movement code and its payload.
     * The entity in client.players[index] must exist, because every branch reads its path head
     * before moving it.
     */
    static void decodePlayerUpdate(Buffer2 buffer, int index) {
        // A set bit means a mask block follows later for this slot, so the slot is queued in
        // pendingUpdateIndices before the movement is read.
        boolean hasMaskUpdate = buffer.readBits(1, -332693944) == 1;
        if (hasMaskUpdate) {
            pendingUpdateIndices[(pendingUpdateCount -= 2087617351) * -2005939831 - 1] = index;
        }

        // Code 0 means no step, 1 a one-tile walk, 2 a two-tile run, and 3 a jump whose next bit
        // picks the 12-bit or the 30-bit form.
        int moveType = buffer.readBits(2, -927102734);
        PlayerEntity player = client.players[index];
        // No movement plus a mask block means the player only needs its block read; without a
        // block, code 0 removes the player from the local set.
        if (moveType == 0) {
            if (hasMaskUpdate) {
                player.hasPendingMove = false;
                return;
            }

            // The local player cannot leave its own local set; such an update is rejected with an
            // exception.
            if (-435095249 * client.localPlayerIndex == index) {
                throw new RuntimeException();
            }

            // Saves the coarse position for external tracking: world x and y shifted right by 13
            // fill the two region fields, and the plane goes to bit 28.
            regionPositions[index] = ((player.pathX[0] + -2067025143 * CameraRegion.baseX) >> 13 << 14) + (-689360121 * player.plane << 28) + ((CameraRegion.baseY * 460864585 + player.pathY[0]) >> 13);
            // A faceDirection other than -1 is preferred over facing when saving.
            if (player.faceDirection * -2134481181 != -1) {
                lastTargets[index] = player.faceDirection * -2134481181;
            } else {
                lastTargets[index] = player.facing * -1409684201;
            }

            orientations[index] = player.targetIndex * 1046435177;
            // Emptying the slot ends local membership; updateExternalPlayer later refuses to
            // re-add a slot that still holds an entity.
            client.players[index] = null;
            // An optional bit hands the buffer on to ScriptOpcodes.decodePlayerUpdate for this
            // slot.
            if (buffer.readBits(1, 342585240) != 0) {
                ScriptOpcodes.decodePlayerUpdate(buffer, index, -1402960376);
            }
        } else if (1 == moveType) {
            // Three-bit direction into the eight neighbours: 0..2 have dy -1 with dx -1, 0 and +1;
            // 3 and 4 are dx -1 and +1; 5..7 have dy +1 with dx -1, 0 and +1. From (10, 10), code
            // 6 gives (10, 11).
            int direction = buffer.readBits(3, -2017944697);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                --x;
                --y;
            } else if (direction == 1) {
                --y;
            } else if (2 == direction) {
                ++x;
                --y;
            } else if (direction == 3) {
                --x;
            } else if (direction == 4) {
                ++x;
            } else if (5 == direction) {
                --x;
                ++y;
            } else if (6 == direction) {
                ++y;
            } else if (7 == direction) {
                ++x;
                ++y;
            }

            // the local player near the scene edge is placed directly instead of walking
            if (client.localPlayerIndex * -435095249 == index && (player.x * -1682415597 < 1536 || 261390341 * player.y < 1536 || player.x * -1682415597 >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, -1041397295);
                // Clearing the flag means a later mask block does not replay this step.
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                // No block follows, so the step is taken now with the slot's stored movement type.
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 392227117);
            }
        } else if (moveType == 2) {
            // Four-bit direction over the 16 tiles on the ring two tiles out: codes 0..4 have dy
            // -2 with dx -2..+2, codes 11..15 have dy +2 with dx -2..+2, and codes 5..10 are the
            // side tiles at dx ±2 with dy -1, 0 and +1. From (10, 10), code 12 gives (9, 12).
            int direction = buffer.readBits(4, 1736378334);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                x -= 2;
                y -= 2;
            } else if (direction == 1) {
                --x;
                y -= 2;
            } else if (direction == 2) {
                y -= 2;
            } else if (3 == direction) {
                ++x;
                y -= 2;
            } else if (direction == 4) {
                x += 2;
                y -= 2;
            } else if (direction == 5) {
                x -= 2;
                --y;
            } else if (6 == direction) {
                x += 2;
                --y;
            } else if (7 == direction) {
                x -= 2;
            } else if (direction == 8) {
                x += 2;
            } else if (9 == direction) {
                x -= 2;
                ++y;
            } else if (10 == direction) {
                x += 2;
                ++y;
            } else if (direction == 11) {
                x -= 2;
                y += 2;
            } else if (12 == direction) {
                --x;
                y += 2;
            } else if (13 == direction) {
                y += 2;
            } else if (direction == 14) {
                ++x;
                y += 2;
            } else if (direction == 15) {
                x += 2;
                y += 2;
            }

            // Same edge band and same three outcomes as the one-tile walk.
            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 261390341 < 1536 || -1682415597 * player.x >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, -557784628);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 485086184);
            }
        } else if (buffer.readBits(1, -997545033) == 0) {
            // 12 bits: a 2-bit plane delta at the top, then 5-bit x and 5-bit y offsets.
            int packed = buffer.readBits(12, -307390016);
            int planeDelta = packed >> 10;
            int offsetX = packed >> 5 & 0x1f;
            // Offsets are 5-bit two's complement: 16..31 become -16..-1, so 30 gives -2 and the
            // reachable range is -16..+15 tiles on each axis.
            if (offsetX > 15) {
                offsetX -= 32;
            }

            int offsetY = packed & 0x1f;
            if (offsetY > 15) {
                offsetY -= 32;
            }

            int x = player.pathX[0] + offsetX;
            int y = offsetY + player.pathY[0];
            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 261390341 < 1536 || -1682415597 * player.x >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, -2074666231);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = y * -2043880171;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], -51805499);
            }

            // The plane moves by the delta modulo 4, for example plane 3 with delta 2 becomes 1.
            // This happens after the move has been chosen or parked.
            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            // Only the local player's plane is mirrored into ReaderWrapper.lastIndex.
            if (client.localPlayerIndex * -435095249 == index) {
                ReaderWrapper.lastIndex = player.plane * -1650675031;
            }
        } else {
            // 30 bits: a 2-bit plane delta, then 14-bit x and y deltas that are added to the
            // current world coordinates.
            int packed = buffer.readBits(30, -403893136);
            int planeDelta = packed >> 28;
            int deltaX = packed >> 14 & 0x3fff;
            int deltaY = packed & 0x3fff;
            // The sum wraps within 14 bits (0..16383), so a delta of 16383 acts as -1: world x
            // 3222 plus 16383 gives 19605, which masks to 3221.
            int worldX = deltaX + (player.pathX[0] + CameraRegion.baseX * -2067025143) & 0x3fff;
            int worldY = deltaY + (player.pathY[0] + 460864585 * CameraRegion.baseY) & 0x3fff;
            // Converted back to scene-relative tiles before being used for teleport, the parked
            // destination or walkTo.
            int x = worldX - CameraRegion.baseX * -2067025143;
            int y = worldY - CameraRegion.baseY * 460864585;
            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 261390341 < 1536 || player.x * -1682415597 >= 11776 || player.y * 261390341 >= 11776)) {
                player.teleport(x, y, 1082762226);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], -523004575);
            }

            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            if (index == client.localPlayerIndex * -435095249) {
                ReaderWrapper.lastIndex = -1650675031 * player.plane;
            }
        }

    }

    /**
     * Performs the same sequence of bit reads as decodePlayerUpdate (a mask flag, a 2-bit movement
     * code, then a 3-bit, 4-bit, 12-bit or 30-bit payload) and takes the same kinds of actions on
     * the slot's entity.
     */
    static void playerSlotUpdate2(Buffer2 buffer, int index) {
        // Queues the slot for its mask block before the movement is read.
        boolean hasMaskUpdate = buffer.readBits(1, 670612200) == 1;
        if (hasMaskUpdate) {
            pendingUpdateIndices[(pendingUpdateCount -= 2098365143) * 1831457967 - 1] = index;
        }

        int moveType = buffer.readBits(2, -881008722);
        PlayerEntity player = client.players[index];
        // Code 0 without a mask block removes the player from the local set; with one, only the
        // parked-move flag is cleared.
        if (moveType == 0) {
            if (hasMaskUpdate) {
                player.hasPendingMove = false;
                return;
            }

            // The local player may not be removed from its own set.
            if (-435095249 * client.localPlayerIndex == index) {
                throw new RuntimeException();
            }

            // Coarse position and the facing and target below are saved before the slot is
            // emptied, so they can be restored when updateExternalPlayer re-adds it.
            regionPositions[index] = ((player.pathX[0] + -2067025143 * CameraRegion.baseX) >> 13 << 14) + (player.plane * 792001251 << 28) + ((CameraRegion.baseY * 460864585 + player.pathY[0]) >> 13);
            if (player.faceDirection * -2134481181 != -1) {
                lastTargets[index] = player.faceDirection * -2134481181;
            } else {
                lastTargets[index] = player.facing * 1794117480;
            }

            orientations[index] = player.targetIndex * 1046435177;
            client.players[index] = null;
            // An optional bit hands the buffer to ScriptOpcodes.decodePlayerUpdate for this slot.
            if (buffer.readBits(1, -1837412522) != 0) {
                ScriptOpcodes.decodePlayerUpdate(buffer, index, -1402960376);
            }
        } else if (1 == moveType) {
            // Walk step over the eight neighbours using the same direction order as
            // decodePlayerUpdate.
            int direction = buffer.readBits(3, 1730644552);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                --x;
                --y;
            } else if (direction == 1) {
                --y;
            } else if (2 == direction) {
                ++x;
                --y;
            } else if (direction == 3) {
                --x;
            } else if (direction == 4) {
                ++x;
            } else if (5 == direction) {
                --x;
                ++y;
            } else if (6 == direction) {
                ++y;
            } else if (7 == direction) {
                ++x;
                ++y;
            }

            if (client.localPlayerIndex * -435095249 == index && (player.x * -1682415597 < 1536 || 261390341 * player.y < 1536 || player.x * -1682415597 >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, 1355984798);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1603207944 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 918574804);
            }
        } else if (moveType == 2) {
            // Run step over the 16-tile ring two tiles out, using the same direction order as
            // decodePlayerUpdate.
            int direction = buffer.readBits(4, -1280575057);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                x -= 2;
                y -= 2;
            } else if (direction == 1) {
                --x;
                y -= 2;
            } else if (direction == 2) {
                y -= 2;
            } else if (3 == direction) {
                ++x;
                y -= 2;
            } else if (direction == 4) {
                x += 2;
                y -= 2;
            } else if (direction == 5) {
                x -= 2;
                --y;
            } else if (6 == direction) {
                x += 2;
                --y;
            } else if (7 == direction) {
                x -= 2;
            } else if (direction == 8) {
                x += 2;
            } else if (9 == direction) {
                x -= 2;
                ++y;
            } else if (10 == direction) {
                x += 2;
                ++y;
            } else if (direction == 11) {
                x -= 2;
                y += 2;
            } else if (12 == direction) {
                --x;
                y += 2;
            } else if (13 == direction) {
                y += 2;
            } else if (direction == 14) {
                ++x;
                y += 2;
            } else if (direction == 15) {
                x += 2;
                y += 2;
            }

            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 407224831 < 2067128712 || -285475522 * player.x >= 11776 || -1342888729 * player.y >= -926294748)) {
                player.teleport(x, y, -15608745);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = 1597288476 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], -787890508);
            }
        } else if (buffer.readBits(1, 164508867) == 0) {
            int packed = buffer.readBits(12, 1161052297);
            int planeDelta = packed >> 10;
            int offsetX = packed >> 5 & 0x42899977;
            if (offsetX > 15) {
                offsetX -= 32;
            }

            // The y offset is 5-bit two's complement, so 16..31 map to -16..-1.
            int offsetY = packed & 0x1f;
            if (offsetY > 15) {
                offsetY -= 32;
            }

            int x = player.pathX[0] + offsetX;
            int y = offsetY + player.pathY[0];
            if (index == -435095249 * client.localPlayerIndex && (808529366 * player.x < -1848501079 || player.y * 261390341 < 1536 || 560582568 * player.x >= -1002684804 || 2122698113 * player.y >= 11776)) {
                player.teleport(x, y, 1624396226);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = y * -1423141923;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 303446203);
            }

            // The plane changes by the delta modulo 4.
            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            if (client.localPlayerIndex * 1903429179 == index) {
                ReaderWrapper.lastIndex = player.plane * -1650675031;
            }
        } else {
            // Long form: the deltas are added to world coordinates and the result is made
            // scene-relative again.
            int packed = buffer.readBits(30, -1090973407);
            int planeDelta = packed >> 28;
            int deltaX = packed >> 14 & 0x3fff;
            int deltaY = packed & 0x3fff;
            int worldX = deltaX + (player.pathX[0] + CameraRegion.baseX * -2067025143) & 0x3fff;
            int worldY = deltaY + (player.pathY[0] + 460864585 * CameraRegion.baseY) & 0x3fff;
            int x = worldX - CameraRegion.baseX * -2067025143;
            int y = worldY - CameraRegion.baseY * 460864585;
            if (index == -435095249 * client.localPlayerIndex && (879778080 * player.x < 1536 || player.y * 1940250094 < 1536 || player.x * -1682415597 >= 11776 || player.y * -1972315281 >= 1741942559)) {
                player.teleport(x, y, -1144290991);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -896912247 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], -1249156132);
            }

            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            if (index == client.localPlayerIndex * -435095249) {
                ReaderWrapper.lastIndex = -1650675031 * player.plane;
            }
        }

    }

    /**
     * Reads the same bit layout as decodePlayerUpdate for one local-set slot: a mask flag, a
     * movement code and its payload, then either moves, parks or removes the player.
     */
    static void decodePlayerUpdate11(Buffer2 buffer, int index) {
        boolean hasMaskUpdate = buffer.readBits(1, 1523759302) == 1;
        if (hasMaskUpdate) {
            // Queues the slot for its mask block before anything else is read.
            pendingUpdateIndices[(pendingUpdateCount -= 2087617351) * -2005939831 - 1] = index;
        }

        int moveType = buffer.readBits(2, 893509040);
        PlayerEntity player = client.players[index];
        if (moveType == 0) {
            if (hasMaskUpdate) {
                player.hasPendingMove = false;
                return;
            }

            // Removing the local player from its own set is rejected.
            if (-435095249 * client.localPlayerIndex == index) {
                throw new RuntimeException();
            }

            regionPositions[index] = ((player.pathX[0] + -2067025143 * CameraRegion.baseX) >> 13 << 14) + (-301517620 * player.plane << 28) + ((CameraRegion.baseY * 460864585 + player.pathY[0]) >> 13);
            if (player.faceDirection * -2134481181 != -1) {
                lastTargets[index] = player.faceDirection * 2036746199;
            } else {
                lastTargets[index] = player.facing * -757332611;
            }

            orientations[index] = player.targetIndex * -134277507;
            // The slot is emptied; the optional bit that follows passes the buffer to
            // ScriptOpcodes.decodePlayerUpdate.
            client.players[index] = null;
            if (buffer.readBits(1, 1523811544) != 0) {
                ScriptOpcodes.decodePlayerUpdate(buffer, index, -1402960376);
            }
        } else if (1 == moveType) {
            // Three-bit walk direction with the same neighbour order as the other movement
            // decoders.
            int direction = buffer.readBits(3, 1522089181);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                --x;
                --y;
            } else if (direction == 1) {
                --y;
            } else if (2 == direction) {
                ++x;
                --y;
            } else if (direction == 3) {
                --x;
            } else if (direction == 4) {
                ++x;
            } else if (5 == direction) {
                --x;
                ++y;
            } else if (6 == direction) {
                ++y;
            } else if (7 == direction) {
                ++x;
                ++y;
            }

            if (client.localPlayerIndex * -1527163394 == index && (player.x * -1682415597 < 1536 || 261390341 * player.y < 1536 || player.x * -846431663 >= 1376910809 || 261390341 * player.y >= -1654734420)) {
                player.teleport(x, y, -1637661547);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], -505468166);
            }
        } else if (moveType == 2) {
            // Four-bit run direction over the two-tile ring.
            int direction = buffer.readBits(4, 1192196374);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                x -= 2;
                y -= 2;
            } else if (direction == 1) {
                --x;
                y -= 2;
            } else if (direction == 2) {
                y -= 2;
            } else if (3 == direction) {
                ++x;
                y -= 2;
            } else if (direction == 4) {
                x += 2;
                y -= 2;
            } else if (direction == 5) {
                x -= 2;
                --y;
            } else if (6 == direction) {
                x += 2;
                --y;
            } else if (7 == direction) {
                x -= 2;
            } else if (direction == 8) {
                x += 2;
            } else if (9 == direction) {
                x -= 2;
                ++y;
            } else if (10 == direction) {
                x += 2;
                ++y;
            } else if (direction == 11) {
                x -= 2;
                y += 2;
            } else if (12 == direction) {
                --x;
                y += 2;
            } else if (13 == direction) {
                y += 2;
            } else if (direction == 14) {
                ++x;
                y += 2;
            } else if (direction == 15) {
                x += 2;
                y += 2;
            }

            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < -1929650779 || player.y * 261390341 < 1536 || 2125424093 * player.x >= -623346437 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, 1718386193);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 2041691516);
            }
        } else if (buffer.readBits(1, 586660350) == 0) {
            int packed = buffer.readBits(12, -1307101937);
            int planeDelta = packed >> 10;
            int offsetX = packed >> 5 & 0x32480139;
            if (offsetX > 15) {
                offsetX -= 32;
            }

            // The 5-bit y offset is sign-adjusted so 16..31 become -16..-1.
            int offsetY = packed & 0x1f;
            if (offsetY > 15) {
                offsetY -= 32;
            }

            int x = player.pathX[0] + offsetX;
            int y = offsetY + player.pathY[0];
            if (index == -2101101493 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 2035890105 < 1536 || 1569974163 * player.x >= 11776 || -945870607 * player.y >= 11776)) {
                player.teleport(x, y, 409928249);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = y * 1010126767;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 2058430850);
            }

            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            if (client.localPlayerIndex * -435095249 == index) {
                ReaderWrapper.lastIndex = player.plane * 191126928;
            }
        } else {
            // Long form with 14-bit world deltas, converted back to scene-relative tiles before
            // use.
            int packed = buffer.readBits(30, -2100802770);
            int planeDelta = packed >> 28;
            int deltaX = packed >> 14 & 0x2fc6bc64;
            int deltaY = packed & 0x3fff;
            int worldX = deltaX + (player.pathX[0] + CameraRegion.baseX * -2067025143) & 0x3fff;
            int worldY = deltaY + (player.pathY[0] + 460864585 * CameraRegion.baseY) & 0xbdd6e61d;
            int x = worldX - CameraRegion.baseX * -2067025143;
            int y = worldY - CameraRegion.baseY * 460864585;
            if (index == -702571863 * client.localPlayerIndex && (2001944986 * player.x < 1536 || player.y * 261390341 < 290797107 || player.x * -357646995 >= 11776 || player.y * -1888735067 >= -1722201581)) {
                player.teleport(x, y, -75286738);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = 2137541679 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 118861277);
            }

            player.plane = (byte) (player.plane * -1072462030 + planeDelta & 3) * -1687172425;
            if (index == client.localPlayerIndex * 102084869) {
                ReaderWrapper.lastIndex = -1650675031 * player.plane;
            }
        }

    }

    /**
     * Performs the same read-for-read decode as decodePlayerUpdate: mask flag, movement code and
     * payload, with the same edge band, parking and removal rules.
     */
    static void decodePlayerUpdate3(Buffer2 buffer, int index) {
        boolean hasMaskUpdate = buffer.readBits(1, -1892384299) == 1;
        // The slot is queued for its mask block before the movement is read.
        if (hasMaskUpdate) {
            pendingUpdateIndices[(pendingUpdateCount -= 2087617351) * -2005939831 - 1] = index;
        }

        int moveType = buffer.readBits(2, 1818697739);
        PlayerEntity player = client.players[index];
        if (moveType == 0) {
            if (hasMaskUpdate) {
                player.hasPendingMove = false;
                return;
            }

            // The local player may not be removed from its own set.
            if (-435095249 * client.localPlayerIndex == index) {
                throw new RuntimeException();
            }

            regionPositions[index] = ((player.pathX[0] + -2067025143 * CameraRegion.baseX) >> 13 << 14) + (-689360121 * player.plane << 28) + ((CameraRegion.baseY * 460864585 + player.pathY[0]) >> 13);
            if (player.faceDirection * -2134481181 != -1) {
                lastTargets[index] = player.faceDirection * -2134481181;
            } else {
                lastTargets[index] = player.facing * -1409684201;
            }

            orientations[index] = player.targetIndex * 1046435177;
            // The slot is emptied, ending local membership; an optional bit then hands the buffer
            // on to ScriptOpcodes.decodePlayerUpdate.
            client.players[index] = null;
            if (buffer.readBits(1, -364821169) != 0) {
                ScriptOpcodes.decodePlayerUpdate(buffer, index, -1402960376);
            }
        } else if (1 == moveType) {
            // Walk step: three bits into the eight neighbours.
            int direction = buffer.readBits(3, 439127447);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                --x;
                --y;
            } else if (direction == 1) {
                --y;
            } else if (2 == direction) {
                ++x;
                --y;
            } else if (direction == 3) {
                --x;
            } else if (direction == 4) {
                ++x;
            } else if (5 == direction) {
                --x;
                ++y;
            } else if (6 == direction) {
                ++y;
            } else if (7 == direction) {
                ++x;
                ++y;
            }

            if (client.localPlayerIndex * -435095249 == index && (player.x * -1682415597 < 1536 || 261390341 * player.y < 1536 || player.x * -1682415597 >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, -200013086);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 1227523125);
            }
        } else if (moveType == 2) {
            // Run step: four bits into the 16 ring tiles at distance two.
            int direction = buffer.readBits(4, -487040375);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (0 == direction) {
                x -= 2;
                y -= 2;
            } else if (direction == 1) {
                --x;
                y -= 2;
            } else if (direction == 2) {
                y -= 2;
            } else if (3 == direction) {
                ++x;
                y -= 2;
            } else if (direction == 4) {
                x += 2;
                y -= 2;
            } else if (direction == 5) {
                x -= 2;
                --y;
            } else if (6 == direction) {
                x += 2;
                --y;
            } else if (7 == direction) {
                x -= 2;
            } else if (direction == 8) {
                x += 2;
            } else if (9 == direction) {
                x -= 2;
                ++y;
            } else if (10 == direction) {
                x += 2;
                ++y;
            } else if (direction == 11) {
                x -= 2;
                y += 2;
            } else if (12 == direction) {
                --x;
                y += 2;
            } else if (13 == direction) {
                y += 2;
            } else if (direction == 14) {
                ++x;
                y += 2;
            } else if (direction == 15) {
                x += 2;
                y += 2;
            }

            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 261390341 < 1536 || -1682415597 * player.x >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, -537247685);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], -60022839);
            }
        } else if (buffer.readBits(1, -1456937217) == 0) {
            // Short jump: 2-bit plane delta plus two signed 5-bit offsets.
            int packed = buffer.readBits(12, -1151754491);
            int planeDelta = packed >> 10;
            int offsetX = packed >> 5 & 0x1f;
            if (offsetX > 15) {
                offsetX -= 32;
            }

            int offsetY = packed & 0x1f;
            if (offsetY > 15) {
                offsetY -= 32;
            }

            int x = player.pathX[0] + offsetX;
            int y = offsetY + player.pathY[0];
            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 261390341 < 1536 || -1682415597 * player.x >= 11776 || 261390341 * player.y >= 11776)) {
                player.teleport(x, y, 1864537315);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = y * -2043880171;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 577110651);
            }

            // The plane moves by the delta modulo 4; only the local player's plane is mirrored
            // afterwards.
            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            if (client.localPlayerIndex * -435095249 == index) {
                ReaderWrapper.lastIndex = player.plane * -1650675031;
            }
        } else {
            // Long jump: the 14-bit deltas wrap modulo 16384 when added to the world coordinates.
            int packed = buffer.readBits(30, 649270123);
            int planeDelta = packed >> 28;
            int deltaX = packed >> 14 & 0x3fff;
            int deltaY = packed & 0x3fff;
            int worldX = deltaX + (player.pathX[0] + CameraRegion.baseX * -2067025143) & 0x3fff;
            int worldY = deltaY + (player.pathY[0] + 460864585 * CameraRegion.baseY) & 0x3fff;
            int x = worldX - CameraRegion.baseX * -2067025143;
            int y = worldY - CameraRegion.baseY * 460864585;
            if (index == -435095249 * client.localPlayerIndex && (-1682415597 * player.x < 1536 || player.y * 261390341 < 1536 || player.x * -1682415597 >= 11776 || player.y * 261390341 >= 11776)) {
                player.teleport(x, y, 186460754);
                player.hasPendingMove = false;
            } else if (hasMaskUpdate) {
                player.hasPendingMove = true;
                player.pendingX = -1518607181 * x;
                player.pendingY = -2043880171 * y;
            } else {
                player.hasPendingMove = false;
                player.walkTo(x, y, accountTypes[index], 202053505);
            }

            player.plane = (byte) (player.plane * -689360121 + planeDelta & 3) * -1687172425;
            if (index == client.localPlayerIndex * -435095249) {
                ReaderWrapper.lastIndex = -1650675031 * player.plane;
            }
        }

    }

    /**
     * Decodes one external slot's update. It returns true only for code 0, which creates an entity
     * and brings the slot into the local set; codes 1..3 only adjust the slot's packed
     * regionPositions word and return false.
     */
    static boolean updateExternalPlayer(Buffer2 buffer, int index) {
        int updateType = buffer.readBits(2, 1728021769);
        if (updateType == 0) {
            // Before the position is read, an optional bit hands the buffer to
            // ScriptOpcodes.decodePlayerUpdate.
            if (buffer.readBits(1, -801591084) != 0) {
                ScriptOpcodes.decodePlayerUpdate(buffer, index, -1402960376);
            }

            // 13-bit local x and y: the part of each world coordinate below the region shift of
            // 13.
            int localX = buffer.readBits(13, 651786992);
            int localY = buffer.readBits(13, 951817165);
            boolean hasMaskUpdate = buffer.readBits(1, -22841477) == 1;
            // A set bit queues the slot for a mask block, as the local-set decoders do.
            if (hasMaskUpdate) {
                pendingUpdateIndices[(pendingUpdateCount -= 2087617351) * -1252866375 - 1] = index;
            }

            // Re-adding a slot that still holds an entity is treated as a stream error.
            if (null != client.players[index]) {
                throw new RuntimeException();
            }

            PlayerEntity player = client.players[index] = new PlayerEntity();
            player.index = index * 291403441;
            // A cached appearance from earlier updates is applied, so the player is drawn
            // correctly before any new 0x20 mask arrives.
            if (playerAppearanceBuffers[index] != null) {
                player.setAppearance(playerAppearanceBuffers[index], (byte) 80);
            }

            // The facing and target saved when the player left are restored.
            player.facing = lastTargets[index] * -1095899051;
            player.targetIndex = 1599058495 * orientations[index];
            int region = regionPositions[index];
            int plane = region >> 28;
            int regionX = region >> 14 & 0xff;
            int regionY = region & 0xff;
            // The slot's stored movement type becomes the first entry of the entity's moveTypes.
            player.moveTypes[0] = accountTypes[index];
            player.plane = (byte) plane * -1687172425;
            // World position is region << 13 plus the 13-bit local part, made scene-relative:
            // region x 0 with local x 3222 and a scene base of 3136 gives scene x 86.
            player.teleport(localX + (regionX << 13) - -2067025143 * CameraRegion.baseX, (regionY << 13) + localY - 460864585 * CameraRegion.baseY, 41561537);
            // Teleport has already placed the player, so the parked-move flag is cleared and the
            // mask reader finds no move to finish.
            player.hasPendingMove = false;
            return true;
        } else if (1 == updateType) {
            // Code 1: a 2-bit plane delta applied modulo 4; the low 28 bits (region x and y) are
            // kept as they are.
            int planeDelta = buffer.readBits(2, 5600342);
            int region = regionPositions[index];
            regionPositions[index] = (region & 0xfffffff) + (((region >> 28) + planeDelta & 3) << 28);
            return false;
        } else if (2 == updateType) {
            // Code 2: 5 bits holding a 2-bit plane delta above a 3-bit direction, which moves the
            // region coordinates by one step using the same neighbour order as a walk.
            int packed = buffer.readBits(5, 749206303);
            int planeDelta = packed >> 3;
            int direction = packed & 7;
            int region = regionPositions[index];
            int plane = (region >> 28) + planeDelta & 3;
            int regionX = region >> 14 & 0xff;
            int regionY = region & 0xff;
            if (direction == 0) {
                --regionX;
                --regionY;
            }

            if (direction == 1) {
                --regionY;
            }

            if (2 == direction) {
                ++regionX;
                --regionY;
            }

            if (3 == direction) {
                --regionX;
            }

            if (direction == 4) {
                ++regionX;
            }

            if (direction == 5) {
                --regionX;
                ++regionY;
            }

            if (6 == direction) {
                ++regionY;
            }

            if (7 == direction) {
                ++regionX;
                ++regionY;
            }

            // Repacked into the plane, x and y layout; the new plane has already been reduced
            // modulo 4.
            regionPositions[index] = (plane << 28) + (regionX << 14) + regionY;
            return false;
        } else {
            // Code 3: 18 bits holding plane, x and y deltas. Each field wraps in its own width, x
            // and y modulo 256 and plane modulo 4, so an x delta of 255 steps back one region.
            int packed = buffer.readBits(18, 1154979758);
            int planeDelta = packed >> 16;
            int deltaX = packed >> 8 & 0xff;
            int deltaY = packed & 0xff;
            int region = regionPositions[index];
            // Addition binds tighter than &, so each field is masked after its delta is added;
            // region >> 14 still carries the plane bits, but the 0xff mask drops them.
            regionPositions[index] = ((deltaX + (region >> 14) & 0xff) << 14) + ((planeDelta + (region >> 28) & 3) << 28) + (deltaY + region & 0xff);
            return false;
        }
    }

    /**
     * Decodes one player's mask block and applies each field to the entity. The bits are tested in
     * a fixed order that must match the order of fields in the buffer; moving any test shifts
     * every later read. The 0x8000 override is kept in a local variable and used only at the end,
     * to finish a move parked by the movement decoders.
     */
    static final void readUpdateMasks(Buffer2 buffer, int index, PlayerEntity player, int mask) {
        // DISABLED's value means that no override was sent, and the final step then uses
        // accountTypes for the slot.
        byte movementType = ActorType.DISABLED.value;
        // 0x1000: start and end offsets, two cycle offsets added to client.cycle, and a direction.
        if ((mask & 0x1000) != 0) {
            player.exactMoveStartX = buffer.readByte(-1695509849) * -108388301;
            player.exactMoveStartY = buffer.readByte(-559464994) * -413661879;
            player.exactMoveEndX = buffer.readByte(-296208665) * -1484778871;
            player.exactMoveEndY = buffer.readUnsignedByte((byte) 89) * -1619832611;
            player.exactMoveStartCycle = (buffer.readUnsignedShort(-1454154232) + -1387447217 * client.cycle) * -966356233;
            player.exactMoveEndCycle = (buffer.readUnsignedShortAddLE(2044626442) + client.cycle * -1387447217) * -2060587203;
            player.exactMoveDirection = buffer.readUnsignedShortLE(-1738192267) * 567208799;
            // The offsets are relative to the tile the player is about to occupy: the parked
            // destination while a move is pending, otherwise the current path head.
            if (player.hasPendingMove) {
                player.exactMoveStartX += player.pendingX * 1157207681;
                player.exactMoveStartY += -1875075995 * player.pendingY;
                player.exactMoveEndX += -583360045 * player.pendingX;
                player.exactMoveEndY += player.pendingY * 1652778665;
                // pathLength receives a different value in each branch; the 0x1 mask below tests
                // it for zero before it changes facing immediately.
                player.pathLength = 0;
            } else {
                player.exactMoveStartX += player.pathX[0] * -108388301;
                player.exactMoveStartY += -413661879 * player.pathY[0];
                player.exactMoveEndX += -1484778871 * player.pathX[0];
                player.exactMoveEndY += -1619832611 * player.pathY[0];
                player.pathLength = 743897611;
            }

            // sequencePathLength is reset whichever branch ran.
            player.sequencePathLength = 0;
        }

        // 0x4000: a colour override window, start and end given as offsets from client.cycle,
        // followed by hue, saturation, lightness and amount.
        if (0 != (mask & 0x4000)) {
            player.recolorStartCycle = (client.cycle * -1387447217 + buffer.readUnsignedShortLE(-1738192267)) * -1278859959;
            player.recolorEndCycle = (-1387447217 * client.cycle + buffer.readUnsignedShortAddLE(2066869301)) * 201567751;
            player.recolorHue = buffer.readByteNeg(-292477075);
            player.recolorSaturation = buffer.readByteNeg(-292477075);
            player.recolorLightness = buffer.readByteSub(772835567);
            player.recolorAmount = (byte) buffer.readUnsignedByteSub((byte) 60);
        }

        // 0x8: a 24-bit target made of a 16-bit low part and a byte shifted into bits 16..23; the
        // all-ones value 16777215 is replaced with a fixed constant.
        if ((mask & 8) != 0) {
            player.targetIndex = buffer.readUnsignedShortAdd(-162169443) * -784954663;
            player.targetIndex += (buffer.readUnsignedByteSub((byte) 38) << 16) * -784954663;
            if (1046435177 * player.targetIndex == 16777215) {
                player.targetIndex = 784954663;
            }
        }

        // 0x80: an animation id in which 65535 stands for -1, followed by a byte that is passed on
        // to ColorUtils.setAnimation.
        if (0 != (mask & 0x80)) {
            int animation = buffer.readUnsignedShortAdd(-162169443);
            if (animation == 65535) {
                animation = -1;
            }

            ColorUtils.setAnimation(player, animation, buffer.readUnsignedByte(1481483655), -776891660);
        }

        // 0x20: an appearance block of up to 255 bytes. It is stored per slot before being
        // applied, so it survives the player leaving and rejoining the local set.
        if ((mask & 0x20) != 0) {
            int length = buffer.readUnsignedByteAdd(1014016556);
            byte[] data = new byte[length];
            Buffer3 appearance = new Buffer3(data);
            buffer.readBytes(data, 0, length, 750677484);
            playerAppearanceBuffers[index] = appearance;
            player.setAppearance(appearance, (byte) 80);
        }

        // 0x2: text set directly on the player. A leading '~' is stripped and the text is then
        // sent to invokeCommand with type 2; without that prefix only the local player's own text
        // is sent. Colour, effect, auto flag and timer are reset in both cases.
        if (0 != (mask & 2)) {
            player.chatText = buffer.readString(-1842088332);
            if (player.chatText.charAt(0) == '~') {
                player.chatText = player.chatText.substring(1);
                ScriptOpcodes2.invokeCommand(2, player.username.getDisplayName((byte) 2), player.chatText, -2085807812);
            } else if (Client2.localPlayer == player) {
                ScriptOpcodes2.invokeCommand(2, player.username.getDisplayName((byte) 2), player.chatText, -1682554072);
            }

            player.chatAuto = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.chatTimer = 351779370;
        }

        // 0x100: a signed byte looked up through findNodeById among TWO, ZERO, ONE and DISABLED
        // and stored as the slot's movement type for later steps.
        if (0 != (mask & 0x100)) {
            accountTypes[index] = (ActorType) PacketStrings.findNodeById(new ActorType[] { ActorType.TWO, ActorType.ZERO, ActorType.ONE, ActorType.DISABLED }, buffer.readByteSub(-552246744), (byte) 0);
        }

        // 0x4: hit splats followed by health bars, each group introduced by a count byte.
        if ((mask & 4) != 0) {
            int hitCount = buffer.readUnsignedByte(1388156082);
            if (hitCount > 0) {
                for (int hit = 0; hit < hitCount; ++hit) {
                    int secondaryType = -1;
                    int damage = -1;
                    int secondaryDamage = -1;
                    // The first smart selects the form. 32767 introduces a full record of type,
                    // damage, second type and second damage; 32766 means no type and no damage;
                    // any other value is the type followed by one damage smart. A delay smart
                    // comes after each form.
                    int hitType = buffer.readSmart(1158815467);
                    if (32767 == hitType) {
                        hitType = buffer.readSmart(265204443);
                        damage = buffer.readSmart(-431128329);
                        secondaryType = buffer.readSmart(-2013084673);
                        secondaryDamage = buffer.readSmart(-1222784001);
                    } else if (32766 == hitType) {
                        hitType = -1;
                    } else {
                        damage = buffer.readSmart(-813389760);
                    }

                    int delay = buffer.readSmart(-199218410);
                    // Each splat is timed from the current client.cycle plus its delay.
                    player.addHitSplat(hitType, damage, secondaryType, secondaryDamage, -1387447217 * client.cycle, delay, 1723210572);
                }
            }

            // The bar count byte is read even when there were no hits, so it is always present in
            // this mask.
            int barCount = buffer.readUnsignedByte(1971314716);
            if (barCount > 0) {
                for (int bar = 0; bar < barCount; ++bar) {
                    int barType = buffer.readSmart(203404349);
                    int duration = buffer.readSmart(-65106099);
                    // A duration of 32767 removes the bar and reads nothing more. Otherwise a
                    // delay and a start value follow, plus a separate end value only when the
                    // duration is positive; with a duration of 0, end equals start.
                    if (duration != 32767) {
                        int delay = buffer.readSmart(471366911);
                        int start = buffer.readUnsignedByteAdd(1014016556);
                        int end = duration > 0 ? buffer.readUnsignedByte(1691571641) : start;
                        player.addHealthBar(barType, -1387447217 * client.cycle, duration, delay, start, end, -951787931);
                    } else {
                        player.removeHealthBar(barType, -1816281048);
                    }
                }
            }
        }

        // 0x40: public chat, with a 16-bit attribute word (colour in the high byte, effect in the
        // low byte), a player type, an auto flag and a byte length.
        if (0 != (mask & 0x40)) {
            int chatAttributes = buffer.readUnsignedShortLE(-1738192267);
            PlayerType playerType = (PlayerType) PacketStrings.findNodeById(PlayerType.values(), buffer.readUnsignedByte(1654713937), (byte) 0);
            boolean autoChat = buffer.readUnsignedByte(-272362995) == 1;
            int length = buffer.readUnsignedByte(-370416153);
            // startPosition marks where the text bytes begin, so the buffer can be moved past them
            // whether or not they are decoded.
            int startPosition = -1391428115 * buffer.position;
            if (null != player.username && player.appearance != null) {
                boolean ignored = false;
                // Text from a tradeable player type whose username is in
                // InterfaceNode.pendingCache is dropped.
                if (playerType.tradeable && InterfaceNode.pendingCache.contains(player.username, -415588237)) {
                    ignored = true;
                }

                // The text is decoded only when it is not ignored, chatMuted is zero, the player
                // is not hidden and the length fits cachedPlayerBuffer; in every other case the
                // bytes are skipped unread.
                if (!ignored && -1928953845 * client.chatMuted == 0 && !player.isHidden && length >= 0 && length <= cachedPlayerBuffer.data.length) {
                    // The shared scratch buffer is rewound before the copy and again after it, so
                    // the string read starts at its first byte.
                    cachedPlayerBuffer.position = 0;
                    buffer.readBytes(cachedPlayerBuffer.data, 0, length, (byte) 28);
                    cachedPlayerBuffer.position = 0;
                    // The decoded string is sentence-cased and then passed through Decoder.decode
                    // before being stored trimmed.
                    String text = StringUtils.toSentenceCase(CircularArc.readString(cachedPlayerBuffer, (byte) -73));
                    text = Decoder.decode(text);
                    player.chatText = text.trim();
                    player.chatColor = (chatAttributes >> 8) * 1648750035;
                    player.chatEffect = 656909005 * (chatAttributes & 0xff);
                    player.chatTimer = 351779370;
                    player.chatIcons = null;
                    player.chatAuto = autoChat;
                    // The message is marked filtered only for other players of a tradeable type,
                    // when a filter string is set and the lowercased text does not contain it.
                    player.chatFiltered = Client2.localPlayer != player && playerType.tradeable && (!client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1);
                    int messageType;
                    // Message type is 1 for member types, or 91 with auto-chat; other types get 2,
                    // or 90 with auto-chat.
                    if (playerType.members) {
                        messageType = autoChat ? 91 : 1;
                    } else {
                        messageType = autoChat ? 90 : 2;
                    }

                    // A sortOrder other than -1 adds an image tag before the display name.
                    if (-1 != 1041281843 * playerType.sortOrder) {
                        ScriptOpcodes2.invokeCommand(messageType, ImageTag.imageTag(playerType.sortOrder * 1041281843, (byte) -105) + player.username.getDisplayName((byte) 2), text, -1408081547);
                    } else {
                        ScriptOpcodes2.invokeCommand(messageType, player.username.getDisplayName((byte) 2), text, -1148549327);
                    }
                }
            }

            // skip the message whether or not it was read
            buffer.position = -1723242523 * (startPosition + length);
        }

        // 0x200: chat laid out like 0x40, except that a colour of 13..20 in the high attribute
        // byte adds 1..8 extra bytes after the text. Colour 15, for example, gives 3 extra bytes.
        if (0 != (mask & 0x200)) {
            int chatAttributes = buffer.readUnsignedShort(-481135617);
            int colour = chatAttributes >> 8;
            int extraLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
            PlayerType playerType = (PlayerType) PacketStrings.findNodeById(PlayerType.values(), buffer.readUnsignedByteSub((byte) 94), (byte) 0);
            boolean autoChat = buffer.readUnsignedByte(38997886) == 1;
            int length = buffer.readUnsignedByteAdd(1014016556);
            int startPosition = -1391428115 * buffer.position;
            if (player.username != null && player.appearance != null) {
                boolean ignored = false;
                if (playerType.tradeable && InterfaceNode.pendingCache.contains(player.username, 1070908114)) {
                    ignored = true;
                }

                if (!ignored && 0 == -1928953845 * client.chatMuted && !player.isHidden && length >= 0 && length <= cachedPlayerBuffer.data.length) {
                    cachedPlayerBuffer.position = 0;
                    // The text is copied with readBytesAlt, not readBytes as in 0x40.
                    buffer.readBytesAlt(cachedPlayerBuffer.data, 0, length, 1741611464);
                    cachedPlayerBuffer.position = 0;
                    String text = StringUtils.toSentenceCase(CircularArc.readString(cachedPlayerBuffer, (byte) -87));
                    text = Decoder.decode(text);
                    player.chatText = text.trim();
                    player.chatColor = (chatAttributes >> 8) * 1648750035;
                    player.chatEffect = 656909005 * (chatAttributes & 0xff);
                    player.chatTimer = 351779370;
                    byte[] extra = null;
                    // The extra bytes are read only when the text itself was decoded. They become
                    // chatIcons through SelectionManager.mapBytesToInts, which receives null when
                    // there are none.
                    if (extraLength > 0 && extraLength <= 8) {
                        extra = new byte[extraLength];

                        for (int position = 0; position < extraLength; ++position) {
                            extra[position] = buffer.readByte(-877409831);
                        }
                    }

                    player.chatIcons = SelectionManager.mapBytesToInts(extra, (byte) -117);
                    player.chatAuto = autoChat;
                    player.chatFiltered = Client2.localPlayer != player && playerType.tradeable && (!client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1);
                    int messageType;
                    if (playerType.members) {
                        messageType = autoChat ? 91 : 1;
                    } else {
                        messageType = autoChat ? 90 : 2;
                    }

                    if (1041281843 * playerType.sortOrder != -1) {
                        ScriptOpcodes2.invokeCommand(messageType, ImageTag.imageTag(1041281843 * playerType.sortOrder, (byte) -13) + player.username.getDisplayName((byte) 2), text, -518863496);
                    } else {
                        ScriptOpcodes2.invokeCommand(messageType, player.username.getDisplayName((byte) 2), text, -413401084);
                    }
                }
            }

            // The skip covers the extra bytes as well, so the buffer lands after them whether or
            // not they were read above.
            buffer.position = -1723242523 * (startPosition + length + extraLength);
        }

        // 0x400: three strings written into actions slots 0..2.
        if (0 != (mask & 0x400)) {
            for (int line = 0; line < 3; ++line) {
                player.actions[line] = buffer.readString(3959005);
            }
        }

        // 0x10000: a count byte, then for each effect a slot byte, an id short and a 32-bit value
        // whose upper and lower 16 bits are passed to addSpotAnimation separately.
        if ((mask & 0x10000) != 0) {
            int effectCount = buffer.readUnsignedByteSub((byte) 115);

            for (int effect = 0; effect < effectCount; ++effect) {
                int slot = buffer.readUnsignedByteAdd(1014016556);
                int id = buffer.readUnsignedShort(-609394416);
                int packed = buffer.readIntMiddle(-134997996);
                player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, 396286330);
            }
        }

        // 0x8000: movement type override for the parked move, consumed at the end of this method.
        if ((mask & 0x8000) != 0) {
            movementType = buffer.readByteSub(671949474);
        }

        // 0x1: a new face direction. facing is copied from it and interpolation reset immediately
        // only when pathLength tests as zero.
        if ((mask & 1) != 0) {
            player.faceDirection = buffer.readUnsignedShortAddLE(2145253585) * -729542965;
            if (0 == 614875555 * player.pathLength) {
                player.facing = 57289749 * player.faceDirection;
                player.resetInterp(-1978134789);
            }
        }

        // Finishes a move parked by the movement decoders. An override of 127 places the player
        // directly; any other override is mapped to an ActorType; the DISABLED value falls back to
        // the slot's stored type.
        if (player.hasPendingMove) {
            if (127 == movementType) {
                player.teleport(-711103877 * player.pendingX, player.pendingY * -736458179, 1833579429);
            } else {
                ActorType type;
                if (ActorType.DISABLED.value != movementType) {
                    type = (ActorType) PacketStrings.findNodeById(new ActorType[] { ActorType.TWO, ActorType.ZERO, ActorType.ONE, ActorType.DISABLED }, movementType, (byte) 0);
                } else {
                    type = accountTypes[index];
                }

                player.walkTo(-711103877 * player.pendingX, -736458179 * player.pendingY, type, 2068353105);
            }
        }

    }

    /**
     * Instantiation always throws; the class is used only through its static members.
     */
    PlayerSync() throws Throwable {
        throw new Error();
    }

    /**
     * Empties the local count and forgets every cached appearance, and resets every slot's
     * movement type to ActorType.ONE. Region words, saved facings and targets and
     * externalPlayerCount are left untouched.
     */
    static void resetPlayerSlots() {
        localPlayerCount = 0;

        for (int index = 0; index < 2048; ++index) {
            playerAppearanceBuffers[index] = null;
            accountTypes[index] = ActorType.ONE;
        }

    }

    /**
     * Same effect as resetPlayerSlots: the local count is zeroed, cached appearances are dropped
     * and every movement type returns to ActorType.ONE.
     */
    static void clearPlayerSlots() {
        localPlayerCount = 0;

        for (int index = 0; index < 2048; ++index) {
            playerAppearanceBuffers[index] = null;
            accountTypes[index] = ActorType.ONE;
        }

    }

    /**
     * Reads the same mask block, field for field and in the same bit order, as readUpdateMasks,
     * with the same effects on the entity and the per-slot arrays, including completion of a
     * parked move at the end.
     */
    static final void readUpdateMasksAlt(Buffer2 buffer, int index, PlayerEntity player, int mask) {
        byte movementType = ActorType.DISABLED.value;
        if ((mask & 0x1000) != 0) {
            player.exactMoveStartX = buffer.readByte(-1243005064) * -108388301;
            player.exactMoveStartY = buffer.readByte(-1490407096) * -413661879;
            player.exactMoveEndX = buffer.readByte(-709208647) * -1484778871;
            player.exactMoveEndY = buffer.readUnsignedByte((byte) 61) * -1619832611;
            player.exactMoveStartCycle = (buffer.readUnsignedShort(475243668) + -1387447217 * client.cycle) * -966356233;
            player.exactMoveEndCycle = (buffer.readUnsignedShortAddLE(2099219125) + client.cycle * -1387447217) * -2060587203;
            player.exactMoveDirection = buffer.readUnsignedShortLE(-1738192267) * 567208799;
            // The exact-move offsets are anchored to the parked destination when a move is
            // pending, otherwise to the path head.
            if (player.hasPendingMove) {
                player.exactMoveStartX += player.pendingX * 1157207681;
                player.exactMoveStartY += -1875075995 * player.pendingY;
                player.exactMoveEndX += -583360045 * player.pendingX;
                player.exactMoveEndY += player.pendingY * 1652778665;
                player.pathLength = 0;
            } else {
                player.exactMoveStartX += player.pathX[0] * -108388301;
                player.exactMoveStartY += -413661879 * player.pathY[0];
                player.exactMoveEndX += -1484778871 * player.pathX[0];
                player.exactMoveEndY += -1619832611 * player.pathY[0];
                player.pathLength = 743897611;
            }

            player.sequencePathLength = 0;
        }

        if (0 != (mask & 0x4000)) {
            player.recolorStartCycle = (client.cycle * -1387447217 + buffer.readUnsignedShortLE(-1738192267)) * -1278859959;
            player.recolorEndCycle = (-1387447217 * client.cycle + buffer.readUnsignedShortAddLE(2044052731)) * 201567751;
            player.recolorHue = buffer.readByteNeg(-292477075);
            player.recolorSaturation = buffer.readByteNeg(-292477075);
            player.recolorLightness = buffer.readByteSub(1284181263);
            player.recolorAmount = (byte) buffer.readUnsignedByteSub((byte) 12);
        }

        if ((mask & 8) != 0) {
            player.targetIndex = buffer.readUnsignedShortAdd(-162169443) * -784954663;
            player.targetIndex += (buffer.readUnsignedByteSub((byte) 59) << 16) * -784954663;
            // The 24-bit all-ones target is replaced by a fixed constant, as in readUpdateMasks.
            if (1046435177 * player.targetIndex == 16777215) {
                player.targetIndex = 784954663;
            }
        }

        if (0 != (mask & 0x80)) {
            int animation = buffer.readUnsignedShortAdd(-162169443);
            if (animation == 65535) {
                animation = -1;
            }

            ColorUtils.setAnimation(player, animation, buffer.readUnsignedByte(1534400882), -776891660);
        }

        // The appearance block is cached per slot before being applied.
        if ((mask & 0x20) != 0) {
            int length = buffer.readUnsignedByteAdd(1014016556);
            byte[] data = new byte[length];
            Buffer3 appearance = new Buffer3(data);
            buffer.readBytes(data, 0, length, 872300033);
            playerAppearanceBuffers[index] = appearance;
            player.setAppearance(appearance, (byte) 80);
        }

        if (0 != (mask & 2)) {
            player.chatText = buffer.readString(224820497);
            // A '~' prefix is stripped and the text is forwarded to invokeCommand; otherwise only
            // the local player's text is forwarded.
            if (player.chatText.charAt(0) == '~') {
                player.chatText = player.chatText.substring(1);
                ScriptOpcodes2.invokeCommand(2, player.username.getDisplayName((byte) 2), player.chatText, -1801349173);
            } else if (Client2.localPlayer == player) {
                ScriptOpcodes2.invokeCommand(2, player.username.getDisplayName((byte) 2), player.chatText, -52515885);
            }

            player.chatAuto = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.chatTimer = 351779370;
        }

        if (0 != (mask & 0x100)) {
            accountTypes[index] = (ActorType) PacketStrings.findNodeById(new ActorType[] { ActorType.TWO, ActorType.ZERO, ActorType.ONE, ActorType.DISABLED }, buffer.readByteSub(896209724), (byte) 0);
        }

        if ((mask & 4) != 0) {
            int hitCount = buffer.readUnsignedByte(-362579545);
            if (hitCount > 0) {
                for (int hit = 0; hit < hitCount; ++hit) {
                    int secondaryType = -1;
                    int damage = -1;
                    int secondaryDamage = -1;
                    int hitType = buffer.readSmart(-1887277368);
                    // The 32767 and 32766 values select the full and the empty hit forms; every
                    // form is followed by a delay smart.
                    if (32767 == hitType) {
                        hitType = buffer.readSmart(-38546041);
                        damage = buffer.readSmart(-493198134);
                        secondaryType = buffer.readSmart(1275467104);
                        secondaryDamage = buffer.readSmart(-1654668599);
                    } else if (32766 == hitType) {
                        hitType = -1;
                    } else {
                        damage = buffer.readSmart(-2069481427);
                    }

                    int delay = buffer.readSmart(-2027281799);
                    player.addHitSplat(hitType, damage, secondaryType, secondaryDamage, -1387447217 * client.cycle, delay, 1723210572);
                }
            }

            int barCount = buffer.readUnsignedByte(179832077);
            if (barCount > 0) {
                for (int bar = 0; bar < barCount; ++bar) {
                    int barType = buffer.readSmart(2114545211);
                    int duration = buffer.readSmart(462424291);
                    // A duration of 32767 removes the bar; other durations read a delay, a start
                    // value and, when positive, an end value.
                    if (duration != 32767) {
                        int delay = buffer.readSmart(-1543211505);
                        int start = buffer.readUnsignedByteAdd(1014016556);
                        int end = duration > 0 ? buffer.readUnsignedByte(-564835967) : start;
                        player.addHealthBar(barType, -1387447217 * client.cycle, duration, delay, start, end, -1219908356);
                    } else {
                        player.removeHealthBar(barType, -1405469942);
                    }
                }
            }
        }

        if (0 != (mask & 0x40)) {
            int chatAttributes = buffer.readUnsignedShortLE(-1738192267);
            PlayerType playerType = (PlayerType) PacketStrings.findNodeById(PlayerType.values(), buffer.readUnsignedByte(941322343), (byte) 0);
            boolean autoChat = buffer.readUnsignedByte(-498822524) == 1;
            int length = buffer.readUnsignedByte(382951838);
            // The text start is recorded so the skip below moves past the message in every case.
            int startPosition = -1391428115 * buffer.position;
            if (null != player.username && player.appearance != null) {
                boolean ignored = false;
                if (playerType.tradeable && InterfaceNode.pendingCache.contains(player.username, -2111945059)) {
                    ignored = true;
                }

                // Decoding is gated on ignore state, chatMuted, visibility and the scratch buffer
                // size.
                if (!ignored && -1928953845 * client.chatMuted == 0 && !player.isHidden && length >= 0 && length <= cachedPlayerBuffer.data.length) {
                    cachedPlayerBuffer.position = 0;
                    buffer.readBytes(cachedPlayerBuffer.data, 0, length, (byte) 67);
                    cachedPlayerBuffer.position = 0;
                    String text = StringUtils.toSentenceCase(CircularArc.readString(cachedPlayerBuffer, (byte) -107));
                    text = Decoder.decode(text);
                    player.chatText = text.trim();
                    player.chatColor = (chatAttributes >> 8) * 1648750035;
                    player.chatEffect = 656909005 * (chatAttributes & 0xff);
                    player.chatTimer = 351779370;
                    player.chatIcons = null;
                    player.chatAuto = autoChat;
                    // The same filter rule as readUpdateMasks, grouped differently; the && chain
                    // gives the same result.
                    player.chatFiltered = Client2.localPlayer != player && (playerType.tradeable && !client.chatFilter.isEmpty()) && text.toLowerCase().indexOf(client.chatFilter) == -1;
                    int messageType;
                    if (playerType.members) {
                        messageType = autoChat ? 91 : 1;
                    } else {
                        messageType = autoChat ? 90 : 2;
                    }

                    if (-1 != 1041281843 * playerType.sortOrder) {
                        ScriptOpcodes2.invokeCommand(messageType, ImageTag.imageTag(playerType.sortOrder * 1041281843, (byte) -35) + player.username.getDisplayName((byte) 2), text, 131988829);
                    } else {
                        ScriptOpcodes2.invokeCommand(messageType, player.username.getDisplayName((byte) 2), text, 366483841);
                    }
                }
            }

            // The buffer moves past the text whether or not it was decoded.
            buffer.position = -1723242523 * (startPosition + length);
        }

        if (0 != (mask & 0x200)) {
            int chatAttributes = buffer.readUnsignedShort(56592745);
            int colour = chatAttributes >> 8;
            // A colour of 13..20 adds colour - 12 extra bytes after the text; other colours add
            // none.
            int extraLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
            PlayerType playerType = (PlayerType) PacketStrings.findNodeById(PlayerType.values(), buffer.readUnsignedByteSub((byte) 110), (byte) 0);
            boolean autoChat = buffer.readUnsignedByte(50243863) == 1;
            int length = buffer.readUnsignedByteAdd(1014016556);
            int startPosition = -1391428115 * buffer.position;
            if (player.username != null && player.appearance != null) {
                boolean ignored = false;
                if (playerType.tradeable && InterfaceNode.pendingCache.contains(player.username, 736558070)) {
                    ignored = true;
                }

                if (!ignored && 0 == -1928953845 * client.chatMuted && !player.isHidden && length >= 0 && length <= cachedPlayerBuffer.data.length) {
                    cachedPlayerBuffer.position = 0;
                    buffer.readBytesAlt(cachedPlayerBuffer.data, 0, length, 628479039);
                    cachedPlayerBuffer.position = 0;
                    String text = StringUtils.toSentenceCase(CircularArc.readString(cachedPlayerBuffer, (byte) -51));
                    text = Decoder.decode(text);
                    player.chatText = text.trim();
                    player.chatColor = (chatAttributes >> 8) * 1648750035;
                    player.chatEffect = 656909005 * (chatAttributes & 0xff);
                    player.chatTimer = 351779370;
                    byte[] extra = null;
                    if (extraLength > 0 && extraLength <= 8) {
                        extra = new byte[extraLength];

                        for (int position = 0; position < extraLength; ++position) {
                            extra[position] = buffer.readByte(-915812031);
                        }
                    }

                    player.chatIcons = SelectionManager.mapBytesToInts(extra, (byte) -67);
                    player.chatAuto = autoChat;
                    player.chatFiltered = Client2.localPlayer != player && (playerType.tradeable && (!client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1));
                    int messageType;
                    if (playerType.members) {
                        messageType = autoChat ? 91 : 1;
                    } else {
                        messageType = autoChat ? 90 : 2;
                    }

                    if (1041281843 * playerType.sortOrder != -1) {
                        ScriptOpcodes2.invokeCommand(messageType, ImageTag.imageTag(1041281843 * playerType.sortOrder, (byte) -4) + player.username.getDisplayName((byte) 2), text, 1453492061);
                    } else {
                        ScriptOpcodes2.invokeCommand(messageType, player.username.getDisplayName((byte) 2), text, -804806918);
                    }
                }
            }

            // The skip also covers the extra icon bytes.
            buffer.position = -1723242523 * (startPosition + length + extraLength);
        }

        if (0 != (mask & 0x400)) {
            for (int line = 0; line < 3; ++line) {
                player.actions[line] = buffer.readString(-404128471);
            }
        }

        if ((mask & 0x10000) != 0) {
            int effectCount = buffer.readUnsignedByteSub((byte) 48);

            for (int effect = 0; effect < effectCount; ++effect) {
                int slot = buffer.readUnsignedByteAdd(1014016556);
                int id = buffer.readUnsignedShort(-186070216);
                int packed = buffer.readIntMiddle(432433688);
                player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, -138835909);
            }
        }

        if ((mask & 0x8000) != 0) {
            movementType = buffer.readByteSub(-779207076);
        }

        if ((mask & 1) != 0) {
            player.faceDirection = buffer.readUnsignedShortAddLE(2031471988) * -729542965;
            // facing follows the new face direction at once only when pathLength tests as zero.
            if (0 == 614875555 * player.pathLength) {
                player.facing = 57289749 * player.faceDirection;
                player.resetInterp(-1914026893);
            }
        }

        // A parked move is completed here: an override of 127 teleports, any other override maps
        // to an ActorType, and the DISABLED value falls back to accountTypes.
        if (player.hasPendingMove) {
            if (127 == movementType) {
                player.teleport(-711103877 * player.pendingX, player.pendingY * -736458179, -2017043388);
            } else {
                ActorType type;
                if (ActorType.DISABLED.value != movementType) {
                    type = (ActorType) PacketStrings.findNodeById(new ActorType[] { ActorType.TWO, ActorType.ZERO, ActorType.ONE, ActorType.DISABLED }, movementType, (byte) 0);
                } else {
                    type = accountTypes[index];
                }

                player.walkTo(-711103877 * player.pendingX, -736458179 * player.pendingY, type, -522575542);
            }
        }

    }
}
