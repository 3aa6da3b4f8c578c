/*
 * Runs the script opcodes that query key state, and draws one frame of the 3D world view.
 * runIntOpcode pops a key code from the shared ScriptState int stack and pushes back a 0 or 1
 * answer. renderFrame first ticks shared systems and updates nearby players. It then advances and
 * draws two linked lists of world entries, picks the highest plane to draw from roof flags, shakes
 * the camera, renders the scene and puts the camera fields back as they were. Both methods rethrow
 * any RuntimeException through WrappedRuntimeException with a short method tag.
 */
package unnamed;

/**
 * Holds only static members and is never used as an object.
 */
public class ClientRenderer {
	static final int LEVEL_TWO = 2;
	public static final int MODE_FOUR = 4;
	public static final int MODE_THREE = 3;
	/**
	 * The CHAR_ constants are ASCII codes: 46 is '.', 44 is ',' and 41 is ')'.
	 */
	public static final int CHAR_PERIOD = 46;
	public static final int MODE_TWO = 2;
	public static final int CHAR_COMMA = 44;
	public static final int MODE_ZERO = 0;
	static final String LIST_SEPARATOR = ",";
	public static final int CHAR_CLOSE_PAREN = 41;
	/**
	 * Every attempt to construct this class fails with Error.
	 */
	ClientRenderer() throws Throwable {
		throw new Error();
	}
	/**
	 * Handles the key state opcodes 3500 (pressed), 3501 (held) and 3502 (released) for a key code
	 * popped from the stack, and returns 1 when the opcode was one of
	 * them, or 2 so the caller can try another handler. Any operand value other than the expected
	 * one throws IllegalStateException.
	 */
	static int runIntOpcode(int opcode, ScriptContext context, boolean condition, int operand) {
		try {
			if (3500 == opcode) {
				if (operand != 1754226121)
					throw new IllegalStateException();
				// The pointer drops by one step to read the key and rises by the same step before
				// the write, so the stack depth ends where it began and one key in gives one
				// result out.
				int key = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
				int[] stack = ScriptState.intStack;
				int slot = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
				int result;
				// The key counts as pressed through the checked test; the result is 1 if it passes
				// and 0 otherwise.
				if (client.keys.isPressedChecked(key, (byte) 54)) {
					if (operand != 1754226121)
						throw new IllegalStateException();
					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else if (opcode == 3501) {
				if (operand != 1754226121)
					throw new IllegalStateException();
				int key = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
				// Same pop-and-push pattern as opcode 3500, but the answer comes from isHeld.
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = client.keys.isHeld(key, 1518666013) ? 1 : 0;
				return 1;
			} else if (opcode == 3502) {
				if (operand != 1754226121)
					throw new IllegalStateException();
				int key = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
				int[] stack = ScriptState.intStack;
				int slot = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
				int result;
				// Same as the pressed branch, but the answer comes from isReleased.
				if (client.keys.isReleased(key, -223195809)) {
					if (operand != 1754226121)
						throw new IllegalStateException();
					result = 1;
				} else {
					result = 0;
				}
				stack[slot] = result;
				return 1;
			} else {
				// An unknown opcode leaves the stack untouched, so another handler can still
				// consume its operands.
				return 2;
			}
		} catch (RuntimeException e) {
			// The tag added to the wrapped exception names this method for error reports.
			throw WrappedRuntimeException.wrap(e, "oe.bd(" + ')');
		}
	}
	/**
	 * Draws the world view into the area given by viewX, viewY, viewWidth and viewHeight. A guard
	 * other than 31 ends the frame early, either by IllegalStateException or by a plain return,
	 * depending on which branch reaches the check.
	 */
	static final void renderFrame(int viewX, int viewY, int viewWidth, int viewHeight, byte guard) {
		try {
			// Advanced once per call, so it counts rendered frames.
			client.stampCounter += 336604145;
			ClassRegistry.refresh((short) -13732);
			GameEngine.tick((byte) 122);
			TimedLruCache.notifyClients(-1623528561);
			// The phase is switched on around the player update loop and switched off again once
			// the loop ends.
			FrameInit.setPhase(true, -788767206);
			int pendingTotal = PlayerSync.localPlayerCount * -880622585;
			int[] pendingIndices = PlayerSync.localPlayerIndices;
			int index;
			// Updates every listed player except the selected entity and the local player, which
			// are skipped here.
			for (index = 0; index < pendingTotal; ++index) {
				if (guard != 31)
					throw new IllegalStateException();
				if (client.selectedEntityIndex * -1565872725 != pendingIndices[index]) {
					if (guard != 31)
						throw new IllegalStateException();
					if (client.localPlayerIndex * -435095249 != pendingIndices[index]) {
						if (guard != 31)
							throw new IllegalStateException();
						EntityUpdater2.updateEntity(client.players[pendingIndices[index]], true, 2043831976);
					}
				}
			}

			FrameInit.setPhase(false, -788767206);
			// The list is walked with a cursor because unlinkAndNotify can remove the current
			// entry while the walk is still going.
			IndexedSpriteFactory iface = (IndexedSpriteFactory) Client.interfaces.pollFirstCursor();

			WorldObject n;
			for (; iface != null; iface = (IndexedSpriteFactory) Client.interfaces.stepForward()) {
				if (guard != 31)
					throw new IllegalStateException();
				// An entry stays in the list only while it is on the current plane and the cycle
				// has not passed endTime. One that has not reached startTime yet is kept but
				// neither moved nor drawn.
				if (-1215891921 * ReaderWrapper.lastIndex == iface.plane * 1339285629) {
					if (-1387447217 * client.cycle <= -1089229095 * iface.endTime) {
						if (-1387447217 * client.cycle >= iface.startTime * 897375107) {
							if (guard != 31)
								throw new IllegalStateException();
							// Fixed entries skip target following but are still updated and drawn
							// below.
							if (!iface.fixed) {
								if (guard != 31)
									throw new IllegalStateException();
								// A positive target value is an NPC index plus one and a negative
								// one is a player index plus one, negated. For example, 5 means
								// npcs[4] and -3 means player slot 2.
								if (0 != -658550749 * iface.primaryTarget) {
									if (guard != 31)
										throw new IllegalStateException();
									if (-658550749 * iface.primaryTarget > 0) {
										n = client.npcs[iface.primaryTarget * -658550749 - 1];
										if (null != n) {
											if (guard != 31)
												throw new IllegalStateException();
											// 13312 is 104 tiles of 128 units each, the same size
											// as the 104-tile grid that the code below reaches
											// with >>7. Targets outside it are ignored for this
											// frame.
											if (n.x * -1682415597 >= 0) {
												if (guard != 31)
													throw new IllegalStateException();
												if (n.x * -1682415597 < 13312) {
													if (guard != 31)
														throw new IllegalStateException();
													if (n.y * 261390341 >= 0) {
														if (guard != 31)
															throw new IllegalStateException();
														if (261390341 * n.y < 13312) {
															if (guard != 31)
																return;
															// The entry jumps to the NPC's position and then
															// heads for its base coordinates, timed from the
															// current cycle.
															iface.x = n.x * -396915047;
															iface.y = n.y * 1568876467;
															iface.setDestination(iface.baseX * 1247501669, iface.baseY * -455196585, iface.baseZ * 393695049, client.cycle * -1387447217, -1371124676);
														}
													}
												}
											}
										}
									} else {
										// For example, a target value of -1 gives index 0.
										index = -(iface.primaryTarget * -658550749) - 1;
										PlayerEntity player;
										// The local slot reads Client2.localPlayer
										// instead of the players array.
										if (client.localPlayerIndex * -435095249 == index) {
											player = Client2.localPlayer;
										} else {
											player = client.players[index];
										}

										if (null != player) {
											if (guard != 31)
												throw new IllegalStateException();
											if (player.x * -1682415597 >= 0) {
												if (guard != 31)
													throw new IllegalStateException();
												if (player.x * -1682415597 < 13312) {
													if (guard != 31)
														return;
													if (261390341 * player.y >= 0) {
														if (guard != 31)
															throw new IllegalStateException();
														if (player.y * 261390341 < 13312) {
															if (guard != 31)
																throw new IllegalStateException();
															iface.x = player.x * -396915047;
															iface.y = player.y * 1568876467;
															iface.setDestination(iface.baseX * 1247501669, iface.baseY * -455196585, iface.baseZ * 393695049, client.cycle * -1387447217, -1432248270);
														}
													}
												}
											}
										}
									}
								}
							}

							// secondaryTarget uses the same sign encoding as primaryTarget. Its
							// height comes from DistanceCalc.getTileHeight at the target minus the entry's
							// offset.
							if (iface.secondaryTarget * -103533343 > 0) {
								if (guard != 31)
									throw new IllegalStateException();
								n = client.npcs[-103533343 * iface.secondaryTarget - 1];
								if (n != null) {
									if (guard != 31)
										return;
									if (n.x * -1682415597 >= 0) {
										if (guard != 31)
											throw new IllegalStateException();
										if (n.x * -1682415597 < 13312) {
											if (guard != 31)
												return;
											if (261390341 * n.y >= 0) {
												if (guard != 31)
													return;
												if (n.y * 261390341 < 13312) {
													if (guard != 31)
														return;
													// The height passed on is the terrain height under
													// the NPC minus the entry's offset, so the entry
													// aims above the ground by that amount.
													iface.setDestination(-1682415597 * n.x, 261390341 * n.y, DistanceCalc.getTileHeight(-1682415597 * n.x, n.y * 261390341, iface.plane * 1339285629, (byte) -92) - 1909972809 * iface.offset, client.cycle * -1387447217, -1704686314);
												}
											}
										}
									}
								}
							}

							// A negative value looks up a player the same way as the primary
							// target; zero selects nobody.
							if (-103533343 * iface.secondaryTarget < 0) {
								index = -(iface.secondaryTarget * -103533343) - 1;
								PlayerEntity player;
								if (index == client.localPlayerIndex * -435095249) {
									if (guard != 31)
										throw new IllegalStateException();
									player = Client2.localPlayer;
								} else {
									player = client.players[index];
								}

								if (null != player) {
									if (guard != 31)
										throw new IllegalStateException();
									if (player.x * -1682415597 >= 0 && player.x * -1682415597 < 13312) {
										if (guard != 31)
											return;
										if (261390341 * player.y >= 0) {
											if (guard != 31)
												throw new IllegalStateException();
											if (player.y * 261390341 < 13312) {
												iface.setDestination(-1682415597 * player.x, player.y * 261390341, DistanceCalc.getTileHeight(-1682415597 * player.x, 261390341 * player.y, 1339285629 * iface.plane, (byte) -10) - 1909972809 * iface.offset, -1387447217 * client.cycle, -1869780611);
											}
										}
									}
								}
							}

							// The entry advances by the frame's cycle counter before drawing, so
							// it is drawn at its new position and heading.
							iface.update(Client.cycleCounter * -1262421433, 1114851198);
							ActorBase.scene.drawEntity(ReaderWrapper.lastIndex * -1215891921, (int)iface.drawX, (int)iface.drawY, (int)iface.drawZ, 60, iface, iface.heading * 706671827, -1L, false);
						}
						continue;
					}

					if (guard != 31)
						throw new IllegalStateException();
				}

				iface.unlinkAndNotify();
			}

			// Walked and pruned with a cursor, as the list above is.
			MovementHelper movement = (MovementHelper)Client.movements.pollFirstCursor();

			for (; movement != null; movement = (MovementHelper)Client.movements.stepForward()) {
				if (guard != 31)
					return;
				if (-1215891921 * ReaderWrapper.lastIndex == movement.plane * 917498307) {
					if (guard != 31)
						throw new IllegalStateException();
					if (!movement.finished) {
						// An entry whose start time has not come yet is kept but not ticked or
						// drawn.
						if (client.cycle * -1387447217 < movement.startTime * 544938599)
							continue;

						if (guard != 31)
							throw new IllegalStateException();
						// An entry that finishes during this tick is removed right away and never
						// drawn in its final state.
						movement.tick(Client.cycleCounter * -1262421433, 1268630388);
						if (movement.finished) {
							if (guard != 31)
								throw new IllegalStateException();
							movement.unlinkAndNotify();
							continue;
						}

						ActorBase.scene.drawEntity(917498307 * movement.plane, 1816433785 * movement.x, movement.y * -1360942911, -1769987357 * movement.z, 60, movement, 0, -1L, false);
						continue;
					}

					if (guard != 31)
						throw new IllegalStateException();
				}

				// Entries on another plane, and any already marked finished, are removed.
				movement.unlinkAndNotify();
			}

			// fitViewport runs first because the clip rectangle is read back from client's
			// viewport fields straight after.
			EffectGroup.fitViewport(viewX, viewY, viewWidth, viewHeight, true, -1677901050);

			int clipX = -582890335 * client.viewportX;
			int clipY = -368886745 * client.viewportY;
			int clipWidth = client.viewportWidth * -1305150611;
			int clipHeight = client.viewportHeight * 1835053825;

			// setClip takes right and bottom edges, so the width and height are added to the
			// origin.
			Rasterizer2.setClip(clipX, clipY, clipWidth + clipX, clipY + clipHeight);
			// syncClip runs while the viewport clip is in force, before resetClip clears it.
			MatrixStack.syncClip();
			Rasterizer2.resetClip();

			// zoomLevel ends up as the largest of the camera pitch, the zoom value divided by 256,
			// and the pitch-shake amplitude plus 128 when that shake is active. For example, pitch
			// 200 with zoom 76800 gives 300.
			int zoomLevel = client.cameraPitch * 1411178027;
			if (-1610481647 * client.zoomLevel / 256 > zoomLevel) {
				if (guard != 31)
					throw new IllegalStateException();
				zoomLevel = -1610481647 * client.zoomLevel / 256;
			}

			if (Client.shakeActive[4]) {
				if (guard != 31)
					return;
				if (128 + Client.shakeAmplitude[4] > zoomLevel) {
					if (guard != 31)
						throw new IllegalStateException();
					zoomLevel = Client.shakeAmplitude[4] + 128;
				}
			}

			// Masking to 0..2047 wraps the yaw; for example, 2100 becomes 52.
			int yaw = client.cameraYaw * -2009099817 & 2047;

			// the scripted camera (CameraUpdater, while locked) places itself
			if (!client.cameraLocked) {
			// The camera height passed in comes from the chosen zoomLevel, so a raised zoom floor
			// also lifts the camera.
			FadeInTask.updateCamera(CameraX.x * -490399289, 45362085 * OfferWorldComparator2.unusedCounter, Resampler.stateCounter * 1556739777, zoomLevel, yaw, CameraPitchHolder.getHeightForZoom(zoomLevel, -1813975840), clipHeight, 1973315729);
			}

			int renderPlane;
			int x;
			int y;

			// renderPlane defaults to 3, the top plane. It drops to the current plane when roofs
			// are hidden in the preferences, or when a tile carrying flag bit 4 is found on the
			// camera's path.
			if (!client.cameraLocked) {
				if (Client.preferences.isRoofsHiddenByte((byte) 0)) {
					if (guard != 31)
						return;
					renderPlane = -1215891921 * ReaderWrapper.lastIndex;
				} else {
					renderPlane = 3;
					// break trace moves on to the local player's tile check below, while break
					// outer skips that check. With pitch 310 or more, control falls through to the
					// tile check directly.
					outer: {
						trace: {
							if (CameraOffsetZ.cameraPitch * 1321952883 < 310) {
								if (guard != 31)
									return;
								// In camera mode 1 the focus is the camera's target position;
								// otherwise it is the local player's tile.
								if (1 == client.cameraMode * -1759317199) {
									if (guard != 31)
										throw new IllegalStateException();
									x = -490399289 * CameraX.x >> 7;
									y = Resampler.stateCounter * 1556739777 >> 7;
								} else {
									x = Client2.localPlayer.x * -1682415597 >> 7;
									y = 261390341 * Client2.localPlayer.y >> 7;
								}

								int cameraTileX = CameraRegion.sharedCount * -1257119545 >> 7;
								int cameraTileY = -766053417 * CameraOffsetY.position >> 7;

								// If the camera tile or the focus tile lies outside 0..103, the
								// current plane is used and the line walk is skipped.
								if (cameraTileX >= 0) {
									if (guard != 31)
										throw new IllegalStateException();
									if (cameraTileY >= 0) {
										if (guard != 31)
											throw new IllegalStateException();
										if (cameraTileX < 104) {
											if (cameraTileY < 104) {
												if (x >= 0) {
													if (guard != 31)
														throw new IllegalStateException();
													if (y >= 0) {
														if (guard != 31)
															return;
														if (x < 104) {
															if (y < 104) {
																if ((SceneLoader.tileFlags[ReaderWrapper.lastIndex * -1215891921][cameraTileX][cameraTileY] & 4) != 0) {
																	if (guard != 31)
																		throw new IllegalStateException();
																	renderPlane = -1215891921 * ReaderWrapper.lastIndex;
																}

																int dy;
																// Despite the names, dy holds the x-axis distance
																// and dx the y-axis distance, and the branches below
																// use them that way.
																if (x > cameraTileX) {
																	if (guard != 31)
																		throw new IllegalStateException();
																	dy = x - cameraTileX;
																} else {
																	dy = cameraTileX - x;
																}

																int dx;
																if (y > cameraTileY) {
																	if (guard != 31)
																		throw new IllegalStateException();
																	dx = y - cameraTileY;
																} else {
																	dx = cameraTileY - y;
																}

																// walk the tiles between camera and focus, looking for a roof flag
																int accum;
																int direction;
																// Steps one tile per pass along the longer axis and
																// uses a 16.16 fixed-point accumulator for the
																// shorter one. Starting at 32768 (one half) puts
																// each minor step at the midpoint. For example, with
																// dy 4 and dx 1 the step is 16384, and the
																// accumulator reaches 65536 on the second pass, so
																// the tile y moves then.
																if (dy > dx) {
																	if (guard != 31)
																		throw new IllegalStateException();
																	accum = 32768;
																	direction = dx * 65536 / dy;

																	while (cameraTileX != x) {
																		if (guard != 31)
																			throw new IllegalStateException();
																		if (cameraTileX < x) {
																			if (guard != 31)
																				throw new IllegalStateException();
																			cameraTileX++;
																		} else if (cameraTileX > x) {
																			cameraTileX--;
																		}

																		// Every visited tile is checked, not only the tiles
																		// where the minor axis moves.
																		if (0 != (SceneLoader.tileFlags[ReaderWrapper.lastIndex * -1215891921][cameraTileX][cameraTileY] & 4)) {
																			if (guard != 31)
																				return;
																			renderPlane = -1215891921 * ReaderWrapper.lastIndex;
																		}

																		accum += direction;

																		if (accum >= 65536) {
																			if (guard != 31)
																				return;
																			accum -= 65536;
																			if (cameraTileY < y) {
																				if (guard != 31)
																					throw new IllegalStateException();
																				cameraTileY++;
																			} else if (cameraTileY > y) {
																				if (guard != 31)
																					throw new IllegalStateException();
																				cameraTileY--;
																			}

																			if ((SceneLoader.tileFlags[-1215891921 * ReaderWrapper.lastIndex][cameraTileX][cameraTileY] & 4) != 0) {
																				if (guard != 31)
																					throw new IllegalStateException();
																				renderPlane = -1215891921 * ReaderWrapper.lastIndex;
																			}
																		}
																	}
																} else if (dx > 0) {
																	if (guard != 31)
																		throw new IllegalStateException();
																	accum = 32768;
																	direction = dy * 65536 / dx;

																	while (cameraTileY != y) {
																		if (guard != 31)
																			throw new IllegalStateException();
																		if (cameraTileY < y) {
																			if (guard != 31)
																				throw new IllegalStateException();
																			cameraTileY++;
																		} else if (cameraTileY > y) {
																			if (guard != 31)
																				throw new IllegalStateException();
																			cameraTileY--;
																		}

																		if (0 != (SceneLoader.tileFlags[-1215891921 * ReaderWrapper.lastIndex][cameraTileX][cameraTileY] & 4)) {
																			if (guard != 31)
																				return;
																			renderPlane = -1215891921 * ReaderWrapper.lastIndex;
																		}

																		accum += direction;

																		if (accum >= 65536) {
																			accum -= 65536;
																			if (cameraTileX < x) {
																				if (guard != 31)
																					return;
																				cameraTileX++;
																			} else if (cameraTileX > x) {
																				if (guard != 31)
																					return;
																				cameraTileX--;
																			}

																			if ((SceneLoader.tileFlags[ReaderWrapper.lastIndex * -1215891921][cameraTileX][cameraTileY] & 4) != 0) {
																				renderPlane = ReaderWrapper.lastIndex * -1215891921;
																			}
																		}
																	}
																}
																// After a completed walk, the local player's own
																// tile still gets a chance to lower the plane.
																break trace;
															}
															if (guard != 31)
																throw new IllegalStateException();
														}
													}
												}
												renderPlane = -1215891921 * ReaderWrapper.lastIndex;
												break outer;
											}
											if (guard != 31)
												throw new IllegalStateException();
										}
									}
								}
								renderPlane = -1215891921 * ReaderWrapper.lastIndex;
								break outer;
							}
						}

						// the local player's own tile can also force the current plane
						if (Client2.localPlayer.x * -1682415597 >= 0) {
							if (guard != 31)
								throw new IllegalStateException();
							if (Client2.localPlayer.y * 261390341 >= 0) {
								if (guard != 31)
									throw new IllegalStateException();
								if (Client2.localPlayer.x * -1682415597 < 13312) {
									if (guard != 31)
										return;
									if (Client2.localPlayer.y * 261390341 < 13312) {
										if ((SceneLoader.tileFlags[ReaderWrapper.lastIndex * -1215891921][Client2.localPlayer.x * -1682415597 >> 7][261390341 * Client2.localPlayer.y >> 7] & 4) != 0) {
											if (guard != 31)
												throw new IllegalStateException();
											renderPlane = -1215891921 * ReaderWrapper.lastIndex;
										}
									} else {
										if (guard != 31)
											throw new IllegalStateException();
										renderPlane = -1215891921 * ReaderWrapper.lastIndex;
									}
								} else {
									renderPlane = -1215891921 * ReaderWrapper.lastIndex;
								}
							} else {
								renderPlane = -1215891921 * ReaderWrapper.lastIndex;
							}
						} else {
							renderPlane = -1215891921 * ReaderWrapper.lastIndex;
						}
					}
				}
			} else if (Client.preferences.isRoofsHiddenByte((byte) 0)) {
				if (guard != 31)
					throw new IllegalStateException();

				renderPlane = -1215891921 * ReaderWrapper.lastIndex;
			} else {

				// The terrain height under the camera minus the camera's vertical position. Below
				// 800, a flagged camera tile selects the current plane.
				int distance = DistanceCalc.getTileHeight(-1257119545 * CameraRegion.sharedCount, CameraOffsetY.position * -766053417, -1215891921 * ReaderWrapper.lastIndex, (byte) 83) - -442066059 * CameraOffset.position;

				renderPlane = 3;

				if (distance < 800) {
					if (guard != 31)
						throw new IllegalStateException();
					if ((SceneLoader.tileFlags[-1215891921 * ReaderWrapper.lastIndex][-1257119545 * CameraRegion.sharedCount >> 7][-766053417 * CameraOffsetY.position >> 7] & 4) != 0) {
						if (guard != 31)
							return;
						renderPlane = -1215891921 * ReaderWrapper.lastIndex;
					}
				}
			}

			// x and y are reused here to save the camera's x and vertical position. These, with
			// the saved fields below, are written back after rendering so that shake offsets never
			// build up across frames.
			x = -1257119545 * CameraRegion.sharedCount;
			y = -442066059 * CameraOffset.position;

			int savedOffsetY = CameraOffsetY.position * -766053417;
			int savedPitch = CameraOffsetZ.cameraPitch * 1321952883;
			int savedYaw = ScriptContext.cameraYaw * -60125901;

			for (int shakeIndex = 0; shakeIndex < 5; ++shakeIndex) {
				if (guard != 31)
					throw new IllegalStateException();

				if (Client.shakeActive[shakeIndex]) {
					if (guard != 31)
						return;

					// A random integer part in [-range, range + 1) plus a sine term, truncated
					// toward zero. For example, with range 2 and amplitude 0 the sum lies in [-2,
					// 3) before truncation. Index 0 shakes x, 1 the vertical position, 2 y, 3 yaw
					// and 4 pitch.
					int shake = (int) (Math.random() * (1 + 2 * Client.shakeRange[shakeIndex]) - Client.shakeRange[shakeIndex] + Math.sin(Client.shakeFrequency[shakeIndex] * (Client.shakePeriod[shakeIndex] / 100.0)) * Client.shakeAmplitude[shakeIndex]);
					if (shakeIndex == 0) {
						CameraRegion.sharedCount += -228663049 * shake;
					}

					if (shakeIndex == 1) {
						if (guard != 31)
							throw new IllegalStateException();
						CameraOffset.position += -2028004131 * shake;
					}

					if (2 == shakeIndex) {
						if (guard != 31)
							throw new IllegalStateException();
						CameraOffsetY.position += -659116057 * shake;
					}

					if (shakeIndex == 3) {
						if (guard != 31)
							return;
						// Yaw shake wraps through the 2047 mask, as the base yaw does.
						ScriptContext.cameraYaw = (-60125901 * ScriptContext.cameraYaw + shake & 2047) * -1031522821;
					}

					if (4 == shakeIndex) {
						if (guard != 31)
							throw new IllegalStateException();
						CameraOffsetZ.cameraPitch += shake * -1433489733;
						// Each pitch write is followed by onCameraPitchChanged, so code depending
						// on pitch sees every change, including the resets below.
						client.onCameraPitchChanged(-1);
						// A shaken pitch outside 128..383 is replaced by a fixed stored value.
						if (CameraOffsetZ.cameraPitch * 1321952883 < 128) {
							if (guard != 31)
								return;
							CameraOffsetZ.cameraPitch = 1196907904;
							client.onCameraPitchChanged(-1);
						}

						if (1321952883 * CameraOffsetZ.cameraPitch > 383) {
							if (guard != 31)
								throw new IllegalStateException();
							CameraOffsetZ.cameraPitch = 729246149;
							client.onCameraPitchChanged(-1);
						}
					}
				}
			}

			int mx = 1745816793 * InputState.mouseX;


			int my = -1780921337 * InputState.mouseY;
			// While a click button is recorded, the click position replaces the live mouse
			// position.
			if (0 != 2083520287 * InputState.clickButton) {
				mx = 242924413 * InputState.clickX;
				my = -1283827139 * InputState.clickY;
			}

			if (mx >= clipX) {
				if (guard != 31)
					return;
				// Inside the viewport, the point is passed on relative to the viewport origin.
				// Outside it, PackedFlagStack is emptied and marked not ready.
				if (mx < clipX + clipWidth && my >= clipY && my < clipY + clipHeight) {
					if (guard != 31)
						return;

					ValueComponent.setViewport(mx - clipX, my - clipY, (short) -22481);
				} else {
					PackedFlagStack.ready = false;
					PackedFlagStack.stackPointer = 0;
				}
			} else {
				PackedFlagStack.ready = false;
				PackedFlagStack.stackPointer = 0;
			}

			SceneHelper.refreshOverlay(1019496566);
			// The viewport is cleared to color 0 between two overlay refreshes.
			Client.clearColorBuffer(clipX, clipY, clipWidth, clipHeight, 0);
			SceneHelper.refreshOverlay(1019496566);

			// The target's depth is saved here and put back after the scene render, so the viewport zoom
			// only applies to this scene pass.
			int savedDepth = MatrixStack.renderer.zoom;


			// Only the scene render below uses the viewport zoom.
			MatrixStack.renderer.zoom = -1562005381 * client.viewportZoom;

			// Renders with the shaken camera and the plane chosen above.
			ActorBase.scene.renderScene(-1257119545 * CameraRegion.sharedCount, CameraOffset.position * -442066059, -766053417 * CameraOffsetY.position, 1321952883 * CameraOffsetZ.cameraPitch, ScriptContext.cameraYaw * -60125901, renderPlane);

			MatrixStack.renderer.enabled = false;

			if (Client.hasOverlay) {
				if (guard != 31)
					throw new IllegalStateException();
				// Extra effects are applied only while an overlay is active.
				Rasterizer2.applyEffects();
			}

			MatrixStack.renderer.zoom = savedDepth;
			SceneHelper.refreshOverlay(1019496566);
			ActorBase.scene.flush();
			CameraOffsetY.draw(clipX, clipY, clipWidth, clipHeight, 910821399);

			// In map state 2 the marker point is the local tile minus the region base, scaled by
			// 128 (<<7) and offset in fine units.
			if (2 == 1145494839 * Client.mapState) {
				ShowMarker.showMarker((Client.localX * 1036795159 - -2067025143 * CameraRegion.baseX << 7) + Client.offsetX * -242281551, (Client.localY * -824878655 - CameraRegion.baseY * 460864585 << 7) + -176247613 * Client.offsetY, 1195001738 * Client.plane, -1597695959);

				// The hover sprite blinks: it is drawn during 10 of every 20 cycles, 12 units left
				// of and 28 units above the hover point.
				if (Client.hoverX * -1052478027 > -1 && -1387447217 * client.cycle % 20 < 10) {
					if (guard != 31)
						throw new IllegalStateException();
					ChatMessageBuffer.tempChannels[0].drawAt(-1052478027 * Client.hoverX + clipX - 12, Client.hoverY * 954664791 + clipY - 28);
				}
			}

			((TextureProvider)MatrixStack.renderer.renderTarget).refreshTextures(Client.cycleCounter * -1262421433, (byte)57);
			// The screen mode is updated after the scene and the marker are drawn, and before the
			// camera fields are restored.
			FontCodec.updateScreenMode(-1415554526);

			// Puts back the saved camera fields, including pitch with its change notice, so the
			// next frame starts from the state before shaking.
			CameraRegion.sharedCount = -228663049 * x;
			CameraOffset.position = -2028004131 * y;
			CameraOffsetY.position = -659116057 * savedOffsetY;
			CameraOffsetZ.cameraPitch = savedPitch * -1433489733;
			client.onCameraPitchChanged(-1);
			ScriptContext.cameraYaw = savedYaw * -1031522821;

			if (Client.showTooltip) {
				if (guard != 31)
					throw new IllegalStateException();
				// The tooltip flag is cleared once the shared buffer has nothing pending.
				if (PacketStrings.sharedBuffer.countPending(true, false, 1411825896) == 0) {

					if (guard != 31)
						return;

					Client.showTooltip = false;
				}
			}

			if (Client.showTooltip) {
				if (guard != 31)
					throw new IllegalStateException();
				// While the flag is still set, the viewport is cleared to 0 and the tooltip text
				// is drawn over the blank view.
				Client.clearColorBuffer(clipX, clipY, clipWidth, clipHeight, 0);

				BaseRouteStrategy.drawTooltip(ChatStrings.tooltipText, false, (byte)44);
			}

		} catch (RuntimeException e) {
			// The tag added to the wrapped exception names this method for error reports.
			throw WrappedRuntimeException.wrap(e, "oe.iw(" + ')');
		}
	}
}
