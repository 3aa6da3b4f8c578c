// Stand-in for the game server's in-game session: after the login it plays GameWorld's scripted scene to the client, one tick every 600 ms.
package standin;

import java.io.IOException;
import java.util.List;

import standin.GamePackets.Packet;

/**
 * A logged-in player's session (LoginService makes one per accepted login): it sends
 * GameWorld's first packets (the region, the player and npc lists, the game frame, a ground item
 * and a varp), then every TICK_MILLIS the next tick's packets, until the connection closes. What
 * the client sends is read on a thread of its own (drain: ClientPackets) and handed to the
 * handlers of registerHandlers; a move makes the world walk the player along its route.
 * The log names each scripted event.
 */
public class GameSession extends LoginSession {

	/** One game tick. */
	public static final long TICK_MILLIS = 600;
	/** An opcode the client does not know (sent on request, see register). */
	public static final int UNKNOWN_OPCODE = 250;

	/** The world this session shows (set when play starts). */
	volatile GameWorld world;
	/** The client's packets: their sizes and what the session does with them (registerHandlers). */
	final ClientPackets clientPackets = new ClientPackets();
	/** The friends, ignore list, friends chat and clan updates this session sends (SocialSession). */
	final SocialSession social = new SocialSession(this);

	public GameSession(Login login) {
		super(login);
	}

	/**
	 * The client packets the session acts on; the others are read and skipped. A move (a click on
	 * the ground or the minimap) walks the player along the route's tiles.
	 */
	void registerHandlers() {
		social.register(clientPackets);
		// a public chat line (C8): logged as decoded, then said by the player and the echo player
		clientPackets.handle(ChatPackets.CHAT_MESSAGE, payload -> {
			ChatPackets.PublicChat chat = ChatPackets.read(payload);
			log.info("game: " + name + " says \"" + chat.text + "\" (chat type " + chat.type + ", colour " + chat.colour + " " + chat.colourName() + ", effect " + chat.effect + ")");
			world.say(chat);
		});
		clientPackets.handle(ClientPackets.MOVE_GAMECLICK, payload -> move("ground click", payload, 0));
		clientPackets.handle(ClientPackets.MOVE_MINIMAP, payload -> {
			java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(payload);
			log.info("game: " + name + " clicked the minimap at " + data.getShort(0) + "," + data.getShort(2) + " (offset " + data.getShort(4) + "," + data.getShort(6) + " from its centre)");
			move("minimap click", payload, 8);
		});
		clientPackets.handle(ClientPackets.OPLOC, payload -> {
			java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(payload);
			log.info("game: " + name + " chose op " + data.get(6) + " of loc " + data.getShort(0) + " at " + data.getShort(2) + "," + data.getShort(4));
		});
		clientPackets.handle(ClientPackets.OPNPC, payload -> {
			java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(payload);
			log.info("game: " + name + " chose op " + data.get(2) + " of npc " + data.getShort(0));
		});
		clientPackets.handle(ClientPackets.OPPLAYER, payload -> {
			java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(payload);
			GameWorld.Player player = world.player(data.getShort(0));
			log.info("game: " + name + " chose op " + data.get(2) + " of player " + (player == null ? "(gone)" : player.name) + " (" + data.getShort(0) + ")");
		});
		for (int op = 1; op <= 10; ++op) {
			int number = op;
			// a component op (E7): the component's packed id, its child index (65535 none) and the item (65535 none)
			clientPackets.handle(op - 1, payload -> {
				java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(payload);
				int packed = data.getInt(0);
				log.info("game: " + name + " button op" + number + " component " + (packed >>> 16) + ":" + (packed & 0xffff) + " child " + data.getShort(4) + " item " + data.getShort(6));
				if (LogoutContent.isButton(packed)) {
					// the logout button (Z16): the server ends the session by closing the connection
					log.info("game: " + name + " logs out (logout button); closing the connection");
					close();
				}
			});
		}
	}

