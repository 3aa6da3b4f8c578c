/*
 * Places one player entity into the scene for the current frame. updateEntity skips null, unready
 * and hidden entities, decides whether the entity can be drawn without animation, converts its
 * position to a tile and, for tiles 0..103 on both axes, queues it in ActorBase.scene: through
 * queueMove with attach bounds while an attached model is active, otherwise through queueMoveAlt.
 * client.tileStamp, shared between calls, stops a tile-centred entity from being queued twice in
 * one stamp. The frame listener hooks do nothing.
 */
package unnamed;

public class EntityUpdater2 extends FrameListener {
    
    /**
     * dummy must exceed 865447033; otherwise a non-null actor makes the call throw or return at a
     * guard without queuing anything.
     */
    static void updateEntity(PlayerEntity actor, boolean allowFastPath, int dummy) {
        try {
            if (actor != null) {
                if (dummy <= 865447033) {
                    throw new IllegalStateException();
                }
                
                if (actor.isReady((short) 5322) && !actor.hidden) {
                    if (dummy <= 865447033) {
                        return;
                    }
                    
                    // Cleared first so that a value from an earlier frame never carries over when
                    // the fast path is not taken.
                    actor.isUnanimated = false;
                    // The fast path is only considered while many entries are pending
                    fastPathCheck: {
                        // These blocks consider the fast path when localPlayerCount exceeds 50 in
                        // low detail or 200 otherwise; 60 entries in low detail qualify, while 150
                        // at normal detail skip to the tile step.
                        busy: {
                            if (client.lowDetail) {
                                if (PlayerSync.localPlayerCount * -880622585 > 50) {
                                    break busy;
                                }
                                
                                if (dummy <= 865447033) {
                                    throw new IllegalStateException();
                                }
                            }
                            
                            if (PlayerSync.localPlayerCount * -880622585 <= 200) {
                                break fastPathCheck;
                            }
                            
                            if (dummy <= 865447033) {
                                throw new IllegalStateException();
                            }
                        }
                        
                        if (allowFastPath) {
                            if (dummy <= 865447033) {
                                throw new IllegalStateException();
                            }
                            
                            // Only an entity whose ready sequence equals its movement sequence is
                            // marked unanimated.
                            if (-1005587195 * actor.readySequence == actor.movementSequence * 509789123) {
                                if (dummy <= 865447033) {
                                    throw new IllegalStateException();
                                }
                                
                                actor.isUnanimated = true;
                            }
                        }
                    }
                    
                    // A tile spans 128 position units, so x 6464 is tile 50 with 64 units left
                    // over.
                    int tileX = actor.x * -1682415597 >> 7;
                    int tileY = actor.y * 261390341 >> 7;
                    if (tileX >= 0) {
                        if (dummy <= 865447033) {
                            throw new IllegalStateException();
                        }
                        
                        // Positions outside the 104 by 104 tile grid are not queued.
                        if (tileX < 104) {
                            if (dummy <= 865447033) {
                                return;
                            }
                            
                            if (tileY >= 0) {
                                if (dummy <= 865447033) {
                                    throw new IllegalStateException();
                                }
                                
                                if (tileY < 104) {
                                    if (dummy <= 865447033) {
                                        throw new IllegalStateException();
                                    }
                                    
                                    // The scene key is built from the actor index, with the other
                                    // arguments zero.
                                    long offset = PackedFlagStack.packTileFlags(0, 0, 0, false, -1576791471 * actor.index);
                                    if (null != actor.attachedModel) {
                                        if (dummy <= 865447033) {
                                            throw new IllegalStateException();
                                        }
                                        
                                        // The attached model applies from attachStartCycle up to,
                                        // but not including, attachEndCycle; outside that window
                                        // the entity takes the normal path below.
                                        if (client.cycle * -1387447217 >= -1789956059 * actor.attachStartCycle) {
                                            if (dummy <= 865447033) {
                                                throw new IllegalStateException();
                                            }
                                            
                                            if (-1387447217 * client.cycle < actor.attachEndCycle * -885798137) {
                                                // isUnanimated is forced false and the attach
                                                // rectangle is passed with the entity, then the
                                                // method returns so the entity is queued only once.
                                                actor.isUnanimated = false;
                                                actor.tileHeight = DistanceCalc.getTileHeight(actor.x * -1682415597, 261390341 * actor.y, ReaderWrapper.lastIndex * -1215891921, (byte) 19) * 1576877161;
                                                actor.lastSceneCycle = -1470099245 * client.cycle;
                                                ActorBase.scene.queueMove(ReaderWrapper.lastIndex * -1215891921, actor.x * -1682415597, 261390341 * actor.y, actor.tileHeight * 1450972121, 60, actor, actor.orientation * 1769179749, offset, actor.attachMinX * 1869927091, 903529191 * actor.attachMinY, actor.attachMaxX * -2073638373, 642011955 * actor.attachMaxY);
                                                return;
                                            }
                                        }
                                    }
                                    
                                    // An actor centred on a tile is queued at most once per stamp
                                    if (64 == (actor.x * -1682415597 & 127)) {
                                        if (dummy <= 865447033) {
                                            throw new IllegalStateException();
                                        }
                                        
                                        if (64 == (261390341 * actor.y & 127)) {
                                            if (dummy <= 865447033) {
                                                return;
                                            }
                                            
                                            // A matching stamp means the tile was already queued
                                            // for this stamp, so the call returns; otherwise the
                                            // tile is claimed. Entities off the tile centre skip
                                            // this check.
                                            if (1980196113 * client.stampCounter == client.tileStamp[tileX][tileY]) {
                                                if (dummy <= 865447033) {
                                                    throw new IllegalStateException();
                                                }
                                                
                                                return;
                                            }
                                            
                                            client.tileStamp[tileX][tileY] = 1980196113 * client.stampCounter;
                                        }
                                    }
                                    
                                    // Height is sampled at the exact position on the plane given
                                    // by ReaderWrapper.lastIndex before queueing.
                                    actor.tileHeight = DistanceCalc.getTileHeight(actor.x * -1682415597, actor.y * 261390341, ReaderWrapper.lastIndex * -1215891921, (byte) 1) * 1576877161;
                                    actor.lastSceneCycle = client.cycle * -1470099245;
                                    ActorBase.scene.queueMoveAlt(-1215891921 * ReaderWrapper.lastIndex, -1682415597 * actor.x, 261390341 * actor.y, 1450972121 * actor.tileHeight, 60, actor, 1769179749 * actor.orientation, offset, actor.isUnanimated);
                                }
                            }
                        }
                    }
                }
            }
            
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sn.ip(" + ')');
        }
    }
    
    /**
     * No per-frame work; the buffer and index are ignored.
     */
    @Override
    void onFrame(Buffer2 buffer, int index, int dummy) {
        try {
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sn.aq(" + ')');
        }
    }
    
    @Override
    void onStart(Buffer2 buffer, int dummy) {
    }
    
    @Override
    void onStop(Buffer2 buffer, int dummy) {
    }
    
    /**
     * Passes value unchanged to FrameListener.
     */
    public EntityUpdater2(int value) {
        super(value);
    }
    
}
