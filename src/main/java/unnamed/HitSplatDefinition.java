/*
 * Decodes one display style (images, a font, offsets and a label template) from file group 32 of
 * definitionArchive, and resolves the assets and variant it refers to. The static lookups check
 * definitionCache; on a miss they build a default instance, run the opcode loop, which sends each
 * opcode to readValue, and cache the result. Image getters share modelCache across the four image
 * id fields and load misses through CacheFileStore.getSprite, while font getters share spriteCache
 * and decode through SpriteDecoder. Transform getters read a varp or varbit value to pick an entry
 * of transformIds and resolve it through getDefinition, so definitionArchive must be assigned
 * before any lookup.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

/**
 * An instance starts with the constructor's defaults and only readValue opcodes change its fields,
 * so every property missing from the data keeps its default. The getters lean on the static caches
 * and archives below, which every instance shares.
 */
public class HitSplatDefinition extends LinkedDualNode implements RSHitSplatDefinition {

        static final int VERSION = 1;
        /**
         * Holds the bytes of the BitmapFont that the getSprite variants decode, each read as file
         * 0 of the group named by spriteId.
         */
        public static Archive spriteArchive;
        /**
         * Maps a definition id to its decoded instance and is constructed with 64. It also holds
         * default instances for ids whose data was null, so a missing id is not read again until
         * clearCaches runs.
         */
        static LruCache definitionCache = new LruCache(64);
        /**
         * Maps a sprite id to its decoded BitmapFont and is constructed with 20. A failed load is
         * never stored, so it is retried on the next call.
         */
        static LruCache spriteCache = new LruCache(20);
        /**
         * One Bitmap cache for modelId, modelIdAlt, modelIdLarge and modelIdSmall, keyed only by
         * the id value. Two fields holding the same id therefore share a single entry.
         */
        static LruCache modelCache = new LruCache(64);
        static final int WHITE_RGB = 16777215;
        /**
         * Source of definition bytes: group 32, with the definition id as the file number.
         */
        public static Archive definitionArchive;
        /**
         * Filled only by opcodes 17 and 18. It has total + 2 slots: slots 0..total are the read
         * ids, with 65535 turned into -1, and the last slot holds the fallback id. Stays null when
         * neither opcode appears.
         */
        public int[] transformIds;
        public int textureId;
        public int outlineColor;
        public int opacity = 1049503717;
        public int borderWidth;
        public int size;
        public int offsetX;
        public int offsetY;
        /**
         * varbitIndex and varpIndex are set together by opcodes 17 and 18. The transform getters
         * consult varpIndex first and use varbitIndex only when varpIndex holds its "none" value.
         */
        int varbitIndex;
        int modelIdSmall;
        int modelIdLarge;
        int modelIdAlt;
        int modelId;
        int varpIndex;
        /**
         * Label template in which formatText and its twins replace every "%1" with the formatted
         * number. Opcode 8 sets it; without that opcode it stays empty and formats to an empty
         * string.
         */
        String text;

        /**
         * Set by opcode 1 as a scaled unsigned short. The getSprite variants compare the scaled
         * value against -1 to decide whether there is any font to load.
         */
        int spriteId = 1357582377;

        /**
         * Sets the defaults that every opcode missing from the stream leaves in place. offsetX,
         * offsetY and outlineColor start at 0 and text starts empty.
         */
        HitSplatDefinition() {
                this.size = 1553252366;
                this.modelIdAlt = -453897257;
                this.modelId = 736644221;
                this.modelIdLarge = -1985457397;
                this.modelIdSmall = 1854934419;
                this.offsetX = 0;
                this.offsetY = 0;
                this.textureId = 661049215;
                this.text = "";
                this.borderWidth = 1674221765;
                this.outlineColor = 0;
                // These two defaults are the same values readValue stores when it reads 65535 for
                // varp or varbit. A field that was never sent and one sent as 65535 therefore
                // behave the same in the transform getters.
                this.varpIndex = -1187999175;
                this.varbitIndex = -1090454299;
        }

        /**
         * Returns the cached instance for id, or decodes group 32 / file id from
         * definitionArchive, caches it and returns it. Never returns null: missing data still
         * yields a cached default instance.
         */
        public static HitSplatDefinition getDefinitionCached(int id) {
                HitSplatDefinition definition = (HitSplatDefinition) HitSplatDefinition.definitionCache.get(id);
                if (null != definition) {
                        return definition;
                } else {
                        // A null result skips decoding but still caches the default instance
                        // created on the next line.
                        byte[] data = HitSplatDefinition.definitionArchive.getFile(32, id, -1721014985);
                        definition = new HitSplatDefinition();
                        if (null != data) {
                                definition.readDefinition(new Buffer2(data), -1154428416);
                        }

                        // Stored after decoding, so a RuntimeException thrown by readDefinition
                        // leaves nothing cached for this id.
                        HitSplatDefinition.definitionCache.put(definition, id);
                        return definition;
                }
        }

