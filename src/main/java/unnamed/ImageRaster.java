/*
 * Keeps a screen-sized int pixel array, wraps it in a BufferedImage and copies that image onto a
 * canvas component. The constructor allocates the pixels and an optional depth buffer, builds an
 * opaque RGB image over them, stores the canvas, calls refresh, and then calls init, which in GPU
 * mode swaps in an alpha-aware image over the same array. Rectangle methods narrow the canvas clip
 * and redraw the whole image at the origin. Point methods instead pass the canvas graphics to the
 * client's draw callback. Every draw method calls getGraphics on the stored canvas, so a canvas
 * must be set before any of them runs.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.IntBuffer;
import java.util.Hashtable;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRasterProvider;

public final class ImageRaster extends AbstractRaster implements RSRasterProvider {

	/**
	 * The image every draw call copies to the canvas; the constructor builds it, and init or
	 * setImage may later replace it.
	 */
	Image image;

	Component canvas;

	public IntBuffer buffer;

	public void setImage(Image image) {
		this.image = image;
	}

	ImageRaster(int width, int height, Component component, boolean depthBuffered) {
		this.widthUnits = width * -210598429;
		this.heightUnits = height * -769166413;
		// One slot more than width*height: for 765 by 503 that is 384795 + 1 = 384796 ints, and
		// the DataBufferInt below spans the full length.
		this.pixels = new int[width * height + 1];
		if (depthBuffered) {
			this.depthBuffer = new float[width * height + 1];
		}

		DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
		// Red, green and blue sit in bits 16-23, 8-15 and 0-7, and there is no alpha mask, so the
		// top byte of each pixel is ignored here.
		ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.widthUnits * 1797318603, this.heightUnits * -1733921925), dataBuffer, null);
		// The raster wraps the pixel array itself, so writes to pixels appear on the next draw
		// without any copy.
		this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
		this.setCanvasChecked(component, 753072076);
		this.refresh((byte)41);
		// Runs after the opaque image is built, and replaces it only when the client reports GPU
		// mode.
		this.init(width, height, component, depthBuffered);
	}

	public void init(int width, int height, Component component, boolean depthBuffered) {
		if (!((RSClient)ClientHolder.client).isGpu()) {
			return;
		}

		// GPU mode: rebuild the image over the shared pixel array with an alpha channel
		int[] pixels = this.getPixels();
		DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);
		// sRGB colour space with 0xFF000000 as the alpha mask, premultiplied, int transfer type,
		// so the top byte of each pixel now counts as alpha.
		DirectColorModel colorModel = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, 65280, 255, -16777216, true, 3);
		// Uses the width and height arguments, not the stored units, so they must fit within the
		// pixel array's length.
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), dataBuffer, null);
		this.setImage(new BufferedImage(colorModel, raster, true, new Hashtable()));
	}

	@Override
	public final void fillRect(int x, int y, int width, int height) {
		this.drawClipped(this.canvas.getGraphics(), x, y, width, height, (byte)40);
	}

	@Override
	public final void fillCircle(int x, int y, int unused) {
		try {
			this.notifyDraw(this.canvas.getGraphics(), x, y, (byte)-8);
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "bt.aw(" + ')');
		}
	}

	@Override
	public final void setPixel(int x, int y) {
		this.notifyDraw(this.canvas.getGraphics(), x, y, (byte)-74);
	}

	/**
	 * Draws nothing itself: hands this raster, the canvas graphics and the offset to the client
	 * callbacks.
	 */
	final void notifyDraw(Graphics graphics, int x, int y, byte unused) {
		((RSClient)ClientHolder.client).getCallbacks().draw(this, graphics, x, y);
	}

	@Override
	public final void drawRect(int x, int y, int width, int height, int unused) {
		try {
			this.drawClipped(this.canvas.getGraphics(), x, y, width, height, (byte)7);
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "bt.al(" + ')');
		}
	}

	/**
	 * Draws the whole image at 0,0 inside a clip narrowed to the rectangle, so only that area
	 * changes. For example, 10,20,50,30 updates x 10..59 and y 20..49, intersected with any
	 * existing clip. Any exception while drawing falls back to repainting the whole canvas.
	 */
	final void drawClipped(Graphics graphics, int x, int y, int width, int height, byte unused) {
		try {
			try {
				Shape clip = graphics.getClip();
				graphics.clipRect(x, y, width, height);
				graphics.drawImage(this.image, 0, 0, this.canvas);
				graphics.setClip(clip);
			} catch (Exception exception) {
				this.canvas.repaint();
			}

		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "bt.ar(" + ')');
		}
	}

	@Override
	public final void drawPixel(int x, int y) {
		this.notifyDraw(this.canvas.getGraphics(), x, y, (byte)-25);
	}

	@Override
	public final void drawLine(int x, int y, int width, int height) {
		this.drawClipped(this.canvas.getGraphics(), x, y, width, height, (byte)71);
	}

	/**
	 * Copies the whole image with its top-left corner at x,y, with no clipping.
	 */
	final void drawImageAt(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.canvas);
		} catch (Exception exception) {
			this.canvas.repaint();
		}

	}

	/**
	 * Same steps as drawImageAt.
	 */
	final void drawImageOffset(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.canvas);
		} catch (Exception exception) {
			this.canvas.repaint();
		}

	}

	final void drawImageCopy(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.canvas);
		} catch (Exception exception) {
			this.canvas.repaint();
		}

	}

	/**
	 * Same steps as the inner block of drawClipped, without the outer wrapping.
	 */
	final void drawClippedNoCatch(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception exception) {
			this.canvas.repaint();
		}

	}

	final void drawClippedAlt(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.canvas);
			graphics.setClip(clip);
		} catch (Exception exception) {
			this.canvas.repaint();
		}

	}

	/**
	 * Each canvas setter just assigns the field; the next draw call then uses the new target.
	 */
	final void setDisplayCanvas(Component canvas) {
		this.canvas = canvas;
	}

	final void setCanvasChecked(Component canvas, int unused) {
		try {
			this.canvas = canvas;
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "bt.aq(" + ')');
		}
	}

	final void setTargetCanvas(Component canvas) {
		this.canvas = canvas;
	}

	final void setHostCanvas(Component canvas) {
		this.canvas = canvas;
	}

	final void setRenderCanvas(Component canvas) {
		this.canvas = canvas;
	}

	final void setOutputCanvas(Component canvas) {
		this.canvas = canvas;
	}

	public Component getCanvas() {
		return this.canvas;
	}

	public Image getImage() {
		return this.image;
	}
}