	/**
	 * A move's route (from offset: a byte count of turn points, each x and y as shorts): the
	 * world walks the player along it; the log names the turn points and the tiles walked.
	 */
	void move(String kind, byte[] payload, int offset) {
		int count = payload[offset] & 255;
		int[][] turns = new int[count][2];
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; ++i) {
			int at = offset + 1 + i * 4;
			turns[i][0] = (payload[at] & 255) << 8 | payload[at + 1] & 255;
			turns[i][1] = (payload[at + 2] & 255) << 8 | payload[at + 3] & 255;
			text.append(' ').append(turns[i][0]).append(',').append(turns[i][1]);
		}
		List<int[]> tiles = world.walk(turns);
		StringBuilder walked = new StringBuilder();
		for (int[] tile : tiles) {
			walked.append(' ').append(tile[0]).append(',').append(tile[1]);
		}
		log.info("game: " + name + " moves (" + kind + "), route turns at" + text + "; walks " + tiles.size() + " tiles:" + walked);
	}

	@Override
	protected void play() throws IOException {
		GameWorld world = new GameWorld(name, index);
		this.world = world;
		Thread reader = new Thread(this::drain, "game session reader " + name);
		reader.setDaemon(true);
		reader.start();
		send(world.start());
		send(List.of(GamePackets.siteSettings(GamePackets.SITE_SETTINGS_VALUE)));
		send(social.start());
		send(ExchangeContent.packets(System.currentTimeMillis()));
		log.info("game: " + name + ": " + ExchangeContent.describe());
		log.info("game: " + name + " in region " + GameContent.REGION_X + "_" + GameContent.REGION_Y + " at " + world.local.x + "," + world.local.y + ", 2 npcs, a ground item, varp " + GameWorld.VARP_ID + " = " + GameWorld.VARP_START);
		log.info("game: " + name + ", the echo player and the npcs stand with sequence " + AnimationContent.SEQ_STAND + " and walk with sequence " + AnimationContent.SEQ_WALK + " (appearance, npc definitions)");
		log.info("game: " + name + ": song " + SoundContent.SONG_A + ", sound effect " + SoundContent.EFFECT);
		log.info("game: " + name + ": game message \"" + ChatPackets.WELCOME + "\", the chat area opened");
		try {
			while (!socket.isClosed()) {
				Thread.sleep(TICK_MILLIS);
				List<Packet> packets = world.next();
				send(packets);
				send(social.tick(world.tick()));
				logEvents(world);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			close();
		}
	}

	void send(List<Packet> packets) throws IOException {
		for (Packet packet : packets) {
			sendPacket(packet.opcode, packet.sizeKind, packet.payload);
		}
	}

	/** Names the tick's scripted event, if it had one. */
	void logEvents(GameWorld world) {
		int tick = world.tick();
		int phase = tick % GameWorld.VISITOR_PERIOD;
		if (phase == GameWorld.VISITOR_ARRIVES) {
			log.info("game: tick " + tick + ": a second player arrives");
		} else if (phase == GameWorld.VISITOR_LEAVES) {
			log.info("game: tick " + tick + ": the second player leaves");
		}
		if (tick % GameWorld.PROJECTILE_PERIOD == GameWorld.PROJECTILE_PHASE) {
			log.info("game: tick " + tick + ": the guard plays sequence " + AnimationContent.SEQ_THROW + " (throw, animation mask) with spot animation " + GameWorld.GUARD_SPOT + " on it (height " + GameWorld.GUARD_SPOT_HEIGHT + ", delay " + GameWorld.GUARD_SPOT_DELAY + ", mask 65536) and throws a projectile at " + name);
		} else if (tick % GameWorld.PROJECTILE_PERIOD == GameWorld.PROJECTILE_PHASE + 2) {
			log.info("game: tick " + tick + ": " + name + " is hit for " + GameWorld.HIT + ", health " + GameWorld.health(tick));
		}
		if (tick == GameWorld.TREE_SWAYS || tick == GameWorld.TREE_FELLED + 1) {
			log.info("game: tick " + tick + ": the " + (world.treeStanding ? "tree" : "stump") + " plays sequence " + AnimationContent.SEQ_SWAY + " (sway, loc animation)");
		}
		if (tick % GameWorld.SPARKLE_PERIOD == 1) {
			int[] tile = world.sparkleTile();
			log.info("game: tick " + tick + ": spot animation " + GameContent.SPOT_SPARKLE + " (sparkle, sequence " + AnimationContent.SEQ_SPARKLE + ") plays at " + tile[0] + "," + tile[1] + " beside " + name);
		}
		if (tick == GameWorld.PRIVATE_MESSAGE_TICK) {
			log.info("game: tick " + tick + ": " + SocialSession.FRIEND_ONLINE + " sends " + name + " a private message: " + ChatPackets.FRIEND_MESSAGE);
		}
		if (tick == GameWorld.VARP_CHANGED) {
			log.info("game: tick " + tick + ": varp " + GameWorld.VARP_ID + " = " + GameWorld.VARP_LATER);
		}
		if (tick == GameWorld.TREE_FELLED) {
			log.info("game: tick " + tick + ": the tree becomes a stump (location change)");
		}
		if (tick == GameWorld.ITEM_TAKEN) {
			log.info("game: tick " + tick + ": the ground item is removed");
		}
		if (tick == GameWorld.AMBIENT_PLACED) {
			log.info("game: tick " + tick + ": a humming stone (ambient sound " + SoundContent.AMBIENT_EFFECT + ") appears");
		}
		if (tick == GameWorld.SONG_CHANGED) {
			log.info("game: tick " + tick + ": song " + SoundContent.SONG_B + ", sound effect " + SoundContent.EFFECT);
		}
	}

	/**
	 * Registers "/game/unknown?name=NAME" on the web service: the named player's session sends a
	 * packet with an opcode the client does not know (the client logs it and logs out).
	 */
	public static void register(HttpService http, LoginService login, ServerLog log) {
		http.handle("/game/unknown", request -> {
			String name = request.query.startsWith("name=") ? java.net.URLDecoder.decode(request.query.substring(5), java.nio.charset.StandardCharsets.UTF_8) : "";
			for (LoginSession session : login.sessions()) {
				if (session.name.equalsIgnoreCase(name)) {
					log.info("game: " + session.name + ": sending unknown opcode " + UNKNOWN_OPCODE);
					session.sendPacket(UNKNOWN_OPCODE, 0, new byte[0]);
					return HttpService.Response.ok("text/plain", ("sent opcode " + UNKNOWN_OPCODE + " to " + session.name + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
				}
			}
			return new HttpService.Response(404, "text/plain", ("no session of " + name + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
	}

	/**
	 * Registers "/game/camera?name=NAME" on the web service: the named player's camera is moved
	 * by the server (CAM_MOVETO to CAMERA_SPOT, CAM_LOOKAT at the tree) for CAMERA_TICKS ticks,
	 * then CAM_RESET gives it back to the player.
	 */
	public static void registerCamera(HttpService http, LoginService login, ServerLog log) {
		http.handle("/game/camera", request -> {
			String name = request.query.startsWith("name=") ? java.net.URLDecoder.decode(request.query.substring(5), java.nio.charset.StandardCharsets.UTF_8) : "";
			for (LoginSession session : login.sessions()) {
				if (session.name.equalsIgnoreCase(name) && session instanceof GameSession && ((GameSession) session).world != null) {
					GameWorld world = ((GameSession) session).world;
					int x = GameContent.TREE_X - world.baseX;
					int y = GameContent.TREE_Y - world.baseY;
					session.sendPacket(GamePackets.CAM_MOVETO, 0, GamePackets.camera(GamePackets.CAM_MOVETO, x + CAMERA_SPOT[0], y + CAMERA_SPOT[1], 400, 4, 20).payload);
					session.sendPacket(GamePackets.CAM_LOOKAT, 0, GamePackets.camera(GamePackets.CAM_LOOKAT, x, y, 150, 2, 30).payload);
					log.info("game: " + session.name + ": the camera is moved to look at the tree");
					java.util.concurrent.CompletableFuture.delayedExecutor(CAMERA_TICKS * TICK_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
						try {
							session.sendPacket(GamePackets.CAM_RESET, 0, new byte[0]);
							log.info("game: " + session.name + ": the camera follows the player again");
						} catch (IOException e) {
							// the session ended
						}
					});
					return HttpService.Response.ok("text/plain", ("camera moved for " + session.name + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
				}
			}
			return new HttpService.Response(404, "text/plain", ("no session of " + name + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
	}

	/** Where the scripted camera stands, in tiles from the tree, and for how many ticks. */
	static final int[] CAMERA_SPOT = {-6, -6};
	static final int CAMERA_TICKS = 12;

	/** Reads the client's packets until the connection closes (ClientPackets, registerHandlers). */
	void drain() {
		registerHandlers();
		try {
			clientPackets.read(this::readOpcode, in, log, name);
			// a packet the table does not know: the rest is read and dropped
			byte[] buffer = new byte[512];
			while (in.read(buffer) >= 0) {
				// no longer followed
			}
		} catch (IOException e) {
			// the connection closed
		}
		close();
	}
}
