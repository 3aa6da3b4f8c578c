// Stand-in for the game server's exchange: the offers in a player's exchange slots, an item's trade history, the items they name and a panel whose scripts read them.
package standin;

import java.util.ArrayList;
import java.util.List;

import standin.GamePackets.Packet;
import standin.GamePackets.Writer;

/**
 * The exchange part. As a cache part it adds the items the offers and the history
 * name (config group 10, tradable, with a guide price), a panel (interface {@link #PANEL}) that
 * opens in a layer of the game frame ({@link #LAYER}, over the top right of the 3D view; the layer
 * is hidden until the "Trade" button left of the minimap shows it, op Open, or hides it again, op
 * Close: {@link #BUTTON_SCRIPT}) and the panel's scripts (archive 12):
 * <ul>
 * <li>{@link #SLOTS_SCRIPT}: for each of the 8 slots, empty (op 3910) or a line with the slot,
 * buy or sell (3903), the item's name (3904, 4200), sold / total (3907, 3906), the price (3905),
 * what was spent (3908) and the state (3913 new, 3911 open, 3912 done); then the empty count;</li>
 * <li>{@link #HISTORY_SCRIPT}: the history's item (3926) and size (3919), then the history
 * sorted by each comparator the ops select, ascending: name (3914), price (3915), quantity
 * (3918), age (3917, with the newest's age, 3923) and world with the own world first (3916);</li>
 * <li>{@link #LIST_SCRIPT} (int kind): the history in its current order as one line of names
 * (3921) with, by kind, the price (3925), the quantity (3924) or the world (3920).</li>
 * </ul>
 * The game session sends, after the login, the two offers (packet {@link #OFFER}: slot byte,
 * state byte, item short, price, total quantity, quantity sold and amount spent as ints), the
 * history (packet {@link #HISTORY}, short size: item int, sell flag byte, event count int, then
 * per event the trader and a note as strings, the world short, the time as a long in ms, price
 * and quantity ints) and opens the panel (IF_OPENSUB, an overlay), whose load scripts then write
 * what the ops read. The state byte: bits 0-2 the state (0 empty, 1 new, 2 open, 5 done), bit 3
 * set for a sell offer.
 */
public final class ExchangeContent implements CacheContributor {

	/** Server packet opcodes (the client's ServerPacket.EXCHANGE_OFFER and TRADE_HISTORY). */
	public static final int OFFER = 50;
	public static final int HISTORY = 51;

	/** The panel's interface group and files. */
	public static final int PANEL = 10;
	public static final int BACKGROUND = 0;
	public static final int SLOTS = 1;
	public static final int TRADES = 2;
	/**
	 * The game frame files: the layer, the button's box and its text (fixed, claimed in the notes:
	 * 9 is the social panel's layer, 11 the chat's, and the world map part takes the files after the
	 * last one, counting them).
	 */
	public static final int LAYER = 10;
	public static final int BUTTON_BOX = 12;
	public static final int BUTTON = 13;
	/** Where the layer sits in the game frame, and its size; the button. */
	public static final int X = 256;
	public static final int Y = 8;
	public static final int WIDTH = 256;
	public static final int HEIGHT = 176;
	public static final int BUTTON_X = 522;
	public static final int BUTTON_Y = 118;
	public static final int BUTTON_WIDTH = 38;
	public static final int BUTTON_HEIGHT = 18;
	public static final String BUTTON_TEXT = "Trade";
	public static final String[] BUTTON_OPS = {"Open", "Close"};

	/** Script ids (archive 12). */
	public static final int SLOTS_SCRIPT = 740;
	public static final int HISTORY_SCRIPT = 741;
	public static final int LIST_SCRIPT = 742;
	public static final int BUTTON_SCRIPT = 743;

