/*
 * Raises a chosen track's volume step by step up to a cap, one step per call, and also holds a
 * static camera update. The constructor picks a TrackLoader from SelectionManager.pendingQueue or
 * activeEntries and stores the scaled step count. Each of advance, advanceIn and advanceOut adds
 * cap/steps to track.volumeLevel, clamps it at 2068932023 * variant and sends it to the mixer.
 * They return false while fading goes on, and true when there is no track or mixer, when the cap
 * is reached, when the stream is inactive, or after reporting an error. updateCamera places the
 * camera around a target point and at times asks ClientConfig to update the region.
 */
package unnamed;

public class FadeInTask extends Task {
    /**
     * Stays null when the constructor got a negative or out-of-range index, and then every advance
     * method returns true at once.
     */
    TrackLoader track = null;
    /**
     * Held multiplied by -1412723795 and read back as 964825125 * steps, which is the divisor
     * applied to the cap.
     */
    int steps = 0;

    @Override
    public boolean advance(int guard) {
        try {
            if (this.track != null) {
                // Any guard other than -2024199564 throws. Checks outside the inner try are
                // wrapped and rethrown, while those inside it are caught below, reported, and end
                // the task with true.
                if (guard != -2024199564) {
                    throw new IllegalStateException();
                }
                if (null != this.track.mixer) {
                    this.track.looping = true;
                    try {
                        // Fading goes on only while the level is below the cap and the mixer's
                        // stream is active. Otherwise control falls through to clear looping and
                        // return true.
                        if (this.track.volumeLevel < 2068932023 * this.track.variant) {
                            if (guard != -2024199564) {
                                throw new IllegalStateException();
                            }
                            if (this.track.mixer.isStreamActive((byte) -38)) {
                                if (guard != -2024199564) {
                                    throw new IllegalStateException();
                                }
                                // If our fade time is instantaneous, increment by the required step...
                                float increment = 964825125 * steps == 0 ? steps * 964825125
                                        : (float) (2068932023 * this.track.variant) / (964825125 * steps);
                                TrackLoader loader = this.track;
                                float level = loader.volumeLevel;
                                float delta;
                                // When the step product is zero, the ternary above yields 0 and
                                // the level jumps straight to the cap in one call. Otherwise it
                                // rises by cap / steps: a cap of 100 over 4 steps gives 25, 50, 75
                                // and 100, and the fifth call returns true because the level is no
                                // longer below the cap.
                                if (0.0F == increment) {
                                    if (guard != -2024199564) {
                                        throw new IllegalStateException();
                                    }
                                    delta = this.track.variant * 2068932023;
                                } else {
                                    delta = increment;
                                }
                                loader.volumeLevel = level + delta;
                                // This clamp catches overshoot when the cap is not a multiple of
                                // the increment; for example 90 + 25 = 115 becomes 100.
                                if (this.track.volumeLevel > 2068932023 * this.track.variant) {
                                    if (guard != -2024199564) {
                                        throw new IllegalStateException();
                                    }
                                    this.track.volumeLevel = this.track.variant * 2068932023;
                                }
                                this.track.mixer.setVolumeSynced((int) this.track.volumeLevel, -1247160953);
                                return false;
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure in the volume step is reported and ends the task, and
                        // looping is left true on this path.
                        reportError(ex.getMessage(), -101311028);
                        return true;
                    }
                    this.track.looping = false;
                    return true;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, new StringBuilder().append("qd.aq(").append(')').toString());
        }
    }

    /**
     * When inTime is true the track comes from pendingQueue, otherwise from activeEntries. A
     * negative index returns before steps is set, so steps stays 0.
     */
    public FadeInTask(Task parent, int trackIndex, boolean inTime, int fadeSteps) {
        super(parent);
        name = "FadeInTask";

        if (trackIndex < 0) {
            return;
        }

        // An index past the end of the chosen list leaves track null, so the task finishes on its
        // first step.
        if (inTime && trackIndex < SelectionManager.pendingQueue.size()) {
            track = (TrackLoader) SelectionManager.pendingQueue.get(trackIndex);
        } else {
            if (!inTime && trackIndex < SelectionManager.activeEntries.size()) {
                track = (TrackLoader) SelectionManager.activeEntries.get(trackIndex);
            }
        }
        steps = fadeSteps * -1412723795;
    }

    /**
     * Performs the same upward step as advance, without the guard checks. The level rises toward
     * the cap, and a zero step product jumps straight to it.
     */
    @Override
    public boolean advanceOut() {
        if (track == null) {
            return true;
        }

        // With no mixer there is nothing to set, so the task ends and looping is not touched.
        if (null == track.mixer) {
            return true;
        }
        track.looping = true;

        try {
            // Is the track at its end volume?
            if (!(track.volumeLevel < 2068932023 * track.variant)) {
                track.looping = false;
                return true;
            }

            // Is the mixer not ready?
            if (!track.mixer.isStreamActive((byte) -56)) {
                track.looping = false;
                return true;
            }

            // Determine our increment...

            // If our fade time is instantaneous, increment by the required step...
            float increment = ((964825125 * steps) == 0) ? steps * 964825125
                    : ((float) (2068932023 * track.variant) / (964825125 * steps));
            track.volumeLevel += (0.0f == increment) ? track.variant * 2068932023 : increment;

            if (track.volumeLevel > 2068932023 * track.variant) {
                track.volumeLevel = track.variant * 2068932023;
            }
            track.mixer.setVolumeSynced((int) track.volumeLevel, -93380884);
        } catch (Exception ex) {
            reportError(ex.getMessage(), 84122115);
            return true;
        }
        return false;
    }

    /**
     * Same step as advanceOut, differing only in the byte passed to isStreamActive and the value
     * passed on to setVolumeSynced and reportError.
     */
    @Override
    public boolean advanceIn() {
        if (track == null) {
            return true;
        }

        if (null == track.mixer) {
            return true;
        }
        track.looping = true;

        try {
            // Is the track at its peak volume?
            if (!(track.volumeLevel < 2068932023 * track.variant)) {
                track.looping = false;
                return true;
            }

            // Is the mixer not ready?
            if (!track.mixer.isStreamActive((byte) 11)) {
                track.looping = false;
                return true;
            }

            // Determine our increment...

            // If our fade time is instantaneous, increment by the required step...
            float increment = ((964825125 * steps) == 0) ? steps * 964825125
                    : ((float) (2068932023 * track.variant) / (964825125 * steps));
            track.volumeLevel += (0.0f == increment) ? track.variant * 2068932023 : increment;

            if (track.volumeLevel > 2068932023 * track.variant) {
                track.volumeLevel = track.variant * 2068932023;
            }
            track.mixer.setVolumeSynced((int) track.volumeLevel, -712639009);
        } catch (Exception ex) {
            reportError(ex.getMessage(), -326053118);
            return true;
        }
        return false;
    }

    /**
     * Places the camera at the target point minus an offset of length scaleToCamera(xBase, yBase),
     * turned first by pitch and then by yaw. The result goes into one of two sets of static
     * fields, chosen by client.altCameraMode. Any param8 at or below -176509577 throws when a
     * check is reached.
     */
    static final void updateCamera(int targetX, int targetY, int targetZ, int targetPitch, int targetYaw, int xBase, int yBase, int param8) {
        try {
            int distance = ModelBounds.scaleToCamera(xBase, yBase, -1602956230);
            // Because - binds tighter than &, this is (2048 - angle) & 2047, which negates the
            // angle into 0..2047. Pitch 512 gives 1536, and 0 stays 0, which skips the rotation.
            int sinpitch = 2048 - targetPitch & 2047;
            int cosyaw = 2048 - targetYaw & 2047;
            int cameraX = 0;
            int cameraY = 0;
            int cameraZ = distance;
            // Rotate the camera offset by pitch, then by yaw.
            if (0 != sinpitch) {
                if (param8 <= -176509577) {
                    throw new IllegalStateException();
                }

                int sin = TrigTables.SIN_TABLE[sinpitch];
                int cos = TrigTables.COS_TABLE[sinpitch];
                // With cameraX and cameraY still 0, this gives cameraY = -distance*sin and cameraZ
                // = distance*cos, each shifted right by 16. The temporary keeps the old cameraY
                // for the cameraZ line.
                int rotated = cameraY * cos - cameraZ * sin >> 16;
                cameraZ = cos * cameraZ + sin * cameraY >> 16;
                cameraY = rotated;
            }

            if (cosyaw != 0) {
                if (param8 <= -176509577) {
                    throw new IllegalStateException();
                }

                int sin = TrigTables.SIN_TABLE[cosyaw];
                int cos = TrigTables.COS_TABLE[cosyaw];
                int rotated = sin * cameraZ + cos * cameraX >> 16;
                cameraZ = cameraZ * cos - cameraX * sin >> 16;
                cameraX = rotated;
            }

            int plane;
            // Both branches store the same position and angles, under different fields and
            // multipliers, and only the second also calls onCameraPitchChanged.
            if (client.altCameraMode) {
                if (param8 <= -176509577) {
                    throw new IllegalStateException();
                }

                CacheManager.missCount = (targetX - cameraX) * 1544543109;
                ScriptOpHandler.opCount = (targetY - cameraY) * 1544924215;
                BoundingBox.unusedCount = (targetZ - cameraZ) * 1084796079;
                CameraPitchHolder.pitch = targetPitch * 1277580517;
                CameraRollHolder.yaw = targetYaw * 1363105443;
            } else {
                CameraRegion.sharedCount = -228663049 * (targetX - cameraX);
                CameraOffset.position = (targetY - cameraY) * -2028004131;
                CameraOffsetY.position = -659116057 * (targetZ - cameraZ);
                CameraOffsetZ.cameraPitch = (targetPitch) * -1433489733;
                client.onCameraPitchChanged(-1);
                ScriptContext.cameraYaw = targetYaw * -1031522821;
            }

            // This region update runs only in camera mode 1, for staff level 2 or above, on cycles
            // divisible by 50.
            if ((1 == -1759317199 * client.cameraMode) && (client.staffLevel * 875247969 >= 2) && (0 == client.cycle * -1387447217 % 50)) {
                if (param8 <= -176509577) {
                    throw new IllegalStateException();
                }

                // Coordinates are compared after >> 7, that is divided by 128. When the player's
                // and the camera's values match on both axes, the method returns without updating
                // the region.
                if (((-1682415597 * Client2.localPlayer.x >> 7) == (-490399289 * CameraX.x >> 7)) && ((261390341 * Client2.localPlayer.y >> 7) == (1556739777 * Resampler.stateCounter >> 7))) {
                    if (param8 <= -176509577) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                if (param8 <= -176509577) {
                    throw new IllegalStateException();
                }

                plane = -689360121 * Client2.localPlayer.plane;
                // The camera's coordinate >> 7 plus the region base gives the world position
                // passed to updateRegion, together with the player's plane.
                int worldX = (-490399289 * CameraX.x >> 7) + CameraRegion.baseX * -2067025143;
                int worldY = (1556739777 * Resampler.stateCounter >> 7) + CameraRegion.baseY * 460864585;
                ClientConfig.updateRegion(worldX, worldY, plane, true, (byte) 13);
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, new StringBuilder().append("qd.jl(").append(')').toString());
        }
    }


}
