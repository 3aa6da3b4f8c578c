/*
 * Abstract base for a software triangle rasterizer: subclasses supply the raw flat, Gouraud and
 * textured triangle fills, and this class adds the shared colour work in front of them. Colours
 * are 16-bit packed HSL values, with hue in bits 10 to 15, saturation in bits 7 to 9 and lightness
 * in bits 0 to 6. The recolouring helpers run each vertex colour through interpolateColor and pass
 * the result to drawGouraudTriangle. For single-colour triangles they instead use the result as an
 * index into palette and call drawTexturedTriangle with the looked-up value. The span helpers
 * clear runs of the pixel and depth buffers.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class SoftwareRasterizer extends Rasterizer2 {

	/**
	 * Set to false in the constructor; nothing in this class changes it afterwards.
	 */
	boolean dirty;

	/**
	 * Clip state handed in by the subclass through the constructor.
	 */
	RasterizerClipState context;

	static final int CLIP_MARGIN = 50;

	static final int FAR_PLANE = 3500;

	static final int TEXTURE_SIZE = 14;

	static final int SPAN_STEP = 3;

	/**
	 * Indexed by packed HSL colour, so it needs an entry for every value up to 65535.
	 */
	int[] palette;

	boolean textured;

	public static final Rasterizer rasterizer = new RuneLiteRasterizer();

	abstract void drawFlatTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color);

	/**
	 * Behaves the same as drawSpanRow: both clear the span through drawScanline.
	 */
	void drawSpan(int[] pixels, int offset, int length, float[] depths) {
		drawScanline(pixels, offset, length, depths);
	}

	abstract void drawTexturedTriangleFull(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	/**
	 * Scales the 7-bit lightness by factor/128 and clamps it to 2..126, keeping the hue and
	 * saturation bits masked by 65408. Example: lightness 100 with factor 64 gives 6400 >> 7 = 50;
	 * with factor 200 it gives 156, which is clamped to 126.
	 */
	static final int clampShade(int color, int factor) {
		int shade = factor * (color & 127) >> 7;
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = 126;
		}

		return (color & 65408) + shade;
	}

	/**
	 * Recolours all three vertices toward the same target and weight before the Gouraud fill, so
	 * the differences between the vertex colours carry into the gradient.
	 */
	void drawShadedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte hue, byte saturation, byte lightness, byte amount) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, interpolateColor(color0, hue, saturation, lightness, amount), interpolateColor(color1, hue, saturation, lightness, amount), interpolateColor(color2, hue, saturation, lightness, amount));
	}

	// Moves each packed HSL component towards its target by amount/128; a target of -1 leaves the component unchanged.
	static int interpolateColor(int color, byte hue, byte saturation, byte lightness, byte amount) {
		int h = color >> 10 & 63;
		int s = color >> 7 & 7;
		int l = color & 127;
		// amount is read unsigned, as 0 to 255; a weight of 128 lands exactly on the target, and
		// larger weights move past it.
		int weight = amount & 255;
		if (hue != -1) {
			// Example: hue 10 moving toward target 40 with amount 64 gives 10 + (30 * 64 >> 7) =
			// 25.
			h += (hue - h) * weight >> 7;
		}

		if (saturation != -1) {
			s += (saturation - s) * weight >> 7;
		}

		if (lightness != -1) {
			l += (lightness - l) * weight >> 7;
		}

		// The final mask keeps the result within 16 bits. Example: packed 10560 (hue 10,
		// saturation 2, lightness 64) with lightness target 127 and amount 128 becomes 10623.
		return (h << 10 | s << 7 | l) & 65535;
	}

	abstract void drawGouraudTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2);

	abstract void drawTexturedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color);

	/**
	 * Recolours the single colour and draws with its palette entry; if the palette is shorter than
	 * the resulting index, an ArrayIndexOutOfBoundsException is thrown.
	 */
	void drawPalettedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte hue, byte saturation, byte lightness, byte amount) {
		int colorIndex = interpolateColor(color, hue, saturation, lightness, amount);
		drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.palette[colorIndex]);
	}

	void drawSpanRow(int[] pixels, int offset, int length, float[] depths) {
		drawScanline(pixels, offset, length, depths);
	}

	abstract void drawTexturedFlatTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2);

	/**
	 * Same computation as interpolateColor.
	 */
	static int unpackShadedColor(int color, byte hue, byte saturation, byte lightness, byte amount) {
		int h = color >> 10 & 63;
		int s = color >> 7 & 7;
		int l = color & 127;
		int weight = amount & 255;
		if (hue != -1) {
			h += (hue - h) * weight >> 7;
		}

		if (saturation != -1) {
			s += (saturation - s) * weight >> 7;
		}

		if (lightness != -1) {
			l += (lightness - l) * weight >> 7;
		}

		return (h << 10 | s << 7 | l) & 65535;
	}

	/**
	 * Same computation as interpolateColor.
	 */
	static int mixShadedColor(int color, byte hue, byte saturation, byte lightness, byte amount) {
		int h = color >> 10 & 63;
		int s = color >> 7 & 7;
		int l = color & 127;
		int weight = amount & 255;
		if (hue != -1) {
			h += (hue - h) * weight >> 7;
		}

		if (saturation != -1) {
			s += (saturation - s) * weight >> 7;
		}

		if (lightness != -1) {
			l += (lightness - l) * weight >> 7;
		}

		return (h << 10 | s << 7 | l) & 65535;
	}

	/**
	 * Identical to drawPalettedTriangle.
	 */
	void drawPalettedShaded(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte hue, byte saturation, byte lightness, byte amount) {
		int colorIndex = interpolateColor(color, hue, saturation, lightness, amount);
		drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.palette[colorIndex]);
	}

	static final int clampShadeWide(int color, int factor) {
		int shade = factor * (color & -644743892) >> 7;
		if (shade < 2) {
			shade = 2;
		} else if (shade > -1252710746) {
			shade = 2021887401;
		}

		return (color & 249086024) + shade;
	}

	static final int clampShadeSmall(int color, int factor) {
		int shade = factor * (color & 127) >> 7;
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = -430778447;
		}

		return (color & -257076071) + shade;
	}

	/**
	 * Same computation as interpolateColor.
	 */
	static int shadeColor(int color, byte hue, byte saturation, byte lightness, byte amount) {
		int h = color >> 10 & 63;
		int s = color >> 7 & 7;
		int l = color & 127;
		int weight = amount & 255;
		if (hue != -1) {
			h += (hue - h) * weight >> 7;
		}

		if (saturation != -1) {
			s += (saturation - s) * weight >> 7;
		}

		if (lightness != -1) {
			l += (lightness - l) * weight >> 7;
		}

		return (h << 10 | s << 7 | l) & 65535;
	}

	/**
	 * Like drawShadedTriangle, recolours each of the three vertex colours with one target and
	 * weight, then calls drawGouraudTriangle.
	 */
	void drawGouraudShaded(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte hue, byte saturation, byte lightness, byte amount) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, interpolateColor(color0, hue, saturation, lightness, amount), interpolateColor(color1, hue, saturation, lightness, amount), interpolateColor(color2, hue, saturation, lightness, amount));
	}

	/**
	 * Same recolouring and Gouraud fill as drawGouraudShaded.
	 */
	void drawGouraudEdge(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte hue, byte saturation, byte lightness, byte amount) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, interpolateColor(color0, hue, saturation, lightness, amount), interpolateColor(color1, hue, saturation, lightness, amount), interpolateColor(color2, hue, saturation, lightness, amount));
	}

	/**
	 * Same recolouring and Gouraud fill as drawGouraudShaded.
	 */
	void drawGouraudSpan(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte hue, byte saturation, byte lightness, byte amount) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, interpolateColor(color0, hue, saturation, lightness, amount), interpolateColor(color1, hue, saturation, lightness, amount), interpolateColor(color2, hue, saturation, lightness, amount));
	}

	/**
	 * Same recolouring and Gouraud fill as drawGouraudShaded.
	 */
	void drawGouraudFan(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte hue, byte saturation, byte lightness, byte amount) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, interpolateColor(color0, hue, saturation, lightness, amount), interpolateColor(color1, hue, saturation, lightness, amount), interpolateColor(color2, hue, saturation, lightness, amount));
	}

	abstract void drawFlatTriangleBlend(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color);

	/**
	 * Identical to drawPalettedTriangle.
	 */
	void drawPalettedFlat(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte hue, byte saturation, byte lightness, byte amount) {
		int colorIndex = interpolateColor(color, hue, saturation, lightness, amount);
		drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.palette[colorIndex]);
	}

	abstract void drawTexturedGouraud(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2);

	abstract void drawTexturedPerspective(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	abstract void drawTexturedAffine(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	abstract void drawTexturedSpan(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2);

	abstract void drawFlatTriangleAlt(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color);

	/**
	 * Starts with dirty and textured false. The palette field points at the MatrixStack.palette
	 * array in place at construction time, so a later reassignment of MatrixStack.palette does not
	 * reach this instance, while changes made inside that same array do.
	 */
	SoftwareRasterizer(RasterizerClipState clipState) {
		this.dirty = false;
		this.palette = MatrixStack.palette;
		this.textured = false;
		this.context = clipState;
	}

	abstract void drawTexturedAffineAlt(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	abstract void drawTexturedAffineB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	abstract void drawTexturedAffineC(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	abstract void drawSpanPair(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2);

	abstract void drawTexturedSpanB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	abstract void drawTexturedSpanC(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId);

	/**
	 * Same recolouring and Gouraud fill as drawGouraudShaded.
	 */
	void drawGouraudStrip(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte hue, byte saturation, byte lightness, byte amount) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, interpolateColor(color0, hue, saturation, lightness, amount), interpolateColor(color1, hue, saturation, lightness, amount), interpolateColor(color2, hue, saturation, lightness, amount));
	}

	/**
	 * Clears one span of a scan line: length pixels from offset become black and, when a depth
	 * buffer is given, empty (depth 0).
	 */
	final void drawScanline(int[] pixels, int offset, int length, float[] depths) {
		// pixels must be non-null and offset + length must not exceed its size, or Arrays.fill
		// throws; a length of 0 changes nothing.
		java.util.Arrays.fill(pixels, offset, offset + length, 0);
		// The depth buffer is optional; when it is given, it needs the same range as pixels.
		if (depths != null) {
			java.util.Arrays.fill(depths, offset, offset + length, 0.0F);
		}
	}
}
