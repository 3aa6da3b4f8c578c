package unnamed;

import java.applet.Applet;

import net.runelite.rs.api.RSClient;

/**
 * Handles on the running client, and the icon kinds (one instance each) that category types
 * refer to.
 */
public final class ClientHolder {

	public static final ClientHolder ICON_FIRST = new ClientHolder(0);
	public static final ClientHolder ICON_SECOND = new ClientHolder(1);
	public static final ClientHolder ICON_THIRD = new ClientHolder(2);
	public static final ClientHolder ICON_FOURTH = new ClientHolder(3);
	public static final ClientHolder ICON_FIFTH = new ClientHolder(4);
	public static final ClientHolder ICON_SIXTH = new ClientHolder(5);
	public static final ClientHolder ICON_SEVENTH = new ClientHolder(6);

	/** The running client (the main object). */
	public static client instance;
	/** The same object, as the host sees it. */
	public static RSClient client;
	/** The same object, as the owner of clipboard requests. */
	public static Object clientInstance;
	/** The web page's applet when the game runs inside one; null in a desktop window. */
	public static Applet applet;
	/** Told of component moves and resizes (the running client, which tells the host). */
	public static WidgetObserver widgetObserver;

	/** The icon index of this kind. */
	final int index;

	ClientHolder(int index) {
		this.index = index;
	}

	/**
	 * True when x, y lies inside the loaded scene on a valid plane.
	 */
	public static boolean inBounds(int plane, int x, int y, int guard) {
		return plane >= 0 && plane < 4 && x >= 0 && y >= 0 && x < 104 && y < 104;
	}

	/**
	 * Clears the start-up progress, as the loading restarts after the caches were reopened.
	 */
	public static void reset(int guard) {
		CurveUtil.setLabelAndIndex(0, unnamed.client.STARTING, (byte) 0);
		unnamed.client.loading = true;
	}
}
