package unnamed;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.Arrays;

import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSModel;

/**
 * A lit model, ready to draw: vertex positions (y grows downwards, 128 units per tile), triangles
 * with three shaded 16-bit HSL corner colours each, and the label groups that animation frames
 * move. Drawing projects the vertices through MatrixStack's view and fills the triangles far to
 * near with MatrixStack's filler. Copies made for animation share the faces and own the vertices.
 */
public class Model2 extends RenderableEntity implements RSModel {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	int[] faceColors1;
	int[] faceColors2;
	int[] faceColors3;
	/**
	 * Per-face transparency, 0 opaque to 255 invisible, or null.
	 */
	byte[] faceAlphas;
	/**
	 * vertexGroups[label] lists the vertices with that label; faceGroups the same for faces.
	 */
	int[][] vertexGroups;
	int[][] faceGroups;
	/**
	 * Horizontal reach from the model origin and lowest point, set by calculateBounds.
	 */
	int radius;
	int bottomY;
	boolean boundsValid;

	/**
	 * Origin used by rotate and scale transforms; set by origin transforms.
	 */
	static int originX;
	static int originY;
	static int originZ;
	/**
	 * Scratch space shared by every model, holding the projection of the one being drawn; grown as
	 * needed.
	 */
	static int[] projectedX = new int[4096];
	static int[] projectedY = new int[4096];
	static float[] projectedZ = new float[4096];

	Model2() {
	}

	/**
	 * Takes mesh's geometry, alpha and labels; the corner colours are filled in by the caller.
	 */
	Model2(ModelLoader2 mesh) {
		this.vertexCount = mesh.vertexCount;
		// Vertices are cloned so transforms leave mesh unchanged; faces and alphas stay shared
		// with it.
		this.verticesX = mesh.verticesX.clone();
		this.verticesY = mesh.verticesY.clone();
		this.verticesZ = mesh.verticesZ.clone();
		this.faceCount = mesh.faceCount;
		this.indices1 = mesh.indices1;
		this.indices2 = mesh.indices2;
		this.indices3 = mesh.indices3;
		this.faceColors1 = new int[this.faceCount];
		this.faceColors2 = new int[this.faceCount];
		this.faceColors3 = new int[this.faceCount];
		this.faceAlphas = mesh.faceAlphas;
		this.vertexGroups = group(mesh.vertexLabels, this.vertexCount);
		this.faceGroups = group(mesh.faceLabels, this.faceCount);
	}

	static int[][] group(int[] labels, int count) {
		if (labels == null) {
			return null;
		}
		// Labels must lie in 0..255.
		int[] sizes = new int[256];
		int highest = 0;
		for (int i = 0; i < count; ++i) {
			++sizes[labels[i]];
			highest = Math.max(highest, labels[i]);
		}
		int[][] groups = new int[highest + 1][];
		for (int label = 0; label <= highest; ++label) {
			groups[label] = new int[sizes[label]];
			// The counts are reset to serve as fill cursors in the next loop.
			sizes[label] = 0;
		}
		for (int i = 0; i < count; ++i) {
			// Indices end up ascending within each group.
			groups[labels[i]][sizes[labels[i]]++] = i;
		}
		return groups;
	}

	/**
	 * A copy with its own vertex positions, so transforms leave this model unchanged. With
	 * shareAlpha false the face alphas are copied too, for frames that change them.
	 */
	public Model2 copy(boolean shareAlpha) {
		Model2 copy = new Model2();
		copy.vertexCount = this.vertexCount;
		copy.verticesX = Arrays.copyOf(this.verticesX, this.vertexCount);
		copy.verticesY = Arrays.copyOf(this.verticesY, this.vertexCount);
		copy.verticesZ = Arrays.copyOf(this.verticesZ, this.vertexCount);
		copy.faceCount = this.faceCount;
		copy.indices1 = this.indices1;
		copy.indices2 = this.indices2;
		copy.indices3 = this.indices3;
		// Colours stay shared, so changing a copy's colours changes this model's too.
		copy.faceColors1 = this.faceColors1;
		copy.faceColors2 = this.faceColors2;
		copy.faceColors3 = this.faceColors3;
		// Alphas are cloned only when asked and present.
		copy.faceAlphas = shareAlpha || this.faceAlphas == null ? this.faceAlphas : this.faceAlphas.clone();
		copy.vertexGroups = this.vertexGroups;
		copy.faceGroups = this.faceGroups;
		copy.modelHeight = this.modelHeight;
		return copy;
	}

