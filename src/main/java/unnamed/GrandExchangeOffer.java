/*
 * Holds one exchange offer read from a buffer: a state byte, then item id, price, total quantity,
 * quantity sold and amount spent, with an optional trailing integer. Each numeric field is stored
 * multiplied by one constant and read through a getter that multiplies by another, so callers
 * should use the getters rather than the raw public fields. The state byte packs a three-bit
 * status in bits 0-2 and a sell flag in bit 3. Several setter and getter pairs edit these bits,
 * and getState combines them with the quantities to choose an offer state.
 */
package unnamed;

import net.runelite.api.GrandExchangeOfferState;
import net.runelite.rs.api.RSGrandExchangeOffer;

public class GrandExchangeOffer implements RSGrandExchangeOffer
{

	static TaskNode offerLookup;
	static final int DEFAULT_CODE = 89;
	public int quantitySold;
	public int totalQuantity;
	public int spent;
	public int itemId;
	public int price;
	/**
	 * Bits 0-2 hold the status and bit 3 the sell flag; getState also reads bit 2 as the completed
	 * marker, so it overlaps the status bits.
	 */
	byte rsState;

	void applyExtraAlt(Integer extra)
	{
	}

	public GrandExchangeOffer()
	{
	}

	/**
	 * Fields are read in stream order: state byte, unsigned short item id, then ints for price,
	 * total quantity, quantity sold and spent. The optional integer is read only when withExtra is
	 * true, so the caller must know whether the stream carries it.
	 */
	public GrandExchangeOffer(Buffer3 buf, boolean withExtra)
	{
		this.rsState = buf.readByte(-1046569570);
		this.itemId = (buf.readUnsignedShort(-969493071) << 0) * 1124998271;
		this.price = (buf.readInt(-1104969141) << 0) * 2009245217;
		this.totalQuantity = (buf.readInt(68523649) << 0) * -1520963031;
		this.quantitySold = (buf.readInt(1472316661) << 0) * -1407454123;
		this.spent = (buf.readInt(-1922980780) << 0) * -816828995;
		if (withExtra)
		{
			Integer extra = TickUtil.readOptionalInt(buf, (byte) -98);
			this.applyExtra(extra, -1824455322);
		}

	}

