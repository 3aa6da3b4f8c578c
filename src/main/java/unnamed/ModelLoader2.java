package unnamed;

import java.nio.ByteBuffer;

/**
 * An unlit mesh as stored in the model archive: vertices, triangles with 16-bit HSL colours
 * (6 bits hue, 3 saturation, 7 lightness), and optional per-face alpha, texture, flat-shading
 * flag and per-vertex and per-face labels that animations address. Parts are merged into one
 * mesh, recoloured and retextured, then lit into a Model2.
 * <p>
 * Stored form (big-endian): u16 vertexCount, u16 faceCount, u8 flags; vertexCount times s16 x,
 * s16 y, s16 z (y grows downwards); faceCount times u16 a, u16 b, u16 c, u16 colour; then, when
 * the flag bit is set, faceCount u8 alphas (1), faceCount s16 textures with -1 for none (2),
 * vertexCount u8 vertex labels (4), faceCount u8 shading types with 1 for flat (8), faceCount u8
 * face labels (16).
 */
public class ModelLoader2 extends LinkedDualNode {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	short[] faceColors;
	byte[] faceAlphas;
	short[] faceTextures;
	byte[] faceShading;
	int[] vertexLabels;
	int[] faceLabels;

	ModelLoader2() {
	}

	/**
	 * Decodes the stored form described above.
	 */
	ModelLoader2(byte[] data) {
		// ByteBuffer reads big-endian by default, matching the stored form. Input shorter than the
		// counts claim throws BufferUnderflowException.
		ByteBuffer in = ByteBuffer.wrap(data);
		// Both counts are unsigned, so a mesh holds up to 65535 vertices and 65535 faces.
		this.vertexCount = in.getShort() & 0xffff;
		this.faceCount = in.getShort() & 0xffff;
		int flags = in.get() & 0xff;
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		for (int i = 0; i < this.vertexCount; ++i) {
			this.verticesX[i] = in.getShort();
			this.verticesY[i] = in.getShort();
			this.verticesZ[i] = in.getShort();
		}
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		for (int i = 0; i < this.faceCount; ++i) {
			// Indices are unsigned, 0 to 65535, and must be below vertexCount because light
			// indexes the vertex arrays with them.
			this.indices1[i] = in.getShort() & 0xffff;
			this.indices2[i] = in.getShort() & 0xffff;
			this.indices3[i] = in.getShort() & 0xffff;
			// The colour stays a signed short here; light masks it back to 16 bits before shading.
			this.faceColors[i] = in.getShort();
		}
		// The optional blocks follow each other directly, so they must be read in flag-bit order
		// 1, 2, 4, 8, 16.
		if ((flags & 1) != 0) {
			this.faceAlphas = new byte[this.faceCount];
			in.get(this.faceAlphas);
		}
		if ((flags & 2) != 0) {
			this.faceTextures = new short[this.faceCount];
			for (int i = 0; i < this.faceCount; ++i) {
				this.faceTextures[i] = in.getShort();
			}
		}
		if ((flags & 4) != 0) {
			this.vertexLabels = new int[this.vertexCount];
			for (int i = 0; i < this.vertexCount; ++i) {
				// Labels are unsigned, 0 to 255.
				this.vertexLabels[i] = in.get() & 0xff;
			}
		}
		if ((flags & 8) != 0) {
			this.faceShading = new byte[this.faceCount];
			in.get(this.faceShading);
		}
		if ((flags & 16) != 0) {
			this.faceLabels = new int[this.faceCount];
			for (int i = 0; i < this.faceCount; ++i) {
				this.faceLabels[i] = in.get() & 0xff;
			}
		}
	}

	/**
	 * The model stored as group id of the archive, or null while it is not available.
	 */
	public static ModelLoader2 loadModel(Archive archive, int id, int file) {
		byte[] data = archive.getFile(id, file, 0);
		return data == null ? null : new ModelLoader2(data);
	}

