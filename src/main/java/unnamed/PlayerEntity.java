package unnamed;

import net.runelite.rs.api.RSPlayer;

/**
 * A player in the scene: the slot index, the plane, the appearance decoded from the update
 * block, the chat state and a loc model the server may attach for a while.
 */
public class PlayerEntity extends ActorBase implements RSPlayer {

	/** Slot in client.players; read x-1576791471. */
	int index;
	/** Plane; read x-689360121. */
	int plane;
	/** Name, or null until the appearance arrived. */
	Username username;
	/** Body, equipment and colours, or null until the appearance arrived. */
	PlayerAppearance appearance;
	/** Right-click options the server set for this player. */
	String[] actions = new String[3];
	/** True when the server asked to hide this player's chat. */
	boolean isHidden;
	/** True when the last overhead text is not shown because of the chat filter. */
	boolean chatFiltered;
	/** Combat and total skill level shown in the menu, team id, head icons. */
	int combatLevel;
	int skillLevel;
	int team;
	/**
	 * Read as signed bytes, so the appearance block can send -1 itself.
	 */
	int headIconPk = -1;
	int headIconPrayer = -1;

	/** A position update arrived with masks; the move is applied after them. */
	boolean hasPendingMove;
	/** Tile of that move; read x-711103877 and x-736458179. */
	int pendingX;
	int pendingY;

	/** Loc model attached by the server, shown between attachStartCycle and attachEndCycle. */
	Model2 attachedModel;
	/** Cycles of the attached model; read x-1789956059 and x-885798137. */
	int attachStartCycle;
	int attachEndCycle;
	/** Centre of the attached model in scene units (stored x-1394283 and x31841037). */
	int attachX;
	int attachY;
	/** Ground height of the attached model; read x-1316361177. */
	int attachHeight;
	/** Tiles covered by the attached model; read x1869927091, x903529191, x-2073638373, x642011955. */
	int attachMinX;
	int attachMinY;
	int attachMaxX;
	int attachMaxY;
	/** Ground height at the player when last added to the scene; read x1450972121. */
	int tileHeight;
	/** Cycle the player was last added to the scene; read x-664615077. */
	int lastSceneCycle;
	/** True when the player stands still with its ready sequence, so the scene may cache it. */
	boolean isUnanimated;

	PlayerEntity() {
	}

	@Override
	boolean isReady(short guard) {
		// Until an appearance is decoded the player is not ready, and getDrawChild returns null.
		return this.appearance != null;
	}

	@Override
	public int getX() {
		return this.x * -1682415597;
	}

	@Override
	public int getY() {
		return this.y * 261390341;
	}

