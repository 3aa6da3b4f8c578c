package unnamed;

/**
 * A 4x4 float matrix for bone transforms, row-major with row vectors: a point p maps to p * M, so
 * elements 12, 13 and 14 hold the translation and a.multiply(b) gives the transform that applies
 * a first and then b. Instances are pooled: ClanUserComparator.pollInstance takes one and release
 * returns it.
 */
public final class Matrix4 {
	public static final Matrix4 IDENTITY = new Matrix4();
	/**
	 * Free instances; poolSize is encoded, read *1730714885, one step is 194815949.
	 */
	static Matrix4[] pool = new Matrix4[100];
	static int poolSize = 0;

	public float[] elements = new float[16];

	public Matrix4() {
		this.reset(0);
	}

	public Matrix4(Matrix4 other) {
		this.copyFrom(other, (short) 0);
	}

	/**
	 * Reads a stored matrix: with full set, sixteen floats; otherwise twelve, the top-left 3x3
	 * part row by row and then the translation, the last column being (0, 0, 0, 1).
	 */
	public Matrix4(Buffer3 buffer, boolean full) {
		if (full) {
			for (int i = 0; i < 16; ++i) {
				this.elements[i] = buffer.readFloat(0);
			}
		} else {
			// Only 12 floats are read, so the reset supplies the last column (0, 0, 0, 1).
			this.reset(0);
			for (int row = 0; row < 4; ++row) {
				for (int column = 0; column < 3; ++column) {
					// Rows 0 to 2 are the 3x3 part; row 3 lands in elements 12 to 14, the
					// translation.
					this.elements[row * 4 + column] = buffer.readFloat(0);
				}
			}
		}
	}

	/**
	 * Back to the identity.
	 */
	public void reset(int guard) {
		for (int i = 0; i < 16; ++i) {
			// Indices 0, 5, 10 and 15 are the diagonal.
			this.elements[i] = i % 5 == 0 ? 1.0F : 0.0F;
		}
	}

	/**
	 * Returns this matrix to the pool, when it has room.
	 */
	public void release(int guard) {
		synchronized (pool) {
			// Adds one to the decoded count and stores this at the new count minus one, the first
			// free slot. A full pool drops the instance.
			if (poolSize * 1730714885 < pool.length) {
				pool[(poolSize += 194815949) * 1730714885 - 1] = this;
			}
		}
	}

	public void copyFrom(Matrix4 other, short guard) {
		System.arraycopy(other.elements, 0, this.elements, 0, 16);
	}

	/**
	 * A pure translation.
	 */
	public void setTranslation(float x, float y, float z, byte guard) {
		this.reset(0);
		this.elements[12] = x;
		this.elements[13] = y;
		this.elements[14] = z;
	}

	/**
	 * The rotation of a unit quaternion.
	 */
	public void setFromQuaternion(Quaternion q, int guard) {
		float xx = q.x * q.x;
		float yy = q.y * q.y;
		float zz = q.z * q.z;
		float xy = q.x * q.y;
		float xz = q.x * q.z;
		float yz = q.y * q.z;
		float wx = q.w * q.x;
		float wy = q.w * q.y;
		float wz = q.w * q.z;
		// Clears the translation and keeps element 15 at 1.
		this.reset(0);
		this.elements[0] = 1.0F - 2.0F * (yy + zz);
		this.elements[1] = 2.0F * (xy + wz);
		this.elements[2] = 2.0F * (xz - wy);
		this.elements[4] = 2.0F * (xy - wz);
		this.elements[5] = 1.0F - 2.0F * (xx + zz);
		this.elements[6] = 2.0F * (yz + wx);
		this.elements[8] = 2.0F * (xz + wy);
		this.elements[9] = 2.0F * (yz - wx);
		this.elements[10] = 1.0F - 2.0F * (xx + yy);
	}

