// Stand-in for the game server's world: a scripted scene of players, npcs, a ground item, a location change and a varp, as the packets one client receives.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.GamePackets.Packet;
import standin.GamePackets.Writer;

/**
 * What one logged-in client is shown, tick by tick (a tick is 600 ms). start() gives the first
 * packets: the region rebuild with the player list, the game frame, a varp, the local player's
 * appearance, two npcs and a ground item. Each tick() then moves the world on and gives that
 * tick's packets: the walking npc steps round a square; in every cycle of VISITOR_PERIOD ticks a
 * second player arrives at VISITOR_ARRIVES, walks a few steps and leaves at VISITOR_LEAVES; once,
 * at TREE_SWAYS the tree starts swaying (a loc animation; the stump too once felled), at
 * TREE_FELLED the tree is changed into a stump (a location change), at ITEM_TAKEN the ground
 * item goes, and at VARP_CHANGED the varp gets a new value; every SPARKLE_PERIOD ticks a spot
 * animation plays beside the player; every PROJECTILE_PERIOD ticks the guard npc plays its throw
 * (the animation update mask) with a spot animation on it (GUARD_SPOT) and throws a projectile
 * at the player, who takes a hit splat and a health bar update as it lands. A third player, the echo, stands near the player and repeats
 * each public chat line the player says (say); a game message comes first, a friend's private
 * message at PRIVATE_MESSAGE_TICK.
 * <p>
 * The player and npc lists are encoded as the client reads them: the server keeps the client's
 * view (which player slots it has, the activity flags that order its passes, the npcs it knows
 * in order) and updates it exactly as the client will.
 */
public final class GameWorld {

	public static final int VISITOR_PERIOD = 40;
	public static final int VISITOR_ARRIVES = 8;
	public static final int VISITOR_LEAVES = 20;
	public static final int TREE_FELLED = 22;
	public static final int ITEM_TAKEN = 24;
	public static final int VARP_CHANGED = 6;
	/** The varp the session sets, and its values at start and after VARP_CHANGED. */
	public static final int VARP_ID = 1;
	public static final int VARP_START = 1;
	public static final int VARP_LATER = 70000;
	public static final int VISITOR_INDEX = 2000;
	/** Every PROJECTILE_PERIOD ticks, at phase PROJECTILE_PHASE, the guard npc throws a projectile at the player; it lands two ticks later with a hit splat of HIT and a health bar at health(tick) (of 255): HEALTH, then HEALTH_STEP less at each next hit, HEALTH again after four (CombatContent: their definitions). */
	public static final int PROJECTILE_PERIOD = 10;
	public static final int PROJECTILE_PHASE = 3;
	public static final int HIT = 7;
	public static final int HEALTH = 200;
	public static final int HEALTH_STEP = 50;
	public static final int NUGGETS = 5;
	/** The tick at which the song changes a second time (to SoundContent.SONG_B); the effect plays again. */
	public static final int SONG_CHANGED = 16;
	/** The tick at which a humming stone (SoundContent.AMBIENT_LOC, a loc with an ambient sound) appears near the player. */
	public static final int AMBIENT_PLACED = 28;
	/** The player who repeats each public chat line of the local player (C8), and where it stands. */
	public static final int ECHO_INDEX = 2001;
	public static final String ECHO_NAME = "Echo";
	/** The tick at which a friend (SocialSession.FRIEND_ONLINE) sends the player a private message. */
	public static final int PRIVATE_MESSAGE_TICK = 4;
	/** The ops of the other players (mask 1024, sent with their appearance; GameSession logs the op chosen). */
	public static final String[] PLAYER_OPS = {"Follow", "Trade with", "Wave at"};

