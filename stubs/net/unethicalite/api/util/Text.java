// Stand-in for the host API's Text helper: cleans names and menu texts for display and matching.
package net.unethicalite.api.util;

public final class Text
{
	private Text()
	{
	}

	/**
	 * Removes markup tags such as {@code <col=ff0000>} and turns non-breaking spaces into spaces.
	 */
	public static String sanitize(String text)
	{
		if (text == null)
		{
			return null;
		}
		return removeTags(text.replace('\u00a0', ' '));
	}

	/**
	 * Drops everything between '<' and the next '>'; an unclosed '<' is kept as text.
	 */
	public static String removeTags(String text)
	{
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			int close = c == '<' ? text.indexOf('>', i) : -1;
			if (close >= 0)
			{
				i = close + 1;
			}
			else
			{
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}
}
