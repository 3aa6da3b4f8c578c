package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GrandExchangeOfferState;
import org.junit.jupiter.api.Test;

import standin.ExchangeContent;
import standin.GamePackets;

/**
 * The exchange's rules without a server: the offer and history packets as client.handlePacket
 * applies them, read back through the script ops (RestCallTask.executeClientOp): each field of a
 * slot, the state tests and the offer states they stand for, each sort op's order (ascending and
 * descending, the own world first), the age text, and the ops' answers when there is no history
 * or the slot does not exist.
 */
class ExchangeRulesTest {

	@Test
	void offerPacketsFillTheSlotsTheOpsRead() {
		// Resetting first keeps slots set by an earlier test from leaking in; op 3910 must then
		// answer 1 for every slot.
		client.resetExchange();
		for (int slot = 0; slot < 8; ++slot) {
			assertEquals(1, intOp(3910, slot), "slot " + slot + " starts empty");
		}
		// a sale stopped half way: state 5 (done) with the sell bit, 5 of 10 sold
		offer(3, 8 | 5, 101, 40, 10, 5, 200);
		// Slot 3 is read back with 3903 giving 1 for the sell bit, then item, price, total, sold
		// and spent in the packet's order.
		assertEquals(List.of(1, 101, 40, 10, 5, 200), List.of(intOp(3903, 3), intOp(3904, 3), intOp(3905, 3), intOp(3906, 3), intOp(3907, 3), intOp(3908, 3)));
		// Of the four state tests (3910 to 3913), only 3912 answers 1 for state 5.
		assertEquals(List.of(0, 0, 1, 0), List.of(intOp(3910, 3), intOp(3911, 3), intOp(3912, 3), intOp(3913, 3)));
		// The same state byte 5 gives CANCELLED_SELL while sold (5) is below total (10), and SOLD
		// once sold reaches 10.
		assertEquals(GrandExchangeOfferState.CANCELLED_SELL, client.playerIdentities[3].getState());
		offer(3, 8 | 5, 101, 40, 10, 10, 400);
		assertEquals(GrandExchangeOfferState.SOLD, client.playerIdentities[3].getState());
		// a new buy, then an open one
		offer(2, 1, 100, 125, 10, 0, 0);
		// A new buy (state 1) answers only 3913; the open state 2 below is what 3911 tests.
		assertEquals(List.of(0, 1, 0), List.of(intOp(3903, 2), intOp(3913, 2), intOp(3911, 2)));
		assertEquals(GrandExchangeOfferState.BUYING, client.playerIdentities[2].getState());
		offer(2, 2, 100, 125, 10, 3, 375);
		assertEquals(1, intOp(3911, 2));
		// an empty offer clears the slot
		offer(3, 0, 0, 0, 0, 0, 0);
		assertEquals(1, intOp(3910, 3));
		assertEquals(GrandExchangeOfferState.EMPTY, client.playerIdentities[3].getState());
		// The failing op has already had its argument pushed, so the pointer is put back to keep
		// the stack balanced for later ops.
		int depth = ScriptStack.intStackPointer;
		assertThrows(RuntimeException.class, () -> intOp(3904, 8), "there is no slot 8");
		ScriptStack.intStackPointer = depth;
	}

