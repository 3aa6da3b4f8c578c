/*
 * Defines three fixed label-size constants, each built from a value, an id and a threshold, with
 * lookup by id and several float tests against the threshold. The same class also holds unrelated
 * static helpers. The largest, updateMovement, advances an ActorBase one tick toward the last
 * entry of its pathX and pathY arrays: it sets a facing from the direction of the target, picks a
 * walk, run or crawl sequence from the turn angle and a computed speed, then moves x and y toward
 * the target with clamping, or snaps straight there when the target is more than 256 away on
 * either axis. The other helpers test a code against a fixed set and copy SelectionManager's
 * active entries into a new list. Several methods take a check argument and throw or return early
 * when it is not the value each expects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSWorldMapLabelSize;

/**
 * The static initializer creates the three constants that both id lookups search, in the order
 * NONE, FULL, HALF.
 */
public class LabelSize implements RSWorldMapLabelSize {
    public static final LabelSize FULL;
    public static final LabelSize HALF;
    /**
     * Holds the constructor argument times 2141068791; every threshold test reads it back by
     * multiplying by -13257785 and widening the int product to float.
     */
    final int threshold;
    public static final LabelSize NONE;
    /**
     * Holds the constructor argument times 390762855; both lookups compare the requested label id
     * against id * 46594647.
     */
    final int id;
    /**
     * Holds the constructor argument times -849269825; none of the methods here reads it.
     */
    final int value;
    static Bitmap instance;
    static int counter;
    static final int ZERO_VALUE = 0;
    public static final int MAX_FLAG = 16777216;
    static final int LIMIT = 27;

    static {
        // Constructor order is value, id, threshold, so FULL takes id 0 and threshold 4, HALF id 1
        // and threshold 2, and NONE id 2 and threshold 0. The id arguments are distinct, and
        // multiplying by odd constants keeps them distinct after storage.
        FULL = new LabelSize(2, 0, 4);
        HALF = new LabelSize(0, 1, 2);
        NONE = new LabelSize(1, 2, 0);
    }

    /**
     * Compares against the threshold scaled by -13257785, the same multiplier as the sibling
     * threshold tests.
     */
    boolean isAboveThreshold(float level) {
        // Because NONE was built with threshold 0, its stored product is 0 and any non-negative
        // level passes. A NaN level always fails, because every comparison with NaN is false.
        return level >= this.threshold * -13257785;
    }

    /**
     * Uses the same comparison as isAboveThreshold. A level that passes returns true only when
     * check is above 145248080 and throws otherwise. A level that fails returns false whatever
     * check is.
     */
    boolean checkThreshold(float level, int check) {
        try {
            if (level >= this.threshold * -13257785) {
                if (check <= 145248080) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            // Any RuntimeException, including the one thrown above, is rethrown through
            // WrappedRuntimeException.wrap with a fixed tag string.
            throw WrappedRuntimeException.wrap(e, "jh.aq(" + ')');
        }
    }

    /**
     * Walks NONE, FULL, HALF in that order and returns the first whose id product equals labelId,
     * or null when none match. A check of exactly 1002302754 throws on the first pass through the
     * loop, before any size is compared.
     */
    static LabelSize findByIdChecked(int labelId, int check) {
        try {
            LabelSize[] sizes = new LabelSize[]{NONE, FULL, HALF};

            for(int i = 0; i < sizes.length; ++i) {
                if (check == 1002302754) {
                    throw new IllegalStateException();
                }

                LabelSize size = sizes[i];
                if (labelId == size.id * 46594647) {
                    return size;
                }
            }

            // An unknown id gives null rather than an exception, so callers must test the result
            // before using it.
            return null;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "jh.aw(" + ')');
        }
    }

    /**
     * This is the same threshold test as isAboveThreshold, reachesLowerLimit and reachesLowerCap.
     * For example, HALF compares against 2 * 2141068791 * -13257785, worked out in wrapping int
     * arithmetic before the comparison.
     */
    boolean reachesLowerBound(float level) {
        return level >= this.threshold * -13257785;
    }

