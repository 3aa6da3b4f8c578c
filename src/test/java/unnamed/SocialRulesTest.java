package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GamePackets.Writer;

/**
 * The rules under the friends and clan updates, without a server: the friends list records
 * (rename, world changes queued and cancelled) and the order each sort op gives, read back
 * through the list script ops; a queued change announced once when due, a cancelled one not; the
 * ignore list's removal record; the friend requests that end
 * in a message instead of a packet; every clan settings record and channel step, and the deltas
 * that do not follow the copy they name.
 */
class SocialRulesTest {

	FriendSystem savedSystem;
	int savedWorld;

	@BeforeEach
	void save() {
		// These are shared between tests, so each one is put back afterwards. The stack is reset
		// so leftover values cannot shift the pops.
		savedSystem = InterfaceNode.pendingCache;
		savedWorld = client.currentWorld;
		ScriptStack.resetStacks();
	}

	@AfterEach
	void restore() {
		InterfaceNode.pendingCache = savedSystem;
		client.currentWorld = savedWorld;
	}

	static Writer friend(Writer w, int renamed, String name, String previous, int world, int rank, int flags) {
		// A friend record: renamed flag, name, previous name, world, rank, flags. Only a world
		// above 0 carries the world's name and two more bytes.
		w.u8(renamed).str(name).str(previous).u16(world).u8(rank).u8(flags);
		if (world > 0) {
			w.str("World " + world).u8(0).u8(0);
		}
		return w.str("");
	}

	static Writer i64(Writer w, long value) {
		// High word first, the order the reader takes a long in.
		return w.i32((int) (value >>> 32)).i32((int) value);
	}

	static Buffer3 buffer(Writer w) {
		return new Buffer3(w.toBytes());
	}

	static int op(int opcode, int... ints) {
		for (int value : ints) {
			ScriptStack.pushInt(value);
		}
		// Each op leaves its results on the stack, for the caller to pop.
		assertEquals(1, ScriptOpcodes2.executeOpcode(opcode, null, false, (byte) 33));
		return opcode;
	}