	/**
	 * Decodes the appearance block: gender, head icons, 12 equipment slots (0 empty, 256 + kit,
	 * 512 + item, or 65535 in the first slot followed by an npc id to look like that npc), 5
	 * colours, the 7 movement sequences and the run sequence, name, combat level, skill level, the
	 * hidden flag and the team.
	 */
	void setAppearance(Buffer3 buffer, byte guard) {
		// Decoding always starts at the beginning of the buffer.
		buffer.position = 0;
		int gender = buffer.readUnsignedByte(0);
		this.headIconPk = buffer.readByte(0);
		this.headIconPrayer = buffer.readByte(0);
		int npcId = -1;
		this.team = 0;
		int[] equipment = new int[12];
		for (int slot = 0; slot < 12; ++slot) {
			// An empty slot takes one byte, 0. Otherwise two bytes form the id. Example: bytes 1
			// and 5 give 261, which is 256 + kit 5.
			int high = buffer.readUnsignedByte(0);
			if (high == 0) {
				equipment[slot] = 0;
				continue;
			}
			int id = (high << 8) + buffer.readUnsignedByte(0);
			// 65535 in the first slot is followed by an npc id, and the remaining slots are not
			// sent; they stay 0.
			if (id == 65535 && slot == 0) {
				npcId = buffer.readUnsignedShort(0);
				break;
			}
			equipment[slot] = id;
		}
		int[] colors = new int[5];
		for (int i = 0; i < 5; ++i) {
			colors[i] = buffer.readUnsignedByte(0);
		}
		int[] sequences = new int[8];
		for (int i = 0; i < 8; ++i) {
			int id = buffer.readUnsignedShort(0);
			// 65535 means no sequence and becomes -1.
			sequences[i] = id == 65535 ? -1 : id;
		}
		// Each sequence is stored multiplied by its field's own factor, matching where that field
		// is read. Ready and idle share entry 0. Run back, left and right reuse walk entries 4 to
		// 6.
		this.readySequence = sequences[0] * -287338547;
		this.idleSequence = sequences[0] * 1364045863;
		this.turnLeftSequence = sequences[1] * 935650011;
		this.turnRightSequence = sequences[2] * -1944716107;
		this.walkSequence = sequences[3] * -1715564873;
		this.walkBackSequence = sequences[4] * 668677487;
		this.walkLeftSequence = sequences[5] * -252421833;
		this.walkRightSequence = sequences[6] * -1097442037;
		this.runSequence = sequences[7] * -685925943;
		this.runBackSequence = sequences[4] * -375642401;
		this.runLeftSequence = sequences[5] * -1875065031;
		this.runRightSequence = sequences[6] * 1581434881;
		this.username = new Username(buffer.readString(0), LoginScreenType.DEFAULT);
		this.combatLevel = buffer.readUnsignedByte(0);
		this.skillLevel = buffer.readUnsignedShort(0);
		this.isHidden = buffer.readUnsignedByte(0) == 1;
		this.team = buffer.readUnsignedByte(0);
		// The appearance object is kept and refilled on later updates.
		if (this.appearance == null) {
			this.appearance = new PlayerAppearance();
		}
		this.appearance.setLook(null, equipment, colors, gender, npcId);
	}

	/**
	 * Places the player on a tile at once: the path holds just that tile and the position is its
	 * centre.
	 */
	void teleport(int tileX, int tileY, int guard) {
		this.cancelSequenceOnMove();
		this.placeOnTile(tileX, tileY);
	}

	/**
	 * Queues a step to an adjacent tile at the given speed. A target more than two tiles away is
	 * not walked: the player is placed there instead.
	 */
	void walkTo(int tileX, int tileY, ActorType type, int guard) {
		// A path of 9 or more steps, or a jump beyond 2 tiles, teleports. Example: pathX[0] 10 and
		// tileX 13 differ by 3.
		if (this.pathLength * 614875555 >= 9 || Math.abs(tileX - this.pathX[0]) > 2 || Math.abs(tileY - this.pathY[0]) > 2) {
			this.teleport(tileX, tileY, guard);
			return;
		}
		this.pushPathStep(tileX, tileY, type);
	}

	/** True when this player is on the friends list. */
	boolean isHighlighted(int guard) {
		return InterfaceNode.pendingCache.addEntry(this.username, false, (byte) 14);
	}

	/** True when this player is in the local player's team. */
	boolean isGrouped(int guard) {
		// Team 0 means no team, so two team-0 players are never grouped.
		return Client2.localPlayer != null && this.team != 0 && this.team == Client2.localPlayer.team;
	}

