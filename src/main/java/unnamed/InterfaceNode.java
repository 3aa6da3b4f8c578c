/*
 * A linked-list node holding an interface id and modal mode, read back through getters that apply
 * a constant factor, plus a dirty flag. Two static routines live here as well: one releases the
 * audio streams held by queued SceneObjectNodes and empties that queue, the other decodes one
 * player's movement entry from a bit-packed buffer. The decoder reads an update flag and a 2-bit
 * movement type, then type-specific bits, and either removes the player, walks them, defers the
 * move until their update block is read, or teleports the local player near the area edges. Plane
 * changes of the local player are copied to ReaderWrapper.lastIndex and reported through
 * client.clientPlaneChanged.
 */
package unnamed;

import net.runelite.rs.api.RSInterfaceParent;

public class InterfaceNode extends LinkedNode implements RSInterfaceParent {

	boolean dirty = false;

	int modalMode;

	int interfaceId;

	public static FriendSystem pendingCache;
	public static final int MAX_NODES = 2048;

	InterfaceNode() {
	}

	/**
	 * Each node's primary and then secondary model is flushed through Client.audioPlayer and its
	 * reference dropped before the whole queue is cleared; a stuff value of zero or below returns
	 * at the first non-null model, leaving the queue intact.
	 */
	static void clearLinkedCache(byte stuff) {
		try {
			for(SceneObjectNode node = (SceneObjectNode) SceneObjectNode.queue.first(); null != node; node = (SceneObjectNode) SceneObjectNode.queue
					.next()) {
				if(null != node.primaryModel) {
					if(stuff <= 0)
						return;
					Client.audioPlayer.flushStream(node.primaryModel);
					node.primaryModel = null;
				}
				if(node.secondaryModel != null) {
					if(stuff <= 0)
						return;
					Client.audioPlayer.flushStream(node.secondaryModel);
					node.secondaryModel = null;
				}
			}
			SceneObjectNode.queue.clear();
		} catch(RuntimeException runtime) {
			throw SpotAnimation.wrapException(runtime, "dm.aq(" + ')');
		}
	}

