package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.ClientLogger;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Point;
import net.runelite.api.SpritePixels;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ClientHook;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.HostCallbacks;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSMouseHandler;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSPacketWriter;
import net.runelite.rs.api.RSPlayer;
import net.runelite.rs.api.RSScriptEvent;
import net.runelite.rs.api.RSSpriteMask;
import net.runelite.rs.api.RSStructComposition;
import net.runelite.rs.api.RSUsername;
import net.runelite.rs.api.RSWidgetDefinition;
import net.runelite.rs.api.RSWorldMap;
import net.unethicalite.api.events.MenuAutomated;

/**
 * The main class: the running game client. Its statics hold the game's global state (many ints
 * are kept encoded, see the read constants in the comments); the one instance is the engine that
 * owns the window, runs the loop and answers the host's questions.
 */
public final class client extends BufferHolder implements RSClient, WidgetObserver {

	// ---- clock and game state ------------------------------------------------------------------

	/** Game cycles since start; read x-1387447217, one step is += 1325423279. */
	public static int cycle;
	/** Game state (0 start, 10 login screen, 25 loading, 30 logged in, ...); read x277927783. */
	public static int gameState;
	/** The current start-up load stage (also the engine state set through setEngineState). */
	public static GameStage loadStage = GameStage.OPEN_AUDIO_ARCHIVES;
	/** Frames drawn in the last second; read x1604735757. */
	public static int fps;
	public static int frameCounter;
	/** Read x1299529609. */
	public static int currentCycle;
	public static int currentValue;
	public static int syncedValue;
	/** Wall-clock time of the last tick, stored x-9027930301327693909L / read x6505267217668183629L. */
	public static long clientTime;
	public static long resizeTime;
	public static int actionTimer;
	/** The cycle when player tiles were last marked for the world map. */
	public static int lastMarkTick;
	/** Read x-1600774139. */
	public static int clientCounter;
	public static boolean loading = true;
	public static boolean ready;
	public static boolean readyFlag;
	public static boolean pendingUpdate;
	public static boolean logoutRequested;
	public static boolean ioError;
	public static boolean sessionFlag;
	public static boolean clientFlag;
	public static boolean networkFlag;
	public static boolean displayToggle;
	public static boolean inputToggle;
	public static boolean menuToggle;
	public static boolean renderToggle;
	public static boolean useGenericErrors;
	public static boolean loginRetried;
	public static boolean hideDisconnect;
	public static boolean replaceMode;
	public static boolean secondaryMode;
	public static boolean cullEnabled;
	public static boolean lowMemory;
	public static boolean lowDetail;
	public static boolean lowCpu;
	public static boolean membersOnly;
	/** Set while the right-click menu is shown. */
	public static boolean menuOpen;
	public static ObjectKind clientState;
	public static ScreenMode screenMode;
	/** The logout timer in game cycles (script op 5630 starts it, updateGame counts down). Read x-1385349531. */
	public static int pendingCount;
	public static int pendingLoads;
	public static int loadFailures;
	/** Read x-1949134805. */
	public static int loadStatus;
	public static int mapsLoaded;
	public static int sceneStateId;
	public static boolean sceneReady;
	/** How the next login authenticates (one of SystemInfo's methods). */
	public static Object loginMethod;
	/** Read x-1393191435. */
	public static int loginThreshold;
	public static boolean rememberName;
	public static boolean rememberUsername;
	public static boolean usernameRemembered;
	public static boolean dobEntryBlocked;
	public static byte[] randomDatData;
	public static byte[] fallbackData;

	// ---- world ----------------------------------------------------------------------------------

	/** The world id; read x1315283989. */
	public static int currentWorld;
	/** The world's flags; read x1346977341. */
	public static int clientFlags;
	/** 0 for the live world port layout; read x838367065. */
	public static int worldMode;
	/** Read x-746408051. */
	public static int zoom;

	// ---- network --------------------------------------------------------------------------------

	/** Queues outgoing packets and holds the connection state. */
	public static PacketWriter packetWriter = new PacketWriter();
	public static TaskScheduler taskScheduler;
	public static ArchiveLoader[] archives = new ArchiveLoader[21];
	public static ArchiveLoader skeletonArchive;
	public static ArrayList pendingRegistries;
	/** Read x-923638989. */
	public static int pendingRegistryIndex;
	public static List spriteList;
	/** Describes this machine for the platform report. */
	public static DesktopPlatformInfoProvider scriptVm = new DesktopPlatformInfoProvider();
	public static LoginController loginController;
	public static TaskQueue primaryQueue;
	public static TaskQueue secondaryQueue;
	public static RegionLoader regionLoader;
	public static NodeCache nodeCache;
	public static NodeCache tertiaryCache;
	public static ArchiveLoader mainArchive;

	// ---- actors -----------------------------------------------------------------------------------

	public static PlayerEntity[] players = new PlayerEntity[2048];
	/** Index of the local player; read x-435095249. */
	public static int localPlayerIndex = -1 * -431297073;
	/** The player the camera and combat focus on, -1 for none; read x-1565872725. */
	public static int selectedEntityIndex = -1 * -1108155133;
	public static WorldObject[] npcs = new WorldObject[65536];
	/** Read x342022333. */
	public static int npcCount;
	public static int[] npcIndices = new int[65536];
	/** Read x-1554492337. */
	public static int removedNpcCount;
	public static int[] removedNpcIndices = new int[1000];
	/** Read x110348205. */
	public static int updatedNpcCount;
	public static int[] updatedNpcIndices = new int[250];
	/**
	 * Facing (0-2047, 0 south, 512 west, 1024 north, 1536 east) for each 3-bit direction code of
	 * the npc update. The codes step like the player walk codes: x -1, 0, +1 along each row, rows
	 * y -1, 0, +1 (the middle row has no 0, 0 entry).
	 */
	public static int[] npcDirections = new int[8];

	static {
		// Codes count up row by row, south row first: dy -1 gives codes 0-2, dy 0 gives 3-4 and dy
		// 1 gives 5-7. This must stay in step with the update's codes.
		int code = 0;
		for (int dy = -1; dy <= 1; ++dy) {
			for (int dx = -1; dx <= 1; ++dx) {
				if (dx != 0 || dy != 0) {
					npcDirections[code++] = facingFor(dx, dy);
				}
			}
		}
	}

	/**
	 * The facing of an actor stepping by dx, dy, as the actor movement code sets it.
	 */
	static int facingFor(int dx, int dy) {
		// A straight step along y faces north (1024) or south (0).
		if (dx == 0) {
			return dy > 0 ? 1024 : 0;
		}
		int side = dx < 0 ? 512 : 1536;
		if (dy == 0) {
			return side;
		}
		// diagonal: halfway between the side and north (1024) or south (0 / 2048)
		int vertical = dy > 0 ? 1024 : (dx < 0 ? 0 : 2048);
		return (side + vertical) / 2 & 2047;
	}
	public static PlayerAppearance playerAppearance = new PlayerAppearance();
	/** Read x-247587981. */
	public static int playerDisplayFlags;
	public static ActorBase lastSoundEffectSourceActor;
	public static Actor3 selectedActor;

	// ---- scene ------------------------------------------------------------------------------------

	public static CollisionMap[] collisionMaps = new CollisionMap[4];
	public static NodeDeque2[][][] groundItems = new NodeDeque2[4][104][104];
	public static NodeDeque2 pendingSpawns = new NodeDeque2();
	public static NodeDeque2 projectiles = new NodeDeque2();
	public static NodeDeque2 objectPool = new NodeDeque2();
	public static NodeDeque2 itemPool = new NodeDeque2();
	public static NodeDeque2 locations = new NodeDeque2();
	public static NodeDeque2 nodeDeque = new NodeDeque2();
	public static NodeDeque2 eventQueue = new NodeDeque2();
	public static boolean instancedRegion;
	public static int[][][] instanceChunks = new int[4][13][13];
	public static int[][][] tileOverlays = new int[4][13][13];
	public static int[][] tileStamp = new int[104][104];
	/** Read x1980196113. */
	public static int stampCounter;
	/** Read x1335999021. */
	public static int pendingShiftX;
	public static int pendingShiftY;
	public static int shiftCounter;
	public static boolean shiftActive;
	public static RouteStrategy destination = new RouteStrategy();

	// ---- camera -----------------------------------------------------------------------------------

