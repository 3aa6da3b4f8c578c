// Stand-in for the game's world list service: a few made-up worlds on this machine, served over the web service.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * The world list the client's world select screen downloads (CacheFileStore.loadConfigArchive):
 * an int (the length of what follows), the world count (u16), then per world its number (u16),
 * property flags (int: 1 members, 4 player-versus-player, 128 skill total, 1 << 25 test world),
 * host and activity (cp1252 strings ending in 0), location code (u8) and player count (short, -1
 * offline). The worlds are made up; all live on the settings' host, and the list is in location
 * order. Served at {@link #PATH} of the web service.
 */
public final class WorldList {

	/** Where the web service answers with the list. */
	public static final String PATH = "/worlds";

	/** number, flags, activity, location, players. */
	static final Object[][] WORLDS = {
		{1, 0, "-", 0, 42},
		{4, 4, "Player versus player", 0, 310},
		{2, 1, "Trade", 1, 128},
		{6, 1, "Quests", 1, 85},
		{3, 1 | 128, "Skill total 500", 2, 7},
		{5, 0, "-", 3, -1},
	};

	private WorldList() {
	}

	/** The list, with every world on host. */
	public static byte[] encode(String host) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		short16(body, WORLDS.length);
		Charset cp1252 = Charset.forName("windows-1252");
		for (Object[] world : WORLDS) {
			short16(body, (Integer) world[0]);
			int flags = (Integer) world[1];
			body.write(flags >>> 24);
			body.write(flags >>> 16);
			body.write(flags >>> 8);
			body.write(flags);
			body.writeBytes(host.getBytes(cp1252));
			body.write(0);
			body.writeBytes(((String) world[2]).getBytes(cp1252));
			body.write(0);
			body.write((Integer) world[3]);
			short16(body, (Integer) world[4]);
		}
		byte[] content = body.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(content.length >>> 24);
		out.write(content.length >>> 16);
		out.write(content.length >>> 8);
		out.write(content.length);
		out.writeBytes(content);
		return out.toByteArray();
	}

	/** Registers the list with the web service. */
	public static void register(HttpService http, ServerSettings settings) {
		byte[] list = encode(settings.host);
		http.handle(PATH, request -> HttpService.Response.ok("application/octet-stream", list));
	}

	private static void short16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}
}
