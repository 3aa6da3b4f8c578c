/*
 * Runs a volume fade on one TrackLoader picked from SelectionManager, and also carries a cached
 * DbRow loader and a PacketNode pool helper. The constructor resolves the target and duration.
 * stepFadeOut, stepFadeIn and advance each lower the target's volumeLevel by one step per call and
 * send it to the mixer with setVolumeSynced. They return false while fading and true once
 * finished, failed or without a target, setting the target's looping flag during a step and
 * clearing it when the fade ends.
 */
package unnamed;

public class FadeOutTask extends Task {

    static final int FADE_LIMIT = 58;

    int fadeTime = 0;

    /**
     * Null when the selection index was negative or out of range; every step method then reports
     * completion at once.
     */
    TrackLoader fadeTarget = null;

    protected static boolean fadeEnabled;

    /**
     * On a cache miss it reads file id of archive 38 from DbRow.store, decodes it if data came
     * back and otherwise keeps an empty row, then runs onRelease and caches the row so later calls
     * skip the read. guard must equal 1884121148 on the hit and decode paths.
     */
    public static DbRow getDefinition(int id, int guard) {
        try {
            DbRow cached = (DbRow) DbRow.cache.get(id);
            if (cached != null) {
                if (guard != 1884121148) throw new IllegalStateException();
                return cached;
            } else {
                byte[] data = DbRow.store.getFile(38, id, -1721014985);
                DbRow row = new DbRow();
                if (null != data) {
                    if (guard != 1884121148) throw new IllegalStateException();
                    row.decodeChecked(new Buffer3(data), -216042909);
                }

                row.onRelease((byte) 1);
                DbRow.cache.put(row, id);
                return row;
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "qu.aw(" + ')');
        }
    }

    public FadeOutTask(Task parent, int fadeSelection, boolean pending, int fadeTime) {
        super(parent);
        this.fadeTime = 0;
        this.name = "FadeOutTask";
        // A negative index leaves no target and a zero duration; an index past the end of the
        // chosen list also leaves no target but still records the duration.
        if (fadeSelection < 0) {
            return;
        }
        if (pending && fadeSelection < SelectionManager.pendingQueue.size()) {
            this.fadeTarget = (TrackLoader) SelectionManager.pendingQueue.get(fadeSelection);
        } else if (!pending && fadeSelection < SelectionManager.activeEntries.size()) {
            this.fadeTarget = (TrackLoader) SelectionManager.activeEntries.get(fadeSelection);
        }

        this.fadeTime = fadeTime * -1375263131;
    }

