/*
 * Holds a rotation as four float components, with x, y and z the vector part and w the scalar
 * part, and provides axis-angle setters, in-place quaternion products, component-wise equality, a
 * truncated hash and comma-separated text. Instances can be reused through a shared static array.
 * The release methods push an instance while room remains. obtain and acquire pop one and reset it
 * to identity, or create a new instance when the array is empty. Every push and pop synchronizes
 * on the array, and poolCount is only changed by adding or subtracting one fixed step.
 */
package unnamed;

public final class Quaternion {

   /**
    * Vector part x, y, z and scalar part w. They are package-private, so code in the same package
    * can write them directly without going through setComponents.
    */
   float x, y, z, w;

   /**
    * Shared stack of released instances, filled from slot 0 up to the decoded count. The array
    * object itself is the lock for every push and pop.
    */
   static Quaternion[] pool = new Quaternion[0];

   // poolCount and poolCapacity are stored scaled by constant multipliers
   static int poolCount = 0;

   static int poolCapacity = -1358631660;

   static {
      // Gives the pool 100 slots; the limit the release methods derive from poolCapacity decides
      // how many of them can be filled.
      pool = new Quaternion[100];
      poolCount = 0;
      new Quaternion();
   }

   @Override
   public String toString() {
      try {
         // The identity prints as 0.0,0.0,0.0,1.0, following Java's float-to-string rules.
         return x + "," + y + "," + z + "," + w;
      } catch (RuntimeException var2) {
         throw WrappedRuntimeException.wrap(var2, "sf.toString(" + ')');
      }
   }

   Quaternion() {
      // New instances start as the identity rotation (0,0,0,1).
      this.setIdentity(752088087);
   }

   public void setAxisAngle(float x, float y, float z, float angle, int hint) {
      try {
         // Uses half the angle, in radians, so an angle of π around axis (0,0,1) gives roughly
         // (0,0,1,0). The axis is not normalized, so the result is a unit quaternion only when
         // (x,y,z) has length 1.
         float sinAngle = (float) Math.sin(0.5F * angle);
         float cosAngle = (float) Math.cos(0.5F * angle);
         this.x = x * sinAngle;
         this.y = y * sinAngle;
         this.z = z * sinAngle;
         this.w = cosAngle;
      } catch (RuntimeException var8) {
         throw WrappedRuntimeException.wrap(var8, "sf.ai(" + ')');
      }
   }

