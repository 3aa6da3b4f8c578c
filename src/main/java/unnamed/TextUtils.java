/*
 * Static helpers: printable and digit tests on chars, a location type check against a
 * LocDefinition, a whole-array sort of parallel key and value arrays, and a cache trim. Every
 * method passes a RuntimeException through SpotAnimation.wrapException. The constructor throws
 * Error, so the class is used only statically.
 */
package unnamed;

public class TextUtils
{
	public static final int MAX_LENGTH = 16;
	static final int ONE = 1;
	static final int FOUR = 4;
	static final int TWO = 2;
	static final int THREE = 3;
	static final int ZERO = 0;

	public static void sort(String[] keys, int[] values, int index)
	{
		try
		{
			// Sorts the full range of keys with values moved alongside; an empty keys array gives
			// an upper bound of -1.
			StringIndexSorter.quickSort(keys, values, 0, keys.length - 1, (byte)-10);
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jy.aw(" + ')');
		}
	}
	
	static final boolean isValidLocation(int id, int typeCode, int dummy)
	{
		try
		{
			LocDefinition def = ModelBounds.getDefinition(id, -2119234430);
			// Type 11 is checked as 10, and types 5 to 8 as 4, so typeCode 7 reaches accepts as 4.
			// Either remap requires dummy to be -1896988471, otherwise IllegalStateException.
			if (typeCode == 11)
			{
				if (dummy != -1896988471)
				{
					throw new IllegalStateException();
				}
				typeCode = 10;
			}
			if ((typeCode >= 5) && (typeCode <= 8))
			{
				if (dummy != -1896988471)
				{
					throw new IllegalStateException();
				}
				typeCode = 4;
			}
			return def.accepts(typeCode, -623242503);
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jy.ay(" + ')');
		}
	}
   
	public static boolean isPrintableChar(char ch, int dummy)
	{
	  try
	  {
	    // Accepts 1 to 127, then 160 to 255, then any other nonzero char found in
	    // Cp1252Codec.extraChars. So 128 to 159 and anything above 255 pass only through that
	    // table, and 0 is rejected. Each accepting path needs dummy above -1027600332.
	    if (ch > 0)
	    {
	      if (dummy <= -1027600332) {
	        throw new IllegalStateException();
	      }
	      if (ch < 128) {
	        return true;
	      }
	    }

	    if (ch >= 160)
	    {
	      if (dummy <= -1027600332) {
	        throw new IllegalStateException();
	      }
	      if (ch <= 255)
	      {
	        if (dummy <= -1027600332) {
	          throw new IllegalStateException();
	        }
	        return true;
	      }
	    }

	    if (ch != 0)
	    {
	      char[] extraChars = Cp1252Codec.extraChars;

	      for (int i = 0; i < extraChars.length; i++) {
	        if (extraChars[i] == ch)
	        {
	          if (dummy <= -1027600332) {
	            throw new IllegalStateException();
	          }
	          return true;
	        }
	      }
	    }

	    return false;
	  }
	  catch (RuntimeException localRuntimeException)
	  {
	    throw SpotAnimation.wrapException(localRuntimeException, "jy.aw(" + ')');
	  }
	}
	
	public static void clearCache(int index)
	{
		try
		{
			MapRegion.spriteCache.trim(5);
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jy.ai(" + ')');
		}
	}

	TextUtils() throws Throwable
	{
		throw new Error();
	}
  
	public static boolean isDigit(char ch, int dummy)
	{
		try
		{
			// Any char at or above '0' needs dummy equal to -462290629 even when it is not a
			// digit, so 'a' with another dummy throws IllegalStateException instead of returning
			// false.
			if (ch >= '0')
			{
				if (dummy != -462290629)
				{
					throw new IllegalStateException();
				}
				if (ch <= '9')
				{
					if (dummy != -462290629)
					{
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		}
		catch (RuntimeException localRuntimeException)
		{
			throw SpotAnimation.wrapException(localRuntimeException, "jy.ah(" + ')');
		}
	}
}
