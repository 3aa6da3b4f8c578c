/*
 * Holds an optional name and two byte flags, read from a Buffer3 and copied onto a CalendarState.
 * Both read overrides read a nullable string and, only when it is present, read and drop an
 * unsigned short and then read flagA and flagB. The four apply overrides always copy name but copy
 * the flags only when name is non-null, so a null name leaves the target's earlier flags in place.
 * clearCache empties DbTable.cache.
 */
package unnamed;

public class NamedIconSetting extends StateUpdate
{

	static final int SIZE_A = 4;

	public static final int SIZE_B = 73;

	static final int SIZE_C = 19136824;

	byte flagB;

	byte flagA;

	final EntityUpdater owner;

	String name;

	static Bitmap[] sprites;

	NamedIconSetting(EntityUpdater var1)
	{
		this.owner = var1;
	}

	@Override
	void readChecked(Buffer3 var1, int var2)
	{
		try
		{
			this.name = var1.readNullableString((byte) 19);
			if (null != this.name)
			{
				// Read only to move past these bytes; nothing keeps the value.
				var1.readUnsignedShort(1292553825);
				this.flagA = var1.readByte(-709275613);
				this.flagB = var1.readByte(1940576036);
			}
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gy.aq(" + ')');
		}
	}

	@Override
	void readFrom(Buffer3 var1)
	{
		this.name = var1.readNullableString((byte) -21);
		if (null != this.name)
		{
			var1.readUnsignedShort(1129378248);
			this.flagA = var1.readByte(1237113879);
			this.flagB = var1.readByte(1515386743);
		}

	}

	@Override
	void writeTo(CalendarState var1)
	{
		// This is assigned even when it is null, which clears the target's name.
		var1.name = this.name;
		if (null != this.name)
		{
			var1.flagA = this.flagA;
			var1.flagB = this.flagB;
		}

	}

	@Override
	void writeToB(CalendarState var1)
	{
		var1.name = this.name;
		if (null != this.name)
		{
			var1.flagA = this.flagA;
			var1.flagB = this.flagB;
		}

	}

	@Override
	void writeToAlt(CalendarState var1)
	{
		var1.name = this.name;
		if (null != this.name)
		{
			var1.flagA = this.flagA;
			var1.flagB = this.flagB;
		}

	}

	@Override
	void applyChecked(CalendarState var1, int var2)
	{
		try
		{
			var1.name = this.name;
			if (null != this.name)
			{
				var1.flagA = this.flagA;
				var1.flagB = this.flagB;
			}
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gy.aw(" + ')');
		}
	}

	public static void clearCache(int var0)
	{
		try
		{
			DbTable.cache.clear();
		}
		catch (RuntimeException var3)
		{
			throw SpotAnimation.wrapException(var3, "gy.as(" + ')');
		}
	}
}
