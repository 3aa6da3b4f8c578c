package unnamed;

import net.runelite.rs.api.RSClient;

/**
 * State shared by players (PlayerEntity) and NPCs (WorldObject): the fine scene position, the
 * queued path, the action and movement sequences, forced movement, hit splats, health bars, spot
 * animations and the overhead text. Positions are 128 units per tile, the tile centre is +64.
 * Most int fields are stored encoded: the read constant is given on each field.
 */
public abstract class ActorBase extends RenderableEntity {

	/** The scene graph of the loaded region; read by every drawing and loc-change path. */
	public static Scene scene;

	/** Fine x; read x-1682415597. */
	int x;
	/** Fine y; read x261390341. */
	int y;
	/** Size in tiles; read x33036279. */
	int size = -1617700409;
	/** Current model rotation, 0..2047; read x1769179749. */
	int orientation;
	/** Rotation the actor is turning to; read x-1409684201. */
	int facing;
	/** Turn speed per tick; read x-359528855. */
	int rotationSpeed = 494746400;
	/** Index of the actor being faced: npc index, or player index + 32768; -1 none. Read x1046435177. */
	int targetIndex = 784954663;
	/** Direction a face-direction update asked for, applied once the path is empty; -1 none. Read x-2134481181. */
	int faceDirection = 729542965;
	/** Tick count the actor has been turning without reaching facing (used by the turn code). */
	int turnTicks;

	/** Tiles of the queued path, newest first. */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	/** Speed of each queued step. */
	ActorType[] moveTypes = new ActorType[10];
	/** Queued steps; read x614875555. */
	int pathLength;
	/** Ticks the actor has to catch up on the path; read x796262365. */
	int stepDelay;

	/** Action sequence; -1 none. Read x1049413981. */
	int sequence = -739889909;
	/** Ticks before the action sequence starts; read x-2057820411. */
	int sequenceDelay;
	/** Frame of the action sequence; read x1430383743. */
	int sequenceFrame;
	/** Ticks spent on the current action frame; read x2143902041. */
	int sequenceFrameCycle;
	/** Loops played of the action sequence; read x803318257. */
	int sequenceLoopCount;
	/** Path length when the action sequence started; read x-991708375. */
	int sequencePathLength;
	/** True while the action sequence moves the actor (from the sequence definition). */
	boolean moving;

	/** Stand/walk/run sequence chosen by the movement code; -1 none. Read x509789123. */
	int movementSequence = 1100495637;
	/** Frame of the movement sequence; read x2022919199. */
	int movementFrame;
	/** Ticks spent on the current movement frame; read x2017854917. */
	int movementFrameCycle;
	/** Loops played of the movement sequence; read x-1854379435. */
	int movementLoopCount;

	/** Standing sequence as the definition or appearance names it, which the turn code checks; read x2101395351. */
	int idleSequence = -1364045863;
	/** Standing sequence played while the path is empty (LabelSize) and checked by the scene to skip unanimated actors; read x-1005587195. */
	int readySequence = 287338547;
	/** Turning on the spot; read x596527443 and x256643485. */
	int turnLeftSequence = -935650011;
	int turnRightSequence = 1944716107;
	/** Walking forward, back, left and right; read x245214983, x1199032719, x-529748857, x-1475508573. */
	int walkSequence = 1715564873;
	int walkBackSequence = -668677487;
	int walkLeftSequence = 252421833;
	int walkRightSequence = 1097442037;
	/** Running; read x1293406329, x-386329313, x-909248759, x1576876033. */
	int runSequence = 685925943;
	int runBackSequence = 375642401;
	int runLeftSequence = 1875065031;
	int runRightSequence = -1581434881;
	/** Crawling; read x-1765727881, x1796982345, x1022136029, x1008518259. */
	int crawlSequence = -213649479;
	int crawlBackSequence = -817826809;
	int crawlLeftSequence = -1281997173;
	int crawlRightSequence = 1972272965;

