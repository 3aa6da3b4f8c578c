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
	/**
	 * Npc action n uses opcode 9 + n, so actions 0 to 4 give opcodes 9 to 13.
	 */
	static final int NPC_OPTION_OPCODE = 9;
	/**
	 * Player action n uses opcode 44 + n.
	 */
	static final int PLAYER_OPTION_OPCODE = 44;

	/**
	 * Scale numbers for pitches 128 to 383 in 32-step bands, set by updateZoomLevels, with the
	 * nearest and farthest view distances and the view size they were made for.
	 */
	static int[] zoomLevels;
	/**
	 * These are copies of the last values handed to updateZoomLevels, and are unset until it runs.
	 */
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
		// An npc with no definition, or with one that is not interactable, adds no entries.
		if (definition == null || !definition.interactable) {
			return;
		}
		// A combat level of 0 or less shows the bare name, for example "Goblin" rather than
		// "Goblin (level-2)".
		String target = definition.combatLevel > 0 ? definition.name + " (level-" + definition.combatLevel + ")" : definition.name;
		// Walks from action 4 down to 0, so action 0 is added last.
		for (int action = 4; action >= 0; --action) {
			if (definition.actions[action] != null) {
				// Item -1 and no shift-click: npc entries carry no item.
				GameStateUtil.addChatMessage(definition.actions[action], target, NPC_OPTION_OPCODE + action, index, x, y, -1, false, 264064121);
			}
		}
	}

	/**
	 * Adds the menu entries of another player: one per player action.
	 */
	static final void copy$addPlayerToMenu(PlayerEntity player, int index, int x, int y, int guard) {
		// A player without a username gets no entries.
		if (player.username == null) {
			return;
		}
		String target = player.username.getDisplayName((byte) 2) + " (level-" + player.combatLevel + ")";
		// Uses the same last-to-first order as for npcs.
		for (int action = player.actions.length - 1; action >= 0; --action) {
			if (player.actions[action] != null) {
				GameStateUtil.addChatMessage(player.actions[action], target, PLAYER_OPTION_OPCODE + action, index, x, y, -1, false, 264064121);
			}
		}
	}

	/**
	 * Draws what shows above an actor in the view at (x, y, width, height): its overhead text
	 * while the text's timer runs (in the colour of its colour code, GameChat.overheadColour), below
	 * that its health bars that have an update live at this cycle, one under the other, and below
	 * them its live hit splats, each drawn as its definition says (drawHitSplat).
	 */
	static final void copy$drawActor2d(ActorBase actor, int x, int y, int width, int height, int depth, int guard) {
		BitmapFont font = Buffer.font;
		// Nothing is drawn before the font is loaded or while no client is attached.
		if (font == null || ClientHolder.client == null) {
			return;
		}
		int plane = ReaderWrapper.lastIndex * -1215891921;
		int ground = DistanceCalc.getTileHeight(actor.x * -1682415597, actor.y * 261390341, plane, (byte) 0);
		// The anchor sits above the ground by the model's height plus 15 more units, hence the
		// subtractions.
		Point head = projectToView(actor.x * -1682415597, actor.y * 261390341, ground - actor.getModelHeight() - 15);
		// Off view or behind the camera, nothing at all is drawn for the actor, bars and splats
		// included.
		if (head == null || head.getX() < x || head.getX() >= x + width || head.getY() < y || head.getY() >= y + height) {
			return;
		}
		// The overhead text shows only while its timer is positive.
		if (actor.chatText != null && actor.chatTimer * 1526300639 > 0) {
			font.drawCentered(actor.chatText, head.getX(), head.getY(), GameChat.overheadColour(actor), 0);
		}
		int now = client.cycle * -1387447217;
		// Drawing starts 3 pixels below the anchor. Each drawn bar or splat then moves the line
		// down by its height plus a 2-pixel gap.
		int line = head.getY() + 3;
		// HealthBar.pollUpdate drops the updates that are over (the definition's stay included)
		for (HealthBar bar = (HealthBar) actor.healthBars.first(); bar != null; bar = (HealthBar) actor.healthBars.next()) {
			// Null means the bar has no live update at this cycle, so it takes no space.
			ClientSettings update = bar.pollUpdate(now, 0);
			if (update != null) {
				line += drawHealthBar(bar.clearOption, update, now, head.getX(), line) + 2;
			}
		}
		// a hit splat shows from its cycle (ActorBase.addHitSplat stores when it starts) for its
		// definition's duration; a splat's second part (type2) shows under it
		for (int splat = 0; splat < actor.hitSplatCount && splat < actor.hitSplatCycles.length; ++splat) {
			int start = actor.hitSplatCycles[splat];
			for (int part = 0; part < 2; ++part) {
				int type = part == 0 ? actor.hitSplatTypes[splat] : actor.hitSplatTypes2[splat];
				// A negative type means the part is absent, and a splat whose start is still ahead
				// is not shown yet.
				HitSplatDefinition definition = type >= 0 && start <= now ? HitSplatDefinition.getDefinitionCached(type) : null;
				// The duration is stored scaled (read x164290565). A splat shows while now < start
				// + duration; for example, start 100 and duration 30 show on cycles 100 to 129.
				if (definition != null && now < start + definition.size * 164290565) {
					line += drawHitSplat(definition, part == 0 ? actor.hitSplatValues[splat] : actor.hitSplatValues2[splat], head.getX(), line) + 2;
				}
			}
		}
	}

	/**
	 * Draws a health bar centred on x with its top at y and returns its height: the health at cycle
	 * now (sliding from the update's health to its nextHealth over its duration; 0 is an empty bar,
	 * 255 a full one) as a share of the definition's width, in the definition's front sprite over
	 * its back sprite, or in green over red where it names no front sprite.
	 */
	static int drawHealthBar(ParamDefinition definition, ClientSettings update, int now, int x, int y) {
		int duration = update.duration * -1503916889;
		// The stored fields are read with their multipliers; elapsed counts cycles since the
		// update began.
		int elapsed = now - update.startTime * 1776138225;
		// Linear slide: from 200 to 100 over 50 cycles, 20 cycles in, gives 200 + (-100) * 20 / 50
		// = 160. With zero duration or after the end, the bar shows nextHealth.
		int health = duration > 0 && elapsed < duration ? update.health + (update.nextHealth - update.health) * elapsed / duration : update.nextHealth;
		int width = definition.width;
		// 255 is a full bar; for example, health 160 on width 30 fills 160 * 30 / 255 = 18 pixels.
		int filled = health * width / 255;
		int left = x - width / 2;
		Bitmap front = definition.getSprite(true);
		if (front == null) {
			// The fallback bar is 5 pixels high: the filled part in green, the rest in red.
			Rasterizer2.fillRectangle(left, y, filled, 5, 0x00ff00);
			Rasterizer2.fillRectangle(left + filled, y, width - filled, 5, 0xff0000);
			return 5;
		}
		Bitmap back = definition.getSprite(false);
		if (back != null) {
			back.drawAt(left, y);
		}
		// The caller's clip is saved before it is narrowed and restored after, so later drawing
		// keeps it.
		int[] clip = new int[4];
		Rasterizer2.saveClip(clip);
		// Clipping to the filled width crops the front sprite to the health share instead of
		// scaling it.
		Rasterizer2.restrictClip(left, y, left + filled, y + front.height);
		front.drawAt(left, y);
		Rasterizer2.restoreClip(clip);
		return front.height;
	}

	/**
	 * Draws a hit splat centred on x with its top at y and returns its height, as its definition
	 * says: the text of its template (the value for "%1") in its font (else the overhead font)
	 * and its text colour, over its middle sprite (widened to the text where the text is wider),
	 * with its left and right sprites at the middle's ends and its icon sprite left of them, each
	 * where it names one; the text is placed at the definition's offsets from the middle's centre.
	 */
	static int drawHitSplat(HitSplatDefinition definition, int value, int x, int y) {
		BitmapFont font = definition.getSpriteChecked((byte) -1);
		if (font == null) {
			font = Buffer.font;
		}
		String text = definition.formatTextWith(value, -888520122);
		Bitmap icon = definition.getModelNinth(0);
		Bitmap left = definition.getModelLarge(0);
		Bitmap middle = definition.getModelChecked(-800000000);
		Bitmap right = definition.getModelShort((short) 0);
		// The middle widens to the text when the text is wider; for example, text 40 on a 24-pixel
		// sprite gives 40.
		int middleWidth = Math.max(font.stringWidth(text), middle == null ? 0 : middle.width);
		// The height is the tallest of the font ascent and the sprites present, and each piece is
		// centred vertically within it.
		int height = font.ascent;
		for (Bitmap sprite : new Bitmap[] {icon, left, middle, right}) {
			height = sprite == null ? height : Math.max(height, sprite.height);
		}
		// The whole row (icon, left, middle, right) is centred on x.
		int start = x - (middleWidth + (icon == null ? 0 : icon.width) + (left == null ? 0 : left.width) + (right == null ? 0 : right.width)) / 2;
		if (icon != null) {
			icon.drawAt(start, y + (height - icon.height) / 2);
			start += icon.width;
		}
		if (left != null) {
			left.drawAt(start, y + (height - left.height) / 2);
			start += left.width;
		}
		if (middle != null) {
			// The middle is stretched to middleWidth and start is not advanced, so the right
			// sprite is placed from start + middleWidth.
			middle.drawScaledAt(start, y + (height - middle.height) / 2, middleWidth, middle.height);
		}
		if (right != null) {
			right.drawAt(start + middleWidth, y + (height - right.height) / 2);
		}
		// The offsets and colour field are stored scaled and are read here with their multipliers.
		font.drawCentered(text, start + middleWidth / 2 + definition.offsetX * 1379000083, y + (height + font.ascent) / 2 + definition.offsetY * 1488620997, definition.opacity * -1495121389, 0);
		return height;
	}

	/**
	 * Where a scene point (fine x, y and height) is on the canvas as the scene pass of the frame
	 * projected it (the camera, the 3D view's centre and its zoom), or null behind the camera.
	 */
	static Point projectToView(int x, int y, int z) {
		// Makes the point relative to the camera.
		x -= CameraRegion.sharedCount * -1257119545;
		z -= CameraOffset.position * -442066059;
		y -= CameraOffsetY.position * -766053417;
		// Angles are masked to 0 to 2047, the index range of the trig tables.
		int pitch = CameraOffsetZ.cameraPitch * 1321952883 & 2047;
		int yaw = ScriptContext.cameraYaw * -60125901 & 2047;
		// Rotates by yaw, then by pitch. The table values are scaled by 65536, which the >> 16
		// removes.
		int across = y * TrigTables.SIN_TABLE[yaw] + x * TrigTables.COS_TABLE[yaw] >> 16;
		int ahead = y * TrigTables.COS_TABLE[yaw] - x * TrigTables.SIN_TABLE[yaw] >> 16;
		int down = z * TrigTables.COS_TABLE[pitch] - ahead * TrigTables.SIN_TABLE[pitch] >> 16;
		int depth = z * TrigTables.SIN_TABLE[pitch] + ahead * TrigTables.COS_TABLE[pitch] >> 16;
		// Points nearer than 50 units, or behind the camera, are not projected, which also avoids
		// dividing by a tiny depth.
		if (depth < 50) {
			return null;
		}
		int zoom = client.viewportZoom * -1562005381;
		// Perspective divide: for example, across 100 at zoom 512 and depth 400 lands 100 * 512 /
		// 400 = 128 pixels right of centre.
		return new Point(Rasterizer2.centerX + MatrixStack.renderer.clipMidX + across * zoom / depth, Rasterizer2.centerY + MatrixStack.renderer.clipMidY + down * zoom / depth);
	}

	/**
	 * Keeps the zoom table and view bounds for the scene renderer.
	 */
	static final void updateZoomLevels(int[] levels, int near, int far, int width, int height) {
		// Cloned, so later writes to the caller's array do not change the kept table.
		zoomLevels = levels.clone();
		nearDistance = near;
		farDistance = far;
		viewWidth = width;
		viewHeight = height;
	}
}
