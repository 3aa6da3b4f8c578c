/*
 * Moves the client camera each time updateCamera is called, and holds a few small static helpers.
 * updateCamera works in two stages. First, depending on client.cameraMode, it either eases the
 * camera position toward Client2.focus and picks a zoom from the nearby terrain (mode 0), or moves
 * the camera freely from held keys (mode 1). Then, in every mode, it turns mouse drag or held keys
 * into yaw and pitch velocities and applies them. Camera state sits in static fields shared with
 * other classes and in the client object, and each field is always read and written through its
 * own fixed pair of multipliers. The other methods log crashes, read a mask table and count
 * buffered messages.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRunException;

public class CameraController
{
	protected static final int CAMERA_TURN_STEP = 256;
	static final int CAMERA_PITCH_MODE = 2;
	static final int MAX_CAMERA_DISTANCE = 57;

	public static final int CAMERA_MODE_KEYS = 1;
	public static final int CAMERA_MODE_DRAG = 2;
	public static final String EMPTY_TEXT = "";

	/**
	 * Logs through the client's logger and does nothing when throwable is null. An RSRunException
	 * is replaced by its parent, so the log shows the underlying failure rather than the wrapper.
	 */
	public static void logGameCrash(String message, Throwable throwable, byte unused) {
		if (throwable != null) {
			Throwable cause = throwable;
			if (throwable instanceof RSRunException) {
				cause = ((RSRunException)throwable).getParent();
			}

			((RSClient) ClientHolder.instance).getLogger().error("Game crash: {}", message, cause);
		}
	}

	/**
	 * Returns BitMath.lowMasks[index]. Any RuntimeException, such as an index outside the table,
	 * is rethrown wrapped with a fixed location tag.
	 */
	public static int getTableEntry(int index, int unused) {
		try {
			return BitMath.lowMasks[index];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "mr.al(" + ')');
		}
	}

	/**
	 * Construction always throws an Error, so no instance can be made and the class is used only
	 * through its static members.
	 */
	CameraController() throws Throwable {
		throw new Error();
	}

	/**
	 * Meant to run once per camera update: positions ease a fraction of the way each call, so the
	 * speed of movement depends on how often this runs. When guard is at or above 1242062470, many
	 * branches return or throw before finishing.
	 */
	static final void updateCamera(int guard) {
		try {
			if (0 == client.cameraMode * -1759317199) {
				if (guard >= 1242062470) {
					throw new IllegalStateException();
				}
				int focusX = Client2.focus.x * -1682415597;
				int focusY = Client2.focus.y * 261390341;
				// snap to the focus point when it is more than 500 units away
				if (-490399289 * CameraX.x - focusX >= -500) {
					if (guard >= 1242062470) {
						return;
					}
					if (-490399289 * CameraX.x - focusX <= 500) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						if (1556739777 * Resampler.stateCounter - focusY >= -500) {
							if (guard >= 1242062470) {
								throw new IllegalStateException();
							}
							if (1556739777 * Resampler.stateCounter - focusY > 500) {
								if (guard >= 1242062470) {
									throw new IllegalStateException();
								}
								CameraX.x = -882714633 * focusX;
								Resampler.stateCounter = focusY * 1929353537;
							}
						} else {
							CameraX.x = -882714633 * focusX;
							Resampler.stateCounter = focusY * 1929353537;
						}
					} else {
						CameraX.x = -882714633 * focusX;
						Resampler.stateCounter = focusY * 1929353537;
					}
				} else {
					CameraX.x = -882714633 * focusX;
					Resampler.stateCounter = focusY * 1929353537;
				}

				// Closes 1/16 of the remaining gap on each call. Example: focus at 1000 and camera
				// at 840 gives (1000 - 840) / 16 = 10, so the camera moves to 850. Integer
				// division means a gap under 16 never closes.
				if (focusX != CameraX.x * -490399289) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					CameraX.x += -882714633 * ((focusX - -490399289 * CameraX.x) / 16);
				}

				if (focusY != 1556739777 * Resampler.stateCounter) {
					if (guard >= 1242062470) {
						return;
					}
					Resampler.stateCounter += 1929353537 * ((focusY - 1556739777 * Resampler.stateCounter) / 16);
				}

				// A shift right by 7 turns world units into tiles of 128 units, so 1000 gives tile
				// 7.
				int tileX = -490399289 * CameraX.x >> 7;
				int tileY = Resampler.stateCounter * 1556739777 >> 7;
				int height = DistanceCalc.getTileHeight(-490399289 * CameraX.x, Resampler.stateCounter * 1556739777, -1215891921 * ReaderWrapper.lastIndex, (byte)-97);
				int maxDiff = 0;
				// The 9x9 scan reaches four tiles to each side, so it runs only for tiles 4 to 99
				// on both axes; that keeps x - 4 and y + 4 inside the tile arrays. Outside that
				// range maxDiff stays 0.
				if (tileX > 3) {
					if (guard >= 1242062470) {
						return;
					}
					if (tileY > 3 && tileX < 100) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						if (tileY < 100) {
							for (int x = tileX - 4; x <= tileX + 4; ++x) {
								for (int y = tileY - 4; y <= tileY + 4; ++y) {
									if (guard >= 1242062470) {
										return;
									}
									// When flag bit 2 is set for this tile in tileFlags[1],
									// heights are read one plane up, but only while the plane is
									// below 3.
									int plane = -1215891921 * ReaderWrapper.lastIndex;
									if (plane < 3) {
										if (guard >= 1242062470) {
											throw new IllegalStateException();
										}
										if ((SceneLoader.tileFlags[1][x][y] & 2) == 2) {
											if (guard >= 1242062470) {
												throw new IllegalStateException();
											}
											++plane;
										}
									}

									// maxDiff keeps only how far the camera's ground stands above
									// the highest nearby tile; lower neighbours never raise it.
									int diff = height - SceneLoader.tileHeights[plane][x][y];
									if (diff > maxDiff) {
										if (guard >= 1242062470) {
											throw new IllegalStateException();
										}
										maxDiff = diff;
									}
								}
							}
						}
					}
				}

				// Maps the height difference to a target zoom, clamped to 32768..98048. Example:
				// maxDiff 200 gives 38400; any maxDiff of 170 or less falls to the floor of 32768.
				int zoom = maxDiff * 192;
				if (zoom > 98048) {
					zoom = 98048;
				}

				if (zoom < 32768) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					zoom = 32768;
				}

				// Zooming out closes 1/24 of the gap each call, while zooming in closes only 1/80.
				// Example: a gap of 2400 moves the zoom by 100 when rising and by 30 when falling.
				if (zoom > client.zoomLevel * -1610481647) {
					client.zoomLevel += (zoom - -1610481647 * client.zoomLevel) / 24 * -886116111;
				} else if (zoom < -1610481647 * client.zoomLevel) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					client.zoomLevel += -886116111 * ((zoom - -1610481647 * client.zoomLevel) / 80);
				}

				// Stores the ground height under the focus point minus client.cameraZoom, which
				// sets the camera's vertical position in this mode.
				OfferWorldComparator2.unusedCounter = (DistanceCalc.getTileHeight(-1682415597 * Client2.focus.x, 261390341 * Client2.focus.y, ReaderWrapper.lastIndex * -1215891921, (byte)-11) - client.cameraZoom * -139063713) * 1428341805;
			} else if (1 == client.cameraMode * -1759317199) {
				if (guard >= 1242062470) {
					throw new IllegalStateException();
				}
				IntCodec.reset(1184828130);
				// Yaw is on a 2048-step circle. Keys 33 and 49 choose 0 or 1024. Keys 48 and 50
				// then turn that into a diagonal (1792 or 1280, and 256 or 768) or, held alone,
				// into 1536 or 512. A yaw of -1 means no horizontal move.
				int yaw = -1;
				if (client.keys.isPressedChecked(33, (byte)49)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					yaw = 0;
				} else if (client.keys.isPressedChecked(49, (byte)88)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					yaw = 1024;
				}

				if (client.keys.isPressedChecked(48, (byte)42)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					if (yaw == 0) {
						if (guard >= 1242062470) {
							return;
						}
						yaw = 1792;
					} else if (yaw == 1024) {
						yaw = 1280;
					} else {
						yaw = 1536;
					}
				} else if (client.keys.isPressedChecked(50, (byte)65)) {
					if (guard >= 1242062470) {
						return;
					}
					if (0 == yaw) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						yaw = 256;
					} else if (1024 == yaw) {
						if (guard >= 1242062470) {
							return;
						}
						yaw = 768;
					} else {
						yaw = 512;
					}
				}

				// Keys 35 and 51 choose vertical movement of -1 or +1.
				int direction = 0;
				if (client.keys.isPressedChecked(35, (byte)72)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					direction = -1;
				} else if (client.keys.isPressedChecked(51, (byte)92)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					direction = 1;
				}

				int targetSpeed = 0;
				if (yaw < 0) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
				}
				// Movement starts only when some key set a yaw or a direction. Holding key 81
				// takes the speed from pitchGoal instead of pitchDefault.
				if (yaw >= 0 || 0 != direction) {
					int speed;
					if (client.keys.isPressedChecked(81, (byte)60)) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						speed = client.pitchGoal * 614929157;
					} else {
						speed = -1504521897 * client.pitchDefault;
					}

					targetSpeed = speed * 16;
					client.yawTarget = yaw * 29251949;
					client.zoomDirection = 1983316015 * direction;
				}

				int step;
				// Speed rises by 1/8 of the target per call, capped at the target. When it is
				// above the target (for example after the keys are released and the target is 0),
				// it is divided by 10 instead.
				if (-404585469 * client.zoomSpeed < targetSpeed) {
					if (guard >= 1242062470) {
						return;
					}
					client.zoomSpeed += targetSpeed / 8 * -181188949;
					if (-404585469 * client.zoomSpeed > targetSpeed) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						client.zoomSpeed = -181188949 * targetSpeed;
					}
				} else if (client.zoomSpeed * -404585469 > targetSpeed) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					client.zoomSpeed = -181188949 * (653698075 * client.zoomSpeed / 10);
				}

				if (client.zoomSpeed * -404585469 > 0) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					// Steps along the sine and cosine of the key yaw measured from
					// ScriptContext.cameraYaw, masked to 0..2047. The tables are scaled by 65536,
					// so the division brings the move back to step units.
					step = client.zoomSpeed * -404585469 / 16;
					if (-750348187 * client.yawTarget >= 0) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						int angle = client.yawTarget * -750348187 - -60125901 * ScriptContext.cameraYaw & 2047;
						int sin = TrigTables.SIN_TABLE[angle];
						int cos = TrigTables.COS_TABLE[angle];
						CameraX.x += sin * step / 65536 * -882714633;
						Resampler.stateCounter += cos * step / 65536 * 1929353537;
					}

					if (0 != client.zoomDirection * -1884928305) {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						int zoomStep = step * (-1884928305 * client.zoomDirection);
						OfferWorldComparator2.unusedCounter += zoomStep * 1428341805;
						// The vertical offset is not allowed to rise above 0.
						if (OfferWorldComparator2.unusedCounter * 45362085 > 0) {
							if (guard >= 1242062470) {
								return;
							}
							OfferWorldComparator2.unusedCounter = 0;
						}
					}
				} else {
					// Once speed reaches 0, the stored yaw target and direction are reset, so a
					// later acceleration does not reuse the old heading.
					client.yawTarget = -29251949;
					client.zoomDirection = -1983316015;
				}

				if (client.keys.isPressedChecked(13, (byte)99)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					// Key 13 sends a CAMERA_MODE_RESET packet and returns to mode 0. A plain 0 is
					// stored because 0 times any multiplier is still 0.
					client.packetWriter.addNode(PackedFlagStack.createPacket(PacketType.CAMERA_MODE_RESET, client.packetWriter.cipher, (short)-7404), 1975534207);
					client.cameraMode = 0;
				}
			}

			// Drag control applies only in input mode 4 once DbTable.loaded is set; otherwise held
			// keys drive the velocities.
			if (4 == ArchiveConfig.inputMode * 61069071 && DbTable.loaded) {
				if (guard >= 1242062470) {
					return;
				}
				// The drag delta becomes the velocity directly. The saved position then moves
				// halfway toward the input (100 to 110 saves 105), except that a delta of exactly
				// ±1 snaps to the input, so halving cannot leave it stuck one unit behind.
				int deltaX = InputState.mouseY * -1780921337 - client.lastMouseX * -1360376197;
				client.yawVelocity = -214916142 * deltaX;
				client.onCamAngleDXChange(-1);

				int mouseX;
				if (-1 != deltaX) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					if (deltaX != 1) {
						mouseX = (-1360376197 * client.lastMouseX + -1780921337 * InputState.mouseY) / 2;
					} else {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						mouseX = -1780921337 * InputState.mouseY;
					}
				} else {
					mouseX = -1780921337 * InputState.mouseY;
				}

				client.lastMouseX = -1608032077 * mouseX;
				int deltaY = -1458723051 * client.lastMouseY - InputState.mouseX * 1745816793;
				client.pitchVelocity = deltaY * -1761145866;
				client.onCamAngleDYChange(-1);

				int mouseY;
				if (deltaY != -1) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					if (deltaY != 1) {
						mouseY = (-1458723051 * client.lastMouseY + InputState.mouseX * 1745816793) / 2;
					} else {
						if (guard >= 1242062470) {
							throw new IllegalStateException();
						}
						mouseY = 1745816793 * InputState.mouseX;
					}
				} else {
					mouseY = 1745816793 * InputState.mouseX;
				}

				client.lastMouseY = 227438653 * mouseY;
			} else {
				// Keys 96 and 97 close half the gap to a pitch velocity of -24 or +24 (0, -12,
				// -18, -21...). With neither key held, the velocity halves toward 0.
				if (client.keys.isPressedChecked(96, (byte)117)) {
					client.pitchVelocity += 1266910715 * ((-24 - 1963375923 * client.pitchVelocity) / 2);
					client.onCamAngleDYChange(-1);
				} else if (client.keys.isPressedChecked(97, (byte)71)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					client.pitchVelocity += 1266910715 * ((24 - client.pitchVelocity * 1963375923) / 2);
					client.onCamAngleDYChange(-1);
				} else {
					client.pitchVelocity = 1963375923 * client.pitchVelocity / 2 * 1266910715;
					client.onCamAngleDYChange(-1);
				}

				// Keys 98 and 99 do the same toward a yaw velocity of +12 or -12.
				if (client.keys.isPressedChecked(98, (byte)1)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					client.yawVelocity += (12 - client.yawVelocity * -1937402279) / 2 * -107458071;
					client.onCamAngleDXChange(-1);
				} else if (client.keys.isPressedChecked(99, (byte)99)) {
					if (guard >= 1242062470) {
						throw new IllegalStateException();
					}
					client.yawVelocity += (-12 - client.yawVelocity * -1937402279) / 2 * -107458071;
					client.onCamAngleDXChange(-1);
				} else {
					client.yawVelocity = client.yawVelocity * -1937402279 / 2 * -107458071;
					client.onCamAngleDXChange(-1);
				}

				// Saving the current input while drag is inactive means the first drag frame
				// measures from where the pointer really is, instead of jumping.
				client.lastMouseX = InputState.mouseY * 948160741;
				client.lastMouseY = -2037186635 * InputState.mouseX;
			}

			// Half of each velocity is applied per call. cameraYaw wraps into 0..2047 through the
			// mask, while cameraPitch is left unwrapped and bounded by the checks below.
			client.cameraYaw = -513216025 * (1963375923 * client.pitchVelocity / 2 + client.cameraYaw * -2009099817 & 2047);
			client.cameraPitch += client.yawVelocity * -1937402279 / 2 * 131526787;
			client.onCameraPitchTargetChanged(-1);

			// clamp the pitch to the range 128..383
			if (client.cameraPitch * 1411178027 < 128) {
				if (guard >= 1242062470) {
					return;
				}
				client.cameraPitch = -344440448;
				client.onCameraPitchTargetChanged(-1);
			}

			if (client.cameraPitch * 1411178027 > 383) {
				client.cameraPitch = -1164848131;
				client.onCameraPitchTargetChanged(-1);
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "mr.ij(" + ')');
		}
	}

	/**
	 * Returns how many messages ChatMessageBuffer holds for id in MessageCache.messageMap, or 0
	 * when no buffer is stored under that id.
	 */
	static int getSequenceValue(int id, int guard) {
		try {
			ChatMessageBuffer buffer = (ChatMessageBuffer)MessageCache.messageMap.get(id);
			if (buffer == null) {
				if (guard <= 1942183206) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return buffer.countMessages((byte)8);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "mr.as(" + ')');
		}
	}
}