	/** Forced movement: start and end tiles (read x-834807045, x397933817, x-1348271175, x1896744821). */
	int exactMoveStartX;
	int exactMoveStartY;
	int exactMoveEndX;
	int exactMoveEndY;
	/** Cycle the start tile is reached (x1925697223) and the end tile (x-941694955). */
	int exactMoveStartCycle;
	int exactMoveEndCycle;
	/** Rotation during forced movement; read x1676030111. */
	int exactMoveDirection;
	/** Ticks without movement; cleared whenever the actor moves. */
	int moveCounter;

	/** Colour override: cycles (read x-379331335, x1667653559), hue, saturation, lightness, amount. */
	int recolorStartCycle;
	int recolorEndCycle;
	byte recolorHue;
	byte recolorSaturation;
	byte recolorLightness;
	byte recolorAmount;

	/** Overhead text, its remaining cycles (read x1526300639), colour (x92402267) and effect (x108337669). */
	String chatText;
	int chatTimer = 234519580;
	int chatColor;
	int chatEffect;
	/** True when the overhead text is an automatic chat. */
	boolean chatAuto;
	/** Icon ids sent with the text, or null. */
	int[] chatIcons;

	/** Hit splats: up to four at once. */
	byte hitSplatCount;
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatCycles = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	/** Health bars, at most four, in arrival order. */
	LinkedQueue healthBars = new LinkedQueue();
	/** Spot animations keyed by slot (PendingMove nodes). */
	NodeHashTable spotAnimations = new NodeHashTable(4);
	/** Spot animations in spotAnimations; read x1919601901. */
	int graphicsCount;

	ActorBase() {
		for (int i = 0; i < 10; ++i) {
			// Every slot starts at ActorType.ONE, so a step read past the queued path is never
			// null.
			moveTypes[i] = ActorType.ONE;
		}
	}

	/** True when the actor can be drawn this frame. */
	abstract boolean isReady(short guard);

	/** Size in tiles. */
	int getSize(byte guard) {
		return this.size * 33036279;
	}

	/** The spot animations (PendingMove) keyed by slot. */
	NodeHashTable getPendingMoves(byte guard) {
		return this.spotAnimations;
	}

	/** Stops the action sequence when it is one that moving cancels (FrameSequence state 1). */
	void cancelSequenceOnMove() {
		// Only an action sequence whose definition has state 1 is cut short when the actor moves.
		// Other action sequences keep playing along the path.
		if (this.sequence * 1049413981 != -1 && AdaptiveMilliClock.getSequence(this.sequence * 1049413981, 0).state * 1306198175 == 1) {
			this.sequence = -739889909;
			this.animationChanged(-1);
		}
	}

