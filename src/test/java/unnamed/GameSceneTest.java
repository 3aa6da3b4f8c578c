package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import standin.GameContent;
import standin.GamePackets;
import standin.GameWorld;
import standin.ServerLog;
import standin.ServerSettings;
import standin.StandInServer;

/**
 * The game through the client's own loop: the stand-in server generates the cache (with the
 * region, its locs, npcs, item and models), the client loads it to the login screen; then a game
 * connection carries the session's packets (GameWorld) through client.readPacket to the
 * region load, the players, npcs, ground item, location change and varp, and an unknown opcode
 * ends the session through the log-out path.
 */
class GameSceneTest {

	@Test
	void sessionPacketsBuildTheSceneAndAnUnknownOpcodeLogsOut() throws Exception {
		Path serverCache = Files.createTempDirectory("server-cache");
		Path clientCache = Files.createTempDirectory("client-cache");
		StandInServer server = new StandInServer(new ServerSettings("127.0.0.1", 0, 0, 0, SocketConnection.VERSION, serverCache.toFile()), new ServerLog(false));
		server.start();
		Properties settings = Launcher.loadSettings();
		settings.setProperty("host", "127.0.0.1");
		settings.setProperty("updatePort", Integer.toString(server.getUpdatePort()));
		settings.setProperty("cache.dir", clientCache.toString());
		client game = Launcher.createClient(settings);
		game.start();
		try (ServerSocket listener = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			waitFor(() -> client.gameState * 277927783 == 10, "login screen");
			int localIndex = 1;
			GameWorld world = new GameWorld("Tester", localIndex);
			Socket clientSide = new Socket(listener.getInetAddress(), listener.getLocalPort());
			Socket serverSide = listener.accept();
			OutputStream out = serverSide.getOutputStream();
			client.localPlayerIndex = localIndex * -431297073;
			client.packetWriter.setStream(new SocketConnection(clientSide, 40000, 5000));
			ClientState.setState(30, 0);
			for (GamePackets.Packet packet : world.start()) {
				out.write(packet.frame());
			}
			waitFor(() -> client.gameState * 277927783 == 30 && ActorBase.scene.revision > 0 && client.npcCount * 342022333 == 2, "region built, npcs added");
			PlayerEntity local = Client2.localPlayer;
			assertNotNull(local);
			assertEquals("Tester", local.username.getDisplayName((byte) 2));
			int baseX = CameraRegion.baseX * -2067025143;
			int baseY = CameraRegion.baseY * 460864585;
			assertEquals(GameContent.BASE_X + 32 - baseX, local.pathX[0]);
			assertEquals(GameContent.BASE_Y + 32 - baseY, local.pathY[0]);
			assertEquals(GameWorld.VARP_START, VarpManager.varpValues[GameWorld.VARP_ID]);
			int treeX = GameContent.TREE_X - baseX;
			int treeY = GameContent.TREE_Y - baseY;
			assertEquals(GameContent.LOC_TREE, PackedFlagStack.unpackBits17Up(ActorBase.scene.getLocC(0, treeX, treeY)));
			assertNotNull(ActorBase.scene.getWallObject(0, GameContent.WALL_X - baseX, GameContent.WALL_Y - baseY));
			int itemX = local.pathX[0] + 2;
			int itemY = local.pathY[0] + 2;
			waitFor(() -> client.groundItems[0][itemX][itemY] != null, "ground item");
			WorldObject walker = client.npcs[1];
			int walkerX = walker.pathX[0];

			// tick by tick until the tree has been felled and the item taken
			for (int tick = 1; tick <= GameWorld.ITEM_TAKEN + 1; ++tick) {
				for (GamePackets.Packet packet : world.next()) {
					out.write(packet.frame());
				}
				if (tick == GameWorld.VISITOR_ARRIVES + 1) {
					waitFor(() -> client.players[GameWorld.VISITOR_INDEX] != null, "visitor arrived");
					assertEquals("Visitor", client.players[GameWorld.VISITOR_INDEX].username.getDisplayName((byte) 2));
				}
				if (tick == GameWorld.VISITOR_LEAVES + 1) {
					waitFor(() -> client.players[GameWorld.VISITOR_INDEX] == null, "visitor left");
				}
				Thread.sleep(30);
			}
			waitFor(() -> VarpManager.varpValues[GameWorld.VARP_ID] == GameWorld.VARP_LATER, "varp changed");
			waitFor(() -> client.groundItems[0][itemX][itemY] == null, "ground item removed");
			waitFor(() -> PackedFlagStack.unpackBits17Up(ActorBase.scene.getLocC(0, treeX, treeY)) == GameContent.LOC_STUMP, "tree changed to a stump");
			assertTrue(walker.pathX[0] != walkerX || walker.x * -1682415597 != (walkerX * 128 + 64), "the walker moved");

			// an opcode the client does not know ends the session through the log-out path
			out.write(new byte[] {(byte) 250, 0, 0});
			waitFor(() -> client.gameState * 277927783 != 30, "logged out");
			assertNull(client.packetWriter.getStream(0));
		} finally {
			game.stop();
			server.stop();
		}
	}

	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for: " + what + " (game state " + client.gameState * 277927783 + ")");
			}
			Thread.sleep(20);
		}
	}
}