	/** The items (config group 10): id, name, guide price. */
	public static final int IRON_BAR = 100;
	public static final int OAK_LOGS = 101;
	public static final int FIRE_RUNE = 102;
	static final Object[][] ITEMS = {{IRON_BAR, "Iron bar", 110}, {OAK_LOGS, "Oak logs", 45}, {FIRE_RUNE, "Fire rune", 6}};

	/** State bits. */
	public static final int NEW = 1;
	public static final int OPEN = 2;
	public static final int DONE = 5;
	public static final int SELL = 8;

	/** An offer in a slot. */
	public static final class Offer {
		public final int slot;
		public final int state;
		public final int item;
		public final int price;
		public final int total;
		public final int sold;
		public final int spent;

		Offer(int slot, int state, int item, int price, int total, int sold, int spent) {
			this.slot = slot;
			this.state = state;
			this.item = item;
			this.price = price;
			this.total = total;
			this.sold = sold;
			this.spent = spent;
		}
	}

	/** The two offers: a buy under way and a finished sale. */
	public static final Offer[] OFFERS = {
			new Offer(1, OPEN, IRON_BAR, 125, 10, 3, 375),
			new Offer(4, SELL | DONE, OAK_LOGS, 40, 50, 50, 2000)};

	/** One trade of the history. */
	public static final class Trade {
		public final String trader;
		public final String note;
		public final int world;
		/** How long ago, in ms, at the time the history is sent. */
		public final long age;
		public final int price;
		public final int quantity;

		Trade(String trader, String note, int world, long age, int price, int quantity) {
			this.trader = trader;
			this.note = note;
			this.world = world;
			this.age = age;
			this.price = price;
			this.quantity = quantity;
		}
	}

	/** The history's item and kind (bought), and its trades: each comparator gives another order. */
	public static final int HISTORY_ITEM = FIRE_RUNE;
	public static final boolean HISTORY_SELL = false;
	public static final Trade[] TRADES_SENT = {
			new Trade("Ann", "bought in one go", 3, 20 * 60000L, 6, 60),
			new Trade("Bob", "bought over a day", 5, 50 * 60000L, 4, 300),
			new Trade("Cid", "bought at the guide price", 4, 5 * 60000L, 7, 25),
			new Trade("Dee", "bought in parts", 1, 2 * 3600000L, 5, 140)};

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Group items = cache.archive(2).group(10);
		for (Object[] item : ITEMS) {
			items.file((Integer) item[0], new GameContent.Config().op(1).u16(GameContent.MODEL_NUGGET).op(2).str((String) item[1])
					.op(12).i32((Integer) item[2]).op(65).end());
		}

		CacheBuilder.Archive scripts = cache.archive(PrefsContent.SCRIPTS);
		scripts.group(SLOTS_SCRIPT).file(0, slotsScript());
		scripts.group(HISTORY_SCRIPT).file(0, historyScript());
		scripts.group(LIST_SCRIPT).file(0, listScript());

