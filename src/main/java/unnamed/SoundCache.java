/*
 * Caches sound data from two archives in one hash table. It holds decoded samples (a RawSound
 * built from SoundEffect data in dataStore) and handles around a VorbisDecoder loaded from
 * indexStore. An id first becomes a group/file pair: if the archive has one group, the id is a
 * file in group 0; if the id's group holds one file, the id is that group and the file is 0; any
 * other layout throws. buildKey then turns the pair into a table key, and its decoded flag keeps
 * the two kinds of entry apart. Several methods repeat these same steps under other names.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundCache implements RSSoundCache {

    public static final int MAX_CACHE_SIZE = 5000;
    Archive indexStore;
    Archive dataStore;
    /**
     * One table holds both entry kinds, keyed by buildKey; the decoded flag stops a raw entry and
     * a decoded entry for the same group/file from sharing a key.
     */
    LinkedNodeHashTable soundCache;
    public static final int DEFAULT_CHANNELS = 2;
    public static final int MAX_AGE = 30;
    public static final int KEY_BITS = 13;
    static final int BATCH_SIZE = 10;
    static final int FIRST_GROUP = 0;

    /**
     * Resolves soundId against indexStore as the overview describes, then loads through
     * loadSoundAt. On the single-file path the guard must exceed 251972249, or
     * IllegalStateException is raised. Every RuntimeException is rethrown wrapped with this
     * method's tag.
     */
    public SessionHandle getSound(int soundId, int guard) {
        try {
            if (indexStore.getGroupCount(-1979374180) == 1) {
                return loadSoundAt(0, soundId, -171105070);
            } else if (indexStore.getFileCount(soundId, 727148020) == 1) {
                if (guard <= 251972249) {
                    throw new IllegalStateException();
                } else {
                    return loadSoundAt(soundId, 0, -1951892523);
                }
            } else {
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.ai(" + ')');
        }
    }

    /**
     * Returns the cached handle for the pair, or loads a VorbisDecoder from indexStore and caches
     * a new handle around it. If the load returns null, a fresh empty SessionHandle is returned
     * and not stored, so the next call tries the load again.
     */
    SessionHandle fetchSound(int group, int file) {
        long key = buildKey(group, file, true, -150175168);
        SessionHandle handle = (SessionHandle) soundCache.findNode(key);
        if (handle != null) {
            return handle;
        } else {
            VorbisDecoder decoder = VorbisDecoder.loadSampleC(indexStore, group, file);
            if (decoder == null) {
                return new SessionHandle();
            } else {
                SessionHandle created = new SessionHandle(decoder);
                soundCache.addNode(created, key);
                return created;
            }
        }
    }

    /**
     * remaining, when given, is a one-element budget. Once it is at or below zero, uncached sounds
     * return null, while cached ones are still served. Each new load subtracts its sample count
     * after caching: with a budget of 1000, a 1200-sample sound is returned and leaves -200, which
     * blocks the next uncached load. A cached hit needs a guard above 1147065839.
     */
    RawSound loadSamples(int group, int file, int[] remaining, int guard) {
        try {
            long key = buildKey(group, file, false, -150175168);
            SessionHandle handle = (SessionHandle) soundCache.findNode(key);
            if (null != handle) {
                if (guard <= 1147065839) {
                    throw new IllegalStateException();
                } else {
                    return handle.resolveWithLock(-2117300742);
                }
            } else if (remaining != null && remaining[0] <= 0) {
                return null;
            } else {
                SoundEffect effect = SoundEffect.loadSound(dataStore, group, file);
                if (null == effect) {
                    return null;
                } else {
                    RawSound sound = effect.toRawSound();
                    soundCache.addNode(new SessionHandle(sound), key);
                    if (null != remaining) {
                        remaining[0] -= sound.samples.length;
                    }
                    return sound;
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.aq(" + ')');
        }
    }

    public SoundCache(Archive dataStore, Archive indexStore) {
        new LinkedNodeHashTable(256);
        soundCache = new LinkedNodeHashTable(256);
        this.dataStore = dataStore;
        this.indexStore = indexStore;
    }

    /**
     * Same packing as buildKey. file is XORed with group's bits shifted left 4 (kept to 16 bits)
     * ORed with group shifted right 12, and then group is ORed into the upper half. For group 1,
     * file 5: 16 | 0 is 16, 5 ^ 16 is 21, and 21 | 65536 gives 65557. The decoded form XORs in bit
     * 32, giving 4294967296 + 65557.
     */
    long hashKey(int group, int file, boolean decoded) {
        int key = file ^ (group << 4 & '\uffff' | group >> 12) | group << 16;
        if (decoded) {
            return key ^ 4294967296L;
        }

        return key;
    }

    /**
     * Goes through getSamples with no budget, so no sample limit can block the load.
     */
    public RawSound getSampleData(int id, int guard) {
        try {
            return getSamples(id, null, 910014038);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.ar(" + ')');
        }
    }

    // Packs group and file ids into one cache key; bit 32 marks decoded entries.
    long buildKey(int group, int file, boolean decoded, int guard) {
        try {
            int key = file ^ (group << 4 & '\uffff' | group >> 12) | group << 16;
            if (decoded) {
                return key ^ 4294967296L;
            }

            return key;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.as(" + ')');
        }
    }

    /**
     * Same cache-or-decode steps as loadSamples, without a guard check; sequenceId and maxSize
     * fill the group and file places in both the key and the archive lookup.
     */
    RawSound readSamples(int sequenceId, int maxSize, int[] remaining) {
        var key = this.buildKey(sequenceId, maxSize, false, -150175168);
        var handle = (SessionHandle)this.soundCache.findNode(key);
        if (null != handle) {
            return handle.resolveWithLock(-2117300742);
        } else if (remaining != null && remaining[0] <= 0) {
            return null;
        } else {
            var effect = SoundEffect.loadSound(this.dataStore, sequenceId, maxSize);
            if (null != effect) {
                var sound = effect.toRawSound();
                this.soundCache.addNode(new SessionHandle(sound), key);
                if (null != remaining) {
                    remaining[0] -= sound.samples.length;
                }

                return sound;
            } else {
                return null;
            }
        }
    }

    /**
     * Same steps as readSamples; a null remaining means no budget applies.
     */
    RawSound decodeSamples(int group, int file, int[] remaining) {
        long key = this.buildKey(group, file, false, -150175168);
        SessionHandle handle = (SessionHandle) soundCache.findNode(key);
        if (null != handle) {
            return handle.resolveWithLock(-2117300742);
        } else if (remaining != null && remaining[0] <= 0) {
            return null;
        } else {
            SoundEffect effect = SoundEffect.loadSound(dataStore, group, file);
            if (null == effect) {
                return null;
            } else {
                RawSound sound = effect.toRawSound();
                soundCache.addNode(new SessionHandle(sound), key);
                if (null != remaining) {
                    remaining[0] -= sound.samples.length;
                }

                return sound;
            }
        }
    }

    SessionHandle loadSoundRecord(int group, int file) {
        long key = buildKey(group, file, true, -150175168);
        SessionHandle handle = (SessionHandle) soundCache.findNode(key);
        if (handle != null) {
            return handle;
        } else {
            VorbisDecoder decoder = VorbisDecoder.loadSampleC(indexStore, group, file);
            if (decoder == null) {
                return new SessionHandle();
            } else {
                SessionHandle created = new SessionHandle(decoder);
                soundCache.addNode(created, key);
                return created;
            }
        }
    }

    /**
     * A cached handle is returned as is, so repeated calls for one pair get the same object back;
     * only successful loads are cached.
     */
    SessionHandle findOrLoadSound(int group, int file) {
        long key = buildKey(group, file, true, -150175168);
        SessionHandle handle = (SessionHandle) soundCache.findNode(key);
        if (handle != null) {
            return handle;
        } else {
            VorbisDecoder decoder = VorbisDecoder.loadSampleC(indexStore, group, file);
            if (decoder == null) {
                return new SessionHandle();
            } else {
                SessionHandle created = new SessionHandle(decoder);
                soundCache.addNode(created, key);
                return created;
            }
        }
    }

    public RawSound getSampleStream(int sequenceId) {
        return getSamples(sequenceId, null, 245194591);
    }

    /**
     * Resolves id against dataStore the way getSound does against indexStore, then loads with the
     * caller's budget. Both guards passed here exceed 1147065839, so a cached hit is returned
     * rather than throwing.
     */
    RawSound readSampleBlock(int id, int[] remaining) {
        if (dataStore.getGroupCount(1673687013) == 1) {
            return loadSamples(0, id, remaining, 1617363429);
        } else if (dataStore.getFileCount(id, 1774978458) == 1) {
            return loadSamples(id, 0, remaining, 1156627456);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Both guard values passed here are below 988134815, so loadSoundAt returns a handle instead
     * of throwing.
     */
    public SessionHandle getSoundById(int soundId) {
        if (indexStore.getGroupCount(1017192496) == 1) {
            return loadSoundAt(0, soundId, 377623354);
        } else if (indexStore.getFileCount(soundId, 446748121) == 1) {
            return loadSoundAt(soundId, 0, 655753275);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Same resolution as getSoundById; soundKey is read as either the file in group 0 or a
     * single-file group.
     */
    public SessionHandle getSoundByKey(int soundKey) {
        if (indexStore.getGroupCount(-1285368867) == 1) {
            return loadSoundAt(0, soundKey, -64099199);
        } else if (indexStore.getFileCount(soundKey, 584700260) == 1) {
            return loadSoundAt(soundKey, 0, -52316836);
        } else {
            throw new RuntimeException();
        }
    }

    public RawSound getSampleBlock(int id) {
        return getSamples(id, null, 1240723757);
    }

    public RawSound getSampleRaw(int id) {
        return getSamples(id, null, 208751201);
    }

    long packKey(int group, int file, boolean decoded) {
        int key = file ^ (group << 4 & '\uffff' | group >> 12) | group << 16;
        if (decoded) {
            return key ^ 4294967296L;
        }

        return key;
    }

    SessionHandle loadSoundBlock(int group, int file) {
        long key = this.buildKey(group, file, true, -150175168);
        SessionHandle handle = (SessionHandle) this.soundCache.findNode(key);
        if (handle != null) {
            return handle;
        } else {
            VorbisDecoder decoder = VorbisDecoder.loadSampleC(this.indexStore, group, file);
            if (decoder == null) {
                return new SessionHandle();
            } else {
                SessionHandle created = new SessionHandle(decoder);
                this.soundCache.addNode(created, key);
                return created;
            }
        }
    }

    /**
     * Masks length to its low 14 bits, so any int, negative included, indexes 0 to 16383 of
     * VolumeTable.table; for example 16385 reads entry 1.
     */
    public static int lookupTable(int length, byte guard) {
        try {
            return VolumeTable.table[length & 16383];
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.al(" + ')');
        }
    }

    /**
     * Clamps to 0..127 before storing: -5 becomes 0 and 200 becomes 127.
     */
    static final void setClampedVolume(int volume, int guard) {
        try {
            int clamped = Math.min(Math.max(volume, 0), 127);
            Client.preferences.setSoundVolume(clamped, 490129715);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.mc(" + ')');
        }
    }

    /**
     * Converts tile coordinates to fine units: 128 per tile, plus 64 to land on the tile's centre,
     * so tile 3 becomes 448. Each height is the tile height at that point minus the given offset.
     * Start and end cycles are added to a value derived from client.cycle. The object is built at
     * the source, given its destination, and then appended to Client.interfaces.
     */
    static void spawnSoundEffect(int plane, int sourceX, int sourceY, int targetX, int targetY, int targetIndex, int projectileId, int startHeight, int endHeight, int startCycle, int endCycle, int slope, int startDistance, int sourceIndex, int guard) {
        try {
            int startX = 128 * sourceX + 64;
            int startY = 64 + 128 * sourceY;
            int endX = 128 * targetX + 64;
            int endY = targetY * 128 + 64;
            IndexedSpriteFactory projectile = new IndexedSpriteFactory(projectileId, plane, startX, startY, DistanceCalc.getTileHeight(startX, startY, plane, (byte) 33) - startHeight, client.cycle * -1387447217 + startCycle, -1387447217 * client.cycle + endCycle, slope, startDistance, sourceIndex, targetIndex, endHeight);
            projectile.setDestination(endX, endY, DistanceCalc.getTileHeight(endX, endY, plane, (byte) 22) - endHeight, client.cycle * -1387447217 + startCycle, -548229976);
            Client.interfaces.addLast(projectile);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.kl(" + ')');
        }
    }

    /**
     * Find-or-load path for Vorbis handles used by the public getters. A guard at or above
     * 988134815 throws when a handle is found or when the load fails. A successful new load is
     * cached and returned whatever the guard is.
     */
    SessionHandle loadSoundAt(int group, int file, int guard) {
        try {
            long key = buildKey(group, file, true, -150175168);
            SessionHandle handle = (SessionHandle) soundCache.findNode(key);
            if (handle != null) {
                if (guard >= 988134815) {
                    throw new IllegalStateException();
                } else {
                    return handle;
                }
            } else {
                VorbisDecoder decoder = VorbisDecoder.loadSampleC(indexStore, group, file);
                if (decoder == null) {
                    if (guard >= 988134815) {
                        throw new IllegalStateException();
                    } else {
                        return new SessionHandle();
                    }
                } else {
                    handle = new SessionHandle(decoder);
                    soundCache.addNode(handle, key);
                    return handle;
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.aw(" + ')');
        }
    }

    /**
     * Resolves id against dataStore (single group: the id is a file in group 0; single-file group:
     * the id is the group, file 0) and delegates to loadSamples. Both paths need a guard above
     * -346418378, and any other archive layout throws.
     */
    RawSound getSamples(int id, int[] remaining, int guard) {
        try {
            if (dataStore.getGroupCount(-1658822388) == 1) {
                if (guard <= -346418378) {
                    throw new IllegalStateException();
                } else {
                    return loadSamples(0, id, remaining, 1714505709);
                }
            } else if (dataStore.getFileCount(id, 1382520532) == 1) {
                if (guard > -346418378) {
                    return loadSamples(id, 0, remaining, 1807208718);
                } else {
                    throw new IllegalStateException();
                }
            } else {
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bc.al(" + ')');
        }
    }

}