	/** 0 follows the player, 1 is the free camera; read x-1759317199. */
	public static int cameraMode;
	/**
	 * The player's staff level from the login reply (0 none, 1 moderator, 2 and up staff, who may
	 * move the free camera's region); read x875247969, stored level * -540595551.
	 */
	public static int staffLevel;
	/** Read x1411178027. */
	public static int cameraPitch = 128 * 131526787;
	/** Read x-2009099817. */
	public static int cameraYaw;
	/** Read x-139063713. */
	public static int cameraZoom;
	/** Read x-1610481647. */
	public static int zoomLevel;
	/** Read x-404585469. */
	public static int zoomSpeed;
	/** Read x-1884928305. */
	public static int zoomDirection;
	/** Read x-750348187. */
	public static int yawTarget = -29251949;
	/** Read x-1937402279. */
	public static int yawVelocity;
	/** Read x1963375923. */
	public static int pitchVelocity;
	/** Read x614929157. */
	public static int pitchGoal;
	/** Read x-1504521897. */
	public static int pitchDefault;
	/** Read x1008357811 (-1 for none yet). */
	public static int cameraTargetX = -1 * 1368704379;
	/** Read x1250933841. */
	public static int cameraTargetY;
	/** Read x-1360376197. */
	public static int lastMouseX;
	/** Read x-1458723051. */
	public static int lastMouseY;
	public static boolean cameraLocked;
	public static boolean altCameraMode;
	public static boolean fixedCameraPosition;
	public static boolean fixedCameraFocus;
	public static boolean absoluteCameraHeight;
	public static CameraSource cameraPositionSource;
	public static CameraSource cameraPitchSource;
	public static CameraSource cameraYawSource;
	public static short viewportScaleLow = 256;
	public static short viewportScaleHigh = 256;
	public static short zoomHeight = 256;
	public static short zoomWidth = 320;
	public static short viewportMinWidth = 1;
	public static short viewportMaxWidth = 32767;
	public static short viewportMinHeight = 1;
	public static short viewportMaxHeight = 32767;
	public static short minScaleFactor = 1;
	public static short maxScaleFactor = 32767;
	public static int minZoom = 256;
	public static int maxZoom = 256;
	public static int zoomAtMinHeight = 256;
	public static int zoomAtMaxHeight = 320;
	public static int scaleMin = 256;
	public static int scaleMax = 256;
	/** Read x-1305150611. */
	public static int viewportWidth;
	/** Read x1835053825. */
	public static int viewportHeight;
	/** Corner of the 3D view: x read x-582890335, y x-368886745. */
	public static int viewportX;
	public static int viewportY;
	public static int viewportZoom;
	/** Width of the canvas; read x1040296459. */
	public static int canvasWidth = 765 * -1481502301;
	public static Actor3 viewportWidget;
	/** Read x997632745. */
	public static int minimapState;
	public static boolean minimapZoomEnabled;
	public static boolean rl$minimapReceivesClicks = true;

	// ---- interfaces -------------------------------------------------------------------------------

	/** Read x-1089260507. */
	public static int rootInterface = -1 * 158975917;
	public static NodeHashTable interfaceParents = new NodeHashTable(8);
	public static NodeHashTable pendingWidgets = new NodeHashTable(512);
	/** Read x1153475991. */
	public static int rootWidgetCount;
	public static int[] rootWidgetX = new int[100];
	public static int[] rootWidgetY = new int[100];
	public static int[] rootWidgetWidth = new int[100];
	public static int[] rootWidgetHeight = new int[100];
	public static boolean[] rootWidgetNeedsRedraw = new boolean[100];
	public static boolean[] rootWidgetRedraw = new boolean[100];
	public static boolean[] slotDirty = new boolean[100];

	static {
		// one set of redraw marks under three names: markIfCurrent and Skeleton set them, the renderer reads them
		rootWidgetRedraw = rootWidgetNeedsRedraw;
		slotDirty = rootWidgetNeedsRedraw;
	}
	public static boolean fullRedraw;
	public static Actor3 clickedComponent;
	public static Actor3 pendingComponent;
	public static Actor3 pendingWidget;
	public static Actor3 draggedWidget;
	public static Actor3 dragParent;
	public static boolean draggingWidget;
	public static boolean dragStarted;
	/** Read x-1521770609. */
	public static int dragOffsetX;
	/** Read x-172024139. */
	public static int dragOffsetY;
	/** Read x1235435531. */
	public static int dragParentX;
	/** Read x339351437. */
	public static int dragParentY;
	/** Read x371879277. */
	public static int drawMode;
	/** Read x-1975817115. */
	public static int hoverCycles;
	/** Read x1786363607. */
	public static int tooltipDelay;
	public static boolean showTooltips = true;
	public static boolean allWidgetsAreOpTargetable;
	public static boolean resizable;
	public static int positionX;
	public static int positionY;
	public static int selectionMode;
	public static int selectionId;
	/** Read x-247587981. */
	public static int optionMask;
	/** The clan settings, by clan slot. */
	public static ScriptWriter[] componentTable = new ScriptWriter[4];
	public static TextFieldRenderer textRenderer;
	public static TextFieldFocus inputSink;
	public static InputQueue keys = new InputQueue();
	/** Read x-827451549. */
	public static int scrollbarBackgroundColor = 0x202020 * -607378869;
	/** Read x-29210233. */
	public static int scrollbarForegroundColor = 0x585048 * 1202269239;
	/** Read x-144548927. */
	public static int scrollbarHighlightColor = 0x8c8070 * 71545921;
	/** Read x-418333105. */
	public static int scrollbarShadowColor = 0x383430 * 264345775;

	// ---- menu and chat ----------------------------------------------------------------------------

	/** Queued sound effects; read x-1927631551. */
	public static int queuedSoundEffectCount;
	public static int[] queuedSoundEffectIds = new int[50];
	public static int[] queuedSoundEffectLoops = new int[50];
	public static int[] queuedSoundEffectDelays = new int[50];
	public static int[] queuedSoundEffectLocations = new int[50];
	public static int[] queuedSoundEffectRanges = new int[50];
	public static SoundEffect[] queuedSoundEffects = new SoundEffect[50];
	public static String[] menuActions = new String[500];
	public static String[] menuTargets = new String[500];
	public static int[] menuOpcodes = new int[500];
	public static int[] entryArguments1 = new int[500];
	public static int[] entryArguments2 = new int[500];
	public static int[] entryOpcodes = new int[500];
	public static int[] entryIdentifiers = new int[500];
	public static int[] entryItemIds = new int[500];
	public static String[] entryActions = new String[500];
	public static String[] entryTargets = new String[500];
	/** Chat lines; read x554102269. */
	public static int chatCount;
	public static String[] chatNames = new String[500];
	public static String[] chatMessages = new String[500];
	public static int[] chatTypes = new int[500];
	public static int[] chatTimes = new int[500];
	public static int[] chatIds = new int[500];
	public static int[] chatFlags = new int[500];
	public static int[] chatLevels = new int[500];
	public static boolean[] chatVisible = new boolean[500];
	public static String[] messageSenders = new String[100];
	public static String[] messageTexts = new String[100];

	static {
		// the right-click menu is one set of arrays under several names: option, target, opcode,
		// identifier, the two arguments, the item and the shift-click flag (GameStateUtil.addChatMessage's order)
		menuActions = entryActions = messageSenders = chatNames;
		menuTargets = entryTargets = messageTexts = chatMessages;
		menuOpcodes = entryOpcodes = chatTypes;
		entryIdentifiers = chatTimes;
		entryArguments1 = chatIds;
		entryArguments2 = chatFlags;
		entryItemIds = chatLevels;
	}
	/** Read x-1928953845; 0 while public chat is shown. */
	public static int chatMuted;
	public static boolean chatBlocked;
	public static String chatFilter = "";
	public static int messageCycle;
	/** The clan channels, by clan slot. */
	public static CalendarState[] calendarStates = new CalendarState[4];

	// ---- caches -------------------------------------------------------------------------------------

	public static LruCache primaryCache = new LruCache(64);
	public static LruCache secondaryCache = new LruCache(64);
	public static LruCache scriptMapCache = new LruCache(128);
	public static OfferWorldComparator customComparator = new OfferWorldComparator();
	public static GrandExchangeOffer[] playerIdentities = new GrandExchangeOffer[8];
	/** Sprite replacements the host installs, by sprite group id. */
	public static Map<Integer, SpritePixels> spriteOverrides = new HashMap<>();
	/** Ids of resources that were asked for but not found. */
	public static Set<Integer> missingIds = new HashSet<>();
	/** Read x-1986284989. */
	public static int findTableId;

	// ---- the instance -------------------------------------------------------------------------------

	/** The raster the game draws into; shown on the canvas each frame. */
	public AbstractRaster raster;
	/** Whether outgoing web requests check certificates. */
	public boolean hostConfig = true;

	/**
	 * Posted to on the game's loop thread; notifyHost finds this through ClientHolder.instance.
	 */
	private final HostCallbacks callbacks = new HostCallbacks();
	private final ClientLogger logger = new ClientLogger("client");
	private Thread loopThread;

	public client() {
		// Each new client replaces all four references, so host events and widget changes go to
		// the newest one.
		ClientHolder.instance = this;
		ClientHolder.client = this;
		ClientHolder.clientInstance = this;
		ClientHolder.widgetObserver = this;
	}

	// ---- events for the host ----------------------------------------------------------------------

	/**
	 * Hands a named event with its arguments to the host's callbacks.
	 */
	static void notifyHost(String name, Object... args) {
		// Before a client exists the event is dropped, not queued.
		client running = ClientHolder.instance;
		if (running != null) {
			running.callbacks.post(new ClientHook(name, args));
		}
	}

	public static void onCameraPitchChanged(int index) {
		notifyHost("cameraPitchChanged", index);
	}

	public static void onCameraPitchTargetChanged(int index) {
		notifyHost("cameraPitchTargetChanged", index);
	}

	public static void onCamAngleDXChange(int index) {
		notifyHost("camAngleDXChanged", index);
	}

	public static void onCamAngleDYChange(int index) {
		notifyHost("camAngleDYChanged", index);
	}

	public static void onMenuOptionsChanged(int index) {
		notifyHost("menuOptionsChanged", index);
	}

	public static void onUsernameChanged(int index) {
		notifyHost("usernameChanged", index);
	}

