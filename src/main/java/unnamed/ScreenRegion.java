/*
 * Combines a rectangle holder with three static client routines that share no state with it.
 * dispatchPacket turns the local player's position into a world coordinate and hands it, with the
 * area found for actionMode, to the texture provider. handleInput first drains the queued input
 * values, then hit-tests the latest click against header columns, a button, the hovered world and
 * two paging arrows, acting on the first match and returning. decodeImage turns encoded image
 * bytes into a Bitmap through ImageIO and PixelGrabber. Runtime failures in each routine are
 * rethrown through SpotAnimation.wrapException with a short tag.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ScreenRegion {
	public int x;
	public int y;
	public int width;
	public int height;

	static final int DEFAULT_SIZE = 0x24;
	static final int ZERO_OFFSET = 0x0;
	static final int PACKED_FILL = 0x11111111;
	public static final int DEFAULT_STEP = 0xF;

	/**
	 * Each field stores its argument times a fixed constant in wrapping int arithmetic; the zero
	 * assignments above are overwritten at once.
	 */
	ScreenRegion(int xPos, int yPos, int wid, int hgt) {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		x = -1512585951 * xPos;
		y = yPos * -1278610281;
		width = wid * 1278311187;
		height = hgt * 480582821;
	}

	static void dispatchPacket(int actionMode, WorldCoordinate centerPos, boolean bypassLock, int priority) {
		try {
			// findArea and handle are called on two separate getTextureProvider results, each
			// obtained with a different byte argument.
			WorldMapArea2 area = ColorUtils.getTextureProvider((byte) 105).findArea(actionMode, (byte) 80);
			int subTileX = -689360121 * Client2.localPlayer.plane;
			// Local x and y are scaled, shifted right by 7 to drop the low bits, and added to the
			// region base; a scaled local value of 6464 gives 50 plus the base.
			int subTileY = (Client2.localPlayer.x * -1682415597 >> 7) + -2067025143 * CameraRegion.baseX;
			int subTileZ = CameraRegion.baseY * 460864585 + (Client2.localPlayer.y * 261390341 >> 7);
			// The coordinate is built in the order plane, x tile, y tile, whatever the variable
			// names say.
			WorldCoordinate playerPos = new WorldCoordinate(subTileX, subTileY, subTileZ);
			ColorUtils.getTextureProvider((byte) 3).handle(area, playerPos, centerPos, bypassLock, 399176129);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hy.cg(" + ')');
		}
	}

	static void handleInput(CameraRegion camera, int guard) {
		try {
			// Every queued value is consumed before clicks are checked; 13 resets the world map
			// view and returns at once, skipping both the rest of the queue and the click checks.
			InputQueue trackBar = PacketNode.getSessionState(-1709020252);
			while (trackBar.advanceReadChecked(1419987486)) {
				// Each guard check in this method throws IllegalStateException or returns when
				// guard is -1353682057 or more, so a call that is meant to act must pass a lower
				// value.
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (13 == -179142201 * trackBar.currentKey) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					AbstractWorldMapData.resetWorldMapView((byte) 75);
					return;
				}
				// 96 steps the page only while it is above zero and SectionType.pool exists, then
				// moves on to the next queued value.
				if (96 == trackBar.currentKey * -179142201) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (-1532341797 * NameLists.worldSelectPage > 0) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						if (null != SectionType.pool) {
							if (guard >= -1353682057) {
								throw new IllegalStateException();
							}
							NameLists.worldSelectPage -= -619232685;
						}
					}
					continue;
				}
				// 97 steps the page the other way, only while it is below worldSelectScroll and
				// ChatState.current exists.
				if (97 == -179142201 * trackBar.currentKey) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (-1532341797 * NameLists.worldSelectPage < NameLists.worldSelectScroll * 158374319) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						if (ChatState.current != null) {
							NameLists.worldSelectPage -= 619232685;
						}
					}
				}
			}
			// Only a click button reading 1, or 4 while DbTable.loaded is false, goes on to the
			// hit tests below.
			if (1 != InputState.clickButton * 2083520287) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (DbTable.loaded || 4 != 2083520287 * InputState.clickButton) {
					return;
				}
			}
			// Four header columns, each with a narrow and a wide hit area
			int firstColumn = NameLists.xPadding * -391415083 + 280;
			if (242924413 * InputState.clickX >= firstColumn) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (242924413 * InputState.clickX <= firstColumn + 14) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (InputState.clickY * -1283827139 >= 4) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						if (InputState.clickY * -1283827139 <= 18) {
							if (guard >= -1353682057) {
								throw new IllegalStateException();
							}
							Patch.apply(0, 0, (byte) 9);
							return;
						}
					}
				}
			}
			if (242924413 * InputState.clickX >= firstColumn + 15) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (InputState.clickX * 242924413 <= 80 + firstColumn) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (-1283827139 * InputState.clickY >= 4 && -1283827139 * InputState.clickY <= 18) {
						if (guard >= -1353682057) {
							return;
						}
						Patch.apply(0, 1, (byte) 9);
						return;
					}
				}
			}
			int secondColumn = NameLists.xPadding * -391415083 + 390;
			if (InputState.clickX * 242924413 >= secondColumn && InputState.clickX * 242924413 <= 14 + secondColumn) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (InputState.clickY * -1283827139 >= 4) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (InputState.clickY * -1283827139 <= 18) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						Patch.apply(1, 0, (byte) 9);
						return;
					}
				}
			}
			if (242924413 * InputState.clickX >= 15 + secondColumn) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (InputState.clickX * 242924413 <= 80 + secondColumn) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (-1283827139 * InputState.clickY >= 4 && InputState.clickY * -1283827139 <= 18) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						Patch.apply(1, 1, (byte) 9);
						return;
					}
				}
			}
			int thirdColumn = -391415083 * NameLists.xPadding + 500;
			if (242924413 * InputState.clickX >= thirdColumn) {
				if (guard >= -1353682057) {
					return;
				}
				if (InputState.clickX * 242924413 <= thirdColumn + 14) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (InputState.clickY * -1283827139 >= 4) {
						if (guard >= -1353682057) {
							return;
						}
						if (InputState.clickY * -1283827139 <= 18) {
							if (guard >= -1353682057) {
								return;
							}
							Patch.apply(2, 0, (byte) 9);
							return;
						}
					}
				}
			}
			if (InputState.clickX * 242924413 >= thirdColumn + 15) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (InputState.clickX * 242924413 <= 80 + thirdColumn && InputState.clickY * -1283827139 >= 4) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (InputState.clickY * -1283827139 <= 18) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						Patch.apply(2, 1, (byte) 9);
						return;
					}
				}
			}
			int fourthColumn = 610 + NameLists.xPadding * -391415083;
			if (InputState.clickX * 242924413 >= fourthColumn) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (InputState.clickX * 242924413 <= 14 + fourthColumn) {
					if (guard >= -1353682057) {
						return;
					}
					if (InputState.clickY * -1283827139 >= 4 && -1283827139 * InputState.clickY <= 18) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						Patch.apply(3, 0, (byte) 9);
						return;
					}
				}
			}
			if (InputState.clickX * 242924413 >= fourthColumn + 15) {
				if (guard >= -1353682057) {
					return;
				}
				if (242924413 * InputState.clickX <= 80 + fourthColumn) {
					if (guard >= -1353682057) {
						return;
					}
					if (InputState.clickY * -1283827139 >= 4) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						if (InputState.clickY * -1283827139 <= 18) {
							if (guard >= -1353682057) {
								throw new IllegalStateException();
							}
							Patch.apply(3, 1, (byte) 9);
							return;
						}
					}
				}
			}
			// A 50-pixel-wide button starting at the padding plus 708 also resets the world map
			// view; its y range reaches 20, two more than the columns allow.
			if (242924413 * InputState.clickX >= NameLists.xPadding * -391415083 + 708
					&& -1283827139 * InputState.clickY >= 4) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (InputState.clickX * 242924413 <= 708 + NameLists.xPadding * -391415083 + 50) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (-1283827139 * InputState.clickY <= 20) {
						AbstractWorldMapData.resetWorldMapView((byte) 74);
						return;
					}
				}
			}
			// A hovered world is handled before the paging arrows. Its beta flag is compared with
			// the client's BIT_16 flag, its host becomes "beta" when it is a beta world, its state
			// is applied and the view reset, and a logout follows only when the two flags differ.
			if (-1 != NameLists.hoveredWorld * -580995681) {
				if (guard >= -1353682057) {
					return;
				}
				MessageKey world = WorldMapId.entries[NameLists.hoveredWorld * -580995681];
				boolean beta = Resampler.hasFlag(client.clientFlags * 1346977341, SpriteDecoder.BIT_16, (byte) -35);
				boolean oldBeta = world.isBeta((byte) 3);
				TileShapeMasks.ready = oldBeta;
				String channel;
				if (oldBeta) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					channel = "beta";
				} else {
					channel = world.host;
				}
				world.host = channel;
				GameStateUtil.applyWorldState(world, 1452394032);
				AbstractWorldMapData.resetWorldMapView((byte) -29);
				if (oldBeta != beta) {
					ScriptOpcodes3.logout(-1764737119);
				}
				return;
			}
			// Left arrow: x runs from 0 to the pool's width and y lies within 50 of half of the
			// scaled WorldMapArea2.instanceCount; it only responds while the page is above zero.
			if (NameLists.worldSelectPage * -1532341797 > 0) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (null != SectionType.pool) {
					if (guard >= -1353682057) {
						return;
					}
					if (InputState.clickX * 242924413 >= 0) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						if (InputState.clickX * 242924413 <= SectionType.pool.width) {
							if (guard >= -1353682057) {
								throw new IllegalStateException();
							}
							if (-1283827139 * InputState.clickY >= -742669757 * WorldMapArea2.instanceCount / 2 - 50
									&& -1283827139 * InputState.clickY <= -742669757 * WorldMapArea2.instanceCount / 2 + 50) {
								if (guard >= -1353682057) {
									throw new IllegalStateException();
								}
								NameLists.worldSelectPage -= -619232685;
							}
						}
					}
				}
			}
			// Right arrow: x runs from five pixels left of ChatState.current's width, measured
			// back from the canvas right edge, up to that edge, within the same vertical band as
			// the left arrow.
			if (NameLists.worldSelectPage * -1532341797 < 158374319 * NameLists.worldSelectScroll) {
				if (guard >= -1353682057) {
					throw new IllegalStateException();
				}
				if (ChatState.current != null
						&& 242924413 * InputState.clickX >= 1040296459 * client.canvasWidth - ChatState.current.width - 5
						&& InputState.clickX * 242924413 <= 1040296459 * client.canvasWidth) {
					if (guard >= -1353682057) {
						throw new IllegalStateException();
					}
					if (InputState.clickY * -1283827139 >= WorldMapArea2.instanceCount * -742669757 / 2 - 50) {
						if (guard >= -1353682057) {
							throw new IllegalStateException();
						}
						if (-1283827139 * InputState.clickY <= -742669757 * WorldMapArea2.instanceCount / 2 + 50) {
							if (guard >= -1353682057) {
								throw new IllegalStateException();
							}
							NameLists.worldSelectPage -= 619232685;
						}
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hy.ac(" + ')');
		}
	}

	public static final Bitmap decodeImage(byte[] data, int key) {
		try {
			Object img = null;
			try {
				BufferedImage jimage;
				// Reads are serialized on the ImageIO class object, so concurrent decodes never
				// run inside ImageIO at the same time.
				synchronized (ImageIO.class) {
					jimage = ImageIO.read(new ByteArrayInputStream(data));
				}
				// ImageIO.read returns null for bytes no reader recognizes; the resulting
				// NullPointerException is a RuntimeException and leaves through the outer wrapper,
				// not as an empty Bitmap.
				int w = jimage.getWidth();
				int h = jimage.getHeight();
				int[] pixels = new int[h * w];
				// Pixels are written row by row with scan width w, in the default RGB colour
				// model.
				PixelGrabber pg = new PixelGrabber(jimage, 0, 0, w, h, pixels, 0, w);
				pg.grabPixels();
				return new Bitmap(pixels, w, h);
			} catch (IOException e) {
			} catch (InterruptedException e) {
			}
			// An IOException, or an interrupt while grabbing pixels, yields an empty 0 by 0 Bitmap
			// instead of an exception.
			return new Bitmap(0, 0);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hy.aq(" + ')');
		}
	}
}
