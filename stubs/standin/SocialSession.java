// Stand-in for the game server's friends, ignore list, friends chat and clan service: the lists and clan updates one session sends, and its answers to the list requests.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.GamePackets.Packet;
import standin.GamePackets.Writer;

/**
 * The social part of a game session (GameSession). Right after the login it sends the friends
 * list (Alba on world 2, Birch offline), the ignore list (Noisy), the settings and the channel of
 * clan slot 0, a friends chat, and opens the friends panel (SocialContent). At tick
 * {@link #UPDATE_TICK} Birch comes online on world 3, and a clan settings delta (Cedar joins, Alba
 * becomes rank 50, Birch is muted, the guests flag goes off) and a channel delta (Cedar joins on
 * world 3, Alba moves to world 4 with rank 50) follow the copies sent first; at
 * {@link #STALE_TICK} two deltas that name the old update counters follow (the client must not
 * apply them); at {@link #OFFLINE_TICK} Birch goes offline again. The panel is opened again after
 * each change so that its texts show it.
 * <p>
 * It logs the client's friend and ignore requests (FRIEND_ADD, FRIEND_DELETE, IGNORE_ADD,
 * IGNORE_DELETE) and answers an add with the new entry (a friend in the clan channel is on its
 * world, any other offline).
 * <p>
 * The packets (ids as the client's unnamed.ServerPacket; the layouts are described there and in
 * the client's readers: FriendList, IgnoreList, ScriptWriter, EffectGroup and its records,
 * CalendarState, EntityUpdater and its steps, FriendsChat).
 */
public final class SocialSession {

	public static final int FRIENDLIST = 40;
	public static final int IGNORELIST = 41;
	public static final int CLANSETTINGS_FULL = 42;
	public static final int CLANSETTINGS_DELTA = 43;
	public static final int CLANCHANNEL_FULL = 44;
	public static final int CLANCHANNEL_DELTA = 45;
	public static final int FRIENDSCHAT_CHANNEL = 46;
	public static final int FRIENDSCHAT_UPDATE = 47;

	/** The client packets (unnamed.PacketType) the session answers. */
	public static final int FRIEND_ADD = 15;
	public static final int FRIEND_DELETE = 16;
	public static final int IGNORE_ADD = 17;
	public static final int IGNORE_DELETE = 18;

	/** The ticks of the updates and of the deltas that must not be applied. */
	public static final int UPDATE_TICK = 10;
	public static final int STALE_TICK = 14;
	/** The tick at which Birch goes offline again. */
	public static final int OFFLINE_TICK = 50;

	/** The clan: its id, the key of its channel, its name, the world the player is on. */
	public static final long CLAN_UID = 0x1234_5678_9abcL;
	public static final int CHANNEL_KEY = 0x0c1a_0001;
	public static final String CLAN_NAME = "Stand-in Clan";
	public static final String CHAT_NAME = "Stand-in Chat";
	public static final int WORLD = 1;
	public static final String FRIEND_ONLINE = "Alba";
	public static final String FRIEND_OFFLINE = "Birch";
	public static final int FRIEND_ONLINE_WORLD = 2;
	public static final int FRIEND_LATER_WORLD = 3;
	public static final String IGNORED = "Noisy";
	public static final String NEWCOMER = "Cedar";
	public static final int NEWCOMER_WORLD = 3;

	final LoginSession session;

	SocialSession(LoginSession session) {
		this.session = session;
	}

	/** Registers the answers to the list requests with the session's client packet reader. */
	void register(ClientPackets packets) {
		packets.handle(FRIEND_ADD, payload -> {
			String name = name(payload);
			session.log.info("social: " + session.name + " adds friend " + name);
			int world = name.equalsIgnoreCase(NEWCOMER) ? NEWCOMER_WORLD : 0;
			send(List.of(new Packet(FRIENDLIST, -2, friend(new Writer(), name, world, 0, false).toBytes()), openPanel()));
		});
		packets.handle(FRIEND_DELETE, payload -> {
			session.log.info("social: " + session.name + " removes friend " + name(payload));
			send(List.of(openPanel()));
		});
		packets.handle(IGNORE_ADD, payload -> {
			String name = name(payload);
			session.log.info("social: " + session.name + " ignores " + name);
			send(List.of(new Packet(IGNORELIST, -2, new Writer().u8(0).str(name).str("").str("").toBytes()), openPanel()));
		});
		packets.handle(IGNORE_DELETE, payload -> {
			session.log.info("social: " + session.name + " stops ignoring " + name(payload));
			send(List.of(openPanel()));
		});
	}

