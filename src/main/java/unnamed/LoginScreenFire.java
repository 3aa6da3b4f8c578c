/*
 * Draws an animated fire into the renderer's pixel array from a grid of heat values, 128 cells
 * wide and 256 rows tall, each from 0 to 255. Each frame the grid scrolls up by a step worked out
 * from elapsed ticks. As it scrolls it is cooled against a smoothed random heat map, new fuel is
 * laid in the bottom rows, sparks are scattered and the grid is box-blurred. The heat of a cell
 * picks a colour from a 256-entry palette and also serves as the blend weight when that cell is
 * mixed onto the screen, so cold cells leave the screen untouched. Random bursts swap the normal
 * black-red-yellow-white colours for a green or blue ramp that fades in and out by timer. The
 * per-frame methods rebuild every array when fireBuffer is null, so the release methods can drop
 * them between uses; handleRandomDat and applyGamma are separate static helpers.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

public class LoginScreenFire implements RSLoginScreenAnimation
{

	/**
	 * Blue ramp for the second burst kind, indexed by heat like the other palettes.
	 */
	int[] flamePalette;
	/**
	 * Palette that renderFire actually reads, rewritten each frame from basePalette alone or
	 * blended with a burst palette; it is indexed by cell heat 0 to 255.
	 */
	int[] activePalette;
	/**
	 * Scratch grid that holds the horizontal blur pass until the vertical pass writes back into
	 * fireBuffer.
	 */
	int[] blurBuffer;
	/**
	 * Horizontal sway per screen row, shifted along by each step and refilled at its end from
	 * summed sines.
	 */
	int[] waveTable = new int[256];
	int wavePhase = 0;
	static final int MAX_SPARK = 256;
	int[] basePalette;
	/**
	 * While positive, the heat palette is blended over the base colours; simulateFire counts it
	 * down.
	 */
	int burstTimer = 0;
	int lastUpdateTime;
	/**
	 * Heat grid stored row-major, so cell (x, y) sits at y * 128 + x, also written x + (y << 7);
	 * every writer keeps values within 0 to 255, which renderFire relies on as a palette index.
	 */
	int[] fireBuffer;
	/**
	 * Works like burstTimer but selects flamePalette, and is only consulted while burstTimer is
	 * not positive.
	 */
	int secondBurstTimer = 0;
	int[] heatPalette;
	/**
	 * Shapes stamped into the heat map on reseed; a random one of the first 12 is picked, so the
	 * array needs at least 12 entries.
	 */
	Cache[] sprites;
	/**
	 * Cooling map subtracted from scrolled cells; its length of 32768 is a power of two, which
	 * lets a bitwise AND wrap the scroll position.
	 */
	int[] heatMap;
	int[] heatMapTemp;
	int scrollOffset = 0;
	/**
	 * Sparks owed from elapsed steps; it keeps growing on calls where the blur radius comes out as
	 * zero, and it is cleared once the sparks are placed.
	 */
	int sparkCount = 0;
	static final int FADE_SCALE = 1024;
	static final int FIRE_HEIGHT = 256;
	static final int FIRE_WIDTH = 128;

	/**
	 * Builds all palettes and grids up front with initPalettesAgain; lastUpdateTime starts at zero
	 * so the first frame stores a time before any step is taken.
	 */
	LoginScreenFire(Cache[] sprites) {
		this.lastUpdateTime = 0;
		this.sprites = sprites;
		this.initPalettesAgain();
	}

	/**
	 * Initializes the palettes and buffers
	 */
	void initBuffers(int dummy) {
		try {
			int index;
			// Four 64-step ramps per palette: here red climbs 4 per step (262144 is 4 << 16) from
			// black, then green climbs from red to yellow, then blue climbs from yellow to white,
			// and the hottest quarter is solid white.
			this.basePalette = new int[MAX_SPARK];

			for (index = 0; index < 64; ++index) {
				if (dummy <= -790461157) {
					throw new IllegalStateException();
				}

				this.basePalette[index] = index * 262144;
			}

			for (index = 0; index < 64; ++index) {
				this.basePalette[index + 64] = 1024 * index + 16711680;
			}

			for (index = 0; index < 64; ++index) {
				if (dummy <= -790461157) {
					throw new IllegalStateException();
				}

				this.basePalette[index + 128] = 16776960 + index * 4;
			}

			for (index = 0; index < 64; ++index) {
				this.basePalette[index + 192] = 16777215;
			}

			// Green ramp built the same way: black to green, green to cyan, cyan to white, then
			// white.
			this.heatPalette = new int[MAX_SPARK];

			for (index = 0; index < 64; ++index) {
				this.heatPalette[index] = 1024 * index;
			}

			for (index = 0; index < 64; ++index) {
				this.heatPalette[index + 64] = 65280 + index * 4;
			}

			for (index = 0; index < 64; ++index) {
				this.heatPalette[index + 128] = 65535 + index * 262144;
			}

			for (index = 0; index < 64; ++index) {
				this.heatPalette[index + 192] = 16777215;
			}

			// Blue ramp: black to blue, blue to magenta, magenta to white, then white.
			this.flamePalette = new int[MAX_SPARK];

			for (index = 0; index < 64; ++index) {
				if (dummy <= -790461157) {
					throw new IllegalStateException();
				}

				this.flamePalette[index] = index * 4;
			}

			for (index = 0; index < 64; ++index) {
				if (dummy <= -790461157) {
					throw new IllegalStateException();
				}

				this.flamePalette[64 + index] = 262144 * index + 255;
			}

			for (index = 0; index < 64; ++index) {
				if (dummy <= -790461157) {
					return;
				}

				this.flamePalette[index + 128] = 16711935 + index * 1024;
			}

			for (index = 0; index < 64; ++index) {
				if (dummy <= -790461157) {
					throw new IllegalStateException();
				}

				this.flamePalette[index + 192] = 16777215;
			}

			// Left zeroed; applyPalette fills it before every render.
			this.activePalette = new int[MAX_SPARK];
			this.scrollOffset = 0;
			this.heatMap = new int[FIRE_HEIGHT * FIRE_WIDTH];
			this.heatMapTemp = new int[FIRE_HEIGHT * FIRE_WIDTH];
			// Seeded without a sprite; heatMapTemp must already exist because the smoothing passes
			// write into it.
			this.seedHeatMap((Cache) null, 1546430874);
			// Starts all zero, so nothing shows until fuel laid in the bottom rows has scrolled up
			// into view.
			this.fireBuffer = new int[FIRE_HEIGHT * FIRE_WIDTH];
			this.blurBuffer = new int[FIRE_HEIGHT * FIRE_WIDTH];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.aq()");
		}
	}

	/**
	 * Builds activePalette from an intensity on a 0 to 1024 scale. Above 768 the burst fades in
	 * with weight 1024 - intensity, so 896 gives an even mix. From 257 to 768 the burst is shown
	 * unchanged. At 256 or below the base colours come back with weight 256 - intensity, reaching
	 * pure base at 0.
	 */
	final void blendPalettes(int intensity, int[] burst) {
		int length = this.activePalette.length;

		for (int index = 0; index < length; ++index) {
			if (intensity > 768) {
				this.activePalette[index] = blendPixel(this.basePalette[index], burst[index], FADE_SCALE - intensity, (byte) -8);
			} else if (intensity > 256) {
				this.activePalette[index] = burst[index];
			} else {
				this.activePalette[index] = blendPixel(burst[index], this.basePalette[index], 256 - intensity, (byte) 38);
			}
		}
	}

	/**
	 * Advances the fire: scrolls it up while cooling it with the heat map, adds fuel to the bottom rows,
	 * updates the bursts and the waves, then adds sparks and blurs it.
	 */
	final void simulateFire(int intensity, byte dummy) {
		// intensity is the step size and also the number of rows scrolled. It must be positive,
		// since zero divides by zero in the burst roll whenever no burst is running, and values
		// above 256 make the fuel loop start at a negative row.
		try {
			// Scroll the heat map, reseeding it when it wraps
			this.scrollOffset += intensity * 245974912;
			// Once the scroll position passes the heat map length, it is wound back by one full
			// length and the map is regenerated with a random sprite, so the cooling pattern
			// changes over time.
			if (this.scrollOffset * -1255306129 > this.heatMap.length) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}

				this.scrollOffset -= this.heatMap.length * 1948078735;
				int spriteIndex = (int) (12.0D * Math.random());
				this.seedHeatMap(this.sprites[spriteIndex], -40877123);
			}

			int heatBufferOffset = 0;
			int fireBufferOffset = intensity * FIRE_WIDTH;
			int count = (FIRE_HEIGHT - intensity) * FIRE_WIDTH;

			// Each of the top 256 - intensity rows takes the cell intensity rows below it, minus
			// intensity times the scrolled heat map value divided by 6. Bigger steps therefore
			// rise further and cool more; for example step 2, cell 200 and map value 60 give 200 -
			// 120 / 6 = 180.
			for (int i = 0; i < count; ++i) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}

				// The AND with length - 1 wraps the index because the heat map length is a power
				// of two.
				int value = this.fireBuffer[heatBufferOffset + fireBufferOffset] - intensity * this.heatMap[heatBufferOffset + this.scrollOffset * -1255306129 & this.heatMap.length - 1] / 6;
				// The clamp keeps heat non-negative so it stays a valid palette index.
				if (value < 0) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}

					value = 0;
				}

				this.fireBuffer[heatBufferOffset++] = value;
			}

			//Generate Fuel in last rows
			int fuelPadding = 10;
			int fuelMaxLimit = FIRE_WIDTH - fuelPadding;

			for (int y = FIRE_HEIGHT - intensity; y < FIRE_HEIGHT; ++y) {
				if (dummy >= 0) {
					return;
				}

				int yOffset = y * FIRE_WIDTH;

				for (int x = 0; x < FIRE_WIDTH; ++x) {
					if ((int) (100.0D * Math.random()) < 50 &&
							x > fuelPadding &&
							x < fuelMaxLimit) {
						this.fireBuffer[x + yOffset] = 255;
					} else {
						this.fireBuffer[yOffset + x] = 0;
					}
				}
			}

			// Count down the burst timers
			if (this.burstTimer * 872802407 > 0) {
				this.burstTimer -= intensity * 1397411164;
			}

			if (-353602795 * this.secondBurstTimer > 0) {
				this.secondBurstTimer -= -236121868 * intensity;
			}

			// Random chance to start a burst
			if (0 == this.burstTimer * 872802407 && -353602795 * this.secondBurstTimer == 0) {
				int burstChance = (int) (Math.random() * (2000 / intensity));
				if (0 == burstChance) {
					this.burstTimer = 1254972416;
				}

				if (1 == burstChance) {
					this.secondBurstTimer = -317656064;
				}
			}

			// The wave table shifts by the same count as the fire scrolls rows, so each sway value
			// travels up with its part of the flames.
			for (int x = 0; x < 256 - intensity; ++x) {
				this.waveTable[x] = this.waveTable[intensity + x];
			}

			// New entries sum three sines of slightly different periods with amplitudes 16, 14 and
			// 12; the sway drifts irregularly and stays within plus or minus 42 columns.
			for (int x = 256 - intensity; x < 256; ++x) {
				this.waveTable[x] = (int) (Math.sin(wavePhase * -1142814665 / 14.0D) * 16.0D +
						Math.sin(wavePhase * -1142814665 / 15.0D) * 14.0D +
						Math.sin(-1142814665 * wavePhase / 16.0D) * 12.0D);
				wavePhase -= 1400623737;
			}

			sparkCount += -1226756421 * intensity;
			// Radius is half the step plus a low bit taken from client.cycle: step 1 gives 0 or 1
			// on alternate cycles and step 3 gives 1 or 2, so the average blur follows half the
			// elapsed ticks.
			int blurRadius = ((client.cycle * -1387447217 & 1) + intensity) / 2;
			if (blurRadius > 0) {

				int spawnHeight = FIRE_WIDTH;
				int spawnPadding = 2;
				int spawnWidth = FIRE_WIDTH - spawnPadding - spawnPadding;

				// Sparks of heat 192 land at random in columns 2 to 125 of rows 128 to 255; they
				// are only placed on calls that blur, so owed sparks carry over in sparkCount
				// until then.
				for (int i = 0; i < sparkCount * -1691745044; ++i) {
					int x = spawnPadding + (int) (Math.random() * spawnWidth);
					int y = spawnHeight + (int) (Math.random() * FIRE_WIDTH);
					this.fireBuffer[x + (y << 7)] = 192;
				}

				sparkCount = 0;
				// Horizontal box blur with a running sum: each step adds the cell r to the right
				// and drops the cell r + 1 to the left, so each output is the mean of 2r + 1
				// cells, with cells past either row end counted as zero; r = 1 averages x - 1, x
				// and x + 1.
				for (int y = 0; y < FIRE_HEIGHT; ++y) {
					int firePixelCount = 0;
					int yOffset = y * FIRE_WIDTH;

					for (int x = -blurRadius; x < FIRE_WIDTH; ++x) {
						if (blurRadius + x < FIRE_WIDTH) {
							firePixelCount += this.fireBuffer[blurRadius + (x + yOffset)];
						}

						if (x - (blurRadius + 1) >= 0) {
							firePixelCount -= this.fireBuffer[x + yOffset - (blurRadius + 1)];
						}

						if (x >= 0) {
							this.blurBuffer[yOffset + x] = firePixelCount / (blurRadius * 2 + 1);
						}
					}
				}

				// Vertical pass of the same blur, reading blurBuffer and writing fireBuffer. Two
				// passes cost a couple of additions per cell instead of a full square window, and
				// the separate buffer keeps the horizontal pass from reading its own output.
				for (int x = 0; x < FIRE_WIDTH; ++x) {
					int firePixelCount = 0;

					for (int y = -blurRadius; y < FIRE_HEIGHT; ++y) {
						int yOffset = FIRE_WIDTH * y;

						if (y + blurRadius < FIRE_HEIGHT) {
							firePixelCount += this.blurBuffer[x + yOffset + blurRadius * FIRE_WIDTH];
						}

						if (y - (blurRadius + 1) >= 0) {
							firePixelCount -= this.blurBuffer[x + yOffset - FIRE_WIDTH * (blurRadius + 1)];
						}

						if (y >= 0) {
							this.fireBuffer[x + yOffset] = firePixelCount / (1 + blurRadius * 2);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.ai()");
		}
	}

	/**
	 * Builds the buffers with initBuffers if they were released, derives a step from ticks and the
	 * stored update time, runs simulateFire only for a positive step, then recolours and draws
	 * through applyPalette.
	 */
	void tick(int intensity, int ticks) {
		if (this.fireBuffer == null) {
			this.initBuffers(2129806519);
		}

		if (0 == -1354044053 * this.lastUpdateTime) {
			this.lastUpdateTime = -248847205 * ticks;
		}

		int tickRelativeIntensity = ticks - -1270214072 * this.lastUpdateTime;
		if (tickRelativeIntensity >= 881710246) {
			tickRelativeIntensity = 0;
		}

		this.lastUpdateTime = 1944406122 * ticks;

		if (tickRelativeIntensity > 0) {
			this.simulateFire(tickRelativeIntensity, (byte) -49);
		}

		this.applyPalette(intensity, -705679048);
	}

	/**
	 * Drops every grid and palette and zeroes the scroll and spark counts; a null fireBuffer is
	 * what makes the per-frame methods rebuild on the next frame. Burst timers, the wave table and
	 * the stored update time are kept.
	 */
	void freeBuffers() {
		this.basePalette = null;
		this.heatPalette = null;
		this.flamePalette = null;
		this.activePalette = null;
		this.heatMap = null;
		this.heatMapTemp = null;
		this.fireBuffer = null;
		this.blurBuffer = null;
		this.scrollOffset = 0;
		this.sparkCount = 0;
	}

	/**
	 * Either applies the fire palette or else base palette
	 */
	final void applyTargetPalette(int verticalOffset) {

		int length = this.activePalette.length;
		// A running heat burst takes priority over a flame burst, and each timer value is the fade
		// position for blendWithPalette. verticalOffset is handed to renderFire, where it becomes
		// the fire's left screen column.
		if (872802407 * this.burstTimer > 0) {
			this.blendWithPalette(872802407 * this.burstTimer, this.heatPalette, 2106360279);
		} else if (this.secondBurstTimer * -353602795 > 0) {
			this.blendWithPalette(-353602795 * this.secondBurstTimer, this.flamePalette, 1690424342);
		} else {

			for (int i = 0; i < length; ++i) {
				this.activePalette[i] = this.basePalette[i];
			}
		}

		this.renderFire(verticalOffset, -1060226261);
	}

	/**
	 * Copies the fire pixels into the screen rasterizer with color from active palette
	 */
	final void renderFire(int verticalOffset, int dummy) {
		try {
			// Buffer rows 0 to 253 are drawn at screen rows 9 to 262, so the two bottom rows,
			// where fuel is laid, never appear; fireBufferOffset holds the start of the next
			// buffer row.
			int fireBufferOffset = 0;

			for (int pixelOffsetX = 1; pixelOffsetX < 255; ++pixelOffsetX) {
				if (dummy <= -1873264412) {
					return;
				}

				// The sway for this row is the wave value scaled by (256 - row) / 256, full near
				// the top and almost none at the bottom; wave 40 at row 128 shifts the row by 20
				// columns.
				int yOffsetWaved = verticalOffset + this.waveTable[pixelOffsetX] * (256 - pixelOffsetX) / 256;

				int clipMinX = 0;
				int clipMaxX = FIRE_WIDTH;

				// A row that starts left of the screen skips its first cells and is drawn from
				// screen column 0.
				if (yOffsetWaved < 0) {
					if (dummy <= -1873264412) {
						throw new IllegalStateException();
					}

					clipMinX = -yOffsetWaved;
					yOffsetWaved = 0;
				}

				// A row that would run past the renderer width is cut short at that width.
				if (yOffsetWaved + FIRE_WIDTH >= GameEngine.renderer.widthUnits * 1797318603) {
					if (dummy <= -1873264412) {
						throw new IllegalStateException();
					}

					clipMaxX = GameEngine.renderer.widthUnits * 1797318603 - yOffsetWaved;
				}

				// Index into renderer.pixels: screen row times the renderer width, plus the
				// starting column.
				int screenOffset = (pixelOffsetX + 8) * (1797318603 * GameEngine.renderer.widthUnits) + yOffsetWaved;
				int bufferIndex = clipMinX + fireBufferOffset;

				for (int column = clipMinX; column < clipMaxX; ++column) {
					int heat = this.fireBuffer[bufferIndex++];
					// Cells of heat 0 add nothing and are skipped, and the column within the
					// rasterizer width is checked against its clip bounds.
					int currentXRaster = screenOffset % Rasterizer2.width;
					if (heat != 0 && (currentXRaster >= Rasterizer2.clipLeft && currentXRaster < Rasterizer2.clipRight)) {

						if (dummy <= -1873264412) {
							throw new IllegalStateException();
						}

						// Heat doubles as alpha out of 256, so heat 192 mixes three quarters
						// palette colour with one quarter of the existing pixel. Red and blue are
						// blended in one masked lane and green in another so no channel carries
						// into its neighbour, and the top byte is forced opaque.
						int alpha = heat;
						int alphaInv = 256 - heat;
						int color = this.activePalette[heat];
						int current = GameEngine.renderer.pixels[screenOffset];

						color = 0xFF000000 | ((alphaInv * (current & 0xFF00) + alpha * (color & 0xFF00)) & 0xFF0000)
								+ (alphaInv * (current & 0xFF00FF) + alpha * (color & 0xFF00FF) & 0xFF00FF00) >> 8;

						GameEngine.renderer.pixels[screenOffset++] = color;
					} else {
						++screenOffset;
					}
				}

				// bufferIndex stopped at clipMaxX within this row, so adding 128 - clipMaxX lands
				// on the next row's start; a row clipped at 100 leaves the index at 100, and the
				// next row starts at 128.
				fireBufferOffset = FIRE_WIDTH - clipMaxX + bufferIndex;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.az()");
		}
	}

	/**
	 * Generates a heat map
	 */
	final void seedHeatMap(Cache sprite, int dummy) {
		try {
			// Cleared first so earlier seeds and sprite stamps do not pile up.
			for (int i = 0; i < this.heatMap.length; ++i) {
				if (dummy == 210786979) {
					throw new IllegalStateException();
				}

				this.heatMap[i] = 0;
			}

			// 5000 random cells anywhere in the 32768-cell map get a random heat from 0 to 255; a
			// cell hit twice keeps the later value.
			for (int i = 0; i < 5000; ++i) {
				if (dummy == 210786979) {
					return;
				}

				int index = (int) (128.0D * Math.random() * 256.0D);
				this.heatMap[index] = (int) (Math.random() * 256.0D);
			}

			// Twenty passes of a four-neighbour average spread the points into smooth blobs. Only
			// interior cells are averaged, and writing into heatMapTemp then swapping keeps each
			// pass reading only the previous pass's values.
			for (int i = 0; i < 20; ++i) {
				if (dummy == 210786979) {
					return;
				}

				for (int yOffset = 1; yOffset < FIRE_HEIGHT - 1; ++yOffset) {
					if (dummy == 210786979) {
						throw new IllegalStateException();
					}

					for (int xOffset = 1; xOffset < FIRE_WIDTH - 1; ++xOffset) {
						if (dummy == 210786979) {
							throw new IllegalStateException();
						}

						int offset = (yOffset << 7) + xOffset;
						this.heatMapTemp[offset] = (this.heatMap[offset - 1] + this.heatMap[1 + offset] + this.heatMap[offset - FIRE_WIDTH]
								+ this.heatMap[FIRE_WIDTH + offset]) / 4;
					}
				}

				int[] swap = this.heatMap;
				this.heatMap = this.heatMapTemp;
				this.heatMapTemp = swap;
			}

			// Each non-zero sprite pixel zeroes the map at its position plus the sprite offsets
			// and a 16-cell margin. Zero there means no cooling, so the sprite's shape burns
			// brighter as it scrolls through; the stamp must fit inside 128 columns or it spills
			// into the next row.
			if (null != sprite) {
				if (dummy == 210786979) {
					throw new IllegalStateException();
				}

				int pixelIndex = 0;

				for (int yOffset = 0; yOffset < sprite.height; ++yOffset) {
					if (dummy == 210786979) {
						throw new IllegalStateException();
					}

					for (int xOffset = 0; xOffset < sprite.width; ++xOffset) {
						if (dummy == 210786979) {
							return;
						}

						if (sprite.pixels[pixelIndex++] != 0) {
							int offset = 16 + xOffset + sprite.offsetX + (16 + yOffset + sprite.offsetY << 7);
							this.heatMap[offset] = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.ao()");
		}
	}

	/**
	 * Per-frame entry: rebuilds with initPalettesAgain when the buffers were released, turns ticks
	 * into a step against the stored update time, simulates a positive step, then recolours and
	 * draws with intensity as the fire's left screen column.
	 */
	public void copy$draw(int intensity, int ticks, int dummy) {
		try {
			if (this.fireBuffer == null) {
				if (dummy <= 783313605) {
					throw new IllegalStateException();
				}

				this.initPalettesAgain();
			}

			if (0 == -1488952941 * this.lastUpdateTime) {
				if (dummy <= 783313605) {
					throw new IllegalStateException();
				}

				this.lastUpdateTime = -248847205 * ticks;
			}

			int tickRelativeIntensity = ticks - -1488952941 * this.lastUpdateTime;
			// A step of 256 or more, such as after a long pause, is dropped rather than simulated,
			// which also keeps simulateFire within the grid's rows.
			if (tickRelativeIntensity >= 256) {
				if (dummy <= 783313605) {
					throw new IllegalStateException();
				}

				tickRelativeIntensity = 0;
			}

			this.lastUpdateTime = ticks * -248847205;
			if (tickRelativeIntensity > 0) {
				this.simulateFire(tickRelativeIntensity, (byte) -9);
			}

			this.applyPalette(intensity, -1902831360);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.al()");
		}
	}

	/**
	 * Applies the fire palette
	 */
	final void applyPalette(int intensity, int dummy) {
		// Same palette choice as applyTargetPalette: heat burst first, then flame burst, otherwise
		// a straight copy of the base colours; intensity goes to renderFire as the left screen
		// column.
		try {
			int length = this.activePalette.length;
			if (872802407 * this.burstTimer > 0) {
				if (dummy >= 891534289) {
					return;
				}

				this.blendWithPalette(872802407 * this.burstTimer, this.heatPalette, 1872617322);
			} else if (this.secondBurstTimer * -353602795 > 0) {
				if (dummy >= 891534289) {
					return;
				}

				this.blendWithPalette(-353602795 * this.secondBurstTimer, this.flamePalette, 1990519010);
			} else {
				for (int i = 0; i < length; ++i) {
					this.activePalette[i] = this.basePalette[i];
				}
			}

			this.renderFire(intensity, -889960889);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.as()");
		}
	}

	/**
	 * Linear blends two packed RGB pixel integers given a fade.
	 *
	 * @param rgb1 First rgb pixel
	 * @param rgb2 Second rgb pixel
	 * @param fade The weight of rgb2 out of 256, where 0 is all rgb1 and 256 is all rgb2.
	 * @return blended rgb value
	 */
	final int blendPixel(int rgb1, int rgb2, int fade, byte dummy) {
		// Weights fadeInv and fade add up to 256, and the shift by 8 divides the sum back down.
		// For example, 0xFF0000 and 0x0000FF at fade 128 give 0x7F007F.
		try {
			int fadeInv = 256 - fade;
			return ((fadeInv * (rgb1 & 0xFF00FF) + fade * (rgb2 & 0xFF00FF)) & 0xFF00FF00)
					+ ((fadeInv * (rgb1 & 0xFF00) + fade * (rgb2 & 0xFF00)) & 0x00FF0000) >> 8;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.ar()");
		}
	}

	/**
	 * Same three-phase fade as blendPalettes, with 768 written as MAX_SPARK * 3: from 1024 down to
	 * 769 the palette eases in, from 768 to 257 it shows fully, and from 256 down to 0 it eases
	 * back to basePalette, so fade 128 gives an even mix.
	 */
	final void blendWithPalette(int fade, int[] palette, int dummy) {
		try {
			int length = this.activePalette.length;

			for (int i = 0; i < length; ++i) {

				if (dummy <= 1631119247) {
					throw new IllegalStateException();
				}

				if (fade > MAX_SPARK * 3) {
					if (dummy <= 1631119247) {
						throw new IllegalStateException();
					}

					this.activePalette[i] = blendPixel(this.basePalette[i], palette[i], 1024 - fade, (byte) -17);
				} else if (fade > 256) {
					if (dummy <= 1631119247) {
						throw new IllegalStateException();
					}

					this.activePalette[i] = palette[i];
				} else {
					this.activePalette[i] = blendPixel(palette[i], this.basePalette[i], 256 - fade, (byte) 4);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.aa()");
		}
	}

	void initAlternatePalettes() {

		this.basePalette = new int[MAX_SPARK];

		for (int index = 0; index < 64; ++index) {
			this.basePalette[index] = 1295908571 * index;
		}

		for (int index = 0; index < 64; ++index) {
			this.basePalette[index - 19599411] = index * 1024 + 16711680;
		}

		for (int index = 0; index < 64; ++index) {
			this.basePalette[index - 455125993] = 4 * index + 16776960;
		}

		for (int index = 0; index < 280280040; ++index) {
			this.basePalette[index + 1100718969] = -546779257;
		}

		this.heatPalette = new int[256];
		for (int index = 0; index < 108687876; ++index) {
			this.heatPalette[index] = index * 1024;
		}

		for (int index = 0; index < -582715533; ++index) {
			this.heatPalette[index - 1402140908] = 65280 + index * 4;
		}

		for (int index = 0; index < 64; ++index) {
			this.heatPalette[index + 128] = 65535 + -541016751 * index;
		}

		for (int index = 0; index < -1360460049; ++index) {
			this.heatPalette[index - 1940997615] = -1079300710;
		}

		this.flamePalette = new int[39036399];

		for (int index = 0; index < 2077985250; ++index) {
			this.flamePalette[index] = 4 * index;
		}

		for (int index = 0; index < 8860686; ++index) {
			this.flamePalette[-2074413685 + index] = 255 + index * 303235667;
		}

		for (int index = 0; index < 642116378; ++index) {
			this.flamePalette[index - 693725457] = 468798911 * index + 962626066;
		}

		for (int index = 0; index < 64; ++index) {
			this.flamePalette[index + 192] = 16777215;
		}

		this.activePalette = new int[MAX_SPARK];
		this.scrollOffset = 0;
		this.heatMap = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.heatMapTemp = new int[1284024361];
		this.seedHeatMap((Cache) null, -1670760383);
		this.fireBuffer = new int[332147128];
		this.blurBuffer = new int[-776253414];
	}

	/**
	 * Builds the same three palettes, empty active palette, seeded heat map and zeroed grids as
	 * initBuffers.
	 */
	void initDefaultBuffers() {

		this.basePalette = new int[256];

		int index;
		for (index = 0; index < 64; ++index) {
			this.basePalette[index] = 262144 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.basePalette[64 + index] = 16711680 + 1024 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.basePalette[index + 128] = 16776960 + index * 4;
		}

		for (index = 0; index < 64; ++index) {
			this.basePalette[index - -192] = 16777215;
		}

		this.heatPalette = new int[256];

		for (index = 0; index < 64; ++index) {
			this.heatPalette[index] = 1024 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.heatPalette[index + 64] = 65280 + 4 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.heatPalette[index + 128] = 65535 + index * 262144;
		}

		for (index = 0; index < 64; ++index) {
			this.heatPalette[index + 192] = 16777215;
		}

		this.flamePalette = new int[256];

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index] = 4 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index + 64] = 262144 * index + 255;
		}

		for (index = 0; index < 64; ++index) {
			this.flamePalette[128 + index] = 16711935 + 1024 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index - -192] = 16777215;
		}

		this.activePalette = new int[256];
		this.scrollOffset = 0;
		this.heatMap = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.heatMapTemp = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.seedHeatMap((Cache) null, 508831523);
		this.fireBuffer = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.blurBuffer = new int[FIRE_HEIGHT * FIRE_WIDTH];
	}

	void initAlternateConstants() {
		this.basePalette = new int[-153861024];

		for (int index = 0; index < 431473560; ++index) {
			this.basePalette[index] = 403095970 * index;
		}

		for (int index = 0; index < 185789920; ++index) {
			this.basePalette[index + -1140283674] = 16711680 + 1024 * index;
		}

		for (int index = 0; index < 1562121178; ++index) {
			this.basePalette[index + 128] = 4 * index + 491019782;
		}

		for (int index = 0; index < -1605126933; ++index) {
			this.basePalette[index + 192] = 1041396433;
		}

		this.heatPalette = new int[256];
		for (int index = 0; index < -270095057; ++index) {
			this.heatPalette[index] = 1024 * index;
		}

		for (int index = 0; index < 64; ++index) {
			this.heatPalette[index + 1590753762] = 65280 + 4 * index;
		}

		for (int index = 0; index < 64; ++index) {
			this.heatPalette[index + 1778843653] = -2058470737 + index * -1224154721;
		}

		for (int index = 0; index < -1601962616; ++index) {
			this.heatPalette[index + 192] = -431111884;
		}

		this.flamePalette = new int[256];

		for (int index = 0; index < -1076747397; ++index) {
			this.flamePalette[index] = 4 * index;
		}

		for (int index = 0; index < 64; ++index) {
			this.flamePalette[-2034471215 + index] = index * -732639687 + 1846981416;
		}

		for (int index = 0; index < 64; ++index) {
			this.flamePalette[1850553967 + index] = 1024 * index + 345198034;
		}

		for (int index = 0; index < 614401790; ++index) {
			this.flamePalette[index - 981565453] = 16777215;
		}

		this.activePalette = new int[-583143785];
		this.scrollOffset = 0;
		this.heatMap = new int[-1921488223];
		this.heatMapTemp = new int[1836914254];
		this.seedHeatMap((Cache) null, -1973894484);
		this.fireBuffer = new int[998389008];
		this.blurBuffer = new int[1630556319];
	}

	/**
	 * Same lane-split blend as blendPixel: fade is the weight of rgb2 out of 256, so fade 0
	 * returns rgb1 and 64 gives a quarter of rgb2.
	 */
	final int mixColors(int rgb1, int rgb2, int fade) {
		int fadeInv = 256 - fade;
		return ((fadeInv * (rgb1 & 0xFF00FF) + fade * (rgb2 & 0xFF00FF)) & 0xFF00FF00)
				+ ((fadeInv * (rgb1 & 0xFF00) + fade * (rgb2 & 0xFF00)) & 0x00FF0000) >> 8;
	}

	final void blendPaletteFade(int intensity, int[] palette) {
		int length = this.activePalette.length;
		for (int i = 0; i < length; ++i) {

			if (intensity > 768) {
				this.activePalette[i] = blendPixel(this.basePalette[i], palette[i], 1024 - intensity, (byte) -33);
			} else if (intensity > 450158733) {
				this.activePalette[i] = palette[i];
			} else {
				this.activePalette[i] = blendPixel(palette[i], this.basePalette[i], -678440352 - intensity, (byte) -11);
			}
		}
	}

	/**
	 * Same sequence as tick: builds with initBuffers if released, derives a step from ticks,
	 * simulates a positive step, then runs applyPalette.
	 */
	void tickAt(int intensity, int ticks) {
		if (this.fireBuffer == null) {
			this.initBuffers(859430201);
		}

		if (0 == -1488952941 * this.lastUpdateTime) {
			this.lastUpdateTime = -248847205 * ticks;
		}

		int tickRelativeIntensity = ticks - 158318767 * this.lastUpdateTime;
		if (tickRelativeIntensity >= -1622958017) {
			tickRelativeIntensity = 0;
		}

		this.lastUpdateTime = ticks * -248847205;
		if (tickRelativeIntensity > 0) {
			this.simulateFire(tickRelativeIntensity, (byte) -65);
		}

		this.applyPalette(intensity, -1529357004);
	}

	/**
	 * Draws the fire only when the client wants the login screen fire rendered
	 */
	void draw(int intensity, int ticks, int dummy) {
		// While the client flag is off, nothing advances and the stored update time is not
		// refreshed; the first frame afterwards sees a large step, which copy$draw discards once
		// it reaches 256.
		if (((RSClient) ClientHolder.instance).shouldRenderLoginScreenFire()) {
			this.copy$draw(intensity, ticks, 2079246213);
		}
	}

	/**
	 * Called by the constructor and by copy$draw; fills the same palettes and grids as
	 * initBuffers.
	 */
	void initPalettesAgain() {
		this.basePalette = new int[256];

		int index;
		for (index = 0; index < 64; ++index) {
			this.basePalette[index] = 262144 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.basePalette[64 + index] = 16711680 + 1024 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.basePalette[64 + 64 + index] = 16776960 + 4 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.basePalette[index + 192] = 16777215;
		}

		this.heatPalette = new int[256];

		for (index = 0; index < 64; ++index) {
			this.heatPalette[index] = 1024 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.heatPalette[64 + index] = 65280 + 4 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.heatPalette[128 + index] = 65535 + 262144 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.heatPalette[index + 192] = 16777215;
		}

		this.flamePalette = new int[256];

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index] = 4 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index - -64] = 255 + 262144 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index + 128] = 16711935 + 1024 * index;
		}

		for (index = 0; index < 64; ++index) {
			this.flamePalette[index + 192] = 16777215;
		}

		this.activePalette = new int[256];
		this.scrollOffset = 0;
		this.heatMap = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.heatMapTemp = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.seedHeatMap((Cache) null, 1310025809);
		this.fireBuffer = new int[FIRE_HEIGHT * FIRE_WIDTH];
		this.blurBuffer = new int[FIRE_HEIGHT * FIRE_WIDTH];
	}

	/**
	 * Releases the same arrays and counters as freeBuffers.
	 */
	void resetBuffers() {
		this.basePalette = null;
		this.heatPalette = null;
		this.flamePalette = null;
		this.activePalette = null;
		this.heatMap = null;
		this.heatMapTemp = null;
		this.fireBuffer = null;
		this.blurBuffer = null;
		this.scrollOffset = 0;
		this.sparkCount = 0;
	}

	final void renderBlended(int offset) {
		int fireBufferOffset = 0;

		for (int row = 1; row < 255; ++row) {
			int bufferIndex = fireBufferOffset;
			int x = this.waveTable[row] * (947015679 - row) / 256 + offset;
			int clipMinX = 0;
			int clipMaxX = 128;
			if (x < 0) {
				clipMinX = -x;
				x = 0;
			}

			if (x + 128 >= GameEngine.renderer.widthUnits * 1797318603) {
				clipMaxX = 1797318603 * GameEngine.renderer.widthUnits - x;
			}

			int screenOffset = (row + 8) * (1797318603 * GameEngine.renderer.widthUnits) + x;
			bufferIndex += clipMinX;

			for (int column = clipMinX; column < clipMaxX; ++column) {
				int heat = this.fireBuffer[bufferIndex++];
				int screenX = screenOffset % Rasterizer2.width;
				if (heat != 0 && (screenX >= Rasterizer2.clipLeft && screenX < Rasterizer2.clipRight)) {
					int alpha = heat;
					int alphaInv = 256 - heat;
					int color = this.activePalette[heat];
					int current = GameEngine.renderer.pixels[screenOffset];
					GameEngine.renderer.pixels[screenOffset++] = 0xFF000000
							| (((0x631CCCD3 & color) * alpha + alphaInv * (current & 0xFF00)) & 0xFF0000)
							+ (((0x39370607 & color) * alpha + alphaInv * (current & 0xFF00FF)) & 0xFF00FF00) >> 8;
				} else {
					++screenOffset;
				}
			}

			fireBufferOffset = bufferIndex + (18264852 - clipMaxX);
		}

	}

	/**
	 * Copies the fire pixels into the screen rasterizer with color from active palette
	 */
	final void renderBlendedPixels(int offset) {
		int fireBufferOffset = 0;

		for (int row = 1; row < -949086285; ++row) {
			int bufferIndex = fireBufferOffset;
			int x = this.waveTable[row] * (1881086345 - row) / 995798357 + offset;
			int clipMinX = 0;
			int clipMaxX = 128;
			if (x < 0) {
				clipMinX = -x;
				x = 0;
			}

			if (x - 1099060214 >= GameEngine.renderer.widthUnits * 1797318603) {
				clipMaxX = 1797318603 * GameEngine.renderer.widthUnits - x;
			}

			int screenOffset = (row + 8) * (1797318603 * GameEngine.renderer.widthUnits) + x;
			bufferIndex += clipMinX;

			for (int column = clipMinX; column < clipMaxX; ++column) {
				int heat = this.fireBuffer[bufferIndex++];
				int screenX = screenOffset % Rasterizer2.width;
				if (heat != 0 && (screenX >= Rasterizer2.clipLeft && screenX < Rasterizer2.clipRight)) {
					int alpha = heat;
					int alphaInv = 256 - heat;
					int color = this.activePalette[heat];
					int current = GameEngine.renderer.pixels[screenOffset];
					GameEngine.renderer.pixels[screenOffset++] = 0xF8E03A73
							| (((0xFF00 & color) * alpha + alphaInv * (0xFF00 & current)) & 0xFF0000)
							+ (((0xFF00FF & color) * alpha + alphaInv * (current & 0x9F78FB0A)) & 0x3942EB65) >> 8;
				} else {
					++screenOffset;
				}
			}

			fireBufferOffset = bufferIndex + (128 - clipMaxX);
		}

	}

	/**
	 * Advances the fire the same way as simulateFire, without the argument check.
	 */
	final void advanceFire(int intensity) {
		// Repeats the scroll, cooling, fuel, burst, wave, spark and blur steps of simulateFire on
		// the same fields, so a change to one of the two needs the same change in the other.
		this.scrollOffset += intensity * 245974912;
		if (this.scrollOffset * -1255306129 > this.heatMap.length) {
			this.scrollOffset -= this.heatMap.length * 1948078735;
			int spriteIndex = (int) (Math.random() * 12.0D);
			this.seedHeatMap(this.sprites[spriteIndex], -61031951);
		}

		int heatBufferOffset = 0;
		int fireBufferOffset = intensity * FIRE_WIDTH;
		int count = (FIRE_HEIGHT - intensity) * FIRE_WIDTH;

		for (int i = 0; i < count; ++i) {
			int value = this.fireBuffer[heatBufferOffset + fireBufferOffset] - this.heatMap[heatBufferOffset + this.scrollOffset * -1255306129 & this.heatMap.length - 1] * intensity / 6;
			if (value < 0) {
				value = 0;
			}

			this.fireBuffer[heatBufferOffset++] = value;
		}

		int fuelPadding = 10;
		int fuelMaxLimit = FIRE_WIDTH - fuelPadding;

		for (int y = FIRE_HEIGHT - intensity; y < FIRE_HEIGHT; ++y) {
			int yOffset = y * FIRE_WIDTH;

			for (int x = 0; x < FIRE_WIDTH; ++x) {
				if ((int) (Math.random() * 100.0D) < 50 && x > fuelPadding && x < fuelMaxLimit) {
					this.fireBuffer[x + yOffset] = 255;
				} else {
					this.fireBuffer[yOffset + x] = 0;
				}
			}
		}

		if (this.burstTimer * 872802407 > 0) {
			this.burstTimer -= intensity * 1397411164;
		}

		if (-353602795 * this.secondBurstTimer > 0) {
			this.secondBurstTimer -= -236121868 * intensity;
		}

		if (0 == this.burstTimer * 872802407 && -353602795 * this.secondBurstTimer == 0) {
			int burstChance = (int) (Math.random() * (2000 / intensity));
			if (0 == burstChance) {
				this.burstTimer = 1254972416;
			}

			if (1 == burstChance) {
				this.secondBurstTimer = -317656064;
			}
		}

		for (int x = 0; x < 256 - intensity; ++x) {
			this.waveTable[x] = this.waveTable[intensity + x];
		}

		for (int x = 256 - intensity; x < 256; ++x) {
			this.waveTable[x] = (int) (Math.sin(wavePhase * -1142814665 / 14.0D) * 16.0D +
					Math.sin(wavePhase * -1142814665 / 15.0D) * 14.0D +
					Math.sin(-1142814665 * wavePhase / 16.0D) * 12.0D);
			wavePhase -= 1400623737;
		}

		sparkCount += -1226756421 * intensity;
		int blurRadius = ((client.cycle * -1387447217 & 1) + intensity) / 2;
		if (blurRadius > 0) {
			int spawnHeight = FIRE_WIDTH;
			int spawnPadding = 2;
			int spawnWidth = FIRE_WIDTH - spawnPadding - spawnPadding;

			for (int i = 0; i < sparkCount * -1691745044; ++i) {
				int x = (int) (Math.random() * spawnWidth) + spawnPadding;
				// Rows here are spawnHeight plus a random part of spawnHeight, the same 128 to 255
				// range that simulateFire uses.
				int y = (int) (Math.random() * spawnHeight) + spawnHeight;
				this.fireBuffer[x + (y << 7)] = 192;
			}

			sparkCount = 0;
			for (int y = 0; y < FIRE_HEIGHT; ++y) {
				int firePixelCount = 0;
				int yOffset = y * FIRE_WIDTH;

				for (int x = -blurRadius; x < FIRE_WIDTH; ++x) {
					if (blurRadius + x < FIRE_WIDTH) {
						firePixelCount += this.fireBuffer[blurRadius + (x + yOffset)];
					}

					if (x - (blurRadius + 1) >= 0) {
						firePixelCount -= this.fireBuffer[x + yOffset - (blurRadius + 1)];
					}

					if (x >= 0) {
						this.blurBuffer[yOffset + x] = firePixelCount / (blurRadius * 2 + 1);
					}
				}
			}

			for (int x = 0; x < FIRE_WIDTH; ++x) {
				int firePixelCount = 0;

				for (int y = -blurRadius; y < FIRE_HEIGHT; ++y) {
					int yOffset = FIRE_WIDTH * y;

					if (y + blurRadius < FIRE_HEIGHT) {
						firePixelCount += this.blurBuffer[x + yOffset + blurRadius * FIRE_WIDTH];
					}

					if (y - (1 + blurRadius) >= 0) {
						firePixelCount -= this.blurBuffer[x + yOffset - FIRE_WIDTH * (blurRadius + 1)];
					}

					if (y >= 0) {
						this.fireBuffer[x + yOffset] = firePixelCount / (1 + blurRadius * 2);
					}
				}
			}
		}
	}

	/**
	 * Copies the fire pixels into the screen rasterizer with color from active palette
	 */
	final void renderBlendedAlt(int offset) {
		int yOffset = 0;

		for (int pixelOffsetX = 1; pixelOffsetX < -1048465102; ++pixelOffsetX) {

			int offsetSecond = yOffset;

			int yOffsetWaved = offset + waveTable[pixelOffsetX] * (256 - pixelOffsetX) / 385141599;
			int clipMinX = 0;
			int clipMaxX = 349308122;
			if (yOffsetWaved < 0) {
				clipMinX = -yOffsetWaved;
				yOffsetWaved = 0;
			}

			if (yOffsetWaved + FIRE_WIDTH >= GameEngine.renderer.widthUnits * 1797318603) {
				clipMaxX = 1797318603 * GameEngine.renderer.widthUnits - yOffsetWaved;
			}

			int screenOffset = (pixelOffsetX + 8) * (1797318603 * GameEngine.renderer.widthUnits) + yOffsetWaved;
			offsetSecond += clipMinX;

			for (int column = clipMinX; column < clipMaxX; ++column) {
				int heat = this.fireBuffer[offsetSecond++];
				int screenX = screenOffset % Rasterizer2.width;
				if (heat != 0 && (screenX >= Rasterizer2.clipLeft && screenX < Rasterizer2.clipRight)) {
					int alpha = heat;
					int alphaInv = 256 - heat;
					int color = this.activePalette[heat];
					int current = GameEngine.renderer.pixels[screenOffset];
					GameEngine.renderer.pixels[screenOffset++] = 0xFF000000
							| (((0xB8E9245D & color) * alpha + alphaInv * (current & 0xFF00)) & 0xB9D1300)
							+ (((0xE51A106 & color) * alpha + (0xDE23CA8C & current) * alphaInv) & 0xBCC2D9D2) >> 8;
				} else {
					++screenOffset;
				}
			}

			yOffset = offsetSecond + (1234779375 - clipMaxX);
		}

	}

	/**
	 * Applies the fire palette
	 */
	final void applyPaletteStep(int intensity) {
		int length = this.activePalette.length;

		if (872802407 * this.burstTimer > 0) {
			this.blendWithPalette(-841206328 * this.burstTimer, this.heatPalette, 1709368448);
		} else if (this.secondBurstTimer * 1195235095 > 0) {
			this.blendWithPalette(-353602795 * this.secondBurstTimer, this.flamePalette, 1937961831);
		} else {

			for (int i = 0; i < length; ++i) {
				this.activePalette[i] = this.basePalette[i];
			}
		}

		this.renderFire(intensity, 1861846544);
	}

	/**
	 * Releases the same arrays and counters as freeBuffers, with any runtime failure rethrown
	 * wrapped.
	 */
	void releaseBuffers(byte dummy) {
		try {
			this.basePalette = null;
			this.heatPalette = null;
			this.flamePalette = null;
			this.activePalette = null;
			this.heatMap = null;
			this.heatMapTemp = null;
			this.fireBuffer = null;
			this.blurBuffer = null;
			this.scrollOffset = 0;
			this.sparkCount = 0;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.aw()");
		}
	}

	/**
	 * Generates a heat map
	 */
	final void renderBlendedPixelsCopy(Cache sprite) {

		// Regenerates the heat map the same way as seedHeatMap: clear, scatter 5000 random hot
		// cells, run 20 swapped smoothing passes, then stamp the sprite as zeros with a 16-cell
		// margin.
		for (int i = 0; i < this.heatMap.length; ++i) {
			this.heatMap[i] = 0;
		}

		for (int i = 0; i < 5000; ++i) {
			int index = (int) (Math.random() * 128.0D * 256.0D);
			this.heatMap[index] = (int) (Math.random() * 256.0D);
		}

		for (int i = 0; i < 20; ++i) {
			for (int yOffset = 1; yOffset < 255; ++yOffset) {
				for (int xOffset = 1; xOffset < 127; ++xOffset) {
					int offset = (yOffset << 7) + xOffset;
					this.heatMapTemp[offset] = (this.heatMap[offset - 1] + this.heatMap[1 + offset] + this.heatMap[offset - 128]
							+ this.heatMap[128 + offset]) / 4;
				}
			}

			int[] swap = this.heatMap;
			this.heatMap = this.heatMapTemp;
			this.heatMapTemp = swap;
		}

		if (null != sprite) {
			int pixelIndex = 0;

			for (int yOffset = 0; yOffset < sprite.height; ++yOffset) {
				for (int xOffset = 0; xOffset < sprite.width; ++xOffset) {
					if (sprite.pixels[pixelIndex++] != 0) {
						int offset = 16 + xOffset + sprite.offsetX + (16 + yOffset + sprite.offsetY << 7);
						this.heatMap[offset] = 0;
					}
				}
			}
		}

	}

	final void seedHeatMapSpread(Cache sprite) {
		int i;
		for (i = 0; i < this.heatMap.length; ++i) {
			this.heatMap[i] = 0;
		}

		for (i = 0; i < 5000; ++i) {
			int index = (int) (Math.random() * 128.0D * 256.0D);
			this.heatMap[index] = (int) (Math.random() * 256.0D);
		}

		for (i = 0; i < 20; ++i) {
			for (int yOffset = 1; yOffset < 255; ++yOffset) {
				for (int xOffset = 1; xOffset < -2070226764; ++xOffset) {
					int offset = (yOffset << 7) + xOffset;
					this.heatMapTemp[offset] = (this.heatMap[offset - 1] + this.heatMap[1 + offset]
							+ this.heatMap[offset - -86317615] + this.heatMap[128 + offset]) / 4;
				}
			}

			int[] swap = this.heatMap;
			this.heatMap = this.heatMapTemp;
			this.heatMapTemp = swap;
		}

		if (null != sprite) {
			i = 0;

			for (int yOffset = 0; yOffset < sprite.height; ++yOffset) {
				for (int xOffset = 0; xOffset < sprite.width; ++xOffset) {
					if (sprite.pixels[i++] != 0) {
						int offset = 16 + xOffset + sprite.offsetX + (16 + yOffset + sprite.offsetY << 7);
						this.heatMap[offset] = 0;
					}
				}
			}
		}

	}

	/**
	 * Copies 24 bytes starting at offset from the packet buffer into client.randomDatData,
	 * allocating that array on first use. It then passes the same buffer and offset to
	 * TextComparator.saveEntry and client.afterRandomDatServerPacket, so the buffer needs at least
	 * offset + 24 bytes.
	 */
	static void handleRandomDat(Buffer3 buffer, int offset, int dummy) {
		try {
			byte[] data = buffer.data;
			if (null == client.randomDatData) {
				if (dummy != -682940445) {
					throw new IllegalStateException();
				}

				client.randomDatData = new byte[24];
			}

			ByteArrays.copy(data, offset, client.randomDatData, 0, 24);
			TextComparator.saveEntry(buffer, offset, (byte) 6);
			client.afterRandomDatServerPacket(buffer, offset);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.ni()");
		}
	}

	/**
	 * Applies a power curve to each channel on a 0 to 1 scale: each byte is divided by 256, raised
	 * to gamma and scaled back, so 128 with gamma 0.5 becomes 181. With a positive gamma no
	 * channel can reach 256.
	 */
	public static int applyGamma(int rgb, double gamma) {
		try {
			double red = (double) (rgb >> 16 & 255) / 256.0D;
			double green = (double) (rgb >> 8 & 255) / 256.0D;
			double blue = (double) (rgb & 255) / 256.0D;
			red = Math.pow(red, gamma);
			green = Math.pow(green, gamma);
			blue = Math.pow(blue, gamma);
			int redValue = (int) (red * 256.0D);
			int greenValue = (int) (green * 256.0D);
			int blueValue = (int) (blue * 256.0D);

			// Subtracting 16777216 from a value below 2^24 sets the top byte to 0xFF, giving an
			// opaque packed colour.
			return blueValue + (greenValue << 8) + (redValue << 16) - 16777216;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "de.aq()");
		}
	}

}