        /**
         * Same cache-then-archive path as getDefinitionCached. The transform getters call this one
         * to resolve a chosen transform id.
         */
        public static HitSplatDefinition getDefinition(int id) {
                HitSplatDefinition definition = (HitSplatDefinition) HitSplatDefinition.definitionCache.get(id);
                if (null != definition) {
                        return definition;
                } else {
                        byte[] data = HitSplatDefinition.definitionArchive.getFile(32, id, -1721014985);
                        definition = new HitSplatDefinition();
                        // The decode runs on a new instance before it is published to the cache,
                        // so other callers never see a half-filled definition from this call.
                        if (null != data) {
                                definition.readDefinition(new Buffer2(data), -1154428416);
                        }

                        HitSplatDefinition.definitionCache.put(definition, id);
                        return definition;
                }
        }

        /**
         * Despite its name, returns the shared cached instance and not a separate object, so
         * changing its fields affects every later lookup of id.
         */
        public static HitSplatDefinition getDefinitionCopy(int id) {
                HitSplatDefinition definition = (HitSplatDefinition) HitSplatDefinition.definitionCache.get(id);
                if (null != definition) {
                        return definition;
                } else {
                        byte[] data = HitSplatDefinition.definitionArchive.getFile(32, id, -1721014985);
                        definition = new HitSplatDefinition();
                        if (null != data) {
                                definition.readDefinition(new Buffer2(data), -1154428416);
                        }

                        HitSplatDefinition.definitionCache.put(definition, id);
                        return definition;
                }
        }

        /**
         * Same lookup as the methods above. Reads from definitionArchive only when the id is not
         * already in definitionCache.
         */
        public static HitSplatDefinition getDefinitionFromArchive(int id) {
                HitSplatDefinition definition = (HitSplatDefinition) HitSplatDefinition.definitionCache.get(id);
                if (null != definition) {
                        return definition;
                } else {
                        byte[] data = HitSplatDefinition.definitionArchive.getFile(32, id, -1721014985);
                        definition = new HitSplatDefinition();
                        if (null != data) {
                                definition.readDefinition(new Buffer2(data), -1154428416);
                        }

                        HitSplatDefinition.definitionCache.put(definition, id);
                        return definition;
                }
        }

        /**
         * Drops all decoded definitions, fonts and images together. Because the caches key only by
         * id, they must be cleared when the archives behind them change, or stale entries keep
         * being returned.
         */
        public static void clearCaches() {
                HitSplatDefinition.definitionCache.clear();
                HitSplatDefinition.modelCache.clear();
                HitSplatDefinition.spriteCache.clear();
        }

