/*
 * Describes one world map element, decoded from an opcode stream and exposed through
 * RSWorldMapElement. The decode loops read an unsigned short opcode, stop on 0, and otherwise pass
 * it to readOpcode. That method reads the opcode's payload and either sets fields such as sprite
 * ids, name, actions, polygon points and alignment, or reads and discards the payload. The
 * computeBounds variants then fold the point pairs into min and max X and Y. Sprites resolve by id
 * through an LruCache shared by every instance and filled from spriteArchive; lookup gives indexed
 * access to definitions. changeGender, which rewrites a player's appearance, also lives here.
 */
package unnamed;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

public class WorldMapElementDef extends LinkedDualNode implements RSWorldMapElement
{

	public final int id;

	/**
	 * minX, maxX, minY and maxY hold the extremes of the bounds points in multiplied form, and
	 * only the computeBounds variants update them.
	 */
	int minX;

	int maxX;

	int minY;

	int maxY;

	public int spriteId;

	int spriteAltId;

	public int extra = 0;

	public String name;

	public String label;

	public int category;

	public int iconSpriteId;

	public String[] actions;

	public boolean visible;

	public boolean members;

	/**
	 * Flat x,y pairs from opcode 15, so the length is twice the point count.
	 */
	int[] bounds;

	/**
	 * One byte per point, read after extraValues by opcode 15.
	 */
	byte[] rawBytes;

	/**
	 * Smart-encoded values from opcode 15, sized by their own unsigned short count.
	 */
	int[] extraValues;

	public HorizontalAlign horizontalAlignment;

	public VerticalAlign verticalAlignment;

	/**
	 * Static, so every definition shares one cache, and the clear methods drop its entries for all
	 * of them.
	 */
	static LruCache spriteCache;

	/**
	 * lookup indexes into this array; a null slot or an out-of-range id falls back to a new
	 * instance.
	 */
	public static WorldMapElementDef[] definitions;

	public static int count;

	public static Archive spriteArchive;

	static final int RESERVED_VALUE = 19136830;

	static
	{
		spriteCache = new LruCache(256);
	}

	public WorldMapElementDef(int var1)
	{
		// These defaults stand until the matching opcode overwrites them. actions has five slots,
		// one for each of opcodes 10 to 14.
		this.spriteId = 66476197;
		this.spriteAltId = -1549854203;
		this.visible = true;
		this.members = false;
		this.actions = new String[5];
		this.minX = -1959907485;
		this.minY = 1557125441;
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.horizontalAlignment = HorizontalAlign.CENTER;
		this.verticalAlignment = VerticalAlign.MIDDLE;
		this.category = 437348533;
		// id is stored multiplied, and each getter multiplies it again by its own constant before
		// returning it.
		this.id = var1 * -1991125087;
	}

	public void readVisibility(Buffer3 var1)
	{
		while (true)
		{
			// Opcode 0 ends the record. Any other opcode goes to readOpcode with the buffer
			// positioned at that opcode's payload.
			int var2 = var1.readUnsignedShort(1541303052);
			if (var2 == 0)
			{
				return;
			}

			this.readOpcode(var1, var2, (short) -10253);
		}
	}

	public void readFlags(Buffer3 var1)
	{
		// Same loop as readVisibility; only the short passed to readOpcode differs.
		while (true) {
			int var2 = var1.readUnsignedShort(2118687281);
			if (var2 == 0) {
				return;
			}

			this.readOpcode(var1, var2, (short) 22701);
		}
	}

	public void readValues(Buffer3 var1)
	{
		// Same loop again, with its own short for readOpcode.
		while (true)
		{
			int var2 = var1.readUnsignedShort(20447458);
			if (var2 == 0)
			{
				return;
			}

			this.readOpcode(var1, var2, (short) 280);
		}
	}

	public void readExtended(Buffer3 var1)
	{
		// Same loop again, with its own short for readOpcode.
		while (true)
		{
			int var2 = var1.readUnsignedShort(1348760661);
			if (var2 == 0)
			{
				return;
			}

			this.readOpcode(var1, var2, (short) -30846);
		}
	}