	/** The health the hit landing at tick leaves (of 255). */
	public static int health(int tick) {
		return HEALTH - tick / PROJECTILE_PERIOD % 4 * HEALTH_STEP;
	}
	/** The tick at which the tree starts swaying (LOC_ANIM, AnimationContent.SEQ_SWAY, looping); the stump's shoot from the tick after TREE_FELLED. */
	public static final int TREE_SWAYS = 2;
	/** Every SPARKLE_PERIOD ticks, at phase 1, a sparkle (MAP_ANIM, GameContent.SPOT_SPARKLE) plays on the tile east of the player. */
	public static final int SPARKLE_PERIOD = 4;
	/** As the guard throws, the sparkle (GameContent.SPOT_SPARKLE) plays on it: GUARD_SPOT_HEIGHT over the ground, from GUARD_SPOT_DELAY client cycles after the update (npc mask 65536). */
	public static final int GUARD_SPOT = GameContent.SPOT_SPARKLE;
	public static final int GUARD_SPOT_HEIGHT = 180;
	public static final int GUARD_SPOT_DELAY = 15;

	/** The walking npc's round: one step a tick. */
	static final int[][] WALK = {{1, 0}, {1, 0}, {0, 1}, {0, 1}, {-1, 0}, {-1, 0}, {0, -1}, {0, -1}};

	/** A player as the server moves it. */
	static final class Player {
		final int index;
		final String name;
		final byte[] appearance;
		int x;
		int y;
		/** This tick's step, or 0, 0. */
		int stepX;
		int stepY;
		boolean appearanceDue = true;
		/** A hit splat value (with a health bar update) due in the next update, or -1. */
		int hitDue = -1;
		/** A public chat line due in the next update, or null (say). */
		ChatPackets.PublicChat chat;

		Player(int index, String name, int x, int y) {
			this.index = index;
			this.name = name;
			this.appearance = GamePackets.appearance(name, GameContent.KIT_BODY, 3);
			this.x = x;
			this.y = y;
		}
	}

	/** An npc as the server moves it. */
	static final class Npc {
		final int index;
		final int id;
		int x;
		int y;
		/** This tick's step direction code, -1 for none. */
		int step = -1;
		/** A sequence due in the next update (the animation mask), or -1. */
		int sequence = -1;
		/** A spot animation due in the next update (mask 65536), or -1. */
		int spotAnimation = -1;

		Npc(int index, int id, int x, int y) {
			this.index = index;
			this.id = id;
			this.x = x;
			this.y = y;
		}
	}

	final String name;
	final Player local;
	Player visitor;
	/** Stands near the player all along and repeats what the player says (say). */
	final Player echo;
	final Npc walker;
	final Npc guard;
	final List<Npc> npcs = new ArrayList<>();
	int tick;
	boolean itemShown;
	boolean treeStanding = true;

	/** The client's view of the player slots: whether it has a player there, and its flags. */
	final boolean[] clientHas = new boolean[2048];
	final int[] clientFlags = new int[2048];
	/** The npcs the client knows, in its order. */
	final List<Npc> clientNpcs = new ArrayList<>();
	/** Players removed this tick. */
	final List<Player> leaving = new ArrayList<>();

	/** The scene's origin (world tiles) after the rebuild, and the zone packets' zone. */
	final int baseX;
	final int baseY;

	public GameWorld(String name, int localIndex) {
		this.name = name;
		this.local = new Player(localIndex, name, GameContent.BASE_X + 32, GameContent.BASE_Y + 32);
		// west of the player: east of it, the echo would stand in front of the tree in the 3D view
		this.echo = new Player(ECHO_INDEX, ECHO_NAME, local.x - 2, local.y - 1);
		this.walker = new Npc(1, GameContent.NPC_WALKER, local.x - 4, local.y + 1);
		this.guard = new Npc(2, GameContent.NPC_GUARD, local.x + 1, local.y + 3);
		npcs.add(walker);
		npcs.add(guard);
		this.baseX = ((local.x >> 3) - 6) * 8;
		this.baseY = ((local.y >> 3) - 6) * 8;
	}

	public int tick() {
		return tick;
	}

	/** The tiles (world x, y) the local player still walks, one a tick (GameSession's moves). */
	final java.util.ArrayDeque<int[]> route = new java.util.ArrayDeque<>();