    @Override
    public boolean stepFadeOut() {
        if (null != this.fadeTarget && this.fadeTarget.mixer != null) {
            this.fadeTarget.looping = true;

            try {
                // Fading continues only while volume is above zero and the stream is still active;
                // otherwise the fade ends and looping is cleared.
                if (this.fadeTarget.volumeLevel > 0.0F && this.fadeTarget.mixer.isStreamActive((byte) -69)) {
                    // Step size is the variant product divided by the fadeTime product, or the
                    // whole variant when the duration is zero. With variant 100 and duration 4 the
                    // volume goes 100, 75, 50, 25, 0, and the next call finishes.
                    float step = -1681384595 * this.fadeTime == 0 ? -1681384595 * this.fadeTime : (float) (2068932023 * this.fadeTarget.variant) / (float) (-1681384595 * this.fadeTime);
                    this.fadeTarget.volumeLevel -= step == 0.0F ? 2068932023 * this.fadeTarget.variant : step;
                    // The clamp keeps the mixer from receiving a negative volume when the last
                    // step overshoots, such as 10 minus 25.
                    if (this.fadeTarget.volumeLevel < 0.0F) {
                        this.fadeTarget.volumeLevel = 0.0F;
                    }

                    this.fadeTarget.mixer.setVolumeSynced((int) this.fadeTarget.volumeLevel, 366642700);
                    return false;
                }
            } catch (Exception e) {
                // A mixer failure is reported through handleError and ends the task instead of
                // propagating.
                this.handleError(e.getMessage(), -957240918);
                return true;
            }

            this.fadeTarget.looping = false;
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean stepFadeIn() {
        if (null != this.fadeTarget && this.fadeTarget.mixer != null) {
            this.fadeTarget.looping = true;

            try {
                if (this.fadeTarget.volumeLevel > 0.0F && this.fadeTarget.mixer.isStreamActive((byte) -118)) {
                    // Uses the same step and clamp as stepFadeOut, so each call lowers
                    // volumeLevel.
                    float step = -1681384595 * this.fadeTime == 0 ? -1681384595 * this.fadeTime : (float) (2068932023 * this.fadeTarget.variant) / (float) (-1681384595 * this.fadeTime);
                    this.fadeTarget.volumeLevel -= step == 0.0F ? 2068932023 * this.fadeTarget.variant : step;
                    if (this.fadeTarget.volumeLevel < 0.0F) {
                        this.fadeTarget.volumeLevel = 0.0F;
                    }

                    this.fadeTarget.mixer.setVolumeSynced((int) this.fadeTarget.volumeLevel, 1041240513);
                    return false;
                }
            } catch (Exception e) {
                this.handleError(e.getMessage(), 567595518);
                return true;
            }

            this.fadeTarget.looping = false;
            return true;
        } else {
            return true;
        }
    }

    /**
     * Takes a node from PacketNode.pool when its size product is non-zero, adjusting the size
     * before indexing so the top entry is read; an empty pool yields a new node.
     */
    static PacketNode acquireNode(byte guard) {
        try {
            if (0 == 33397835 * PacketNode.poolSize) {
                return new PacketNode();
            } else {
                PacketNode node = PacketNode.pool[(PacketNode.poolSize -= 1384009059) * 33397835];
                return node;
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "qu.aq(" + ')');
        }
    }

    /**
     * Applies the same fade step as stepFadeOut, with guard required to equal -2024199564 on the
     * active paths; runtime errors outside the mixer block are rewrapped with a label.
     */
    @Override
    public boolean advance(int guard) {
        try {
            if (null != this.fadeTarget) {
                if (guard != -2024199564) throw new IllegalStateException();
                if (this.fadeTarget.mixer != null) {
                    this.fadeTarget.looping = true;

                    try {
                        if (this.fadeTarget.volumeLevel > 0.0F) {
                            if (guard != -2024199564) throw new IllegalStateException();
                            if (this.fadeTarget.mixer.isStreamActive((byte) -74)) {
                                if (guard != -2024199564) throw new IllegalStateException();
                                float fadeRate = -1681384595 * this.fadeTime == 0 ? (guard != -2024199564 ? -1681384595 * this.fadeTime : -1681384595 * this.fadeTime) : (float) (2068932023 * this.fadeTarget.variant) / (float) (-1681384595 * this.fadeTime);
                                float rate = fadeRate;
                                TrackLoader target = this.fadeTarget;
                                float level = target.volumeLevel;
                                float step;
                                if (rate == 0.0F) {
                                    if (guard != -2024199564) throw new IllegalStateException();
                                    step = 2068932023 * this.fadeTarget.variant;
                                } else {
                                    step = rate;
                                }

                                target.volumeLevel = level - step;
                                if (this.fadeTarget.volumeLevel < 0.0F) {
                                    if (guard != -2024199564) throw new IllegalStateException();
                                    this.fadeTarget.volumeLevel = 0.0F;
                                }

                                this.fadeTarget.mixer.setVolumeSynced((int) this.fadeTarget.volumeLevel, -1929815004);
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        this.handleError(e.getMessage(), 910807748);
                        return true;
                    }

                    this.fadeTarget.looping = false;
                    return true;
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "qu.aq(" + ')');
        }
    }
}
