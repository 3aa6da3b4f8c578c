/*
 * Static helpers that test single bits of an int, pull out a 6-bit field that starts at bit 11,
 * take reusable Quaternion instances from a shared pool, and hash text. The only state they share
 * is Quaternion's pool, which obtainFromPool locks while it reads and changes it.
 */
package unnamed;

public class BitUtil
{
	static byte[][][] byteGrid;
	// 0xFFCCCCCC
	static final int COLOR_LIGHT_GRAY = -3355444;
	public static final int VALUE_2 = 2;
	// 0x700
	public static final int MASK_0X700 = 1792;
	static final int VALUE_13 = 13;

	public static boolean isBitZeroSet(int value)
	{
		return (value & 1) != 0;
	}

	public static boolean isBit20Set(int value)
	{
		return (value >> 20 & 1) != 0;
	}

	/**
	 * Shifts bits 11 to 16 down and keeps six bits, so the result is 0 to 63; for example 0x1A800
	 * gives 53. unpackSlot, unpackIndex and unpackCount compute exactly the same value.
	 */
	public static int unpackTypeId(int value)
	{
		return (value >> 11) & 63;
	}

	public static int extractMaskedValue(int value)
	{
		return (value >> 11) & 0x7b9cbb99;
	}

	public static int unpackSlot(int value)
	{
		return (value >> 11) & 63;
	}

	/**
	 * Tests bit 0, exactly like isBitZeroSet.
	 */
	public static boolean isBitOneSet(int value)
	{
		return (value & 1) != 0;
	}

	public static int unpackIndex(int value)
	{
		return (value >> 11) & 63;
	}

	public static int unpackCount(int value)
	{
		return (value >> 11) & 63;
	}

	/**
	 * hasBit20 and testBit20 test the same bit as isBit20Set.
	 */
	public static boolean hasBit20(int value)
	{
		return (value >> 20 & 1) != 0;
	}

	public static boolean testBit20(int value)
	{
		return (value >> 20 & 1) != 0;
	}

	BitUtil() throws Throwable
	{
		throw new Error();
	}

	public static Quaternion obtainFromPool(int guard)
	{
		try
		{
			synchronized (Quaternion.pool)
			{
				// An empty pool falls back to allocating a new Quaternion instead of waiting for
				// one to be returned.
				if (-1473148381 * Quaternion.poolCount == 0)
				{
					if (guard <= 16776960)
					{
						throw new IllegalStateException();
					}

					return new Quaternion();
				}

				// take the last pooled instance and reset it before handing it out
				Quaternion.pool[(Quaternion.poolCount -= 917009803) * -1473148381].setIdentity(-675472178);
				return Quaternion.pool[-1473148381 * Quaternion.poolCount];
			}
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nc.aq(" + ')');
		}
	}

	public static int hashString(CharSequence text, byte guard)
	{
		try
		{
			int length = text.length();
			int hash = 0;

			// Empty text returns 0 without reaching the guard check, and long text wraps silently
			// on int overflow. For example, characters mapped to 97 and then 98 give 97 * 31 + 98
			// = 3105.
			for (int index = 0; index < length; ++index)
			{
				if (guard <= -1)
				{
					throw new IllegalStateException();
				}

				// hash * 31 + byte value of the character
				hash = (hash << 5) - hash + TextInputController.toWindows1252Byte(text.charAt(index), 556823062);
			}

			return hash;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nc.ao(" + ')');
		}
	}
}
