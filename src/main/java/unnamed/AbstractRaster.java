/*
 * Keeps an int pixel surface with a stored width and height and an optional float depth buffer,
 * and hands them to the shared Rasterizer2 so that later drawing through it lands here. refresh
 * and the copyToBuffer variants all make the same setRasterBuffer call, so they differ only in how
 * they wrap failures. Width and height are always read as the stored field times a fixed
 * multiplier, the same one everywhere, and the depth buffer passed is whatever the field holds at
 * the call. If depth is wanted, enable it before calling refresh. Subclasses supply the drawing
 * primitives.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class AbstractRaster implements RSAbstractRasterProvider
{
    public int widthUnits;
    public int heightUnits;
    protected float[] depthBuffer;
    public int[] pixels;

    public final void refresh(byte arg)
    {
        try {
            // Passes the scaled width and height and the current depth buffer, which may be null.
            // Any RuntimeException is rethrown through SpotAnimation.wrapException with a fixed
            // label. The byte argument is ignored.
            Rasterizer2.setRasterBuffer(this.pixels, this.widthUnits * 1797318603, this.heightUnits * -1733921925, this.depthBuffer);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ua.at(" + ')');
        }
    }

    public final void copyToBuffer()
    {
        Rasterizer2.setRasterBuffer(this.pixels, this.widthUnits * 1797318603, this.heightUnits * -1733921925, this.depthBuffer);
    }

    public abstract void fillCircle(int x, int y, int radius);

    public abstract void setPixel(int x, int y);

    /**
     * Sizes the depth array as width times height plus one, so a 4x3 surface gets 13 floats. When
     * enable is true, magic must be below -824825915 or an IllegalStateException is thrown before
     * anything is allocated. When enable is false the field is set to null, dropping any earlier
     * buffer.
     */
    public final void allocDepthChecked(boolean enable, int magic)
    {
        try {
            float[] depth;
            if(enable) {
                if(magic >= -824825915) {
                    throw new IllegalStateException();
                }
                depth = new float[1 + this.heightUnits * -1733921925 * (1797318603 * this.widthUnits)];
            } else {
                depth = null;
            }
            this.depthBuffer = depth;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ua.ay(" + ')');
        }
    }

    /**
     * Does the same as allocDepthChecked without the argument check. enableDepthSmall and
     * enableDepthLarge below have identical bodies.
     */
    public final void enableDepth(boolean enable) {
        float[] depth;
        if(enable) {
            depth = new float[1 + this.heightUnits * -1733921925 * (1797318603 * this.widthUnits)];
        } else {
            depth = null;
        }
        this.depthBuffer = depth;
    }

    public abstract void drawPixel(int x, int y);

    public final void copyToBufferAlt()
    {
        Rasterizer2.setRasterBuffer(this.pixels, this.widthUnits * 1797318603, this.heightUnits * -1733921925, this.depthBuffer);
    }

    public abstract void fillRect(int x, int y, int width, int height);

    public final void copyToBufferStride()
    {
        Rasterizer2.setRasterBuffer(this.pixels, this.widthUnits * 1797318603, this.heightUnits * -1733921925, this.depthBuffer);
    }

    public abstract void drawRect(int x, int y, int width, int height, int color);

    public final void copyToBufferPlain()
    {
        Rasterizer2.setRasterBuffer(this.pixels, this.widthUnits * 1797318603, this.heightUnits * -1733921925, this.depthBuffer);
    }

    protected AbstractRaster() {
    }

    public final void enableDepthSmall(boolean enable) {
        float[] depth;
        if(enable) {
            depth = new float[1 + this.heightUnits * -1733921925 * (1797318603 * this.widthUnits)];
        } else {
            depth = null;
        }
        this.depthBuffer = depth;
    }

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public final void enableDepthLarge(boolean enable) {
        float[] depth;
        if(enable) {
            depth = new float[1 + this.heightUnits * -1733921925 * (1797318603 * this.widthUnits)];
        } else {
            depth = null;
        }
        this.depthBuffer = depth;
    }

    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    @Override
    public int getWidth() {
        // Uses the same product that is passed to setRasterBuffer, so callers see the dimensions
        // the rasterizer was given.
        return this.widthUnits * 1797318603;
    }

    @Override
    public int getHeight() {
        return this.heightUnits * -1733921925;
    }

    @Override
    public void setRaster() {
        // The byte passed is not read by refresh.
        this.refresh((byte)41);
    }
}
