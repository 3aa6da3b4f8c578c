/*
 * Sorts map entries by their Float values from largest to smallest, and holds two static routines
 * that drive per-tick actor animation and the replacement of scene objects on a tile. The
 * comparator paths all end in the same value comparison: compare and compareEntryObjects go
 * through the wrapped helper, and compareValuesDesc does the comparison directly.
 * updateActorMovement works through an actor in a fixed order: its movement sequence, then its
 * pending graphic moves, then the stop check for the main sequence, then the main sequence, then
 * the delay counter. spawnSceneObject removes whatever sits in the chosen scene layer and undoes
 * its collision and queued-sound state, then optionally adds a new object with its ambient sound.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Raw Comparator over Map.Entry objects whose values must be Float; the static members share this
 * class but use none of its instance state.
 */
class ValueEntryComparator implements Comparator {
   /**
    * Request headers given at construction and kept for the comparator's lifetime; none of the
    * methods shown here reads them.
    */
   final RequestHeaders requestHeaders;
   static final int MARKER = 1;

   /**
    * The superclass is Object, so this and the other equality helpers test reference identity
    * only.
    */
   public boolean referenceEquals(Object other) {
      return super.equals(other);
   }

   /**
    * The seed argument takes no part in the result; the method compares the two entry values in
    * reverse order and wraps any failure.
    */
   int compareValuesWithSeed(Map.Entry first, Map.Entry second, int seed) {
      try {
         // A value that is not a Float throws ClassCastException here. A null second value throws
         // NullPointerException when compareTo is called. Both are wrapped below.
         Float secondValue = (Float)second.getValue();
         Float firstValue = (Float)first.getValue();
         // Comparing second to first reverses Float's natural order. With first = 0.5 and second =
         // 2.0 the result is positive, so first sorts after second and larger values come first.
         // By Float.compareTo, NaN sorts ahead of every number and 0.0 sorts ahead of -0.0.
         return secondValue.compareTo(firstValue);
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through SpotAnimation.wrapException together with a
         // fixed label string for this method.
         throw SpotAnimation.wrapException(e, "qo.aq(" + ')');
      }
   }