	/**
	 * Puts the tile at the head of the path, walked at the given speed; the path grows by one
	 * tile up to its limit (pathLength 9), past which its last tile is dropped.
	 */
	void pushPathStep(int tileX, int tileY, ActorType type) {
		if (this.pathLength * 614875555 < 9) {
			this.pathLength += 743897611;
		}
		// The copy runs from the new length down, so each tile moves into the next slot before
		// that slot is overwritten. At the limit the old last tile is overwritten and so dropped.
		// Index 9 is the highest written, inside the ten-slot arrays.
		for (int i = this.pathLength * 614875555; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.moveTypes[i] = this.moveTypes[i - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.moveTypes[0] = type;
	}

	/** Places the actor on the centre of a tile at once, with no path left to walk. */
	void placeOnTile(int tileX, int tileY) {
		this.pathLength = 0;
		this.stepDelay = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		// Size 1 gives 64, the centre of the tile; size 2 gives 128, the corner shared by its four
		// tiles. For example, tile 10 at size 1 is fine 1344.
		int half = this.getSize((byte) 0) * 64;
		this.x = (tileX * 128 + half) * 1239575067;
		this.y = (tileY * 128 + half) * -1341895475;
	}

	/**
	 * Clears the turn counter after facing changed while standing, so the actor turns from its
	 * current rotation.
	 */
	void resetInterp(int guard) {
		this.turnTicks = 0;
	}

	/**
	 * Adds a hit splat shown from cycle + delay. A free or expired slot is used first, otherwise
	 * the splat that started first is replaced.
	 */
	void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		boolean visible = true;
		boolean visible2 = true;
		int slot = -1;
		int oldest = Integer.MAX_VALUE;
		int duration = 70;
		if (type >= 0) {
			duration = HitSplatDefinition.getDefinitionCached(type).size * 164290565;
		}
		for (int i = 0; i < 4; ++i) {
			// The duration comes from the new splat's type and is tested against every slot. The
			// first slot whose splat has run that long is taken at once. Otherwise the loop ends
			// on the slot with the smallest start cycle.
			if (this.hitSplatCycles[i] + duration <= cycle) {
				slot = i;
				break;
			}
			if (this.hitSplatCycles[i] < oldest) {
				oldest = this.hitSplatCycles[i];
				slot = i;
			}
		}
		if (type < 0) {
			visible = false;
		}
		if (type2 < 0) {
			visible2 = false;
		}
		// With both types negative nothing is stored and the count is unchanged, although a slot
		// was chosen.
		if (!visible && !visible2) {
			return;
		}
		this.hitSplatTypes[slot] = visible ? type : -1;
		this.hitSplatValues[slot] = value;
		this.hitSplatTypes2[slot] = visible2 ? type2 : -1;
		this.hitSplatValues2[slot] = value2;
		this.hitSplatCycles[slot] = cycle + delay;
		// The count stops at 4, the length of the splat arrays.
		if (this.hitSplatCount < 4) {
			++this.hitSplatCount;
		}
	}

	/**
	 * Adds an update to the health bar of definition id, creating the bar when the actor has none
	 * of that kind. A fifth bar replaces the oldest one.
	 */
	void addHealthBar(int id, int cycle, int delay, int duration, int health, int nextHealth, int guard) {
		ParamDefinition definition = VarcInt.getCachedDefinition(id, 0);
		HealthBar bar = null;
		int count = 0;
		// Without a match, count ends as the number of bars the actor has.
		for (HealthBar current = (HealthBar) this.healthBars.first(); current != null; current = (HealthBar) this.healthBars.next()) {
			++count;
			if (current.clearOption == definition) {
				bar = current;
				break;
			}
		}
		if (bar == null) {
			bar = new HealthBar(definition);
			// Bars are always added at the end, so the first in the queue is the oldest.
			if (count >= 4) {
				this.healthBars.first().unlinkAndNotify();
			}
			this.healthBars.addLast(bar);
		}
		bar.insertUpdate(cycle + delay, health, nextHealth, duration, (byte) 0);
	}

	/** Removes the health bar of definition id. */
	void removeHealthBar(int id, int guard) {
		ParamDefinition definition = VarcInt.getCachedDefinition(id, 0);
		for (HealthBar current = (HealthBar) this.healthBars.first(); current != null; current = (HealthBar) this.healthBars.next()) {
			if (current.clearOption == definition) {
				current.unlinkAndNotify();
				return;
			}
		}
	}

	/**
	 * Starts spot animation id in slot at the given height, delay cycles from now; id 65535 or -1
	 * clears the slot.
	 */
	void addSpotAnimation(int slot, int id, int height, int delay, int guard) {
		PendingMove move = (PendingMove) this.spotAnimations.findNode((long) slot);
		if (move != null) {
			move.unlinkAndNotify();
			// graphicsCount follows the number of nodes in spotAnimations. Every remove and insert
			// here changes it by one step.
			this.graphicsCount -= 1697345765;
		}
		// A slot holds at most one animation, because the old node is removed first. Id 65535 or
		// -1 only clears the slot.
		if (id != 65535 && id != -1) {
			move = new PendingMove();
			move.cacheId = id * 1340148605;
			move.height = height;
			move.startTime = (client.cycle * -1387447217 + delay) * -1062584917;
			move.frame = 0;
			move.frameTimer = 0;
			this.spotAnimations.insertNode(move, (long) slot);
			this.graphicsCount += 1697345765;
		}
		this.onGraphicsCountChanged(-1);
		this.spotAnimationChanged(-1);
	}

	/**
	 * model with each spot animation whose start cycle has come: its definition's model at the
	 * move's frame, raised by the move's height. Drawn for npcs and players alike.
	 */
	Model2 addSpotAnimationModels(Model2 model) {
		NodeTableIterator iterator = new NodeTableIterator(this.spotAnimations);
		for (PendingMove move = (PendingMove) iterator.nextNodeTyped(); move != null; move = (PendingMove) iterator.next()) {
			// Moves with id -1, or whose start cycle is still ahead, add nothing this frame.
			if (move.cacheId * 220726741 == -1 || client.cycle * -1387447217 < move.startTime * 1679217923) {
				continue;
			}
			Model2 part = SpotAnimation.getDefinition(move.cacheId * 220726741, 0).buildModelTransformed(move.frame * 2061168829, (byte) -1);
			if (part != null) {
				// A negative y offset raises the part by move.height.
				part.translate(0, -move.height, 0);
				model = PlayerEntity.merge(model, part);
			}
		}
		return model;
	}

	/** Tells the host that something about this actor changed. */
	void notifyHost() {
		// With no host client there is no callback to post.
		if (ClientHolder.client != null) {
			((RSClient) ClientHolder.client).getCallbacks().post(this);
		}
	}

	/** Hook: the action sequence changed. */
	void animationChanged(int guard) {
		this.notifyHost();
	}

	/** Hook: the faced actor changed. */
	void interactingChanged(int guard) {
		this.notifyHost();
	}

	/** Hook: the overhead text changed. */
	void overheadTextChanged(int guard) {
		this.notifyHost();
	}

	/** Hook: a spot animation or the forced movement changed. */
	void spotAnimationChanged(int guard) {
		this.notifyHost();
	}

	/** Hook: the number of spot animations changed. */
	void onGraphicsCountChanged(int guard) {
		this.notifyHost();
	}

	/**
	 * One game tick of an actor: forced movement or path walking, turning toward facing, then
	 * the sequences. size is the actor's size in tiles.
	 */
	static void updateActor(ActorBase actor, int size) {
		int now = client.cycle * -1387447217;
		// Fine positions are kept within 128..13183, that is tiles 1..102. Outside that range the
		// actor snaps to the head of its path and loses its action sequence, spot animations and
		// forced movement.
		if (actor.x * -1682415597 < 128 || actor.y * 261390341 < 128 || actor.x * -1682415597 >= 13184 || actor.y * 261390341 >= 13184) {
			actor.sequence = -739889909;
			actor.graphicsCount = 0;
			actor.spotAnimations.clear();
			actor.exactMoveStartCycle = 0;
			actor.exactMoveEndCycle = 0;
			actor.x = (actor.pathX[0] * 128 + size * 64) * 1239575067;
			actor.y = (actor.pathY[0] * 128 + size * 64) * -1341895475;
			actor.pathLength = 0;
		}
		// The local player is held to a tighter box, tiles 12..91. Here its spot animations are
		// kept.
		if (actor == Client2.localPlayer && (actor.x * -1682415597 < 1536 || actor.y * 261390341 < 1536 || actor.x * -1682415597 >= 11776 || actor.y * 261390341 >= 11776)) {
			actor.sequence = -739889909;
			actor.exactMoveStartCycle = 0;
			actor.exactMoveEndCycle = 0;
			actor.x = (actor.pathX[0] * 128 + size * 64) * 1239575067;
			actor.y = (actor.pathY[0] * 128 + size * 64) * -1341895475;
			actor.pathLength = 0;
		}
		// Before the start cycle the actor is brought to the start tile. From then until the end
		// cycle it is interpolated. After the end cycle, normal path movement resumes.
		if (actor.exactMoveStartCycle * 1925697223 > now) {
			SoundRequest.smoothPosition(actor, 0);
		} else if (actor.exactMoveEndCycle * -941694955 >= now) {
			actor.moveToExactEnd(now);
		} else {
			LabelSize.updateMovement(actor, 1431043748);
		}
		actor.turn();
		ValueEntryComparator.updateActorMovement(actor, 0);
	}

	/**
	 * Second half of a forced movement: on the start cycle the actor is moved from the start tile
	 * to the end tile, arriving on the end cycle.
	 */
	void moveToExactEnd(int now) {
		int start = this.exactMoveStartCycle * 1925697223;
		int end = this.exactMoveEndCycle * -941694955;
		// The actor moves on the end cycle, or when there is no action sequence, or while it is
		// delayed, or once the current frame has used its time. Otherwise the position is held for
		// this tick.
		if (end == now || this.sequence * 1049413981 == -1 || this.sequenceDelay * -2057820411 != 0
				|| this.sequenceFrameCycle * 2143902041 + 1 > AdaptiveMilliClock.getSequence(this.sequence * 1049413981, 0).frameTimes[this.sequenceFrame * 1430383743]) {
			int span = end - start;
			int done = now - start;
			int half = this.getSize((byte) 0) * 64;
			int fromX = this.exactMoveStartX * -834807045 * 128 + half;
			int fromY = this.exactMoveStartY * 397933817 * 128 + half;
			int toX = this.exactMoveEndX * -1348271175 * 128 + half;
			int toY = this.exactMoveEndY * 1896744821 * 128 + half;
			// This is a linear blend weighted by the cycles left and the cycles done. With span 30
			// and done 10, the point is two thirds from and one third to. Math.max keeps a zero
			// span from dividing by zero.
			this.x = ((fromX * (span - done) + toX * done) / Math.max(1, span)) * 1239575067;
			this.y = ((fromY * (span - done) + toY * done) / Math.max(1, span)) * -1341895475;
		}
		this.moveCounter = 0;
		// Facing is set on every tick of the forced movement, so turn() rotates toward
		// exactMoveDirection.
		this.facing = this.exactMoveDirection * 1676030111 * -1569842521;
	}

	/**
	 * Turns orientation toward facing by rotationSpeed, or faces the actor at targetIndex. While
	 * standing, the turn sequences play.
	 */
	void turn() {
		// A turn speed of 0 stops all turning: facing is not updated from the target and turnTicks
		// stays unchanged.
		if (this.rotationSpeed * -359528855 == 0) {
			return;
		}
		int target = this.targetIndex * 1046435177;
		if (target != -1) {
			ActorBase other = null;
			// Below 32768 the index is an npc; otherwise it is a player offset by 32768. An index
			// out of range or an empty slot leaves facing unchanged.
			if (target < 32768) {
				if (target < client.npcs.length) {
					other = client.npcs[target];
				}
			} else if (target - 32768 < client.players.length) {
				other = client.players[target - 32768];
			}
			if (other != null) {
				int dx = this.x * -1682415597 - other.x * -1682415597;
				int dy = this.y * 261390341 - other.y * 261390341;
				// When both actors stand on the same spot, the previous facing is kept instead of
				// taking the angle of atan2(0, 0).
				if (dx != 0 || dy != 0) {
					// 325.949 is about 2048 / (2 * pi), turning radians into 2048 units per turn.
					// & 2047 wraps negative angles; for example, -512 becomes 1536.
					this.facing = ((int) (Math.atan2((double) dx, (double) dy) * 325.949D) & 2047) * -1569842521;
				}
			}
		}
		int facingValue = this.facing * -1409684201;
		int current = this.orientation * 1769179749;
		// The delta is taken mod 2048, so it lies in 0..2047. Above 1024 the shorter way is to
		// decrease. For example, facing 100 from current 2000 gives delta 148, so the actor turns
		// up by min(speed, 148).
		int delta = facingValue - current & 2047;
		if (delta == 0) {
			this.turnTicks = 0;
			return;
		}
		++this.turnTicks;
		int speed = this.rotationSpeed * -359528855;
		boolean left = delta > 1024;
		if (left) {
			// Each min keeps a step from passing facing.
			current -= Math.min(speed, 2048 - delta);
		} else {
			current += Math.min(speed, delta);
		}
		this.orientation = (current & 2047) * 158537581;
		// A turn sequence replaces standing only after more than 25 ticks of turning in place. A
		// side without one (-1) keeps the standing sequence.
		if (this.movementSequence * 509789123 == this.idleSequence * 2101395351 && this.turnTicks > 25) {
			int turnSequence = left ? this.turnLeftSequence * 596527443 : this.turnRightSequence * 256643485;
			if (turnSequence != -1) {
				this.movementSequence = turnSequence * -1100495637;
			}
		}
	}
}
