/*
 * Map icon that keeps an icon id, a label, and a width and height taken from the map sprite of the
 * WorldMapElementDef for that id. The constructor does the sprite lookup once. After that, every
 * getter only returns stored fields, several of them under different names.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon3 extends WorldMapIconBase
  implements RSWorldMapIcon_0
{
  /**
   * iconId, width and height hold products with constants; the getters multiply again when
   * returning them.
   */
  final int iconId;
  final int height;
  final int width;
  final WorldMapLabel label;
  public static final int DEFAULT_SIZE = 64;

  /**
   * Returns height times -1174408121; getOffsetY, getFrame and getOrientation return the same
   * value.
   */
  @Override
int getHeight(int index)
  {
    try
    {
      return this.height * -1174408121;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jx.ar(" + ')');
    }
  }
@Override
public int getTypeCode(short code)
{
    try
    {
      return this.iconId * -541619365;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jx.aw(" + ')');
    }
}
/**
 * All four definition getters return the same label given to the constructor.
 */
@Override
WorldMapLabel getIconDefinition(int index)
{
    try
    {
      return this.label;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jx.al(" + ')');
    }
}
@Override
int getOffsetY()
{
    return this.height * -1174408121;
}
@Override
WorldMapLabel getCurrentDefinition()
{
    return this.label;
}
@Override
public int getIconId()
{
    return this.iconId * -541619365;
}

WorldMapIcon3(WorldCoordinate coord, WorldCoordinate coord2, int id, WorldMapLabel label)
{
    super(coord, coord2);
    this.iconId = id * -2064274221;
    this.label = label;
    // getTypeCode reads iconId, so iconId must be assigned before this lookup. When the id has no
    // sprite, width and height fall back to 0.
    Bitmap sprite = WorldMapElementDef.lookup(getTypeCode((short)23365)).getMapSprite(false, (byte)-79);
    if (sprite != null)
    {
      this.width = sprite.width * -1602672413;
      this.height = sprite.height * -82348681;
    }
    else
    {
      this.width = 0;
      this.height = 0;
    }
  }
@Override
WorldMapLabel getHoverDefinition()
{
    return this.label;
}
/**
 * Returns width times 415822672, a different multiplier from getWidth and getOffsetX, which use
 * 1774804171.
 */
@Override
int getLayer()
{
    return this.width * 415822672;
}

@Override
int getWidth(int index)
{
    try
    {
      return this.width * 1774804171;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jx.ai(" + ')');
    }
}
@Override
int getOffsetX()
{
    return this.width * 1774804171;
}
@Override
WorldMapLabel getSelectedDefinition()
{
    return this.label;
}
@Override
int getFrame()
{
    return this.height * -1174408121;
}
@Override
int getOrientation()
{
    return this.height * -1174408121;
}
}