	@Test
	void historyOpsReadEachTradeInTheOrderOfTheSortOp() {
		long now = System.currentTimeMillis();
		GamePackets.Packet packet = ExchangeContent.history(now);
		client.handlePacket(ServerPacket.TRADE_HISTORY, new Buffer2(packet.payload), packet.payload.length);
		// Op 3919 is the number of trades in the packet, four here.
		assertEquals(4, intOp(3919));
		assertEquals(List.of("Ann", "bought in one go", "0:20:00"), List.of(stringOp(3921, 0), stringOp(3922, 0), stringOp(3923, 0)));
		// Trade 0 is Ann's: item, price 6, quantity 60 and world 3, the same trade ExchangeTest
		// shows.
		assertEquals(List.of(ExchangeContent.FIRE_RUNE, 6, 60, 3), List.of(intOp(3926, 0), intOp(3925, 0), intOp(3924, 0), intOp(3920, 0)));
		assertEquals(GrandExchangeOfferState.BUYING, ((GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(0)).state.getState());

		// A sort flag of 1 sorts ascending and 0 sorts descending. The ops are 3914 name, 3915
		// price, 3918 quantity and 3917 age.
		assertEquals("Ann Bob Cid Dee", sorted(3914, 1));
		assertEquals("Dee Cid Bob Ann", sorted(3914, 0));
		assertEquals("Bob Dee Ann Cid", sorted(3915, 1));
		assertEquals("Cid Ann Dee Bob", sorted(3918, 1));
		// With flag 1, Dee (aged 2:00:00) comes ahead of Ann (aged 0:20:00).
		assertEquals("Dee Bob Ann Cid", sorted(3917, 1));
		assertEquals("2:00:00", stringOp(3923, 0), "hours are not padded");
		assertEquals("Cid Ann Bob Dee", sorted(3917, 0));
		int world = client.currentWorld;
		try {
			// This stored value makes the client's own world read as 4. The finally block puts it
			// back for later tests.
			client.currentWorld = 4 * 479136573;
			// Op 3916 takes two flags, the order and own-world-first. With the second flag 0, the
			// order is plain world order: Dee w1, Ann w3, Cid w4, Bob w5.
			assertEquals("Dee Ann Cid Bob", sorted(3916, 1, 0));
			assertEquals("Cid Dee Ann Bob", sorted(3916, 1, 1), "the own world (4) first");
		} finally {
			client.currentWorld = world;
		}
	}

	@Test
	void historyFlagCountAndMissingHistory() {
		// the sell flag (1) is every trade's; a negative count is refused
		byte[] sale = new GamePackets.Writer().i32(101).u8(1).i32(1).str("Eve").str("").u16(2).i32(0).i32(0).i32(9).i32(1).toBytes();
		client.handlePacket(ServerPacket.TRADE_HISTORY, new Buffer2(sale), sale.length);
		assertEquals(GrandExchangeOfferState.SELLING, ((GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(0)).state.getState());
		// A count of -1 must be refused with IllegalArgumentException before any trade is read.
		byte[] negative = new GamePackets.Writer().i32(101).u8(0).i32(-1).toBytes();
		assertThrows(IllegalArgumentException.class, () -> client.handlePacket(ServerPacket.TRADE_HISTORY, new Buffer2(negative), negative.length));

		client.resetExchange();
		assertEquals(0, intOp(3919), "no history: size 0");
		int depth = ScriptStack.intStackPointer;
		push(1);
		// With no history, the sort op still pops its flag and answers 1.
		assertEquals(1, RestCallTask.executeClientOp(3914, null, false, (byte) 94));
		assertEquals(depth, ScriptStack.intStackPointer, "the sort flag is popped, nothing is sorted");
		assertThrows(RuntimeException.class, () -> intOp(3920, 0), "no history to read");
		// The failed read left its index pushed, so the pointer is restored.
		ScriptStack.intStackPointer = depth;
		// An opcode outside the exchange ops answers 2 and touches neither stack.
		assertEquals(2, RestCallTask.executeClientOp(3909, null, false, (byte) 94), "not an exchange op");
		assertEquals(depth, ScriptStack.intStackPointer);
	}

	static void offer(int slot, int state, int item, int price, int total, int sold, int spent) {
		// The state byte holds the sell bit (8) over the state in the low bits; for example, 8 | 5
		// is a sale in state 5.
		byte[] payload = new GamePackets.Writer().u8(slot).u8(state).u16(item).i32(price).i32(total).i32(sold).i32(spent).toBytes();
		client.handlePacket(ServerPacket.EXCHANGE_OFFER, new Buffer2(payload), payload.length);
	}

	/** Sorts with the op (its int flags pushed in order), then lists the traders' names. */
	static String sorted(int opcode, int... flags) {
		for (int flag : flags) {
			push(flag);
		}
		assertEquals(1, RestCallTask.executeClientOp(opcode, null, false, (byte) 94));
		List<String> names = new ArrayList<>();
		// Names are read by index after the sort, so the list follows the sorted order.
		for (int i = 0, size = intOp(3919); i < size; ++i) {
			names.add(stringOp(3921, i));
		}
		return String.join(" ", names);
	}

	static void push(int value) {
		// This pushes onto the int stack; intOp pops with the reverse step.
		ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = value;
	}

	/** Runs an op on the int arguments; the int it pushes. */
	static int intOp(int opcode, int... arguments) {
		for (int argument : arguments) {
			push(argument);
		}
		assertEquals(1, RestCallTask.executeClientOp(opcode, null, false, (byte) 94));
		// This pops the op's result, so each op read this way must push exactly one int.
		return ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
	}

	/** Runs an op on one int argument; the string it pushes. */
	static String stringOp(int opcode, int argument) {
		push(argument);
		assertEquals(1, RestCallTask.executeClientOp(opcode, null, false, (byte) 94));
		// This pops the string the op pushed; the int argument was already consumed by the op.
		return ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
	}
}