	@Override
	protected Model2 getDrawChild(int i) {
		return this;
	}

	/**
	 * Sets modelHeight (height above the origin), the lowest point and the horizontal radius.
	 */
	public void calculateBounds() {
		int top = 0;
		int bottom = 0;
		int reach = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			// top and bottom start at 0, so modelHeight is never negative and bottomY never below
			// 0.
			top = Math.min(top, this.verticesY[i]);
			bottom = Math.max(bottom, this.verticesY[i]);
			reach = Math.max(reach, this.verticesX[i] * this.verticesX[i] + this.verticesZ[i] * this.verticesZ[i]);
		}
		this.setModelHeight(-top);
		this.bottomY = bottom;
		// A farthest vertex at x 30, z 40 gives radius 50.
		this.radius = (int) Math.ceil(Math.sqrt((double) reach));
		this.boundsValid = true;
	}

	public void resetBounds() {
		this.boundsValid = false;
	}

	/**
	 * Scales the vertex positions by x/128, y/128 and z/128.
	 */
	public void scale(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			// 128 leaves an axis unchanged; division truncates toward zero.
			this.verticesX[i] = this.verticesX[i] * x / 128;
			this.verticesY[i] = this.verticesY[i] * y / 128;
			this.verticesZ[i] = this.verticesZ[i] * z / 128;
		}
		this.resetBounds();
	}

	/**
	 * Turns the model a quarter turn about the vertical axis.
	 */
	public void rotate90() {
		for (int i = 0; i < this.vertexCount; ++i) {
			int x = this.verticesX[i];
			this.verticesX[i] = this.verticesZ[i];
			// (x, z) becomes (z, -x).
			this.verticesZ[i] = -x;
		}
		this.resetBounds();
	}

	/**
	 * Turns the model about the vertical axis by an angle in 2048ths of a turn.
	 */
	public void rotateY(int angle) {
		int sin = TrigTables.SIN_TABLE[angle & 2047];
		int cos = TrigTables.COS_TABLE[angle & 2047];
		for (int i = 0; i < this.vertexCount; ++i) {
			int x = this.verticesX[i];
			int z = this.verticesZ[i];
			// The >> 16 undoes the scale of the table values.
			this.verticesX[i] = x * cos + z * sin >> 16;
			this.verticesZ[i] = z * cos - x * sin >> 16;
		}
		this.resetBounds();
	}

	public void translate(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.verticesX[i] += x;
			this.verticesY[i] += y;
			this.verticesZ[i] += z;
		}
		this.resetBounds();
	}

	/**
	 * Moves the vertices by one frame of frames. Frames whose skeleton does not fit the labels
	 * are skipped.
	 */
	public void animate(FrameSet frames, int frame) {
		// Models without labels are never animated.
		if (frames == null || frame < 0 || this.vertexGroups == null) {
			return;
		}
		AnimationTransforms transforms = frames.frames[frame];
		for (int i = 0; i < transforms.transformCount; ++i) {
			int index = transforms.transformTypes[i];
			this.transform(transforms.skeleton.boneTypes[index], transforms.skeleton.boneLists[index], transforms.translatorX[i], transforms.translatorY[i], transforms.translatorZ[i]);
		}
		this.resetBounds();
	}

	/**
	 * Plays two frames at once: the groups listed in mask follow the secondary frame, all others
	 * the primary one. Origin transforms of both always run, so each sees its own pivots.
	 */
	public void animateLayered(FrameSet primary, int primaryFrame, FrameSet secondary, int secondaryFrame, int[] mask) {
		if (primaryFrame == -1) {
			return;
		}
		if (mask == null || secondaryFrame == -1 || secondary == null) {
			this.animate(primary, primaryFrame);
			return;
		}
		if (this.vertexGroups == null) {
			return;
		}
		// Primary first, then secondary, each with its own origin transforms.
		this.applyMasked(primary.frames[primaryFrame], mask, false);
		this.applyMasked(secondary.frames[secondaryFrame], mask, true);
		this.resetBounds();
	}

	void applyMasked(AnimationTransforms transforms, int[] mask, boolean inMask) {
		for (int i = 0; i < transforms.transformCount; ++i) {
			int index = transforms.transformTypes[i];
			int type = transforms.skeleton.boneTypes[index];
			boolean listed = false;
			for (int entry : mask) {
				if (entry == index) {
					listed = true;
					break;
				}
			}
			// Origin transforms always run, so each frame's turns and scales use pivots set by its
			// own frame.
			if (type == 0 || listed == inMask) {
				this.transform(type, transforms.skeleton.boneLists[index], transforms.translatorX[i], transforms.translatorY[i], transforms.translatorZ[i]);
			}
		}
	}

	/**
	 * One transform over the vertices (or, for type 5, faces) carrying the given labels: 0 sets
	 * the pivot to their centre plus (dx, dy, dz), 1 moves them, 2 turns them about the pivot by
	 * dx, dy, dz in 256ths of a turn (z, then x, then y), 3 scales them about the pivot by d/128,
	 * 5 changes the face transparency by dx * 8.
	 */
	void transform(int type, int[] labels, int dx, int dy, int dz) {
		if (type == 0) {
			long sumX = 0L;
			long sumY = 0L;
			long sumZ = 0L;
			int count = 0;
			for (int label : labels) {
				// Labels beyond the model's groups are ignored.
				if (label < this.vertexGroups.length) {
					for (int v : this.vertexGroups[label]) {
						sumX += this.verticesX[v];
						sumY += this.verticesY[v];
						sumZ += this.verticesZ[v];
						++count;
					}
				}
			}
			if (count > 0) {
				// Integer average: x values 10 and 21 with dx 5 give originX 20.
				originX = (int) (sumX / count) + dx;
				originY = (int) (sumY / count) + dy;
				originZ = (int) (sumZ / count) + dz;
			} else {
				// With no vertices under the labels, the pivot is the offset itself.
				originX = dx;
				originY = dy;
				originZ = dz;
			}
		} else if (type == 5) {
			if (this.faceGroups == null || this.faceAlphas == null) {
				return;
			}
			for (int label : labels) {
				if (label < this.faceGroups.length) {
					for (int face : this.faceGroups[label]) {
						// One step of dx is 8 alpha; the result is kept within 0..255.
						int alpha = (this.faceAlphas[face] & 255) + dx * 8;
						this.faceAlphas[face] = (byte) Math.max(0, Math.min(255, alpha));
					}
				}
			}
		} else {
			for (int label : labels) {
				if (label >= this.vertexGroups.length) {
					continue;
				}
				for (int v : this.vertexGroups[label]) {
					if (type == 1) {
						this.verticesX[v] += dx;
						this.verticesY[v] += dy;
						this.verticesZ[v] += dz;
					} else if (type == 2) {
						// 256ths times 8 give the tables' 2048ths: 64 becomes 512, a quarter turn.
						// & 255 wraps negative values.
						this.turn(v, (dx & 255) * 8, (dy & 255) * 8, (dz & 255) * 8);
					} else if (type == 3) {
						// 128 leaves the vertex in place.
						this.verticesX[v] = (this.verticesX[v] - originX) * dx / 128 + originX;
						this.verticesY[v] = (this.verticesY[v] - originY) * dy / 128 + originY;
						this.verticesZ[v] = (this.verticesZ[v] - originZ) * dz / 128 + originZ;
					}
				}
			}
		}
	}

	void turn(int v, int pitch, int yaw, int roll) {
		int x = this.verticesX[v] - originX;
		int y = this.verticesY[v] - originY;
		int z = this.verticesZ[v] - originZ;
		// Order is roll, then pitch, then yaw, each about the pivot.
		if (roll != 0) {
			int sin = TrigTables.SIN_TABLE[roll & 2047];
			int cos = TrigTables.COS_TABLE[roll & 2047];
			int nx = y * sin + x * cos >> 16;
			y = y * cos - x * sin >> 16;
			x = nx;
		}
		if (pitch != 0) {
			int sin = TrigTables.SIN_TABLE[pitch & 2047];
			int cos = TrigTables.COS_TABLE[pitch & 2047];
			int ny = y * cos - z * sin >> 16;
			z = y * sin + z * cos >> 16;
			y = ny;
		}
		if (yaw != 0) {
			int sin = TrigTables.SIN_TABLE[yaw & 2047];
			int cos = TrigTables.COS_TABLE[yaw & 2047];
			int nx = z * sin + x * cos >> 16;
			z = z * cos - x * sin >> 16;
			x = nx;
		}
		this.verticesX[v] = x + originX;
		this.verticesY[v] = y + originY;
		this.verticesZ[v] = z + originZ;
	}

	/**
	 * Draws the model in a widget or icon: turned by yaw about the vertical axis, by roll and by
	 * pitch, then moved by the offsets (z away from the eye) and projected around the view's
	 * centre.
	 */
	public void draw(int orientation, int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ) {
		this.project(yaw + orientation, roll, pitch, offsetX, offsetY, offsetZ, 0);
		this.fill();
	}

	/**
	 * Like draw, with a parallel projection: zoom/512 screen pixels per model unit.
	 */
	public void drawOrthographic(int orientation, int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		this.project(yaw + orientation, roll, pitch, offsetX, offsetY, offsetZ, zoom);
		this.fill();
	}

	/**
	 * Draws the model in the scene: turned by orientation about the vertical axis, placed at
	 * (x, y, z) relative to the camera, then seen through the camera's pitch and yaw (given as
	 * table sines and cosines).
	 */
	@Override
	void drawWithChild(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		if (this.vertexCount > projectedX.length) {
			this.grow();
		}
		int sin = TrigTables.SIN_TABLE[orientation & 2047];
		int cos = TrigTables.COS_TABLE[orientation & 2047];
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vz = this.verticesZ[i];
			if (orientation != 0) {
				int turned = vz * sin + vx * cos >> 16;
				vz = vz * cos - vx * sin >> 16;
				vx = turned;
			}
			vx += x;
			int vy = this.verticesY[i] + y;
			vz += z;
			// Camera yaw first, then pitch.
			int across = vz * yawSin + vx * yawCos >> 16;
			vz = vz * yawCos - vx * yawSin >> 16;
			vx = across;
			int down = vy * pitchCos - vz * pitchSin >> 16;
			vz = vy * pitchSin + vz * pitchCos >> 16;
			this.store(i, vx, down, vz, 0);
		}
		this.fill();
		this.onDraw(orientation, pitchSin, pitchCos, yawSin, yawCos, x, y, z, tag);
	}

	void grow() {
		// Old contents are dropped; this runs before any vertex of this model is stored.
		projectedX = new int[this.vertexCount];
		projectedY = new int[this.vertexCount];
		projectedZ = new float[this.vertexCount];
	}

	void project(int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		if (this.vertexCount > projectedX.length) {
			this.grow();
		}
		int yawSin = TrigTables.SIN_TABLE[yaw & 2047];
		int yawCos = TrigTables.COS_TABLE[yaw & 2047];
		int rollSin = TrigTables.SIN_TABLE[roll & 2047];
		int rollCos = TrigTables.COS_TABLE[roll & 2047];
		int pitchSin = TrigTables.SIN_TABLE[pitch & 2047];
		int pitchCos = TrigTables.COS_TABLE[pitch & 2047];
		for (int i = 0; i < this.vertexCount; ++i) {
			int x = this.verticesX[i];
			int y = this.verticesY[i];
			int z = this.verticesZ[i];
			int turned = z * yawSin + x * yawCos >> 16;
			z = z * yawCos - x * yawSin >> 16;
			x = turned;
			turned = y * rollSin + x * rollCos >> 16;
			y = y * rollCos - x * rollSin >> 16;
			x = turned;
			turned = y * pitchCos - z * pitchSin >> 16;
			z = y * pitchSin + z * pitchCos >> 16;
			y = turned;
			this.store(i, x + offsetX, y + offsetY, z + offsetZ, zoom);
		}
	}

	/**
	 * Projects a view-space point; zoom 0 means perspective with the view's own zoom.
	 */
	void store(int i, int x, int y, int z, int zoom) {
		RasterizerClipState view = MatrixStack.renderer;
		if (zoom == 0) {
			// Vertices nearer than 50 are marked -1, and fill drops every face using them.
			if (z < 50) {
				projectedZ[i] = -1.0F;
				return;
			}
			projectedX[i] = view.clipMidX + x * view.zoom / z;
			projectedY[i] = view.clipMidY + y * view.zoom / z;
		} else {
			// zoom 512 gives one pixel per model unit.
			projectedX[i] = view.clipMidX + x * zoom / 512;
			projectedY[i] = view.clipMidY + y * zoom / 512;
		}
		// z is at least 1, so fillTriangle's depth test, which needs all z > 0, always runs.
		projectedZ[i] = (float) Math.max(z, 1);
	}

	/**
	 * Fills the projected front faces from the farthest to the nearest.
	 */
	void fill() {
		// Integer[] so the sort can take a comparator.
		Integer[] order = new Integer[this.faceCount];
		float[] distance = new float[this.faceCount];
		int visible = 0;
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			if (projectedZ[a] < 0.0F || projectedZ[b] < 0.0F || projectedZ[c] < 0.0F) {
				continue;
			}
			if (this.faceAlphas != null && (this.faceAlphas[face] & 255) == 255) {
				continue;
			}
			long cross = (long) (projectedX[b] - projectedX[a]) * (projectedY[c] - projectedY[a]) - (long) (projectedY[b] - projectedY[a]) * (projectedX[c] - projectedX[a]);
			// Faces winding the other way on screen are culled, and so are zero-area faces.
			if (cross <= 0L) {
				continue;
			}
			// The sum stands in for the mean depth; only the order matters.
			distance[face] = projectedZ[a] + projectedZ[b] + projectedZ[c];
			order[visible++] = face;
		}
		// Farthest first, so nearer faces are painted over farther ones.
		Arrays.sort(order, 0, visible, (f1, f2) -> Float.compare(distance[f2], distance[f1]));
		int savedAlpha = MatrixStack.renderer.alpha;
		for (int n = 0; n < visible; ++n) {
			int face = order[n];
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			// Each face carries its own transparency; the saved value is put back after the loop.
			MatrixStack.renderer.alpha = this.faceAlphas == null ? 0 : this.faceAlphas[face] & 255;
			MatrixStack.setVertexRow(projectedX[a], projectedX[b], projectedX[c]);
			// & 65535 keeps the palette index within the 16-bit HSL range.
			MatrixStack.fillTriangle(projectedY[a], projectedY[b], projectedY[c], projectedX[a], projectedX[b], projectedX[c], projectedZ[a], projectedZ[b], projectedZ[c], MatrixStack.palette[this.faceColors1[face] & 65535], MatrixStack.palette[this.faceColors2[face] & 65535], MatrixStack.palette[this.faceColors3[face] & 65535]);
		}
		MatrixStack.renderer.alpha = savedAlpha;
	}

	/**
	 * The outline on the canvas of the model standing at a local scene position, turned by
	 * orientation and lifted to tileHeight; null when no vertex is on screen.
	 */
	@Override
	public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight) {
		RSClient client = (RSClient) ClientHolder.client;
		int sin = TrigTables.SIN_TABLE[orientation & 2047];
		int cos = TrigTables.COS_TABLE[orientation & 2047];
		int[] xs = new int[this.vertexCount];
		int[] ys = new int[this.vertexCount];
		int count = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			int x = this.verticesX[i];
			int z = this.verticesZ[i];
			int turned = z * sin + x * cos >> 16;
			z = z * cos - x * sin >> 16;
			// Model z runs along the scene's local y.
			Point point = Perspective.localToCanvas(client, localX + turned, localY + z, tileHeight + this.verticesY[i]);
			if (point != null) {
				xs[count] = point.getX();
				ys[count] = point.getY();
				++count;
			}
		}
		return count == 0 ? null : hull(xs, ys, count);
	}

	/**
	 * Convex hull of the points, by the monotone chain method.
	 */
	static Shape hull(int[] xs, int[] ys, int count) {
		Integer[] order = new Integer[count];
		for (int i = 0; i < count; ++i) {
			order[i] = i;
		}
		// Sorted by x, then by y.
		Arrays.sort(order, (p, q) -> xs[p] != xs[q] ? Integer.compare(xs[p], xs[q]) : Integer.compare(ys[p], ys[q]));
		// The two passes together add at most 2 * count points.
		int[] chain = new int[count * 2];
		int size = 0;
		for (int pass = 0; pass < 2; ++pass) {
			int start = size;
			for (int n = 0; n < count; ++n) {
				int p = order[pass == 0 ? n : count - 1 - n];
				while (size >= start + 2) {
					int a = chain[size - 2];
					int b = chain[size - 1];
					long cross = (long) (xs[b] - xs[a]) * (ys[p] - ys[a]) - (long) (ys[b] - ys[a]) * (xs[p] - xs[a]);
					// Only strict turns stay on the chain; collinear points are dropped.
					if (cross > 0L) {
						break;
					}
					--size;
				}
				chain[size++] = p;
			}
			// Drops each chain's last point, which starts the other chain.
			--size;
		}
		Path2D.Double path = new Path2D.Double();
		// With one point, size ends at 0, yet the point is still drawn.
		for (int n = 0; n < Math.max(size, 1); ++n) {
			int p = chain[n];
			if (n == 0) {
				path.moveTo(xs[p], ys[p]);
			} else {
				path.lineTo(xs[p], ys[p]);
			}
		}
		path.closePath();
		return path;
	}
}