	/** The friends' names in list order, through ops 3600 and 3601. */
	static List<String> friends() {
		op(3600);
		int count = ScriptStack.popInt();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < count; ++i) {
			op(3601, i);
			// Op 3601 pushes the previous name last, so it comes off first and is dropped here.
			ScriptStack.popString();
			names.add(ScriptStack.popString());
		}
		return names;
	}

	/** Resets the order (3628), chooses the comparators (op, flag pairs), sorts (3639). */
	static List<String> sorted(int... opsAndFlags) {
		// Op 3628 clears the comparators picked before. Without it, each call would add to the
		// previous chain.
		op(3628);
		for (int i = 0; i < opsAndFlags.length; i += 2) {
			op(opsAndFlags[i], opsAndFlags[i + 1]);
		}
		op(3639);
		return friends();
	}

	static String lastMessage() {
		return ((ChatLine) MessageCache.messageList.sentinel.next2).text;
	}

	@Test
	void friendRecordsAndTheOrderOfEachSortOp() {
		client.currentWorld = 1 * 479136573;
		FriendSystem system = new FriendSystem(null);
		InterfaceNode.pendingCache = system;
		op(3600);
		// -2 before loading starts, then -1 until the records arrive.
		assertEquals(-2, ScriptStack.popInt(), "not asked for yet");
		system.setLoading();
		op(3600);
		assertEquals(-1, ScriptStack.popInt(), "loading");
		Writer w = new Writer();
		friend(w, 0, "Alba", "", 2, 2, 2);
		friend(w, 0, "Birch", "", 0, 1, 0);
		friend(w, 0, "Cedar", "", 1, 0, 0);
		friend(w, 0, "Dale", "Dan", 3, 5, 2);
		byte[] data = w.toBytes();
		system.readFriends(new Buffer3(data), data.length);

		// the list's own order: this world first, then online, members, the earlier change
		assertEquals(List.of("Cedar", "Alba", "Dale", "Birch"), friends());
		op(3602, 1);
		assertEquals(2, ScriptStack.popInt(), "Alba's world");
		// Op 3629 is the name comparator, with flag 1 for up and 0 for down.
		assertEquals(List.of("Alba", "Birch", "Cedar", "Dale"), sorted(3629, 1));
		assertEquals(List.of("Dale", "Cedar", "Birch", "Alba"), sorted(3629, 0));
		// Worlds in this order: Birch 0, Cedar 1, Alba 2, Dale 3.
		assertEquals(List.of("Birch", "Cedar", "Alba", "Dale"), sorted(3631, 1, 3629, 1), "by world, up");
		assertEquals(List.of("Dale", "Alba", "Cedar", "Birch"), sorted(3631, 0, 3629, 1), "by world, down");
		// Birch is the only offline friend. The name comparator orders the three online ones.
		assertEquals(List.of("Alba", "Cedar", "Dale", "Birch"), sorted(3633, 1, 3629, 1), "online first");
		assertEquals(List.of("Cedar", "Alba", "Birch", "Dale"), sorted(3636, 1, 3629, 1), "this world first");
		// Ranks in this order: Cedar 0, Birch 1, Alba 2, Dale 5.
		assertEquals(List.of("Cedar", "Birch", "Alba", "Dale"), sorted(3656, 1, 3629, 1), "by rank");
		// Names never tie, so the rank comparator after them decides nothing.
		assertEquals(List.of("Alba", "Birch", "Cedar", "Dale"), sorted(3629, 1, 3656, 0), "the name comparator ends the chain");

		// Puts the list in name order, the order the expected list after the rename starts from.
		sorted(3629, 1);

		// a rename takes over the entry, which keeps the old name as its previous one
		w = new Writer();
		friend(w, 1, "Alder", "Alba", 2, 2, 2);
		// Birch comes online, then goes off again: the queued change is cancelled
		friend(w, 0, "Birch", "", 4, 1, 0);
		data = w.toBytes();
		system.readFriends(new Buffer3(data), data.length);
		assertEquals(List.of("Alder", "Birch", "Cedar", "Dale"), friends());
		op(3601, 0);
		assertEquals("Alba", ScriptStack.popString());
		// The lookup matches the previous name too, and returns true because the entry is online.
		assertTrue(system.addEntry(new Username("Alba", null), true, (byte) 14), "found by the previous name, online");
		MapRegions queued = (MapRegions) system.entries.pendingLogins.pollFirstCursor();
		assertEquals("Birch", queued.getName());
		assertEquals(4, queued.getWorld());
		// A second queued change would be the next node here.
		assertEquals(null, system.entries.pendingLogins.stepForward(), "one change queued");
		data = friend(new Writer(), 0, "Birch", "", 0, 1, 0).toBytes();
		system.readFriends(new Buffer3(data), data.length);
		assertEquals(null, system.entries.pendingLogins.pollFirstCursor(), "the opposite change cancels the queued one");
		assertFalse(system.addEntry(new Username("Birch", null), true, (byte) 14), "offline again");

		// a name without a valid form ends the batch
		byte[] bad = friend(new Writer(), 0, "!!", "", 0, 0, 0).toBytes();
		// The bad name throws out of readFriends instead of being skipped.
		assertThrows(RuntimeException.class, () -> system.readFriends(new Buffer3(bad), bad.length));
	}

	static long lines(String text) {
		long count = 0;
		for (Object line : MessageCache.messageList) {
			count += text.equals(((ChatLine) line).text) ? 1 : 0;
		}
		return count;
	}

	static void friendList(Writer w) {
		byte[] data = w.toBytes();
		assertTrue(FriendSystem.handlePacket(ServerPacket.FRIENDLIST, new Buffer3(data), data.length));
	}

	@Test
	void aQueuedWorldChangeIsAnnouncedOnceWhenDue() {
		FriendSystem system = new FriendSystem(null);
		InterfaceNode.pendingCache = system;
		system.setLoading();
		friendList(friend(friend(new Writer(), 0, "Birch", "", 0, 1, 0), 0, "Cedar", "", 0, 0, 0));
		// Synced time in whole seconds. due lies one second past the announce delay.
		int now = (int) (GameUtils.getSyncedTimeMillis(-226915005) / 1000L);
		int due = now + FriendSystem.ANNOUNCE_DELAY + 1;
		friendList(friend(new Writer(), 0, "Birch", "", 3, 1, 0));
		system.announceLogins(now);
		assertEquals(0, lines("Birch has logged in."), "not due yet");
		system.announceLogins(due);
		// A second pass at the same time must not announce again, because the change leaves the
		// queue once announced.
		system.announceLogins(due);
		assertEquals(1, lines("Birch has logged in."), "announced once");

		// Cedar comes online and goes off again before the change is due: nothing
		friendList(friend(new Writer(), 0, "Cedar", "", 2, 0, 0));
		friendList(friend(new Writer(), 0, "Cedar", "", 0, 0, 0));
		system.announceLogins(due);
		// A change cancelled before it is due leaves neither message.
		assertEquals(0, lines("Cedar" + Strings.friendLoggedIn) + lines("Cedar" + Strings.friendLoggedOut));
	}

	@Test
	void ignoreRecordsAndRequestsThatOnlyGiveAMessage() {
		FriendSystem system = new FriendSystem(null);
		InterfaceNode.pendingCache = system;
		system.setLoading();
		byte[] friends = friend(new Writer(), 0, "Birch", "", 0, 1, 0).toBytes();
		system.readFriends(new Buffer3(friends), friends.length);
		// Record 0 adds a name with two more strings. Record 4 names an entry to remove.
		byte[] ignores = new Writer().u8(0).str("Noisy").str("").str("").u8(0).str("Rude").str("").str("").u8(4).str("Noisy").toBytes();
		system.readIgnores(new Buffer3(ignores), ignores.length);
		op(3621);
		assertEquals(1, ScriptStack.popInt(), "record 4 took Noisy off");
		op(3622, 0);
		ScriptStack.popString();
		assertEquals("Rude", ScriptStack.popString());
		ScriptStack.pushString("Rude");
		op(3623);
		assertEquals(1, ScriptStack.popInt(), "op 3623: Rude is ignored");

		// Adding an ignored name as a friend, and ignoring a friend, only give a message.
		system.setName("Rude", 0);
		assertEquals(FriendSystem.REMOVE_FROM_IGNORE_FIRST + "Rude", lastMessage());
		system.ignoreName("Birch", (byte) 0);
		assertEquals(FriendSystem.REMOVE_FROM_FRIENDS_FIRST + "Birch", lastMessage());
		system.ignoreName("Rude", (byte) 0);
		assertEquals("Rude" + FriendSystem.ALREADY_IGNORED, lastMessage());
		// The invalid name adds no line, so the last message stays the one before it.
		system.setName("!!", 0);
		assertEquals("Rude" + FriendSystem.ALREADY_IGNORED, lastMessage(), "an invalid name gives nothing");
	}

	/**
	 * Clan settings: a copy with uid 77 at revision 4 (members Ann rank 127, Bob rank 10; Eve
	 * banned), then a delta with each record type.
	 */
	@Test
	void clanSettingsRecordsAndRefusedDeltas() {
		Writer full = new Writer();
		// uid 77 and revision 4, then the name, the settings bytes and 2 members. Each member is a
		// hash, a name, a rank, two ints and a byte. The ban list follows.
		i64(full, 77).i32(4).str("Clan").u8(1).u8(0).u8(10).u8(100).u8(127).u16(2);
		i64(full, 1).str("Ann").u8(127).i32(100).i32(0).u8(0);
		i64(full, 2).str("Bob").u8(10).i32(200).i32(0).u8(0);
		full.u16(1);
		i64(full, 9).str("Eve");
		ScriptWriter settings = new ScriptWriter(buffer(full));
		// Ann, at index 0, holds rank 127.
		assertEquals(0, settings.flags * 1931266751, "the highest rank owns the clan");

		Writer delta = new Writer();
		// The delta names the uid and the revision it applies to. Applying it moves the copy to
		// revision 5.
		i64(delta, 77).i32(4);
		delta.u8(1).u8(255).str("Cid");                            // member Cid, no hash
		delta.u8(13);
		i64(delta, 4).str("Dot").i32(300);                          // member Dot, join day 300
		delta.u8(2).u16(1).u8(120);                                 // Bob's rank
		delta.u8(5).u16(0);                                         // Ann leaves
		delta.u8(3);
		i64(delta, 8).str("Max");                                   // Max banned
		delta.u8(6).i32(0);                                         // Eve no longer banned
		delta.u8(4).u8(0).u8(1).u8(2).u8(3).u8(4);                 // no guests, rank bytes
		delta.u8(7).i32(30).u16(5).u8(4).u8(7);                    // param 30 bits 4-7 = 5
		delta.u8(8).u8(31).u8(99);                                  // param 31 = 99
		delta.u8(9).i32(32);
		i64(delta, 1L << 40);                                       // param 32 = 2^40
		delta.u8(10).i32(33).str("motto");                          // param 33 = "motto"
		delta.u8(11).u16(2).u16(3).u8(8).u8(9);                    // Dot's extra bits 8-9 = 3
		delta.u8(14).u16(1).u8(1);                                  // Cid muted
		delta.u8(12).str("Renamed").i32(0);                         // clan name
		delta.u8(15).i32(2);                                        // Dot owns the clan
		// Record 0 ends the delta.
		byte[] bytes = delta.u8(0).toBytes();
		new EffectGroup(new Buffer3(bytes)).applyTo(settings, 0);

		assertEquals(5, settings.revision * -1100280045);
		assertEquals("Renamed", settings.text);
		assertArrayEquals(new String[] {"Bob", "Cid", "Dot"}, settings.childTypes);
		// Ranks in member order. Members added by the delta start at 0.
		assertArrayEquals(new int[] {120, 0, 0}, settings.params);
		// Bob's 200 stays. Dot's join day is 300, and Cid has none.
		assertArrayEquals(new int[] {200, 0, 300}, settings.childIndices);
		assertArrayEquals(new boolean[] {false, true, false}, settings.hiddenFlags);
		// Reads bits 8 to 9 of Dot, the member at index 2.
		assertEquals(3, settings.computeValue(2, 8, 9, 0));
		assertArrayEquals(new String[] {"Max"}, settings.names);
		assertFalse(settings.enabled);
		assertEquals(4, settings.colorBlue);
		// Bits 4 to 7 hold 5, so the whole value is 5 << 4 = 80.
		assertEquals(5 << 4, settings.parameters.get(30));
		assertEquals(99, settings.parameters.get(31));
		assertEquals(1L << 40, settings.parameters.get(32));
		assertEquals("motto", settings.parameters.get(33));
		assertEquals(2, settings.flags * 1931266751, "record 15 made Dot the owner");
		// With Ann gone, Bob at index 0 has the highest rank left.
		assertEquals(0, settings.mask * 557255761, "Bob, the highest other rank, is next");

		// the same delta again names revision 4, another uid names another clan: neither applies
		assertThrows(RuntimeException.class, () -> new EffectGroup(new Buffer3(bytes)).applyTo(settings, 0));
		// The uid fills bytes 0-7 and the revision bytes 8-11. Byte 11 = 5 makes the revision
		// match, and byte 0 = 1 moves the uid away from 77.
		bytes[11] = 5;
		bytes[0] = 1;
		assertThrows(RuntimeException.class, () -> new EffectGroup(new Buffer3(bytes)).applyTo(settings, 0));
		assertEquals(5, settings.revision * -1100280045);
		// The refused deltas leave the three members as they were.
		assertEquals(3, settings.memberCount(), "nothing applied");
	}

	/** A clan channel with key 7 at counter 2 (Ann on world 1, Bob on world 2), then each step. */
	@Test
	void clanChannelStepsAndRefusedDeltas() {
		// Key 7, counter 2, the name, two setting bytes and 2 members. Each member is a name, a
		// world and a rank.
		Writer full = new Writer().i32(7).i32(2).str("Chan").u8(1).u8(2).u16(2)
				.str("Ann").u16(1).u8(127).str("Bob").u16(2).u8(0);
		CalendarState channel = new CalendarState(buffer(full));

		Writer delta = new Writer().i32(7).i32(2);
		delta.u8(1).u8(255).str("Cid").u16(3).u8(5);
		i64(delta, 0);                                               // Cid joins on world 3
		delta.u8(2).u16(1).u8(9).u16(4).i32(0).str("Bo");            // Bob: rank 9, world 4, name Bo
		delta.u8(3).i32(0).u8(0).u8(255);                            // Ann leaves
		// Ann's removal moved Cid from index 2 to index 1.
		delta.u8(5).u8(0).u16(1).u8(6).u16(5).i32(0).str("Cy").u8(0); // Cid (now 1): rank 6, world 5, name Cy
		delta.u8(4).str("Renamed").u16(0).u8(3).u8(4);               // name and both rank settings
		byte[] bytes = delta.u8(0).toBytes();
		new EntityUpdater(new Buffer3(bytes)).applyUpdate(channel, 0);

		assertEquals("Renamed", channel.name);
		assertEquals(3, channel.flagA);
		assertEquals(4, channel.flagB);
		assertEquals(2, channel.size((byte) 0));
		ByteSource first = (ByteSource) channel.entries.get(0);
		ByteSource second = (ByteSource) channel.entries.get(1);
		assertEquals("Bo", first.name.getDisplayName((byte) 2));
		assertEquals(4, first.value * -98830189);
		assertEquals(9, first.type);
		assertEquals("Cy", second.name.getDisplayName((byte) 2));
		assertEquals(5, second.value * -98830189);
		assertEquals(6, second.type);
		// The lookup ignores case: "cy" finds "Cy".
		assertEquals(1, channel.findIndex("cy", 0));
		assertArrayEquals(new int[] {0, 1}, channel.getOffsets(0));

		// counter 2 again, and then the right counter with another key: neither applies
		assertThrows(RuntimeException.class, () -> new EntityUpdater(new Buffer3(bytes)).applyUpdate(channel, 0));
		// The key fills bytes 0-3 and the counter bytes 4-7. Byte 7 = 3 gives the next counter,
		// and byte 3 = 8 gives another key.
		bytes[7] = 3;
		bytes[3] = 8;
		assertThrows(RuntimeException.class, () -> new EntityUpdater(new Buffer3(bytes)).applyUpdate(channel, 0));
		assertEquals(2, channel.size((byte) 0), "nothing applied");
		// Only the one delta that applied moved the counter, from 2 to 3.
		assertEquals(3L, channel.position * 9051283318980582005L);
	}
}