	/**
	 * A move's route: the turn points (world tiles) the client searched, walked from where the
	 * player stands now, straight or diagonally to each in turn, one tile a tick. Replaces the
	 * route being walked. Returns the tiles to walk, in order.
	 */
	public synchronized List<int[]> walk(int[][] turns) {
		route.clear();
		int x = local.x;
		int y = local.y;
		for (int[] turn : turns) {
			while (x != turn[0] || y != turn[1]) {
				x += Integer.signum(turn[0] - x);
				y += Integer.signum(turn[1] - y);
				route.add(new int[] {x, y});
			}
		}
		return new ArrayList<>(route);
	}

	/** The local player takes the route's next tile this tick, if it has one. */
	synchronized void stepLocal() {
		local.stepX = 0;
		local.stepY = 0;
		int[] tile = route.poll();
		if (tile != null) {
			local.stepX = tile[0] - local.x;
			local.stepY = tile[1] - local.y;
			local.x = tile[0];
			local.y = tile[1];
		}
	}

	/** The first packets of the session. */
	public List<Packet> start() {
		List<Packet> packets = new ArrayList<>();
		packets.add(GamePackets.rebuild(true, local.index, 0, local.x, local.y));
		clientHas[local.index] = true;
		packets.add(GamePackets.topInterface(GameContent.GAME_FRAME));
		packets.add(GamePackets.openSub(GameContent.GAME_FRAME << 16 | InterfaceContent.CONTAINER, InterfaceContent.PANEL, 0));
		// the chat area (an overlay over the bottom of the 3D view) and the game's first message
		packets.add(GamePackets.openSub(GameContent.GAME_FRAME << 16 | ChatContent.CONTAINER, ChatContent.CHAT, 1));
		packets.add(ChatPackets.gameMessage(ChatPackets.WELCOME));
		packets.add(GamePackets.varp(VARP_ID, VARP_START));
		packets.add(playerInfo());
		packets.add(npcInfo());
		packets.add(zoneBase());
		packets.add(GamePackets.objAdd(itemPosition(), GameContent.ITEM_NUGGET, NUGGETS));
		itemShown = true;
		// the sound: the first song of the game (cross-fading from the title song) and an effect
		packets.add(GamePackets.song(SoundContent.SONG_A));
		packets.add(GamePackets.soundEffect(SoundContent.EFFECT, 1, 0));
		return packets;
	}

