package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An npc in the scene: its definition, the last cycle an update named it, and the overrides the
 * server may send for its model, chat head and head icons.
 */
public class WorldObject extends ActorBase {

	/** Counters that give each model and chat-head override its own id (step x-1213483575, x-1536887035). */
	static int modelOverrideCounter;
	static int chatheadOverrideCounter;

	/** The npc definition, or null once the npc is removed. */
	ByteStream definition;
	/** Cycle of the last update packet that listed this npc; read x1493658757. */
	int lastUpdateCycle;
	/** Tile the npc turns to (read x-758837295 and x-1874899127) and whether at once. */
	int facingTileX;
	int facingTileY;
	boolean facingInstantly;
	/** Extra status value sent by the server (for example a combat level); read x-764561221. */
	int statusValue;
	/** Head icon shown above the npc, -1 none. */
	int headIcon = -1;
	/** Head icon overrides per slot: sprite group and index, -1 for unchanged. */
	int[] slotOverrideGroups;
	short[] slotOverrideIndices;
	/** Model and chat-head overrides, or null. */
	Flags modelOverride;
	Flags chatheadOverride;

	WorldObject() {
	}

	@Override
	boolean isReady(short guard) {
		// False until a definition arrives, and false again once the npc is removed.
		return this.definition != null;
	}

	/**
	 * Places the npc on a tile, relative to the scene. With teleport, or when the tile is more than
	 * two tiles away, the path is reset there; otherwise a walking step is queued.
	 */
	void setPosition(int tileX, int tileY, boolean teleport, byte guard) {
		this.cancelSequenceOnMove();
		if (!teleport) {
			int dx = tileX - this.pathX[0];
			int dy = tileY - this.pathY[0];
			// A move of up to 8 tiles on each axis (a 17 by 17 square) is queued as a walking
			// step; anything farther jumps as a teleport does.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				this.pushPathStep(tileX, tileY, ActorType.ONE);
				return;
			}
		}
		// Queued steps are dropped before the jump, so none is walked from the new tile.
		this.sequencePathLength = 0;
		this.placeOnTile(tileX, tileY);
	}

	/**
	 * Queues one step in direction 0..7 (south-west, south, south-east, west, east, north-west,
	 * north, north-east) at the given speed.
	 */
	void step(int direction, ActorType type, byte guard) {
		int tileX = this.pathX[0];
		int tileY = this.pathY[0];
		// Directions 0, 3 and 5 are the west column and 2, 4 and 7 the east; 1 and 6 keep x.
		if (direction == 0 || direction == 3 || direction == 5) {
			--tileX;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			++tileX;
		}
		// Directions 0-2 are the south row and 5-7 the north; 3 and 4 keep y. Example: direction 7
		// is x + 1, y + 1.
		if (direction <= 2) {
			--tileY;
		} else if (direction >= 5) {
			++tileY;
		}
		this.cancelSequenceOnMove();
		this.pushPathStep(tileX, tileY, type);
	}

	/** Shows text over the npc for 100 cycles. */
	void say(String text, int guard) {
		this.chatText = text;
		this.chatTimer = 234519580;
		// Colour and effect go back to 0, so the style of an earlier line does not carry over.
		this.chatColor = 0;
		this.chatEffect = 0;
		this.overheadTextChanged(-1);
	}

	void setModelOverride(Flags override, byte guard) {
		this.modelOverride = override;
	}

	void clearModelOverride(int guard) {
		this.modelOverride = null;
	}

	void setChatheadOverride(Flags override, int guard) {
		this.chatheadOverride = override;
	}

	void clearChatheadOverride(int guard) {
		this.chatheadOverride = null;
	}

	/** The chat-head override used when an interface shows this npc's head, or null. */
	Flags getFlags(byte guard) {
		// Only the chat-head override is returned here; getDrawChild reads the model override.
		return this.chatheadOverride;
	}

	void setHeadIcon(int icon, byte guard) {
		this.headIcon = icon;
	}

	/** Stores the head icon overrides; a -1 entry keeps the definition's icon. */
	void setSlotOverrides(int[] groups, short[] indices, int guard) {
		// The arrays are kept as given, not copied, so a later change by the caller shows here.
		this.slotOverrideGroups = groups;
		this.slotOverrideIndices = indices;
	}

	/** Hook: the definition is about to change (null when the npc is removed). */
	void onDefinitionChanged(RSNPCComposition composition) {
		this.notifyHost();
	}

	/** Hook: the npc was transformed into another definition. */
	void onTransform(int guard) {
		this.notifyHost();
	}

	/**
	 * The model drawn for this npc: its definition's model with the action and movement sequences
	 * applied, or the model override when one is set.
	 */
	@Override
	protected Model2 getDrawChild(int guard) {
		if (this.definition == null) {
			return null;
		}
		// A sequence that is still in its delay is not shown yet.
		FrameSequence action = this.sequence * 1049413981 != -1 && this.sequenceDelay * -2057820411 == 0 ? AdaptiveMilliClock.getSequence(this.sequence * 1049413981, 0) : null;
		// While moving with an action playing, the action replaces the walk sequence; standing
		// still, both are passed.
		FrameSequence movement = this.movementSequence * 509789123 == -1 || this.moving && action != null ? null : AdaptiveMilliClock.getSequence(this.movementSequence * 509789123, 0);
		Model2 model = this.definition.getModel(action, this.sequenceFrame * 1430383743, movement, this.movementFrame * 2022919199, this.modelOverride, 0);
		if (model != null) {
			// the height over the head (overhead text, hit splats) is the model's own
			if (!model.boundsValid) {
				model.calculateBounds();
			}
			// The height is taken before the spot animations are added, so they never raise it.
			this.modelHeight = model.modelHeight * 1;
			model = this.addSpotAnimationModels(model);
		}
		return model;
	}
}
