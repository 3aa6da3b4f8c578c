/*
 * Finds routes on a tile grid by breadth-first search outward from a start tile. The collision
 * flag array of a CollisionMap decides which of the eight neighbouring steps a walker of a given
 * size may take. Each search fills a PathGrid's distance and direction arrays and its two
 * coordinate queues, and stops at the first tile the BaseRouteStrategy accepts; that tile, or else
 * the last one dequeued, becomes the grid's cursor. The path builders may then replace a failed
 * result with the nearest reached tile around the strategy's area. They walk the direction codes
 * back to the start and copy the turning points into the caller's arrays. A grid must first be
 * created by one of the buffer methods, and all public searches share that one grid, so
 * overlapping calls would overwrite each other's state.
 */
package unnamed;

/**
 * Breadth-first route search over the collision flags of a map region.
 */
public class PathFinder {

    static final int MODE_SINGLE = 1;
    static final int MAX_PATH_NODES = 500;
    public static final int MODE_AREA = 4;

    /**
     * Holds the shared search grid at index 0. It stays null until initBuffers, resetBuffers,
     * reallocateBuffers or clearBuffers runs. A find call made before then fails with a
     * NullPointerException on the array access, and in findPath and findPathAlt that access sits
     * outside any wrapping try block.
     */
    PathGrid[] searchStates;

    /**
     * Runs searchPath on the shared grid. The guard value passed here never equals the one
     * searchPath rejects. The result is -1 when neither a route nor a fallback tile is found, or 0
     * when the chosen end tile is the start tile itself, which is then written to index 0.
     * Otherwise it is the number of waypoints written to pathX and pathY.
     */
    public int findPath(int targetX, int targetY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, boolean allowApprox, int[] pathX, int[] pathY) {
        return searchPath(targetX, targetY, size, strategy, collisionMap, allowApprox, pathX, pathY, searchStates[0], -1420999884);
    }

    public void initBuffers(byte guard) {
        try {
            // Each call builds a new one-element array, so any earlier grid and the search state
            // in it are dropped rather than reused.
            searchStates = new PathGrid[1];
            ImageSize imageSize = ImageSize.SIZE_128;
            // The grid's width and height are the SIZE_128 entry's fields multiplied by fixed
            // constants. Because every search centres the start tile in this grid, these
            // dimensions bound how far a route can reach from the start in any direction.
            searchStates[0] = new PathGrid(imageSize.width * -2113963923, imageSize.height * 1237540519);
        } catch (RuntimeException e) {
            // Any runtime failure during allocation is rethrown through
            // WrappedRuntimeException.wrap, tagged with a short label; the same label is reused by
            // countMatchingNames.
            throw WrappedRuntimeException.wrap(e, "js.aq(" + ')');
        }
    }

