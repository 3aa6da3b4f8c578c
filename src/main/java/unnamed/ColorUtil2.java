/*
 * Applies a power-law gamma curve to each RGB channel of a packed color and returns an opaque
 * color; the two gamma methods do the identical computation. Separately, it lays out the widgets
 * of one parent group and keeps each widget's scroll offsets within its scrollable area.
 */
package unnamed;

public class ColorUtil2
{
	public static final int GAMMA_LEVEL = 4;

	/**
	 * Each channel is divided by 256 rather than 255, raised to gamma, multiplied by 256 again and
	 * truncated. For example, 0x808080 with gamma 2 gives 0.5 squared = 0.25, so 64 per channel
	 * and 0xFF404040. The input alpha byte is ignored. Gamma must be positive so that each channel
	 * stays below 256 and cannot carry into the next.
	 */
	public static int applyGammaCorrectedUp(int color, double gamma)
	{
		double red = (double)(color >> 16 & 255) / 256.0D;
		double green = (double)(color >> 8 & 255) / 256.0D;
		double blue = (double)(color & 255) / 256.0D;
		red = Math.pow(red, gamma);
		green = Math.pow(green, gamma);
		blue = Math.pow(blue, gamma);
		int redValue = (int)(red * 256.0D);
		int greenValue = (int)(green * 256.0D);
		int blueValue = (int)(blue * 256.0D);
		int result = blueValue + (greenValue << 8) + (redValue << 16) - 16777216;
		return result;
	}

	public static int applyGamma(int color, double gamma)
	{
		double red = (double)(color >> 16 & 255) / 256.0D;
		double green = (double)(color >> 8 & 255) / 256.0D;
		double blue = (double)(color & 255) / 256.0D;
		red = Math.pow(red, gamma);
		green = Math.pow(green, gamma);
		blue = Math.pow(blue, gamma);
		int redValue = (int) (red * 256.0D);
		int greenValue = (int) (green * 256.0D);
		int blueValue = (int) (blue * 256.0D);
		// the subtraction sets the alpha byte to 0xFF
		int result = blueValue + (greenValue << 8) + (redValue << 16) - 16777216;
		return result;
	}

	ColorUtil2() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Only entries whose parentId matches groupId are handled. Each one gets a movement step and a
	 * layout, then its scroll is clamped, and a type 0 widget then has the whole array passed on
	 * to SettingRecord.applyWidgetLayout. Guard must be above 236, or the first iteration throws;
	 * null entries are skipped.
	 */
	static void processWidgetLayout(Actor3[] widgets, int groupId, int width, int height, boolean forceLayout, short guard)
	{
		try
		{
			for (int index = 0; index < widgets.length; ++index)
			{
                if (guard <= 236) throw new IllegalStateException();

				Actor3 widget = widgets[index];
                if (widget == null)
                {
                    if (guard <= 236) return;
                }
                else if (widget.parentId * -573415813 != groupId)
                {
                    if (guard <= 236) throw new IllegalStateException();
                }
                else
                {
                    GameUtils.applyMovementStep(widget, width, height, forceLayout, -2090331591);
                    TextOption.layoutWidget(widget, width, height, (byte) 0);
                    // clamp the scroll position to the scrollable area
                    if (-2065058739 * widget.scrollX > 633921523 * widget.scrollWidth - widget.width * 671919047)
                    {
                        widget.scrollX = 1052771647 * widget.scrollWidth - widget.width * 1297922659;
                    }

                    if (-2065058739 * widget.scrollX < 0)
                    {
                        if (guard <= 236) throw new IllegalStateException();
                        widget.scrollX = 0;
                    }

                    if (982634871 * widget.scrollY > 2008959905 * widget.scrollHeight - -119051865 * widget.height)
                    {
                        if (guard <= 236) throw new IllegalStateException();
                        widget.scrollY = widget.scrollHeight * -244821593 - 409843025 * widget.height;
                    }

                    if (widget.scrollY * 982634871 < 0)
                    {
                        if (guard <= 236) throw new IllegalStateException();
                        widget.scrollY = 0;
                    }

                    if (0 == widget.type * 977562029)
                    {
                        if (guard <= 236) return;
                        SettingRecord.applyWidgetLayout(widgets, widget, forceLayout, (short) -14186);
                    }
                }
			}
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nj.lz(" + ')');
		}
	}
}
