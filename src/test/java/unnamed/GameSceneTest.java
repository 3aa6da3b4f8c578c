package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.CombatContent;
import standin.AnimationContent;
import standin.GameContent;
import standin.GameSession;
import standin.GameWorld;

/**
 * The game from the login: the stand-in server's session (GameSession, one tick every 600 ms)
 * sends the region, the players, the npcs, a ground item, a location change and a varp; they
 * reach the client's scene through client.readPacket, its handlers and the region load; the
 * scene is drawn inside the game frame's 3D view component only. The sequences of the stand-in
 * cache pose the actors' models: the player stands with its stand, and the walking npc's walk
 * poses its model differently at the frames of two cycles. The guard's hit shows its splat and
 * health bar over the player while they last; the spot animation on the guard as it throws is part
 * of its drawn model while it plays, posed by its frames. Then a packet with an opcode the client does not
 * know ends the session through the log-out path.
 */
class GameSceneTest {

	@Test
	void sessionBuildsTheSceneAndAnUnknownOpcodeLogsOut() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			// Scene coordinates are world coordinates minus the region base, so the tree is looked
			// up at TREE_X - baseX, TREE_Y - baseY.
			waitFor(() -> client.gameState * 277927783 == 30 && client.npcCount * 342022333 == 2 && Client2.localPlayer != null && ActorBase.scene.getGameObject(0, GameContent.TREE_X - CameraRegion.baseX * -2067025143, GameContent.TREE_Y - CameraRegion.baseY * 460864585) != null, "region built, npcs added");
			PlayerEntity local = Client2.localPlayer;
			assertEquals("player", local.username.getDisplayName((byte) 2));
			int baseX = CameraRegion.baseX * -2067025143;
			int baseY = CameraRegion.baseY * 460864585;
			// The player starts 32 tiles in from the base corner on both axes.
			assertEquals(GameContent.BASE_X + 32 - baseX, local.pathX[0]);
			assertEquals(GameContent.BASE_Y + 32 - baseY, local.pathY[0]);
			int treeX = GameContent.TREE_X - baseX;
			int treeY = GameContent.TREE_Y - baseY;
			assertEquals(GameContent.LOC_TREE, PackedFlagStack.unpackBits17Up(ActorBase.scene.getLocC(0, treeX, treeY)));
			assertNotNull(ActorBase.scene.getWallObject(0, GameContent.WALL_X - baseX, GameContent.WALL_Y - baseY));
			// the scene is drawn in the 3D view component only: the ground shows at a point near the
			// view's east edge (once drawn), not beside it (under the side texts, where it was drawn before)
			int[] pixels = GameEngine.renderer.pixels;
			int[] corner = new int[2];
			waitFor(() -> {
				// The corner is the view's bottom right on the canvas. The canvas row is 765
				// pixels wide, so a point (x, y) is at y * 765 + x.
				corner[0] = client.viewportX * -582890335 + client.viewportWidth * -1305150611;
				corner[1] = client.viewportY * -368886745 + client.viewportHeight * 1835053825;
				// The probe is 10 pixels left of and 100 up from that corner. Its pixel must have
				// the underlay colour of the tile the scene finds there, which holds only once a
				// frame is drawn.
				int tile = ActorBase.scene.tileAt(0, client.viewportWidth * -1305150611 - 10, client.viewportHeight * 1835053825 - 100);
				return tile != -1 && (pixels[(corner[1] - 100) * 765 + corner[0] - 10] & 0xffffff) == ActorBase.scene.find(0, tile >> 16, tile & 0xffff).underlayRgb;
			}, "the ground drawn inside the view");
			// This point is 180 pixels right of and 60 below the corner, outside the view, and
			// must not have the ground's colour.
			assertTrue((pixels[(corner[1] + 60) * 765 + corner[0] + 180] & 0xffffff) != ActorBase.scene.find(0, local.pathX[0], local.pathY[0]).underlayRgb, "no ground beside the view");
			int itemX = local.pathX[0] + 2;
			int itemY = local.pathY[0] + 2;
			waitFor(() -> client.groundItems[0][itemX][itemY] != null, "ground item");
			assertEquals(GameWorld.VARP_START, VarpManager.varpValues[GameWorld.VARP_ID]);
			WorldObject walker = client.npcs[1];
			int walkerX = walker.pathX[0];
			int walkerY = walker.pathY[0];

			waitFor(() -> local.movementSequence * 509789123 == AnimationContent.SEQ_STAND, "the player stands with its stand sequence");
			waitFor(() -> walker.movementSequence * 509789123 == AnimationContent.SEQ_WALK, "the npc walks with its walk sequence");
			FrameSequence walk = AdaptiveMilliClock.getSequence(AnimationContent.SEQ_WALK, 0);
			int frame = walker.movementFrame * 2022919199;
			// The next frame wraps to 0 after the sequence's last frame.
			int next = (frame + 1) % walk.frames.length;
			waitFor(() -> walker.movementFrame * 2022919199 == next, "the walk's next frame");
			assertFalse(Arrays.equals(pose(walker, walk, frame), pose(walker, walk, next)), "the walk's frames pose the npc's model differently");