        /**
         * Returns the Bitmap for modelId, or null when the decoded id is negative. guard must be
         * below -742752590; otherwise the null and cache-hit paths throw IllegalStateException,
         * which the catch wraps. The load path returns without checking guard.
         */
        public Bitmap getModelChecked(int guard) {
                try {
                        if (this.modelId * -515149013 < 0) {
                                if (guard >= -742752590) {
                                        throw new IllegalStateException();
                                }

                                return null;
                        } else {
                                // The key is the decoded id, so this shares entries with the other
                                // fields' getters whenever ids match.
                                Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(-515149013 * this.modelId);
                                if (bitmap != null) {
                                        if (guard >= -742752590) {
                                                throw new IllegalStateException();
                                        }

                                        return bitmap;
                                } else {
                                        // Loads file 0 of the group named by the id from
                                        // ArchiveHolder.archive. Only a non-null Bitmap is cached,
                                        // so a failed load is tried again on the next call.
                                        bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, -515149013 * this.modelId, 0, -1892718424);
                                        if (null != bitmap) {
                                                HitSplatDefinition.modelCache.put(bitmap, this.modelId * -515149013);
                                        }

                                        return bitmap;
                                }
                        }
                } catch (RuntimeException e) {
                        // Every RuntimeException, including the guard's IllegalStateException, is
                        // rethrown wrapped with a fixed method tag.
                        throw WrappedRuntimeException.wrap(e, "hi.aa(" + ')');
                }
        }

        /**
         * Decodes the payload of a single opcode into fields and leaves the buffer at the next
         * opcode byte. The opcode loops below pass guard values from -94 to -7, all below 7, so
         * none of the guard branches fires for them. A guard of 7 or more makes many opcodes
         * throw, and makes 7, 9 and 12 return without reading.
         */
        void readValue(Buffer2 buf, int opcode, byte guard) {
                try {
                        if (opcode == 1) {
                                // Opcode 1: reads a 0..65535 unsigned short and stores it scaled
                                // by a constant. The other id opcodes (3-6, 14) store scaled
                                // values in the same way.
                                this.spriteId = buf.readUnsignedShort((byte) 5) * -1357582377;
                        } else if (opcode == 2) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                // Opcode 2 is the only one here that reads a full four-byte int.
                                this.opacity = buf.readInt((byte) 78) * -596518885;
                        } else if (opcode == 3) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                this.modelIdAlt = buf.readUnsignedShort((byte) 3) * 453897257;
                        } else if (opcode == 4) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                this.modelIdLarge = buf.readUnsignedShort((byte) -36) * 1985457397;
                        } else if (5 == opcode) {
                                this.modelId = buf.readUnsignedShort((byte) -15) * -736644221;
                        } else if (6 == opcode) {
                                this.modelIdSmall = buf.readUnsignedShort((byte) -112) * -1854934419;
                        } else if (7 == opcode) {
                                if (guard >= 7) {
                                        return;
                                }

                                // Opcodes 7, 10 and 13 use readByte, so offsets and outlineColor
                                // come from a single byte, possibly negative.
                                this.offsetX = buf.readByte((byte) 0) * 958841627;
                        } else if (8 == opcode) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                // Opcode 8 replaces the empty default template. The "%1" markers
                                // inside it are only expanded later, by the formatText variants.
                                this.text = buf.readString((byte) -58);
                        } else if (9 == opcode) {
                                if (guard >= 7) {
                                        return;
                                }

                                this.size = buf.readUnsignedShort(7727785) * -959517491;
                        } else if (10 == opcode) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                this.offsetY = buf.readByte((byte) 0) * 2146265357;
                        } else if (opcode == 11) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                // Opcode 11 has no payload: it sets textureId to 0, replacing the
                                // constructor's non-zero default, and reads no bytes.
                                this.textureId = 0;
                        } else if (opcode == 12) {
                                if (guard >= 7) {
                                        return;
                                }

                                // Opcode 12 reads one unsigned byte, so borderWidth starts from
                                // 0..255 before scaling.
                                this.borderWidth = buf.readUnsignedByte(270681828) * -1674221765;
                        } else if (opcode == 13) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                this.outlineColor = buf.readByte((byte) 0) * -951397939;
                        } else if (opcode == 14) {
                                if (guard >= 7) {
                                        throw new IllegalStateException();
                                }

                                // Opcode 14 reads textureId from the stream. Whichever of opcodes
                                // 11 and 14 comes later wins.
                                this.textureId = buf.readUnsignedShort(-809141343) * -661049215;
                        } else {
                                // Everything not matched above lands here. Only 17 and 18 go on to
                                // the transform block; any other opcode, such as 15, 16 or 19 and
                                // up, returns without reading, so its payload bytes would be read
                                // next as an opcode.
                                if (17 != opcode) {
                                        if (guard >= 7) {
                                                throw new IllegalStateException();
                                        }

                                        if (18 != opcode) {
                                                return;
                                        }

                                        if (guard >= 7) {
                                                throw new IllegalStateException();
                                        }
                                }

                                // Opcodes 17 and 18 share this layout: varp ushort, varbit ushort,
                                // a fallback ushort (opcode 18 only), a count byte, then count + 1
                                // ushort ids.
                                this.varpIndex = buf.readUnsignedShort(889056492) * 1187999175;
                                // 65535 in the stream means "none": the field is reset to the
                                // constructor's default, which the transform getters then treat as
                                // -1.
                                if (this.varpIndex * -2100411401 == 65535) {
                                        this.varpIndex = -1187999175;
                                }

                                this.varbitIndex = buf.readUnsignedShort(-1528531057) * 1090454299;
                                if (-71327981 * this.varbitIndex == 65535) {
                                        this.varbitIndex = -1090454299;
                                }

                                // Fallback id for opcode 17, which carries no fallback field. It
                                // ends up in the last slot of transformIds.
                                int forced = -1;
                                if (18 == opcode) {
                                        // Only opcode 18 carries an explicit fallback. 65535 maps
                                        // to -1, which makes the transform getters return null.
                                        forced = buf.readUnsignedShort(-1394620969);
                                        if (forced == 65535) {
                                                if (guard >= 7) {
                                                        return;
                                                }

                                                forced = -1;
                                        }
                                }

                                // A single unsigned byte, so total is 0..255, which allows up to
                                // 256 listed ids plus the fallback slot.
                                int total = buf.readUnsignedByte(1569625679);
                                // Sized total + 2 because the loop writes total + 1 ids and one
                                // slot is kept for the fallback. Example: total = 2 gives length
                                // 4, with ids in slots 0..2 and the fallback in slot 3.
                                this.transformIds = new int[2 + total];

                                // Inclusive bound: reads total + 1 ids, so total = 0 still reads
                                // one id.
                                for (int j = 0; j <= total; ++j) {
                                        if (guard >= 7) {
                                                return;
                                        }

                                        this.transformIds[j] = buf.readUnsignedShort(-94624072);
                                        // The 65535 sentinel becomes -1 per entry, so a listed
                                        // variant can resolve to "no definition".
                                        if (65535 == this.transformIds[j]) {
                                                if (guard >= 7) {
                                                        throw new IllegalStateException();
                                                }

                                                this.transformIds[j] = -1;
                                        }
                                }

                                // Written after the loop into the last slot, which the transform
                                // getters use whenever the state index is out of range.
                                this.transformIds[total + 1] = forced;
                        }

                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.al(" + ')');
                }
        }

        /**
         * Builds a STRING_PACKET through PackedFlagStack.createPacket with the packet writer's
         * cipher, writes a variable-length integer from BaseRecord.stringLength followed by the
         * string itself, then queues the packet with addNode. Nothing here sends it; it only joins
         * the writer's queue.
         */
        static final void sendString(String text, int unused) {
                try {
                        PacketNode packet = PackedFlagStack.createPacket(PacketType.STRING_PACKET, client.packetWriter.cipher, (short) 10916);
                        // The length is written before the text so the reader knows how many bytes
                        // follow.
                        packet.buffer.writeVarInt(BaseRecord.stringLength(text, (byte) 0), (byte) 28);
                        packet.buffer.writeString(text, -277550262);
                        client.packetWriter.addNode(packet, 2109680655);
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.ad(" + ')');
                }
        }

        /**
         * Picks the variant for the current game state: index comes from the varp through
         * TrackComparator.getPaletteIndex, or else from VarpManager.varpBits at the varbit. It
         * needs transformIds, which only opcodes 17 and 18 assign. Any guard other than -595200334
         * throws once a state source is found, or when the index is non-negative.
         */
        public final HitSplatDefinition getTransformedChecked(int guard) {
                try {
                        int index = -1;
                        // The varp wins: varbitIndex is only consulted when varpIndex holds its
                        // "none" value.
                        if (this.varpIndex * -2100411401 != -1) {
                                if (guard != -595200334) {
                                        throw new IllegalStateException();
                                }

                                index = TrackComparator.getPaletteIndex(this.varpIndex * -2100411401, -1744311253);
                        } else if (-1 != this.varbitIndex * -71327981) {
                                if (guard != -595200334) {
                                        throw new IllegalStateException();
                                }

                                // The varbit value is read straight from the varpBits array, so
                                // the decoded varbit must be a valid index into it.
                                index = VarpManager.varpBits[this.varbitIndex * -71327981];
                        }

                        int transformId;
                        // A negative index (no state source, or a negative state value) goes
                        // straight to the fallback slot.
                        if (index >= 0) {
                                if (guard != -595200334) {
                                        throw new IllegalStateException();
                                }

                                // Only slots 0..length-2 are selectable by state. Example: with
                                // length 4, index 1 picks slot 1, while index 3 or 7 falls through
                                // to slot 3, the fallback.
                                if (index < this.transformIds.length - 1) {
                                        transformId = this.transformIds[index];
                                } else {
                                        if (guard != -595200334) {
                                                throw new IllegalStateException();
                                        }

                                        transformId = this.transformIds[this.transformIds.length - 1];
                                }
                        } else {
                                transformId = this.transformIds[this.transformIds.length - 1];
                        }

                        // -1 comes from a 65535 entry or a missing fallback. It means no variant,
                        // so null is returned rather than a definition.
                        if (-1 != transformId) {
                                // Resolution goes through getDefinition, so the variant comes from
                                // the shared cache and is decoded at most once.
                                return HitSplatDefinition.getDefinition(transformId);
                        } else {
                                return null;
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.ai(" + ')');
                }
        }

        /**
         * Same selection as getTransformedChecked without the guard or wrapping. Exceptions from
         * the state lookups or array indexing propagate unwrapped.
         */
        public final HitSplatDefinition getTransformed() {
                int index = -1;
                if (this.varpIndex * -2100411401 != -1) {
                        index = TrackComparator.getPaletteIndex(this.varpIndex * -2100411401, -1663967734);
                } else if (-1 != this.varbitIndex * -71327981) {
                        index = VarpManager.varpBits[this.varbitIndex * -1796267326];
                }

                int transformId;
                // Combines both range checks: any index outside 0..length-2 uses the fallback in
                // the last slot.
                if (index >= 0 && index < this.transformIds.length - 1) {
                        transformId = this.transformIds[index];
                } else {
                        transformId = this.transformIds[this.transformIds.length - 1];
                }

                if (-1 != transformId) {
                        return HitSplatDefinition.getDefinition(transformId);
                } else {
                        return null;
                }
        }

        /**
         * Reads opcode bytes until a 0 terminator and passes each one to readValue. Both guard
         * branches return at the terminator, so guard has no effect on the result.
         */
        void readDefinition(Buffer2 buf, int guard) {
                try {
                        while (true) {
                                int opcode = buf.readUnsignedByte(-518853551);
                                // Opcode 0 only ends the loop. A stream with no terminator keeps
                                // reading past the data and fails inside Buffer2, and the catch
                                // wraps that failure.
                                if (opcode == 0) {
                                        if (guard != -1154428416) {
                                                return;
                                        }

                                        return;
                                }

                                // -60 is below 7, so readValue takes its normal decode path for
                                // every opcode.
                                this.readValue(buf, opcode, (byte) -60);
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.aw(" + ')');
                }
        }

        /**
         * Same variant selection as getTransformed: varp first, then varbit, an out-of-range index
         * uses the fallback, and -1 yields null.
         */
        public final HitSplatDefinition getTransformedAlt() {
                int index = -1;
                if (this.varpIndex * -2100411401 != -1) {
                        index = TrackComparator.getPaletteIndex(this.varpIndex * -2100411401, -539484910);
                } else if (-1 != this.varbitIndex * -71327981) {
                        index = VarpManager.varpBits[this.varbitIndex * -1180556823];
                }

                int transformId;
                if (index >= 0 && index < this.transformIds.length - 1) {
                        transformId = this.transformIds[index];
                } else {
                        transformId = this.transformIds[this.transformIds.length - 1];
                }

                if (-1 != transformId) {
                        return HitSplatDefinition.getDefinition(transformId);
                } else {
                        return null;
                }
        }

        /**
         * Returns the Bitmap for modelIdSmall, or null when the decoded id is negative. A guard of
         * exactly 384 makes every path throw IllegalStateException (wrapped), including a
         * successful load before it is cached.
         */
        public Bitmap getModelShort(short guard) {
                try {
                        if (this.modelIdSmall * 575268709 < 0) {
                                if (guard == 384) {
                                        throw new IllegalStateException();
                                }

                                return null;
                        } else {
                                // Shares modelCache with the other id fields, keyed by the decoded
                                // small id.
                                Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(575268709 * this.modelIdSmall);
                                if (null != bitmap) {
                                        if (guard == 384) {
                                                throw new IllegalStateException();
                                        }

                                        return bitmap;
                                } else {
                                        bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 575268709 * this.modelIdSmall, 0, -2104747945);
                                        if (null != bitmap) {
                                                if (guard == 384) {
                                                        throw new IllegalStateException();
                                                }

                                                // Reached only for a non-null Bitmap, so failed
                                                // loads stay uncached and are retried.
                                                HitSplatDefinition.modelCache.put(bitmap, this.modelIdSmall * 575268709);
                                        }

                                        return bitmap;
                                }
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.ao(" + ')');
                }
        }

        /**
         * Decodes one opcode in the same layout as readValue but with no guard and no wrapping.
         * Unknown opcodes fall off the chain and read nothing.
         */
        void readValueLegacy(Buffer2 buf, int opcode) {
                if (opcode == 1) {
                        this.spriteId = buf.readUnsignedShort((byte) -4) * -1357582377;
                } else if (opcode == 2) {
                        this.opacity = buf.readInt((byte) -23) * 2072893280;
                } else if (opcode == 3) {
                        this.modelIdAlt = buf.readUnsignedShort((byte) -11) * 819593117;
                } else if (opcode == 4) {
                        this.modelIdLarge = buf.readUnsignedShort((byte) -22) * -1415917707;
                } else if (5 == opcode) {
                        this.modelId = buf.readUnsignedShort((byte) -11) * -1443333917;
                } else if (6 == opcode) {
                        this.modelIdSmall = buf.readUnsignedShort((byte) 35) * -1854934419;
                } else if (7 == opcode) {
                        this.offsetX = buf.readByte((byte) 0) * 958841627;
                } else if (8 == opcode) {
                        this.text = buf.readString((byte) -99);
                } else if (9 == opcode) {
                        this.size = buf.readUnsignedShort(252255213) * -959517491;
                } else if (10 == opcode) {
                        this.offsetY = buf.readByte((byte) 0) * 2146265357;
                } else if (opcode == 11) {
                        this.textureId = 0;
                } else if (opcode == 12) {
                        this.borderWidth = buf.readUnsignedByte(-163906159) * -1674221765;
                } else if (opcode == 13) {
                        this.outlineColor = buf.readByte((byte) 0) * -951397939;
                } else if (opcode == 14) {
                        this.textureId = buf.readUnsignedShort(-959813448) * -2135760482;
                } else if (17 == opcode || 18 == opcode) {
                        this.varpIndex = buf.readUnsignedShort(-2092411656) * 1187999175;
                        if (this.varpIndex * -2100411401 == 65535) {
                                this.varpIndex = -1187999175;
                        }

                        this.varbitIndex = buf.readUnsignedShort(310573632) * 1090454299;
                        if (-969608863 * this.varbitIndex == 65535) {
                                this.varbitIndex = -1090454299;
                        }

                        int forced = -1;
                        if (18 == opcode) {
                                forced = buf.readUnsignedShort(954290687);
                                // As in readValue, a 65535 fallback becomes -1 so the transform
                                // getters return null for it.
                                if (forced == 65535) {
                                        forced = -1;
                                }
                        }

                        int total = buf.readUnsignedByte(1211433448);
                        this.transformIds = new int[2 + total];

                        // Reads total + 1 ids into slots 0..total and leaves slot total + 1 for
                        // the fallback written after the loop.
                        for (int j = 0; j <= total; ++j) {
                                this.transformIds[j] = buf.readUnsignedShort(-1143496609);
                                if (65535 == this.transformIds[j]) {
                                        this.transformIds[j] = -1;
                                }
                        }

                        this.transformIds[total + 1] = forced;
                }

        }

        /**
         * Another variant selector with the same shape: a state index from the varp, or else from
         * the varbit, picks a slot; otherwise the fallback slot is used, and -1 gives null.
         */
        public final HitSplatDefinition getTransformedOther() {
                int index = -1;
                if (this.varpIndex * 953114714 != -1) {
                        index = TrackComparator.getPaletteIndex(this.varpIndex * 2005859662, -1793299675);
                } else if (-1 != this.varbitIndex * -1516053781) {
                        index = VarpManager.varpBits[this.varbitIndex * -71327981];
                }

                int transformId;
                if (index >= 0 && index < this.transformIds.length - 1) {
                        transformId = this.transformIds[index];
                } else {
                        transformId = this.transformIds[this.transformIds.length - 1];
                }

                if (-1 != transformId) {
                        return HitSplatDefinition.getDefinition(transformId);
                } else {
                        return null;
                }
        }

        /**
         * The same opcode loop as readDefinition without a guard or wrapping. The -7 passed on
         * keeps readValue on its decode path.
         */
        void readAll(Buffer2 buf) {
                while (true) {
                        int opcode = buf.readUnsignedByte(802481946);
                        if (opcode == 0) {
                                return;
                        }

                        this.readValue(buf, opcode, (byte) -7);
                }
        }

        /**
         * Expands every "%1" in text with IntFormatter.formatSigned(value, false, ...). Each pass
         * searches the rebuilt string from the start, so if the formatted number contained "%1"
         * the loop would not end.
         */
        public String formatText(int value) {
                String result;
                int index;
                // Example: text "Hit %1 %1" takes two passes, one for each marker, producing "Hit
                // N N" where N is the formatted value. With no "%1", text is returned unchanged.
                for (result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + IntFormatter.formatSigned(value, false, 2002553020) + result.substring(index + 2)) {
                }

                return result;
        }

        /**
         * Same opcode loop again: stops at opcode 0 and sends everything else to readValue with a
         * guard below 7.
         */
        void readOptionalProperties(Buffer2 buf) {
                while (true) {
                        int opcode = buf.readUnsignedByte(2094791083);
                        if (opcode == 0) {
                                return;
                        }

                        this.readValue(buf, opcode, (byte) -30);
                }
        }

        /**
         * Same "%1" expansion as formatText. The result depends only on text and value.
         */
        public String formatTextAlt(int value) {
                String result;
                int index;
                for (result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + IntFormatter.formatSigned(value, false, 2029965031) + result.substring(index + 2)) {
                }

                return result;
        }

        /**
         * Builds the same expansion first, then throws IllegalStateException (wrapped) unless
         * guard is -888520122. The formatting is therefore done even on the failing path.
         */
        public String formatTextWith(int value, int guard) {
                try {
                        String result;
                        int index;
                        for (result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + IntFormatter.formatSigned(value, false, 128185471) + result.substring(index + 2)) {
                        }

                        if (guard != -888520122) {
                                throw new IllegalStateException();
                        } else {
                                return result;
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.ar(" + ')');
                }
        }

        /**
         * Same opcode loop as readAll. The buffer must hold a 0 terminator after the last
         * property.
         */
        void readAllOptional(Buffer2 buf) {
                while (true) {
                        int opcode = buf.readUnsignedByte(834991181);
                        if (opcode == 0) {
                                return;
                        }

                        this.readValue(buf, opcode, (byte) -80);
                }
        }

        /**
         * Same opcode loop. Each readValue call consumes exactly its opcode's payload, which keeps
         * the next read aligned on an opcode byte.
         */
        void readPropertiesTail(Buffer2 buf) {
                while (true) {
                        int opcode = buf.readUnsignedByte(-364938997);
                        if (opcode == 0) {
                                return;
                        }

                        this.readValue(buf, opcode, (byte) -85);
                }
        }

        /**
         * Same opcode loop. Calling it on an already decoded instance overwrites only the fields
         * whose opcodes appear.
         */
        void decode(Buffer2 buf) {
                while (true) {
                        int opcode = buf.readUnsignedByte(-388873848);
                        if (opcode == 0) {
                                return;
                        }

                        this.readValue(buf, opcode, (byte) -94);
                }
        }

        /**
         * Returns the font for spriteId, or null for the "none" value. A cache miss first asks
         * StateCode.loadArchive whether group spriteId (file 0) of ArchiveHolder.archive is
         * available, then decodes file 0 of that group from spriteArchive.
         */
        public BitmapFont getSprite() {
                if (-547220721 * this.spriteId == -1) {
                        return null;
                } else {
                        // The cache is checked before any archive access, so a font that was
                        // loaded once is reused without touching either archive.
                        BitmapFont cached = (BitmapFont) HitSplatDefinition.spriteCache.get(-495964707 * this.spriteId);
                        if (null != cached) {
                                return cached;
                        } else {
                                Archive archive = ArchiveHolder.archive;
                                Archive definitionArchive = HitSplatDefinition.spriteArchive;
                                int spriteId = 1389523943 * this.spriteId;
                                BitmapFont sprite;
                                // When loadArchive reports false, null is returned without
                                // caching, so a later call tries again.
                                if (!StateCode.loadArchive(archive, spriteId, 0, (byte) 76)) {
                                        sprite = null;
                                } else {
                                        // The bytes come from spriteArchive even though the check
                                        // above was made on ArchiveHolder.archive.
                                        sprite = SpriteDecoder.readBuffer(definitionArchive.getFile(spriteId, 0, -1721014985), 684043115);
                                }

                                // Only decoded fonts are cached. A null from the decoder leaves
                                // the cache unchanged.
                                if (sprite != null) {
                                        HitSplatDefinition.spriteCache.put(sprite, this.spriteId * 1389523943);
                                }

                                return sprite;
                        }
                }
        }

        /**
         * Returns the Bitmap for modelId through modelCache, loading and caching a miss from
         * ArchiveHolder.archive. Returns null when the scaled id is negative.
         */
        public Bitmap getModel() {
                if (this.modelId * -1929290145 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(-515149013 * this.modelId);
                        if (bitmap != null) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, -515149013 * this.modelId, 0, 677928980);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelId * -515149013);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Returns the Bitmap for modelIdAlt, using the same path: a negative id gives null, a
         * cache hit is returned, and a loaded non-null Bitmap is cached.
         */
        public Bitmap getModelSecondary() {
                if (-1945997287 * this.modelIdAlt < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(this.modelIdAlt * -1945997287);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, this.modelIdAlt * -1945997287, 0, 1375806154);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdAlt * -1945997287);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Another getter for modelIdAlt. Like the others it caches only non-null loads, so missing
         * images cost an archive read on every call.
         */
        public Bitmap getModelThird() {
                if (-1945997287 * this.modelIdAlt < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(this.modelIdAlt * -1614851159);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, this.modelIdAlt * 1366886121, 0, -1571737806);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdAlt * -1945997287);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Returns the Bitmap for modelIdLarge, or null for a negative id. Loads from file 0 of the
         * id's group in ArchiveHolder.archive on a miss.
         */
        public Bitmap getModelFourth() {
                if (this.modelIdLarge * 43163485 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(43163485 * this.modelIdLarge);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 43163485 * this.modelIdLarge, 0, -1287695890);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdLarge * 43163485);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Same modelIdLarge path as getModelFourth. Because the cache is shared, a load by either
         * method serves the other.
         */
        public Bitmap getModelFifth() {
                if (this.modelIdLarge * 43163485 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(43163485 * this.modelIdLarge);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 43163485 * this.modelIdLarge, 0, 477353658);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdLarge * 43163485);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Getter for modelIdSmall: checks the id's sign, then modelCache, then loads from
         * ArchiveHolder.archive, caching only a non-null Bitmap.
         */
        public Bitmap getModelSixth() {
                if (modelIdSmall * -1081494247 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(575268709 * this.modelIdSmall);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 1915581678 * this.modelIdSmall, 0, -681749121);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdSmall * 575268709);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Another modelIdSmall getter with the same negative-id, cache-hit and load-then-cache
         * steps.
         */
        public Bitmap getModelSeventh() {
                if (modelIdSmall * 1494675023 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(1815882797 * this.modelIdSmall);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 485946362 * this.modelIdSmall, 0, -772128392);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdSmall * 963787318);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Returns the Bitmap for modelIdSmall, or null for a negative id. Shares cache entries
         * with any other field that holds the same id.
         */
        public Bitmap getModelEighth() {
                if (this.modelIdSmall * 575268709 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(575268709 * this.modelIdSmall);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 575268709 * this.modelIdSmall, 0, 1048116613);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelIdSmall * 575268709);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Returns the Bitmap for modelIdAlt, or null for a negative id. A guard of -344440448 or
         * lower makes every path throw IllegalStateException, which is wrapped.
         */
        public Bitmap getModelNinth(int guard) {
                try {
                        if (this.modelIdAlt * -1945997287 < 0) {
                                // The guard is tested on the null path too, so even "no image"
                                // throws for a low guard.
                                if (guard <= -344440448) {
                                        throw new IllegalStateException();
                                }

                                return null;
                        } else {
                                Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(-1945997287 * this.modelIdAlt);
                                if (null != bitmap) {
                                        if (guard <= -344440448) {
                                                throw new IllegalStateException();
                                        }

                                        return bitmap;
                                } else {
                                        bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, -1945997287 * this.modelIdAlt, 0, 209864436);
                                        if (null != bitmap) {
                                                // The check comes before caching, so a failing guard
                                                // leaves modelCache unchanged even though the load
                                                // already happened.
                                                if (guard <= -344440448) {
                                                        throw new IllegalStateException();
                                                }

                                                HitSplatDefinition.modelCache.put(bitmap, -1945997287 * this.modelIdAlt);
                                        }

                                        return bitmap;
                                }
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.as(" + ')');
                }
        }

        /**
         * Returns the Bitmap for modelIdLarge, or null when the tested id is negative. On a miss
         * it loads and caches the result under the decoded large id.
         */
        public Bitmap getModelLargeDef() {
                if (this.modelIdLarge * -875748828 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(43163485 * this.modelIdLarge);
                        if (null != bitmap) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 43163485 * this.modelIdLarge, 0, 2025806187);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, 43163485 * this.modelIdLarge);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Returns the Bitmap for modelIdLarge. Only the exact guard -616258075 throws
         * IllegalStateException (wrapped), on any of the three paths.
         */
        public Bitmap getModelLarge(int guard) {
                try {
                        if (this.modelIdLarge * 43163485 < 0) {
                                // Every other guard value passes, unlike the range checks in
                                // getModelChecked and getModelNinth.
                                if (guard == -616258075) {
                                        throw new IllegalStateException();
                                }

                                return null;
                        } else {
                                Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(43163485 * this.modelIdLarge);
                                if (null != bitmap) {
                                        if (guard == -616258075) {
                                                throw new IllegalStateException();
                                        }

                                        return bitmap;
                                } else {
                                        bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, 43163485 * this.modelIdLarge, 0, -521511287);
                                        if (null != bitmap) {
                                                if (guard == -616258075) {
                                                        throw new IllegalStateException();
                                                }

                                                HitSplatDefinition.modelCache.put(bitmap, 43163485 * this.modelIdLarge);
                                        }

                                        return bitmap;
                                }
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.az(" + ')');
                }
        }

        /**
         * Returns the Bitmap for modelId, or null for a negative id. A cache miss loads from
         * ArchiveHolder.archive and stores only a non-null result.
         */
        public Bitmap getModelSmall() {
                if (this.modelId * -515149013 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(-515149013 * this.modelId);
                        if (bitmap != null) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, -515149013 * this.modelId, 0, 1186058149);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelId * -515149013);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Another modelId getter with the same flow: sign check, cache lookup, archive load, then
         * cache on success.
         */
        public Bitmap getModelC() {
                if (this.modelId * -515149013 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(-515149013 * this.modelId);
                        if (bitmap != null) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, -164776539 * this.modelId, 0, -2067821597);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, -1907246872 * this.modelId);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * modelId getter again. A null return can mean either a negative id or a failed load, and
         * callers cannot tell which.
         */
        public Bitmap getModelB() {
                if (this.modelId * 494637004 < 0) {
                        return null;
                } else {
                        Bitmap bitmap = (Bitmap) HitSplatDefinition.modelCache.get(-515149013 * this.modelId);
                        if (bitmap != null) {
                                return bitmap;
                        } else {
                                bitmap = CacheFileStore.getSprite(ArchiveHolder.archive, -515149013 * this.modelId, 0, 389868394);
                                if (null != bitmap) {
                                        HitSplatDefinition.modelCache.put(bitmap, this.modelId * -1583415442);
                                }

                                return bitmap;
                        }
                }
        }

        /**
         * Font getter with the same flow as getSprite: a "none" id gives null, then the cache,
         * then the loadArchive check, then decoding from spriteArchive. Only a decoded font is
         * cached.
         */
        public BitmapFont getSpriteAlt() {
                if (1460843014 * this.spriteId == -1) {
                        return null;
                } else {
                        BitmapFont cached = (BitmapFont) HitSplatDefinition.spriteCache.get(-751064081 * this.spriteId);
                        if (null != cached) {
                                return cached;
                        } else {
                                Archive archive = ArchiveHolder.archive;
                                Archive definitionArchive = HitSplatDefinition.spriteArchive;
                                int spriteId = -1486791937 * this.spriteId;
                                BitmapFont sprite;
                                if (!StateCode.loadArchive(archive, spriteId, 0, (byte) 51)) {
                                        sprite = null;
                                } else {
                                        sprite = SpriteDecoder.readBuffer(definitionArchive.getFile(spriteId, 0, -1721014985), -117314001);
                                }

                                if (sprite != null) {
                                        HitSplatDefinition.spriteCache.put(sprite, this.spriteId * 1389523943);
                                }

                                return sprite;
                        }
                }
        }

        /**
         * Font getter for spriteId that demands guard -1. Any other guard throws
         * IllegalStateException (wrapped) on the none, cache-hit, unavailable and decoded paths. A
         * decoded font is cached only after the guard passes.
         */
        public BitmapFont getSpriteChecked(byte guard) {
                try {
                        // The "none" check and the cache key use the same decoded sprite id, so
                        // the result matches getSprite's lookup.
                        if (1389523943 * this.spriteId == -1) {
                                if (guard != -1) {
                                        throw new IllegalStateException();
                                } else {
                                        return null;
                                }
                        } else {
                                BitmapFont cached = (BitmapFont) HitSplatDefinition.spriteCache.get(this.spriteId * 1389523943);
                                if (null != cached) {
                                        if (guard != -1) {
                                                throw new IllegalStateException();
                                        } else {
                                                return cached;
                                        }
                                } else {
                                        Archive archive = ArchiveHolder.archive;
                                        Archive definitionArchive = HitSplatDefinition.spriteArchive;
                                        int spriteId = this.spriteId * 1389523943;
                                        BitmapFont sprite;
                                        // If the group is not available yet, null is returned
                                        // uncached, so a later call can succeed once loadArchive
                                        // reports true.
                                        if (!StateCode.loadArchive(archive, spriteId, 0, (byte) 31)) {
                                                if (guard != -1) {
                                                        throw new IllegalStateException();
                                                }

                                                sprite = null;
                                        } else {
                                                sprite = SpriteDecoder.readBuffer(definitionArchive.getFile(spriteId, 0, -1721014985), 1393341439);
                                        }

                                        if (sprite != null) {
                                                if (guard != -1) {
                                                        throw new IllegalStateException();
                                                }

                                                HitSplatDefinition.spriteCache.put(sprite, this.spriteId * 1389523943);
                                        }

                                        return sprite;
                                }
                        }
                } catch (RuntimeException e) {
                        throw WrappedRuntimeException.wrap(e, "hi.au(" + ')');
                }
        }
}