	static void processPlayerUpdate(Buffer2 buffer, int index, int garbage) {
		try {
			int updateType;
			// The first bit says whether this player also has an update block; if so, the index is
			// appended to pendingUpdateIndices at the new count minus one.
			if(buffer.readBits(1, -606234800) == 1) {
				if(garbage == -431184265)
					throw new IllegalStateException();
				updateType = 1;
			} else {
				updateType = 0;
			}
			int updateCount = updateType;
			if(updateCount != 0) {
				if(garbage == -431184265)
					throw new IllegalStateException();
				PlayerSync.pendingUpdateIndices[(PlayerSync.pendingUpdateCount -= 2087617351) * -2005939831 - 1] = index;
			}
			// Movement type 0 means no step or removal, 1 a one-tile step in 8 directions, 2 a
			// two-tile step in 16 directions, and 3 a further bit choosing a short relative or
			// long wrapped delta.
			int type = buffer.readBits(2, 1218343067);
			PlayerEntity player = client.players[index];
			if(type == 0) {
				if(garbage == -431184265)
					throw new IllegalStateException();
				if(updateCount != 0) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					player.hasPendingMove = false;
				} else {
					// Type 0 without an update block removes the player; reaching this for the
					// local player is treated as an error.
					if(-435095249 * client.localPlayerIndex == index) {
						if(garbage == -431184265)
							throw new IllegalStateException();
						throw new RuntimeException();
					}
					// Packs the plane at bit 28, absolute x >> 13 at bit 14 and absolute y >> 13
					// in the low bits; example: plane 1, x 16384, y 8192 give (1 << 28) + (2 <<
					// 14) + 1 = 268468225.
					PlayerSync.regionPositions[index] = (player.pathX[0] + -2067025143 * CameraRegion.baseX >> 13 << 14) + (-689360121 * player.plane << 28) + (460864585 * CameraRegion.baseY + player.pathY[0] >> 13);
					// The facing kept for later is faceDirection when it is not -1, otherwise
					// facing.
					if(-2134481181 * player.faceDirection != -1) {
						if(garbage == -431184265)
							throw new IllegalStateException();
						PlayerSync.lastTargets[index] = player.faceDirection * -2134481181;
					} else
						PlayerSync.lastTargets[index] = player.facing * -1409684201;
					PlayerSync.orientations[index] = player.targetIndex * 1046435177;
					client.players[index] = null;
					client.cachedPlayersChanged(index);
					// After clearing the slot and notifying the client, one more bit says whether
					// ScriptOpcodes.decodePlayerUpdate reads further data for this index.
					if(buffer.readBits(1, -72017437) != 0) {
						if(garbage == -431184265)
							throw new IllegalStateException();
						ScriptOpcodes.decodePlayerUpdate(buffer, index, -1402960376);
					}
				}
			} else if(1 == type) {
				if(garbage == -431184265)
					throw new IllegalStateException();
				// Three bits select a neighbour tile: 0..2 are the row at y - 1 from left to
				// right, 3 and 4 are west and east, and 5..7 are the row at y + 1.
				int direction = buffer.readBits(3, 1421750764);
				int newX = player.pathX[0];
				int newY = player.pathY[0];
				if(0 == direction) {
					if(garbage == -431184265)
						return;
					newX--;
					newY--;
				} else if(direction == 1) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newY--;
				} else if(2 == direction) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX++;
					newY--;
				} else if(direction == 3) {
					if(garbage == -431184265)
						return;
					newX--;
				} else if(direction == 4) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX++;
				} else if(5 == direction) {
					if(garbage == -431184265)
						return;
					newX--;
					newY++;
				} else if(6 == direction) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newY++;
				} else if(7 == direction) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX++;
					newY++;
				}
				// For the local player, a fine x or y below 1536 or at 11776 and above makes the
				// step a teleport and ends the update there.
				if(client.localPlayerIndex * -435095249 == index) {
					if(player.x * -1682415597 < 1536) {
						player.teleport(newX, newY, -553541811);
						player.hasPendingMove = false;
						return;
					}
					if(garbage == -431184265)
						throw new IllegalStateException();
					if(261390341 * player.y < 1536) {
						player.teleport(newX, newY, -553541811);
						player.hasPendingMove = false;
						return;
					}
					if(garbage == -431184265)
						throw new IllegalStateException();
					if(player.x * -1682415597 >= 11776) {
						player.teleport(newX, newY, -553541811);
						player.hasPendingMove = false;
						return;
					}
					if(261390341 * player.y >= 11776) {
						if(garbage == -431184265)
							throw new IllegalStateException();
						player.teleport(newX, newY, -553541811);
						player.hasPendingMove = false;
						return;
					}
				}
				// With an update block still to come, the target is stored as a pending move;
				// otherwise the player walks there now, using its account type.
				if(updateCount != 0) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					player.hasPendingMove = true;
					player.pendingX = newX * -1518607181;
					player.pendingY = -2043880171 * newY;
				} else {
					player.hasPendingMove = false;
					player.walkTo(newX, newY, PlayerSync.accountTypes[index], -80400241);
				}
			} else if(type == 2) {
				if(garbage == -431184265)
					throw new IllegalStateException();
				// Four bits select one of the 16 tiles two steps away: 0..4 are the row at y - 2,
				// 5..10 the tiles beside it, and 11..15 the row at y + 2, each from left to right.
				int direction = buffer.readBits(4, 2087797361);
				int newX = player.pathX[0];
				int newY = player.pathY[0];
				if(0 == direction) {
					newX -= 2;
					newY -= 2;
				} else if(direction == 1) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX--;
					newY -= 2;
				} else if(direction == 2) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newY -= 2;
				} else if(3 == direction) {
					newX++;
					newY -= 2;
				} else if(direction == 4) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX += 2;
					newY -= 2;
				} else if(direction == 5) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX -= 2;
					newY--;
				} else if(6 == direction) {
					newX += 2;
					newY--;
				} else if(7 == direction) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX -= 2;
				} else if(direction == 8) {
					if(garbage == -431184265)
						return;
					newX += 2;
				} else if(9 == direction) {
					newX -= 2;
					newY++;
				} else if(10 == direction) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX += 2;
					newY++;
				} else if(direction == 11) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX -= 2;
					newY += 2;
				} else if(12 == direction) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX--;
					newY += 2;
				} else if(13 == direction) {
					newY += 2;
				} else if(direction == 14) {
					newX++;
					newY += 2;
				} else if(direction == 15) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					newX += 2;
					newY += 2;
				}
				if(index == -435095249 * client.localPlayerIndex) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					if(-1682415597 * player.x < 1536) {
						player.teleport(newX, newY, -1499023783);
						player.hasPendingMove = false;
						return;
					}
					if(garbage == -431184265)
						throw new IllegalStateException();
					if(player.y * 261390341 < 1536) {
						player.teleport(newX, newY, -1499023783);
						player.hasPendingMove = false;
						return;
					}
					if(garbage == -431184265)
						throw new IllegalStateException();
					if(-1682415597 * player.x >= 11776) {
						player.teleport(newX, newY, -1499023783);
						player.hasPendingMove = false;
						return;
					}
					if(garbage == -431184265)
						return;
					if(261390341 * player.y >= 11776) {
						player.teleport(newX, newY, -1499023783);
						player.hasPendingMove = false;
						return;
					}
				}
				if(updateCount != 0) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					player.hasPendingMove = true;
					player.pendingX = newX * -1518607181;
					player.pendingY = -2043880171 * newY;
				} else {
					player.hasPendingMove = false;
					player.walkTo(newX, newY, PlayerSync.accountTypes[index], 1082254004);
				}
			} else if(buffer.readBits(1, -1124349719) == 0) {
				if(garbage == -431184265)
					return;
				// 12 bits: 2-bit level delta, then signed 5-bit x and y deltas
				int encoded = buffer.readBits(12, -1830836793);
				// stepX holds the plane delta, stepY the x delta and stepZ the y delta; example:
				// 2018 gives stepX 1, stepY 31 - 32 = -1 and stepZ 2.
				int stepX = encoded >> 10;
				int stepY = encoded >> 5 & 31;
				if(stepY > 15) {
					if(garbage == -431184265)
						return;
					stepY -= 32;
				}
				int stepZ = encoded & 31;
				if(stepZ > 15)
					stepZ -= 32;
				int newX = player.pathX[0] + stepY;
				int newY = stepZ + player.pathY[0];
				// A local player outside the 1536..11775 range is teleported and skips the block
				// below; anyone else falls through to the pending-move or walk logic.
				positioned: {
					withinBounds: {
						if(index == -435095249 * client.localPlayerIndex) {
							if(garbage == -431184265)
								throw new IllegalStateException();
							if(-1682415597 * player.x >= 1536) {
								if(garbage == -431184265)
									throw new IllegalStateException();
								if(player.y * 261390341 >= 1536) {
									if(garbage == -431184265)
										throw new IllegalStateException();
									if(-1682415597 * player.x < 11776) {
										if(garbage == -431184265)
											throw new IllegalStateException();
										if(261390341 * player.y < 11776)
											break withinBounds;
										if(garbage == -431184265)
											throw new IllegalStateException();
									}
								}
							}
							player.teleport(newX, newY, 1089054737);
							player.hasPendingMove = false;
							break positioned;
						}
					}
					if(updateCount != 0) {
						if(garbage == -431184265)
							throw new IllegalStateException();
						player.hasPendingMove = true;
						player.pendingX = newX * -1518607181;
						player.pendingY = newY * -2043880171;
					} else {
						player.hasPendingMove = false;
						player.walkTo(newX, newY, PlayerSync.accountTypes[index], 1348407531);
					}
				}
				// The plane delta is added and masked to 0..3, so plane 3 plus 1 wraps to 0.
				player.plane = (byte) (player.plane * -689360121 + stepX & 3) * -1687172425;
				if(client.localPlayerIndex * -435095249 == index) {
					ReaderWrapper.lastIndex = player.plane * -1650675031;
					client.clientPlaneChanged(-1);
				}
			} else {
				// 30 bits: 2-bit level delta, then 14-bit x and y deltas wrapped to the map
				int encoded = buffer.readBits(30, -1992877756);
				int stepX = encoded >> 28;
				int stepY = encoded >> 14 & 16383;
				int stepZ = encoded & 16383;
				// The x delta is added to the absolute coordinate and wrapped to 14 bits; example:
				// baseX 3200, pathX 10 and delta 16380 give (19590 & 16383) - 3200 = 6, a step of
				// -4.
				int newX = (stepY + (player.pathX[0] + CameraRegion.baseX * -2067025143) & 16383) - CameraRegion.baseX * -2067025143;
				int newY = (stepZ + (460864585 * CameraRegion.baseY + player.pathY[0]) & 16383) - 460864585 * CameraRegion.baseY;
				positioned: {
					withinBounds: {
						if(index == -435095249 * client.localPlayerIndex) {
							if(garbage == -431184265)
								return;
							if(-1682415597 * player.x >= 1536) {
								if(garbage == -431184265)
									throw new IllegalStateException();
								if(player.y * 261390341 >= 1536) {
									if(garbage == -431184265)
										throw new IllegalStateException();
									if(player.x * -1682415597 < 11776) {
										if(player.y * 261390341 < 11776)
											break withinBounds;
										if(garbage == -431184265)
											throw new IllegalStateException();
									}
								}
							}
							player.teleport(newX, newY, 1747901119);
							player.hasPendingMove = false;
							break positioned;
						}
					}
					if(updateCount != 0) {
						player.hasPendingMove = true;
						player.pendingX = newX * -1518607181;
						player.pendingY = -2043880171 * newY;
					} else {
						player.hasPendingMove = false;
						player.walkTo(newX, newY, PlayerSync.accountTypes[index], -16268465);
					}
				}
				// Same plane wrap as the short form, followed by the same local-player plane
				// notification.
				player.plane = (byte) (player.plane * -689360121 + stepX & 3) * -1687172425;
				if(index == client.localPlayerIndex * -435095249) {
					if(garbage == -431184265)
						throw new IllegalStateException();
					ReaderWrapper.lastIndex = -1650675031 * player.plane;
					client.clientPlaneChanged(-1);
				}
			}
		} catch(RuntimeException runtime) {
			throw SpotAnimation.wrapException(runtime, "dm.ar(" + ')');
		}
	}
	
	@Override
	public int getId() {
		// The stored id is read back through a fixed factor; getModalMode does the same for
		// modalMode.
		return interfaceId * -1605215703;
	}

	@Override
	public int getModalMode() {
		return modalMode * -407242107;
	}
}