	/** One tick: the world moves on; the packets that tell the client. */
	public List<Packet> next() {
		++tick;
		List<Packet> packets = new ArrayList<>();
		stepLocal();
		int[] step = WALK[tick % WALK.length];
		walker.x += step[0];
		walker.y += step[1];
		walker.step = GamePackets.direction(step[0], step[1]);
		int phase = tick % VISITOR_PERIOD;
		if (phase == VISITOR_ARRIVES) {
			visitor = new Player(VISITOR_INDEX, "Visitor", local.x + 5, local.y);
		} else if (visitor != null && phase > VISITOR_ARRIVES && phase <= VISITOR_ARRIVES + 3) {
			visitor.stepX = -1;
			visitor.stepY = 0;
			visitor.x -= 1;
		} else if (visitor != null && phase == VISITOR_LEAVES) {
			leaving.add(visitor);
			visitor = null;
		}
		if (tick % PROJECTILE_PERIOD == PROJECTILE_PHASE) {
			int position = GamePackets.position(guard.x - baseX, guard.y - baseY, zoneX(guard.x), zoneY(guard.y));
			packets.add(GamePackets.zoneBase(zoneX(guard.x), zoneY(guard.y)));
			packets.add(GamePackets.projectile(position, local.x - guard.x, local.y - guard.y, -local.index - 1, GameContent.SPOT_PROJECTILE, 30, 20, 10, 60, 16, 64));
			guard.sequence = AnimationContent.SEQ_THROW;
			guard.spotAnimation = GUARD_SPOT;
		} else if (tick % PROJECTILE_PERIOD == PROJECTILE_PHASE + 2) {
			local.hitDue = HIT;
		}
		if (tick == TREE_SWAYS || tick == TREE_FELLED + 1) {
			packets.add(GamePackets.zoneBase(zoneX(GameContent.TREE_X), zoneY(GameContent.TREE_Y)));
			packets.add(GamePackets.locAnim(GamePackets.position(GameContent.TREE_X - baseX, GameContent.TREE_Y - baseY, zoneX(GameContent.TREE_X), zoneY(GameContent.TREE_Y)), GameContent.SHAPE_CENTREPIECE, 0, AnimationContent.SEQ_SWAY));
		}
		if (tick % SPARKLE_PERIOD == 1) {
			int[] tile = sparkleTile();
			packets.add(GamePackets.zoneBase(zoneX(tile[0]), zoneY(tile[1])));
			packets.add(GamePackets.mapAnim(GamePackets.position(tile[0] - baseX, tile[1] - baseY, zoneX(tile[0]), zoneY(tile[1])), GameContent.SPOT_SPARKLE, 0, 0));
		}
		if (tick == VARP_CHANGED) {
			packets.add(GamePackets.varp(VARP_ID, VARP_LATER));
		}
		if (tick == PRIVATE_MESSAGE_TICK) {
			packets.add(ChatPackets.privateMessage(SocialSession.FRIEND_ONLINE, 0, ChatPackets.FRIEND_MESSAGE));
		}
		if (tick == TREE_FELLED) {
			packets.add(GamePackets.zoneBase(zoneX(GameContent.TREE_X), zoneY(GameContent.TREE_Y)));
			packets.add(GamePackets.locAddChange(GamePackets.position(GameContent.TREE_X - baseX, GameContent.TREE_Y - baseY, zoneX(GameContent.TREE_X), zoneY(GameContent.TREE_Y)), GameContent.SHAPE_CENTREPIECE, 0, GameContent.LOC_STUMP));
			treeStanding = false;
		}
		if (tick == SONG_CHANGED) {
			packets.add(GamePackets.song(SoundContent.SONG_B));
			packets.add(GamePackets.soundEffect(SoundContent.EFFECT, 1, 0));
		}
		if (tick == AMBIENT_PLACED) {
			packets.addAll(ambientSource());
		}
		if (tick == ITEM_TAKEN) {
			packets.add(zoneBase());
			packets.add(GamePackets.objDel(itemPosition(), GameContent.ITEM_NUGGET, NUGGETS));
			itemShown = false;
		}
		packets.add(playerInfo());
		packets.add(npcInfo());
		return packets;
	}

	/** Places the humming stone (SoundContent.AMBIENT_LOC) two tiles south-west of the player. */
	public List<Packet> ambientSource() {
		int x = local.x - 2;
		int y = local.y - 2;
		return List.of(GamePackets.zoneBase(zoneX(x), zoneY(y)),
				GamePackets.locAddChange(GamePackets.position(x - baseX, y - baseY, zoneX(x), zoneY(y)), GameContent.SHAPE_CENTREPIECE, 0, SoundContent.AMBIENT_LOC));
	}

	/** The sparkle's tile (world x, y): east of the player. */
	int[] sparkleTile() {
		return new int[] {local.x + 1, local.y};
	}

	/** The item lies two tiles north-east of the player. */
	int itemX() {
		return local.x + 2;
	}

	int itemY() {
		return local.y + 2;
	}

	/** The zone packet's zone: the scene's 8 by 8 zone holding the tile (scene coordinates). */
	int zoneX(int worldX) {
		return (worldX - baseX) & ~7;
	}

	int zoneY(int worldY) {
		return (worldY - baseY) & ~7;
	}

	/** The zone holding the ground item. */
	Packet zoneBase() {
		return GamePackets.zoneBase(zoneX(itemX()), zoneY(itemY()));
	}

	int itemPosition() {
		return GamePackets.position(itemX() - baseX, itemY() - baseY, zoneX(itemX()), zoneY(itemY()));
	}