	public static void onWorldHopped(int index) {
		notifyHost("worldHopped", index);
	}

	public static void onAmbientSoundEffect(int plane, int x, int y, LocDefinition loc, int mode) {
		notifyHost("ambientSoundEffect", plane, x, y, loc, mode);
	}

	public static void cachedNPCsChanged(int index) {
		notifyHost("cachedNpcsChanged", index);
	}

	public static void cachedPlayersChanged(int index) {
		notifyHost("cachedPlayersChanged", index);
	}

	public static void clientPlaneChanged(int index) {
		notifyHost("clientPlaneChanged", index);
	}

	public static void queuedSoundEffectCountChanged(int index) {
		notifyHost("queuedSoundEffectCountChanged", index);
	}

	public static void resizeChanged(int index) {
		notifyHost("resizeChanged", index);
	}

	public static void settingsChanged(int index) {
		notifyHost("settingsChanged", index);
	}

	public static void worldSelectionScreenToggled(int index) {
		notifyHost("worldSelectionScreenToggled", index);
	}

	public static void loginIndex(int index) {
		notifyHost("loginIndexChanged", index);
	}

	public static void setLeftTitleSprite(int index) {
		notifyHost("leftTitleSpriteChanged", index);
	}

	public static void setRightTitleSprite(int index) {
		notifyHost("rightTitleSpriteChanged", index);
	}

	public static void postChangeWorld(MessageKey world) {
		notifyHost("changeWorld", world);
	}

	public static void preCloseInterface(InterfaceNode node, boolean closeClient) {
		notifyHost("closeInterface", node, closeClient);
	}

	public static void loginScreenClick(BufferHolder engine, BitmapFont loginSprite, BitmapFont termsSprite) {
		notifyHost("loginScreenClick", engine, loginSprite, termsSprite);
	}

	/**
	 * Tells the host that an npc update packet is about to be read (before any npc changes).
	 */
	public static void updateNpcs(boolean largeView, Buffer2 buffer) {
		notifyHost("updateNpcs", largeView, buffer);
	}

	public static void afterRandomDatServerPacket(Buffer3 buffer, int offset) {
		notifyHost("randomDatReceived", buffer, offset);
	}

