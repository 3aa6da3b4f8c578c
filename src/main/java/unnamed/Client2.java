package unnamed;

/**
 * The local player's handles, and a cached definition type (config group 16) whose instances
 * live in {@link #cache}.
 */
public final class Client2 extends LinkedDualNode {

	/** The local player. */
	public static PlayerEntity localPlayer;
	/** The actor the camera follows. */
	public static PlayerEntity focus;
	/** The definitions' cache. */
	public static LruCache cache = new LruCache(64);
	/** The config archive the definitions are read from. */
	public static Archive archive;

	/** As a config definition (group 16, a player variable): its type, 0 for a plain value. */
	int type;

	Client2() {
	}

	/**
	 * Reads a player variable definition: opcodes until 0; opcode 5 is followed by the type (an
	 * unsigned short). Other opcodes carry no data.
	 */
	void decode(Buffer3 buffer, byte guard) {
		// Opcode 0 ends the definition; if opcode 5 appears twice, the last type read wins.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 5) {
				this.type = buffer.readUnsignedShort(0);
			}
		}
	}

	/**
	 * Resizes the interface opened with this id after its parent changed size.
	 */
	public static void refreshLayout(int interfaceId, int width, int height, boolean force, byte guard) {
		// The layout is updated only when the group loads; otherwise the call does nothing.
		if (ArchiveFileLoader.sharedCache.loadGroup(interfaceId, -436634828)) {
			ColorUtil2.processWidgetLayout(ArchiveFileLoader.sharedCache.widgets[interfaceId], -1, width, height, force, (short) 1909);
		}
	}
}