   final void setIdentity(int hint) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
         this.w = 1.0F;
      } catch (RuntimeException var5) {
         throw WrappedRuntimeException.wrap(var5, "sf.ar(" + ')');
      }
   }

   public final void multiply(Quaternion other, int hint) {
      try {
         // Computes other × this, with other on the left, into locals first. Each formula reads
         // the old this.x to this.w, so writing the fields one at a time would corrupt the later
         // terms. Multiplying by the identity leaves this unchanged.
         float mx = other.x * this.w + this.x * other.w + other.y * this.z - other.z * this.y;
         float my = other.y * this.w + (other.w * this.y - this.z * other.x) + this.x * other.z;
         float mz = other.w * this.z + this.y * other.x - this.x * other.y + this.w * other.z;
         float mw = other.w * this.w - this.x * other.x - other.y * this.y - other.z * this.z;
         this.setComponents(mx, my, mz, mw, (byte) -101);
      } catch (RuntimeException var8) {
         throw WrappedRuntimeException.wrap(var8, "sf.as(" + ')');
      }
   }

   public boolean sameAs(Object object) {
      if (!(object instanceof Quaternion)) {
         return false;
      } else {
         Quaternion other = (Quaternion) object;
         // Compares with float ==, so 0.0 and -0.0 count as equal, and a NaN component never
         // matches, not even against itself.
         return this.x == other.x && this.y == other.y && this.z == other.z && this.w == other.w;
      }
   }

   void setComponents(float x, float y, float z, float w, byte hint) {
      try {
         this.x = x;
         this.y = y;
         this.z = z;
         this.w = w;
      } catch (RuntimeException var8) {
         throw WrappedRuntimeException.wrap(var8, "sf.al(" + ')');
      }
   }

   public void recycle(byte hint) {
      try {
         synchronized (pool) {
            // Stores only while the decoded count is below the capacity limit minus one. When
            // there is no room, the instance is simply not kept. When there is room, a nonzero
            // hint throws IllegalStateException instead of storing.
            if (poolCount * -1473148381 < -239332155 * poolCapacity - 1) {
               if (hint != 0) {
                  throw new IllegalStateException();
               } else {
                  // Increments first and then writes at the new count minus one, which is the slot
                  // just past the previous top.
                  pool[(poolCount += 917009803) * -1473148381 - 1] = this;
               }
            }
         }
      } catch (RuntimeException var5) {
         throw WrappedRuntimeException.wrap(var5, "sf.aw(" + ')');
      }
   }

   public void releaseToPool() {
      synchronized (pool) {
         if (poolCount * -1473148381 < -239332155 * poolCapacity - 1) {
            // The same push as recycle, without the hint check. After releasing, the caller must
            // stop using this instance, because a later obtain or acquire hands the same object
            // out again.
            pool[(poolCount += 917009803) * -1473148381 - 1] = this;
         }
      }
   }

   public void returnToPool() {
      synchronized (pool) {
         if (poolCount * -1473148381 < -239332155 * poolCapacity - 1) {
            pool[(poolCount += 917009803) * -1473148381 - 1] = this;
         }
      }
   }

   public boolean matches(Object object) {
      if (!(object instanceof Quaternion)) {
         return false;
      } else {
         Quaternion other = (Quaternion) object;
         return this.x == other.x && this.y == other.y && this.z == other.z && this.w == other.w;
      }
   }

   public void setRotation(float x, float y, float z, float angle) {
      float sinAngle = (float) Math.sin(0.5F * angle);
      float cosAngle = (float) Math.cos(0.5F * angle);
      this.x = x * sinAngle;
      this.y = y * sinAngle;
      this.z = z * sinAngle;
      this.w = cosAngle;
   }

   public int fingerprint() {
      // Folds the components with multiplier 31 in float arithmetic, then truncates toward zero;
      // for the identity this gives 31^4 + 1 = 923522. Fractional differences can vanish in the
      // truncation, so quaternions that differ only slightly often get the same value.
      return (int) ((((1.0F * 31.0F + this.x) * 31.0F + this.y) * 31.0F + this.z) * 31.0F + this.w);
   }

   public void assignAxisAngle(float x, float y, float z, float angle) {
      float sinAngle = (float) Math.sin(0.5F * angle);
      float cosAngle = (float) Math.cos(0.5F * angle);
      this.x = x * sinAngle;
      this.y = y * sinAngle;
      this.z = z * sinAngle;
      this.w = cosAngle;
   }

   public int checksum() {
      return (int) ((((1.0F * 31.0F + this.x) * 31.0F + this.y) * 31.0F + this.z) * 31.0F + this.w);
   }

   public String describe() {
      return x + "," + y + "," + z + "," + w;
   }

   public String format() {
      return x + "," + y + "," + z + "," + w;
   }

   public String asText() {
      return x + "," + y + "," + z + "," + w;
   }

   public static Quaternion obtain() {
      synchronized (pool) {
         // Tests the stored value directly against zero, whereas acquire tests the decoded count.
         if (poolCount == 0) {
            return new Quaternion();
         } else {
            // Pops by decrementing first and then using the new count as the top index. The popped
            // instance is reset to identity, so callers never see values left over from its
            // earlier use. The slot keeps its reference until a later release overwrites it.
            pool[(poolCount -= 917009803) * -1473148381].setIdentity(-824016298);
            return pool[poolCount * -1473148381];
         }
      }
   }

   public static Quaternion acquire() {
      synchronized (pool) {
         if (poolCount * -1473148381 == 0) {
            return new Quaternion();
         } else {
            pool[(poolCount += -917009803) * -1473148381].setIdentity(1703731084);
            return pool[poolCount * -1473148381];
         }
      }
   }

   public void releaseFast() {
      synchronized (pool) {
         if (poolCount * -1473148381 < -239332155 * poolCapacity - 1) {
            pool[(poolCount += 917009803) * -1473148381 - 1] = this;
         }
      }
   }

   @Override
   public boolean equals(Object object) {
      try {
         if (!(object instanceof Quaternion)) {
            return false;
         } else {
            Quaternion other = (Quaternion) object;
            // Any two quaternions equal by this test also get equal hashCode values, since 0.0 and
            // -0.0 add the same amount to the hash sum.
            return this.x == other.x && this.y == other.y && this.z == other.z && this.w == other.w;
         }
      } catch (RuntimeException var4) {
         throw WrappedRuntimeException.wrap(var4, "sf.equals(" + ')');
      }
   }

   public void free() {
      synchronized (pool) {
         if (poolCount * -1473148381 < -239332155 * poolCapacity - 1) {
            pool[(poolCount += 917009803) * -1473148381 - 1] = this;
         }
      }
   }

   public int hashKey() {
      return (int) ((((1.0F * 31.0F + this.x) * 31.0F + this.y) * 31.0F + this.z) * 31.0F + this.w);
   }

   void setFields(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   public void setAxisAngleFast(float x, float y, float z, float angle) {
      float sinAngle = (float) Math.sin(0.5F * angle);
      float cosAngle = (float) Math.cos(0.5F * angle);
      this.x = x * sinAngle;
      this.y = y * sinAngle;
      this.z = z * sinAngle;
      this.w = cosAngle;
   }

   @Override
   public int hashCode() {
      try {
         return (int) ((((1.0F * 31.0F + this.x) * 31.0F + this.y) * 31.0F + this.z) * 31.0F + this.w);
      } catch (RuntimeException var3) {
         throw WrappedRuntimeException.wrap(var3, "sf.hashCode(" + ')');
      }
   }

   public boolean equalsComponents(Object object) {
      if (!(object instanceof Quaternion)) {
         return false;
      } else {
         Quaternion other = (Quaternion) object;
         return this.x == other.x && this.y == other.y && this.z == other.z && this.w == other.w;
      }
   }

   final void resetIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   final void makeIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   public final void combine(Quaternion other) {
      // The same other × this product as multiply, with locals for the same reason; only the hint
      // passed to setComponents differs.
      float i = other.x * this.w + this.x * other.w + other.y * this.z - other.z * this.y;
      float j = other.y * this.w + (other.w * this.y - this.z * other.x) + this.x * other.z;
      float k = other.w * this.z + this.y * other.x - this.x * other.y + this.w * other.z;
      float r = other.w * this.w - this.x * other.x - other.y * this.y - other.z * this.z;
      this.setComponents(i, j, k, r, (byte) 8);
   }

   public final void concatenate(Quaternion other) {
      float i = other.x * this.w + this.x * other.w + other.y * this.z - other.z * this.y;
      float j = other.y * this.w + (other.w * this.y - this.z * other.x) + this.x * other.z;
      float k = other.w * this.z + this.y * other.x - this.x * other.y + this.w * other.z;
      float r = other.w * this.w - this.x * other.x - other.y * this.y - other.z * this.z;
      this.setComponents(i, j, k, r, (byte) 48);
   }

   public final void compose(Quaternion other) {
      float i = other.x * this.w + this.x * other.w + other.y * this.z - other.z * this.y;
      float j = other.y * this.w + (other.w * this.y - this.z * other.x) + this.x * other.z;
      float k = other.w * this.z + this.y * other.x - this.x * other.y + this.w * other.z;
      float r = other.w * this.w - this.x * other.x - other.y * this.y - other.z * this.z;
      this.setComponents(i, j, k, r, (byte) 57);
   }

   public final void chain(Quaternion other) {
      float i = other.x * this.w + this.x * other.w + other.y * this.z - other.z * this.y;
      float j = other.y * this.w + (other.w * this.y - this.z * other.x) + this.x * other.z;
      float k = other.w * this.z + this.y * other.x - this.x * other.y + this.w * other.z;
      float r = other.w * this.w - this.x * other.x - other.y * this.y - other.z * this.z;
      this.setComponents(i, j, k, r, (byte) -39);
   }
}