	void send(List<Packet> packets) throws IOException {
		for (Packet packet : packets) {
			session.sendPacket(packet.opcode, packet.sizeKind, packet.payload);
		}
	}

	/** A request's name: the string that fills the payload. */
	static String name(byte[] payload) {
		int end = 0;
		while (end < payload.length && payload[end] != 0) {
			++end;
		}
		return new String(payload, 0, end, StandardCharsets.ISO_8859_1);
	}

	/** The packets sent right after the login. */
	List<Packet> start() {
		List<Packet> packets = new ArrayList<>();
		Writer friends = new Writer();
		friend(friends, FRIEND_ONLINE, FRIEND_ONLINE_WORLD, 2, true);
		friend(friends, FRIEND_OFFLINE, 0, 1, false);
		packets.add(new Packet(FRIENDLIST, -2, friends.toBytes()));
		packets.add(new Packet(IGNORELIST, -2, new Writer().u8(0).str(IGNORED).str("").str("").toBytes()));
		packets.add(new Packet(CLANSETTINGS_FULL, -2, clanSettings()));
		packets.add(new Packet(CLANCHANNEL_FULL, -2, clanChannel()));
		packets.add(new Packet(FRIENDSCHAT_CHANNEL, -2, new Writer().str(FRIEND_ONLINE).str(CHAT_NAME).u8(0).u8(2)
				.str(FRIEND_ONLINE).u16(FRIEND_ONLINE_WORLD).u8(7)
				.str(session.name).u16(WORLD).u8(0).toBytes()));
		packets.add(openPanel());
		session.log.info("social: " + session.name + ": friends " + FRIEND_ONLINE + " (world " + FRIEND_ONLINE_WORLD + ") and " + FRIEND_OFFLINE + " (offline), ignoring " + IGNORED
				+ ", clan settings and channel of " + CLAN_NAME + " (update counter 0), friends chat " + CHAT_NAME);
		return packets;
	}

	/** The packets of a tick (none on most). */
	List<Packet> tick(int tick) {
		List<Packet> packets = new ArrayList<>();
		if (tick == UPDATE_TICK) {
			packets.add(new Packet(FRIENDLIST, -2, friend(new Writer(), FRIEND_OFFLINE, FRIEND_LATER_WORLD, 1, false).toBytes()));
			packets.add(new Packet(CLANSETTINGS_DELTA, -2, settingsDelta(0)));
			packets.add(new Packet(CLANCHANNEL_DELTA, -2, channelDelta(0)));
			packets.add(new Packet(FRIENDSCHAT_UPDATE, -1, new Writer().str(FRIEND_OFFLINE).u16(FRIEND_LATER_WORLD).u8(1).toBytes()));
			packets.add(openPanel());
			session.log.info("social: tick " + tick + ": " + FRIEND_OFFLINE + " comes online on world " + FRIEND_LATER_WORLD
					+ "; clan settings delta 0 -> 1 (" + NEWCOMER + " joins, " + FRIEND_ONLINE + " rank 50, " + FRIEND_OFFLINE + " muted, no guests)"
					+ "; channel delta 0 -> 1 (" + NEWCOMER + " joins on world " + NEWCOMER_WORLD + ", " + FRIEND_ONLINE + " to world 4 rank 50)");
		} else if (tick == STALE_TICK) {
			// deltas that name update counter 0 again, which the client's copies have passed
			packets.add(new Packet(CLANSETTINGS_DELTA, -2, settingsDelta(0)));
			packets.add(new Packet(CLANCHANNEL_DELTA, -2, channelDelta(0)));
			packets.add(openPanel());
			session.log.info("social: tick " + tick + ": clan settings and channel deltas for update counter 0 again (stale)");
		} else if (tick == OFFLINE_TICK) {
			packets.add(new Packet(FRIENDLIST, -2, friend(new Writer(), FRIEND_OFFLINE, 0, 1, false).toBytes()));
			packets.add(openPanel());
			session.log.info("social: tick " + tick + ": " + FRIEND_OFFLINE + " goes offline");
		}
		return packets;
	}

