package unnamed;

import net.runelite.api.IndexDataBase;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

/**
 * Texture sprites indexed by id, plus a queue of sprites holding pixels with the most recently
 * used at the front. The size field counts the free slots left before the tail sprite is evicted.
 */
public class TextureProvider implements RasterTarget, RSTextureProvider {
    double brightness;
    TextureSprite[] textures;
    NodeDeque2 loadedQueue;
    int size;
    Archive indexLoader;
    int mode;
    int maxSize;
    static final int CACHE_SHIFT = 9;
    public static final int TEXTURE_LIMIT = 99;

    /**
     * Throws for an id with no sprite, whereas getTextureFlags returns 0.
     */
    @Override
    public boolean hasAlpha(int id) {
        return this.textures[id].transparent;
    }

    public int getDefaultColor(int id) {
        return this.getTextureSizeAt(id, -1375979638);
    }

    @Override
    public boolean isTranslucent(int id) {
        return this.textures[id].transparent;
    }

    @Override
    public int getTextureFlags(int id) {
        return this.textures[id] != null ? this.textures[id].dimension : 0;
    }

    @Override
    public int[] getTexturePixels(int id) {
        // Pixels that are already loaded move the sprite to the front and mark it dirty. A fresh
        // load takes a free slot, or releases the least recently used sprite when none remain.
        // Null when there is no sprite or the load fails.
        TextureSprite tex = this.textures[id];
        if (null != tex) {
            if (null != tex.pixels) {
                this.loadedQueue.insertFront(tex);
                tex.dirty = true;
                return tex.pixels;
            }

            if (tex.tryLoad(this.brightness, this.mode * -1755815021, this.indexLoader)) {
                if ((this.size * 761958553) == 0) {
                    ((TextureSprite) this.loadedQueue.removeTail()).release();
                } else {
                    this.size -= -204291159;
                }

                this.loadedQueue.insertFront(tex);
                tex.dirty = true;
                return tex.pixels;
            }
        }

        return null;
    }