	/**
	 * The player update: four passes over the slots (the client's players without and with
	 * flag 1, then its empty slots with and without flag 1), each slot a skip or its update, then
	 * the mask blocks of the updated players in the order they came.
	 */
	Packet playerInfo() {
		Writer w = new Writer();
		ByteArrayOutputStream masks = new ByteArrayOutputStream();
		// the client's lists stay as they were until the whole update is read
		boolean[] had = clientHas.clone();
		for (int pass = 0; pass < 4; ++pass) {
			boolean listed = pass < 2;
			int flag = pass == 0 || pass == 3 ? 0 : 1;
			for (int index = 1; index < 2048; ++index) {
				if (had[index] != listed || (clientFlags[index] & 1) != flag) {
					continue;
				}
				if (listed) {
					writeListed(w, masks, index);
				} else {
					writeUnlisted(w, masks, index);
				}
			}
			w.endBits();
		}
		for (int index = 1; index < 2048; ++index) {
			clientFlags[index] >>= 1;
		}
		leaving.clear();
		if (visitor != null) {
			visitor.stepX = 0;
			visitor.stepY = 0;
		}
		w.bytes(masks.toByteArray());
		return new Packet(GamePackets.PLAYER_INFO, -2, w.toBytes());
	}

	Player player(int index) {
		if (index == local.index) {
			return local;
		}
		if (index == echo.index) {
			return echo;
		}
		return visitor != null && visitor.index == index ? visitor : null;
	}

	/** A player the client has: removed, moved or given masks, or skipped. */
	void writeListed(Writer w, ByteArrayOutputStream masks, int index) {
		for (Player gone : leaving) {
			if (gone.index == index) {
				w.bits(1, 1).bits(1, 0).bits(2, 0).bits(1, 0);
				clientHas[index] = false;
				return;
			}
		}
		Player player = player(index);
		boolean moved = player != null && (player.stepX != 0 || player.stepY != 0);
		boolean masked = player != null && (player.appearanceDue || player.hitDue >= 0 || player.chat != null);
		if (!moved && !masked) {
			skip(w, index);
			return;
		}
		w.bits(1, 1).bits(1, masked ? 1 : 0);
		if (moved) {
			w.bits(2, 1).bits(3, GamePackets.direction(player.stepX, player.stepY));
		} else {
			w.bits(2, 0);
		}
		if (masked) {
			writeMasks(masks, player);
		}
	}

	/** An empty slot of the client: a player added there, or skipped. */
	void writeUnlisted(Writer w, ByteArrayOutputStream masks, int index) {
		Player player = player(index);
		if (player == null) {
			skip(w, index);
			return;
		}
		w.bits(1, 1).bits(2, 0).bits(1, 0).bits(13, player.x & 8191).bits(13, player.y & 8191).bits(1, 1);
		clientHas[index] = true;
		clientFlags[index] |= 2;
		player.appearanceDue = true;
		writeMasks(masks, player);
	}

	/** A skip of one slot (a skip count of 0 in the shortest form); the client marks it. */
	void skip(Writer w, int index) {
		w.bits(1, 0).bits(2, 0);
		clientFlags[index] |= 2;
	}

	/**
	 * A player's mask block, in the order the client reads the parts: the mask byte, the
	 * appearance (32: its length plus 128, then the appearance), the hits (4: one hit splat of
	 * type 0 with its value and no delay, then one health bar update of bar 0 to health(tick) at once),
	 * a public chat line (64, or 512 with a pattern and a second mask byte: ChatPackets), the
	 * ops of another player with its appearance (1024: PLAYER_OPS, each a string).
	 */
	void writeMasks(ByteArrayOutputStream masks, Player player) {
		ChatPackets.PublicChat chat = takeChat(player);
		boolean ops = player.appearanceDue && player != local;
		int mask = (ops ? 1024 : 0) | (player.appearanceDue ? 32 : 0) | (player.hitDue >= 0 ? 4 : 0) | (chat != null ? ChatPackets.mask(chat) : 0);
		if (mask > 255) {
			// a second mask byte follows (flag 16 in the first)
			masks.write(mask & 255 | 16);
			masks.write(mask >> 8);
		} else {
			masks.write(mask);
		}
		if (player.appearanceDue) {
			masks.write(player.appearance.length + 128);
			masks.writeBytes(player.appearance);
			player.appearanceDue = false;
		}
		if (player.hitDue >= 0) {
			masks.writeBytes(new byte[] {1, 0, (byte) player.hitDue, 0, 1, 0, 0, 0, (byte) (health(tick) + 128)});
			player.hitDue = -1;
		}
		if (chat != null) {
			masks.writeBytes(ChatPackets.updateBlock(chat));
		}
		if (ops) {
			masks.writeBytes(new Writer().str(PLAYER_OPS[0]).str(PLAYER_OPS[1]).str(PLAYER_OPS[2]).toBytes());
		}
	}

