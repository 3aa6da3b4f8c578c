package unnamed;

/**
 * Walking, the 3D view's menu entries and the wheel zoom of the game cycle. A click on the
 * ground (the menu's "Walk here", opcode 23) or on the minimap searches a route from the local
 * player's tile to the clicked tile over the collision flags of the player's plane: PathFinder with the exact-tile strategy
 * (WorldMode.resetClientState), which falls back to the reachable tile nearest the clicked one
 * when that cannot be reached. The route's turn points go to the server (MOVE_GAMECLICK, or
 * MOVE_MINIMAP with the click's offsets first), which walks the player along them; the flag
 * (client.destination) marks the tile the route ends on. The locs, npcs and other players under
 * the mouse add their ops to the menu; choosing one walks there and sends the op (OPLOC, OPNPC,
 * OPPLAYER).
 */
public final class Walking {

	/** Turn points a route carries at most (PathFinder drops those nearest the far end). */
	static final int MAX_TURNS = 25;
	/** Change of the 3D view's zoom (script op 6201's pair) per notch of the wheel, and its bounds. */
	static final int ZOOM_STEP = 32;
	/**
	 * zoomed clamps to these bounds, so a zoom set outside them is pulled back in on the next
	 * wheel notch.
	 */
	static final int ZOOM_MIN = 128;
	static final int ZOOM_MAX = 1024;
	/** The menu opcode of a loc's op 1 (ops 2-5 follow), and the colour of a loc's name. */
	static final int LOC_OP = 3;
	static final int LOC_COLOR = 0x00ffff;

	/** The route search; its grid is made on first use. */
	static PathFinder pathFinder;
	/** The turn points of the route sent last (scene tiles), routeLength of them. */
	static final int[] routeX = new int[MAX_TURNS];
	static final int[] routeY = new int[MAX_TURNS];
	static int routeLength;

	/** The minimap component and its canvas position as drawn last (null before). */
	static Actor3 minimap;
	static int minimapX;
	static int minimapY;

	private Walking() {
	}

