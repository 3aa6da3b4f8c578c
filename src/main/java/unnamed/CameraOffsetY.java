package unnamed;

/**
 * Camera y (read ×-766053417) and the destination y of a scripted camera move (read ×263905059);
 * the state of the clock that never runs backwards (GameUtils.getSyncedTimeMillis); the address
 * of the web services; and the default value of a script value type.
 */
public final class CameraOffsetY {

	static int position;

	static int anchorY;

	/** Last raw clock value (read ×4265980981988299735L). */
	static long lastSystemTime;

	/** Sum of the backward clock jumps seen (read ×-862621412235294415L). */
	static long driftOffset;

	/**
	 * Base address of the web services, from the setting "web.base" (default: this machine).
	 */
	static String webBase = System.getProperty("web.base", "http://127.0.0.1:8080/");

	CameraOffsetY() {
	}

	/**
	 * Address of the named web service ("secure", "services", ...), ending in '/'. secure asks for
	 * the encrypted address; a local base address is used as it is.
	 */
	static String serviceUrl(String service, boolean secure, byte guard) {
		// The slash is added only when missing, so "a/" and "a" give the same result.
		String base = webBase.endsWith("/") ? webBase : webBase + "/";
		if (secure && base.startsWith("http://") && !base.contains("127.0.0.1") && !base.contains("localhost")) {
			base = "https://" + base.substring("http://".length());
		}
		return base + service + "/";
	}

	/**
	 * The value a script gets for a missing entry of this type: 0, 0L or the empty string.
	 */
	static Object resolve(ValueType type, byte guard) {
		// Every type other than LONG and STRING, null included, gets Integer 0.
		if (type == ValueType.LONG) {
			return Long.valueOf(0L);
		}
		if (type == ValueType.STRING) {
			return "";
		}
		return Integer.valueOf(0);
	}

	/**
	 * Draws what shows above the actors in the 3D view at (x, y, width, height), after the scene:
	 * the local player's, then the other players' and the npcs' overhead text and hit splats.
	 */
	static void draw(int x, int y, int width, int height, int guard) {
		// index counts the actors drawn, not their slots, so skipped null slots leave no gaps.
		int index = 0;
		if (Client2.localPlayer != null) {
			SceneOccluder.drawActor(Client2.localPlayer, x, y, width, height, index++, guard);
		}
		int playerCount = PlayerSync.localPlayerCount * -880622585;
		for (int i = 0; i < playerCount; ++i) {
			PlayerEntity player = client.players[PlayerSync.localPlayerIndices[i]];
			// The local player was drawn first above; skipping it here keeps it from being drawn
			// twice.
			if (player != null && player != Client2.localPlayer) {
				SceneOccluder.drawActor(player, x, y, width, height, index++, guard);
			}
		}
		int npcCount = client.npcCount * 342022333;
		for (int i = 0; i < npcCount; ++i) {
			WorldObject npc = client.npcs[client.npcIndices[i]];
			if (npc != null) {
				SceneOccluder.drawActor(npc, x, y, width, height, index++, guard);
			}
		}
	}
}