	/**
	 * A public chat line of the local player (GameSession, from the client's packet): the next
	 * update gives it to the player, and to the echo player, who repeats it.
	 */
	public synchronized void say(ChatPackets.PublicChat chat) {
		local.chat = chat;
		echo.chat = chat;
	}

	/** The player's chat line due now (then none). */
	synchronized ChatPackets.PublicChat takeChat(Player player) {
		ChatPackets.PublicChat chat = player.chat;
		player.chat = null;
		return chat;
	}

	/**
	 * The npc update (small view): the count of npcs the client keeps, each one's step or none
	 * and whether a mask block follows, then the npcs new to the client (index, no masks, offsets
	 * from the local player, definition, placed at once, facing south), then the mask blocks (an
	 * animation: mask 128, the sequence and no delay; a spot animation: mask 65536, in the third
	 * mask byte, one in slot 0 with its height and delay) after an end mark (index 65535).
	 */
	Packet npcInfo() {
		Writer w = new Writer();
		w.bits(8, clientNpcs.size());
		Writer masks = new Writer();
		for (Npc npc : clientNpcs) {
			boolean masked = npc.sequence >= 0 || npc.spotAnimation >= 0;
			if (npc.step >= 0) {
				w.bits(1, 1).bits(2, 1).bits(3, npc.step).bits(1, masked ? 1 : 0);
			} else if (masked) {
				w.bits(1, 1).bits(2, 0);
			} else {
				w.bits(1, 0);
			}
			if (masked) {
				int spot = npc.spotAnimation;
				// flag 8 of the first byte brings the second, flag 1 of the second the third
				masks.u8((npc.sequence >= 0 ? 128 : 0) | (spot >= 0 ? 8 : 0));
				if (spot >= 0) {
					masks.u8(1).u8(1);
				}
				if (npc.sequence >= 0) {
					masks.u16(npc.sequence).u8(128);
				}
				if (spot >= 0) {
					// count (negated), slot, id (low byte + 128), height << 16 | delay (each half low byte first)
					masks.u8(-1 & 255).u8(0).u8(spot >> 8).u8(spot + 128 & 255)
							.u8(GUARD_SPOT_HEIGHT & 255).u8(GUARD_SPOT_HEIGHT >> 8).u8(GUARD_SPOT_DELAY & 255).u8(GUARD_SPOT_DELAY >> 8);
				}
				npc.sequence = -1;
				npc.spotAnimation = -1;
			}
		}
		for (Npc npc : npcs) {
			if (!clientNpcs.contains(npc)) {
				w.bits(16, npc.index).bits(1, 0).bits(1, 0).bits(5, npc.x - local.x & 31).bits(14, npc.id).bits(1, 1).bits(3, 1).bits(5, npc.y - local.y & 31);
				clientNpcs.add(npc);
			}
		}
		for (Npc npc : npcs) {
			npc.step = -1;
		}
		byte[] blocks = masks.toBytes();
		if (blocks.length > 0) {
			// the client reads added npcs while 28 bits are left: the mask blocks need the end mark
			w.bits(16, 65535);
		}
		w.endBits();
		w.bytes(blocks);
		return new Packet(GamePackets.NPC_INFO_SMALL, -2, w.toBytes());
	}
}