	/**
	 * Merges the first count parts (null entries skipped) into one mesh.
	 */
	public ModelLoader2(ModelLoader2[] parts, int count) {
		// The first pass only sums counts and notes which optional arrays any part has, so every
		// array is sized once.
		boolean alphas = false;
		boolean textures = false;
		boolean shading = false;
		boolean vertexLabeled = false;
		boolean faceLabeled = false;
		for (int i = 0; i < count; ++i) {
			ModelLoader2 part = parts[i];
			if (part != null) {
				this.vertexCount += part.vertexCount;
				this.faceCount += part.faceCount;
				alphas |= part.faceAlphas != null;
				textures |= part.faceTextures != null;
				shading |= part.faceShading != null;
				vertexLabeled |= part.vertexLabels != null;
				faceLabeled |= part.faceLabels != null;
			}
		}
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		this.indices1 = new int[this.faceCount];
		this.indices2 = new int[this.faceCount];
		this.indices3 = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		// An optional array exists when at least one part has it. Parts lacking it leave 0 in
		// their slots, except textures, which get -1 for none.
		this.faceAlphas = alphas ? new byte[this.faceCount] : null;
		this.faceTextures = textures ? new short[this.faceCount] : null;
		this.faceShading = shading ? new byte[this.faceCount] : null;
		this.vertexLabels = vertexLabeled ? new int[this.vertexCount] : null;
		this.faceLabels = faceLabeled ? new int[this.faceCount] : null;
		int vertexBase = 0;
		int faceBase = 0;
		// count must not exceed parts.length. With count 0, or only null parts, every array is
		// empty.
		for (int i = 0; i < count; ++i) {
			ModelLoader2 part = parts[i];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.verticesX, 0, this.verticesX, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesY, 0, this.verticesY, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, this.verticesZ, vertexBase, part.vertexCount);
			if (part.vertexLabels != null) {
				System.arraycopy(part.vertexLabels, 0, this.vertexLabels, vertexBase, part.vertexCount);
			}
			for (int face = 0; face < part.faceCount; ++face) {
				int to = faceBase + face;
				// Indices move past the vertices already merged. After a 10-vertex first part,
				// index 2 of the second part becomes 12.
				this.indices1[to] = part.indices1[face] + vertexBase;
				this.indices2[to] = part.indices2[face] + vertexBase;
				this.indices3[to] = part.indices3[face] + vertexBase;
				this.faceColors[to] = part.faceColors[face];
				if (this.faceAlphas != null && part.faceAlphas != null) {
					this.faceAlphas[to] = part.faceAlphas[face];
				}
				if (this.faceTextures != null) {
					this.faceTextures[to] = part.faceTextures != null ? part.faceTextures[face] : -1;
				}
				if (this.faceShading != null && part.faceShading != null) {
					this.faceShading[to] = part.faceShading[face];
				}
				if (this.faceLabels != null && part.faceLabels != null) {
					this.faceLabels[to] = part.faceLabels[face];
				}
			}
			vertexBase += part.vertexCount;
			faceBase += part.faceCount;
		}
	}

	/**
	 * A copy whose vertex positions and face colours can be changed without touching this mesh.
	 */
	ModelLoader2 copy() {
		// Vertices, colours and textures are cloned, so resize, recolor and retexture on the copy
		// leave this mesh alone. Indices, alphas, shading and labels are shared, and neither mesh
		// may write to them.
		ModelLoader2 copy = new ModelLoader2();
		copy.vertexCount = this.vertexCount;
		copy.verticesX = this.verticesX.clone();
		copy.verticesY = this.verticesY.clone();
		copy.verticesZ = this.verticesZ.clone();
		copy.faceCount = this.faceCount;
		copy.indices1 = this.indices1;
		copy.indices2 = this.indices2;
		copy.indices3 = this.indices3;
		copy.faceColors = this.faceColors.clone();
		copy.faceAlphas = this.faceAlphas;
		copy.faceTextures = this.faceTextures == null ? null : this.faceTextures.clone();
		copy.faceShading = this.faceShading;
		copy.vertexLabels = this.vertexLabels;
		copy.faceLabels = this.faceLabels;
		return copy;
	}

	public void recolor(short from, short to) {
		for (int face = 0; face < this.faceCount; ++face) {
			// The match is on the whole 16-bit HSL value, not on the hue alone.
			if (this.faceColors[face] == from) {
				this.faceColors[face] = to;
			}
		}
	}

	public void retexture(short from, short to) {
		// A mesh without textures has nothing to retexture.
		if (this.faceTextures == null) {
			return;
		}
		for (int face = 0; face < this.faceCount; ++face) {
			if (this.faceTextures[face] == from) {
				this.faceTextures[face] = to;
			}
		}
	}

	/**
	 * Scales the vertex positions by x/128, y/128 and z/128.
	 */
	public void resize(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			// Integer division truncates toward zero. Scaling 100 by 192 gives 150, and scaling -3
			// by 64 gives -1.
			this.verticesX[i] = this.verticesX[i] * x / 128;
			this.verticesY[i] = this.verticesY[i] * y / 128;
			this.verticesZ[i] = this.verticesZ[i] * z / 128;
		}
	}

	/**
	 * Shades every face corner: the lightness of its colour is scaled by ambient plus contrast
	 * times the cosine between the corner normal and the light direction (lightX, lightY,
	 * lightZ), over 8, in 1/128 steps. Flat-shaded faces use the face normal for all corners.
	 */
	public final Model2 light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		// A vertex normal is the sum of the scaled normals of every face touching it, so each face
		// counts the same whatever its area.
		long[] normalX = new long[this.vertexCount];
		long[] normalY = new long[this.vertexCount];
		long[] normalZ = new long[this.vertexCount];
		long[] faceNormalX = new long[this.faceCount];
		long[] faceNormalY = new long[this.faceCount];
		long[] faceNormalZ = new long[this.faceCount];
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			long ux = this.verticesX[b] - this.verticesX[a];
			long uy = this.verticesY[b] - this.verticesY[a];
			long uz = this.verticesZ[b] - this.verticesZ[a];
			long vx = this.verticesX[c] - this.verticesX[a];
			long vy = this.verticesY[c] - this.verticesY[a];
			long vz = this.verticesZ[c] - this.verticesZ[a];
			long nx = uy * vz - vy * uz;
			long ny = uz * vx - vz * ux;
			long nz = ux * vy - vx * uy;
			double length = Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
			// A degenerate face keeps a zero normal and adds nothing to its corners.
			if (length > 0.0D) {
				// unit normals scaled by 256 keep the vertex sums in range
				nx = (long) (nx * 256 / length);
				ny = (long) (ny * 256 / length);
				nz = (long) (nz * 256 / length);
			}
			faceNormalX[face] = nx;
			faceNormalY[face] = ny;
			faceNormalZ[face] = nz;
			for (int corner : new int[] {a, b, c}) {
				normalX[corner] += nx;
				normalY[corner] += ny;
				normalZ[corner] += nz;
			}
		}
		// The components are squared as doubles, so large light values cannot overflow int.
		double lightLength = Math.sqrt((double) lightX * lightX + (double) lightY * lightY + (double) lightZ * lightZ);
		Model2 model = new Model2(this);
		for (int face = 0; face < this.faceCount; ++face) {
			int color = this.faceColors[face] & 0xffff;
			// Only bit 0 of the shading type is tested, so any odd value means flat.
			boolean flat = this.faceShading != null && (this.faceShading[face] & 1) == 1;
			int[] corners = {this.indices1[face], this.indices2[face], this.indices3[face]};
			int[] shaded = new int[3];
			for (int i = 0; i < 3; ++i) {
				long nx = flat ? faceNormalX[face] : normalX[corners[i]];
				long ny = flat ? faceNormalY[face] : normalY[corners[i]];
				long nz = flat ? faceNormalZ[face] : normalZ[corners[i]];
				double length = Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
				// A zero normal or a zero light direction gives cosine 0, and the corner gets
				// ambient alone.
				double cosine = length == 0.0D || lightLength == 0.0D ? 0.0D : (nx * lightX + ny * lightY + nz * lightZ) / (length * lightLength);
				// The cast comes before the division by 8. Contrast 768 and cosine 0.5 give 384 /
				// 8 = 48, which is added to ambient.
				shaded[i] = SoftwareRasterizer.clampShade(color, ambient + (int) (contrast * cosine) / 8);
			}
			model.faceColors1[face] = shaded[0];
			model.faceColors2[face] = shaded[1];
			model.faceColors3[face] = shaded[2];
		}
		return model;
	}
}