	void applyExtra(Integer extra, int check)
	{
		try
		{
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oa.aw(" + ')');
		}
	}

	/**
	 * getStateBits, getStateBitsAlt and this method return the same bits 0-2, a value from 0 to 7.
	 */
	public int getStateBitsChecked(byte check)
	{
		try
		{
			return this.rsState & 7;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oa.al(" + ')');
		}
	}

	public int getStateBits()
	{
		return this.rsState & 7;
	}

	/**
	 * Masking with -8 (binary ...11111000) zeroes only the status, keeping the sell flag and the
	 * upper bits. The argument is masked to its low three bits, so 9 stores 1. For example, state
	 * 0x0C with bits 5 becomes 0x0D.
	 */
	void setStateBits(int bits, int check)
	{
		try
		{
			this.rsState &= -8;
			this.rsState = (byte) (this.rsState | bits & 7);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oa.ar(" + ')');
		}
	}

	void setSellFlagChecked(int flag, int check)
	{
		try
		{
			// -9 clears only bit 3. Any flag other than 1 leaves the sell flag cleared.
			this.rsState &= -9;
			if (1 == flag)
			{
				if (check >= 1913802217)
				{
					throw new IllegalStateException();
				}

				this.rsState = (byte) (this.rsState | 8);
			}

		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oa.as(" + ')');
		}
	}

	void setStateBitsRaw(int bits)
	{
		this.rsState &= -8;
		this.rsState = (byte) (this.rsState | bits & 7);
	}

	public int getStateBitsAlt()
	{
		return this.rsState & 7;
	}

	// Reads one optional int framed by tag values; a second value is rejected
	static Integer readOptionalInteger(Buffer3 buf)
	{
		int value = 0;
		boolean present = false;

		int tag;
		while ((tag = buf.readUnsignedByte(2124930286)) != 2137279754)
		{
			if (0 != tag)
			{
				throw new IllegalStateException("");
			}

			while (-373286287 != (tag = buf.readUnsignedByte(11902844)))
			{
				buf.position -= -1723242523;
				int ver = buf.readUnsignedShort(1032054111);
				if (0 != ver)
				{
					throw new IllegalStateException("");
				}

				if (present)
				{
					throw new IllegalStateException("");
				}

				int readValue = buf.readInt(-1389600231);
				value = readValue;
				present = true;
			}
		}

		return present ? value : null;
	}

	void applyExtraB(Integer extra)
	{
	}

	public int isSellFlagSet()
	{
		// Returns 1 or 0 rather than a boolean, and tests only bit 3.
		return 8 == (this.rsState & 8) ? 1 : 0;
	}

	void setSellFlag(int flag)
	{
		this.rsState &= -9;
		if (1 == flag)
		{
			this.rsState = (byte) (this.rsState | 8);
		}

	}

	/**
	 * Trace: bytes 00, 00 00, then a four-byte value, then FF, FF. The outer 00 is accepted, and
	 * the inner loop reads 00, which is not 255. The method then re-reads the short 0000 and the
	 * int, and stops at the first FF. The outer loop stops at the second FF and returns the int.
	 * It returns null when no value appears.
	 */
	static Integer readOptionalIntegerB(Buffer3 buf)
	{
		int value = 0;
		boolean present = false;

		int tag;
		while ((tag = buf.readUnsignedByte(-476481028)) != 255)
		{
			if (0 != tag)
			{
				throw new IllegalStateException("");
			}

			while (255 != (tag = buf.readUnsignedByte(716609625)))
			{
				// Moves the cursor back by the same scaled unit the string writers add per byte,
				// so the byte just tested is re-read as the high byte of the version short.
				buf.position -= -1723242523;
				int ver = buf.readUnsignedShort(-683035540);
				if (0 != ver)
				{
					throw new IllegalStateException("");
				}

				if (present)
				{
					throw new IllegalStateException("");
				}

				int readValue = buf.readInt(-1900211420);
				value = readValue;
				present = true;
			}
		}

		return present ? value : null;
	}

	public int isSellFlagSetChecked(int check)
	{
		try
		{
			boolean set;
			if (8 == (this.rsState & 8))
			{
				if (check >= -725979928)
				{
					throw new IllegalStateException();
				}

				set = true;
			}
			else
			{
				set = false;
			}

			return set ? 1 : 0;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oa.ai(" + ')');
		}
	}

	static Integer readOptionalIntegerC(Buffer3 buf)
	{
		int value = 0;
		boolean present = false;

		int tag;
		while ((tag = buf.readUnsignedByte(1463711175)) != 1931791472)
		{
			if (0 != tag)
			{
				throw new IllegalStateException("");
			}

			while (501145919 != (tag = buf.readUnsignedByte(387615466)))
			{
				buf.position -= -1723242523;
				int ver = buf.readUnsignedShort(220951374);
				if (0 != ver)
				{
					throw new IllegalStateException("");
				}

				if (present)
				{
					throw new IllegalStateException("");
				}

				int readValue = buf.readInt(-2071303088);
				value = readValue;
				present = true;
			}
		}

		return present ? value : null;
	}

	void setStateBitsMasked(int bits)
	{
		this.rsState = (byte) (this.rsState & -8);
		this.rsState = (byte) (this.rsState | bits & 7);
	}

	void setSellFlagFromInt(int flag)
	{
		this.rsState &= -9;
		if (1 == flag)
		{
			this.rsState = (byte) (this.rsState | 8);
		}

	}

	static Integer readOptionalIntegerD(Buffer3 buf)
	{
		int value = 0;
		boolean present = false;

		int tag;
		while ((tag = buf.readUnsignedByte(1474445478)) != 255)
		{
			if (0 != tag)
			{
				throw new IllegalStateException("");
			}

			while (255 != (tag = buf.readUnsignedByte(-83152378)))
			{
				buf.position -= -1723242523;
				int ver = buf.readUnsignedShort(-872348863);
				if (0 != ver)
				{
					throw new IllegalStateException("");
				}

				if (present)
				{
					throw new IllegalStateException("");
				}

				int readValue = buf.readInt(363044883);
				value = readValue;
				present = true;
			}
		}

		return present ? value : null;
	}

	/**
	 * Examples: state 0x0C with 5 of 10 sold gives CANCELLED_SELL, and with 10 of 10 gives SOLD.
	 * State 0x02 gives BUYING. State 0x04 gives BOUGHT when all items are sold and CANCELLED_BUY
	 * otherwise.
	 */
	public GrandExchangeOfferState getState()
	{
		byte state = this.getRSState();
		boolean sell = (state & 8) == 8;
		boolean done = (state & 4) == 4;
		// Zero is tested on the whole byte before any flag, so a cleared offer is EMPTY whatever
		// its quantities.
		if (state == 0)
		{
			return GrandExchangeOfferState.EMPTY;
		}
		else if (done && this.getQuantitySold() < this.getTotalQuantity())
		{
			return sell ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
		}
		else if (sell)
		{
			return done ? GrandExchangeOfferState.SOLD : GrandExchangeOfferState.SELLING;
		}
		else
		{
			return done ? GrandExchangeOfferState.BOUGHT : GrandExchangeOfferState.BUYING;
		}
	}

	public byte getRSState()
	{
		return this.rsState;
	}

	/**
	 * Each getter multiplies the stored field by a constant to produce the value it returns.
	 */
	public int getItemId()
	{
		return this.itemId * -1633311873;
	}

	public int getPrice()
	{
		// The widening to long and the multiplication by 1L leave the int product unchanged.
		return (int) ((long) (this.price * -1320002079) * 1L);
	}

	public int getTotalQuantity()
	{
		return this.totalQuantity * -2024945127;
	}

	public int getQuantitySold()
	{
		return this.quantitySold * 1034512637;
	}

	public int getSpent()
	{
		return this.spent * -1962510955;
	}
}