    @Override
    public int getTextureSizeAt(int id, int unused) {
        try {
            return this.textures[id] != null ? this.textures[id].dimension : 0;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.ai(" + ')');
        }
    }

    @Override
    public boolean isTransparent(int id, int unused) {
        try {
            return this.textures[id].transparent;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.ar(" + ')');
        }
    }

    /**
     * True only in mode 64. In that mode a priority of 15 or less throws.
     */
    @Override
    public boolean isHighDetail(int id, byte priority) {
        try {
            boolean result;
            if (64 == this.mode * -1755815021) {
                if (priority <= 15) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.as(" + ')');
        }
    }

    /**
     * The flag must be exactly 264064121, and it is checked only while sprites are walked. Every
     * sprite is released and the queue replaced, so all pixels reload on demand with free slots
     * back at capacity.
     */
    public void reset(int flags) {
        try {
            for (int i = 0; i < this.textures.length; ++i) {
                if (flags != 264064121) {
                    throw new IllegalStateException();
                }

                if (null != this.textures[i]) {
                    if (flags != 264064121) {
                        throw new IllegalStateException();
                    }

                    this.textures[i].release();
                }
            }

            this.loadedQueue = new NodeDeque2();
            this.size = this.maxSize * -157779533;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.aa(" + ')');
        }
    }

    /**
     * A condition of 5 throws once a sprite is found. Otherwise animated sprites that are dirty
     * are refreshed and cleared, then checkTextures runs.
     */
    public void refreshTextures(int height, byte condition) {
        try {
            for (int ii = 0; ii < this.textures.length; ++ii) {
                TextureSprite tex = this.textures[ii];
                if (tex != null) {
                    if (condition == 5) {
                        throw new IllegalStateException();
                    }

                    if (0 != tex.hasFrames) {
                        if (condition == 5) {
                            this.checkTextures(height);
                            return;
                        }

                        if (tex.dirty) {
                            if (condition == 5) {
                                this.checkTextures(height);
                                return;
                            }

                            tex.refresh(height);
                            tex.dirty = false;
                        }
                    }
                }
            }

            this.checkTextures(height);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.az(" + ')');
        }
    }

    public void setSize(int size) {
        this.size = size * -204291159;
    }

    public void setBrightness(double brightness) {
        this.applyBrightness(brightness);
    }

    /**
     * Releases every sprite and starts an empty queue.
     */
    public void clearCache() {
        for (int i = 0; i < this.textures.length; ++i) {
            if (null != this.textures[i]) {
                this.textures[i].release();
            }
        }

        this.loadedQueue = new NodeDeque2();
        this.size = this.maxSize * -157779533;
    }

    public void setMaxSize(int size) {
        this.maxSize = size * 1993795379;
    }

    @Override
    public int getTextureHeight(int id) {
        return this.textures[id] != null ? this.textures[id].dimension : 0;
    }

    public double getBrightness() {
        return this.brightness;
    }

    /**
     * mod must be below -1723242523, otherwise this throws. The loaded variable sums referenced
     * file ids and total counts those already present. 3 present of 8 referenced gives 100 * 3 / 8
     * = 37.
     */
    public int getLoadPercent(int mod) {
        try {
            if (0 == this.textures.length) {
                if (mod >= -1723242523) {
                    throw new IllegalStateException();
                } else {
                    return 100;
                }
            } else {
                int loaded = 0;
                int total = 0;
                TextureSprite[] all = this.textures;

                for (int index = 0; index < all.length; ++index) {
                    if (mod >= -1723242523) {
                        throw new IllegalStateException();
                    } else {
                        TextureSprite tex = all[index];
                        if (null != tex) {
                            if (mod >= -1723242523) {
                                throw new IllegalStateException();
                            } else if (null == tex.fileIds) {
                                if (mod >= -1723242523) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                loaded += tex.fileIds.length;
                                int[] ids = tex.fileIds;

                                for (int j = 0; j < ids.length; ++j) {
                                    if (mod >= -1723242523) {
                                        throw new IllegalStateException();
                                    }

                                    int id = ids[j];
                                    if (this.indexLoader.isFileLoaded(id, 110383370)) {
                                        if (mod >= -1723242523) {
                                            throw new IllegalStateException();
                                        }

                                        ++total;
                                    }
                                }
                            }
                        }
                    }
                }

                // 100 with no sprites at all, but 0 when sprites exist and none references a file.
                if (loaded == 0) {
                    if (mod >= -1723242523) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    return 100 * total / loaded;
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.aq(" + ')');
        }
    }

    /**
     * The reset is needed so that loaded pixels are rebuilt with the new brightness on the next
     * request.
     */
    public void applyBrightness(double brightness) {
        try {
            this.brightness = brightness;
            this.reset(264064121);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.aw(" + ')');
        }
    }

    /**
     * Takes bits 11 to 16: raw 5 << 11 = 10240 gives 5.
     */
    public static int extractTextureIndex(int raw, int unused) {
        try {
            return raw >> 11 & 63;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.aw(" + ')');
        }
    }

    /**
     * Returns 1 for opcodes 5306 to 5310, including a 5309 type that is neither 1 nor 2, and 2 for
     * any other opcode. arch must equal -1434044569 on every handled path.
     */
    static int handleClientScript(int opcode, ScriptContext context, boolean unused, int arch) {
        try {
            if (opcode == 5306) {
                if (arch != -1434044569) {
                    throw new IllegalStateException();
                } else {
                    // A push grows the stack size first and writes one slot below it. A pop
                    // shrinks the size first and reads at the new size.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = AbstractUserComparator.selectSecondaryMode(943471561);
                    return 1;
                }
            } else {
                if (5307 == opcode) {
                    if (arch != -1434044569) {
                        throw new IllegalStateException();
                    }

                    // Only values 1 and 2 reach updateViewport. Any other popped value is consumed
                    // and ignored.
                    int value = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
                    if (value != 1) {
                        if (arch != -1434044569) {
                            throw new IllegalStateException();
                        }

                        if (2 != value) {
                            return 1;
                        }

                        if (arch != -1434044569) {
                            throw new IllegalStateException();
                        }
                    }

                    FloorOverlayDefinition.setWindowMode(value, (byte) 0);
                    return 1;
                }

                if (opcode == 5308) {
                    if (arch != -1434044569) {
                        throw new IllegalStateException();
                    }

                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = Client.preferences.getWindowModeValue(-1959054115);
                    return 1;
                }

                if (opcode == 5309) {
                    if (arch != -1434044569) {
                        throw new IllegalStateException();
                    }

                    label103:
                    {
                        int type = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
                        if (type != 1) {
                            if (arch != -1434044569) {
                                throw new IllegalStateException();
                            }

                            if (type != 2) {
                                break label103;
                            }

                            if (arch != -1434044569) {
                                throw new IllegalStateException();
                            }
                        }

                        Client.preferences.setWindowModeValue(type, 894528462);
                        return 1;
                    }
                } else {
                    if (opcode == 5310) {
                        if (arch != -1434044569) {
                            throw new IllegalStateException();
                        }

                        // Discards one int from the stack.
                        ScriptState.intStackPointer -= 264064121;
                        return 1;
                    }

                    return 2;
                }
            }

            return 1;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.by(" + ')');
        }
    }

    static void setClientCounter(int t, byte dummy) {
        try {
            client.clientCounter = t * 356625613;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.ob(" + ')');
        }
    }

    /**
     * True only when mode is 64.
     */
    @Override
    public boolean isHighQuality(int id) {
        return 64 == this.mode * -1755815021;
    }

    @Override
    public int[] fetchPixels(int id) {
        TextureSprite tex = this.textures[id];

        if (null != tex) {
            if (null != tex.pixels) {
                this.loadedQueue.insertFront(tex);
                tex.dirty = true;
                return tex.pixels;
            }

            if (tex.tryLoad(this.brightness, this.mode * -1755815021, this.indexLoader)) {
                if ((this.size * 761958553) == 0) {
                    ((TextureSprite) this.loadedQueue.removeTail()).release();
                } else {
                    this.size -= -204291159;
                }

                this.loadedQueue.insertFront(tex);
                tex.dirty = true;
                return tex.pixels;
            }
        }

        return null;
    }

    @Override
    public boolean isHighDetailAt(int id) {
        return 64 == this.mode * -1755815021;
    }

    /**
     * The brightness and mode defaults are replaced by the arguments. The array is sized by group
     * 0's file count, so ids without a file stay null, and a missing id list gives an empty array.
     * initialize then sets capacity and free slots from 128, replacing what maxTextures gave.
     */
    public TextureProvider(Archive spriteLoader, Archive indexLoader, int maxTextures, double brightness, int mode) {
        this.loadedQueue = new NodeDeque2();
        this.size = 0;
        this.brightness = 1.0D;
        this.mode = -1181135488;
        this.indexLoader = indexLoader;
        this.maxSize = maxTextures * 1993795379;
        this.size = -157779533 * this.maxSize;
        this.brightness = brightness;
        this.mode = mode * -2056047973;
        int[] spriteIds = spriteLoader.getFileIds(0, -917756867);
        if (spriteIds != null) {
            int spriteCount = spriteIds.length;
            this.textures = new TextureSprite[spriteLoader.getFileCount(0, -1843671096)];

            for (int p = 0; p < spriteCount; ++p) {
                Buffer2 to = new Buffer2(spriteLoader.getFile(0, spriteIds[p], -1721014985));
                this.textures[spriteIds[p]] = new TextureSprite(to);
            }
        } else {
            this.textures = new TextureSprite[0];
        }

        this.initialize(spriteLoader, indexLoader, maxTextures, brightness, mode);
    }

    @Override
    public int getTextureDepth(int id) {
        return this.textures[id] != null ? this.textures[id].dimension : 0;
    }

    /**
     * A priority of 1 throws whenever a sprite exists for the id.
     */
    @Override
    public int[] loadTexturePixels(int id, byte priority) {
        try {
            TextureSprite tex = this.textures[id];
            if (null != tex) {
                if (priority == 1) {
                    throw new IllegalStateException();
                } else if (null != tex.pixels) {
                    this.loadedQueue.insertFront(tex);
                    tex.dirty = true;
                    return tex.pixels;
                } else if (tex.tryLoad(this.brightness, this.mode * -1755815021, this.indexLoader)) {
                    if (priority == 1) {
                        throw new IllegalStateException();
                    } else {
                        if ((this.size * 761958553) == 0) {
                            ((TextureSprite) this.loadedQueue.removeTail()).release();
                        } else {
                            this.size -= -204291159;
                        }

                        this.loadedQueue.insertFront(tex);
                        tex.dirty = true;
                        return tex.pixels;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "kd.al(" + ')');
        }
    }

    @Override
    public boolean isDetailOff(int id) {
        return -1837968879 == this.mode * -1755815021;
    }

    @Override
    public boolean isDetailMedium(int id) {
        return 929987445 == this.mode * -1755815021;
    }

    @Override
    public boolean isLowDetail(int id) {
        return -905095404 == this.mode * -1755815021;
    }

    /**
     * Same as reset, without the flag check.
     */
    public void resetAll() {
        for (int i = 0; i < this.textures.length; ++i) {
            if (null != this.textures[i]) {
                this.textures[i].release();
            }
        }

        this.loadedQueue = new NodeDeque2();
        this.size = this.maxSize * -157779533;
    }

    /**
     * Ignores its arguments.
     */
    public void initialize(IndexDataBase sprites, IndexDataBase index, int cacheSize, double brightnessValue, int detailMode) {
        this.setMaxSize(128);
        this.setSize(128);
    }

    @Override
    public int[] requestPixels(int id) {
        TextureSprite tex = this.textures[id];
        if (null != tex) {
            if (null != tex.pixels) {
                this.loadedQueue.insertFront(tex);
                tex.dirty = true;
                return tex.pixels;
            }

            if (tex.tryLoad(this.brightness, this.mode * -1755815021, this.indexLoader)) {
                if ((this.size * 761958553) == 0) {
                    ((TextureSprite) this.loadedQueue.removeTail()).release();
                } else {
                    this.size -= -204291159;
                }

                this.loadedQueue.insertFront(tex);
                tex.dirty = true;
                return tex.pixels;
            }
        }

        return null;
    }

    /**
     * Only animated sprites marked dirty are refreshed. Since every pixel hand-out marks a sprite
     * dirty, only textures used since the last pass advance.
     */
    public void syncDirty(int priority) {
        for (int ii = 0; ii < this.textures.length; ++ii) {
            TextureSprite tex = this.textures[ii];
            if (tex != null && 0 != tex.hasFrames && tex.dirty) {
                tex.refresh(priority);
                tex.dirty = false;
            }
        }

    }

    /**
     * Ignores height and fires the draw-above-overheads callback.
     */
    public void checkTextures(int height) {
        ((RSClient) ClientHolder.client).getCallbacks().drawAboveOverheads();
    }

    /**
     * Returns the internal array itself, null entries included.
     */
    public RSTexture[] getTextures() {
        return this.textures;
    }

    /**
     * Like applyBrightness, this resets so pixels rebuild with the new value.
     */
    public void adjustBrightness(double cameraRotation) {
        this.brightness = cameraRotation;
        this.reset(264064121);
    }

    public void updateBrightness(double loc) {
        this.brightness = loc;
        this.reset(264064121);
    }

    public void changeBrightness(double h) {
        this.brightness = h;
        this.reset(264064121);
    }

    public void tuneBrightness(double changed) {
        this.brightness = changed;
        this.reset(264064121);
    }

    /**
     * Same percentage as getLoadPercent, without the guard on the argument.
     */
    public int getCompletion() {
        if (0 == this.textures.length) {
            return 100;
        } else {
            int loaded = 0;
            int total = 0;
            TextureSprite[] all = this.textures;

            for (int index = 0; index < all.length; ++index) {
                TextureSprite tex = all[index];
                if (null != tex && null != tex.fileIds) {
                    loaded += tex.fileIds.length;
                    int[] ids = tex.fileIds;

                    for (int j = 0; j < ids.length; ++j) {
                        int id = ids[j];
                        if (this.indexLoader.isFileLoaded(id, 110383370)) {
                            ++total;
                        }
                    }
                }
            }

            if (loaded == 0) {
                return 0;
            } else {
                return 100 * total / loaded;
            }
        }
    }

    /**
     * Priority -56 avoids the throwing value 1.
     */
    public int[] load(int id) {
        return this.loadTexturePixels(id, (byte) -56);
    }

    public int getLoadProgress() {
        if (0 == this.textures.length) {
            return 100;
        } else {
            int loaded = 0;
            int total = 0;
            TextureSprite[] all = this.textures;

            for (int index = 0; index < all.length; ++index) {
                TextureSprite tex = all[index];
                if (null != tex && null != tex.fileIds) {
                    loaded += tex.fileIds.length;
                    int[] ids = tex.fileIds;

                    for (int j = 0; j < ids.length; ++j) {
                        int id = ids[j];
                        if (this.indexLoader.isFileLoaded(id, 110383370)) {
                            ++total;
                        }
                    }
                }
            }

            if (loaded == 0) {
                return 0;
            } else {
                return 100 * total / loaded;
            }
        }
    }

    public void reloadDirty(int h) {
        for (int ii = 0; ii < this.textures.length; ++ii) {
            TextureSprite tex = this.textures[ii];
            if (tex != null && 0 != tex.hasFrames && tex.dirty) {
                tex.refresh(h);
                tex.dirty = false;
            }
        }

    }

    public void flushDirty(int level) {
        for (int ii = 0; ii < this.textures.length; ++ii) {
            TextureSprite tex = this.textures[ii];
            if (tex != null && 0 != tex.hasFrames && tex.dirty) {
                tex.refresh(level);
                tex.dirty = false;
            }
        }

    }
}