	/** Opens (again) the friends panel in its layer of the game frame; its load script shows the lists. */
	static Packet openPanel() {
		return GamePackets.openSub(GameContent.GAME_FRAME << 16 | SocialContent.CONTAINER, SocialContent.PANEL, 1);
	}

	/**
	 * One friends list record: not a rename, the name, no previous name, the world, the rank,
	 * flags (2 member), on a world its text and two bytes, then an empty note.
	 */
	static Writer friend(Writer w, String name, int world, int rank, boolean member) {
		w.u8(0).str(name).str("").u16(world).u8(rank).u8(member ? 2 : 0);
		if (world > 0) {
			w.str("World " + world).u8(0).u8(0);
		}
		return w.str("");
	}

	/** A made-up name hash for the clan's member and ban lists. */
	static long hash(String name) {
		return name.toLowerCase().hashCode() & 0xffffffffL;
	}

	/**
	 * Clan slot 0's full settings, update counter 0: guests allowed, rank bytes, the player
	 * (owner, rank 127), Alba (rank 10) and Birch (rank 0) as members, Noisy banned.
	 */
	byte[] clanSettings() {
		Writer w = new Writer().u8(0);
		i64(w, CLAN_UID).i32(0).str(CLAN_NAME).u8(1).u8(0).u8(10).u8(100).u8(127);
		String[] members = {session.name, FRIEND_ONLINE, FRIEND_OFFLINE};
		int[] ranks = {127, 10, 0};
		w.u16(members.length);
		for (int i = 0; i < members.length; ++i) {
			i64(w, hash(members[i])).str(members[i]).u8(ranks[i]).i32(19000 + i).i32(0).u8(0);
		}
		w.u16(1);
		i64(w, hash(IGNORED)).str(IGNORED);
		return w.toBytes();
	}

	/**
	 * A settings delta for this update counter: Cedar joins (record 13, with a join day), Alba
	 * (member 1) becomes rank 50 (record 2), Birch (member 2) is muted (record 14), the guests flag
	 * goes off with the same rank bytes (record 4).
	 */
	static byte[] settingsDelta(int counter) {
		Writer w = new Writer().u8(0);
		i64(w, CLAN_UID).i32(counter);
		w.u8(13);
		i64(w, hash(NEWCOMER)).str(NEWCOMER).i32(19500);
		w.u8(2).u16(1).u8(50);
		w.u8(14).u16(2).u8(1);
		w.u8(4).u8(0).u8(0).u8(10).u8(100).u8(127);
		return w.u8(0).toBytes();
	}

	/**
	 * Clan slot 0's channel, update counter 0: the player on this world (rank 127) and Alba on
	 * world 2 (rank 10).
	 */
	byte[] clanChannel() {
		return new Writer().u8(0).i32(CHANNEL_KEY).i32(0).str(CLAN_NAME).u8(0).u8(0).u16(2)
				.str(session.name).u16(WORLD).u8(127)
				.str(FRIEND_ONLINE).u16(FRIEND_ONLINE_WORLD).u8(10).toBytes();
	}

	/**
	 * A channel delta for this update counter: Cedar joins on world 3 (step 1), member 1 (Alba)
	 * moves to world 4 with rank 50 (step 5).
	 */
	static byte[] channelDelta(int counter) {
		Writer w = new Writer().u8(0).i32(CHANNEL_KEY).i32(counter);
		w.u8(1).u8(255).str(NEWCOMER).u16(NEWCOMER_WORLD).u8(0);
		i64(w, 0);
		w.u8(5).u8(0).u16(1).u8(50).u16(4).i32(0).str(FRIEND_ONLINE).u8(0);
		return w.u8(0).toBytes();
	}

	static Writer i64(Writer w, long value) {
		return w.i32((int) (value >>> 32)).i32((int) value);
	}
}
