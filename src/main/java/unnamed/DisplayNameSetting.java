/*
 * Holds one int setting. Each of its five read overrides fills it from a Buffer3 int multiplied by
 * 2027778315, and each of its four write overrides sends it through ScriptWriter.writeInt
 * multiplied by 1150472867. The static helpers scale client.clientTime by a long constant, decode
 * an archive group into MapRegion sprite frames, and look up a cached Bitmap by three packed keys.
 * Runtime failures are rethrown through SpotAnimation.wrapException with a short tag.
 */
package unnamed;

public class DisplayNameSetting extends BaseRecord
{

	public static final int SETTING_A = 15;
	public static final int SETTING_B = 9;
	final EffectGroup group;

	int value;
	static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";
	static TextureProvider settingsCache;

	DisplayNameSetting(EffectGroup var1)
	{
		// Starting value that stands until one of the read overrides replaces it.
		this.value = -2027778315;
		this.group = var1;
	}

	@Override
	void readHeader(Buffer3 var1)
	{
		// A read replaces the stored value outright, so the last read applied wins.
		this.value = var1.readInt(-1884443758) * 2027778315;
	}

	@Override
	void readBody(Buffer3 var1)
	{
		this.value = var1.readInt(-1269102737) * 2027778315;
	}

	@Override
	void readTrailer(Buffer3 var1)
	{
		this.value = var1.readInt(193372415) * 2027778315;
	}

	@Override
	void readRecord(Buffer3 var1, int var2)
	{
		try
		{
			this.value = var1.readInt(-2118849451) * 2027778315;
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gw.aq(" + ')');
		}
	}

	@Override
	void readFrom(Buffer3 var1)
	{
		this.value = var1.readInt(-488106992) * 2027778315;
	}

	@Override
	void writeOut(ScriptWriter var1)
	{
		// All write overrides emit the same product; only the byte argument differs between them.
		var1.writeInt(this.value * 1150472867, (byte) 9);
	}

	@Override
	void writeHeader(ScriptWriter var1)
	{
		var1.writeInt(this.value * 1150472867, (byte) -6);
	}

	@Override
	void writeBody(ScriptWriter var1)
	{
		var1.writeInt(this.value * 1150472867, (byte) 67);
	}

	@Override
	void writeWithIndex(ScriptWriter var1, int var2)
	{
		try
		{
			var1.writeInt(this.value * 1150472867, (byte) 18);
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gw.aw(" + ')');
		}
	}

	static long getClientTime(byte var2)
	{
		try
		{
			return 6505267217668183629L * client.clientTime;
		}
		catch (RuntimeException var4)
		{
			throw SpotAnimation.wrapException(var4, "gw.hx(" + ')');
		}
	}

	public static Cache loadArchiveEntry(Archive var0, int var1, byte var2)
	{
		try
		{
			byte[] var3 = var0.getGroupData(var1, -670968459);
			boolean var4;
			// No group data gives null when var2 is 8; any other var2 throws
			// IllegalStateException.
			if (var3 == null)
			{
				if (var2 != 8)
				{
					throw new IllegalStateException();
				}

				var4 = false;
			}
			else
			{
				// decodeFrames has to run first because takeFirstSprite reads what it left in
				// MapRegion.
				MapRegion.decodeFrames(var3);
				var4 = true;
			}

			if (!var4)
			{
				if (var2 != 8)
				{
					throw new IllegalStateException();
				}

				return null;
			}
			else
			{
				return MapRegion.takeFirstSprite();
			}
		}
		catch (RuntimeException var5)
		{
			throw SpotAnimation.wrapException(var5, "gw.aa(" + ')');
		}
	}

	static Bitmap lookupSprite(int var0, int var1, int var2, int var3)
	{
		try
		{
			// var2 goes to bits 16 and up, var0 to bits 8 to 15 and var1 to the low byte, for keys
			// under 256. For example, var2=1, var0=2 and var1=3 give 0x10203, which is 66051.
			return (Bitmap) MapRegion.spriteCache.get(var2 << 16 | var0 << 8 | var1);
		}
		catch (RuntimeException var5)
		{
			throw SpotAnimation.wrapException(var5, "gw.aq(" + ')');
		}
	}
}