			waitFor(() -> VarpManager.varpValues[GameWorld.VARP_ID] == GameWorld.VARP_LATER, "varp changed");
			assertTrue(walker.pathX[0] != walkerX || walker.pathY[0] != walkerY, "the walking npc moved");
			// the player is made before its appearance block names it
			waitFor(() -> client.players[GameWorld.VISITOR_INDEX] != null && client.players[GameWorld.VISITOR_INDEX].username != null, "second player arrived");
			assertEquals("Visitor", client.players[GameWorld.VISITOR_INDEX].username.getDisplayName((byte) 2));
			// the guard's next hit: its splat and the health bar drawn from their definitions
			// (CombatContent's sprite colours) while they last, none once the bar's stay is over
			int earlier = local.hitSplatCycles[0];
			waitFor(() -> local.hitSplatCycles[0] != earlier && local.healthBars.first() != null, "the next hit");
			int[] during = combatPixels(driver.frame());
			assertTrue(during[0] > 0 && during[1] > 0 && during[2] > 0, "splat, bar front and back drawn: " + Arrays.toString(during));
			// Once the cycle passes the hit's cycle plus BAR_CYCLES, no pixel of the three colours
			// may remain.
			waitFor(() -> client.cycle * -1387447217 > local.hitSplatCycles[0] + CombatContent.BAR_CYCLES, "the bar's time up");
			assertArrayEquals(new int[3], combatPixels(driver.frame()), "none after");
			// the guard's spot animation as it throws: its part in the guard's drawn model once the
			// delay is over, posed differently at two frames, none once its sequence has ended
			WorldObject guard = client.npcs[2];
			waitFor(() -> guard.graphicsCount * 1919601901 == 1, "the guard's spot animation");
			// This is the guard's model with no sequence. Any vertices beyond this count in the
			// drawn model belong to the spot animation.
			int own = guard.definition.getModel(null, 0, null, 0, null, 0).vertexCount;
			// A frame of -1 takes whatever frame is current; the second wait then needs the frame
			// after it.
			int[] first = {-1};
			int[][] poses = new int[2][];
			waitFor(() -> (poses[0] = spotPart(guard, own, first)) != null, "the spot animation started");
			waitFor(() -> (poses[1] = spotPart(guard, own, new int[] {first[0] + 1})) != null, "its next frame");
			assertFalse(Arrays.equals(poses[0], poses[1]), "its frames pose the part differently");
			waitFor(() -> guard.graphicsCount * 1919601901 == 0, "the spot animation ended");
			assertEquals(own, guard.getDrawChild(0).vertexCount, "no part after");
			waitFor(() -> client.players[GameWorld.VISITOR_INDEX] == null, "second player left");
			waitFor(() -> PackedFlagStack.unpackBits17Up(ActorBase.scene.getLocC(0, treeX, treeY)) == GameContent.LOC_STUMP, "the tree changed to a stump");
			waitFor(() -> client.groundItems[0][itemX][itemY] == null, "ground item removed");

			// an opcode the client does not know ends the session through the log-out path
			driver.server.login().find("player").sendPacket(GameSession.UNKNOWN_OPCODE, 0, new byte[0]);
			waitFor(() -> client.gameState * 277927783 == 10, "logged out to the login screen");
			// Stream 0 being null shows that the log-out path closed the connection.
			assertEquals(null, client.packetWriter.getStream(0), "connection closed");
			// The chat list is empty when its sentinel points back to itself.
			assertTrue(MessageCache.messageList.sentinel.next2 == MessageCache.messageList.sentinel, "the restart emptied the chat");
			waitFor(() -> driver.serverLogged("session of player ended"), "the server saw the session end");
		}
	}

	/** How many pixels of the canvas have the hit splat's, the bar front's and the bar back's colour. */
	static int[] combatPixels(int[] pixels) {
		int[] counts = new int[3];
		for (int pixel : pixels) {
			int rgb = pixel & 0xffffff;
			counts[0] += rgb == CombatContent.SPLAT_RGB ? 1 : 0;
			counts[1] += rgb == CombatContent.FRONT_RGB ? 1 : 0;
			counts[2] += rgb == CombatContent.BACK_RGB ? 1 : 0;
		}
		return counts;
	}

	/**
	 * The vertex heights of the spot animation's part of the npc's drawn model while its frame is
	 * frame[0] (a frame below 0 takes the current one into frame[0]), or null.
	 */
	static int[] spotPart(WorldObject npc, int own, int[] frame) {
		PendingMove move = (PendingMove) npc.spotAnimations.findNode(0L);
		// The frame is read again after the model is taken. If the client advanced it in between,
		// the model may be from another frame, so the call answers null and the wait tries again.
		int now = move == null ? -1 : move.frame * 2061168829;
		Model2 model = npc.getDrawChild(0);
		if (move == null || model == null || model.vertexCount == own || now != (move.frame * 2061168829) || frame[0] >= 0 && now != frame[0]) {
			return null;
		}
		frame[0] = now;
		// Only the vertices past the guard's own count are kept, which is the spot animation's
		// part.
		return Arrays.copyOfRange(model.verticesY, own, model.vertexCount);
	}

	/** The vertex positions of the npc's model posed at a frame of the sequence. */
	static int[] pose(WorldObject npc, FrameSequence sequence, int frame) {
		Model2 model = npc.definition.getModel(null, 0, sequence, frame, null, 0);
		// The positions hold all x, then all y, then all z, so 3 * vertexCount in all.
		int[] positions = Arrays.copyOf(model.verticesX, model.vertexCount * 3);
		System.arraycopy(model.verticesY, 0, positions, model.vertexCount, model.vertexCount);
		System.arraycopy(model.verticesZ, 0, positions, model.vertexCount * 2, model.vertexCount);
		return positions;
	}
}
