/*
 * Holds a request buffer and a handler, and runs the handler on that buffer whenever the task is
 * called or any of its getters is read. The static helpers do separate jobs: they grow and fill
 * per-id integer tables, read the first bit-packed player list, and sort world-map entries. Each
 * helper, like call(), rethrows any RuntimeException wrapped with a short tag naming the method.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CallableTask implements Callable {
   static int[] intCache;
   final Buffer3 request;
   final Action handler;
   final BackgroundLoader outer;

   CallableTask(BackgroundLoader loader, Buffer3 request, Action handler) {
      this.outer = loader;
      this.request = request;
      this.handler = handler;
   }

   /**
    * Nothing is cached: every getter, like call(), runs handler.process on the same request again,
    * so the work is repeated on each read.
    */
   public Object getResult() {
      return this.handler.process(this.request);
   }

   @Override
   public Object call() {
	   try {
		   return this.handler.process(this.request);
	   } catch (RuntimeException e) {
		   // Only call() wraps failures; the plain getters let a RuntimeException from the handler
		   // pass through unchanged.
		   throw WrappedRuntimeException.wrap(e, "aw." + "call" + "(" + ")");
	   }
   }

   public Object getValue() {
      return this.handler.process(this.request);
   }

   /**
    * Finds the table for id and creates and registers one if none exists. It grows both parallel
    * arrays to index + 1 when index is past their end, then stores value and offset at index. For
    * example, with length 2 and index 4 the new length is 5: slots 0–1 are copied, slots 2–3 get
    * -1 and 0, and slot 4 gets the new pair. When check is 10 and index is out of range, nothing
    * is written.
    */
   static void putCacheEntry(int id, int index, int value, int offset, byte check) {
	   try {
		   IntValueTable entry = (IntValueTable)IntValueTable.table.findNode(id);
		      if(null == entry) {
		         entry = new IntValueTable();
		         IntValueTable.table.putNode(entry, id);
		      }

		      if(entry.values.length <= index) {
		         if(check == 10) {
		            return;
		         }

		         int[] newValues = new int[index + 1];
		         int[] newOffsets = new int[index + 1];

		         for(int j = 0; j < entry.values.length; ++j) {
		            newValues[j] = entry.values[j];
		            newOffsets[j] = entry.offsets[j];
		         }

		         // Fills only the gap between the old length and index; the slot at index itself
		         // is written just below.
		         for(int k = entry.values.length; k < index; ++k) {
		            newValues[k] = -1;
		            newOffsets[k] = 0;
		         }

		         entry.values = newValues;
		         entry.offsets = newOffsets;
		      }

		      entry.values[index] = value;
		      entry.offsets[index] = offset;
		   } catch (RuntimeException e) {
			   throw WrappedRuntimeException.wrap(e, "aw." + "ai" + "(" + ")");
		   }
   }

   public Object getData() {
      return this.handler.process(this.request);
   }

   public Object getOutput() {
      return this.handler.process(this.request);
   }

   /**
    * Reads in bit mode: first 30 bits for the local player, then 18 bits for every other player
    * index from 1 to 2047.
    */
   static final void loadPlayers(Buffer2 buffer, int check) {
      try {
	   buffer.beginBitAccess(43812682);
	      int newIndex = client.localPlayerIndex * -435095249;
	      PlayerEntity[] players = client.players;
	      PlayerEntity player = new PlayerEntity();

	      players[newIndex] = player;
	      client.cachedPlayersChanged(newIndex);

	      Client2.localPlayer = player;
	      player.index = newIndex * 291403441;

	      // 2 bits plane, 14 bits x, 14 bits y
	      int bits = buffer.readBits(30, 1632777790);
	      // Worked example: bits = (1 << 28) | (100 << 14) | 200 gives type 1, x 100 and y 200.
	      byte type = (byte)(bits >> 28);
	      int x = bits >> 14 & 16383;
	      int y = bits & 16383;

	      // The path keeps coordinates relative to the region base. The fine position is the tile
	      // shifted left by 7 plus size shifted left by 6, which centres the entity: a tile of 10
	      // with size 1 gives 1280 + 64 = 1344.
	      player.pathX[0] = x - -2067025143 * CameraRegion.baseX;
	      player.x = ((player.pathX[0] << 7) + (player.getSize(((byte) -26)) << 6)) * 1239575067;

	      player.pathY[0] = y - 460864585 * CameraRegion.baseY;
	      player.y = ((player.pathY[0] << 7) + (player.getSize(((byte) -110)) << 6)) * -1341895475;
	      ReaderWrapper.lastIndex = (player.plane = type * -1687172425) * -1650675031;
	      client.clientPlaneChanged(-1);

	      // A stored appearance buffer for this index is applied straight away to the new entity.
	      if(null != PlayerSync.playerAppearanceBuffers[newIndex]) {
	         if(check != -1777404820) {
	            throw new IllegalStateException();
	         }
	         player.setAppearance(PlayerSync.playerAppearanceBuffers[newIndex], (byte) 80);
	      }

	      // The local list is emptied and then holds only the local player, while the external
	      // list is rebuilt by the loop below.
	      PlayerSync.localPlayerCount = 0;
	      PlayerSync.localPlayerIndices[(PlayerSync.localPlayerCount += 304703927) * -880622585 - 1] = newIndex;
	      PlayerSync.activityFlags[newIndex] = 0;
	      PlayerSync.externalPlayerCount = 0;

	      if(check != -1777404820) {
	         throw new IllegalStateException();
	      }

	      // The loop starts at 1, so index 0 gets no data, and it skips the local player's own
	      // index.
	      for(int i = 1; i < 2048; ++i) {
	         if(i == newIndex) {
	         } else {
	            int packed = buffer.readBits(18, 831233652);
	            // The 18 bits are 2 bits of plane, 8 bits of x and 8 bits of y, repacked into the
	            // 28/14/0 layout of the 30-bit form. For example, (1 << 16) | (5 << 8) | 9 becomes
	            // (1 << 28) + (5 << 14) + 9.
	            int packedRegion = (packed >> 16 << 28) + ((packed >> 8 & 255) << 14) + (packed & 255);
	            PlayerSync.regionPositions[i] = packedRegion;
	            PlayerSync.lastTargets[i] = 0;
	            PlayerSync.orientations[i] = -1;
	            PlayerSync.externalPlayerIndices[(PlayerSync.externalPlayerCount += 278379981) * -334792955 - 1] = i;
	            PlayerSync.activityFlags[i] = 0;
	         }
	      }

	      // Closes the bit access that was opened before any bits were read.
	      buffer.endBitAccess((byte) -128);
	} catch (RuntimeException e) {
		throw WrappedRuntimeException.wrap(e, "aw." + "aq" + "(" + ")");
	}
}

   /**
    * Sorts the full range of world-map entries, but only when entries exist and check is above 75.
    */
   static void updateRegion(int id, boolean flagA, int x, boolean flagB, byte check) {
	   try {
		   if(null != WorldMapId.entries) {
		         if(check <= 75) {
		            return;
		         }

		         SectionType.quickSort(0, WorldMapId.entries.length - 1, id, flagA, x, flagB, (byte) 42);
		      }
	   } catch (RuntimeException e) {
		   throw WrappedRuntimeException.wrap(e, "aw." + "ai" + "(" + ")");
	   }
   }
}