	/**
	 * The model drawn for this player: the appearance with the action and movement sequences
	 * applied, plus the attached loc model while it is shown.
	 */
	@Override
	protected Model2 getDrawChild(int guard) {
		if (this.appearance == null) {
			return null;
		}
		// The action sequence is used only once its delay has run out.
		FrameSequence action = this.sequence * 1049413981 != -1 && this.sequenceDelay * -2057820411 == 0 ? AdaptiveMilliClock.getSequence(this.sequence * 1049413981, 0) : null;
		// Reads as "no movement sequence, or (moving and an action plays)": a walking player's
		// action replaces the movement animation.
		FrameSequence movement = this.movementSequence * 509789123 == -1 || this.moving && action != null ? null : AdaptiveMilliClock.getSequence(this.movementSequence * 509789123, 0);
		Model2 model = this.appearance.getModel(action, this.sequenceFrame * 1430383743, movement, this.movementFrame * 2022919199, (byte) 0);
		if (model == null) {
			return null;
		}
		// the height over the head (overhead text, hit splats) is the model's own
		if (!model.boundsValid) {
			model.calculateBounds();
		}
		this.modelHeight = model.modelHeight * 1;
		model = this.addSpotAnimationModels(model);
		int now = client.cycle * -1387447217;
		// Start cycle included, end cycle excluded.
		if (this.attachedModel != null && now >= this.attachStartCycle * -1789956059 && now < this.attachEndCycle * -885798137) {
			// A copy, so translating it leaves the stored attached model where it was.
			Model2 attached = this.attachedModel.copy(true);
			// Offsets are relative to the player's position and ground height. Example: attachX
			// 6400 and player x 6336 give 64.
			attached.translate(this.attachX * -364656195 - this.x * -1682415597, this.attachHeight * -1316361177 - this.tileHeight * 1450972121, this.attachY * 835742661 - this.y * 261390341);
			return merge(model, attached);
		}
		return model;
	}

	/**
	 * One lit model holding the vertices and faces of both parts; the parts are not changed.
	 */
	static Model2 merge(Model2 first, Model2 second) {
		// The copied arrays are lengthened with zeros, and then the second model's data is written
		// after the first's.
		Model2 merged = first.copy(true);
		int vertices = first.vertexCount + second.vertexCount;
		int faces = first.faceCount + second.faceCount;
		merged.vertexCount = vertices;
		merged.verticesX = java.util.Arrays.copyOf(first.verticesX, vertices);
		merged.verticesY = java.util.Arrays.copyOf(first.verticesY, vertices);
		merged.verticesZ = java.util.Arrays.copyOf(first.verticesZ, vertices);
		System.arraycopy(second.verticesX, 0, merged.verticesX, first.vertexCount, second.vertexCount);
		System.arraycopy(second.verticesY, 0, merged.verticesY, first.vertexCount, second.vertexCount);
		System.arraycopy(second.verticesZ, 0, merged.verticesZ, first.vertexCount, second.vertexCount);
		merged.faceCount = faces;
		merged.indices1 = java.util.Arrays.copyOf(first.indices1, faces);
		merged.indices2 = java.util.Arrays.copyOf(first.indices2, faces);
		merged.indices3 = java.util.Arrays.copyOf(first.indices3, faces);
		merged.faceColors1 = java.util.Arrays.copyOf(first.faceColors1, faces);
		merged.faceColors2 = java.util.Arrays.copyOf(first.faceColors2, faces);
		merged.faceColors3 = java.util.Arrays.copyOf(first.faceColors3, faces);
		for (int i = 0; i < second.faceCount; ++i) {
			// The second model's indices move past the first model's vertices. Example: with 100
			// vertices in the first, its vertex 0 becomes 100.
			merged.indices1[first.faceCount + i] = second.indices1[i] + first.vertexCount;
			merged.indices2[first.faceCount + i] = second.indices2[i] + first.vertexCount;
			merged.indices3[first.faceCount + i] = second.indices3[i] + first.vertexCount;
			merged.faceColors1[first.faceCount + i] = second.faceColors1[i];
			merged.faceColors2[first.faceCount + i] = second.faceColors2[i];
			merged.faceColors3[first.faceCount + i] = second.faceColors3[i];
		}
		// If only one part has alphas, the other part's faces get 0 in the merged array.
		if (first.faceAlphas != null || second.faceAlphas != null) {
			merged.faceAlphas = new byte[faces];
			if (first.faceAlphas != null) {
				System.arraycopy(first.faceAlphas, 0, merged.faceAlphas, 0, first.faceCount);
			}
			if (second.faceAlphas != null) {
				System.arraycopy(second.faceAlphas, 0, merged.faceAlphas, first.faceCount, second.faceCount);
			}
		}
		// The merged model has no groups, so animation must be applied to the parts before
		// merging, as getDrawChild does.
		merged.vertexGroups = null;
		merged.faceGroups = null;
		// Vertices were added, so the bounds are recalculated wherever boundsValid is checked.
		merged.boundsValid = false;
		return merged;
	}
}