	public void decode(Buffer3 var1, int var2)
	{
		try
		{
			while (true)
			{
				int var3 = var1.readUnsignedShort(105769421);
				if (var3 == 0)
				{
					// Reaching the terminator with var2 at or above 1050579779 throws
					// IllegalStateException instead of returning.
					if (var2 >= 1050579779)
					{
						throw new IllegalStateException();
					}

					return;
				}

				this.readOpcode(var1, var3, (short) -3153);
			}
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gv.aw(" + ')');
		}
	}

	// Decodes a single opcode; stored values are scaled by fixed multipliers
	void readOpcode(Buffer3 var1, int var2, short var3)
	{
		// An opcode not in this chain reads no bytes, so the next read treats whatever follows as
		// the next opcode.
		try
		{
			if (var2 == 1)
			{
				this.spriteId = var1.readInt((byte) -25) * -66476197;
			}
			else if (2 == var2)
			{
				// When var3 is 406, most branches throw IllegalStateException or return before
				// reading, which leaves that opcode's payload unread in the buffer.
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				this.spriteAltId = var1.readInt((byte) -9) * 1549854203;
			}
			else if (var2 == 3)
			{
				this.name = var1.readString(-578503549);
			}
			else if (var2 == 4)
			{
				if (var3 == 406)
				{
					return;
				}

				this.iconSpriteId = var1.readUnsignedByte((byte) 18) * -2047275825;
			}
			else if (5 == var2)
			{
				// Opcode 5's byte is read and discarded so the stream stays in step; opcodes 8,
				// 18, 21 to 25 and 28 do the same with their payloads.
				var1.readUnsignedByte((byte) -24);
			}
			else if (var2 == 6)
			{
				this.extra = var1.readUnsignedShort(797227854) * 1578797995;
			}
			else if (7 == var2)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				int var4 = var1.readUnsignedShort(-52938861);
				// Bit 0 clear hides the element and bit 1 set marks it members-only. For example,
				// a flags value of 2 gives visible=false and members=true. The bits only move
				// these fields away from their defaults and never back.
				if ((var4 & 1) == 0)
				{
					if (var3 == 406)
					{
						return;
					}

					this.visible = false;
				}

				if (2 == (var4 & 2))
				{
					if (var3 == 406)
					{
						throw new IllegalStateException();
					}

					this.members = true;
				}
			}
			else if (var2 == 8)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				var1.readUnsignedShort(1918363076);
			}
			else if (var2 >= 10 && var2 <= 14)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				// Opcodes 10 to 14 fill actions[0] to actions[4]; for example, opcode 12 writes
				// actions[2].
				this.actions[var2 - 10] = var1.readString(-1893662090);
			}
			else if (15 == var2)
			{
				// Layout: a point count n, then 2n signed shorts as x,y pairs, then one discarded
				// smart, then a count m followed by m smarts, then n bytes. For example, n=3 gives
				// bounds a length of 6 and rawBytes a length of 3.
				int var5 = var1.readUnsignedShort(1713500917);
				this.bounds = new int[2 * var5];

				int var6;
				for (var6 = 0; var6 < 2 * var5; ++var6)
				{
					this.bounds[var6] = var1.readShort((byte) 0);
				}

				var1.readSmart(698802611);
				this.extraValues = new int[var1.readUnsignedShort(1668632024)];

				for (var6 = 0; var6 < this.extraValues.length; ++var6)
				{
					if (var3 == 406)
					{
						throw new IllegalStateException();
					}

					this.extraValues[var6] = var1.readSmart(-37609318);
				}

				this.rawBytes = new byte[var5];

				for (var6 = 0; var6 < var5; ++var6)
				{
					if (var3 == 406)
					{
						throw new IllegalStateException();
					}

					this.rawBytes[var6] = var1.readByte(-772786001);
				}
			}
			else if (var2 == 16)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}
			}
			else if (var2 == 17)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				this.label = var1.readString(-2083008563);
			}
			else if (18 == var2)
			{
				if (var3 == 406)
				{
					return;
				}

				var1.readInt((byte) 56);
			}
			else if (var2 == 19)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				this.category = var1.readInt(-1592158526) * -437348533;
			}
			else if (21 == var2)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				var1.readSmart(1581486051);
			}
			else if (22 == var2)
			{
				var1.readSmart(153375922);
			}
			else if (23 == var2)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				var1.readUnsignedShort(-93051090);
				var1.readUnsignedShort(842712);
				var1.readUnsignedShort(34600073);
			}
			else if (24 == var2)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				var1.readShort((byte) 0);
				var1.readShort((byte) 0);
			}
			else if (var2 == 25)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				var1.readInt((byte) 55);
			}
			else if (28 == var2)
			{
				var1.readUnsignedShort(499738503);
			}
			else if (29 == var2)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				// The alignment is looked up by its decoded id among the enum values through
				// PacketStrings.findNodeById.
				this.horizontalAlignment = (HorizontalAlign) PacketStrings.findNodeById(HorizontalAlign.values(), var1.readUnsignedShort(178371826), (byte) 0);
			}
			else if (var2 == 30)
			{
				if (var3 == 406)
				{
					throw new IllegalStateException();
				}

				// The candidates are passed explicitly in TOP, MIDDLE, BOTTOM order.
				this.verticalAlignment = (VerticalAlign) PacketStrings.findNodeById(new VerticalAlign[]{VerticalAlign.TOP, VerticalAlign.MIDDLE, VerticalAlign.BOTTOM}, var1.readUnsignedShort(508305582), (byte) 0);
			}
			
		}
		catch (RuntimeException var7)
		{
			throw SpotAnimation.wrapException(var7, "gv.al(" + ')');
		}
	}

	/**
	 * Same opcode layout as readOpcode but with no var3 checks, so every opcode listed here always
	 * reads its payload.
	 */
	void readFieldsLegacy(Buffer3 var1, int var2)
	{
		if (var2 == 1)
		{
			this.spriteId = var1.readInt((byte) 61) * -66476197;
		}
		else if (2 == var2)
		{
			this.spriteAltId = var1.readInt((byte) -12) * 1549854203;
		}
		else if (var2 == 3)
		{
			this.name = var1.readString(-1360008178);
		}
		else if (var2 == 4)
		{
			this.iconSpriteId = var1.readUnsignedByte((byte) -57) * -2047275825;
		}
		else if (5 == var2)
		{
			var1.readUnsignedByte((byte) 52);
		}
		else if (var2 == 6)
		{
			this.extra = var1.readUnsignedShort(-345694282) * 1578797995;
		}
		else if (7 == var2)
		{
			int var3 = var1.readUnsignedShort(600374395);
			if ((var3 & 1) == 0)
			{
				this.visible = false;
			}

			if (2 == (var3 & 2))
			{
				this.members = true;
			}
		}
		else if (var2 == 8)
		{
			var1.readUnsignedShort(146916321);
		}
		else if (var2 >= 10 && var2 <= 14)
		{
			this.actions[var2 - 10] = var1.readString(-1643148529);
		}
		else if (15 == var2)
		{
			int var4 = var1.readUnsignedShort(1185896564);
			this.bounds = new int[2 * var4];

			int var5;
			for (var5 = 0; var5 < 2 * var4; ++var5)
			{
				this.bounds[var5] = var1.readShort((byte) 0);
			}

			var1.readSmart(-2123700469);
			this.extraValues = new int[var1.readUnsignedShort(-338540230)];

			for (var5 = 0; var5 < this.extraValues.length; ++var5)
			{
				this.extraValues[var5] = var1.readSmart(91188036);
			}

			this.rawBytes = new byte[var4];

			for (var5 = 0; var5 < var4; ++var5)
			{
				this.rawBytes[var5] = var1.readByte(-7148934);
			}
		}
		else if (var2 == 16)
		{
			
		}
		else if (var2 == 17)
		{
			this.label = var1.readString(44567963);
		}
		else if (18 == var2)
		{
			var1.readInt((byte) 14);
		}
		else if (var2 == 19)
		{
			this.category = var1.readInt(-1365618207) * -437348533;
		}
		else if (21 == var2)
		{
			var1.readSmart(-527251937);
		}
		else if (22 == var2)
		{
			var1.readSmart(1305431250);
		}
		else if (23 == var2)
		{
			var1.readUnsignedShort(2059125099);
			var1.readUnsignedShort(525539694);
			var1.readUnsignedShort(1765228922);
		}
		else if (24 == var2)
		{
			var1.readShort((byte) 0);
			var1.readShort((byte) 0);
		}
		else if (var2 == 25)
		{
			var1.readInt((byte) -20);
		}
		else if (28 == var2)
		{
			var1.readUnsignedShort(2087054720);
		}
		else if (29 == var2)
		{
			this.horizontalAlignment = (HorizontalAlign) PacketStrings.findNodeById(HorizontalAlign.values(), var1.readUnsignedShort(139501587), (byte) 0);
		}
		else if (var2 == 30)
		{
			this.verticalAlignment = (VerticalAlign) PacketStrings.findNodeById(new VerticalAlign[]{VerticalAlign.TOP, VerticalAlign.MIDDLE, VerticalAlign.BOTTOM}, var1.readUnsignedShort(1464846586), (byte) 0);
		}
	}

	/**
	 * Same layout as readFieldsLegacy, but several fields are stored with other multipliers. For
	 * example, spriteId uses 322816633 here and -66476197 there.
	 */
	void readOpcodeLegacy(Buffer3 var1, int var2)
	{
		if (var2 == 1)
		{
			this.spriteId = var1.readInt((byte) 79) * 322816633;
		}
		else if (2 == var2)
		{
			this.spriteAltId = var1.readInt((byte) 31) * -668472465;
		}
		else if (var2 == 3)
		{
			this.name = var1.readString(-248087339);
		}
		else if (var2 == 4)
		{
			this.iconSpriteId = var1.readUnsignedByte((byte) -50) * -228959565;
		}
		else if (5 == var2)
		{
			var1.readUnsignedByte((byte) -5);
		}
		else if (var2 == 6)
		{
			this.extra = var1.readUnsignedShort(82065122) * 1501442428;
		}
		else if (7 == var2)
		{
			int var3 = var1.readUnsignedShort(844413803);
			if ((var3 & 1) == 0)
			{
				this.visible = false;
			}

			if (2 == (var3 & 2))
			{
				this.members = true;
			}
		}
		else if (var2 == 8)
		{
			var1.readUnsignedShort(515152847);
		}
		else if (var2 >= 10 && var2 <= 14)
		{
			this.actions[var2 - 10] = var1.readString(-723733548);
		}
		else if (15 == var2)
		{
			int var4 = var1.readUnsignedShort(-404030418);
			this.bounds = new int[2 * var4];

			int var5;
			for (var5 = 0; var5 < 2 * var4; ++var5)
			{
				this.bounds[var5] = var1.readShort((byte) 0);
			}

			var1.readSmart(-1021270299);
			this.extraValues = new int[var1.readUnsignedShort(1739758174)];

			for (var5 = 0; var5 < this.extraValues.length; ++var5)
			{
				this.extraValues[var5] = var1.readSmart(-257772227);
			}

			this.rawBytes = new byte[var4];

			for (var5 = 0; var5 < var4; ++var5)
			{
				this.rawBytes[var5] = var1.readByte(1957935567);
			}
		}
		else if (var2 == 16)
		{
			
		}
		else if (var2 == 17)
		{
			this.label = var1.readString(-881722792);
		}
		else if (18 == var2)
		{
			var1.readInt((byte) 59);
		}
		else if (var2 == 19)
		{
			this.category = var1.readInt(622174655) * -616997329;
		}
		else if (21 == var2)
		{
			var1.readSmart(-1821092279);
		}
		else if (22 == var2)
		{
			var1.readSmart(1309928593);
		}
		else if (23 == var2)
		{
			var1.readUnsignedShort(1182868363);
			var1.readUnsignedShort(372051873);
			var1.readUnsignedShort(1339822191);
		}
		else if (24 == var2)
		{
			var1.readShort((byte) 0);
			var1.readShort((byte) 0);
		}
		else if (var2 == 25)
		{
			var1.readInt((byte) -42);
		}
		else if (28 == var2)
		{
			var1.readUnsignedShort(-222502577);
		}
		else if (29 == var2)
		{
			this.horizontalAlignment = (HorizontalAlign) PacketStrings.findNodeById(HorizontalAlign.values(), var1.readUnsignedShort(667547534), (byte) 0);
		}
		else if (var2 == 30)
		{
			this.verticalAlignment = (VerticalAlign) PacketStrings.findNodeById(new VerticalAlign[]{VerticalAlign.TOP, VerticalAlign.MIDDLE, VerticalAlign.BOTTOM}, var1.readUnsignedShort(-172050277), (byte) 0);
		}
	}

	public void computeBounds()
	{
		// With no opcode 15 decoded, bounds stays null and nothing changes.
		if (null != this.bounds)
		{
			for (int var1 = 0; var1 < this.bounds.length; var1 += 2)
			{
				// Each coordinate is compared against the stored extreme in multiplied form.
				// Because of the else-if, a point that lowers a minimum is not also tested against
				// the maximum.
				if (this.bounds[var1] < -983788842 * this.minX)
				{
					this.minX = this.bounds[var1] * -187576163;
				}
				else if (this.bounds[var1] > 142713091 * this.maxX)
				{
					this.maxX = this.bounds[var1] * 948410505;
				}

				if (this.bounds[var1 + 1] < this.minY * 984578488)
				{
					this.minY = 579934470 * this.bounds[1 + var1];
				}
				else if (this.bounds[1 + var1] > 1383941019 * this.maxY)
				{
					this.maxY = this.bounds[1 + var1] * -816918635;
				}
			}
		}

	}

	/**
	 * Same walk as computeBounds, but the comparison multipliers differ for each of the four
	 * fields.
	 */
	public void computeBoundsB()
	{
		if (null != this.bounds)
		{
			for (int var1 = 0; var1 < this.bounds.length; var1 += 2)
			{
				if (this.bounds[var1] < 438515125 * this.minX)
				{
					this.minX = this.bounds[var1] * -187576163;
				}
				else if (this.bounds[var1] > 244407737 * this.maxX)
				{
					this.maxX = this.bounds[var1] * 948410505;
				}

				if (this.bounds[var1 + 1] < this.minY * -731494081)
				{
					this.minY = 590358207 * this.bounds[1 + var1];
				}
				else if (this.bounds[1 + var1] > -1270222061 * this.maxY)
				{
					this.maxY = this.bounds[1 + var1] * 714985243;
				}
			}
		}

	}

	public void computeBoundsC(int var1)
	{
		try
		{
			if (null != this.bounds)
			{
				// Same comparisons as computeBoundsB. A var1 at or above 1891546509 throws before
				// the loop whenever bounds is non-null.
				if (var1 >= 1891546509)
				{
					throw new IllegalStateException();
				}

				for (int var2 = 0; var2 < this.bounds.length; var2 += 2)
				{
					if (var1 >= 1891546509)
					{
						return;
					}

					if (this.bounds[var2] < 438515125 * this.minX)
					{
						if (var1 >= 1891546509)
						{
							return;
						}

						this.minX = this.bounds[var2] * -187576163;
					}
					else if (this.bounds[var2] > 244407737 * this.maxX)
					{
						if (var1 >= 1891546509)
						{
							throw new IllegalStateException();
						}

						this.maxX = this.bounds[var2] * 948410505;
					}

					if (this.bounds[var2 + 1] < this.minY * -731494081)
					{
						if (var1 >= 1891546509)
						{
							throw new IllegalStateException();
						}

						this.minY = 590358207 * this.bounds[1 + var2];
					}
					else if (this.bounds[1 + var2] > -1270222061 * this.maxY)
					{
						if (var1 >= 1891546509)
						{
							return;
						}

						this.maxY = this.bounds[1 + var2] * 714985243;
					}
				}

			}
		}
		catch (RuntimeException var3)
		{
			throw SpotAnimation.wrapException(var3, "gv.ai(" + ')');
		}
	}

	public static WorldMapElementDef lookup(int var0)
	{
		// This never returns null. A negative id, an id past definitions.length, or an empty slot
		// each yield a new instance that is not stored in the array.
		return var0 >= 0 && var0 < WorldMapElementDef.definitions.length && null != WorldMapElementDef.definitions[var0] ? WorldMapElementDef.definitions[var0] : new WorldMapElementDef(var0);
	}

	public Bitmap getMapSprite(boolean var1, byte var2)
	{
		try
		{
			int var3;
			// true selects spriteAltId and false selects spriteId. The true path throws
			// IllegalStateException when var2 is 8 or above.
			if (var1)
			{
				if (var2 >= 8)
				{
					throw new IllegalStateException();
				}

				var3 = -191734477 * this.spriteAltId;
			}
			else
			{
				var3 = this.spriteId * 136196307;
			}

			int var4 = var3;
			// loadSprite returns null for a negative resolved id.
			return this.loadSprite(var4, (byte) -21);
		}
		catch (RuntimeException var5)
		{
			throw SpotAnimation.wrapException(var5, "gv.ar(" + ')');
		}
	}

	public Bitmap getSpriteAlt(boolean var1)
	{
		int var2;
		// Same selection as getMapSprite, without the var2 check.
		if (var1)
		{
			var2 = -191734477 * this.spriteAltId;
		}
		else
		{
			var2 = this.spriteId * 136196307;
		}

		int var3 = var2;
		return this.loadSprite(var3, (byte) 12);
	}

	public int getMinimum()
	{
		return this.id * -102000826;
	}

	public RSSpritePixels getMapIcon(boolean var1)
	{
		// Passes a fixed byte below 8, so the alternate-sprite path never throws here.
		return this.getMapSprite(var1, (byte) -28);
	}

	public static void changeGender(PlayerEntity var0, int var1, int var2, int var3)
	{
		try
		{
			// Sets gender to var2. When the gender changes and var3 is not 140980928, it returns
			// before reapply runs. If var1 equals the new gender, slots listed in equipmentSlots
			// holding 1 to 511 are reset from kitIds. Otherwise the CategoryType.EIGHTH slot may
			// be set to 1, and each of the first seven such slots takes the first non-default kit
			// whose bodyPart matches, stored as its index plus 256.
			PlayerAppearance var4 = var0.appearance;
			// The change test has to read the old gender before the next line overwrites it.
			boolean var5 = var4.gender * 1283608831 != var2;
			var4.gender = 1692184319 * var2;
			if (var5)
			{
				if (var3 != 140980928)
				{
					return;
				}

				if (1283608831 * var4.gender == var1)
				{
					if (var3 != 140980928)
					{
						throw new IllegalStateException();
					}

					for (int var6 = 0; var6 < PlayerAppearance.equipmentSlots.length; ++var6)
					{
						int var7 = PlayerAppearance.equipmentSlots[var6];
						if (var4.equipmentIds[var7] > 0)
						{
							if (var3 != 140980928)
							{
								throw new IllegalStateException();
							}

							if (var4.equipmentIds[var7] < 512)
							{
								if (var3 != 140980928)
								{
									throw new IllegalStateException();
								}

								var4.equipmentIds[var7] = var4.kitIds[var7];
							}
						}
					}
				}
				else
				{
					// The EIGHTH slot is set to 1 either when slot 0 is below 512, or when it is
					// 512 or above and WorldMapLabel.isHidden is true.
					if (var4.equipmentIds[0] >= 512)
					{
						if (var3 != 140980928)
						{
							throw new IllegalStateException();
						}

						if (WorldMapLabel.isHidden(var4, 800848691))
						{
							if (var3 != 140980928)
							{
								throw new IllegalStateException();
							}

							var4.equipmentIds[1269733693 * CategoryType.EIGHTH.index] = 1;
						}
					}
					else
					{
						var4.equipmentIds[1269733693 * CategoryType.EIGHTH.index] = 1;
					}

					for (int var6 = 0; var6 < 7; ++var6)
					{
						int var7 = PlayerAppearance.equipmentSlots[var6];
						if (var4.equipmentIds[var7] > 0)
						{
							if (var3 != 140980928)
							{
								throw new IllegalStateException();
							}

							if (var4.equipmentIds[var7] < 512)
							{
								if (var3 != 140980928)
								{
									throw new IllegalStateException();
								}

								int[] var8 = var4.equipmentIds;

								for (int var9 = 0; var9 < -1089558421 * KitDefinition.archiveId; ++var9)
								{
									if (var3 != 140980928)
									{
										throw new IllegalStateException();
									}

									KitDefinition var10 = OfferWorldComparator2.loadGroupDefinition(var9, (byte) 1);
									if (var10 != null)
									{
										if (var3 != 140980928)
										{
											return;
										}

										if (!var10.isDefault)
										{
											if (var3 != 140980928)
											{
												throw new IllegalStateException();
											}

											// Body parts of the second gender follow the first seven
											int var11 = 0;
											if (1 == var2)
											{
												if (var3 != 140980928)
												{
													return;
												}

												var11 = 7;
											}

											// For example, with var2=1 and var6=2, the first
											// non-default kit whose decoded bodyPart is 9 wins. If
											// that is kit 40, the slot gets 296 and the break
											// stops the search.
											if (-909118269 * var10.bodyPart == var6 + var11)
											{
												if (var3 != 140980928)
												{
													throw new IllegalStateException();
												}

												var8[PlayerAppearance.equipmentSlots[var6]] = var9 + 256;
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Runs whether or not the gender changed, as long as no early return was taken.
			var4.reapply((byte) -59);
		}
		catch (RuntimeException var12)
		{
			throw SpotAnimation.wrapException(var12, "gv.bp(" + ')');
		}
	}

	/**
	 * loadSpriteA, loadSpriteB and loadSpriteC repeat loadSprite's cache-then-archive lookup and
	 * differ only in the int passed to getSprite.
	 */
	Bitmap loadSpriteA(int var1)
	{
		if (var1 < 0)
		{
			return null;
		}
		else
		{
			Bitmap var2 = (Bitmap) spriteCache.get(var1);
			if (var2 != null)
			{
				return var2;
			}
			else
			{
				// On a miss, frame 0 of sprite var1 is read from spriteArchive. Only non-null
				// results are cached, so a missing sprite is fetched again on every call.
				var2 = CacheFileStore.getSprite(spriteArchive, var1, 0, 1570206308);
				if (var2 != null)
				{
					// put takes the value first and the key second.
					spriteCache.put(var2, var1);
				}

				return var2;
			}
		}
	}

	Bitmap loadSpriteB(int var1)
	{
		if (var1 < 0)
		{
			return null;
		}
		else
		{
			Bitmap var2 = (Bitmap) spriteCache.get(var1);
			if (var2 != null)
			{
				return var2;
			}
			else
			{
				var2 = CacheFileStore.getSprite(spriteArchive, var1, 0, 1850639878);
				if (var2 != null)
				{
					spriteCache.put(var2, var1);
				}

				return var2;
			}
		}
	}

	Bitmap loadSpriteC(int var1)
	{
		if (var1 < 0)
		{
			return null;
		}
		else
		{
			Bitmap var2 = (Bitmap) spriteCache.get(var1);
			if (var2 != null)
			{
				return var2;
			}
			else
			{
				var2 = CacheFileStore.getSprite(spriteArchive, var1, 0, 1789715650);
				if (var2 != null)
				{
					spriteCache.put(var2, var1);
				}

				return var2;
			}
		}
	}

	public static void clearSpriteCache()
	{
		// All three clear methods empty the same shared cache, so later loads fetch from
		// spriteArchive again.
		spriteCache.clear();
	}

	public static void resetSpriteCache()
	{
		spriteCache.clear();
	}

	public static void flushSpriteCache()
	{
		spriteCache.clear();
	}

	Bitmap loadSprite(int var1, byte var2)
	{
		try
		{
			if (var1 < 0)
			{
				return null;
			}
			else
			{
				Bitmap var3 = (Bitmap) spriteCache.get(var1);
				if (var3 != null)
				{
					// A var2 of 0 throws on a cache hit and on a successful load; the callers here
					// pass -21 and 12.
					if (var2 == 0)
					{
						throw new IllegalStateException();
					}

					return var3;
				}
				else
				{
					var3 = CacheFileStore.getSprite(spriteArchive, var1, 0, 972034300);
					if (var3 != null)
					{
						if (var2 == 0)
						{
							throw new IllegalStateException();
						}

						spriteCache.put(var3, var1);
					}

					return var3;
				}
			}
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gv.as(" + ')');
		}
	}

	public int getCategory()
	{
		// The category is returned multiplied by -1542604189.
		return this.category * -1542604189;
	}

	public int getKey()
	{
		return 824323542 * this.id;
	}

	public int getIdAlias(int var1)
	{
		try
		{
			// getIdAlias, getIdentity and getRawId all return this same product, while getKey and
			// getMinimum use other constants.
			return 2072628321 * this.id;
		}
		catch (RuntimeException var3)
		{
			throw SpotAnimation.wrapException(var3, "gv.aa(" + ')');
		}
	}

	public int getIdentity()
	{
		return 2072628321 * this.id;
	}

	public int getRawId()
	{
		return 2072628321 * this.id;
	}
}