	public static void preRenderWidgetLayer(Actor3[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slot) {
		notifyHost("preRenderWidgetLayer", widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
	}

	public static void postRenderWidgetLayer(Actor3[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slot) {
		notifyHost("postRenderWidgetLayer", widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
	}

	/** Login-screen lines after the server closed the connection. */
	static final String[] DISCONNECTED = {"", "The server ended the connection.", ""};
	/** Login-screen lines after the connection was lost. */
	static final String[] CONNECTION_LOST = {"", "The connection to the server was lost.", "Please try again."};
	/** The first loading text. */
	static final String STARTING = "Starting up";

	// ---- the plain behaviour of hooked methods ------------------------------------------------------

	/**
	 * Loads a colour sprite from an archive group and file, or null while it is not there.
	 */
	public static Bitmap copy$SpriteBuffer_getSprite(Archive archive, int groupId, int fileId, int guard) {
		return MapRegion.loadIndexedSprite(archive, groupId, fileId);
	}

	/**
	 * The struct definition with this id, decoded from the config archive and cached.
	 */
	public static RSStructComposition copy$StructDefinition_getStructDefinition(int id, byte guard) {
		return StructType.lookup(id);
	}

	/**
	 * Draws the interface with this id (and its children) into the given box.
	 */
	public static void copy$drawWidgets(int interfaceId, int x, int y, int width, int height, int offsetX, int offsetY, int slot, int guard) {
		// Nothing is drawn until the interface's group is loaded; a later frame tries again.
		if (ArchiveFileLoader.sharedCache.loadGroup(interfaceId, -436634828)) {
			Skeleton.renderWidgetList(ArchiveFileLoader.sharedCache.widgets[interfaceId], -1, x, y, width, height, offsetX, offsetY, slot, -411156538);
		}
	}

	/**
	 * Closes the connection after a forced disconnect and goes back to the login screen with the
	 * reason shown: the tree's logout (ColorUtils.resetClientState) empties the scene and the
	 * session's state and sets game state 10.
	 */
	public static void copy$forceDisconnect(int reason, short guard) {
		// The connection is closed before the login-screen text is set and the session is emptied.
		packetWriter.close((byte) 0);
		// Reason 1 is the server ending the connection; every other reason shows the
		// lost-connection text.
		if (reason == 1) {
			UrlConnector.setClientInfo(DISCONNECTED[0], DISCONNECTED[1], DISCONNECTED[2], (byte) -82);
		} else {
			UrlConnector.setClientInfo(CONNECTION_LOST[0], CONNECTION_LOST[1], CONNECTION_LOST[2], (byte) -82);
		}
		ColorUtils.resetClientState((byte) 99);
	}

	/**
	 * Searches the item definitions for names containing the text (tradeable items only when
	 * tradeableOnly is set) and leaves the ids, sorted by name, for the search script ops.
	 */
	public static void copy$findItemDefinitions(String text, boolean tradeableOnly, int guard) {
		String lower = text.toLowerCase();
		// Grows by doubling from 16 (16, 32, 64, 128, 256), so 250 matches always fit.
		short[] found = new short[16];
		int count = 0;
		for (int id = 0; id < SpawnDefinition.count * -1500320745; ++id) {
			CacheEntry2 item = ArchiveDiskWorker.loadEntry(id, (byte) -1);
			if ((!tradeableOnly || item.enabled) && item.primaryId * -2106311777 == -1 && item.name.toLowerCase().indexOf(lower) != -1) {
				// The 251st match ends the search with no list and a total of -1; 250 matches are
				// still returned.
				if (count >= 250) {
					MinimapRefresher.shortValues = null;
					CategoryType.totalCount = -1 * 1951750999;
					return;
				}
				if (count >= found.length) {
					short[] grown = new short[found.length * 2];
					System.arraycopy(found, 0, grown, 0, count);
					found = grown;
				}
				found[count++] = (short) id;
			}
		}
		String[] names = new String[count];
		for (int i = 0; i < count; ++i) {
			names[i] = ArchiveDiskWorker.loadEntry(found[i], (byte) -1).name;
		}
		// With no matches, from 0 is past to -1 and the sort returns at once.
		sortByName(names, found, 0, count - 1);
		MinimapRefresher.shortValues = found;
		// The search ops read from the first id again.
		FrameInit.frameIndex = 0;
		CategoryType.totalCount = count * 1951750999;
	}

	/**
	 * Sorts names[from..to] and keeps ids in the same order.
	 */
	static void sortByName(String[] names, short[] ids, int from, int to) {
		// Quicksort on the middle element; every swap in names is made in ids too, so each id
		// stays with its name.
		if (from >= to) {
			return;
		}
		int middle = (from + to) / 2;
		String pivot = names[middle];
		names[middle] = names[to];
		names[to] = pivot;
		short pivotId = ids[middle];
		ids[middle] = ids[to];
		ids[to] = pivotId;
		int store = from;
		for (int i = from; i < to; ++i) {
			// String.compareTo compares char values, so upper case sorts before lower case and
			// "Zebra" comes before "apple".
			if (names[i].compareTo(pivot) < 0) {
				String n = names[i];
				names[i] = names[store];
				names[store] = n;
				short s = ids[i];
				ids[i] = ids[store];
				ids[store] = s;
				++store;
			}
		}
		names[to] = names[store];
		names[store] = pivot;
		ids[to] = ids[store];
		ids[store] = pivotId;
		sortByName(names, ids, from, store - 1);
		sortByName(names, ids, store + 1, to);
	}

	/**
	 * One tick of an actor of the given size: its movement, turning and sequences.
	 */
	public static void copy$updateActorSequence(ActorBase actor, int size, short guard) {
		ActorBase.updateActor(actor, size);
	}


	/**
	 * A left click on the minimap walks to the clicked tile.
	 */
	public static void copy$checkIfMinimapClicked(Actor3 component, int x, int y, int guard) {
		// Bounds are recorded before any early return, so getMinimapCenter has them even when the
		// click is ignored.
		minimapX = x;
		minimapY = y;
		minimapWidth = component.getWidth();
		minimapHeight = component.getHeight();
		client running = ClientHolder.instance;
		// Minimap states 0 and 3 take clicks; the others, and an open menu, do not.
		if (running == null || running.isMenuOpen() || (minimapState * 997632745 != 0 && minimapState * 997632745 != 3)) {
			return;
		}
		// Only the left button (1) walks.
		if (running.mouse.getLastButton() != 1) {
			return;
		}
		RSSpriteMask mask = component.getSpriteMask(running.getWidgetDefinition(), false);
		if (mask == null) {
			return;
		}
		// Press position relative to the component, tested against the mask so the corners outside
		// the round map do not count.
		int pressedX = running.getMouseLastPressedX() - x;
		int pressedY = running.getMouseLastPressedY() - y;
		if (!mask.contains(pressedX, pressedY)) {
			return;
		}
		// Offset from the minimap's centre in pixels, screen y growing downwards.
		int offsetX = pressedX - mask.getWidth() / 2;
		int offsetY = pressedY - mask.getHeight() / 2;
		int angle = running.getMapAngle() & 2047;
		int sin = net.runelite.api.Perspective.SINE[angle];
		int cos = net.runelite.api.Perspective.COSINE[angle];
		// The offset is turned by the map angle (2048 per turn). The sine and cosine are scaled by
		// 65536, and >> 16 takes that back off.
		int turnedX = cos * offsetX + sin * offsetY >> 16;
		int turnedY = cos * offsetY - sin * offsetX >> 16;
		// Local units per minimap pixel: at zoom 4 it is 32, so a 128-unit tile spans 4 pixels.
		double unitsPerPixel = 128.0 / running.getMinimapZoom();
		RSPlayer local = running.getLocalPlayer();
		// Precedence makes this (units + x) >> 7, local units to a scene tile. Example: 20 pixels
		// at zoom 4 is 640 units; with the player at x 6400 that gives 7040 >> 7 = 55.
		int destinationX = (int) (turnedX * unitsPerPixel) + local.getX() >> 7;
		// Minus, because screen y grows down while scene y grows north. Example: turnedY -8 at
		// zoom 4 is -256; 6400 + 256 = 6656, and >> 7 gives 52.
		int destinationY = local.getY() - (int) (turnedY * unitsPerPixel) >> 7;
		sendMinimapClickPacket(offsetX, offsetY, destinationX, destinationY);
		// Set after the walk, so the flag marks the clicked tile. This overrides the route end
		// walkTo stored, or its clearing when no route was found.
		running.setDestinationX(destinationX);
		running.setDestinationY(destinationY);
	}

	/**
	 * Sends the walk request made by a minimap click: the route searched to the clicked scene
	 * tile, after the tile (in world coordinates) and the click offset from the minimap centre
	 * (Walking.walkTo).
	 */
	public static void sendMinimapClickPacket(int offsetX, int offsetY, int sceneX, int sceneY) {
		Walking.walkTo(sceneX, sceneY, PacketType.MOVE_MINIMAP, offsetX, offsetY);
	}


	// ---- the engine's cycle and drawing ------------------------------------------------------------

	/**
	 * Settings handed over by the launch step (server host, ports, world).
	 */
	final Map<String, String> parameters = new HashMap<>();

	/**
	 * A launch parameter, or null.
	 */
	public String getParameter(String name) {
		return parameters.get(name);
	}

	/**
	 * Sets a launch parameter (before start).
	 */
	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	@Override
	protected void setUp() {
		// The thread that runs setUp is the loop thread that isClientThread compares against.
		loopThread = Thread.currentThread();
		String host = parameters.get("host");
		if (host != null) {
			ClientStateHelper.hostName = host;
		}
		String world = parameters.get("world");
		if (world != null) {
			// A world parameter that is not a whole number throws NumberFormatException, and setUp
			// fails.
			currentWorld = Integer.parseInt(world.trim()) * 479136573;
		}
		for (int plane = 0; plane < 4; ++plane) {
			// One 104 by 104 collision map per plane, made before any region loads, since walkTo
			// indexes them by plane.
			collisionMaps[plane] = new CollisionMap(104, 104);
		}
		InterfaceNode.pendingCache = new FriendSystem(MapRegions.clientContext);
		ObjectCache.playerFactory = new PcmPlayerProvider();
		// the middle-button camera (script op 3110 switches it): on unless the settings say false
		DbTable.loaded = !"false".equals(parameters.get("middleMouseCamera"));
		if (taskScheduler == null) {
			taskScheduler = new TaskScheduler();
		}
		// the operating system's name, lower case, for the platform report
		TaskScheduler.appName = System.getProperty("os.name", "unknown").toLowerCase();
		// the same name picks how a web page is opened (UrlAction.openUrl, SocketStream.openUrl)
		BrowserUtils.osName = TaskScheduler.appName;
		// The cache files, the master index, the js5 worker and the URL worker the archives use; the
		// restart (ScriptOpcodes3.logout) builds the same set again.
		try {
			CacheStore.open(ScriptEvent.GAME_MODE, ClientStateHelper.hostName, ClientStateHelper.gameEnvironment.buildId * -2048598199, 0, 23, 1325574699);
		} catch (IOException e) {
			// Start-up cannot go on without the cache, so the IOException ends it.
			throw new RuntimeException(e);
		}
		// the preference files (settings, varcs) sit beside the cache unless the settings name a folder
		String preferences = parameters.get("prefs.dir");
		GameEngine.preferencesDirectory = preferences != null ? new java.io.File(preferences.trim()) : CacheStore.directory;
		GameEngine.preferencesDirectory.mkdirs();
		// the saved preferences (the defaults when the file is missing or damaged); the saved window mode applies
		Client.preferences = SettingRecord.loadArchive((short) 0);
		FloorOverlayDefinition.setWindowMode(Client.preferences.getWindowModeValue(0), (byte) 0);
		UrlAction.widgetCache = new DiskArchive(255, ArchiveManager2.cacheFile, ArchiveManager2.secondary, 500000);
		PacketStrings.sharedBuffer = new ResourceThread();
		ItemDefinition.loader = new UrlConnector(hostConfig, 220);
		// the pool that runs REST calls (script op 1151) off the game thread
		RestCallTask.sharedResource = new SharedResource(new RestClient("client"), 2);
		// draws the text inputs' text, selection and caret
		textRenderer = new TextFieldPainter();
		ImageRaster image = new ImageRaster(contentWidth, contentHeight, canvas, false);
		raster = image;
		GameEngine.renderer = image;
		// Sizes are stored through their store constants and read back with the constants shown in
		// their comments.
		canvasWidth = contentWidth * -1481502301;
		WorldMapArea2.instanceCount = contentHeight * -321316245;
		viewportWidth = contentWidth * -48413083;
		viewportHeight = contentHeight * -1530376959;
		gameState = 0;
		loadStage = GameStage.OPEN_AUDIO_ARCHIVES;
		CurveUtil.setLabelAndIndex(0, STARTING, (byte) 0);
		// the game server's address, the world list's, and the login's helpers (LoginHandshake)
		LoginHandshake.setUp(this);
	}

	@Override
	protected void doCycle() {
		// One cycle forward in the stored form; read back it is +1.
		cycle += 1325423279;
		clientTime = Clock.now(0) * -9027930301327693909L;
		pumpUpdateServer();
		// group reads the disk worker finished since the last cycle go to their archives
		SceneLocation.processPendingQueue((short) 0);
		// the music queue (song loads, fades, starts and stops) takes one step
		Task.processQueue();
		// queued sound effects whose time has come play; the ambient sounds follow the player
		MenuEntries.playQueuedSounds((short) 0);
		SceneObjectNode.updateAmbientSounds((byte) 0);
		// persistent client variables go to their file at most once a minute while one has changed
		if (ScriptFrame.scriptCache != null) {
			ScriptFrame.scriptCache.autoSave((byte) 0);
		}
		if (gameState * 277927783 == 0) {
			if (loadStage != GameStage.FINISHED) {
				SocketConnection.processLoginState(0);
			}
		}
		// the login screen's input, and the login steps while logging in (LoginScreenView)
		LoginScreenView.doCycle(this);
		// Counted here and handed over and zeroed by drawGame, so scene animations catch up on
		// cycles that ran without a frame.
		++cyclesSinceDraw;
		updateGame();
	}

	@Override
	protected void draw() {
		if (gameState * 277927783 == 0) {
			drawInitial(ClientConfig.labelIndex * 184651103, updateError != null ? updateError : ClientConfig.label);
		} else if (gameState * 277927783 == 25 || gameState * 277927783 == 30) {
			drawGame();
		} else if (raster != null && LoginScreenView.draws(gameState * 277927783)) {
			// the title and login screen, or the world list
			LoginScreenView.draw(this);
			raster.setPixel(0, 0);
		} else if (raster != null) {
			raster.setPixel(0, 0);
		}
	}

	// ---- the update server ------------------------------------------------------------------------

	/** The first byte of the update handshake; the client's version (an int) follows. */
	static final int UPDATE_HANDSHAKE = 15;
	/** Give up on a connect or a handshake reply after this long (ms). */
	static final int UPDATE_TIMEOUT = 30000;
	/** Loading-screen texts while the update server cannot be used (the attempt count follows). */
	static final String UPDATE_UNREACHABLE = "Cannot connect - retrying";
	static final String UPDATE_TIMED_OUT = "No answer - retrying";
	static final String UPDATE_OUT_OF_DATE = "Client out of date - retrying";
	static final String UPDATE_REFUSED = "Connection refused - retrying";

	/** The connect steps: 0 none under way, 1 waiting for the socket, 2 waiting for the handshake reply. */
	static int updateStep;
	/** The socket being opened by the task scheduler (step 1). */
	static TaskNode updateSocketTask;
	/** The connection whose handshake reply is awaited (step 2). */
	static SocketStream updateConnection;
	/** When the current step began (ms). */
	static long updateStepTime;
	/** No new attempt before this time (ms). */
	static long updateRetryTime;
	/** Failed attempts in a row; each waits a second longer, up to five. */
	static int updateFailures;
	/** Failed attempts since the last success, as shown. */
	static int updateAttempts;
	/** What the loading screen shows while the update server cannot be used, else null. */
	static volatile String updateError;

	/**
	 * Runs the download worker once per cycle: it sends the archives' requests and takes in the
	 * responses. When it has work but no connection (at start, or after an I/O error or a failed
	 * CRC check), this opens one: the socket (on the task scheduler), the handshake (opcode 15 and
	 * the version; the server answers 0 when it accepts), then the socket goes to the worker.
	 * Failures wait a moment and try again, telling the loading screen why.
	 */
	void pumpUpdateServer() {
		ResourceThread worker = PacketStrings.sharedBuffer;
		if (worker == null) {
			return;
		}
		long now = Clock.now(0);
		if (updateStep == 0) {
			// True while the worker needs no new connection; otherwise a connect starts, but only
			// after the retry time.
			if (worker.pumpIo(1)) {
				return;
			}
			if (now < updateRetryTime) {
				return;
			}
			String port = parameters.get("updatePort");
			// Port 43595 unless the updatePort parameter names another; a value that is not a
			// number throws NumberFormatException.
			updateSocketTask = taskScheduler.queueSocketWithPort(ClientStateHelper.hostName, port == null ? 43595 : Integer.parseInt(port.trim()), 0);
			updateStep = 1;
			updateStepTime = now;
		}
		try {
			if (updateStep == 1) {
				// Task status 2 is a failed connect and 1 a finished one; anything else is still
				// pending and counts towards the timeout.
				if (updateSocketTask.status == 2) {
					updateFailed(UPDATE_UNREACHABLE, now);
					return;
				}
				if (updateSocketTask.status != 1) {
					if (now - updateStepTime > UPDATE_TIMEOUT) {
						updateFailed(UPDATE_TIMED_OUT, now);
					}
					return;
				}
				updateConnection = new SocketConnection((java.net.Socket) updateSocketTask.result, 40000, 5000);
				updateSocketTask = null;
				// Five bytes: the handshake opcode, then the version as a 4-byte int.
				Buffer3 handshake = new Buffer3(5);
				handshake.writeByte(UPDATE_HANDSHAKE, 0);
				handshake.writeInt(SocketConnection.VERSION, 0);
				updateConnection.writeBuffer(handshake.data, 0, 5, 0);
				updateStep = 2;
				updateStepTime = now;
			}
			if (updateStep == 2) {
				// The reply is one byte; with none after UPDATE_TIMEOUT (30 s) the attempt fails.
				if (!updateConnection.isReadyFor(1, 0)) {
					if (now - updateStepTime > UPDATE_TIMEOUT) {
						updateFailed(UPDATE_TIMED_OUT, now);
					}
					return;
				}
				int reply = updateConnection.readHeader();
				if (reply != 0) {
					// Reply 6 shows as out of date; any other non-zero reply shows as refused.
					updateFailed(reply == 6 ? UPDATE_OUT_OF_DATE : UPDATE_REFUSED, now);
					return;
				}
				worker.connect(updateConnection, gameState * 277927783 >= 25, 1913802217);
				// The worker now owns the socket, so this field is cleared and updateFailed cannot
				// close it.
				updateConnection = null;
				updateStep = 0;
				// A success resets the back-off and the shown count and clears the loading-screen
				// text.
				updateFailures = 0;
				updateAttempts = 0;
				updateError = null;
			}
		} catch (java.io.IOException e) {
			// Any I/O error in either step counts as unreachable and goes through the same retry.
			updateFailed(UPDATE_UNREACHABLE, now);
		}
	}

	/**
	 * Drops the connection being opened, shows why, and sets when to try again.
	 */
	static void updateFailed(String reason, long now) {
		if (updateConnection != null) {
			updateConnection.close((byte) 0);
			updateConnection = null;
		}
		updateSocketTask = null;
		updateStep = 0;
		// Back-off grows by a second per failure in a row and stops at 5 s: waits of 1, 2, 3, 4,
		// 5, 5, ... seconds.
		updateFailures = Math.min(updateFailures + 1, 5);
		updateRetryTime = now + 1000L * updateFailures;
		// Pre-increment, so the first failure shows "(1)". Example: "Cannot connect - retrying
		// (3)".
		updateError = reason + " (" + ++updateAttempts + ")";
	}

	// ---- in game: the server's packets, the logged-in cycle and its drawing ---------------------

	/** Server packets handled in one cycle at most. */
	static final int PACKETS_PER_CYCLE = 100;
	/** The zone that zone packets address (set by ZONE_BASE): its south-west scene tile. */
	static int zoneX;
	static int zoneY;
	/** Cycles run since the game was last drawn (the scene's animations advance by this much). */
	static int cyclesSinceDraw;

	/**
	 * One cycle of the logged-in game. While a region loads (state 25) it builds the scene once
	 * the region's files are there. In the game (state 30) it handles the packets that arrived,
	 * then moves the world on by one cycle: location changes that are due, players, npcs, the
	 * camera, and the connection's keep-alive and queued packets.
	 */
	static void updateGame() {
		if (gameState * 277927783 == 25) {
			Resampler.loadRegions((byte) 0);
			return;
		}
		if (gameState * 277927783 != 30) {
			// out of the game no text input keeps the keys and no menu stays open
			GameInterfaces.outOfGame();
			return;
		}
		// the logout timer (script op 5630) runs down: while it runs, a connection the server ends logs out
		if (pendingCount * -1385349531 > 0) {
			pendingCount -= 1174946669;
		}
		// The body is empty; the loop stops at 100 packets or when readPacket has no complete
		// packet, so a flood cannot stall the cycle.
		for (int packets = 0; packets < PACKETS_PER_CYCLE && readPacket(); ++packets) {
		}
		// A packet can leave the game (LOGOUT, or a failure that logs out), and then the world is
		// not moved on.
		if (gameState * 277927783 != 30) {
			return;
		}
		Resampler.updateEntities(0);
		AbstractByteCopier.updateIdlePlayers(-1743387110);
		int npcTotal = npcCount * 342022333;
		for (int i = 0; i < npcTotal; ++i) {
			WorldObject npc = npcs[npcIndices[i]];
			// Slots listed in npcIndices can be empty or have no definition yet, and are skipped.
			if (npc != null && npc.definition != null) {
				ScriptEvent.updateSoundActor(npc, npc.getSize((byte) 0), (short) -7046);
			}
		}
		if (Client2.localPlayer != null) {
			// Everything below needs a local player; until the first rebuild places one, only the
			// interfaces update.
			Client2.focus = Client2.localPlayer;
			// minimap clicks and the wheel zoom (walking is a menu entry: ResolvedBatch opcode 23)
			Walking.update(ClientHolder.instance);
			// the camera follows the player and the keys, or the server's script while locked
			if (client.cameraLocked) {
				CameraUpdater.updateCamera(0);
			} else {
				CameraController.updateCamera(0);
			}
		}
		// queued script events, the mouse over the interfaces, the menu and the text input (after the
		// minimap click, which an open menu blocks)
		GameInterfaces.update();
		// the friends' due world changes as game messages
		InterfaceNode.pendingCache.announceLogins((int) (GameUtils.getSyncedTimeMillis(-226915005) / 1000L));
		// the chat listeners when chat lines arrived, the overhead text timers
		GameChat.update();
		PcmPlayerProvider.tickConnection(false, (byte) 42);
	}

	/**
	 * Reads one server packet from the game connection and hands it to its code: the opcode
	 * (deciphered), the length when the packet type has none of its own, then the payload once
	 * all of it has arrived. Returns true when a packet was handled, false when the next one is
	 * not (fully) there yet or the connection ended. A lost connection goes to the
	 * connection-lost handling; an opcode the client does not know, or a packet whose code
	 * fails, is logged and ends the session (log out).
	 */
	static boolean readPacket() {
		SocketStream stream = packetWriter.getStream(0);
		if (stream == null) {
			return false;
		}
		Buffer2 in = packetWriter.packetBuffer;
		// A packet started in an earlier call keeps its type in serverPacket, so the opcode is not
		// read twice.
		int opcode = packetWriter.serverPacket == null ? -1 : packetWriter.serverPacket.id;
		try {
			if (packetWriter.serverPacket == null) {
				if (!stream.isReadyFor(1, 0)) {
					return false;
				}
				readFully(stream, in.data, 1);
				in.position = 0;
				// The opcode byte is deciphered, so exactly one byte is taken per packet.
				opcode = in.readOpcode(0);
				packetWriter.packetLength = 0;
				ServerPacket packet = ServerPacket.forId(opcode);
				if (packet == null) {
					// An unknown opcode cannot be skipped, since its length is unknown; it goes to
					// the RuntimeException path.
					throw new RuntimeException("unknown server opcode " + opcode);
				}
				packetWriter.serverPacket = packet;
				packetWriter.packetLength = packet.length * -1326217581;
			}
			int length = packetWriter.packetLength * 1154647963;
			// -1 is a one-byte size (0-255) and -2 a two-byte big-endian size. Example: bytes 0x01
			// 0x2C give 300.
			if (length == -1) {
				if (!stream.isReadyFor(1, 0)) {
					return false;
				}
				readFully(stream, in.data, 1);
				length = in.data[0] & 255;
				// The size read replaces -1 or -2 in packetLength, so a later call that waits for
				// the payload does not read it again.
				packetWriter.packetLength = length * -1326217581;
			} else if (length == -2) {
				if (!stream.isReadyFor(2, 0)) {
					return false;
				}
				readFully(stream, in.data, 2);
				length = (in.data[0] & 255) << 8 | in.data[1] & 255;
				packetWriter.packetLength = length * -1326217581;
			}
			// A packet of length 0 has nothing to wait for.
			if (length > 0 && !stream.isReadyFor(length, 0)) {
				return false;
			}
			readFully(stream, in.data, length);
			in.position = 0;
			ServerPacket packet = packetWriter.serverPacket;
			// Cleared before the handler runs, so the next call starts a new packet even when the
			// handler throws.
			packetWriter.serverPacket = null;
			handlePacket(packet, in, length);
			return true;
		} catch (IOException e) {
			// A lost connection goes to the connection-lost handling rather than a logout.
			HuffmanCodec.handleClientState((byte) 0);
			return false;
		} catch (RuntimeException e) {
			// The log carries the opcode and the length; for a packet started in an earlier call
			// the opcode comes from serverPacket.
			CameraController.logGameCrash("server packet " + opcode + "," + packetWriter.packetLength * 1154647963, e, (byte) 0);
			ScriptOpcodes3.logout(-1764737119);
			return false;
		}
	}

	/**
	 * Reads exactly length bytes that the stream said are there.
	 */
	static void readFully(SocketStream stream, byte[] data, int length) throws IOException {
		for (int done = 0; done < length; ) {
			int read = stream.readBuffer(data, done, length - done, (short) 0);
			// Only called for bytes isReadyFor reported, so 0 or -1 means the connection ended.
			if (read <= 0) {
				throw new IOException("connection closed");
			}
			done += read;
		}
	}

	/**
	 * Hands the payload of a packet (length bytes in buffer, read from the start) to the code
	 * that applies it; the payloads are described at ServerPacket.
	 */
	static void handlePacket(ServerPacket packet, Buffer2 buffer, int length) {
		if (packet == ServerPacket.REBUILD_REGION || packet == ServerPacket.REBUILD_REGION_INSTANCE) {
			// Only a session's first rebuild reads the player list; the flag keeps later rebuilds
			// from reading it.
			if (packetWriter.firstRebuild) {
				// a session's first rebuild also places the local player and lists the others
				CallableTask.loadPlayers(buffer, -1777404820);
				packetWriter.firstRebuild = false;
			}
			BuddyRankComparator.loadRegions(packet == ServerPacket.REBUILD_REGION_INSTANCE, buffer, (byte) 1);
		} else if (packet == ServerPacket.PLAYER_INFO) {
			ChatMessageBuffer.decodePlayerSync(buffer, length, 0);
		} else if (packet == ServerPacket.NPC_INFO_SMALL || packet == ServerPacket.NPC_INFO_LARGE) {
			SecureRandomLoader.readNpcUpdate(packet == ServerPacket.NPC_INFO_LARGE, buffer, (byte) 0);
		} else if (packet == ServerPacket.SET_TOP_INTERFACE) {
			int id = buffer.readUnsignedShort(0);
			rootInterface = id * 158975917;
			Client2.refreshLayout(id, canvasWidth * 1040296459, viewportHeight * 1835053825, false, (byte) 0);
			// the top interface's load listeners run as it opens, as a sub-interface's do (SoundRequest.requestSound)
			Node2.onOpened(id, (byte) 61);
		} else if (packet == ServerPacket.ZONE_BASE) {
			zoneX = buffer.readUnsignedByte(0);
			zoneY = buffer.readUnsignedByte(0);
		} else if (packet == ServerPacket.VARP_SMALL || packet == ServerPacket.VARP_LARGE) {
			int id = buffer.readUnsignedShort(0);
			int value = packet == ServerPacket.VARP_SMALL ? buffer.readByte(0) : buffer.readInt(0);
			VarpManager.varpValues[id] = value;
			// Both varp tables get the server's value.
			VarpManager.varpBits[id] = value;
			notifyHost("varpChanged", id, value);
		} else if (packet == ServerPacket.UPDATE_INV_FULL || packet == ServerPacket.UPDATE_INV_PARTIAL) {
			readInventory(packet == ServerPacket.UPDATE_INV_FULL, buffer, length);
		} else if (packet == ServerPacket.SOUND_EFFECT) {
			int id = buffer.readUnsignedShort(0);
			int loops = buffer.readUnsignedByte(0);
			SlotType.queueEvent(id, loops, buffer.readUnsignedShort(0), (byte) 104);
		} else if (packet == ServerPacket.SONG) {
			int id = buffer.readUnsignedShort(0);
			// 65535 stands for no song and is passed as -1.
			AbstractByteCopier.showHoverMenu(id == 65535 ? -1 : id, -1743387110);
		} else if (packet == ServerPacket.LOGOUT) {
			// the tree's logout: drops the connection and the scene, back to the login screen
			ColorUtils.resetClientState((byte) 99);
		} else if (packet == ServerPacket.SITE_SETTINGS) {
			SettingsCookie.writeSettingsCookie(buffer.readString(0), 0);
		} else if (packet == ServerPacket.CAM_LOOKAT) {
			ScriptedCamera.lookAt(buffer);
		} else if (packet == ServerPacket.CAM_MOVETO) {
			ScriptedCamera.moveTo(buffer);
		} else if (packet == ServerPacket.CAM_RESET) {
			ScriptedCamera.reset();
		} else if (packet == ServerPacket.IF_OPENSUB) {
			int parent = buffer.readInt(0);
			int id = buffer.readUnsignedShort(0);
			GameInterfaces.openSub(parent, id, buffer.readUnsignedByte(0));
		} else if (packet == ServerPacket.IF_CLOSESUB) {
			GameInterfaces.closeSub(buffer.readInt(0));
		} else if (packet == ServerPacket.GAME_MESSAGE) {
			GameUtils.sendGameMessage(buffer.readString(0), (byte) 15);
		} else if (packet == ServerPacket.PRIVATE_MESSAGE) {
			GameChat.readPrivateMessage(buffer);
		} else if (packet == ServerPacket.EXCHANGE_OFFER) {
			int slot = buffer.readUnsignedByte(0);
			playerIdentities[slot] = new GrandExchangeOffer(buffer, false);
		} else if (packet == ServerPacket.TRADE_HISTORY) {
			CacheFileStore.spriteStore = new OfferList(buffer, false);
		} else if (FriendSystem.handlePacket(packet, buffer, length)) {
			// friends and ignore lists, friends chat, clan settings and channels (FriendSystem)
		} else {
			// Anything not handled above is read as a zone packet, whose first byte is the tile
			// position.
			handleZonePacket(packet, buffer);
		}
	}

	/**
	 * A session starts with the eight exchange slots empty (state 0) and no trade history; the
	 * server's EXCHANGE_OFFER and TRADE_HISTORY packets fill them.
	 */
	static void resetExchange() {
		for (int slot = 0; slot < playerIdentities.length; ++slot) {
			playerIdentities[slot] = new GrandExchangeOffer();
		}
		CacheFileStore.spriteStore = null;
	}

	/**
	 * The zone packets: ground items, location changes and animations, projectiles and spot
	 * animations on a tile of the zone set by ZONE_BASE, on the current plane.
	 */
	static void handleZonePacket(ServerPacket packet, Buffer2 buffer) {
		// Position byte: bits 4-6 are the x offset and bits 0-2 the y offset in the zone; bits 3
		// and 7 are ignored. Example: 0x35 is x + 3, y + 5.
		int position = buffer.readUnsignedByte(0);
		int x = zoneX + (position >> 4 & 7);
		int y = zoneY + (position & 7);
		int plane = ReaderWrapper.lastIndex * -1215891921;
		if (packet == ServerPacket.OBJ_ADD || packet == ServerPacket.OBJ_DEL) {
			// All fields are read before the bounds check, so a packet off the scene is still
			// consumed in full.
			int item = buffer.readUnsignedShort(0);
			int quantity = buffer.readUnsignedShort(0);
			if (x < 0 || y < 0 || x >= 104 || y >= 104) {
				return;
			}
			if (packet == ServerPacket.OBJ_ADD) {
				ObjectUpdate.spawnObject(plane, x, y, item, quantity, 31, 0, 0, -1, true, 0);
			} else {
				LocationUtil.removeLocalObject(plane, x, y, item, quantity, (byte) 0);
			}
		} else if (packet == ServerPacket.OBJ_OPFILTER) {
			int item = buffer.readUnsignedShort(0);
			int mask = buffer.readUnsignedByte(0);
			if (x >= 0 && y >= 0 && x < 104 && y < 104) {
				RouteStrategy.applyLocChange(plane, x, y, item, mask, (byte) 64);
			}
		} else if (packet == ServerPacket.LOC_ADD_CHANGE || packet == ServerPacket.LOC_DEL || packet == ServerPacket.LOC_ANIM || packet == ServerPacket.LOC_MERGE) {
			int attributes = buffer.readUnsignedByte(0);
			// Example: attributes 42 (binary 101010) is shape 10, rotation 2.
			int shape = attributes >> 2;
			int rotation = attributes & 3;
			int layer = layerOf(shape);
			if (packet == ServerPacket.LOC_ADD_CHANGE) {
				int loc = buffer.readUnsignedShort(0);
				// the spawn keeps the shape in its sixth argument and the rotation in its seventh
				SpriteMode.addOrUpdateEntry(plane, x, y, layer, loc, shape, rotation, 31, 0, -1, -1703121722);
			} else if (packet == ServerPacket.LOC_DEL) {
				SpriteMode.addOrUpdateEntry(plane, x, y, layer, -1, shape, rotation, 31, 0, -1, -1703121722);
			} else if (packet == ServerPacket.LOC_ANIM) {
				int sequence = buffer.readUnsignedShort(0);
				if (x >= 0 && y >= 0 && x < 104 && y < 104) {
					PlayerCompositionOverride.applyLocDecor(plane, x, y, shape, rotation, layer, sequence, (short) 0);
				}
			} else {
				int loc = buffer.readUnsignedShort(0);
				int start = buffer.readUnsignedShort(0);
				int end = buffer.readUnsignedShort(0);
				int index = buffer.readUnsignedShort(0);
				int minX = buffer.readByte(0);
				int minY = buffer.readByte(0);
				int maxX = buffer.readByte(0);
				int maxY = buffer.readByte(0);
				PlayerEntity player = index == localPlayerIndex * -435095249 ? Client2.localPlayer : players[index];
				// One tile short of the scene edge on both axes: x and y must be below 103.
				if (player != null && x >= 0 && y >= 0 && x < 103 && y < 103) {
					LightMap.addSceneObject(plane, x, y, shape, rotation, layer, loc, start, end, minX, minY, maxX, maxY, player, (byte) 1);
				}
			}
		} else if (packet == ServerPacket.MAP_PROJANIM) {
			// Target offsets are bytes added to the source tile.
			int targetX = x + buffer.readByte(0);
			int targetY = y + buffer.readByte(0);
			int target = buffer.readShort(0);
			int projectile = buffer.readUnsignedShort(0);
			// Both heights are sent divided by 4.
			int startHeight = buffer.readUnsignedByte(0) * 4;
			int endHeight = buffer.readUnsignedByte(0) * 4;
			int startCycle = buffer.readUnsignedShort(0);
			int endCycle = buffer.readUnsignedShort(0);
			int slope = buffer.readUnsignedByte(0);
			int startDistance = buffer.readUnsignedByte(0);
			if (x >= 0 && y >= 0 && x < 104 && y < 104 && targetX >= 0 && targetY >= 0 && targetX < 104 && targetY < 104) {
				SoundCache.spawnSoundEffect(plane, x, y, targetX, targetY, target, projectile, startHeight, endHeight, startCycle, endCycle, slope, startDistance, 0, 0);
			}
		} else if (packet == ServerPacket.MAP_ANIM) {
			int animation = buffer.readUnsignedShort(0);
			int height = buffer.readUnsignedByte(0);
			int delay = buffer.readUnsignedShort(0);
			if (x >= 0 && y >= 0 && x < 104 && y < 104) {
				// Tile centre in fine units (128 per tile). Example: tile 10 gives 1344.
				int fineX = x * 128 + 64;
				int fineY = y * 128 + 64;
				// The animation starts delay cycles after the current cycle.
				Client.movements.addLast(new MovementHelper(animation, plane, fineX, fineY, DistanceCalc.getTileHeight(fineX, fineY, plane, (byte) 0) - height, cycle * -1387447217 + delay));
			}
		}
	}

	/**
	 * The scene layer of a loc shape: walls 0-3, wall decorations 4-8, objects 9-21, floor
	 * decorations 22.
	 */
	static int layerOf(int shape) {
		if (shape < 4) {
			return 0;
		}
		if (shape < 9) {
			return 1;
		}
		// Any shape from 22 up gives layer 3.
		return shape < 22 ? 2 : 3;
	}

	/**
	 * An item container's slots: all of them (the slots after the last sent are emptied), or
	 * the slots listed. An item id is sent one higher (0 empty); an amount of 255 means an int
	 * follows.
	 */
	static void readInventory(boolean full, Buffer2 buffer, int length) {
		int container = buffer.readUnsignedShort(0);
		if (full) {
			// A full update empties the container first, so slots after the last one sent stay
			// empty.
			IntValueTable table = (IntValueTable) IntValueTable.table.findNode((long) container);
			if (table != null) {
				table.reset();
			}
			int count = buffer.readUnsignedShort(0);
			for (int slot = 0; slot < count; ++slot) {
				readSlot(container, slot, buffer);
			}
		} else {
			// Slots are read until the payload's end; this relies on the buffer being read from
			// position 0.
			while (buffer.position * -1391428115 < length) {
				readSlot(container, buffer.readSmart(0), buffer);
			}
		}
	}

	static void readSlot(int container, int slot, Buffer2 buffer) {
		// Item ids come one higher, so 0 is an empty slot (-1), with no amount read and amount 0.
		int item = buffer.readUnsignedShort(0) - 1;
		int amount = 0;
		if (item >= 0) {
			amount = buffer.readUnsignedByte(0);
			// Amounts 0-254 fit in one byte; 255 means a 4-byte int follows. Example: bytes 00 05
			// 0A are item 4, amount 10.
			if (amount == 255) {
				amount = buffer.readInt(0);
			}
		}
		CallableTask.putCacheEntry(container, slot, item, amount, (byte) 0);
	}

	/**
	 * Draws the logged-in game: the top-level interface (its viewport component draws the scene,
	 * its minimap component the minimap) while a region is shown, then puts the frame on the
	 * canvas.
	 */
	void drawGame() {
		if (raster == null) {
			return;
		}
		raster.copyToBuffer();
		// The cycles run since the last frame go to the scene's animations and are counted again
		// from 0.
		Client.cycleCounter = cyclesSinceDraw * -23949449;
		cyclesSinceDraw = 0;
		Rasterizer2.resetClip();
		Rasterizer2.fillRectangle(0, 0, contentWidth, contentHeight, 0);
		int root = rootInterface * -1089260507;
		if (gameState * 277927783 == 30 && root != -1 && Client2.localPlayer != null) {
			// each top-level component of the frame gets its slot afresh
			rootWidgetCount = 0;
			// the cycle the widgets drawn now carry (ItemComparator.markIfCurrent compares with it)
			currentCycle = cycle * -1179588935;
			copy$drawWidgets(root, 0, 0, contentWidth, contentHeight, 0, 0, -1, 341313905);
			GameMenu.draw();
		}
		raster.setPixel(0, 0);
	}

	// ---- what the host reads and calls ------------------------------------------------------------

	@Override
	public Callbacks getCallbacks() {
		return callbacks;
	}

	@Override
	public ClientLogger getLogger() {
		return logger;
	}

	@Override
	public boolean isClientThread() {
		// True only on the thread that ran setUp.
		return Thread.currentThread() == loopThread;
	}

	@Override
	public boolean isGpu() {
		return false;
	}

	@Override
	public boolean isLowCpu() {
		return lowCpu;
	}

	@Override
	public int getRSGameState() {
		return gameState * 277927783;
	}

	@Override
	public boolean isUnlockedFps() {
		// Only the exact text "true" unlocks; a missing parameter leaves it locked.
		return "true".equals(parameters.get("unlockedFps"));
	}

	@Override
	public long getUnlockedFpsTarget() {
		String fpsTarget = parameters.get("fpsTarget");
		int target = fpsTarget == null ? 0 : Integer.parseInt(fpsTarget.trim());
		// Nanoseconds per frame. Example: fpsTarget 50 gives 20000000; a missing, 0 or negative
		// target gives 0.
		return target > 0 ? 1000000000L / target : 0L;
	}

	@Override
	public boolean isStretchedEnabled() {
		return "true".equals(parameters.get("stretched"));
	}

	@Override
	public Dimension getStretchedDimensions() {
		Dimension parent = getSize();
		// The smaller ratio keeps the aspect. Example: a 1530 by 1200 window with 765 by 503
		// content gives scale 2, so 1530 by 1006.
		double scale = Math.min(parent.getWidth() / contentWidth, parent.getHeight() / contentHeight);
		// A window of size 0 (not yet shown) would give 0, so the content size is used instead.
		if (scale <= 0.0) {
			scale = 1.0;
		}
		return new Dimension((int) (contentWidth * scale), (int) (contentHeight * scale));
	}

	@Override
	public boolean shouldRenderLoginScreenFire() {
		// On unless the parameter is exactly "false".
		return !"false".equals(parameters.get("loginFire"));
	}

	@Override
	public void promptCredentials(boolean clearPassword) {
		callbacks.post(new ClientHook("promptCredentials", clearPassword));
	}

	@Override
	public String getDiscordId() {
		return parameters.get("discordId");
	}

	@Override
	public String getDiscordUsername() {
		return parameters.get("discordUsername");
	}

	@Override
	public RSPacketWriter getPacketWriter() {
		return packetWriter;
	}

	@Override
	public RSLoginType getLoginType() {
		return MapRegions.clientContext;
	}

	@Override
	public RSUsername createName(String name, RSLoginType type) {
		return new Username(name, (LoginScreenType) type);
	}

	@Override
	public RSIterableNodeHashTable getWidgetFlags() {
		return pendingWidgets;
	}

	@Override
	public RSWidgetDefinition getWidgetDefinition() {
		return ArchiveFileLoader.sharedCache;
	}

	@Override
	public RSWorldMap getWorldMap() {
		return SceneLoader.worldMap;
	}

	@Override
	public RSPlayer getLocalPlayer() {
		return Client2.localPlayer;
	}

	@Override
	public RSMouseHandler getMouseHandler() {
		return mouse;
	}

	@Override
	public int getMouseX() {
		return InputState.mouseX * 1745816793;
	}

	@Override
	public int getMouseY() {
		return InputState.mouseY * -1780921337;
	}

	@Override
	public int getMouseLastPressedX() {
		return mouse.lastPressedX;
	}

	@Override
	public int getMouseLastPressedY() {
		return mouse.lastPressedY;
	}

	@Override
	public int getMouseWheelRotation() {
		return wheel.takeRotation();
	}

	@Override
	public boolean isMouseCameraMode() {
		return DbTable.loaded;
	}

	@Override
	public boolean isMenuOpen() {
		return menuOpen;
	}

	@Override
	public int getMinimapState() {
		return minimapState * 997632745;
	}

	private double minimapZoom = 4.0;

	@Override
	public double getMinimapZoom() {
		return minimapZoom;
	}

	@Override
	public void setMinimapZoom(double zoom) {
		// Clamped to 2-8 pixels per tile.
		minimapZoom = Math.max(2.0, Math.min(8.0, zoom));
	}

	@Override
	public void setDestinationX(int sceneX) {
		destination.sourceX = sceneX * 930709379;
	}

	@Override
	public void setDestinationY(int sceneY) {
		destination.sourceY = sceneY * 1035188783;
	}

	@Override
	public void runScriptEvent(RSScriptEvent event) {
		ScriptStack.runScript((ScriptEvent) event, 500000, 475000, 0);
	}

	@Override
	public void interact(MenuAutomated menu) {
		ResolvedBatch.processEntry(menu.getParam0(), menu.getParam1(), menu.getOpcode(), menu.getIdentifier(), -1, menu.getOption(), menu.getTarget(), getMouseX(), getMouseY(), (byte) -1);
	}

	@Override
	public int getBaseX() {
		return CameraRegion.baseX * -2067025143;
	}

	@Override
	public int getBaseY() {
		return CameraRegion.baseY * 460864585;
	}

	@Override
	public int getPlane() {
		return ReaderWrapper.lastIndex * -1215891921;
	}

	@Override
	public int[][][] getTileHeights() {
		return SceneLoader.tileHeights;
	}

	@Override
	public byte[][][] getTileSettings() {
		return SceneLoader.tileFlags;
	}

	@Override
	public int getCameraX() {
		return CameraRegion.sharedCount * -1257119545;
	}

	@Override
	public int getCameraY() {
		return CameraOffsetY.position * -766053417;
	}

	@Override
	public int getCameraZ() {
		return CameraOffset.position * -442066059;
	}

	@Override
	public int getCameraPitch() {
		return CameraOffsetZ.cameraPitch * 1321952883;
	}

	@Override
	public int getCameraYaw() {
		return ScriptContext.cameraYaw * -60125901;
	}

	@Override
	public int getScale() {
		return viewportZoom * -1562005381;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * -1305150611;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * 1835053825;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX * -582890335;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY * -368886745;
	}

	@Override
	public int getMapAngle() {
		// 2048 units per turn; & 2047 wraps the yaw into 0-2047.
		return cameraYaw * -2009099817 & 2047;
	}

	/** Canvas bounds of the minimap component as last handled, width 0 before that. */
	static int minimapX;
	static int minimapY;
	static int minimapWidth;
	static int minimapHeight;

	@Override
	public Point getMinimapCenter() {
		// Null until the minimap has been handled once.
		if (minimapWidth == 0) {
			return null;
		}
		return new Point(minimapX + minimapWidth / 2, minimapY + minimapHeight / 2);
	}

	@Override
	public LocalPoint getLocalPlayerLocation() {
		RSPlayer local = getLocalPlayer();
		// Local units, 128 per tile.
		return local == null ? null : new LocalPoint(local.getX(), local.getY());
	}

	@Override
	public ObjectComposition getObjectDefinition(int objectId) {
		return (ObjectComposition) ModelBounds.getDefinition(objectId, -1602956230);
	}

	/**
	 * Whether the player started the launcher's login (the play button of login page 10 sets the
	 * standard login method); the login screen then offers that button again instead of the form.
	 */
	public boolean usesPrimaryLogin(int guard) {
		return loginMethod == SystemInfo.standardLogin;
	}

	/**
	 * Whether this login goes through the launcher's session token.
	 */
	public boolean usesSecondaryLogin(int guard) {
		return parameters.get("sessionToken") != null;
	}

	/**
	 * Whether the launcher handed over a refresh token for this login (launch setting
	 * refreshToken). With none of the three launcher logins, the login screen asks for the name
	 * and password.
	 */
	public boolean usesFallbackLogin(int guard) {
		return parameters.get("refreshToken") != null;
	}

	/**
	 * The system clipboard.
	 */
	public Clipboard getClipboard(int guard) {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Starts over after the caches were reopened: the clock restarts, the frame history is
	 * cleared and the canvas is redrawn in full.
	 */
	public void reset(int guard) {
		if (clock != null) {
			clock.reset(guard);
		}
		// Emptying both histories makes the next frames start from no past timings.
		java.util.Arrays.fill(BufferHolder.primary, 0L);
		java.util.Arrays.fill(BufferHolder.secondary, 0L);
		clearCanvas = true;
	}

	/**
	 * Tells the host that a script moved or resized a component.
	 */
	@Override
	public void notifyChanged(Actor3 widget, int guard) {
		callbacks.post(new ClientHook("widgetPositionChanged", widget));
	}

	/**
	 * Script ops 7600-7699: this client defines none in this range, so each is unknown (2). The
	 * guard is unused.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
		return 2;
	}

	/**
	 * Steps by one client cycle the model animation of every model component among components
	 * whose parent is parent (-1 for a group's top level), and of their descendants. The guard is
	 * unused.
	 */
	public static void copy$drawModelComponents(Actor3[] components, int parent, int guard) {
		for (int index = 0; index < components.length; ++index) {
			Actor3 component = components[index];
			// Only components that are direct children of parent; any other nesting is reached by
			// the recursion.
			if (component == null || component.parentId * -573415813 != parent) {
				continue;
			}
			int type = component.type * 977562029;
			if (type == 0) {
				int id = component.id * -917460645;
				// A container whose id equals parent is not searched again, since that would
				// recurse forever.
				if (id != parent) {
					copy$drawModelComponents(components, id, guard);
				}
				if (component.children != null) {
					copy$drawModelComponents(component.children, id, guard);
				}
			} else if (type == 6) {
				// Components that meet their requirements play the active animation instead.
				boolean active = RequirementChecker.meetsRequirements(component, -136286102);
				int animation = active ? component.activeAnimation * 614571141 : component.animation * -2076594045;
				if (animation == -1) {
					continue;
				}
				FrameSequence sequence = AdaptiveMilliClock.getSequence(animation, 1942956441);
				if (sequence == null || sequence.frames == null || sequence.frameTimes == null) {
					continue;
				}
				int frame = component.animationFrame * 1846968521;
				// A frame left over from another sequence is out of range and starts again at 0.
				if (frame < 0 || frame >= sequence.frames.length) {
					frame = 0;
				}
				++component.animationCycle;
				boolean changed = false;
				// Several frames can pass in one step when the cycles run past a frame's time.
				// Example: times {3, 2} at frame 0 and cycle 3 become cycle 4, which is frame 1
				// with cycle 1.
				while (component.animationCycle > sequence.frameTimes[frame]) {
					component.animationCycle -= sequence.frameTimes[frame];
					frame = frame + 1 < sequence.frames.length ? frame + 1 : 0;
					changed = true;
				}
				if (changed) {
					// Only a change of frame marks the component for redraw.
					component.animationFrame = frame * -256009863;
					ItemComparator.markIfCurrent(component, (byte) 0);
				}
			}
		}
	}

	/**
	 * The value of the old-style value script index of component: pairs of shorts, an opcode and
	 * its operand, run from the start with a total of 0 until opcode 0, which gives the total.
	 * Opcode 1 adds the operand, 2 adds varp operand, 3 adds the number of items operand (the next
	 * short) held in container operand, 4 subtracts the operand, 5 subtracts varp operand. A
	 * missing script gives -2, a bad one -1. The guard is unused.
	 */
	public static int getComponentValue(Actor3 component, int index, byte guard) {
		if (component.valueScripts == null || index >= component.valueScripts.length) {
			return -2;
		}
		// Example: {1, 5, 2, 10, 0} gives 5 plus the value of varp 10.
		int[] script = component.valueScripts[index];
		int total = 0;
		int position = 0;
		try {
			while (true) {
				int opcode = script[position++];
				if (opcode == 0) {
					return total;
				}
				int operand = script[position++];
				if (opcode == 1) {
					total += operand;
				} else if (opcode == 2) {
					total += VarpManager.varpValues[operand];
				} else if (opcode == 3) {
					// Opcode 3 reads a third short; the amounts of every slot holding that item
					// are summed.
					int item = script[position++];
					IntValueTable container = (IntValueTable) IntValueTable.table.findNode((long) operand);
					if (container != null) {
						for (int slot = 0; slot < container.values.length; ++slot) {
							if (container.values[slot] == item) {
								total += container.offsets[slot];
							}
						}
					}
				} else if (opcode == 4) {
					total -= operand;
				} else if (opcode == 5) {
					total -= VarpManager.varpValues[operand];
				} else {
					return -1;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// A script that runs off its end without opcode 0 counts as bad and gives -1.
			return -1;
		}
	}
}
