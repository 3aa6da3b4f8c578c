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

	Client2() {
	}

	/**
	 * Resizes the interface opened with this id after its parent changed size.
	 */
	public static void refreshLayout(int interfaceId, int width, int height, boolean force, byte guard) {
		if (ArchiveFileLoader.sharedCache.loadGroup(interfaceId, -436634828)) {
			ColorUtil2.processWidgetLayout(ArchiveFileLoader.sharedCache.widgets[interfaceId], -1, width, height, force, (short) 1909);
		}
	}
}