    /**
     * Moves actor one tick toward the last pathX/pathY entry. check must equal 1431043748, because
     * many branches below throw or return early otherwise, and an early exit can leave fields such
     * as movementSequence, facing or x already updated.
     */
    static final void updateMovement(ActorBase actor, int check) {
        try {
            // movementSequence is reset to the ready sequence before anything else. An empty path,
            // or a return forced by a held animation, therefore leaves the actor on that sequence.
            actor.movementSequence = actor.readySequence * 2101395351;
            int y;
            int targetY;
            boolean turning;
            // An empty path (zero path-length product) only clears stepDelay and leaves position,
            // facing and path untouched.
            if (0 == actor.pathLength * 614875555) {
                if (check != 1431043748) {
                    throw new IllegalStateException();
                }

                actor.stepDelay = 0;
            } else {
                // While an animation sequence is set and its delay product is zero, that sequence
                // can hold the actor in place. This happens when sequencePathLength is positive
                // and the sequence's stopOnEnd is zero, or when sequencePathLength is not positive
                // and keepStep is zero. In either case stepDelay is adjusted and the method
                // returns without moving.
                if (-1 != actor.sequence * 1049413981 && 0 == -2057820411 * actor.sequenceDelay) {
                    if (check != 1431043748) {
                        throw new IllegalStateException();
                    }

                    FrameSequence sequence = AdaptiveMilliClock.getSequence(1049413981 * actor.sequence, 2102428324);
                    if (actor.sequencePathLength * -991708375 > 0 && 0 == -2102314929 * sequence.stopOnEnd) {
                        actor.stepDelay -= 666808203;
                        return;
                    }

                    if (-991708375 * actor.sequencePathLength <= 0) {
                        if (check != 1431043748) {
                            return;
                        }

                        if (0 == -578940565 * sequence.keepStep) {
                            if (check != 1431043748) {
                                return;
                            }

                            actor.stepDelay -= 666808203;
                            return;
                        }
                    }
                }

                // x and y are read through their multipliers. The target is the last path entry
                // scaled by 128 plus a size term, so a last pathX entry of 10 gives targetX = 1280
                // plus that term.
                int x = -1682415597 * actor.x;
                y = actor.y * 261390341;
                int targetX = 2114321856 * actor.size + actor.pathX[614875555 * actor.pathLength - 1] * 128;
                targetY = 128 * actor.pathY[614875555 * actor.pathLength - 1] + 2114321856 * actor.size;
                // Facing comes from the signs of targetX - x and targetY - y, with a separate
                // stored constant for each of the eight directions. When the actor already sits on
                // the target on both axes, facing keeps its previous value.
                if (x < targetX) {
                    if (check != 1431043748) {
                        return;
                    }

                    if (y < targetY) {
                        if (check != 1431043748) {
                            throw new IllegalStateException();
                        }

                        actor.facing = 646267648;
                    } else if (y > targetY) {
                        if (check != 1431043748) {
                            throw new IllegalStateException();
                        }

                        actor.facing = 45781248;
                    } else {
                        actor.facing = -1801459200;
                    }
                } else if (x > targetX) {
                    if (check != 1431043748) {
                        throw new IllegalStateException();
                    }

                    if (y < targetY) {
                        if (check != 1431043748) {
                            throw new IllegalStateException();
                        }

                        actor.facing = 1246754048;
                    } else if (y > targetY) {
                        if (check != 1431043748) {
                            throw new IllegalStateException();
                        }

                        actor.facing = 1847240448;
                    } else {
                        actor.facing = -600486400;
                    }
                } else if (y < targetY) {
                    if (check != 1431043748) {
                        throw new IllegalStateException();
                    }

                    actor.facing = -1200972800;
                } else if (y > targetY) {
                    if (check != 1431043748) {
                        throw new IllegalStateException();
                    }

                    actor.facing = 0;
                }

                // The move type of the last path entry scales speed further down.
                ActorType moveType = actor.moveTypes[actor.pathLength * 614875555 - 1];
                // The actor walks only when the target lies within 256 of the current position on
                // both axes. Any larger gap skips to the snap at the end of the method.
                if (targetX - x <= 256) {
                    if (check != 1431043748) {
                        throw new IllegalStateException();
                    }

                    if (targetX - x >= -256) {
                        if (check != 1431043748) {
                            throw new IllegalStateException();
                        }

                        if (targetY - y <= 256) {
                            if (check != 1431043748) {
                                throw new IllegalStateException();
                            }

                            if (targetY - y >= -256) {
                                // Takes the facing-minus-orientation difference modulo 2048, then
                                // maps values above 1024 into the negative range, so angle ends in
                                // -1023..1024. For example, a masked value of 1536 becomes 1536 -
                                // 2048 = -512.
                                int angle = -1409684201 * actor.facing - 1769179749 * actor.orientation & 2047;
                                if (angle > 1024) {
                                    if (check != 1431043748) {
                                        throw new IllegalStateException();
                                    }

                                    angle -= 2048;
                                }

                                // pick the route by the angle between facing and orientation
                                int route = actor.walkBackSequence * 1199032719;
                                // route starts as walkBackSequence. An angle in -256..256 selects
                                // walkSequence, 257..767 selects walkRightSequence, and -768..-257
                                // selects walkLeftSequence; angles of 768 or more, or below -768,
                                // keep walkBack. The -512 from the example above picks
                                // walkLeftSequence.
                                routeSelection: {
                                    if (angle >= -256) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        if (angle <= 256) {
                                            route = 245214983 * actor.walkSequence;
                                            break routeSelection;
                                        }
                                    }

                                    if (angle >= 256 && angle < 768) {
                                        if (check != 1431043748) {
                                            return;
                                        }

                                        route = -1475508573 * actor.walkRightSequence;
                                    } else if (angle >= -768) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        if (angle <= -256) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            route = -529748857 * actor.walkLeftSequence;
                                        }
                                    }
                                }

                                // If the chosen sequence product is -1, the route falls back to
                                // walkSequence.
                                if (-1 == route) {
                                    if (check != 1431043748) {
                                        return;
                                    }

                                    route = actor.walkSequence * 245214983;
                                }

                                // movementSequence is stored with its own multiplier. All later
                                // comparisons read it as movementSequence * 509789123.
                                actor.movementSequence = route * -1100495637;
                                // Speed starts at 4. The branches below can overwrite it, then the
                                // move type scales it.
                                int speed = 4;
                                boolean movable = true;
                                // Only WorldObject actors consult their definition's movable flag.
                                // Every other actor takes the movable branch.
                                if (actor instanceof WorldObject) {
                                    if (check != 1431043748) {
                                        throw new IllegalStateException();
                                    }

                                    movable = ((WorldObject)actor).definition.movable;
                                }

                                if (movable) {
                                    if (check != 1431043748) {
                                        throw new IllegalStateException();
                                    }

                                    // Speed drops to 2 only when all three conditions hold: facing
                                    // differs from orientation, targetIndex reads -1, and
                                    // rotationSpeed is non-zero. The path-length tests that follow
                                    // can still raise it again.
                                    turning = -1409684201 * actor.facing != 1769179749 * actor.orientation;
                                    if (turning) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        turning = -1 == 1046435177 * actor.targetIndex;
                                    }

                                    if (turning) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        turning = 0 != -359528855 * actor.rotationSpeed;
                                    }

                                    if (turning) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        speed = 2;
                                    }

                                    // A longer queued path overrides the turning value: more than
                                    // 2 gives 6 and more than 3 gives 8. So a path product of 4
                                    // yields 8 even while the actor is turning.
                                    if (614875555 * actor.pathLength > 2) {
                                        if (check != 1431043748) {
                                            return;
                                        }

                                        speed = 6;
                                    }

                                    if (614875555 * actor.pathLength > 3) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        speed = 8;
                                    }

                                    // A positive stepDelay together with more than one path entry
                                    // forces speed 8 and adjusts stepDelay by its constant.
                                    if (actor.stepDelay * 796262365 > 0) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        if (614875555 * actor.pathLength > 1) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            speed = 8;
                                            actor.stepDelay -= -666808203;
                                        }
                                    }
                                } else {
                                    // Non-movable actors skip the turning test and step up one
                                    // entry earlier: more than 1 gives 6 and more than 2 gives 8.
                                    // They also get the same stepDelay override below.
                                    if (actor.pathLength * 614875555 > 1) {
                                        speed = 6;
                                    }

                                    if (actor.pathLength * 614875555 > 2) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        speed = 8;
                                    }

                                    if (actor.stepDelay * 796262365 > 0) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        if (614875555 * actor.pathLength > 1) {
                                            if (check != 1431043748) {
                                                return;
                                            }

                                            speed = 8;
                                            actor.stepDelay -= -666808203;
                                        }
                                    }
                                }

                                // Move type TWO doubles speed and ZERO halves it, so 8 becomes 16
                                // or 4, and 4 becomes 8 or 2. Any other type leaves speed as
                                // computed.
                                if (ActorType.TWO == moveType) {
                                    if (check != 1431043748) {
                                        throw new IllegalStateException();
                                    }

                                    speed <<= 1;
                                } else if (moveType == ActorType.ZERO) {
                                    if (check != 1431043748) {
                                        return;
                                    }

                                    speed >>= 1;
                                }

                                // At speed 8 or more, a walk-family sequence is swapped for its
                                // run counterpart. At speed 2 or less it is swapped for its crawl
                                // counterpart. Each swap happens only when the counterpart is not
                                // -1, and speeds 3 to 7 keep the walk choice.
                                altRoute: {
                                    if (speed >= 8) {
                                        if (check != 1431043748) {
                                            return;
                                        }

                                        if (actor.movementSequence * 509789123 == 245214983 * actor.walkSequence) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            if (1293406329 * actor.runSequence != -1) {
                                                actor.movementSequence = -1356332269 * actor.runSequence;
                                                break altRoute;
                                            }
                                        }

                                        // This test joins the match and the availability check, so
                                        // a walkBack match with no run-back sequence falls through
                                        // to the left and right tests instead of being swapped.
                                        if (509789123 * actor.movementSequence == 1199032719 * actor.walkBackSequence && -1 != -386329313 * actor.runBackSequence) {
                                            if (check != 1431043748) {
                                                return;
                                            }

                                            actor.movementSequence = 306913141 * actor.runBackSequence;
                                        } else {
                                            if (actor.movementSequence * 509789123 == actor.walkLeftSequence * -529748857) {
                                                if (check != 1431043748) {
                                                    throw new IllegalStateException();
                                                }

                                                if (-1 != actor.runLeftSequence * -909248759) {
                                                    if (check != 1431043748) {
                                                        return;
                                                    }

                                                    actor.movementSequence = actor.runLeftSequence * 64203075;
                                                    break altRoute;
                                                }
                                            }

                                            if (-1475508573 * actor.walkRightSequence == actor.movementSequence * 509789123 && 1576876033 * actor.runRightSequence != -1) {
                                                if (check != 1431043748) {
                                                    return;
                                                }

                                                actor.movementSequence = actor.runRightSequence * 1824140523;
                                            }
                                        }
                                    } else if (speed <= 2) {
                                        // The crawl tests run walk, back, left, right in order,
                                        // and each stops at the first available swap. A sequence
                                        // matching none of the four keeps its route value.
                                        if (509789123 * actor.movementSequence == actor.walkSequence * 245214983) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            if (-1 != -1765727881 * actor.crawlSequence) {
                                                if (check != 1431043748) {
                                                    throw new IllegalStateException();
                                                }

                                                actor.movementSequence = 164222013 * actor.crawlSequence;
                                                break altRoute;
                                            }
                                        }

                                        if (actor.walkBackSequence * 1199032719 == 509789123 * actor.movementSequence) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            if (-1 != actor.crawlBackSequence * 1796982345) {
                                                if (check != 1431043748) {
                                                    throw new IllegalStateException();
                                                }

                                                actor.movementSequence = -1951536893 * actor.crawlBackSequence;
                                                break altRoute;
                                            }
                                        }

                                        if (509789123 * actor.movementSequence == actor.walkLeftSequence * -529748857) {
                                            if (check != 1431043748) {
                                                return;
                                            }

                                            if (-1 != 1022136029 * actor.crawlLeftSequence) {
                                                if (check != 1431043748) {
                                                    throw new IllegalStateException();
                                                }

                                                actor.movementSequence = -1955374881 * actor.crawlLeftSequence;
                                                break altRoute;
                                            }
                                        }

                                        if (actor.walkRightSequence * -1475508573 == actor.movementSequence * 509789123) {
                                            if (check != 1431043748) {
                                                return;
                                            }

                                            if (-1 != actor.crawlRightSequence * 1008518259) {
                                                actor.movementSequence = actor.crawlRightSequence * -1726652015;
                                            }
                                        }
                                    }
                                }

                                // The whole stepping block is skipped when the x and y captured
                                // before the step already equal the target on both axes.
                                movement: {
                                    if (x == targetX) {
                                        if (check != 1431043748) {
                                            return;
                                        }

                                        if (y == targetY) {
                                            break movement;
                                        }

                                        if (check != 1431043748) {
                                            return;
                                        }
                                    }

                                    // Adds speed times its multiplier to the stored x. If the
                                    // read-back x passes targetX, targetX is stored instead, so a
                                    // step never carries the actor beyond the target on this axis.
                                    if (x < targetX) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        actor.x += speed * 1239575067;
                                        if (actor.x * -1682415597 > targetX) {
                                            actor.x = targetX * 1239575067;
                                        }
                                    } else if (x > targetX) {
                                        if (check != 1431043748) {
                                            return;
                                        }

                                        actor.x -= speed * 1239575067;
                                        if (-1682415597 * actor.x < targetX) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            actor.x = targetX * 1239575067;
                                        }
                                    }

                                    // The y axis is stepped and clamped independently in the same
                                    // way. Diagonal targets therefore advance on both axes in the
                                    // same tick.
                                    if (y < targetY) {
                                        if (check != 1431043748) {
                                            return;
                                        }

                                        actor.y += speed * -1341895475;
                                        if (actor.y * 261390341 > targetY) {
                                            if (check != 1431043748) {
                                                throw new IllegalStateException();
                                            }

                                            actor.y = -1341895475 * targetY;
                                        }
                                    } else if (y > targetY) {
                                        actor.y -= speed * -1341895475;
                                        if (actor.y * 261390341 < targetY) {
                                            if (check != 1431043748) {
                                                return;
                                            }

                                            actor.y = -1341895475 * targetY;
                                        }
                                    }
                                }

                                // Once both read-back coordinates equal the target, pathLength is
                                // adjusted by its step constant, and sequencePathLength is
                                // adjusted too when positive. The next tick then aims at whatever
                                // pathX/pathY entry the new length selects.
                                if (targetX == actor.x * -1682415597 && targetY == actor.y * 261390341) {
                                    actor.pathLength -= 743897611;
                                    if (-991708375 * actor.sequencePathLength > 0) {
                                        if (check != 1431043748) {
                                            throw new IllegalStateException();
                                        }

                                        actor.sequencePathLength -= -481488615;
                                    }
                                }

                                // Returning here skips the snap below, which is only for targets
                                // outside the 256 window.
                                return;
                            }

                            if (check != 1431043748) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }

                // too far from the next step: snap to it
                actor.x = targetX * 1239575067;
                actor.y = targetY * -1341895475;
                // A snap applies the same pathLength and sequencePathLength adjustments as
                // arriving step by step.
                actor.pathLength -= 743897611;
                if (-991708375 * actor.sequencePathLength > 0) {
                    actor.sequencePathLength -= -481488615;
                }

            }
        } catch (RuntimeException e) {
            // Runtime failures anywhere above are rethrown through WrappedRuntimeException.wrap
            // with a fixed tag string.
            throw WrappedRuntimeException.wrap(e, "jh.ii(" + ')');
        }
    }

    /**
     * Each argument is stored multiplied by its own constant. The readers of id and threshold
     * apply a second constant, 46594647 and -13257785, when they compare.
     */
    LabelSize(int value, int id, int threshold) {
        this.value = value * -849269825;
        this.id = id * 390762855;
        this.threshold = threshold * 2141068791;
    }

    /**
     * Accepts codes 10 through 17 inclusive. Codes 10 and 11 return true before check is tested.
     * Any other code throws when check is 222062132 or more, so with such a check only 10 and 11
     * give an answer.
     */
    public static boolean isValidCode(int code, int check) {
        try {
            if (10 == code || 11 == code) {
                return true;
            }

            if (check >= 222062132) {
                throw new IllegalStateException();
            }

            return 12 == code || 13 == code || 14 == code || 15 == code || 16 == code || 17 == code;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "jh.aq(" + ')');
        }
    }

    /**
     * Does the same search as findByIdChecked but without a check argument. For example, labelId 0
     * matches FULL, whose id argument is 0, while NONE's product, twice an odd number, is never 0.
     */
    static LabelSize lookupById(int labelId) {
        LabelSize[] sizes = new LabelSize[]{NONE, FULL, HALF};

        for(int i = 0; i < sizes.length; ++i) {
            LabelSize size = sizes[i];
            if (labelId == size.id * 46594647) {
                return size;
            }
        }

        return null;
    }

    /**
     * This is the same threshold test as isAboveThreshold. A FULL, HALF or NONE instance answers
     * according to its own threshold argument of 4, 2 or 0.
     */
    boolean reachesLowerLimit(float level) {
        return level >= this.threshold * -13257785;
    }

    /**
     * Copies every element of SelectionManager.activeEntries into a new ArrayList in iteration
     * order. check must be 2, or the first element throws. An empty collection returns an empty
     * list for any check.
     */
    static ArrayList collectEntries(byte check) {
        try {
            ArrayList list = new ArrayList();
            Iterator iterator = SelectionManager.activeEntries.iterator();

            while (iterator.hasNext()) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                // The cast means any element that is not a TrackLoader raises ClassCastException,
                // which the handler below rethrows through WrappedRuntimeException.wrap.
                TrackLoader entry = (TrackLoader)iterator.next();
                list.add(entry);
            }

            return list;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "jh.ak(" + ')');
        }
    }

    /**
     * This repeats the same comparison once more, so all four threshold tests agree for any level
     * and instance.
     */
    boolean reachesLowerCap(float level) {
        return level >= this.threshold * -13257785;
    }
}