   /**
    * Comparator entry point: both arguments must be Map.Entry instances, otherwise the cast fails
    * and the exception is wrapped.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         // The constant seed is ignored by the helper, so the ordering depends only on the entry
         // values.
         return this.compareValuesWithSeed((Map.Entry)first, (Map.Entry)second, -856053440);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qo.compare(" + ')');
      }
   }

   /**
    * Advances one tick of animation state for an actor: the movement sequence, each pending
    * graphic move, and the main sequence, dispatching every frame change through
    * SettingsCookie.dispatchRegion. Every seed guard in this method throws or returns when seed is
    * at or below -2131509453, so callers must pass a larger seed for the phases to run.
    */
   static final void updateActorMovement(ActorBase actor, int seed) {
      try {
         // Cleared at the start of every call, and set again only when the main sequence runs
         // along its frame-table path, so an actor with no such sequence ends the tick not moving.
         actor.moving = false;
         currentSequence: {
            // Phase one runs only while a movement sequence is set. Every field in this method is
            // compared and indexed through its fixed multiplier, and the same product is used
            // consistently for each field.
            if(509789123 * actor.movementSequence != -1) {
               FrameSequence sequence = AdaptiveMilliClock.getSequence(actor.movementSequence * 509789123, 1752568710);
               if(null != sequence) {
                  if(seed <= -2131509453) {
                     throw new IllegalStateException();
                  }

                  if(!sequence.isStatic((byte)-57)) {
                     if(seed <= -2131509453) {
                        throw new IllegalStateException();
                     }

                     // Timed path: the sequence is not static and has a frames array, so frame
                     // changes are driven by per-frame durations in frameTimes.
                     if(null != sequence.frames) {
                        if(seed <= -2131509453) {
                           throw new IllegalStateException();
                        }

                        // The movement frame timer is stepped once per call before it is tested
                        // against the current frame's duration.
                        actor.movementFrameCycle += 74133773;
                        // The duration lookup is guarded so that frameTimes is only indexed while
                        // the frame index lies within frames.length.
                        if(actor.movementFrame * 2022919199 < sequence.frames.length) {
                           if(seed <= -2131509453) {
                              throw new IllegalStateException();
                           }

                           // When the timer passes the current frame's duration, the timer is
                           // reset, the frame index changes, and the new frame is dispatched with
                           // the actor's position.
                           if(2017854917 * actor.movementFrameCycle > sequence.frameTimes[2022919199 * actor.movementFrame]) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              actor.movementFrameCycle = 74133773;
                              actor.movementFrame -= 865521697;
                              SettingsCookie.dispatchRegion(sequence, 2022919199 * actor.movementFrame, -1682415597 * actor.x, 261390341 * actor.y, actor, (byte) 95);
                           }
                        }

                        // Wrap-around handling: the frame index has reached or passed the end of
                        // the frame list.
                        if(actor.movementFrame * 2022919199 >= sequence.frames.length) {
                           if(seed <= -2131509453) {
                              throw new IllegalStateException();
                           }

                           // With a positive loopOffset the frame index is moved by that offset,
                           // so playback resumes inside the sequence instead of at frame zero.
                           if(sequence.loopOffset * 537916267 > 0) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              actor.movementFrame -= sequence.loopOffset * -159862987;
                              // Only looping sequences update movementLoopCount, so a sequence
                              // without the looping flag can never hit the loop limit below.
                              if(sequence.looping) {
                                 if(seed <= -2131509453) {
                                    return;
                                 }

                                 actor.movementLoopCount -= 1832993533;
                              }

                              // After the offset is applied, an index below zero or at or beyond
                              // frames.length resets timer, frame and loop count together.
                              if(2022919199 * actor.movementFrame >= 0) {
                                 if(seed <= -2131509453) {
                                    throw new IllegalStateException();
                                 }

                                 if(2022919199 * actor.movementFrame < sequence.frames.length) {
                                    if(seed <= -2131509453) {
                                       throw new IllegalStateException();
                                    }

                                    if(sequence.looping) {
                                       if(seed <= -2131509453) {
                                          throw new IllegalStateException();
                                       }

                                       // A looping sequence that has reached loopLength restarts
                                       // from zero, with its loop count cleared.
                                       if(actor.movementLoopCount * 1854379435 >= sequence.loopLength * 7085519) {
                                          if(seed <= -2131509453) {
                                             throw new IllegalStateException();
                                          }

                                          actor.movementFrameCycle = 0;
                                          actor.movementFrame = 0;
                                          actor.movementLoopCount = 0;
                                       }
                                    }
                                 } else {
                                    actor.movementFrameCycle = 0;
                                    actor.movementFrame = 0;
                                    actor.movementLoopCount = 0;
                                 }
                              } else {
                                 actor.movementFrameCycle = 0;
                                 actor.movementFrame = 0;
                                 actor.movementLoopCount = 0;
                              }
                           } else {
                              // With no positive loopOffset, only the timer and frame index are
                              // reset; the loop count is left as it was.
                              actor.movementFrameCycle = 0;
                              actor.movementFrame = 0;
                           }

                           // The frame chosen by the wrap-around, whether it came from the offset
                           // or from a reset to zero, is dispatched in every wrap case.
                           SettingsCookie.dispatchRegion(sequence, actor.movementFrame * 2022919199, -1682415597 * actor.x, 261390341 * actor.y, actor, (byte) 95);
                        }

                        // Leaves phase one so that the static-sequence branch below is not also
                        // applied to a timed sequence.
                        break currentSequence;
                     }
                  }

                  // Static path: the frame index changes once per call with no timer, and the
                  // bound comes from frameCount() instead of frames.length.
                  if(sequence.isStatic((byte)-80)) {
                     actor.movementFrame -= 865521697;
                     // frameCount is read after the index changes, and the same value bounds both
                     // the dispatch test and the wrap test below.
                     int frameCount = sequence.frameCount((byte)-1);
                     if(2022919199 * actor.movementFrame < frameCount) {
                        if(seed <= -2131509453) {
                           return;
                        }

                        SettingsCookie.dispatchRegion(sequence, actor.movementFrame * 2022919199, -1682415597 * actor.x, actor.y * 261390341, actor, (byte)95);
                     } else {
                        // Wrap-around for the static path follows the timed path: offset, optional
                        // loop counting, range checks and resets, then one dispatch.
                        if(537916267 * sequence.loopOffset > 0) {
                           if(seed <= -2131509453) {
                              throw new IllegalStateException();
                           }

                           actor.movementFrame -= -159862987 * sequence.loopOffset;
                           if(sequence.looping) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              actor.movementLoopCount -= 1832993533;
                           }

                           if(actor.movementFrame * 2022919199 >= 0) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              if(actor.movementFrame * 2022919199 < frameCount) {
                                 if(seed <= -2131509453) {
                                    throw new IllegalStateException();
                                 }

                                 if(sequence.looping) {
                                    if(seed <= -2131509453) {
                                       throw new IllegalStateException();
                                    }

                                    if(1854379435 * actor.movementLoopCount >= sequence.loopLength * 7085519) {
                                       actor.movementFrame = 0;
                                       actor.movementFrameCycle = 0;
                                       actor.movementLoopCount = 0;
                                    }
                                 }
                              } else {
                                 actor.movementFrame = 0;
                                 actor.movementFrameCycle = 0;
                                 actor.movementLoopCount = 0;
                              }
                           } else {
                              actor.movementFrame = 0;
                              actor.movementFrameCycle = 0;
                              actor.movementLoopCount = 0;
                           }
                        } else {
                           actor.movementFrameCycle = 0;
                           actor.movementFrame = 0;
                        }

                        SettingsCookie.dispatchRegion(sequence, actor.movementFrame * 2022919199, actor.x * -1682415597, 261390341 * actor.y, actor, (byte)-39);
                     }
                  } else {
                     // Reached when the sequence is neither static nor has frames. The movement
                     // sequence field is set to a fixed value, the same one stored when the
                     // sequence lookup fails.
                     actor.movementSequence = 1100495637;
                  }
               } else {
                  // A movement sequence id that resolves to no FrameSequence gets the same fixed
                  // value.
                  actor.movementSequence = 1100495637;
               }
            }
         }

         // Phase two walks the actor's pending moves. Each move whose graphic has finished or
         // cannot play is unlinked during the walk, and actor.graphicsCount changes with each
         // removal.
         NodeTableIterator iterator = new NodeTableIterator(actor.getPendingMoves((byte) -43));

         for(PendingMove move = (PendingMove)iterator.nextNodeTyped(); move != null; move = (PendingMove)iterator.next()) {
            if(seed <= -2131509453) {
               return;
            }

            // Moves without a cache id are skipped entirely and stay in the table.
            if(move.cacheId * 220726741 != -1) {
               if(seed <= -2131509453) {
                  throw new IllegalStateException();
               }

               // A move whose start time is still ahead of client.cycle is left untouched until a
               // later tick.
               if(client.cycle * -1387447217 < move.startTime * 1679217923) {
                  if(seed <= -2131509453) {
                     return;
                  }
               } else {
                  // The move's graphic definition gives the id of the sequence it plays; a value
                  // of -1 means there is nothing to animate.
                  int sequenceId = SpotAnimation.getDefinition(220726741 * move.cacheId, -995709479).sequence * 87795567;
                  // The move is dropped: it is unlinked, graphicsCount is updated, and
                  // onGraphicsCountChanged is notified.
                  if(-1 == sequenceId) {
                     move.unlinkAndNotify();
                     actor.graphicsCount -= 1697345765;
                     actor.onGraphicsCountChanged(-1);
                  } else {
                     // Clamps the move's frame index so it is never negative before it is used as
                     // an array index.
                     move.frame = Math.max(move.frame * 2061168829, 0) * 1186761365;
                     FrameSequence sequence = AdaptiveMilliClock.getSequence(sequenceId, 1467426276);
                     if(null != sequence.frames) {
                        if(seed <= -2131509453) {
                           throw new IllegalStateException();
                        }

                        // Timed graphic: same timer and frameTimes rule as the movement sequence,
                        // but with no looping, so the move ends when it runs out of frames.
                        if(!sequence.isStatic((byte)-121)) {
                           if(seed <= -2131509453) {
                              throw new IllegalStateException();
                           }

                           move.frameTimer -= 2015605673;
                           // The && short-circuit means frameTimes is only read when the frame
                           // index is below frames.length.
                           if(2061168829 * move.frame < sequence.frames.length && move.frameTimer * -1264623769 > sequence.frameTimes[2061168829 * move.frame]) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              move.frameTimer = -2015605673;
                              move.frame += 1186761365;
                              SettingsCookie.dispatchRegion(sequence, 2061168829 * move.frame, actor.x * -1682415597, actor.y * 261390341, actor, (byte) 95);
                           }

                           // A graphic that has played past its last frame is unlinked and counted
                           // off the actor.
                           if(move.frame * 2061168829 >= sequence.frames.length) {
                              move.unlinkAndNotify();
                              actor.graphicsCount -= 1697345765;
                              actor.onGraphicsCountChanged(-1);
                           }

                           // Skips the static-sequence handling below for moves already handled on
                           // the timed path.
                           continue;
                        }
                     }

                     // Static graphic: the frame index changes once per call and the graphic ends
                     // once the index reaches frameCount().
                     if(sequence.isStatic((byte)-8)) {
                        if(seed <= -2131509453) {
                           return;
                        }

                        move.frame += 1186761365;
                        int frameCount = sequence.frameCount((byte) -1);
                        if(move.frame * 2061168829 < frameCount) {
                           SettingsCookie.dispatchRegion(sequence, move.frame * 2061168829, actor.x * -1682415597, 261390341 * actor.y, actor, (byte)3);
                        } else {
                           move.unlinkAndNotify();
                           actor.graphicsCount -= 1697345765;
                           actor.onGraphicsCountChanged(-1);
                        }
                     } else {
                        // A sequence that is neither timed nor static removes the move
                        // immediately.
                        move.unlinkAndNotify();
                        actor.graphicsCount -= 1697345765;
                        actor.onGraphicsCountChanged(-1);
                     }
                  }
               }
            }
         }

         // Phase three checks the main sequence while sequenceDelay is at most one and the
         // sequence's stopOnEnd product equals 1.
         if(-1 != 1049413981 * actor.sequence && actor.sequenceDelay * -2057820411 <= 1) {
            if(seed <= -2131509453) {
               throw new IllegalStateException();
            }

            if(AdaptiveMilliClock.getSequence(1049413981 * actor.sequence, 1785039882).stopOnEnd * -2102314929 == 1) {
               if(seed <= -2131509453) {
                  throw new IllegalStateException();
               }

               if(-991708375 * actor.sequencePathLength > 0) {
                  if(seed <= -2131509453) {
                     throw new IllegalStateException();
                  }

                  // Both movement-cycle bounds are compared with client.cycle: the start must not
                  // be later than the current cycle, and the end must be earlier.
                  if(1925697223 * actor.exactMoveStartCycle <= -1387447217 * client.cycle) {
                     if(seed <= -2131509453) {
                        throw new IllegalStateException();
                     }

                     if(actor.exactMoveEndCycle * -941694955 < -1387447217 * client.cycle) {
                        if(seed <= -2131509453) {
                           return;
                        }

                        // Sets sequenceDelay to a fixed value and returns at once, so this tick
                        // neither advances the main sequence nor updates the delay.
                        actor.sequenceDelay = 1294962125;
                        return;
                     }
                  }
               }
            }
         }

         // Phase four advances the main sequence, but only when it is set and sequenceDelay is
         // exactly zero.
         nextSequence: {
            if(-1 != 1049413981 * actor.sequence) {
               if(seed <= -2131509453) {
                  return;
               }

               if(actor.sequenceDelay * -2057820411 == 0) {
                  if(seed <= -2131509453) {
                     throw new IllegalStateException();
                  }

                  FrameSequence sequence = AdaptiveMilliClock.getSequence(actor.sequence * 1049413981, 2024695465);
                  // A missing FrameSequence clears the actor's sequence in the same way as the
                  // other end-of-animation cases, with animationChanged(-1).
                  if(sequence != null) {
                     if(seed <= -2131509453) {
                        return;
                     }

                     if(!sequence.isStatic((byte)-11)) {
                        if(seed <= -2131509453) {
                           throw new IllegalStateException();
                        }

                        if(sequence.frames != null) {
                           if(seed <= -2131509453) {
                              return;
                           }

                           // The sequence frame timer is stepped, then compared with the current
                           // frame's duration, as in phase one.
                           actor.sequenceFrameCycle -= 763846377;
                           if(actor.sequenceFrame * 1430383743 < sequence.frames.length) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              if(-2143902041 * actor.sequenceFrameCycle > sequence.frameTimes[actor.sequenceFrame * 1430383743]) {
                                 if(seed <= -2131509453) {
                                    throw new IllegalStateException();
                                 }

                                 actor.sequenceFrameCycle = -763846377;
                                 actor.sequenceFrame += 505533311;
                                 SettingsCookie.dispatchRegion(sequence, 1430383743 * actor.sequenceFrame, -1682415597 * actor.x, 261390341 * actor.y, actor, (byte) 95);
                              }
                           }

                           // Past the last frame, the index is moved by loopOffset and the loop
                           // count is updated.
                           if(actor.sequenceFrame * 1430383743 >= sequence.frames.length) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              // Unlike the movement sequence, the offset is applied and the loop
                              // counted without checking that loopOffset is positive or that the
                              // sequence loops.
                              actor.sequenceFrame -= sequence.loopOffset * -128584939;
                              actor.sequenceLoopCount -= 1663051537;
                              // Reaching loopLength ends the sequence. It is stored as a fixed
                              // value and animationChanged(-1) is called.
                              if(actor.sequenceLoopCount * -803318257 >= sequence.loopLength * 7085519) {
                                 if(seed <= -2131509453) {
                                    throw new IllegalStateException();
                                 }

                                 actor.sequence = -739889909;
                                 actor.animationChanged(-1);
                              } else if(1430383743 * actor.sequenceFrame >= 0) {
                                 if(seed <= -2131509453) {
                                    throw new IllegalStateException();
                                 }

                                 if(1430383743 * actor.sequenceFrame < sequence.frames.length) {
                                    SettingsCookie.dispatchRegion(sequence, actor.sequenceFrame * 1430383743, -1682415597 * actor.x, actor.y * 261390341, actor, (byte) 95);
                                 } else {
                                    if(seed <= -2131509453) {
                                       throw new IllegalStateException();
                                    }

                                    actor.sequence = -739889909;
                                    actor.animationChanged(-1);
                                 }
                              } else {
                                 actor.sequence = -739889909;
                                 actor.animationChanged(-1);
                              }
                           }

                           // The moving flag is taken from the sequence, and this is the only path
                           // in the method that can set it to true.
                           actor.moving = sequence.moves;
                           break nextSequence;
                        }
                     }

                     // Static main sequence: the frame index changes once per tick, bounded by
                     // frameCount(), with the same loop and end rules as the timed path.
                     if(sequence.isStatic((byte)-25)) {
                        if(seed <= -2131509453) {
                           throw new IllegalStateException();
                        }

                        actor.sequenceFrame += 505533311;
                        int frameCount = sequence.frameCount((byte) -1);
                        if(actor.sequenceFrame * 1430383743 < frameCount) {
                           if(seed <= -2131509453) {
                              return;
                           }

                           SettingsCookie.dispatchRegion(sequence, actor.sequenceFrame * 1430383743, -1682415597 * actor.x, 261390341 * actor.y, actor, (byte) -80);
                        } else {
                           actor.sequenceFrame -= sequence.loopOffset * -128584939;
                           actor.sequenceLoopCount -= 1663051537;
                           if(-803318257 * actor.sequenceLoopCount >= sequence.loopLength * 7085519) {
                              if(seed <= -2131509453) {
                                 throw new IllegalStateException();
                              }

                              actor.sequence = -739889909;
                              actor.animationChanged(-1);
                           } else if(actor.sequenceFrame * 1430383743 >= 0) {
                              if(seed <= -2131509453) {
                                 return;
                              }

                              if(actor.sequenceFrame * 1430383743 < frameCount) {
                                 SettingsCookie.dispatchRegion(sequence, actor.sequenceFrame * 1430383743, actor.x * -1682415597, actor.y * 261390341, actor, (byte) 29);
                              } else {
                                 if(seed <= -2131509453) {
                                    throw new IllegalStateException();
                                 }

                                 actor.sequence = -739889909;
                                 actor.animationChanged(-1);
                              }
                           } else {
                              actor.sequence = -739889909;
                              actor.animationChanged(-1);
                           }
                        }
                     } else {
                        // A sequence that is neither static nor has frames is ended at once.
                        actor.sequence = -739889909;
                        actor.animationChanged(-1);
                     }
                  } else {
                     actor.sequence = -739889909;
                     actor.animationChanged(-1);
                  }
               }
            }
         }

         // While the delay is positive it changes by a fixed step on each call. Phase four waits
         // until it reads zero, and the early return in phase three skips this step.
         if(actor.sequenceDelay * -2057820411 > 0) {
            actor.sequenceDelay -= 1294962125;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qo.it(" + ')');
      }
   }

   /**
    * Unwrapped comparison entry point with the same descending-by-value result as compare; a
    * failed cast propagates without wrapping.
    */
   public int compareEntryObjects(Object first, Object second) {
      return this.compareValuesWithSeed((Map.Entry)first, (Map.Entry)second, -702043221);
   }

   /**
    * Identity comparison inherited from Object.
    */
   public boolean matchesReference(Object other) {
      return super.equals(other);
   }

   /**
    * Identity comparison inherited from Object.
    */
   public boolean sameReference(Object other) {
      return super.equals(other);
   }

   /**
    * Keeps Object's identity semantics; the try block only routes an unexpected failure through
    * the shared wrapper.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qo.equals(" + ')');
      }
   }

   /**
    * Same descending comparison without the seed or the wrapping; cast and null failures reach the
    * caller directly.
    */
   int compareValuesDesc(Map.Entry first, Map.Entry second) {
      Float secondValue = (Float)second.getValue();
      Float firstValue = (Float)first.getValue();
      return secondValue.compareTo(firstValue);
   }

   /**
    * Replaces the object in one layer of a scene tile. It clears the existing object and its
    * collision flags, drops a matching queued sound node, and then adds locId with its ambient
    * sound if locId is not negative. Every seed guard here throws or returns unless seed is
    * exactly -435095249.
    */
   static final void spawnSceneObject(int plane, int layer, int x, int y, int locId, int orientation, int shapeType, int clipFlag, int seed) {
      try {
         // Only tiles whose x and y both lie in 1..102 are processed; any other coordinate makes
         // the call do nothing.
         if(x >= 1) {
            if(seed != -435095249) {
               throw new IllegalStateException();
            }

            if(y >= 1) {
               if(seed != -435095249) {
                  throw new IllegalStateException();
               }

               if(x <= 102) {
                  if(seed != -435095249) {
                     throw new IllegalStateException();
                  }

                  if(y <= 102) {
                     if(seed != -435095249) {
                        throw new IllegalStateException();
                     }

                     // With culling on, changes to any plane other than the one from
                     // ReaderWrapper.lastIndex are ignored.
                     if(client.cullEnabled) {
                        if(seed != -435095249) {
                           throw new IllegalStateException();
                        }

                        if(plane != -1215891921 * ReaderWrapper.lastIndex) {
                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           return;
                        }
                     }

                     long tag = 0L;
                     int objectShape = -1;
                     int objectInfo = 0;
                     int objectRotation = 0;
                     // layer picks one of four scene slots, A through D. Any value outside 0..3
                     // leaves tag at 0, so nothing is removed.
                     if(layer == 0) {
                        if(seed != -435095249) {
                           throw new IllegalStateException();
                        }

                        tag = ActorBase.scene.getLocA(plane, x, y);
                     }

                     if(layer == 1) {
                        if(seed != -435095249) {
                           throw new IllegalStateException();
                        }

                        tag = ActorBase.scene.getLocB(plane, x, y);
                     }

                     if(layer == 2) {
                        if(seed != -435095249) {
                           throw new IllegalStateException();
                        }

                        tag = ActorBase.scene.getLocC(plane, x, y);
                     }

                     if(layer == 3) {
                        if(seed != -435095249) {
                           throw new IllegalStateException();
                        }

                        tag = ActorBase.scene.getLocD(plane, x, y);
                     }

                     // A zero tag means the slot is empty, so removal is skipped and the code goes
                     // straight to the optional add.
                     if(tag != 0L) {
                        int info = ActorBase.scene.getLocInfo(plane, x, y, tag);
                        // The definition id comes from the tag, and the shape kind and rotation
                        // from the info bits. For example, info = 69 gives shape kind 69 & 31 = 5
                        // and rotation (69 >> 6) & 3 = 1.
                        int definitionId = PackedFlagStack.unpackBits17Up(tag);
                        int shapeKind = info & 0x1f;
                        int rotation = info >> 6 & 3;
                        LocDefinition definition = ModelBounds.getDefinition(definitionId, -513697902);
                        int startX = x;
                        int startY = y;
                        if(null != definition) {
                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           // Only renderable definitions can have a queued sound node to match and
                           // remove; the removal of the scene slot further down does not depend on
                           // this.
                           if(definition.isRenderable(-1958511328)) {
                              if(seed != -435095249) {
                                 return;
                              }

                              // The footprint is taken from the definition's sizes. Rotations 1
                              // and 3 swap width and length so that the footprint follows the
                              // turned object.
                              int width = -268458779 * definition.sizeX;
                              int length = definition.sizeY * 500074863;
                              if(rotation != 1) {
                                 if(seed != -435095249) {
                                    throw new IllegalStateException();
                                 }

                                 if(3 == rotation) {
                                    if(seed != -435095249) {
                                       throw new IllegalStateException();
                                    }

                                    width = definition.sizeY * 500074863;
                                    length = definition.sizeX * -268458779;
                                 }
                              } else {
                                 width = definition.sizeY * 500074863;
                                 length = definition.sizeX * -268458779;
                              }

                              // Tile units are scaled by 128 to match the coordinates stored on
                              // queued nodes. For example, x = 10 with a swapped width of 3 gives
                              // baseX = 1280 and endX = (10 + 3) * 128 = 1664.
                              int endX = (startX + width) * 128;
                              int endY = (startY + length) * 128;
                              int baseX = startX * 128;
                              int baseY = startY * 128;
                              int variant = 363387855 * definition.variant;
                              int variantB = definition.variantB * 1568391808;
                              int variantC = definition.variantC * -969427840;
                              // When the definition has transforms, the variant values of the
                              // resolved alternative are used for matching, so the node queued for
                              // the currently shown form is found.
                              if(null != definition.transforms) {
                                 if(seed != -435095249) {
                                    throw new IllegalStateException();
                                 }

                                 LocDefinition alternative = definition.transform(-1174034912);
                                 if(null != alternative) {
                                    if(seed != -435095249) {
                                       throw new IllegalStateException();
                                    }

                                    variant = alternative.variant * 363387855;
                                    variantB = 1568391808 * alternative.variantB;
                                    variantC = -969427840 * alternative.variantC;
                                 }
                              }

                              SceneObjectNode previous = (SceneObjectNode)null;

                              // Searches the shared SceneObjectNode queue for the node whose
                              // plane, corner coordinates, end coordinates and three variant
                              // values all match.
                              for(SceneObjectNode node = (SceneObjectNode)SceneObjectNode.queue.first(); node != null; node = (SceneObjectNode)SceneObjectNode.queue.next()) {
                                 if(plane == node.plane * 1722320907 && 351317541 * node.x == baseX && baseY == node.y * 250555243) {
                                    if(seed != -435095249) {
                                       return;
                                    }

                                    if(node.maxX * -1660861491 == endX) {
                                       if(seed != -435095249) {
                                          throw new IllegalStateException();
                                       }

                                       if(endY == node.maxY * 863217715) {
                                          if(seed != -435095249) {
                                             throw new IllegalStateException();
                                          }

                                          if(variant == 2049420587 * node.soundEffectId) {
                                             if(seed != -435095249) {
                                                throw new IllegalStateException();
                                             }

                                             if(variantB == node.distance * -2039856379 && variantC == -546088405 * node.retain) {
                                                if(seed != -435095249) {
                                                   return;
                                                }

                                                if(node.primaryModel != null) {
                                                   if(seed != -435095249) {
                                                      return;
                                                   }

                                                   // Streams held by the matched node are flushed from
                                                   // the audio player before their references are
                                                   // cleared.
                                                   Client.audioPlayer.flushStream(node.primaryModel);
                                                   node.primaryModel = null;
                                                }

                                                if(node.secondaryModel != null) {
                                                   if(seed != -435095249) {
                                                      throw new IllegalStateException();
                                                   }

                                                   Client.audioPlayer.flushStream(node.secondaryModel);
                                                   node.secondaryModel = null;
                                                }

                                                // Only the first matching node is unlinked; the loop
                                                // stops here.
                                                node.unlinkAndNotify();
                                                break;
                                             }
                                          }
                                       }
                                    }
                                 }

                                 previous = (SceneObjectNode)null;
                              }
                           }
                        }

                        // Layer 0 removes slot A and, for interactive definitions, passes the
                        // shape kind, rotation and solid flag to the plane's collision map.
                        if(0 == layer) {
                           if(seed != -435095249) {
                              return;
                           }

                           ActorBase.scene.removeLocA(plane, x, y);
                           if(definition.interactType * 937195717 != 0) {
                              client.collisionMaps[plane].addWallFlags(x, y, shapeKind, rotation, definition.solidFlag, 2079558106);
                           }
                        }

                        if(1 == layer) {
                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           ActorBase.scene.removeLocB(plane, x, y);
                        }

                        // Layer 2 clears the collision area only when the footprint fits inside
                        // the map. If x or y plus either size exceeds 103, the method returns
                        // before any new object is added.
                        if(layer == 2) {
                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           ActorBase.scene.removeLocC(plane, x, y);
                           if(x + definition.sizeX * -268458779 > 103) {
                              return;
                           }

                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           if(y + definition.sizeX * -268458779 > 103) {
                              return;
                           }

                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           if(x + 500074863 * definition.sizeY > 103) {
                              return;
                           }

                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           if(y + 500074863 * definition.sizeY > 103) {
                              return;
                           }

                           // The cleared collision area is the object's size turned by its
                           // rotation, and it is updated only for definitions with a nonzero
                           // interact type.
                           if(definition.interactType * 937195717 != 0) {
                              if(seed != -435095249) {
                                 throw new IllegalStateException();
                              }

                              client.collisionMaps[plane].clearRotatedArea(x, y, definition.sizeX * -268458779, definition.sizeY * 500074863, rotation, definition.solidFlag, -1918200059);
                           }
                        }

                        // Layer 3 removes slot D and clears the roof flag only when the interact
                        // type equals exactly 1.
                        if(layer == 3) {
                           if(seed != -435095249) {
                              return;
                           }

                           ActorBase.scene.removeLocD(plane, x, y);
                           if(1 == definition.interactType * 937195717) {
                              if(seed != -435095249) {
                                 throw new IllegalStateException();
                              }

                              client.collisionMaps[plane].removeRoofFlag(x, y, -941897487);
                           }
                        }
                     }

                     // A negative locId means removal only; a non-negative id places that object
                     // on the tile.
                     if(locId >= 0) {
                        if(seed != -435095249) {
                           return;
                        }

                        int level = plane;
                        // Below plane 3, a tile whose level-1 flags have bit 2 set uses the next
                        // level up. For example, plane 0 with that bit set places the object at
                        // level 1.
                        if(level < 3) {
                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           if(2 == (SceneLoader.tileFlags[1][x][y] & 2)) {
                              if(seed != -435095249) {
                                 throw new IllegalStateException();
                              }

                              ++level;
                           }
                        }

                        // The object is added to the scene and to the collision map of the
                        // original plane, while level is passed on separately.
                        CacheEntry2.addObject(plane, level, x, y, locId, orientation, shapeType, clipFlag, ActorBase.scene, client.collisionMaps[plane], -2055164667);
                        LocDefinition newDefinition = ModelBounds.getDefinition(locId, 436611570);
                        if(newDefinition != null) {
                           if(seed != -435095249) {
                              throw new IllegalStateException();
                           }

                           // The ambient sound is queued for the new object only when its
                           // definition is found and is renderable, and it uses the possibly
                           // raised level.
                           if(newDefinition.isRenderable(-1027536956)) {
                              if(seed != -435095249) {
                                 return;
                              }

                              TileShapeMasks.queueAmbientSound(level, x, y, newDefinition, orientation, 2038208375);
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "qo.kb(" + ')');
      }
   }

    /**
     * Stores the request headers given by the caller; comparison does not depend on them.
     */
    ValueEntryComparator(RequestHeaders requestHeaders) {
       this.requestHeaders = requestHeaders;
    }
}