    /**
     * Performs the same search as findPath on the shared grid. Here, a runtime failure in the grid
     * access or the search is rethrown through WrappedRuntimeException.wrap with this method's own
     * tag, on top of the wrapping searchPath already does.
     */
    public int findPathChecked(int targetX, int targetY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, boolean allowApprox, int[] pathX, int[] pathY, int unused) {
        try {
            return searchPath(targetX, targetY, size, strategy, collisionMap, allowApprox, pathX, pathY, searchStates[0], -23549821);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "js.aw(" + ')');
        }
    }

    // Searches from the given tile; if nothing is reached and allowApprox is set, the closest
    // reached tile around the strategy's area is used. The waypoints are written in reverse trace order.
    int searchPath(int targetX, int targetY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, boolean allowApprox, int[] pathX, int[] pathY, PathGrid grid, int guardCode) {
        try {
            // resetSearch has to run before any search, because the searches below treat a nonzero
            // direction code as an already visited cell and never clear the arrays themselves.
            // Without the reset, cells from an earlier call would block the new search.
            grid.resetSearch(1608928141);
            int width = grid.getWidth((byte)115);
            int height = grid.getHeight(-1744860747);
            // The arrays are fetched once and are the same objects the search methods fill. After
            // the search, tileQueue and dirQueue are reused as a stack for the x and y of each
            // waypoint during the back-trace.
            int[][] distances = grid.getDistancesGrid(1174942864);
            int[][] directions = grid.getDirections(1119637625);
            int[] tileQueue = grid.getTileQueue(-1882943904);
            int[] dirQueue = grid.getDirectionQueue(-1914104479);
            boolean success;
            // The walker size picks the search. Size 1 and size 2 use dedicated neighbour checks,
            // and every other value goes to the general footprint search. Each guard check in this
            // method throws only when guardCode equals -1494859174, and none of this class's
            // callers pass that value.
            if (1 == size) {
                if (guardCode == -1494859174) throw new IllegalStateException();
                success = searchAdjacentOne(targetX, targetY, strategy, collisionMap, grid, (byte)14);
            } else if (size == 2) {
                if (guardCode == -1494859174) throw new IllegalStateException();
                success = searchAdjacentTwo(targetX, targetY, strategy, collisionMap, grid, (byte)45);
            } else {
                // Sizes other than 1 and 2 use the k-loop edge checks of searchSizedNStrict. Its
                // own guard argument here is 29, above the 16 at which it would throw.
                success = searchSizedNStrict(targetX, targetY, size, strategy, collisionMap, grid, (byte)29);
            }
            // The grid is centred on the start tile, so a world x maps to column x - baseX. For
            // example, a width of 64 and a targetX of 3200 give a baseX of 3168, putting the start
            // in column 32. This matches the offset the search used, because both halve the same
            // width.
            int baseX = targetX - (width >> 1);
            int baseY = targetY - (height >> 1);
            // The search leaves its end tile in the grid cursor: the accepted tile on success, or
            // the last tile taken from the queue on failure. These two getters read it back as the
            // cursor's x and y.
            int cursorX = grid.getCursorXScaled((byte)56);
            int cursorY = grid.getQueueSizeScaled((byte)1);
            // Nothing acceptable was reached. Without allowApprox the call fails at once; with it,
            // the reached tile closest to the strategy's area is looked for instead.
            if (!success) {
                if (guardCode == -1494859174) throw new IllegalStateException();
                if (!allowApprox) {
                    return -1;
                }
                if (guardCode == -1494859174) throw new IllegalStateException();
                // bestDist is a candidate's squared distance to the area and bestCost its step
                // count from the start. Both start at Integer.MAX_VALUE, so the first eligible
                // tile always wins, and an unchanged bestDist after the scan means no tile
                // qualified.
                int bestDist = Integer.MAX_VALUE;
                int bestCost = Integer.MAX_VALUE;
                // Only a 21 by 21 window is scanned, from srcX-10 to srcX+10 and from srcY-10 to
                // srcY+10. Reached tiles farther than ten columns or rows from the area's corner
                // are never considered, even when they lie inside the grid.
                int radius = 10;
                // The strategy's coordinate fields are stored scaled and are multiplied by fixed
                // constants before use. Below, destY serves as the area's extent along x and destX
                // as its extent along y, so the area spans srcX..srcX+destY-1 by
                // srcY..srcY+destX-1.
                int srcX = 898172715 * strategy.sourceX;
                int srcY = strategy.sourceY * -1058943793;
                int destY = 420319251 * strategy.destY;
                int destX = strategy.destX * 1635143841;
                for (int candX = srcX - radius; candX <= srcX + radius; candX++) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    for (int candY = srcY - radius; candY <= radius + srcY; candY++) {
                        if (guardCode == -1494859174) throw new IllegalStateException();
                        // Window tiles are converted to grid columns and rows and skipped when
                        // they fall outside the grid. This keeps the scan from indexing past the
                        // arrays even when the area lies near or beyond the grid edge.
                        int localX = candX - baseX;
                        int localY = candY - baseY;
                        if (localX >= 0 && localY >= 0) {
                            if (guardCode == -1494859174) throw new IllegalStateException();
                            if (localX < width && localY < height) {
                                if (guardCode == -1494859174) throw new IllegalStateException();
                                // Only tiles whose recorded step count is below 100 are
                                // candidates. The start tile holds 0, and each reached tile holds
                                // one more than the tile it was reached from.
                                if (distances[localX][localY] < 100) {
                                    // dx and dy measure how far the candidate lies outside the
                                    // area on each axis, and both are 0 inside it. Example: an
                                    // area at (50,50) with destY 2 and destX 1 covers x 50..51 and
                                    // y 50. Candidate (53,48) then gives dx = 53-51 = 2 and dy =
                                    // 50-48 = 2, so dist is 8.
                                    int dx = 0;
                                    if (candX < srcX) {
                                        dx = srcX - candX;
                                    } else if (candX > destY + srcX - 1) {
                                        if (guardCode == -1494859174) throw new IllegalStateException();
                                        dx = candX - (destY + srcX - 1);
                                    }
                                    int dy = 0;
                                    if (candY < srcY) {
                                        if (guardCode == -1494859174) throw new IllegalStateException();
                                        dy = srcY - candY;
                                    } else if (candY > srcY + destX - 1) {
                                        if (guardCode == -1494859174) throw new IllegalStateException();
                                        dy = candY - (srcY + destX - 1);
                                    }
                                    // The squared Euclidean distance is enough because it is only
                                    // compared, never used as a length; no square root is needed.
                                    int dist = dx * dx + dy * dy;
                                    // A candidate replaces the best when it is strictly nearer, or
                                    // equally near with a smaller step count. An exact tie on both
                                    // keeps the earlier tile. Because x is the outer loop, that is
                                    // the one with the smaller x and then the smaller y.
                                    if (dist >= bestDist) {
                                        if (guardCode == -1494859174) throw new IllegalStateException();
                                        if (bestDist != dist) continue;
                                        if (guardCode == -1494859174) throw new IllegalStateException();
                                        if (distances[localX][localY] >= bestCost) continue;
                                        if (guardCode == -1494859174) throw new IllegalStateException();
                                    }
                                    bestDist = dist;
                                    bestCost = distances[localX][localY];
                                    // The winning tile becomes the cursor, so the back-trace below
                                    // starts from it instead of from the last tile the failed
                                    // search dequeued.
                                    cursorX = candX;
                                    cursorY = candY;
                                }
                            }
                        }
                    }
                }
                // No eligible tile was found in the window, so the call fails even though
                // approximation was allowed.
                if (Integer.MAX_VALUE == bestDist) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    return -1;
                }
            }
            // When the end tile is the start tile there is nothing to trace. The tile is written
            // to index 0, but 0 is returned, so callers must count waypoints by the return value
            // rather than by the array contents.
            if (targetX == cursorX) {
                if (guardCode == -1494859174) throw new IllegalStateException();
                if (cursorY == targetY) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    pathX[0] = cursorX;
                    pathY[0] = cursorY;
                    return 0;
                }
            }
            // The back-trace uses the two queues as a stack of waypoints. The end tile is pushed
            // first, followed by each tile where the direction code changes on the way back.
            int pathLen = 0;
            tileQueue[pathLen] = cursorX;
            dirQueue[pathLen++] = cursorY;
            int prevDir;
            // A direction code says how to step from a tile back toward its predecessor: bit 2
            // means x+1, bit 8 x-1, bit 1 y+1 and bit 4 y-1. Diagonals therefore combine two bits,
            // as in 3, 6, 9 and 12. A tile coded 2 was entered from the tile at x+1.
            int dir = prevDir = directions[cursorX - baseX][cursorY - baseY];
            // The loop tests for the start tile before applying any code, so the 99 stored at the
            // start is never used as a step. The walk relies on every tile along the way carrying
            // a code written by the search.
            while (true) {
                if (targetX == cursorX) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    if (targetY == cursorY) break;
                    if (guardCode == -1494859174) throw new IllegalStateException();
                }
                // A waypoint is pushed only where the code changes, and the tile pushed is the
                // turn point itself. Example: start (10,10), (9,9) coded 3 and end (8,9) coded 2.
                // The trace pushes (8,9), steps x+1 to (9,9), finds code 3 differs and pushes
                // (9,9), then steps to (10,10) and stops.
                if (dir != prevDir) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    prevDir = dir;
                    tileQueue[pathLen] = cursorX;
                    dirQueue[pathLen++] = cursorY;
                }
                // x and y are updated independently in the same pass, so a diagonal code moves one
                // step on each axis at once.
                if ((dir & 2) != 0) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    cursorX++;
                } else if ((dir & 8) != 0) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    cursorX--;
                }
                if (0 != (dir & 1)) {
                    if (guardCode == -1494859174) throw new IllegalStateException();
                    cursorY++;
                } else if (0 != (dir & 4)) {
                    cursorY--;
                }
                // The next code is read from the tile just stepped onto. Each code points back
                // along a step the search itself took inside the grid, so the lookup stays within
                // the arrays.
                dir = directions[cursorX - baseX][cursorY - baseY];
            }
            // Popping the stack makes the output run from the turn nearest the start to the end
            // tile. In the example above, pathX and pathY become (9,9) then (8,9), and 2 is
            // returned. The start tile itself is never written.
            int count = 0;
            while (pathLen-- > 0) {
                if (guardCode == -1494859174) throw new IllegalStateException();
                pathX[count] = tileQueue[pathLen];
                pathY[count++] = dirQueue[pathLen];
                // When pathX is shorter than the stack, copying stops at its length and keeps the
                // waypoints nearest the start, dropping those toward the end tile. pathY must be
                // at least as long as pathX.
                if (count >= pathX.length) break;
            }
            return count;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through WrappedRuntimeException.wrap with this
            // method's tag. This includes array index errors from coordinates that land outside
            // the collision flags.
            throw WrappedRuntimeException.wrap(e, "js.al(" + ')');
        }
    }

    /**
     * Breadth-first search for a one-tile walker from the origin tile. It returns true as soon as
     * strategy.isBlockedFromTile accepts a dequeued tile with size 1, storing that tile as the
     * grid cursor. When the queue runs dry, the cursor is the last tile dequeued and the result is
     * false. It throws IllegalStateException only when guard is 32, which the callers here never
     * pass. It expects the caller to have reset the grid already.
     */
    final boolean searchAdjacentOne(int originX, int originY, BaseRouteStrategy strategy, CollisionMap map, PathGrid grid, byte guard) {
        try {
            int width = grid.getWidth((byte)126);
            int height = grid.getHeight(-1654512859);
            int[][] distances = grid.getDistancesGrid(452849667);
            int[][] directions = grid.getDirections(1959709964);
            int[] tileQueue = grid.getTileQueue(-1820600870);
            int[] dirQueue = grid.getDirectionQueue(-1383423734);
            int queueSize = grid.getQueueCapacity(-43299646);
            int x = originX;
            int y = originY;
            // The origin sits at the grid's centre column and row. Its step count starts at 0, and
            // its direction is set to 99, a nonzero marker that stops it from being enqueued
            // again.
            int xOffset = width >> 1;
            int yOffset = height >> 1;
            int baseX = originX - xOffset;
            int baseY = originY - yOffset;
            directions[xOffset][yOffset] = 99;
            distances[xOffset][yOffset] = 0;
            // head and tail index a circular queue, with x in tileQueue and y in dirQueue at the
            // same slot. A cell's direction is set when it is enqueued, so each cell enters the
            // queue at most once and it never holds more entries than the grid has cells.
            int tail = 0;
            int head = 0;
            tileQueue[tail] = x;
            dirQueue[tail++] = y;
            // The flags array is indexed [x][y] with map-local coordinates, and one int per tile
            // carries all of that tile's collision bits.
            int[][] collisionFlags = map.flags;
            while (tail != head) {
                // Throws only when guard is exactly 32. Callers in this class pass 14, 18 and 40.
                if (guard == 32) throw new IllegalStateException();
                x = tileQueue[head];
                y = dirQueue[head];
                // queueSize is applied as a bit mask, so an index wraps to 0 after reaching it.
                // The wrap is a true ring only when queueSize is one less than a power of two.
                head = head + 1 & queueSize;
                int lx = x - baseX;
                int ly = y - baseY;
                // mapX and mapY index the collision flags: the world coordinate minus the map's
                // region base, which is scaled by a fixed constant. They are not range-checked, so
                // the grid window must lie inside the flags array, or an
                // ArrayIndexOutOfBoundsException is wrapped and rethrown.
                int mapX = x - 1240242239 * map.regionBaseX;
                int mapY = y - map.regionBaseY * -1738192267;
                // Acceptance is tested when a tile is dequeued, not when it is enqueued. Tiles
                // come off the queue in order of increasing step count, so the first tile accepted
                // is among those nearest the origin.
                if (strategy.isBlockedFromTile(1, x, y, map, -101996106)) {
                    if (guard == 32) throw new IllegalStateException();
                    grid.setCursor(x, y, -568406997);
                    return true;
                }
                // Every one of the eight steps costs one, so step counts treat a diagonal move the
                // same as a straight one.
                int nextDist = distances[lx][ly] + 1;
                // Neighbours are tried in this order: x-1, x+1, y-1, y+1, then the four diagonals.
                // The order decides which of several equally short routes gets recorded. Each step
                // needs the neighbour to be inside the grid and unvisited, meaning direction 0.
                if (lx > 0 && directions[lx - 1][ly] == 0) {
                    if (guard == 32) throw new IllegalStateException();
                    // The masked bits of the tile being entered must all be clear. The step then
                    // records 2, which sends the back-trace to x+1, the tile this one was reached
                    // from.
                    if ((collisionFlags[mapX - 1][mapY] & 0x1240108) == 0) {
                        if (guard == 32) throw new IllegalStateException();
                        tileQueue[tail] = x - 1;
                        dirQueue[tail] = y;
                        // The cell is marked at the same moment it is queued, so a later tile in
                        // the same level cannot queue it a second time.
                        tail = tail + 1 & queueSize;
                        directions[lx - 1][ly] = 2;
                        distances[lx - 1][ly] = nextDist;
                    }
                }
                if (lx < width - 1) {
                    // The x+1 step uses its own mask on the entered tile and records 8, so the
                    // back-trace returns with x-1.
                    if (0 == directions[1 + lx][ly] && (collisionFlags[mapX + 1][mapY] & 0x1240180) == 0) {
                        if (guard == 32) throw new IllegalStateException();
                        tileQueue[tail] = x + 1;
                        dirQueue[tail] = y;
                        tail = 1 + tail & queueSize;
                        directions[1 + lx][ly] = 8;
                        distances[lx + 1][ly] = nextDist;
                    }
                }
                if (ly > 0) {
                    if (guard == 32) throw new IllegalStateException();
                    // The y-1 step records 1, which the back-trace undoes with y+1. Its mask on
                    // the entered tile is the one the diagonals below reuse for the y-1 side tile.
                    if (0 == directions[lx][ly - 1] && 0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                        if (guard == 32) throw new IllegalStateException();
                        tileQueue[tail] = x;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx][ly - 1] = 1;
                        distances[lx][ly - 1] = nextDist;
                    }
                }
                if (ly < height - 1) {
                    if (guard == 32) throw new IllegalStateException();
                    // The y+1 step records 4, undone by y-1 in the back-trace.
                    if (directions[lx][ly + 1] == 0 && 0 == (collisionFlags[mapX][mapY + 1] & 0x1240120)) {
                        if (guard == 32) throw new IllegalStateException();
                        tileQueue[tail] = x;
                        dirQueue[tail] = 1 + y;
                        tail = tail + 1 & queueSize;
                        directions[lx][1 + ly] = 4;
                        distances[lx][1 + ly] = nextDist;
                    }
                }
                // A diagonal step needs the diagonal tile and both orthogonal tiles it passes to
                // be clear, so the walker cannot squeeze past a blocked corner. The side-tile
                // masks repeat those of the straight steps, here the x-1 and y-1 masks.
                if (lx > 0) {
                    if (guard == 32) throw new IllegalStateException();
                    if (ly > 0) {
                        if (guard == 32) throw new IllegalStateException();
                        if (directions[lx - 1][ly - 1] == 0) {
                            if (guard == 32) throw new IllegalStateException();
                            // The diagonal tile's mask differs from both straight-step masks. The
                            // masked bits on the diagonal tile, the x-1 tile and the y-1 tile must
                            // all be zero before code 3, which is 2 plus 1, is recorded.
                            if ((collisionFlags[mapX - 1][mapY - 1] & 0x124010e) == 0) {
                                if (guard == 32) throw new IllegalStateException();
                                if ((collisionFlags[mapX - 1][mapY] & 0x1240108) == 0) {
                                    if (guard == 32) throw new IllegalStateException();
                                    if ((collisionFlags[mapX][mapY - 1] & 0x1240102) == 0) {
                                        tileQueue[tail] = x - 1;
                                        dirQueue[tail] = y - 1;
                                        tail = tail + 1 & queueSize;
                                        directions[lx - 1][ly - 1] = 3;
                                        distances[lx - 1][ly - 1] = nextDist;
                                    }
                                }
                            }
                        }
                    }
                }
                if (lx < width - 1) {
                    if (guard == 32) throw new IllegalStateException();
                    if (ly > 0) {
                        if (guard == 32) throw new IllegalStateException();
                        if (0 == directions[lx + 1][ly - 1]) {
                            if (guard == 32) throw new IllegalStateException();
                            // For the x+1, y-1 diagonal, both the diagonal tile and the x+1 side
                            // tile are checked first, then the y-1 side tile. The recorded 9
                            // combines 8 and 1, so the back-trace steps x-1 and y+1.
                            if ((collisionFlags[1 + mapX][mapY - 1] & 0x1240183) == 0 && (collisionFlags[1 + mapX][mapY] & 0x1240180) == 0) {
                                if (guard == 32) throw new IllegalStateException();
                                if (0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                                    if (guard == 32) throw new IllegalStateException();
                                    tileQueue[tail] = x + 1;
                                    dirQueue[tail] = y - 1;
                                    tail = tail + 1 & queueSize;
                                    directions[1 + lx][ly - 1] = 9;
                                    distances[1 + lx][ly - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
                if (lx > 0) {
                    if (guard == 32) throw new IllegalStateException();
                    if (ly < height - 1) {
                        if (guard == 32) throw new IllegalStateException();
                        // For the x-1, y+1 diagonal, code 6 combines 2 and 4. The side tiles reuse
                        // the x-1 and y+1 straight-step masks.
                        if (directions[lx - 1][ly + 1] == 0 && (collisionFlags[mapX - 1][1 + mapY] & 0x1240138) == 0) {
                            if (guard == 32) throw new IllegalStateException();
                            if (0 == (collisionFlags[mapX - 1][mapY] & 0x1240108)) {
                                if (guard == 32) throw new IllegalStateException();
                                if (0 == (collisionFlags[mapX][1 + mapY] & 0x1240120)) {
                                    if (guard == 32) throw new IllegalStateException();
                                    tileQueue[tail] = x - 1;
                                    dirQueue[tail] = 1 + y;
                                    tail = 1 + tail & queueSize;
                                    directions[lx - 1][1 + ly] = 6;
                                    distances[lx - 1][ly + 1] = nextDist;
                                }
                            }
                        }
                    }
                }
                if (lx < width - 1) {
                    if (guard == 32) throw new IllegalStateException();
                    if (ly < height - 1) {
                        if (guard == 32) throw new IllegalStateException();
                        if (directions[1 + lx][1 + ly] == 0) {
                            if (guard == 32) throw new IllegalStateException();
                            // The last diagonal records 12, which is 8 plus 4, after checking the
                            // diagonal tile and the x+1 and y+1 side tiles.
                            if ((collisionFlags[mapX + 1][mapY + 1] & 0x12401e0) == 0) {
                                if (guard == 32) throw new IllegalStateException();
                                if ((collisionFlags[mapX + 1][mapY] & 0x1240180) == 0) {
                                    if (guard == 32) throw new IllegalStateException();
                                    if ((collisionFlags[mapX][mapY + 1] & 0x1240120) == 0) {
                                        if (guard == 32) throw new IllegalStateException();
                                        tileQueue[tail] = x + 1;
                                        dirQueue[tail] = 1 + y;
                                        tail = tail + 1 & queueSize;
                                        directions[1 + lx][1 + ly] = 12;
                                        distances[lx + 1][1 + ly] = nextDist;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The queue is empty, so x and y still hold the last tile dequeued. That tile becomes
            // the cursor the callers read back when nothing was accepted.
            grid.setCursor(x, y, -310973325);
            return false;
        } catch (RuntimeException e) {
            // Failures, including index errors on the flags array, are rethrown through
            // WrappedRuntimeException.wrap with this method's tag.
            throw WrappedRuntimeException.wrap(e, "js.ai(" + ')');
        }
    }

    /**
     * Breadth-first search for a two-by-two walker whose tile x,y is its low corner on both axes.
     * A step is allowed when the tiles the footprint moves onto are clear, and acceptance asks the
     * strategy with size 2. It throws IllegalStateException only when guard is 0 or below; callers
     * here pass 45, 117 and 116.
     */
    final boolean searchAdjacentTwo(int originX, int originY, BaseRouteStrategy strategy, CollisionMap map, PathGrid grid, byte guard) {
        try {
            int width = grid.getWidth((byte)14);
            int height = grid.getHeight(-191136638);
            int[][] distances = grid.getDistancesGrid(1927097375);
            int[][] directions = grid.getDirections(1019560883);
            int[] tileQueue = grid.getTileQueue(-2004410899);
            int[] dirQueue = grid.getDirectionQueue(-1831586412);
            int queueSize = grid.getQueueCapacity(-1642277656);
            int x = originX;
            int y = originY;
            int xOffset = width >> 1;
            int yOffset = height >> 1;
            int baseX = originX - xOffset;
            int baseY = originY - yOffset;
            // As in the one-tile search, the origin is marked 99 and given step count 0 before it
            // is queued, so it is never queued again.
            directions[xOffset][yOffset] = 99;
            distances[xOffset][yOffset] = 0;
            int tail = 0;
            int head = 0;
            tileQueue[tail] = x;
            dirQueue[tail++] = y;
            int[][] collisionFlags = map.flags;
            while (tail != head) {
                x = tileQueue[head];
                y = dirQueue[head];
                head = head + 1 & queueSize;
                int lx = x - baseX;
                int ly = y - baseY;
                int mapX = x - map.regionBaseX * 1240242239;
                int mapY = y - -1738192267 * map.regionBaseY;
                // Acceptance is asked with size 2, letting the strategy judge the whole two-by-two
                // footprint standing at x,y.
                if (strategy.isBlockedFromTile(2, x, y, map, -742417664)) {
                    grid.setCursor(x, y, -376306519);
                    return true;
                }
                int nextDist = 1 + distances[lx][ly];
                // The x-1 step checks the two tiles in column x-1 at rows y and y+1, one with a
                // mask for the footprint's lower corner and one for its upper corner. An already
                // visited cell or a blocked tile just skips the step.
                if (lx > 0) {
                    if (directions[lx - 1][ly] != 0) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if ((collisionFlags[mapX - 1][mapY] & 0x124010e) == 0) {
                        if (0 != (collisionFlags[mapX - 1][1 + mapY] & 0x1240138)) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else {
                            tileQueue[tail] = x - 1;
                            dirQueue[tail] = y;
                            tail = tail + 1 & queueSize;
                            directions[lx - 1][ly] = 2;
                            distances[lx - 1][ly] = nextDist;
                        }
                    }
                }
                // The bound is width-2 so that after moving to x+1 the footprint's far column,
                // lx+2, still falls inside the grid. The tiles checked are in column x+2, the
                // column the footprint moves into.
                if (lx < width - 2) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (0 != directions[1 + lx][ly]) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if (0 != (collisionFlags[2 + mapX][mapY] & 0x1240183)) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if ((collisionFlags[2 + mapX][mapY + 1] & 0x12401e0) == 0) {
                        tileQueue[tail] = x + 1;
                        dirQueue[tail] = y;
                        tail = 1 + tail & queueSize;
                        directions[lx + 1][ly] = 8;
                        distances[1 + lx][ly] = nextDist;
                    }
                }
                // The y-1 step checks row y-1 at columns x and x+1, the two tiles the footprint's
                // lower edge moves onto.
                if (ly > 0) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (directions[lx][ly - 1] != 0) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if (0 != (collisionFlags[mapX][mapY - 1] & 0x124010e)) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if (0 != (collisionFlags[1 + mapX][mapY - 1] & 0x1240183)) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else {
                        tileQueue[tail] = x;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx][ly - 1] = 1;
                        distances[lx][ly - 1] = nextDist;
                    }
                }
                // The y+1 step checks row y+2, the row the footprint's upper edge moves into, at
                // columns x and x+1. The bound height-2 keeps that row inside the grid.
                if (ly < height - 2) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (directions[lx][1 + ly] != 0) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if (0 != (collisionFlags[mapX][2 + mapY] & 0x1240138)) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else if ((collisionFlags[1 + mapX][2 + mapY] & 0x12401e0) != 0) {
                        if (guard <= 0) throw new IllegalStateException();
                    } else {
                        tileQueue[tail] = x;
                        dirQueue[tail] = 1 + y;
                        tail = tail + 1 & queueSize;
                        directions[lx][1 + ly] = 4;
                        distances[lx][ly + 1] = nextDist;
                    }
                }
                // A two-by-two diagonal checks three tiles: the corner it enters and the one new
                // tile beside it on each axis. For x-1,y-1 these are (x-1,y), (x-1,y-1) and
                // (x,y-1), each with its own mask.
                if (lx > 0) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (ly > 0) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (0 != directions[lx - 1][ly - 1]) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if (0 != (collisionFlags[mapX - 1][mapY] & 0x124013e)) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if (0 != (collisionFlags[mapX - 1][mapY - 1] & 0x124010e)) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if (0 == (collisionFlags[mapX][mapY - 1] & 0x124018f)) {
                            tileQueue[tail] = x - 1;
                            dirQueue[tail] = y - 1;
                            tail = tail + 1 & queueSize;
                            directions[lx - 1][ly - 1] = 3;
                            distances[lx - 1][ly - 1] = nextDist;
                        }
                    }
                }
                // For x+1,y-1 the three new tiles are (x+1,y-1), (x+2,y-1) and (x+2,y). Together
                // they cover the row and column the footprint moves onto.
                if (lx < width - 2) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (ly > 0) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (directions[lx + 1][ly - 1] != 0) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if ((collisionFlags[mapX + 1][mapY - 1] & 0x124018f) != 0) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if (0 != (collisionFlags[mapX + 2][mapY - 1] & 0x1240183)) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if ((collisionFlags[mapX + 2][mapY] & 0x12401e3) != 0) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else {
                            tileQueue[tail] = 1 + x;
                            dirQueue[tail] = y - 1;
                            tail = 1 + tail & queueSize;
                            directions[lx + 1][ly - 1] = 9;
                            distances[lx + 1][ly - 1] = nextDist;
                        }
                    }
                }
                // For x-1,y+1 the new tiles are (x-1,y+1), (x-1,y+2) and (x,y+2), which fill the
                // new column x-1 and the new row y+2.
                if (lx > 0) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (ly < height - 2) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (directions[lx - 1][1 + ly] != 0) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if (0 != (collisionFlags[mapX - 1][1 + mapY] & 0x124013e)) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if (0 != (collisionFlags[mapX - 1][mapY + 2] & 0x1240138)) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else if ((collisionFlags[mapX][2 + mapY] & 0x12401f8) != 0) {
                            if (guard <= 0) throw new IllegalStateException();
                        } else {
                            tileQueue[tail] = x - 1;
                            dirQueue[tail] = y + 1;
                            tail = 1 + tail & queueSize;
                            directions[lx - 1][ly + 1] = 6;
                            distances[lx - 1][ly + 1] = nextDist;
                        }
                    }
                }
                // The last diagonal is written with continue, so any failed check simply ends this
                // tile's expansion. Being last, nothing after it is skipped.
                if (lx >= width - 2) continue;
                if (guard <= 0) throw new IllegalStateException();
                // For x+1,y+1 the three new tiles are (x+1,y+2), (x+2,y+2) and (x+2,y+1). All
                // three must be clear before code 12 is recorded.
                if (ly < height - 2) {
                    if (0 != directions[lx + 1][1 + ly]) {
                        if (guard <= 0) throw new IllegalStateException();
                        continue;
                    }
                    if ((collisionFlags[mapX + 1][2 + mapY] & 0x12401f8) != 0) {
                        if (guard <= 0) throw new IllegalStateException();
                        continue;
                    }
                    if ((collisionFlags[mapX + 2][2 + mapY] & 0x12401e0) != 0) {
                        if (guard <= 0) throw new IllegalStateException();
                        continue;
                    }
                    if ((collisionFlags[2 + mapX][1 + mapY] & 0x12401e3) != 0) continue;
                    tileQueue[tail] = x + 1;
                    dirQueue[tail] = 1 + y;
                    tail = tail + 1 & queueSize;
                    directions[lx + 1][ly + 1] = 12;
                    distances[lx + 1][ly + 1] = nextDist;
                }
            }
            // The last tile dequeued becomes the cursor when nothing was accepted, matching the
            // one-tile search.
            grid.setCursor(x, y, 508880099);
            return false;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "js.ar(" + ')');
        }
    }

    /**
     * One-tile breadth-first search built like searchAdjacentOne, but without guard checks or
     * exception wrapping. Several steps test different masks, and mapX scales the region base by a
     * different multiplier, so on the same map it can reach other tiles than searchAdjacentOne.
     */
    final boolean searchSingleTile(int originX, int originY, BaseRouteStrategy strategy, CollisionMap map, PathGrid grid) {
        int width = grid.getWidth((byte)53);
        int height = grid.getHeight(-152670341);
        int[][] distances = grid.getDistancesGrid(398815039);
        int[][] directions = grid.getDirections(603247277);
        int[] tileQueue = grid.getTileQueue(-2011407025);
        int[] dirQueue = grid.getDirectionQueue(-1673347756);
        int queueSize = grid.getQueueCapacity(1984672817);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        directions[xOffset][yOffset] = 99;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = map.flags;
        while (tail != head) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = head + 1 & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            // The x conversion multiplies regionBaseX by a constant unlike the other one-tile
            // searches, while the y conversion uses the same one as searchAdjacentOne.
            int mapX = x - -1865143873 * map.regionBaseX;
            int mapY = y - map.regionBaseY * -1738192267;
            if (strategy.isBlockedFromTile(1, x, y, map, -73974336)) {
                grid.setCursor(x, y, 200488976);
                return true;
            }
            int nextDist = distances[lx][ly] + 1;
            if (lx > 0 && directions[lx - 1][ly] == 0) {
                // The x-1 step's mask here differs from the one searchAdjacentOne uses for the
                // same tile. The recorded code is still 2.
                if ((collisionFlags[mapX - 1][mapY] & 0xf86e21dd) == 0) {
                    tileQueue[tail] = x - 1;
                    dirQueue[tail] = y;
                    tail = tail + 1 & queueSize;
                    directions[lx - 1][ly] = 2;
                    distances[lx - 1][ly] = nextDist;
                }
            }
            if (lx < width - 1) {
                if (0 == directions[1 + lx][ly] && (collisionFlags[mapX + 1][mapY] & 0x1240180) == 0) {
                    tileQueue[tail] = x + 1;
                    dirQueue[tail] = y;
                    tail = 1 + tail & queueSize;
                    directions[1 + lx][ly] = 8;
                    distances[lx + 1][ly] = nextDist;
                }
            }
            if (ly > 0) {
                if (0 == directions[lx][ly - 1]) {
                    if (0 == (collisionFlags[mapX][mapY - 1] & 0x8e8da67)) {
                        tileQueue[tail] = x;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx][ly - 1] = 1;
                        distances[lx][ly - 1] = nextDist;
                    }
                }
            }
            if (ly < height - 1) {
                if (directions[lx][ly + 1] == 0) {
                    if (0 == (collisionFlags[mapX][mapY + 1] & 0x42690a4b)) {
                        tileQueue[tail] = x;
                        dirQueue[tail] = 1 + y;
                        tail = tail + 1 & queueSize;
                        directions[lx][1 + ly] = 4;
                        distances[lx][1 + ly] = nextDist;
                    }
                }
            }
            // The diagonals keep the three-tile rule: diagonal tile plus both side tiles clear.
            // Most of the masks here, though, differ from the straight-step ones.
            if (lx > 0) {
                if (ly > 0) {
                    if (directions[lx - 1][ly - 1] == 0) {
                        if ((collisionFlags[mapX - 1][mapY - 1] & 0xa70063f6) == 0) {
                            if ((collisionFlags[mapX - 1][mapY] & 0x6ca7ca21) == 0) {
                                if ((collisionFlags[mapX][mapY - 1] & 0x15682c5a) == 0) {
                                    tileQueue[tail] = x - 1;
                                    dirQueue[tail] = y - 1;
                                    tail = tail + 1 & queueSize;
                                    directions[lx - 1][ly - 1] = 3;
                                    distances[lx - 1][ly - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
            }
            if (lx < width - 1) {
                if (ly > 0) {
                    if (0 == directions[lx + 1][ly - 1]) {
                        if ((collisionFlags[1 + mapX][mapY - 1] & 0x2bf0e3a9) == 0) {
                            if ((collisionFlags[1 + mapX][mapY] & 0xadb100e7) == 0) {
                                if (0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                                    tileQueue[tail] = x + 1;
                                    dirQueue[tail] = y - 1;
                                    tail = tail + 1 & queueSize;
                                    directions[1 + lx][ly - 1] = 9;
                                    distances[1 + lx][ly - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
            }
            if (lx > 0) {
                if (ly < height - 1) {
                    if (directions[lx - 1][ly + 1] == 0) {
                        if ((collisionFlags[mapX - 1][1 + mapY] & 0xfc03b615) == 0) {
                            if (0 == (collisionFlags[mapX - 1][mapY] & 0x1240108)) {
                                if (0 == (collisionFlags[mapX][1 + mapY] & 0x1240120)) {
                                    tileQueue[tail] = x - 1;
                                    dirQueue[tail] = 1 + y;
                                    tail = 1 + tail & queueSize;
                                    directions[lx - 1][1 + ly] = 6;
                                    distances[lx - 1][ly + 1] = nextDist;
                                }
                            }
                        }
                    }
                }
            }
            // The final diagonal uses early continues; reaching the enqueue means the diagonal
            // tile and both side tiles passed.
            if (lx >= width - 1) continue;
            if (ly >= height - 1) continue;
            if (directions[1 + lx][ly + 1] == 0) {
                if ((collisionFlags[mapX + 1][mapY + 1] & 0x7c25aca8) == 0) {
                    if ((collisionFlags[mapX + 1][mapY] & 0xb1b25aad) == 0) {
                        if ((collisionFlags[mapX][mapY + 1] & 0x1240120) != 0) continue;
                        tileQueue[tail] = x + 1;
                        dirQueue[tail] = 1 + y;
                        tail = tail + 1 & queueSize;
                        directions[1 + lx][1 + ly] = 12;
                        distances[lx + 1][1 + ly] = nextDist;
                    }
                }
            }
        }
        grid.setCursor(x, y, 789836356);
        return false;
    }

    /**
     * Path builder that follows searchPath step for step without the guard checks or exception
     * wrapping, and runs on a grid the caller supplies. It resets that grid, searches, optionally
     * falls back to the nearest reached tile, back-traces, and returns -1, 0 or the waypoint count
     * with the same meanings.
     */
    int findPathLight(int targetX, int targetY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, boolean allowApprox, int[] pathX, int[] pathY, PathGrid grid) {
        grid.resetSearch(2115904007);
        int width = grid.getWidth((byte)62);
        int height = grid.getHeight(-437042267);
        int[][] distances = grid.getDistancesGrid(351731762);
        int[][] directions = grid.getDirections(1470359439);
        int[] tileQueue = grid.getTileQueue(-2088836928);
        int[] dirQueue = grid.getDirectionQueue(-1541936706);
        // Size chooses the search just as in searchPath. The guard arguments passed (18, 117, 24)
        // keep each chosen search from throwing.
        boolean success;
        if (1 == size) {
            success = searchAdjacentOne(targetX, targetY, strategy, collisionMap, grid, (byte)18);
        } else if (size == 2) {
            success = searchAdjacentTwo(targetX, targetY, strategy, collisionMap, grid, (byte)117);
        } else {
            success = searchSizedNStrict(targetX, targetY, size, strategy, collisionMap, grid, (byte)24);
        }
        int baseX = targetX - (width >> 1);
        int baseY = targetY - (height >> 1);
        // The cursor read back is the search's end tile; the fallback scan below may replace it.
        int cursorX = grid.getCursorXScaled((byte)24);
        int cursorY = grid.getQueueSizeScaled((byte)1);
        if (!success) {
            if (!allowApprox) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int radius = 10;
            int srcX = 898172715 * strategy.sourceX;
            int srcY = strategy.sourceY * -1058943793;
            int destY = 420319251 * strategy.destY;
            int destX = strategy.destX * 1635143841;
            for (int candX = srcX - radius; candX <= srcX + radius; candX++) {
                for (int candY = srcY - radius; candY <= radius + srcY; candY++) {
                    int localX = candX - baseX;
                    int localY = candY - baseY;
                    // This is searchPath's candidate filter as one condition: a tile outside the
                    // grid, or with a step count of 100 or more, is excluded.
                    if (localX < 0 || localY < 0 || localX >= width || localY >= height || distances[localX][localY] >= 100) continue;
                    int dx = 0;
                    if (candX < srcX) {
                        dx = srcX - candX;
                    } else if (candX > destY + srcX - 1) {
                        dx = candX - (destY + srcX - 1);
                    }
                    int dy = 0;
                    if (candY < srcY) {
                        dy = srcY - candY;
                    } else if (candY > srcY + destX - 1) {
                        dy = candY - (srcY + destX - 1);
                    }
                    int dist = dx * dx + dy * dy;
                    // A candidate is kept only if strictly nearer to the area, or equally near and
                    // reached in fewer steps, so ties go to the earliest tile in x-then-y scan
                    // order.
                    if (dist >= bestDist && (bestDist != dist || distances[localX][localY] >= bestCost)) continue;
                    bestDist = dist;
                    bestCost = distances[localX][localY];
                    cursorX = candX;
                    cursorY = candY;
                }
            }
            if (Integer.MAX_VALUE == bestDist) {
                return -1;
            }
        }
        // An end tile equal to the start yields a single written entry and a return of 0, as in
        // searchPath.
        if (targetX == cursorX && cursorY == targetY) {
            pathX[0] = cursorX;
            pathY[0] = cursorY;
            return 0;
        }
        // The back-trace reuses the queues as the waypoint stack, starting with the end tile.
        int pathLen = 0;
        tileQueue[pathLen] = cursorX;
        dirQueue[pathLen++] = cursorY;
        int prevDir;
        int dir = prevDir = directions[cursorX - baseX][cursorY - baseY];
        while (true) {
            // Here the reversal and copy happen inside the loop once the start tile is reached.
            // The output runs from the turn nearest the start to the end tile and is cut off at
            // pathX.length.
            if (targetX == cursorX && targetY == cursorY) {
                int count = 0;
                while (pathLen-- > 0) {
                    pathX[count] = tileQueue[pathLen];
                    pathY[count++] = dirQueue[pathLen];
                    if (count >= pathX.length) break;
                }
                return count;
            }
            // A waypoint is pushed at each change of direction code, giving one entry per straight
            // run rather than per tile.
            if (dir != prevDir) {
                prevDir = dir;
                tileQueue[pathLen] = cursorX;
                dirQueue[pathLen++] = cursorY;
            }
            if ((dir & 2) != 0) {
                cursorX++;
            } else if ((dir & 8) != 0) {
                cursorX--;
            }
            if (0 != (dir & 1)) {
                cursorY++;
            } else if (0 != (dir & 4)) {
                cursorY--;
            }
            dir = directions[cursorX - baseX][cursorY - baseY];
        }
    }

    /**
     * Same allocation as initBuffers, without the exception wrapping. The previous grid and any
     * search state in it are dropped.
     */
    public void resetBuffers() {
        searchStates = new PathGrid[1];
        ImageSize imageSize = ImageSize.SIZE_128;
        searchStates[0] = new PathGrid(imageSize.width * -2113963923, imageSize.height * 1237540519);
    }

    /**
     * Breadth-first search for a size-by-size footprint anchored at its low corner. It has the
     * same shape as searchSizedNAlt, but several checks use different masks and the mapX and mapY
     * conversions use different multipliers. Straight steps test the two end tiles of the new edge
     * and then, in the k loop, the tiles between them; diagonals walk both new edges.
     */
    final boolean searchSizedN(int originX, int originY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int width = grid.getWidth((byte)55);
        int height = grid.getHeight(-1824616770);
        int[][] distances = grid.getDistancesGrid(1214247760);
        int[][] directions = grid.getDirections(493368431);
        int[] tileQueue = grid.getTileQueue(-1971229906);
        int[] dirQueue = grid.getDirectionQueue(-1342571289);
        int queueSize = grid.getQueueCapacity(2145276715);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        directions[xOffset][yOffset] = 99;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = collisionMap.flags;
        // The label lets the final diagonal's inner loop abandon this tile's last step and go on
        // to the next queued tile.
        block0 : while (head != tail) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = 1 + head & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            int mapX = x - collisionMap.regionBaseX * -3604751;
            int mapY = y - collisionMap.regionBaseY * -974875722;
            // Acceptance is asked with the full size, so the strategy sees the footprint's
            // dimension and not just its anchor tile.
            if (strategy.isBlockedFromTile(size, x, y, collisionMap, -883712412)) {
                grid.setCursor(x, y, -526554343);
                return true;
            }
            int nextDist = distances[lx][ly] + 1;
            // x-1 step: the tiles in column x-1 at rows y and y+size-1 are the ends of the new
            // edge, and the loop checks rows y+1 to y+size-2. Example for size 3: rows y and y+2
            // are tested first, k=1 checks row y+1, then k=2 reaches size-1 and the step is
            // recorded.
            if (lx > 0 && directions[lx - 1][ly] == 0) {
                if ((collisionFlags[mapX - 1][mapY] & 0x2d4357cc) == 0 && 0 == (collisionFlags[mapX - 1][mapY + size - 1] & 0x1240138)) {
                    int k = 1;
                    while (true) {
                        if (k >= size - 1) {
                            tileQueue[tail] = x - 1;
                            dirQueue[tail] = y;
                            tail = tail + 1 & queueSize;
                            directions[lx - 1][ly] = 2;
                            distances[lx - 1][ly] = nextDist;
                            break;
                        }
                        if (0 != (collisionFlags[mapX - 1][mapY + k] & 0xee6c4327)) break;
                        k++;
                    }
                }
            }
            // lx < width-size keeps the whole footprint inside the grid after moving to x+1. The
            // new edge is column x+size, at rows y through y+size-1.
            if (lx < width - size) {
                if (directions[lx + 1][ly] == 0) {
                    if (0 == (collisionFlags[size + mapX][mapY] & 0x27746549) && (collisionFlags[size + mapX][mapY + size - 1] & 0x24575663) == 0) {
                        int k = 1;
                        while (true) {
                            if (k >= size - 1) {
                                tileQueue[tail] = 1 + x;
                                dirQueue[tail] = y;
                                tail = 1 + tail & queueSize;
                                directions[lx + 1][ly] = 8;
                                distances[1 + lx][ly] = nextDist;
                                break;
                            }
                            if ((collisionFlags[size + mapX][mapY + k] & 0x12401e3) != 0) break;
                            k++;
                        }
                    }
                }
            }
            if (ly > 0) {
                // y-1 step: the ends of the new edge are (x,y-1) and (x+size-1,y-1), and the loop
                // covers the columns between them.
                if (directions[lx][ly - 1] == 0 && (collisionFlags[mapX][mapY - 1] & 0x124010e) == 0 && (collisionFlags[mapX + size - 1][mapY - 1] & 0x1240183) == 0) {
                    int k = 1;
                    while (true) {
                        if (k >= size - 1) {
                            tileQueue[tail] = x;
                            dirQueue[tail] = y - 1;
                            tail = tail + 1 & queueSize;
                            directions[lx][ly - 1] = 1;
                            distances[lx][ly - 1] = nextDist;
                            break;
                        }
                        if (0 != (collisionFlags[k + mapX][mapY - 1] & 0x124018f)) break;
                        k++;
                    }
                }
            }
            if (ly < height - size) {
                // y+1 step: the new edge is row y+size, and the bound height-size keeps that row
                // inside the grid.
                if (directions[lx][ly + 1] == 0 && 0 == (collisionFlags[mapX][size + mapY] & 0x10bb6717) && 0 == (collisionFlags[mapX + size - 1][mapY + size] & 0xbdc739dc)) {
                    int k = 1;
                    while (true) {
                        if (k >= size - 1) {
                            tileQueue[tail] = x;
                            dirQueue[tail] = 1 + y;
                            tail = 1 + tail & queueSize;
                            directions[lx][ly + 1] = 4;
                            distances[lx][1 + ly] = nextDist;
                            break;
                        }
                        if (0 != (collisionFlags[k + mapX][size + mapY] & 0x12401f8)) break;
                        k++;
                    }
                }
            }
            // The diagonal loop runs k from 1 to size-1, and each pass checks one tile on the
            // column-x-1 edge and one on the row-y-1 edge. With the corner tested first, all
            // 2*size-1 new tiles are covered; size 3 checks 5 tiles. For size 1 the loop ends at
            // once and only the corner counts.
            if (lx > 0) {
                if (ly > 0) {
                    if (0 == directions[lx - 1][ly - 1]) {
                        if ((collisionFlags[mapX - 1][mapY - 1] & 0x124010e) == 0) {
                            int k = 1;
                            while (true) {
                                if (k >= size) {
                                    tileQueue[tail] = x - 1;
                                    dirQueue[tail] = y - 1;
                                    tail = tail + 1 & queueSize;
                                    directions[lx - 1][ly - 1] = 3;
                                    distances[lx - 1][ly - 1] = nextDist;
                                    break;
                                }
                                if (0 != (collisionFlags[mapX - 1][mapY - 1 + k] & 0xf1bc270c)
                                        || 0 != (collisionFlags[k + (mapX - 1)][mapY - 1] & 0x66b5800)) break;
                                k++;
                            }
                        }
                    }
                }
            }
            // For x+1,y-1 the corner is (x+size,y-1), and the loop covers column x+size at rows y
            // to y+size-2 and row y-1 at columns x+1 to x+size-1. For size 3 that is (x+3,y) and
            // (x+1,y-1), then (x+3,y+1) and (x+2,y-1).
            if (lx < width - size) {
                if (ly > 0) {
                    if (directions[1 + lx][ly - 1] == 0 && 0 == (collisionFlags[mapX + size][mapY - 1] & 0x1240183)) {
                        int k = 1;
                        while (true) {
                            if (k >= size) {
                                tileQueue[tail] = x + 1;
                                dirQueue[tail] = y - 1;
                                tail = 1 + tail & queueSize;
                                directions[1 + lx][ly - 1] = 9;
                                distances[1 + lx][ly - 1] = nextDist;
                                break;
                            }
                            if (0 != (collisionFlags[size + mapX][k + (mapY - 1)] & 0x4eee68f0)
                                    || 0 != (collisionFlags[k + mapX][mapY - 1] & 0x124018f)) break;
                            k++;
                        }
                    }
                }
            }
            // For x-1,y+1 the corner is (x-1,y+size), and the loop pairs column x-1 at rows y+k
            // with row y+size at columns x-1+k.
            if (lx > 0) {
                if (ly < height - size) {
                    if (0 == directions[lx - 1][1 + ly] && 0 == (collisionFlags[mapX - 1][mapY + size] & 0x1240138)) {
                        int k = 1;
                        while (true) {
                            if (k >= size) {
                                tileQueue[tail] = x - 1;
                                dirQueue[tail] = y + 1;
                                tail = 1 + tail & queueSize;
                                directions[lx - 1][ly + 1] = 6;
                                distances[lx - 1][ly + 1] = nextDist;
                                break;
                            }
                            if ((collisionFlags[mapX - 1][mapY + k] & 0x124013e) != 0
                                    || 0 != (collisionFlags[mapX - 1 + k][mapY + size] & 0xcc70b6b0)) break;
                            k++;
                        }
                    }
                }
            }
            // The final diagonal bails out with continue, and inside its for loop with continue
            // block0. Either way a blocked tile ends this tile's expansion, which is all that
            // remains at that point.
            if (lx >= width - size) continue;
            if (ly >= height - size) continue;
            if (directions[lx + 1][ly + 1] != 0) continue;
            if (0 != (collisionFlags[mapX + size][size + mapY] & 0x45bf8a6d)) continue;
            for (int k = 1; k < size; k++) {
                if ((collisionFlags[k + mapX][mapY + size] & 0x106cddd2) != 0) continue block0;
                if (0 != (collisionFlags[mapX + size][mapY + k] & 0x12401e3)) continue block0;
            }
            tileQueue[tail] = x + 1;
            dirQueue[tail] = 1 + y;
            tail = tail + 1 & queueSize;
            directions[lx + 1][ly + 1] = 12;
            distances[lx + 1][ly + 1] = nextDist;
        }
        grid.setCursor(x, y, -179496729);
        return false;
    }

    /**
     * Same call as findPath with another guard value, which is also not the one searchPath
     * rejects.
     */
    public int findPathAlt(int targetX, int targetY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, boolean allowApprox, int[] pathX, int[] pathY) {
        return searchPath(targetX, targetY, size, strategy, collisionMap, allowApprox, pathX, pathY, searchStates[0], -1133725133);
    }

    public void reallocateBuffers() {
        searchStates = new PathGrid[1];
        ImageSize imageSize = ImageSize.SIZE_128;
        // Builds the grid like resetBuffers, but the SIZE_128 width and height are multiplied by
        // different constants than in the other buffer methods.
        searchStates[0] = new PathGrid(imageSize.width * -1539905735, imageSize.height * 83117451);
    }

    /**
     * General-size search with the same masks and steps as searchSizedNStrict, but without its
     * guard checks or exception wrapping.
     */
    final boolean searchSizedNAlt(int originX, int originY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int width = grid.getWidth((byte)123);
        int height = grid.getHeight(-1916051830);
        int[][] distances = grid.getDistancesGrid(1648049658);
        int[][] directions = grid.getDirections(1169545475);
        int[] tileQueue = grid.getTileQueue(-2069970527);
        int[] dirQueue = grid.getDirectionQueue(-1352971749);
        int queueSize = grid.getQueueCapacity(-1467335563);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        directions[xOffset][yOffset] = 99;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = collisionMap.flags;
        block0 : while (head != tail) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = 1 + head & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            int mapX = x - collisionMap.regionBaseX * 1240242239;
            int mapY = y - collisionMap.regionBaseY * -1738192267;
            if (strategy.isBlockedFromTile(size, x, y, collisionMap, -107808377)) {
                grid.setCursor(x, y, -555224557);
                return true;
            }
            int nextDist = distances[lx][ly] + 1;
            if (lx > 0) {
                if (directions[lx - 1][ly] == 0) {
                    // For size 2, the straight-step loops end at once because k starts at size-1,
                    // leaving only the two end tiles. These use the same masks as
                    // searchAdjacentTwo, so the two agree for a two-by-two walker.
                    if ((collisionFlags[mapX - 1][mapY] & 0x124010e) == 0 && 0 == (collisionFlags[mapX - 1][mapY + size - 1] & 0x1240138)) {
                        int k = 1;
                        while (true) {
                            if (k >= size - 1) {
                                tileQueue[tail] = x - 1;
                                dirQueue[tail] = y;
                                tail = tail + 1 & queueSize;
                                directions[lx - 1][ly] = 2;
                                distances[lx - 1][ly] = nextDist;
                                break;
                            }
                            if (0 != (collisionFlags[mapX - 1][mapY + k] & 0x124013e)) break;
                            k++;
                        }
                    }
                }
            }
            // x+1 step: column x+size is checked at row y, at row y+size-1, and in between. Each
            // position has its own mask, and the in-between tiles share a third mask.
            if (lx < width - size) {
                if (directions[lx + 1][ly] == 0 && 0 == (collisionFlags[size + mapX][mapY] & 0x1240183) && (collisionFlags[size + mapX][mapY + size - 1] & 0x12401e0) == 0) {
                    int k = 1;
                    while (true) {
                        if (k >= size - 1) {
                            tileQueue[tail] = 1 + x;
                            dirQueue[tail] = y;
                            tail = 1 + tail & queueSize;
                            directions[lx + 1][ly] = 8;
                            distances[1 + lx][ly] = nextDist;
                            break;
                        }
                        if ((collisionFlags[size + mapX][mapY + k] & 0x12401e3) != 0) break;
                        k++;
                    }
                }
            }
            if (ly > 0) {
                if (directions[lx][ly - 1] == 0 && (collisionFlags[mapX][mapY - 1] & 0x124010e) == 0 && (collisionFlags[mapX + size - 1][mapY - 1] & 0x1240183) == 0) {
                    int k = 1;
                    while (true) {
                        if (k >= size - 1) {
                            tileQueue[tail] = x;
                            dirQueue[tail] = y - 1;
                            tail = tail + 1 & queueSize;
                            directions[lx][ly - 1] = 1;
                            distances[lx][ly - 1] = nextDist;
                            break;
                        }
                        if (0 != (collisionFlags[k + mapX][mapY - 1] & 0x124018f)) break;
                        k++;
                    }
                }
            }
            if (ly < height - size) {
                if (directions[lx][ly + 1] == 0 && 0 == (collisionFlags[mapX][size + mapY] & 0x1240138) && 0 == (collisionFlags[mapX + size - 1][mapY + size] & 0x12401e0)) {
                    int k = 1;
                    while (true) {
                        if (k >= size - 1) {
                            tileQueue[tail] = x;
                            dirQueue[tail] = 1 + y;
                            tail = 1 + tail & queueSize;
                            directions[lx][ly + 1] = 4;
                            distances[lx][1 + ly] = nextDist;
                            break;
                        }
                        if (0 != (collisionFlags[k + mapX][size + mapY] & 0x12401f8)) break;
                        k++;
                    }
                }
            }
            // For size 2 this diagonal checks (x-1,y-1), then (x-1,y) and (x,y-1) at k=1, the same
            // three tiles and masks searchAdjacentTwo uses for this step.
            if (lx > 0) {
                if (ly > 0) {
                    if (0 == directions[lx - 1][ly - 1] && (collisionFlags[mapX - 1][mapY - 1] & 0x124010e) == 0) {
                        int k = 1;
                        while (true) {
                            if (k >= size) {
                                tileQueue[tail] = x - 1;
                                dirQueue[tail] = y - 1;
                                tail = tail + 1 & queueSize;
                                directions[lx - 1][ly - 1] = 3;
                                distances[lx - 1][ly - 1] = nextDist;
                                break;
                            }
                            if (0 != (collisionFlags[mapX - 1][mapY - 1 + k] & 0x124013e)
                                    || 0 != (collisionFlags[k + (mapX - 1)][mapY - 1] & 0x124018f)) break;
                            k++;
                        }
                    }
                }
            }
            if (lx < width - size) {
                if (ly > 0) {
                    if (directions[1 + lx][ly - 1] == 0 && (collisionFlags[mapX + size][mapY - 1] & 0x1240183) == 0) {
                        int k = 1;
                        while (true) {
                            if (k >= size) {
                                tileQueue[tail] = x + 1;
                                dirQueue[tail] = y - 1;
                                tail = 1 + tail & queueSize;
                                directions[1 + lx][ly - 1] = 9;
                                distances[1 + lx][ly - 1] = nextDist;
                                break;
                            }
                            if (0 != (collisionFlags[size + mapX][k + (mapY - 1)] & 0x12401e3)
                                    || 0 != (collisionFlags[k + mapX][mapY - 1] & 0x124018f)) break;
                            k++;
                        }
                    }
                }
            }
            if (lx > 0) {
                if (ly < height - size) {
                    if (0 == directions[lx - 1][1 + ly] && (collisionFlags[mapX - 1][mapY + size] & 0x1240138) == 0) {
                        int k = 1;
                        while (true) {
                            if (k >= size) {
                                tileQueue[tail] = x - 1;
                                dirQueue[tail] = y + 1;
                                tail = 1 + tail & queueSize;
                                directions[lx - 1][ly + 1] = 6;
                                distances[lx - 1][ly + 1] = nextDist;
                                break;
                            }
                            if ((collisionFlags[mapX - 1][mapY + k] & 0x124013e) != 0
                                    || 0 != (collisionFlags[mapX - 1 + k][mapY + size] & 0x12401f8)) break;
                            k++;
                        }
                    }
                }
            }
            // The last diagonal needs the footprint to fit after moving on both axes, so both
            // bounds are checked before the corner and loop tests.
            if (lx >= width - size) continue;
            if (ly >= height - size) continue;
            if (directions[lx + 1][ly + 1] != 0) continue;
            if (0 != (collisionFlags[mapX + size][size + mapY] & 0x12401e0)) continue;
            for (int k = 1; k < size; k++) {
                if ((collisionFlags[k + mapX][mapY + size] & 0x12401f8) != 0) continue block0;
                if (0 != (collisionFlags[mapX + size][mapY + k] & 0x12401e3)) continue block0;
            }
            tileQueue[tail] = x + 1;
            dirQueue[tail] = 1 + y;
            tail = tail + 1 & queueSize;
            directions[lx + 1][ly + 1] = 12;
            distances[lx + 1][ly + 1] = nextDist;
        }
        // The cursor records the last dequeued tile when the whole reachable area was explored
        // without acceptance.
        grid.setCursor(x, y, 1425416789);
        return false;
    }

    /**
     * Same tile tests and masks as searchAdjacentOne, without the guard checks or the exception
     * wrapping. On the same map and strategy it marks the same cells with the same codes.
     */
    final boolean searchSingleTileStrict(int originX, int originY, BaseRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid) {
        int width = grid.getWidth((byte)43);
        int height = grid.getHeight(-1850912006);
        int[][] distances = grid.getDistancesGrid(1000274267);
        int[][] directions = grid.getDirections(1746350917);
        int[] tileQueue = grid.getTileQueue(-1966425016);
        int[] dirQueue = grid.getDirectionQueue(-2127645188);
        int queueSize = grid.getQueueCapacity(1529146077);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        directions[xOffset][yOffset] = 99;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = collisionMap.flags;
        while (tail != head) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = head + 1 & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            int mapX = x - 1240242239 * collisionMap.regionBaseX;
            int mapY = y - collisionMap.regionBaseY * -1738192267;
            if (strategy.isBlockedFromTile(1, x, y, collisionMap, -568344200)) {
                grid.setCursor(x, y, 1879057741);
                return true;
            }
            int nextDist = distances[lx][ly] + 1;
            // The x-1 step's three conditions are combined in one test; the mask on the entered
            // tile is the one the diagonals reuse for their x-1 side tile.
            if (lx > 0 && directions[lx - 1][ly] == 0 && (collisionFlags[mapX - 1][mapY] & 0x1240108) == 0) {
                tileQueue[tail] = x - 1;
                dirQueue[tail] = y;
                tail = tail + 1 & queueSize;
                directions[lx - 1][ly] = 2;
                distances[lx - 1][ly] = nextDist;
            }
            if (lx < width - 1) {
                if (0 == directions[1 + lx][ly] && (collisionFlags[mapX + 1][mapY] & 0x1240180) == 0) {
                    tileQueue[tail] = x + 1;
                    dirQueue[tail] = y;
                    tail = 1 + tail & queueSize;
                    directions[1 + lx][ly] = 8;
                    distances[lx + 1][ly] = nextDist;
                }
            }
            if (ly > 0) {
                if (0 == directions[lx][ly - 1]) {
                    if (0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                        tileQueue[tail] = x;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx][ly - 1] = 1;
                        distances[lx][ly - 1] = nextDist;
                    }
                }
            }
            if (ly < height - 1) {
                if (directions[lx][ly + 1] == 0) {
                    if (0 == (collisionFlags[mapX][mapY + 1] & 0x1240120)) {
                        tileQueue[tail] = x;
                        dirQueue[tail] = 1 + y;
                        tail = tail + 1 & queueSize;
                        directions[lx][1 + ly] = 4;
                        distances[lx][1 + ly] = nextDist;
                    }
                }
            }
            // The diagonal x-1,y-1 is allowed only with its own tile and both side tiles clear,
            // and records 3 for a back-trace step of x+1 and y+1.
            if (lx > 0 && ly > 0) {
                if (directions[lx - 1][ly - 1] == 0) {
                    if ((collisionFlags[mapX - 1][mapY - 1] & 0x124010e) == 0 && (collisionFlags[mapX - 1][mapY] & 0x1240108) == 0 && (collisionFlags[mapX][mapY - 1] & 0x1240102) == 0) {
                        tileQueue[tail] = x - 1;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx - 1][ly - 1] = 3;
                        distances[lx - 1][ly - 1] = nextDist;
                    }
                }
            }
            if (lx < width - 1) {
                if (ly > 0) {
                    if (0 == directions[lx + 1][ly - 1]) {
                        if ((collisionFlags[1 + mapX][mapY - 1] & 0x1240183) == 0 && (collisionFlags[1 + mapX][mapY] & 0x1240180) == 0 && 0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                            tileQueue[tail] = x + 1;
                            dirQueue[tail] = y - 1;
                            tail = tail + 1 & queueSize;
                            directions[1 + lx][ly - 1] = 9;
                            distances[1 + lx][ly - 1] = nextDist;
                        }
                    }
                }
            }
            if (lx > 0) {
                if (ly < height - 1) {
                    if (directions[lx - 1][ly + 1] == 0) {
                        if ((collisionFlags[mapX - 1][1 + mapY] & 0x1240138) == 0 && 0 == (collisionFlags[mapX - 1][mapY] & 0x1240108) && 0 == (collisionFlags[mapX][1 + mapY] & 0x1240120)) {
                            tileQueue[tail] = x - 1;
                            dirQueue[tail] = 1 + y;
                            tail = 1 + tail & queueSize;
                            directions[lx - 1][1 + ly] = 6;
                            distances[lx - 1][ly + 1] = nextDist;
                        }
                    }
                }
            }
            // Each failed check ends this tile's expansion, since the x+1,y+1 diagonal is the last
            // step tried.
            if (lx >= width - 1) continue;
            if (ly >= height - 1) continue;
            if (directions[lx + 1][ly + 1] != 0) continue;
            if ((collisionFlags[mapX + 1][mapY + 1] & 0x12401e0) != 0) continue;
            if ((collisionFlags[mapX + 1][mapY] & 0x1240180) != 0) continue;
            if ((collisionFlags[mapX][mapY + 1] & 0x1240120) != 0) continue;
            tileQueue[tail] = x + 1;
            dirQueue[tail] = 1 + y;
            tail = tail + 1 & queueSize;
            directions[lx + 1][ly + 1] = 12;
            distances[lx + 1][ly + 1] = nextDist;
        }
        grid.setCursor(x, y, 487826267);
        return false;
    }

    /**
     * General-size search used by searchPath, findPathLight and findPathWithMask for sizes other
     * than 1 and 2. It throws IllegalStateException only when guard is 16 or less; those callers
     * pass 29, 24 and 83. Runtime failures are rethrown through WrappedRuntimeException.wrap with
     * this method's tag.
     */
    final boolean searchSizedNStrict(int originX, int originY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, PathGrid grid, byte guard) {
        try {
            int width = grid.getWidth((byte)109);
            int height = grid.getHeight(-833930364);
            int[][] distances = grid.getDistancesGrid(124395483);
            int[][] directions = grid.getDirections(773878606);
            int[] tileQueue = grid.getTileQueue(-1894087704);
            int[] dirQueue = grid.getDirectionQueue(-1398030039);
            int queueSize = grid.getQueueCapacity(1476632841);
            int x = originX;
            int y = originY;
            int xOffset = width >> 1;
            int yOffset = height >> 1;
            int baseX = originX - xOffset;
            int baseY = originY - yOffset;
            directions[xOffset][yOffset] = 99;
            distances[xOffset][yOffset] = 0;
            int tail = 0;
            int head = 0;
            tileQueue[tail] = x;
            dirQueue[tail++] = y;
            int[][] collisionFlags = collisionMap.flags;
            block0 : while (head != tail) {
                x = tileQueue[head];
                y = dirQueue[head];
                head = 1 + head & queueSize;
                int lx = x - baseX;
                int ly = y - baseY;
                int mapX = x - collisionMap.regionBaseX * 1240242239;
                int mapY = y - collisionMap.regionBaseY * -1738192267;
                // The footprint size is passed to the strategy so it can test every tile the
                // walker would occupy at x,y.
                if (strategy.isBlockedFromTile(size, x, y, collisionMap, -1185671154)) {
                    if (guard <= 16) throw new IllegalStateException();
                    grid.setCursor(x, y, 1031904741);
                    return true;
                }
                int nextDist = distances[lx][ly] + 1;
                // Each straight step first rules out a visited target cell, then checks the two
                // end tiles of the new edge, and only then loops over the tiles between. A blocked
                // end tile skips the loop entirely.
                if (lx > 0) {
                    if (directions[lx - 1][ly] != 0) {
                        if (guard <= 16) throw new IllegalStateException();
                    } else if ((collisionFlags[mapX - 1][mapY] & 0x124010e) == 0 && 0 == (collisionFlags[mapX - 1][mapY + size - 1] & 0x1240138)) {
                        int k = 1;
                        while (true) {
                            if (k >= size - 1) {
                                tileQueue[tail] = x - 1;
                                dirQueue[tail] = y;
                                tail = tail + 1 & queueSize;
                                directions[lx - 1][ly] = 2;
                                distances[lx - 1][ly] = nextDist;
                                break;
                            }
                            if (guard <= 16) throw new IllegalStateException();
                            if (0 != (collisionFlags[mapX - 1][mapY + k] & 0x124013e)) break;
                            k++;
                        }
                    }
                }
                // x+1 step: the bound width-size keeps the moved footprint inside the grid, and
                // column x+size is the new edge.
                if (lx < width - size) {
                    if (guard <= 16) throw new IllegalStateException();
                    if (directions[lx + 1][ly] != 0) {
                        if (guard <= 16) throw new IllegalStateException();
                    } else if (0 != (collisionFlags[size + mapX][mapY] & 0x1240183)) {
                        if (guard <= 16) throw new IllegalStateException();
                    } else if ((collisionFlags[size + mapX][mapY + size - 1] & 0x12401e0) == 0) {
                        int k = 1;
                        while (true) {
                            if (k >= size - 1) {
                                tileQueue[tail] = 1 + x;
                                dirQueue[tail] = y;
                                tail = 1 + tail & queueSize;
                                directions[lx + 1][ly] = 8;
                                distances[1 + lx][ly] = nextDist;
                                break;
                            }
                            if (guard <= 16) throw new IllegalStateException();
                            if ((collisionFlags[size + mapX][mapY + k] & 0x12401e3) != 0) {
                                if (guard <= 16) throw new IllegalStateException();
                                break;
                            }
                            k++;
                        }
                    }
                }
                // y-1 step: row y-1 from column x to x+size-1 must be clear, with the corner tiles
                // using different masks from the inner ones.
                if (ly > 0) {
                    if (guard <= 16) throw new IllegalStateException();
                    if (directions[lx][ly - 1] != 0) {
                        if (guard <= 16) throw new IllegalStateException();
                    } else if ((collisionFlags[mapX][mapY - 1] & 0x124010e) != 0) {
                        if (guard <= 16) throw new IllegalStateException();
                    } else if ((collisionFlags[mapX + size - 1][mapY - 1] & 0x1240183) == 0) {
                        int k = 1;
                        while (true) {
                            if (k >= size - 1) {
                                tileQueue[tail] = x;
                                dirQueue[tail] = y - 1;
                                tail = tail + 1 & queueSize;
                                directions[lx][ly - 1] = 1;
                                distances[lx][ly - 1] = nextDist;
                                break;
                            }
                            if (0 != (collisionFlags[k + mapX][mapY - 1] & 0x124018f)) {
                                if (guard <= 16) throw new IllegalStateException();
                                break;
                            }
                            k++;
                        }
                    } else if (guard <= 16) throw new IllegalStateException();
                }
                // The labelled block lets the inner for loop give up only the y+1 step. break
                // edgeCheck falls through to the diagonals instead of abandoning the whole tile,
                // as continue block0 would.
                edgeCheck : {
                    if (ly < height - size) {
                        if (guard <= 16) throw new IllegalStateException();
                        if (directions[lx][ly + 1] != 0) {
                            if (guard <= 16) throw new IllegalStateException();
                        } else if (0 == (collisionFlags[mapX][size + mapY] & 0x1240138)) {
                            if (0 == (collisionFlags[mapX + size - 1][mapY + size] & 0x12401e0)) {
                                for (int k = 1; k < size - 1; k++) {
                                    if (0 != (collisionFlags[k + mapX][size + mapY] & 0x12401f8)) {
                                        if (guard <= 16) throw new IllegalStateException();
                                        break edgeCheck;
                                    }
                                }
                                tileQueue[tail] = x;
                                dirQueue[tail] = 1 + y;
                                tail = 1 + tail & queueSize;
                                directions[lx][ly + 1] = 4;
                                distances[lx][1 + ly] = nextDist;
                            } else if (guard <= 16) throw new IllegalStateException();
                        }
                    }
                }
                // The x-1,y-1 diagonal checks the corner, then one tile on each new edge per k.
                // The first blocked tile on either edge ends the step.
                if (lx > 0) {
                    if (guard <= 16) throw new IllegalStateException();
                    if (ly > 0) {
                        if (0 != directions[lx - 1][ly - 1]) {
                            if (guard <= 16) throw new IllegalStateException();
                        } else if ((collisionFlags[mapX - 1][mapY - 1] & 0x124010e) == 0) {
                            int k = 1;
                            while (true) {
                                if (k >= size) {
                                    tileQueue[tail] = x - 1;
                                    dirQueue[tail] = y - 1;
                                    tail = tail + 1 & queueSize;
                                    directions[lx - 1][ly - 1] = 3;
                                    distances[lx - 1][ly - 1] = nextDist;
                                    break;
                                }
                                if (guard <= 16) throw new IllegalStateException();
                                if (0 != (collisionFlags[mapX - 1][mapY - 1 + k] & 0x124013e)) break;
                                if (0 != (collisionFlags[k + (mapX - 1)][mapY - 1] & 0x124018f)) {
                                    if (guard <= 16) throw new IllegalStateException();
                                    break;
                                }
                                k++;
                            }
                        } else if (guard <= 16) throw new IllegalStateException();
                    }
                }
                // The x+1,y-1 diagonal checks the corner (x+size,y-1), then column x+size and row
                // y-1 pairwise for k = 1 to size-1.
                if (lx < width - size) {
                    if (guard <= 16) throw new IllegalStateException();
                    if (ly > 0) {
                        if (guard <= 16) throw new IllegalStateException();
                        if (directions[1 + lx][ly - 1] != 0) {
                            if (guard <= 16) throw new IllegalStateException();
                        } else if (0 == (collisionFlags[mapX + size][mapY - 1] & 0x1240183)) {
                            int k = 1;
                            while (true) {
                                if (k >= size) {
                                    tileQueue[tail] = x + 1;
                                    dirQueue[tail] = y - 1;
                                    tail = 1 + tail & queueSize;
                                    directions[1 + lx][ly - 1] = 9;
                                    distances[1 + lx][ly - 1] = nextDist;
                                    break;
                                }
                                if (guard <= 16) throw new IllegalStateException();
                                if (0 != (collisionFlags[size + mapX][k + (mapY - 1)] & 0x12401e3)
                                        || 0 != (collisionFlags[k + mapX][mapY - 1] & 0x124018f)) break;
                                k++;
                            }
                        } else if (guard <= 16) throw new IllegalStateException();
                    }
                }
                // This label plays the same role as edgeCheck: a blocked edge tile abandons only
                // the x-1,y+1 step, and the last diagonal is still tried.
                cornerCheck : {
                    if (lx > 0) {
                        if (guard <= 16) throw new IllegalStateException();
                        if (ly < height - size) {
                            if (guard <= 16) throw new IllegalStateException();
                            if (0 != directions[lx - 1][1 + ly]) {
                                if (guard <= 16) throw new IllegalStateException();
                            } else if (0 == (collisionFlags[mapX - 1][mapY + size] & 0x1240138)) {
                                for (int k = 1; k < size; k++) {
                                    if (guard <= 16) throw new IllegalStateException();
                                    if ((collisionFlags[mapX - 1][mapY + k] & 0x124013e) != 0) break cornerCheck;
                                    if (0 != (collisionFlags[mapX - 1 + k][mapY + size] & 0x12401f8)) {
                                        if (guard <= 16) throw new IllegalStateException();
                                        break cornerCheck;
                                    }
                                }
                                tileQueue[tail] = x - 1;
                                dirQueue[tail] = y + 1;
                                tail = 1 + tail & queueSize;
                                directions[lx - 1][ly + 1] = 6;
                                distances[lx - 1][ly + 1] = nextDist;
                            } else if (guard <= 16) throw new IllegalStateException();
                        }
                    }
                }
                // The last diagonal needs room on both axes; either bound failing moves straight
                // on to the next queued tile.
                if (lx >= width - size) continue;
                if (guard <= 16) throw new IllegalStateException();
                if (ly >= height - size) continue;
                if (guard <= 16) throw new IllegalStateException();
                if (directions[lx + 1][ly + 1] != 0) {
                    if (guard <= 16) throw new IllegalStateException();
                    continue;
                }
                if (0 != (collisionFlags[mapX + size][size + mapY] & 0x12401e0)) {
                    if (guard <= 16) throw new IllegalStateException();
                    continue;
                }
                // A clear tile on the column edge continues the for loop, while a blocked tile on
                // either edge abandons the step with continue block0. Only a loop that runs to
                // completion reaches the enqueue.
                for (int k = 1; k < size; k++) {
                    if (guard <= 16) throw new IllegalStateException();
                    if ((collisionFlags[k + mapX][mapY + size] & 0x12401f8) != 0) continue block0;
                    if (0 == (collisionFlags[mapX + size][mapY + k] & 0x12401e3)) continue;
                    if (guard <= 16) throw new IllegalStateException();
                    continue block0;
                }
                tileQueue[tail] = x + 1;
                dirQueue[tail] = 1 + y;
                tail = tail + 1 & queueSize;
                directions[lx + 1][ly + 1] = 12;
                distances[lx + 1][ly + 1] = nextDist;
            }
            // The last dequeued tile becomes the cursor when the queue empties without acceptance.
            grid.setCursor(x, y, -2084151193);
            return false;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "js.as(" + ')');
        }
    }

    /**
     * One-tile search with the same shape as searchSingleTileStrict, but several checks use
     * different masks, the region-base multipliers differ, and a different origin marker is used.
     */
    final boolean searchSingleTileMasked(int originX, int originY, BaseRouteStrategy strategy, CollisionMap map, PathGrid grid) {
        int width = grid.getWidth((byte)14);
        int height = grid.getHeight(-869419010);
        int[][] distances = grid.getDistancesGrid(2045100060);
        int[][] directions = grid.getDirections(1248064952);
        int[] tileQueue = grid.getTileQueue(-1832523535);
        int[] dirQueue = grid.getDirectionQueue(-1639673052);
        int queueSize = grid.getQueueCapacity(374711331);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        // Any nonzero value marks the origin as visited, and this one is nonzero. That is all the
        // search needs to keep the origin from being queued again.
        directions[xOffset][yOffset] = -42975873;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = map.flags;
        while (tail != head) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = head + 1 & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            int mapX = x - 1240242239 * map.regionBaseX;
            // The y conversion scales regionBaseY by a multiplier unlike the other one-tile
            // searches, so mapY indexes a different row of the flags for the same world tile.
            int mapY = y - map.regionBaseY * -148436166;
            if (strategy.isBlockedFromTile(1, x, y, map, 517510035)) {
                grid.setCursor(x, y, -1656152533);
                return true;
            }
            int nextDist = distances[lx][ly] + 1;
            if (lx > 0 && directions[lx - 1][ly] == 0 && (collisionFlags[mapX - 1][mapY] & 0x1240108) == 0) {
                tileQueue[tail] = x - 1;
                dirQueue[tail] = y;
                tail = tail + 1 & queueSize;
                directions[lx - 1][ly] = 2;
                distances[lx - 1][ly] = nextDist;
            }
            if (lx < width - 1) {
                if (0 == directions[1 + lx][ly] && (collisionFlags[mapX + 1][mapY] & 0x3bea3c21) == 0) {
                    tileQueue[tail] = x + 1;
                    dirQueue[tail] = y;
                    tail = 1 + tail & queueSize;
                    directions[1 + lx][ly] = 8;
                    distances[lx + 1][ly] = nextDist;
                }
            }
            if (ly > 0) {
                if (0 == directions[lx][ly - 1]) {
                    if (0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                        tileQueue[tail] = x;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx][ly - 1] = 1;
                        distances[lx][ly - 1] = nextDist;
                    }
                }
            }
            if (ly < height - 1) {
                if (directions[lx][ly + 1] == 0) {
                    if ((collisionFlags[mapX][mapY + 1] & 0x3929e829) == 0) {
                        tileQueue[tail] = x;
                        dirQueue[tail] = 1 + y;
                        tail = tail + 1 & queueSize;
                        directions[lx][1 + ly] = 4;
                        distances[lx][1 + ly] = nextDist;
                    }
                }
            }
            // The diagonal keeps the three-tile rule, but the x-1 side tile is tested with a mask
            // that differs from the one the x-1 straight step uses.
            if (lx > 0 && ly > 0) {
                if (directions[lx - 1][ly - 1] == 0 && (collisionFlags[mapX - 1][mapY - 1] & 0x124010e) == 0 && (collisionFlags[mapX - 1][mapY] & 0x6709cfad) == 0 && (collisionFlags[mapX][mapY - 1] & 0x1240102) == 0) {
                    tileQueue[tail] = x - 1;
                    dirQueue[tail] = y - 1;
                    tail = tail + 1 & queueSize;
                    directions[lx - 1][ly - 1] = 3;
                    distances[lx - 1][ly - 1] = nextDist;
                }
            }
            if (lx < width - 1) {
                if (ly > 0) {
                    if (0 == directions[lx + 1][ly - 1] && (collisionFlags[1 + mapX][mapY - 1] & 0xfef21e56) == 0 && (collisionFlags[1 + mapX][mapY] & 0x5915e1a1) == 0 && 0 == (collisionFlags[mapX][mapY - 1] & 0x1240102)) {
                        tileQueue[tail] = x + 1;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[1 + lx][ly - 1] = 9;
                        distances[1 + lx][ly - 1] = nextDist;
                    }
                }
            }
            if (lx > 0) {
                if (ly < height - 1) {
                    if (directions[lx - 1][ly + 1] == 0) {
                        if ((collisionFlags[mapX - 1][1 + mapY] & 0x1240138) == 0 && 0 == (collisionFlags[mapX - 1][mapY] & 0x6d16cf1c) && 0 == (collisionFlags[mapX][1 + mapY] & 0x468be901)) {
                            tileQueue[tail] = x - 1;
                            dirQueue[tail] = 1 + y;
                            tail = 1 + tail & queueSize;
                            directions[lx - 1][1 + ly] = 6;
                            distances[lx - 1][ly + 1] = nextDist;
                        }
                    }
                }
            }
            // As in the other one-tile searches, a failed check on the last diagonal just ends
            // this tile's expansion.
            if (lx >= width - 1) continue;
            if (ly >= height - 1) continue;
            if (directions[lx + 1][ly + 1] != 0) continue;
            if ((collisionFlags[mapX + 1][mapY + 1] & 0x33245b7e) != 0) continue;
            if ((collisionFlags[mapX + 1][mapY] & 0xc47b2b61) != 0) continue;
            if ((collisionFlags[mapX][mapY + 1] & 0x1240120) != 0) continue;
            tileQueue[tail] = x + 1;
            dirQueue[tail] = 1 + y;
            tail = tail + 1 & queueSize;
            directions[lx + 1][1 + ly] = 12;
            distances[lx + 1][ly + 1] = nextDist;
        }
        grid.setCursor(x, y, -1002910883);
        return false;
    }

    /**
     * Same tile tests and masks as searchAdjacentTwo, written as combined conditions without guard
     * checks or exception wrapping. It marks the same cells with the same codes for a given map
     * and strategy.
     */
    final boolean searchTwoTile(int originX, int originY, BaseRouteStrategy strategy, CollisionMap map, PathGrid grid) {
        int width = grid.getWidth((byte)69);
        int height = grid.getHeight(-1087417838);
        int[][] distances = grid.getDistancesGrid(180741305);
        int[][] directions = grid.getDirections(1513659899);
        int[] tileQueue = grid.getTileQueue(-1900478523);
        int[] dirQueue = grid.getDirectionQueue(-1676136752);
        int queueSize = grid.getQueueCapacity(1780289311);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        directions[xOffset][yOffset] = 99;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = map.flags;
        while (tail != head) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = head + 1 & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            int mapX = x - map.regionBaseX * 1240242239;
            int mapY = y - -1738192267 * map.regionBaseY;
            if (strategy.isBlockedFromTile(2, x, y, map, -1968568696)) {
                grid.setCursor(x, y, 2077427327);
                return true;
            }
            int nextDist = 1 + distances[lx][ly];
            // The x-1 step needs both tiles of the new column, at rows y and y+1, clear under
            // their separate masks.
            if (lx > 0 && directions[lx - 1][ly] == 0 && (collisionFlags[mapX - 1][mapY] & 0x124010e) == 0 && 0 == (collisionFlags[mapX - 1][1 + mapY] & 0x1240138)) {
                tileQueue[tail] = x - 1;
                dirQueue[tail] = y;
                tail = tail + 1 & queueSize;
                directions[lx - 1][ly] = 2;
                distances[lx - 1][ly] = nextDist;
            }
            if (lx < width - 2) {
                if (0 == directions[1 + lx][ly] && 0 == (collisionFlags[2 + mapX][mapY] & 0x1240183) && (collisionFlags[2 + mapX][mapY + 1] & 0x12401e0) == 0) {
                    tileQueue[tail] = x + 1;
                    dirQueue[tail] = y;
                    tail = 1 + tail & queueSize;
                    directions[lx + 1][ly] = 8;
                    distances[1 + lx][ly] = nextDist;
                }
            }
            if (ly > 0) {
                if (directions[lx][ly - 1] == 0 && 0 == (collisionFlags[mapX][mapY - 1] & 0x124010e) && 0 == (collisionFlags[1 + mapX][mapY - 1] & 0x1240183)) {
                    tileQueue[tail] = x;
                    dirQueue[tail] = y - 1;
                    tail = tail + 1 & queueSize;
                    directions[lx][ly - 1] = 1;
                    distances[lx][ly - 1] = nextDist;
                }
            }
            if (ly < height - 2) {
                if (directions[lx][ly + 1] == 0 && 0 == (collisionFlags[mapX][2 + mapY] & 0x1240138) && (collisionFlags[1 + mapX][2 + mapY] & 0x12401e0) == 0) {
                    tileQueue[tail] = x;
                    dirQueue[tail] = 1 + y;
                    tail = tail + 1 & queueSize;
                    directions[lx][ly + 1] = 4;
                    distances[lx][ly + 1] = nextDist;
                }
            }
            if (lx > 0) {
                if (ly > 0) {
                    // For the x-1,y-1 diagonal, the three new tiles (x-1,y), (x-1,y-1) and (x,y-1)
                    // are all tested in one condition.
                    if (0 == directions[lx - 1][ly - 1] && 0 == (collisionFlags[mapX - 1][mapY] & 0x124013e) && 0 == (collisionFlags[mapX - 1][mapY - 1] & 0x124010e) && 0 == (collisionFlags[mapX][mapY - 1] & 0x124018f)) {
                        tileQueue[tail] = x - 1;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx - 1][ly - 1] = 3;
                        distances[lx - 1][ly - 1] = nextDist;
                    }
                }
            }
            if (lx < width - 2) {
                if (ly > 0) {
                    if (directions[lx + 1][ly - 1] == 0 && (collisionFlags[mapX + 1][mapY - 1] & 0x124018f) == 0 && 0 == (collisionFlags[mapX + 2][mapY - 1] & 0x1240183) && (collisionFlags[mapX + 2][mapY] & 0x12401e3) == 0) {
                        tileQueue[tail] = 1 + x;
                        dirQueue[tail] = y - 1;
                        tail = 1 + tail & queueSize;
                        directions[lx + 1][ly - 1] = 9;
                        distances[lx + 1][ly - 1] = nextDist;
                    }
                }
            }
            if (lx > 0) {
                if (ly < height - 2) {
                    if (directions[lx - 1][1 + ly] == 0 && 0 == (collisionFlags[mapX - 1][1 + mapY] & 0x124013e) && 0 == (collisionFlags[mapX - 1][mapY + 2] & 0x1240138) && (collisionFlags[mapX][2 + mapY] & 0x12401f8) == 0) {
                        tileQueue[tail] = x - 1;
                        dirQueue[tail] = y + 1;
                        tail = 1 + tail & queueSize;
                        directions[lx - 1][ly + 1] = 6;
                        distances[lx - 1][ly + 1] = nextDist;
                    }
                }
            }
            // The final diagonal's three tile checks each end this tile's expansion on failure,
            // since no step follows.
            if (lx >= width - 2) continue;
            if (ly >= height - 2) continue;
            if (0 != directions[lx + 1][1 + ly]) continue;
            if ((collisionFlags[mapX + 1][2 + mapY] & 0x12401f8) != 0) continue;
            if ((collisionFlags[mapX + 2][2 + mapY] & 0x12401e0) != 0) continue;
            if ((collisionFlags[2 + mapX][1 + mapY] & 0x12401e3) != 0) continue;
            tileQueue[tail] = x + 1;
            dirQueue[tail] = 1 + y;
            tail = tail + 1 & queueSize;
            directions[lx + 1][1 + ly] = 12;
            distances[lx + 1][ly + 1] = nextDist;
        }
        grid.setCursor(x, y, 745089328);
        return false;
    }

    /**
     * Two-tile search shaped like searchTwoTile, but several checks use different masks, the
     * region-base conversion uses other multipliers, and a different nonzero origin marker is
     * used.
     */
    final boolean searchTwoTileMasked(int originX, int originY, BaseRouteStrategy strategy, CollisionMap map, PathGrid grid) {
        int width = grid.getWidth((byte)108);
        int height = grid.getHeight(-1589716306);
        int[][] distances = grid.getDistancesGrid(153501472);
        int[][] directions = grid.getDirections(899614875);
        int[] tileQueue = grid.getTileQueue(-1994474648);
        int[] dirQueue = grid.getDirectionQueue(-1792015036);
        int queueSize = grid.getQueueCapacity(-1257639128);
        int x = originX;
        int y = originY;
        int xOffset = width >> 1;
        int yOffset = height >> 1;
        int baseX = originX - xOffset;
        int baseY = originY - yOffset;
        // This nonzero marker keeps the origin from being queued again, just as 99 does in the
        // other searches.
        directions[xOffset][yOffset] = -1136951944;
        distances[xOffset][yOffset] = 0;
        int tail = 0;
        int head = 0;
        tileQueue[tail] = x;
        dirQueue[tail++] = y;
        int[][] collisionFlags = map.flags;
        while (tail != head) {
            x = tileQueue[head];
            y = dirQueue[head];
            head = head + 1 & queueSize;
            int lx = x - baseX;
            int ly = y - baseY;
            // Both map coordinates use multipliers unlike the other two-tile searches, so the
            // flags read for a given world tile differ from theirs.
            int mapX = x - map.regionBaseX * -125697194;
            int mapY = y - 1771343256 * map.regionBaseY;
            if (strategy.isBlockedFromTile(2, x, y, map, -1370358413)) {
                grid.setCursor(x, y, 46986207);
                return true;
            }
            int nextDist = 1 + distances[lx][ly];
            if (lx > 0 && directions[lx - 1][ly] == 0 && (collisionFlags[mapX - 1][mapY] & 0xc1f5dd4c) == 0 && 0 == (collisionFlags[mapX - 1][1 + mapY] & 0x1240138)) {
                tileQueue[tail] = x - 1;
                dirQueue[tail] = y;
                tail = tail + 1 & queueSize;
                directions[lx - 1][ly] = 2;
                distances[lx - 1][ly] = nextDist;
            }
            if (lx < width - 2) {
                if (0 == directions[1 + lx][ly] && 0 == (collisionFlags[2 + mapX][mapY] & 0x1240183) && (collisionFlags[2 + mapX][mapY + 1] & 0xa9206e56) == 0) {
                    tileQueue[tail] = x + 1;
                    dirQueue[tail] = y;
                    tail = 1 + tail & queueSize;
                    directions[lx + 1][ly] = 8;
                    distances[1 + lx][ly] = nextDist;
                }
            }
            if (ly > 0) {
                if (directions[lx][ly - 1] == 0 && 0 == (collisionFlags[mapX][mapY - 1] & 0x124010e) && 0 == (collisionFlags[1 + mapX][mapY - 1] & 0xcfc54a49)) {
                    tileQueue[tail] = x;
                    dirQueue[tail] = y - 1;
                    tail = tail + 1 & queueSize;
                    directions[lx][ly - 1] = 1;
                    distances[lx][ly - 1] = nextDist;
                }
            }
            if (ly < height - 2) {
                if (directions[lx][ly + 1] == 0 && 0 == (collisionFlags[mapX][2 + mapY] & 0x1240138) && (collisionFlags[1 + mapX][2 + mapY] & 0x12401e0) == 0) {
                    tileQueue[tail] = x;
                    dirQueue[tail] = 1 + y;
                    tail = tail + 1 & queueSize;
                    directions[lx][ly + 1] = 4;
                    distances[lx][ly + 1] = nextDist;
                }
            }
            if (lx > 0) {
                if (ly > 0) {
                    if (0 == directions[lx - 1][ly - 1] && 0 == (collisionFlags[mapX - 1][mapY] & 0x124013e) && 0 == (collisionFlags[mapX - 1][mapY - 1] & 0xfdfb278f) && 0 == (collisionFlags[mapX][mapY - 1] & 0xbbc641a)) {
                        tileQueue[tail] = x - 1;
                        dirQueue[tail] = y - 1;
                        tail = tail + 1 & queueSize;
                        directions[lx - 1][ly - 1] = 3;
                        distances[lx - 1][ly - 1] = nextDist;
                    }
                }
            }
            if (lx < width - 2) {
                if (ly > 0) {
                    if (directions[lx + 1][ly - 1] == 0 && (collisionFlags[mapX + 1][mapY - 1] & 0x544b2037) == 0 && 0 == (collisionFlags[mapX + 2][mapY - 1] & 0x1240183) && (collisionFlags[mapX + 2][mapY] & 0x8d25c754) == 0) {
                        tileQueue[tail] = 1 + x;
                        dirQueue[tail] = y - 1;
                        tail = 1 + tail & queueSize;
                        directions[lx + 1][ly - 1] = 9;
                        distances[lx + 1][ly - 1] = nextDist;
                    }
                }
            }
            if (lx > 0) {
                if (ly < height - 2) {
                    if (directions[lx - 1][1 + ly] == 0 && (0 == (collisionFlags[mapX - 1][1 + mapY] & 0x838e817a) && 0 == (collisionFlags[mapX - 1][mapY + 2] & 0x1240138) && (collisionFlags[mapX][2 + mapY] & 0x1ed0d35a) == 0)) {
                        tileQueue[tail] = x - 1;
                        dirQueue[tail] = y + 1;
                        tail = 1 + tail & queueSize;
                        directions[lx - 1][ly + 1] = 6;
                        distances[lx - 1][ly + 1] = nextDist;
                    }
                }
            }
            // The x+1,y+1 diagonal is the last step, so its failed checks fall through to the next
            // queued tile.
            if (lx >= width - 2) continue;
            if (ly >= height - 2) continue;
            if (0 != directions[lx + 1][1 + ly]) continue;
            if ((collisionFlags[mapX + 1][2 + mapY] & 0x72b7b0bc) != 0) continue;
            if ((collisionFlags[mapX + 2][2 + mapY] & 0x12401e0) != 0) continue;
            if ((collisionFlags[2 + mapX][1 + mapY] & 0x12401e3) != 0) continue;
            tileQueue[tail] = x + 1;
            dirQueue[tail] = 1 + y;
            tail = tail + 1 & queueSize;
            directions[lx + 1][1 + ly] = 12;
            distances[lx + 1][ly + 1] = nextDist;
        }
        grid.setCursor(x, y, 956587548);
        return false;
    }

    /**
     * Path builder like findPathLight, run on a grid the caller supplies and reset at its start.
     * Its fallback scan uses its own constants for the starting best distance, the step-count
     * cutoff and the strategy field multipliers.
     */
    int findPathWithMask(int targetX, int targetY, int size, BaseRouteStrategy strategy, CollisionMap collisionMap, boolean allowApprox, int[] pathX, int[] pathY, PathGrid grid) {
        grid.resetSearch(1580353645);
        int width = grid.getWidth((byte)111);
        int height = grid.getHeight(-2044133672);
        int[][] distances = grid.getDistancesGrid(1367895209);
        int[][] directions = grid.getDirections(1553347272);
        int[] tileQueue = grid.getTileQueue(-1956286581);
        int[] dirQueue = grid.getDirectionQueue(-1901567611);
        boolean success;
        // Size picks the search as in searchPath; guard values 40, 116 and 83 keep each search
        // from throwing.
        if (1 == size) {
            success = searchAdjacentOne(targetX, targetY, strategy, collisionMap, grid, (byte)40);
        } else if (size == 2) {
            success = searchAdjacentTwo(targetX, targetY, strategy, collisionMap, grid, (byte)116);
        } else {
            success = searchSizedNStrict(targetX, targetY, size, strategy, collisionMap, grid, (byte)83);
        }
        int baseX = targetX - (width >> 1);
        int baseY = targetY - (height >> 1);
        // The cursor starts as the search's end tile and is replaced only if the scan below picks
        // a candidate.
        int cursorX = grid.getCursorXScaled((byte)92);
        int cursorY = grid.getQueueSizeScaled((byte)1);
        if (!success) {
            if (!allowApprox) {
                return -1;
            }
            int bestDist = -573304283;
            int bestCost = Integer.MAX_VALUE;
            int radius = 10;
            int srcX = -2060688465 * strategy.sourceX;
            int srcY = strategy.sourceY * -1058943793;
            int destY = 1201680326 * strategy.destY;
            int destX = strategy.destX * 1820071415;
            // Scans the same 21 by 21 window as the other builders, with x in the outer loop and y
            // in the inner loop.
            for (int candX = srcX - radius; candX <= srcX + radius; candX++) {
                for (int candY = srcY - radius; candY <= radius + srcY; candY++) {
                    int localX = candX - baseX;
                    int localY = candY - baseY;
                    if (localX < 0 || localY < 0 || localX >= width || localY >= height || distances[localX][localY] >= -30403247) continue;
                    int dx = 0;
                    if (candX < srcX) {
                        dx = srcX - candX;
                    } else if (candX > destY + srcX - 1) {
                        dx = candX - (destY + srcX - 1);
                    }
                    int dy = 0;
                    if (candY < srcY) {
                        dy = srcY - candY;
                    } else if (candY > srcY + destX - 1) {
                        dy = candY - (srcY + destX - 1);
                    }
                    int dist = dx * dx + dy * dy;
                    if (dist >= bestDist && (bestDist != dist || distances[localX][localY] >= bestCost)) continue;
                    bestDist = dist;
                    bestCost = distances[localX][localY];
                    cursorX = candX;
                    cursorY = candY;
                }
            }
            if (Integer.MAX_VALUE == bestDist) {
                return -1;
            }
        }
        // A start tile chosen as the end is written to index 0, and 0 is returned.
        if (targetX == cursorX && targetY == cursorY) {
            pathX[0] = cursorX;
            pathY[0] = cursorY;
            return 0;
        }
        int pathLen = 0;
        tileQueue[pathLen] = cursorX;
        dirQueue[pathLen++] = cursorY;
        int prevDir;
        int dir = prevDir = directions[cursorX - baseX][cursorY - baseY];
        // Written as a while condition, the loop still stops on the start tile before applying its
        // code. Waypoints are pushed only where the code changes, as in searchPath.
        while (targetX != cursorX || targetY != cursorY) {
            if (dir != prevDir) {
                prevDir = dir;
                tileQueue[pathLen] = cursorX;
                dirQueue[pathLen++] = cursorY;
            }
            if ((dir & 2) != 0) {
                cursorX++;
            } else if ((dir & 8) != 0) {
                cursorX--;
            }
            if (0 != (dir & 1)) {
                cursorY++;
            } else if (0 != (dir & 4)) {
                cursorY--;
            }
            dir = directions[cursorX - baseX][cursorY - baseY];
        }
        // The stack is copied out in reverse, from the turn nearest the start to the end tile, and
        // stops once pathX is full.
        int count = 0;
        while (pathLen-- > 0) {
            pathX[count] = tileQueue[pathLen];
            pathY[count++] = dirQueue[pathLen];
            if (count >= pathX.length) break;
        }
        return count;
    }

    public void clearBuffers() {
        searchStates = new PathGrid[1];
        ImageSize imageSize = ImageSize.SIZE_128;
        // Allocates a fresh grid like resetBuffers, but with a different multiplier for the
        // height.
        searchStates[0] = new PathGrid(imageSize.width * -2113963923, imageSize.height * 1001859729);
    }

    /**
     * Counts how many names from the three ArchiveNames lists load: first-list names from the
     * first archive, and second-list and optional names from the second. It throws
     * IllegalStateException on the first loop pass unless guard is 919541402; with all three lists
     * empty it returns 0 whatever guard is. Each successful tryLoadFile adds one, so a name listed
     * twice is counted twice.
     */
    static int countMatchingNames(Archive first, Archive second, int guard) {
        try {
            int count = 0;
            String[] firstNames = ArchiveNames.firstArchiveNames;
            for (int i = 0; i < firstNames.length; i++) {
                if (guard != 919541402) {
                    throw new IllegalStateException();
                }
                // Every first-list name is tried with an empty second argument; only a true result
                // counts.
                if (first.tryLoadFile(firstNames[i], "", (byte)7)) {
                    if (guard != 919541402) {
                        throw new IllegalStateException();
                    }
                    count++;
                }
            }
            // The second list is tried against the second archive in the same way, without a group
            // lookup first.
            String[] secondNames = ArchiveNames.secondArchiveNames;
            for (int i = 0; i < secondNames.length; i++) {
                if (guard != 919541402) {
                    throw new IllegalStateException();
                }
                if (second.tryLoadFile(secondNames[i], "", (byte)7)) {
                    if (guard != 919541402) {
                        throw new IllegalStateException();
                    }
                    count++;
                }
            }
            String[] optionalNames = ArchiveNames.optionalArchiveNames;
            for (int i = 0; i < optionalNames.length; i++) {
                if (guard != 919541402) {
                    throw new IllegalStateException();
                }
                String name = optionalNames[i];
                // Only names that exist in the archive are counted.
                if (second.getGroupId(name, (byte)-3) != -1 && second.tryLoadFile(name, "", (byte)7)) {
                    if (guard != 919541402) {
                        throw new IllegalStateException();
                    }
                    count++;
                }
            }
            // The total is the sum of the three loops, from 0 up to the combined length of the
            // lists.
            return count;
        } catch (RuntimeException e) {
            // This tag is also the one initBuffers uses, so the tag alone does not tell which of
            // the two methods failed.
            throw WrappedRuntimeException.wrap(e, "js.aq(" + ')');
        }
    }
}
