// Stand-in for the host's logger: prints messages with "{}" placeholders filled in, to standard error.
package net.runelite.api;

public class ClientLogger
{
	private final String name;

	public ClientLogger(String name)
	{
		this.name = name;
	}

	/**
	 * Fills each "{}" with the next argument; a trailing Throwable argument is printed with its
	 * stack trace.
	 */
	public void error(String format, Object... args)
	{
		StringBuilder out = new StringBuilder();
		int next = 0;
		int from = 0;
		int at;
		while ((at = format.indexOf("{}", from)) >= 0)
		{
			out.append(format, from, at);
			out.append(next < args.length ? String.valueOf(args[next++]) : "{}");
			from = at + 2;
		}
		out.append(format.substring(from));
		System.err.println("[" + name + "] ERROR " + out);
		if (args.length > 0 && args[args.length - 1] instanceof Throwable)
		{
			((Throwable) args[args.length - 1]).printStackTrace();
		}
	}
}
