/*
 * Defines five fixed instances carrying the values 0 to 4. Four IntValued accessors expose that
 * value, and all of them compute the same product from the stored field. Separately, the static
 * executeClientScript runs a small set of script opcodes. These change a widget's position, size,
 * hidden, clickable or transparent state, and they read their operands from the shared int stack
 * in ScriptStack.
 */
package unnamed;

public class StateEnum implements IntValued
{
	static final StateEnum ZERO = new StateEnum(0);
	static final StateEnum ONE = new StateEnum(1);
	static final StateEnum TWO = new StateEnum(2);
	public static final StateEnum THREE = new StateEnum(3);
	static final StateEnum FOUR = new StateEnum(4);
	static final int STATE_COUNT = 42;
	final int value;
	static String defaultLabel;

	@Override
	public int getValue()
	{
		return -2018279927 * this.value;
	}

	@Override
	public int getValueFor(int guard)
	{
		try
		{
			return -2018279927 * this.value;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nk.aq(" + ')');
		}
	}

	StateEnum(int value)
	{
		this.value = value * -604147655;
	}

	@Override
	public int getOrdinal()
	{
		return -2018279927 * this.value;
	}

	@Override
	public int getIndex()
	{
		return -2018279927 * this.value;
	}

	/**
	 * Returns 1 when the opcode is handled and 2 otherwise. The handled opcodes are 1000, 1001,
	 * 1003, 1005 and 1006, or those plus 1000 when the widget id comes from the stack; for
	 * example, 2003 acts as 1003 on the widget whose packed id was popped. Booleans are popped as
	 * ints, and only 1 counts as true. A null widget makes the field writes throw, which is
	 * rethrown through SpotAnimation.wrapException.
	 */
	static int executeClientScript(int opcode, ScriptContext context, boolean alternate, int guard)
	{
		try
		{
			int widgetId = -1;
			Actor3 widget;
			// opcodes from 2000 take the target widget id from the stack
			if (opcode >= 2000)
			{
                if (guard <= 1754226121) throw new IllegalStateException();

				// The widget id is popped before any operand, so it must sit on top of the stack.
				// An unhandled opcode such as 2002 still consumes it before returning 2.
				opcode -= 1000;
				widgetId = ScriptStack.intStack[1754226121 * (ScriptStack.intStackPointer -= 264064121)];
				widget = ArchiveFileLoader.sharedCache.getWidgetByPacked(widgetId, 896087562);
			}
			else
			{
				Actor3 target;
				// widgetId stays -1 on this path, which later turns off the group relayout.
				if (alternate)
				{
					if (guard <= 1754226121) throw new IllegalStateException();
					target = ScriptStack.activeComponent;
				}
				else
				{
					target = ModeType.defaultComponent;
				}

				widget = target;
			}

			if (opcode == 1000)
			{
				// Four slots are dropped and then read from the new top: x, y and the two position
				// modes, in that order.
				ScriptStack.intStackPointer -= 1056256484;
				widget.rawX = -1590930555 * ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                widget.rawY = -718908707 * ScriptStack.intStack[3 + 1754226121 * ScriptStack.intStackPointer - 2];
				widget.xPositionMode = 26091119 * ScriptStack.intStack[2 + 1754226121 * ScriptStack.intStackPointer];
				widget.yPositionMode = -930560023 * ScriptStack.intStack[3 + 1754226121 * ScriptStack.intStackPointer];
				ItemComparator.markIfCurrent(widget, (byte) 0);
				ClientHolder.widgetObserver.notifyChanged(widget, 882285460);
                // Only a widget addressed by packed id has its group relayout, and only if it is
                // type 0; the group is the high 16 bits of the id.
                if (-1 != widgetId)
                {
                    if (guard <= 1754226121) throw new IllegalStateException();
                    if (0 == widget.type * 977562029)
                    {
                        SettingRecord.applyWidgetLayout(ArchiveFileLoader.sharedCache.widgets[widgetId >> 16], widget, false, (short) -5542);
                    }
                }
				return 1;
			}
			else if (1001 == opcode)
			{
                if (guard <= 1754226121) throw new IllegalStateException();
				// Same stack layout as 1000, but the four values are width, height and their two
				// modes.
				ScriptStack.intStackPointer -= 1056256484;
				widget.rawWidth = 1702254451 * ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
				widget.rawHeight = -585359517 * ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
				widget.widthMode = -772794493 * ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121];
                widget.heightMode = -1480710343 * ScriptStack.intStack[3 + ScriptStack.intStackPointer * 1754226121];
				ItemComparator.markIfCurrent(widget, (byte) 0);
				ClientHolder.widgetObserver.notifyChanged(widget, -648280424);
                if (-1 != widgetId)
                {
                    if (guard <= 1754226121) throw new IllegalStateException();
                    if (977562029 * widget.type == 0)
                    {
                        if (guard <= 1754226121) throw new IllegalStateException();
                        SettingRecord.applyWidgetLayout(ArchiveFileLoader.sharedCache.widgets[widgetId >> 16], widget, false, (short) -7339);
                    }
                }
				return 1;
			}
			else if (opcode == 1003)
			{
                if (guard <= 1754226121) throw new IllegalStateException();
                boolean flag;
                if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1)
                {
                    if (guard <= 1754226121) throw new IllegalStateException();
                    flag = true;
                }
                else
                {
                    flag = false;
                }

                boolean hidden = flag;
				// The hidden callback and the mark run only when the value actually changes.
				if (widget.hidden != hidden)
				{
                    if (guard <= 1754226121) throw new IllegalStateException();
                    widget.hidden = hidden;
					widget.onHiddenChanged(-1);
					ItemComparator.markIfCurrent(widget, (byte) 0);
				}

				return 1;
			}
			else if (opcode == 1005)
			{
                if (guard <= 1754226121) throw new IllegalStateException();
				Actor3 node = widget;
                boolean clickable;
                if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1)
                {
                    if (guard <= 1754226121) throw new IllegalStateException();
                    clickable = true;
                }
                else
                {
                    clickable = false;
                }

                node.clickable = clickable;
				return 1;
			}
			else if (opcode == 1006)
            {
                if (guard <= 1754226121) throw new IllegalStateException();
				Actor3 node = widget;
                boolean transparent;
                if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1)
                {
                    if (guard <= 1754226121) throw new IllegalStateException();
                    transparent = true;
                }
                else
                {
                    transparent = false;
                }

                node.transparent = transparent;
				return 1;
			}
			else
			{
				return 2;
			}
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nk.as(" + ')');
		}
	}
}
