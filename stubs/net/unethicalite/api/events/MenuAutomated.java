// Stand-in for the host API's MenuAutomated: one menu action the host asks the game to perform.
package net.unethicalite.api.events;

/**
 * A menu entry given by its four numbers: identifier, opcode and the two parameters (for scene
 * entries these are the scene tile x and y).
 */
public final class MenuAutomated
{
	private final int identifier;
	private final int opcode;
	private final int param0;
	private final int param1;
	private final String option;
	private final String target;

	public MenuAutomated(int identifier, int opcode, int param0, int param1, String option, String target)
	{
		this.identifier = identifier;
		this.opcode = opcode;
		this.param0 = param0;
		this.param1 = param1;
		this.option = option == null ? "" : option;
		this.target = target == null ? "" : target;
	}

	public MenuAutomated(int identifier, int opcode, int param0, int param1)
	{
		this(identifier, opcode, param0, param1, "", "");
	}

	public int getIdentifier()
	{
		return identifier;
	}

	public int getOpcode()
	{
		return opcode;
	}

	public int getParam0()
	{
		return param0;
	}

	public int getParam1()
	{
		return param1;
	}

	public String getOption()
	{
		return option;
	}

	public String getTarget()
	{
		return target;
	}

	@Override
	public String toString()
	{
		return "MenuAutomated(" + option + " " + target + ", id=" + identifier + ", op=" + opcode + ", p0=" + param0 + ", p1=" + param1 + ")";
	}
}
