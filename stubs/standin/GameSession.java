// Stand-in for the game server's in-game session: after the login it plays GameWorld's scripted scene to the client, one tick every 600 ms.
package standin;

import java.io.IOException;
import java.util.List;

import standin.GamePackets.Packet;

/**
 * A logged-in player's session (LoginService makes one per accepted login): it sends
 * GameWorld's first packets (the region, the player and npc lists, the game frame, a ground item
 * and a varp), then every TICK_MILLIS the next tick's packets, until the connection closes. What
 * the client sends is read and dropped on a thread of its own (the stand-in acts on none of it).
 * The log names each scripted event.
 */
public class GameSession extends LoginSession {

	/** One game tick. */
	public static final long TICK_MILLIS = 600;
	/** An opcode the client does not know (sent on request, see register). */
	public static final int UNKNOWN_OPCODE = 250;

	public GameSession(Login login) {
		super(login);
	}

	@Override
	protected void play() throws IOException {
		Thread reader = new Thread(this::drain, "game session reader " + name);
		reader.setDaemon(true);
		reader.start();
		GameWorld world = new GameWorld(name, index);
		send(world.start());
		send(List.of(GamePackets.siteSettings(GamePackets.SITE_SETTINGS_VALUE)));
		log.info("game: " + name + " in region " + GameContent.REGION_X + "_" + GameContent.REGION_Y + " at " + world.local.x + "," + world.local.y + ", 2 npcs, a ground item, varp " + GameWorld.VARP_ID + " = " + GameWorld.VARP_START);
		log.info("game: " + name + ": song " + SoundContent.SONG_A + ", sound effect " + SoundContent.EFFECT);
		try {
			while (!socket.isClosed()) {
				Thread.sleep(TICK_MILLIS);
				List<Packet> packets = world.next();
				send(packets);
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

	/** Reads and drops what the client sends until the connection closes. */
	void drain() {
		byte[] buffer = new byte[512];
		try {
			while (in.read(buffer) >= 0) {
				// the stand-in acts on none of the client's packets
			}
		} catch (IOException e) {
			// the connection closed
		}
		close();
	}
}