		int small = Component.font(cache, "font_small", 65535);
		int bold = Component.font(cache, "font_bold", small);
		CacheBuilder.Group frame = cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME);
		frame.file(LAYER, new Component(0, X, Y, WIDTH, HEIGHT, 0).hidden().layer(0).bytes());
		frame.file(BUTTON, Component.button(frame, BUTTON_BOX, BUTTON_X, BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT, 0x5a4a32, bold, BUTTON_TEXT)
				.ops(0, "Exchange", BUTTON_OPS).onOp(BUTTON_SCRIPT, Component.ARG_OP_INDEX).bytes());
		scripts.group(BUTTON_SCRIPT).file(0, ScriptAssembler.toggle("exchange_button", GameContent.GAME_FRAME << 16 | LAYER));
		CacheBuilder.Group panel = cache.archive(GameContent.INTERFACE_ARCHIVE).group(PANEL);
		panel.file(BACKGROUND, new Component(3, 0, 0, WIDTH, HEIGHT, -1).rectangle(0x182018, 60).bytes());
		panel.file(SLOTS, new Component(4, 4, 2, WIDTH - 8, 72, -1).text(small, "(no slots script)", 0, 0, 0xffe080)
				.onLoad(SLOTS_SCRIPT).bytes());
		panel.file(TRADES, new Component(4, 4, 76, WIDTH - 8, HEIGHT - 78, -1).text(small, "(no history script)", 0, 0, 0xa0e0ff)
				.onLoad(HISTORY_SCRIPT).bytes());
	}

	/**
	 * What the session sends after the login: the offers, the history (its times counted back
	 * from now) and the panel's opening.
	 */
	public static List<Packet> packets(long now) {
		List<Packet> packets = new ArrayList<>();
		for (Offer offer : OFFERS) {
			packets.add(offer(offer));
		}
		packets.add(history(now));
		packets.add(GamePackets.openSub(GameContent.GAME_FRAME << 16 | LAYER, PANEL, 1));
		return packets;
	}

	/** For the server log: what packets() sends. */
	public static String describe() {
		StringBuilder text = new StringBuilder("exchange offers");
		for (Offer offer : OFFERS) {
			text.append(" [slot ").append(offer.slot).append((offer.state & SELL) != 0 ? ": sell " : ": buy ").append(offer.total)
					.append(" x item ").append(offer.item).append(" at ").append(offer.price).append(", ").append(offer.sold)
					.append(" done, ").append(offer.spent).append(" gp, state ").append(offer.state & 7).append(']');
		}
		text.append("; trade history of item ").append(HISTORY_ITEM).append(':');
		for (Trade trade : TRADES_SENT) {
			text.append(" [").append(trade.trader).append(" w").append(trade.world).append(' ').append(trade.quantity).append(" at ")
					.append(trade.price).append(", ").append(trade.age / 60000).append(" min ago]");
		}
		return text.append("; exchange panel opened").toString();
	}

	public static Packet offer(Offer offer) {
		return new Packet(OFFER, 0, new Writer().u8(offer.slot).u8(offer.state).u16(offer.item)
				.i32(offer.price).i32(offer.total).i32(offer.sold).i32(offer.spent).toBytes());
	}

	public static Packet history(long now) {
		Writer w = new Writer().i32(HISTORY_ITEM).u8(HISTORY_SELL ? 1 : 0).i32(TRADES_SENT.length);
		for (Trade trade : TRADES_SENT) {
			long time = now - trade.age;
			w.str(trade.trader).str(trade.note).u16(trade.world).i32((int) (time >>> 32)).i32((int) time).i32(trade.price).i32(trade.quantity);
		}
		return new Packet(HISTORY, -2, w.toBytes());
	}

	/** The slots: one line per offer, then how many slots are empty. */
	static byte[] slotsScript() {
		ScriptAssembler c = new ScriptAssembler("exchange_slots", 0, 0).locals(2, 1);
		// locals: int 0 slot, int 1 empty count; string 0 the text
		c.pushString("Exchange slots:").op(16, 0).pushInt(0).op(14, 0).pushInt(0).op(14, 1);
		c.label("loop").op(13, 0).pushInt(8).jump(12, "end");
		c.op(13, 0).op(3910).pushInt(1).jump(8, "empty");
		c.op(15, 0).pushString("<br>").op(4101).op(13, 0).op(4100).pushString(": ").op(4101);
		c.op(13, 0).op(3903).pushInt(1).jump(8, "sell").pushString("buy ").jump(6, "item");
		c.label("sell").pushString("sell ");
		c.label("item").op(4101).op(13, 0).op(3904).op(4200).op(4101);
		c.pushString(" ").op(4101).op(13, 0).op(3907).op(4100).pushString("/").op(4101).op(13, 0).op(3906).op(4100);
		c.pushString(" at ").op(4101).op(13, 0).op(3905).op(4100).pushString(", ").op(4101).op(13, 0).op(3908).op(4100).pushString(" gp, ").op(4101);
		c.op(13, 0).op(3912).pushInt(1).jump(8, "done");
		c.op(13, 0).op(3911).pushInt(1).jump(8, "open");
		c.op(13, 0).op(3913).pushInt(1).jump(8, "new");
		c.pushString("?").jump(6, "state");
		c.label("done").pushString("done").jump(6, "state");
		c.label("open").pushString("open").jump(6, "state");
		c.label("new").pushString("new");
		c.label("state").op(4101).op(16, 0).jump(6, "next");
		c.label("empty").op(13, 1).pushInt(1).op(4000).op(14, 1);
		c.label("next").op(13, 0).pushInt(1).op(4000).op(14, 0).jump(6, "loop");
		c.label("end").op(15, 0).pushString("<br>").op(4101).op(13, 1).op(4100).pushString(" slots empty").op(4101).op(1112);
		return c.build();
	}

	/** The history's item and size, then its order under each comparator. */
	static byte[] historyScript() {
		ScriptAssembler c = new ScriptAssembler("exchange_history", 0, 0).locals(1, 1);
		// locals: int 0 the size; string 0 the text
		c.op(3919).op(14, 0).op(13, 0).pushInt(0).jump(10, "some");
		c.pushString("No trade history").op(1112).op(21);
		c.label("some").pushInt(0).op(3926).op(4200).pushString(" history, ").op(4101).op(13, 0).op(4100).pushString(" trades:").op(4101).op(16, 0);
		sorted(c, "name", 3914, 0);
		sorted(c, "price", 3915, 1);
		sorted(c, "quantity", 3918, 2);
		sorted(c, "age", 3917, 0);
		c.op(15, 0).pushString("; newest ").op(4101).op(13, 0).pushInt(1).op(4001).op(3923).op(4101).op(16, 0);
		// world: ascending (1), the own world first (1)
		c.pushInt(1).pushInt(1).op(3916).op(15, 0).pushString("<br>world: ").op(4101).pushInt(3).op(18, LIST_SCRIPT).op(4101).op(16, 0);
		c.op(15, 0).op(1112);
		return c.build();
	}

	/** Sorts the history ascending with the op, then appends a line listing it (LIST_SCRIPT's kind). */
	static void sorted(ScriptAssembler c, String title, int sortOp, int kind) {
		c.pushInt(1).op(sortOp).op(15, 0).pushString("<br>" + title + ": ").op(4101).pushInt(kind).op(18, LIST_SCRIPT).op(4101).op(16, 0);
	}

	/** One int argument, the kind (0 names, 1 with price, 2 with quantity, 3 with world); returns the line. */
	static byte[] listScript() {
		ScriptAssembler c = new ScriptAssembler("exchange_history_list", 1, 0).locals(2, 1);
		// locals: int 0 the kind, int 1 the index, int 2 the size; string 0 the line
		c.op(3919).op(14, 2).pushString("").op(16, 0).pushInt(0).op(14, 1);
		c.label("loop").op(13, 1).op(13, 2).jump(12, "end");
		c.op(13, 1).pushInt(0).jump(8, "first").op(15, 0).pushString(", ").op(4101).op(16, 0);
		c.label("first").op(15, 0).op(13, 1).op(3921).op(4101).op(16, 0);
		c.op(13, 0).pushInt(1).jump(7, "quantity").op(15, 0).pushString(" ").op(4101).op(13, 1).op(3925).op(4100).op(16, 0).jump(6, "next");
		c.label("quantity").op(13, 0).pushInt(2).jump(7, "world").op(15, 0).pushString(" ").op(4101).op(13, 1).op(3924).op(4100).op(16, 0).jump(6, "next");
		c.label("world").op(13, 0).pushInt(3).jump(7, "next").op(15, 0).pushString(" w").op(4101).op(13, 1).op(3920).op(4100).op(16, 0);
		c.label("next").op(13, 1).pushInt(1).op(4000).op(14, 1).jump(6, "loop");
		c.label("end").op(15, 0);
		return c.build();
	}
}
