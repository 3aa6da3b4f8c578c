package unnamed;

import net.runelite.api.Point;

/**
 * Scene-side statics that the host hooks wrap (the copy$ methods are the plain behaviour behind
 * the host's draw callbacks): right-click entries for the npcs and players under the mouse, the
 * text drawn over actors, and the zoom table the scene renderer reads for its view distance.
 * <p>
 * Menu entries go through GameStateUtil.addChatMessage (action, target, opcode, identifier, x,
 * y, item, shift-click). Npc actions 1-5 use opcodes 9-13 and player actions 1-3 opcodes 44-46,
 * with the npc or player index as identifier.
 */
public class CollisionMap2 {
	static final int NPC_OPTION_OPCODE = 9;
	static final int PLAYER_OPTION_OPCODE = 44;

	/**
	 * Scale numbers for pitches 128 to 383 in 32-step bands, set by updateZoomLevels, with the
	 * nearest and farthest view distances and the view size they were made for.
	 */
	static int[] zoomLevels;
	static int nearDistance;
	static int farDistance;
	static int viewWidth;
	static int viewHeight;

	CollisionMap2() {
	}

	/**
	 * Adds the menu entries of an npc: one per action of its definition, newest action first.
	 */
	static final void copy$addNpcToMenu(WorldObject npc, int index, int x, int y, int guard) {
		ByteStream definition = npc.definition;
		if (definition == null || !definition.interactable) {
			return;
		}
		String target = definition.combatLevel > 0 ? definition.name + " (level-" + definition.combatLevel + ")" : definition.name;
		for (int action = 4; action >= 0; --action) {
			if (definition.actions[action] != null) {
				GameStateUtil.addChatMessage(definition.actions[action], target, NPC_OPTION_OPCODE + action, index, x, y, -1, false, 264064121);
			}
		}
	}

	/**
	 * Adds the menu entries of another player: one per player action.
	 */
	static final void copy$addPlayerToMenu(PlayerEntity player, int index, int x, int y, int guard) {
		if (player.username == null) {
			return;
		}
		String target = player.username.getDisplayName((byte) 2) + " (level-" + player.combatLevel + ")";
		for (int action = player.actions.length - 1; action >= 0; --action) {
			if (player.actions[action] != null) {
				GameStateUtil.addChatMessage(player.actions[action], target, PLAYER_OPTION_OPCODE + action, index, x, y, -1, false, 264064121);
			}
		}
	}

	/**
	 * Draws what shows above an actor in the view at (x, y, width, height): its overhead text
	 * while the text's timer runs (in the colour of its colour code, GameChat.overheadColour), and
	 * the numbers of its live hit splats below that.
	 */
	static final void copy$drawActor2d(ActorBase actor, int x, int y, int width, int height, int depth, int guard) {
		BitmapFont font = Buffer.font;
		if (font == null || ClientHolder.client == null) {
			return;
		}
		int plane = ReaderWrapper.lastIndex * -1215891921;
		int ground = DistanceCalc.getTileHeight(actor.x * -1682415597, actor.y * 261390341, plane, (byte) 0);
		Point head = projectToView(actor.x * -1682415597, actor.y * 261390341, ground - actor.getModelHeight() - 15);
		if (head == null || head.getX() < x || head.getX() >= x + width || head.getY() < y || head.getY() >= y + height) {
			return;
		}
		if (actor.chatText != null && actor.chatTimer * 1526300639 > 0) {
			font.drawCentered(actor.chatText, head.getX(), head.getY(), GameChat.overheadColour(actor), 0);
		}
		int now = client.cycle * -1387447217;
		int line = 12;
		// a hit splat shows from its cycle (ActorBase.addHitSplat stores when it starts) for its
		// definition's duration
		for (int splat = 0; splat < actor.hitSplatCount && splat < actor.hitSplatCycles.length; ++splat) {
			int start = actor.hitSplatCycles[splat];
			int type = actor.hitSplatTypes[splat];
			int duration = type >= 0 ? HitSplatDefinition.getDefinitionCached(type).size * 164290565 : 70;
			if (start <= now && now < start + duration) {
				font.drawCentered(Integer.toString(actor.hitSplatValues[splat]), head.getX(), head.getY() + line, 0xff0000, 0);
				line += 12;
			}
		}
	}

	/**
	 * Where a scene point (fine x, y and height) is on the canvas as the scene pass of the frame
	 * projected it (the camera, the 3D view's centre and its zoom), or null behind the camera.
	 */
	static Point projectToView(int x, int y, int z) {
		x -= CameraRegion.sharedCount * -1257119545;
		z -= CameraOffset.position * -442066059;
		y -= CameraOffsetY.position * -766053417;
		int pitch = CameraOffsetZ.cameraPitch * 1321952883 & 2047;
		int yaw = ScriptContext.cameraYaw * -60125901 & 2047;
		int across = y * TrigTables.SIN_TABLE[yaw] + x * TrigTables.COS_TABLE[yaw] >> 16;
		int ahead = y * TrigTables.COS_TABLE[yaw] - x * TrigTables.SIN_TABLE[yaw] >> 16;
		int down = z * TrigTables.COS_TABLE[pitch] - ahead * TrigTables.SIN_TABLE[pitch] >> 16;
		int depth = z * TrigTables.SIN_TABLE[pitch] + ahead * TrigTables.COS_TABLE[pitch] >> 16;
		if (depth < 50) {
			return null;
		}
		int zoom = client.viewportZoom * -1562005381;
		return new Point(Rasterizer2.centerX + MatrixStack.renderer.clipMidX + across * zoom / depth, Rasterizer2.centerY + MatrixStack.renderer.clipMidY + down * zoom / depth);
	}

	/**
	 * Keeps the zoom table and view bounds for the scene renderer.
	 */
	static final void updateZoomLevels(int[] levels, int near, int far, int width, int height) {
		zoomLevels = levels.clone();
		nearDistance = near;
		farDistance = far;
		viewWidth = width;
		viewHeight = height;
	}
}