	/**
	 * this = this * other: the result applies this transform, then other.
	 */
	public void multiply(Matrix4 other, int guard) {
		float[] a = this.elements;
		float[] b = other.elements;
		// A separate result array keeps the product correct while a is overwritten, and when other
		// is this matrix.
		float[] result = new float[16];
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				float sum = 0.0F;
				for (int k = 0; k < 4; ++k) {
					sum += a[row * 4 + k] * b[k * 4 + column];
				}
				result[row * 4 + column] = sum;
			}
		}
		System.arraycopy(result, 0, a, 0, 16);
	}

	/**
	 * Replaces this matrix by its inverse (Gauss-Jordan with partial pivoting); a singular matrix
	 * becomes the identity.
	 */
	public void invert(int guard) {
		// Works on a copy, so this matrix changes only when the result is stored, or on the
		// singular reset.
		float[] m = this.elements.clone();
		float[] inverse = new float[16];
		for (int i = 0; i < 16; ++i) {
			inverse[i] = i % 5 == 0 ? 1.0F : 0.0F;
		}
		for (int column = 0; column < 4; ++column) {
			int pivot = column;
			for (int row = column + 1; row < 4; ++row) {
				// Pivoting on the largest magnitude in the column reduces rounding error.
				if (Math.abs(m[row * 4 + column]) > Math.abs(m[pivot * 4 + column])) {
					pivot = row;
				}
			}
			// A zero pivot means no inverse.
			if (m[pivot * 4 + column] == 0.0F) {
				this.reset(0);
				return;
			}
			for (int k = 0; k < 4; ++k) {
				float swap = m[column * 4 + k];
				m[column * 4 + k] = m[pivot * 4 + k];
				m[pivot * 4 + k] = swap;
				swap = inverse[column * 4 + k];
				inverse[column * 4 + k] = inverse[pivot * 4 + k];
				inverse[pivot * 4 + k] = swap;
			}
			float scale = m[column * 4 + column];
			for (int k = 0; k < 4; ++k) {
				m[column * 4 + k] /= scale;
				inverse[column * 4 + k] /= scale;
			}
			for (int row = 0; row < 4; ++row) {
				if (row != column) {
					float factor = m[row * 4 + column];
					for (int k = 0; k < 4; ++k) {
						m[row * 4 + k] -= factor * m[column * 4 + k];
						inverse[row * 4 + k] -= factor * inverse[column * 4 + k];
					}
				}
			}
		}
		System.arraycopy(inverse, 0, this.elements, 0, 16);
	}

	/**
	 * The lengths of the three basis rows: the scale along x, y and z.
	 */
	public float[] getScale(int guard) {
		float[] scale = new float[3];
		for (int row = 0; row < 3; ++row) {
			float x = this.elements[row * 4];
			float y = this.elements[row * 4 + 1];
			float z = this.elements[row * 4 + 2];
			// Rows hold the basis vectors here, because points are row vectors.
			scale[row] = (float) Math.sqrt((double) (x * x + y * y + z * z));
		}
		return scale;
	}

	/**
	 * Rotation angles in radians about x, y and z, for a rotation built z first, then x, then y;
	 * the scale is divided out first.
	 */
	public float[] getRotationAngles(int guard) {
		float[] scale = this.getScale(guard);
		float[] m = new float[9];
		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 3; ++column) {
				// A zero-length row yields zeros rather than a division by zero.
				m[row * 3 + column] = scale[row] == 0.0F ? 0.0F : this.elements[row * 4 + column] / scale[row];
			}
		}
		float[] angles = new float[3];
		// Clamped because rounding can push the value past ±1, where asin returns NaN.
		float sinX = Math.max(-1.0F, Math.min(1.0F, m[7]));
		angles[0] = (float) -Math.asin((double) sinX);
		// Near ±90 degrees about x, the y and z angles cannot be separated, so y takes the whole
		// turn and z is 0.
		if (Math.abs(sinX) < 0.9999F) {
			angles[1] = (float) Math.atan2((double) m[6], (double) m[8]);
			angles[2] = (float) Math.atan2((double) m[1], (double) m[4]);
		} else {
			angles[1] = (float) Math.atan2((double) -m[2], (double) m[0]);
			angles[2] = 0.0F;
		}
		return angles;
	}
}