	/**
	 * Searches the route from the local player's tile to the scene tile (sceneX, sceneY) and sends
	 * it with the packet type (MOVE_MINIMAP puts the clicked tile and the click's offsets first).
	 * Returns the number of turn points sent: 0 when the player stands on the tile the search
	 * reached (nothing is sent), -1 when no tile near it can be reached (nothing is sent and the
	 * flag is cleared).
	 */
	static int walkTo(int sceneX, int sceneY, PacketType type, int offsetX, int offsetY) {
		// With no local player there is no start tile, so -1 comes back and the flag is left as it
		// was.
		PlayerEntity local = Client2.localPlayer;
		if (local == null) {
			return -1;
		}
		// Made once and kept for every later search; its buffers must be set up before the first
		// findPath.
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			pathFinder.initBuffers((byte) 0);
		}
		int plane = ReaderWrapper.lastIndex * -1215891921;
		RouteStrategy strategy = WorldMode.resetClientState(sceneX, sceneY, 0);
		// The route starts at the player's current tile, path entry 0, on the plane the player is
		// on.
		int count = pathFinder.findPath(local.pathX[0], local.pathY[0], 1, strategy, client.collisionMaps[plane], true, routeX, routeY);
		// A failed search (-1) leaves routeLength at 0, never negative.
		routeLength = Math.max(count, 0);
		if (count <= 0) {
			// A sourceX of 0 is what clears the flag; sourceY keeps its old value.
			client.destination.sourceX = 0;
			return count;
		}
		// The flag goes on the last turn point, the tile the search reached, which can fall short
		// of the clicked tile.
		client.destination.sourceX = routeX[count - 1] * 930709379;
		client.destination.sourceY = routeY[count - 1] * 1035188783;
		// Turn points are scene tiles, and the server gets world tiles: the region base is added
		// to each. Example: base x 3200 and scene x 50 give 3250.
		int baseX = CameraRegion.baseX * -2067025143;
		int baseY = CameraRegion.baseY * 460864585;
		PacketNode packet = PackedFlagStack.createPacket(type, client.packetWriter.cipher, (short) -5036);
		// This byte holds the payload size and is filled in by writeLengthByte once the route is
		// written; start is the first byte it counts.
		packet.buffer.writeByte(0, 0);
		int start = packet.buffer.position * -1391428115;
		if (type == PacketType.MOVE_MINIMAP) {
			packet.buffer.writeShort(sceneX + baseX, 0);
			packet.buffer.writeShort(sceneY + baseY, 0);
			packet.buffer.writeShort(offsetX, 0);
			packet.buffer.writeShort(offsetY, 0);
		}
		// findPath gives at most MAX_TURNS (25) points, so the count fits in one byte.
		packet.buffer.writeByte(count, 0);
		for (int i = 0; i < count; ++i) {
			packet.buffer.writeShort(routeX[i] + baseX, 0);
			packet.buffer.writeShort(routeY[i] + baseY, 0);
		}
		// Example: MOVE_MINIMAP with 3 turn points is 8 bytes of click, 1 of count and 12 of
		// points, so 21.
		packet.buffer.writeLengthByte(packet.buffer.position * -1391428115 - start, 0);
		client.packetWriter.addNode(packet, 1911431056);
		return count;
	}

	/**
	 * "Walk here" (menu opcode 23): walks to the tile whose ground the player saw under the canvas
	 * point (x, y) in the 3D view. Returns false when no tile lies there.
	 */
	static boolean walkHere(int x, int y) {
		// There is no scene before the first region is built, and so no tile to walk to.
		if (ActorBase.scene == null) {
			return false;
		}
		// tileAt takes coordinates inside the 3D view, so the view's corner is taken off the
		// canvas point.
		int viewX = x - client.viewportX * -582890335;
		int viewY = y - client.viewportY * -368886745;
		int tile = ActorBase.scene.tileAt(ReaderWrapper.lastIndex * -1215891921, viewX, viewY);
		if (tile == -1) {
			return false;
		}
		// The tile comes packed as x << 16 | y. Example: 0x00320041 is scene x 50, y 65.
		walkTo(tile >> 16, tile & 0xffff, PacketType.MOVE_GAMECLICK, 0, 0);
		return true;
	}

	/**
	 * The menu entries of what the 3D view showed under the mouse in the last frame (the tags
	 * Scene.draw put in PackedFlagStack.packedValues, farthest first): each loc's ops (opcodes
	 * LOC_OP to LOC_OP + 4, identifier the loc, arguments its scene tile), each npc's
	 * (CollisionMap2.copy$addNpcToMenu: opcodes 9-13, identifier its index) and each other player's
	 * (AdaptiveMilliClock.drawPlayer: opcodes 44-46, identifier its index); the nearest ends on top.
	 */
	static void addSceneEntries(int mouseX, int mouseY) {
		// The same tag can be recorded more than once in a frame; the set gives each thing its
		// entries only once.
		java.util.Set<Long> seen = new java.util.HashSet<Long>();
		// Clamped to the array, so a pointer past its end reads no further than the last slot.
		int count = Math.min(PackedFlagStack.stackPointer * -782662017, PackedFlagStack.packedValues.length);
		for (int i = 0; i < count; ++i) {
			long tag = PackedFlagStack.packedValues[i];
			if (!seen.add(tag)) {
				continue;
			}
			// Tag layout: x in bits 0-6, y in bits 7-13, the kind in bits 14-15 (0 player, 1 npc,
			// 2 loc), the id from bit 17 up.
			int kind = (int) (tag >>> 14 & 3L);
			int id = PackedFlagStack.unpackBits17Up(tag);
			if (kind == 2) {
				LocDefinition loc = ModelBounds.getDefinition(id, 0);
				if (loc != null && loc.transforms != null) {
					// A loc with transforms is listed as the loc it currently turns into. That can
					// be none, and then it is skipped.
					loc = loc.transform(0);
				}
				if (loc == null) {
					continue;
				}
				String target = TextColor.toColorTag(LOC_COLOR, 322764873) + loc.name + TextMarkup.colorClose;
				// Ops are added last to first, so op 1 ends highest among this loc's entries.
				for (int op = loc.actions.length - 1; op >= 0; --op) {
					if (loc.actions[op] != null) {
						GameStateUtil.addChatMessage(loc.actions[op], target, LOC_OP + op, id, (int) (tag & 127L), (int) (tag >>> 7 & 127L), -1, false, 264064121);
					}
				}
			} else if (kind == 1 && id < client.npcs.length && client.npcs[id] != null) {
				// The id comes from the tag, so it is checked against the table and for an empty
				// slot before use.
				CollisionMap2.copy$addNpcToMenu(client.npcs[id], id, mouseX, mouseY, 0);
			} else if (kind == 0 && id < client.players.length && client.players[id] != null && client.players[id] != Client2.localPlayer) {
				// The local player gets no entries of its own.
				AdaptiveMilliClock.drawPlayer(client.players[id], id, mouseX, mouseY, 0);
			}
		}
	}

	/** A loc's op (menu opcodes LOC_OP..LOC_OP + 4): walk next to it and tell the server. */
	static void locOp(int id, int sceneX, int sceneY, int op) {
		// The walk is queued before the op packet, so the server gets them in that order.
		walkTo(sceneX, sceneY, PacketType.MOVE_GAMECLICK, 0, 0);
		PacketNode packet = PackedFlagStack.createPacket(PacketType.OPLOC, client.packetWriter.cipher, (short) -5036);
		// Payload: loc id, world x, world y (shorts), then the op (byte).
		packet.buffer.writeShort(id, 0);
		packet.buffer.writeShort(sceneX + CameraRegion.baseX * -2067025143, 0);
		packet.buffer.writeShort(sceneY + CameraRegion.baseY * 460864585, 0);
		packet.buffer.writeByte(op, 0);
		client.packetWriter.addNode(packet, 1911431056);
	}

	/** An npc's op (menu opcodes 9-13): walk to it and tell the server. */
	static void npcOp(int index, int op) {
		WorldObject npc = client.npcs[index];
		if (npc == null) {
			return;
		}
		// The target is the npc's own tile; when that cannot be reached, the search ends on the
		// reachable tile nearest to it.
		walkTo(npc.pathX[0], npc.pathY[0], PacketType.MOVE_GAMECLICK, 0, 0);
		sendActorOp(PacketType.OPNPC, index, op);
	}

	/**
	 * Another player's op (menu opcodes 44-46): walk to the tile beside it on the local player's
	 * side and tell the server.
	 */
	static void playerOp(int index, int op) {
		PlayerEntity player = client.players[index];
		PlayerEntity local = Client2.localPlayer;
		if (player == null || local == null) {
			return;
		}
		int x = player.pathX[0];
		int y = player.pathY[0];
		// One step back towards the local player on each axis. Example: the player is at (50, 50)
		// and the local player at (47, 52), so the walk goes to (49, 51).
		walkTo(x - Integer.signum(x - local.pathX[0]), y - Integer.signum(y - local.pathY[0]), PacketType.MOVE_GAMECLICK, 0, 0);
		sendActorOp(PacketType.OPPLAYER, index, op);
	}

	/** Sends an npc's or a player's op (OPNPC, OPPLAYER): the actor's index (short), the op (byte). */
	static void sendActorOp(PacketType type, int index, int op) {
		PacketNode packet = PackedFlagStack.createPacket(type, client.packetWriter.cipher, (short) -5036);
		packet.buffer.writeShort(index, 0);
		packet.buffer.writeByte(op, 0);
		client.packetWriter.addNode(packet, 1911431056);
	}

	/** Remembers where the minimap was drawn (FloorOverlayDefinition.drawMinimap). */
	static void minimapDrawn(Actor3 component, int x, int y) {
		minimap = component;
		minimapX = x;
		minimapY = y;
	}

	/**
	 * Once per game cycle: a click this cycle on the minimap goes to the tree's minimap click
	 * (GrandExchangeOffer2.handleMinimapZoom, which walks there); the wheel turned over the 3D
	 * view zooms it.
	 */
	static void update(client running) {
		// Only a click made this cycle that lands inside the minimap's bounds as last drawn.
		if (InputState.clickButton * 2083520287 != 0 && minimap != null) {
			int clickX = InputState.clickX * 242924413 - minimapX;
			int clickY = InputState.clickY * -1283827139 - minimapY;
			if (clickX >= 0 && clickY >= 0 && clickX < minimap.width * 671919047 && clickY < minimap.height * -119051865) {
				GrandExchangeOffer2.handleMinimapZoom(minimap, minimapX, minimapY, 0);
			}
		}
		// The mouse relative to the 3D view; outside the view the wheel does not zoom.
		int mouseX = InputState.mouseX * 1745816793 - client.viewportX * -582890335;
		int mouseY = InputState.mouseY * -1780921337 - client.viewportY * -368886745;
		if (mouseX < 0 || mouseY < 0 || mouseX >= client.viewportWidth * -1305150611 || mouseY >= client.viewportHeight * 1835053825) {
			return;
		}
		// The minimap can lie over the view, and the wheel over it leaves the scene's zoom alone.
		if (minimap != null && isOver(minimap, minimapX, minimapY)) {
			return;
		}
		int rotation = running.getMouseWheelRotation();
		if (rotation != 0) {
			// Both zoom values move by the same step, and each is clamped on its own.
			client.zoomHeight = (short) zoomed(client.zoomHeight, rotation);
			client.zoomWidth = (short) zoomed(client.zoomWidth, rotation);
		}
	}

	/** A zoom after the wheel turned by rotation notches (towards the player is out). */
	static int zoomed(int zoom, int rotation) {
		// Example: zoom 256 and 2 notches give 192; -30 notches would give 1216, clamped to 1024.
		return Math.max(ZOOM_MIN, Math.min(ZOOM_MAX, zoom - rotation * ZOOM_STEP));
	}

	/** True when the mouse is over the component drawn at (x, y). */
	static boolean isOver(Actor3 component, int x, int y) {
		int mouseX = InputState.mouseX * 1745816793 - x;
		int mouseY = InputState.mouseY * -1780921337 - y;
		// Half-open bounds: the pixel at x + width is already outside.
		return mouseX >= 0 && mouseY >= 0 && mouseX < component.width * 671919047 && mouseY < component.height * -119051865;
	}
}
