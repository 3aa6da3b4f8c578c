/*
 * Keeps state for a grid search. It holds two width-by-height tables, one for directions and one
 * for distances, and two parallel int queues whose length comes from a quarter of the cell count.
 * A reset method refills both tables together before a search, and setters record a cursor and
 * queue size. Counters are stored scaled by constants and unscaled by getters. Many accessors
 * return the same live arrays or the same products under different names.
 */
package unnamed;

public class PathGrid {
   public static final int LIMIT = 17;

   /**
    * Both tables are indexed [x][y] and share dimensions; every reset writes the two in the same
    * pass.
    */
   final int[][] directions;
   final int[][] distances;
   /**
    * Two parallel queues of equal length, allocated together in the constructor.
    */
   final int[] tileQueue;
   final int[] directionQueue;
   /**
    * Holds capacity minus one multiplied by a constant, not the raw value; getQueueCapacity and
    * getQueueCapacityScaled apply a second constant when reading.
    */
   final int queueCapacity;
   /**
    * cursorX and queueSize are stored scaled too: setters multiply by one constant and getters by
    * another.
    */
   int cursorX;
   int queueSize;

   /**
    * Zeros every direction and fills every distance with 99999999. For a non-empty grid, guard
    * must exceed 1557414208 or the first column throws, and the exception is wrapped like any
    * RuntimeException.
    */
   void resetSearch(int guard) {
      try {
         for (int col = 0; col < this.directions.length; ++col) {
            if (guard <= 1557414208) {
               throw new IllegalStateException();
            }
            for (int row = 0; row < this.directions[col].length; ++row) {
               if (guard <= 1557414208) {
                  throw new IllegalStateException();
               }
               this.directions[col][row] = 0;
               this.distances[col][row] = 99999999;
            }
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.aq(" + ')');
      }
   }

   void setCursor(int x, int size, int guard) {
      try {
         this.cursorX = -1084245259 * x;
         this.queueSize = size * 1762949005;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.aw(" + ')');
      }
   }

   int getCursorX() {
      return 301048157 * this.cursorX;
   }

   int getQueueSize() {
      return -921590971 * this.queueSize;
   }

   int getQueueLength() {
	      return -921590971 * this.queueSize;
	   }

   int getWidth(byte guard) {
      try {
         return this.directions.length;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.ar(" + ')');
      }
   }

   /**
    * Reads the column count from directions[0], so a zero-width grid throws
    * ArrayIndexOutOfBoundsException, reported wrapped.
    */
   int getHeight(int guard) {
      try {
         return this.directions[0].length;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.as(" + ')');
      }
   }

   int getQueueTail() {
      return -921590971 * this.queueSize;
   }

   int[][] getDistancesGrid(int guard) {
      try {
         return this.distances;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.az(" + ')');
      }
   }

   int[] getTileQueue(int guard) {
      try {
         return this.tileQueue;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.ao(" + ')');
      }
   }

   int[] getDirectionQueue(int guard) {
      try {
         return this.directionQueue;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.au(" + ')');
      }
   }

   int getQueueCapacity(int guard) {
      try {
         return this.queueCapacity * 748486583;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "id.ak(" + ')');
      }
   }

   int getRows() {
		return this.directions.length;
	}

	/**
	 * Despite its name this returns the live distances array, so writes through it change this
	 * grid.
	 */
	int[][] getDistanceGridCopy() {
		return this.distances;
	}
	

	/**
	 * Same as the other resets except that distances are filled with 589894326 instead of
	 * 99999999.
	 */
	void resetWithSentinel() {
		for (int x = 0; x < this.directions.length; ++x) {
			for (int y = 0; y < this.directions[x].length; ++y) {
				this.directions[x][y] = 0;
				this.distances[x][y] = 589894326;
			}
		}
	}

	int[] getTileQueueArray() {
		return this.tileQueue;
	}

	/**
	 * Makes the same writes as setCursor and setPosition, without the exception wrapper.
	 */
	void setCursorPos(int x, int size) {
		this.cursorX = -1084245259 * x;
		this.queueSize = size * 1762949005;
	}

	void setPosition(int x, int size) {
		this.cursorX = x * -1084245259;
		this.queueSize = size * 1762949005;
	}

	int getCursorXValue() {
		return 301048157 * this.cursorX;
	}

	void resetDistancesAll() {
		for (int x = 0; x < this.directions.length; ++x) {
			for (int y = 0; y < this.directions[x].length; ++y) {
				this.directions[x][y] = 0;
				this.distances[x][y] = 99999999;
			}
		}
	}

	int getQueueSizeScaled(byte guard) {
		try {
			return this.queueSize * -921590971;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "id.ai(" + ')');
		}
	}

	void clearDistances() {
		for (int x = 0; x < this.directions.length; ++x) {
			for (int y = 0; y < this.directions[x].length; ++y) {
				this.directions[x][y] = 0;
				this.distances[x][y] = 99999999;
			}
		}
	}

	int getCursorXScaled(byte guard) {
		try {
			return this.cursorX * 301048157;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "id.al(" + ')');
		}
	}

	int[][] getDirections(int guard) {
		try {
			return this.directions;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "id.aa(" + ')');
		}
	}

	/**
	 * Like getHeight, this and the other column counters read directions[0] and fail on a
	 * zero-width grid, here unwrapped.
	 */
	int getColumnCountB() {
		return this.directions[0].length;
	}

	int getColumnCountC() {
		return this.directions[0].length;
	}

	int[][] getDirectionGrid() {
		return this.directions;
	}

	/**
	 * Returns the same directions array as getDirections, not a copy.
	 */
	int[][] getDirectionGridCopy() {
		return this.directions;
	}

	void clearDistancesAlt() {
		for (int x = 0; x < this.directions.length; ++x) {
			for (int y = 0; y < this.directions[x].length; ++y) {
				this.directions[x][y] = 0;
				this.distances[x][y] = 99999999;
			}
		}
	}

	int getColumnCountD() {
		return this.directions[0].length;
	}

	int[] getTileQueueAlt3() {
		return this.tileQueue;
	}

	int[] getTileQueueAlt4() {
		return this.tileQueue;
	}

	int[] getDirectionQueueC() {
		return this.directionQueue;
	}

	int getQueueCapacityScaled() {
		return 748486583 * this.queueCapacity;
	}

	int[][] getDirectionGridAlt() {
		return this.directions;
	}

	int[][] getDistanceGridAlt() {
		return this.distances;
	}

	int[] getTileQueueAlt() {
		return this.tileQueue;
	}

	int[] getTileQueueAlt2() {
		return this.tileQueue;
	}

	int[] getDirectionQueueA() {
		return this.directionQueue;
	}

	int[] getDirectionQueueB() {
		return this.directionQueue;
	}

	int getRowCountAlt() {
		return this.directions.length;
	}

	int getRowCount() {
		return this.directions.length;
	}

	int getColumnCount() {
		return this.directions[0].length;
	}

	int getColumnCountAlt() {
		return this.directions[0].length;
	}

	int[] getTileQueueCopy() {
		return this.tileQueue;
	}

	/**
	 * The queue length is TickUtil.nextPowerOfTwo of a quarter of the cell count; a 128 by 128
	 * grid passes 4096.
	 */
	PathGrid(int width, int height) {
		this.directions = new int[width][height];
		this.distances = new int[width][height];
		int capacity = TickUtil.nextPowerOfTwo(width * height / 4, (byte) -128);
		this.tileQueue = new int[capacity];
		this.directionQueue = new int[capacity];
		this.queueCapacity = (capacity - 1) * 2047806983;
	}

	int getQueueSizeRaw() {
		return this.queueSize * -921590971;
	}
}
