package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Properties;

/**
 * The login step machine of the main class: it runs once per cycle while the game logs in
 * (states 20, 45, 50) or reconnects after losing the connection (state 40), one step at a time
 * so that the screen keeps drawing.
 *
 * <p>The conversation with the game server (host ClientStateHelper.worldInfo, port
 * ModelHolder.counter, then StatEntry.activeCount on a second try):
 * <ol>
 * <li>client: the login handshake type (EnumType.DEFAULT, 14); server: 0, then a long key of
 * its own (another first byte is a reply code, handled as below);</li>
 * <li>client: the login type (EnumType.TYPE_16 fresh, TYPE_18 reconnect), a short length and
 * the block: the version (int, SocketConnection.VERSION), the RSA part (short length, then the
 * RSA encryption under the server's public key of: 1, four ints of cipher seeds from the secure
 * random, the server's key (long), the kind of secret (0 password, 1 the launcher's session
 * token) and the secret (string)), then the XTEA part enciphered with the four seeds as key
 * (whole 8-byte blocks): name (string), window mode (byte), canvas width and height (shorts),
 * the random-data file (24 bytes, KitDefinition.loadFallbackBuffer) and the machine
 * information (PlatformInfo.write);</li>
 * <li>server: a reply code. 69 asks for work first: a short length, then the challenge (kind
 * byte, then what the kind's Action reads); the client works it out in the background
 * (BackgroundLoader) and sends a short length and the answer, then reads the next reply code. 2
 * (fresh) or 15 (reconnect) accept: a byte length, then the staff level (byte), the local player
 * index (short) and, when the server hands out a new random-data file, 1 and its 24 bytes (else
 * 0). Any other code is a refusal (GameStage.handleDialogCode shows it).</li>
 * </ol>
 * After an accepting reply the socket becomes the game connection: packets from the client have
 * their opcodes enciphered with the seeds (PacketWriter.cipher), those from the server with the
 * seeds each plus 50 (PacketWriter.packetBuffer), and the game state becomes 30.
 *
 * <p>The public key comes from the launch settings: login.modulus and login.exponent (hex), or
 * login.key, the path of a properties file holding those two (the stand-in server writes it).
 */
public final class LoginHandshake {

	/** The steps; IDLE when no login is under way. */
	static final int IDLE = -1;
	static final int CONNECT = 0;
	static final int SOCKET = 1;
	static final int HELLO = 2;
	static final int SERVER_KEY = 3;
	static final int REPLY = 4;
	static final int ACCEPT_LENGTH = 5;
	static final int ACCEPT = 6;
	static final int WORK_LENGTH = 7;
	static final int WORK = 8;
	static final int WORKING = 9;

	/** The reply codes this machine acts on itself. */
	static final int ACCEPTED = 2;
	static final int RECONNECTED = 15;
	static final int WORK_REQUEST = 69;

	/** First byte of the RSA part: tells the server the part decrypted to what was sent. */
	static final int RSA_MARK = 1;

	/** A step gives up when the server has not answered for this long (ms). */
	static final int TIMEOUT = 30000;
	/** While reconnecting, failed attempts are repeated this far apart (ms) ... */
	static final int RECONNECT_PAUSE = 1000;
	/** ... until the connection has been lost for this long (ms). */
	static final int RECONNECT_LIMIT = 6000;

	/** The current step. */
	static int step = IDLE;
	/** When the current step began (ms). */
	static long stepTime;
	/** Connection attempts of this login that failed. */
	static int failures;
	/** No new attempt before this time (ms; reconnects). */
	static long retryTime;
	static TaskNode socketTask;
	static SocketStream connection;
	static long serverKey;
	/** The cipher seeds of this attempt. */
	static int[] seeds;
	/** The reply code being answered (2 or 15) and the length of what follows it. */
	static int replyCode;
	static int expected;
	static BackgroundLoader work;
	/** Fills the cipher seeds; made at start-up so that it is seeded by the first login. */
	static SecureRandomLoader random;
	/** Times the reconnection (client.primaryQueue). */
	static final Timer timer = new Timer();

	private LoginHandshake() {
	}

	/**
	 * At start-up: where the game server is (the launch settings' host and gamePort), the world
	 * list's address (host and httpPort), the secure random, and the login objects the tree asks
	 * for (the terms tracker, the attempt controller, the timer and the connection keeper that the
	 * connection-lost handling uses).
	 */
	static void setUp(client engine) {
		String host = ClientStateHelper.hostName;
		String gamePort = engine.getParameter("gamePort");
		// Without gamePort the port is 43594. A non-numeric value throws NumberFormatException
		// here.
		int port = gamePort == null ? 43594 : Integer.parseInt(gamePort.trim());
		ClientStateHelper.worldInfo = host;
		// Both the first and the second connection port are set from the same gamePort value.
		ModelHolder.counter = port * -1665096945;
		StatEntry.activeCount = port * -479656517;
		String httpPort = engine.getParameter("httpPort");
		ParamDefinition.listUrl = "http://" + host + ":" + (httpPort == null ? "8080" : httpPort.trim()) + "/worlds";
		if (random == null) {
			random = new SecureRandomLoader();
			// the one task still runs; its thread then ends, so the program can exit
			random.shutdownExecutor();
		}
		Client.loginTracker = guard -> LoginMessages.acceptedTerms;
		// An attempt counts as pending from its first step until it goes idle.
		client.loginController = guard -> step != IDLE;
		client.primaryQueue = timer;
		client.secondaryQueue = new ConnectionKeeper();
		// the tree's logout (ColorUtils.resetClientState) first drops the game connection, and
		// empties what the ended session left in the world
		client.regionLoader = guard -> client.packetWriter.close((byte) 0);
		SessionState session = new SessionState();
		client.nodeCache = session;
		client.tertiaryCache = session;
	}

	/**
	 * Told by ClientState.setState: entering a login state starts an attempt from its first step
	 * (a fresh login takes the typed name and password); leaving them drops an attempt's socket.
	 */
	static void stateChanged(int oldState, int state) {
		boolean attempt = state == 20 || state == 40 || state == 45 || state == 50;
		if (attempt) {
			// Entering a login state again restarts from scratch. The old attempt's socket and
			// work are dropped first.
			abandon();
			step = CONNECT;
			failures = 0;
			retryTime = 0L;
			// A reconnect (40) keeps loginUsername and loginPassword from the last login, so it
			// sends the same credentials.
			if (state != 40) {
				NameLists.loginUsername = NameLists.username;
				NameLists.loginPassword = NameLists.password;
			}
		} else if (step != IDLE) {
			abandon();
		}
		// The password is cleared only on a return to 10 from 25, 30 or 40, not after a failed
		// login.
		if (state == 10 && (oldState == 25 || oldState == 30 || oldState == 40)) {
			// back from the game: the password is asked for again
			NameLists.password = "";
		}
	}

	/** Drops the attempt's socket and work, if any. */
	static void abandon() {
		if (connection != null) {
			connection.reset();
			connection = null;
		}
		socketTask = null;
		if (work != null) {
			work.shutdown((byte) 0);
			work = null;
		}
		step = IDLE;
	}

	/** The public key of the server's login block: {exponent, modulus}, or null when not set. */
	static BigInteger[] publicKey() {
		client engine = ClientHolder.instance;
		String modulus = engine.getParameter("login.modulus");
		String exponent = engine.getParameter("login.exponent");
		String keyFile = engine.getParameter("login.key");
		// The key file is read only when the inline modulus or exponent is missing. It then
		// supplies both values, replacing an inline one that was set. An unreadable file gives
		// null, and the attempt is refused with -1.
		if ((modulus == null || exponent == null) && keyFile != null) {
			Properties key = new Properties();
			try (InputStream in = new FileInputStream(new File(keyFile.trim()))) {
				key.load(in);
			} catch (IOException e) {
				return null;
			}
			modulus = key.getProperty("modulus");
			exponent = key.getProperty("exponent");
		}
		if (modulus == null || exponent == null) {
			return null;
		}
		// Both values are hex (radix 16). The order {exponent, modulus} is what buildLogin passes
		// to encryptRsa. Bad hex throws NumberFormatException, which step does not catch.
		return new BigInteger[] {new BigInteger(exponent.trim(), 16), new BigInteger(modulus.trim(), 16)};
	}

	/** One step of the login, as far as the server's answers allow. */
	static void step() {
		if (step == IDLE) {
			return;
		}
		boolean reconnect = client.gameState * 277927783 == 40;
		long now = Clock.now(0);
		try {
			// The steps fall through, so one call can finish several of them when the server's
			// bytes are already there. A step that must wait returns, and the next call resumes
			// there.
			if (step == CONNECT) {
				// No socket is opened before the secure random can give seeds, nor during a
				// reconnect pause.
				if (!random.isReady((short) 0) || now < retryTime) {
					return;
				}
				if (reconnect && TaskRejectHandler.current instanceof SocketStream) {
					// the lost connection, kept by the connection-lost handling, is closed now
					((SocketStream) TaskRejectHandler.current).reset();
					TaskRejectHandler.current = null;
				}
				// Even failure counts use the first port and odd ones the second, so a fresh login
				// tries the first port, then once the second. A reconnect keeps alternating
				// between them on every pause.
				int port = failures % 2 == 0 ? ModelHolder.counter * -1846023185 : StatEntry.activeCount * 1471281011;
				socketTask = client.taskScheduler.queueSocketWithPort(ClientStateHelper.worldInfo, port, 0);
				step = SOCKET;
				stepTime = now;
			}
			if (step == SOCKET) {
				// Status 0 is still connecting, 1 is connected; any other status counts as
				// unreachable (-2).
				if (socketTask.status == 0) {
					checkTimeout(now, reconnect);
					return;
				}
				if (socketTask.status != 1) {
					connectFailed(now, reconnect, -2);
					return;
				}
				connection = new SocketConnection((Socket) socketTask.result, 40000, 5000);
				socketTask = null;
				byte[] hello = {(byte) EnumType.DEFAULT.getId(0)};
				connection.writeBuffer(hello, 0, 1, 0);
				step = HELLO;
				stepTime = now;
			}
			if (step == HELLO) {
				if (!connection.isReadyFor(1, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				int code = connection.readByteValue(0);
				if (code != 0) {
					refused(code, reconnect);
					return;
				}
				step = SERVER_KEY;
				stepTime = now;
			}
			if (step == SERVER_KEY) {
				if (!connection.isReadyFor(8, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				byte[] key = new byte[8];
				connection.readBuffer(key, 0, 8, (short) 0);
				serverKey = new Buffer3(key).readLong(0);
				BigInteger[] publicKey = publicKey();
				if (publicKey == null) {
					// without the server's key no login block can be sent
					refused(-1, reconnect);
					return;
				}
				Buffer3 login = buildLogin(reconnect, publicKey);
				connection.writeBuffer(login.data, 0, login.position * -1391428115, 0);
				step = REPLY;
				stepTime = now;
			}
			if (step == REPLY) {
				if (!connection.isReadyFor(1, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				int code = connection.readByteValue(0);
				if (code == ACCEPTED || code == RECONNECTED) {
					replyCode = code;
					step = ACCEPT_LENGTH;
				} else if (code == WORK_REQUEST) {
					step = WORK_LENGTH;
				} else {
					refused(code, reconnect);
					return;
				}
				stepTime = now;
			}
			// The length steps keep the stepTime of the reply before them, so one 30 s timeout
			// covers both the length and the body that follows.
			if (step == WORK_LENGTH) {
				if (!connection.isReadyFor(2, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				byte[] length = new byte[2];
				connection.readBuffer(length, 0, 2, (short) 0);
				expected = new Buffer3(length).readUnsignedShort(0);
				// The challenge length is an unsigned short, from 0 to 65535.
				step = WORK;
			}
			if (step == WORK) {
				if (!connection.isReadyFor(expected, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				Buffer2 challenge = new Buffer2(new byte[expected]);
				connection.readBuffer(challenge.data, 0, expected, (short) 0);
				IntPair kind = (IntPair) PacketStrings.findNodeById(new IntValued[] {IntPair.ZERO}, challenge.readUnsignedByte(0), (byte) 0);
				if (kind == null) {
					// work of a kind this client cannot do
					refused(-1, reconnect);
					return;
				}
				work = new BackgroundLoader(challenge, ByteCodeDispatcher.createHandler(kind));
				step = WORKING;
			}
			// This step has no timeout: the background work is waited for however long it takes.
			if (step == WORKING) {
				if (!work.isReady(0)) {
					return;
				}
				Buffer2 answer = work.getResult(0);
				work.shutdown((byte) 0);
				work = null;
				if (answer == null) {
					refused(-1, reconnect);
					return;
				}
				int length = answer.data.length;
				Buffer3 reply = new Buffer3(length + 2);
				reply.writeShort(length, 0);
				reply.writeBytes(answer.data, 0, length, 0);
				connection.writeBuffer(reply.data, 0, length + 2, 0);
				// Back to REPLY, because the server may ask for more work (69), accept, or refuse.
				step = REPLY;
				stepTime = now;
			}
			if (step == ACCEPT_LENGTH) {
				if (!connection.isReadyFor(1, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				// The accept length is one byte, so the accept body is at most 255 bytes.
				expected = connection.readByteValue(0);
				step = ACCEPT;
			}
			if (step == ACCEPT) {
				if (!connection.isReadyFor(expected, 0)) {
					checkTimeout(now, reconnect);
					return;
				}
				Buffer3 accept = new Buffer3(new byte[expected]);
				connection.readBuffer(accept.data, 0, expected, (short) 0);
				enterGame(accept, reconnect);
			}
		} catch (IOException e) {
			connectFailed(now, reconnect, -2);
		}
	}

	/**
	 * The login packet: type, length, version, the RSA part and the XTEA part (see the class
	 * description). Picks this attempt's cipher seeds.
	 */
	static Buffer3 buildLogin(boolean reconnect, BigInteger[] publicKey) {
		SecureRandom secure = random.getSecureRandom(0);
		// Each attempt picks new seeds: four ints, the 128-bit XTEA key and the basis of both
		// packet ciphers.
		seeds = new int[] {secure.nextInt(), secure.nextInt(), secure.nextInt(), secure.nextInt()};
		boolean token = ClientHolder.instance.usesSecondaryLogin(65280);
		String secret = token ? ClientHolder.instance.getParameter("sessionToken") : NameLists.loginPassword;
		// Sized from the modulus: a 1024-bit modulus gives 128 + 8 = 136 bytes.
		Buffer3 rsa = new Buffer3(new byte[publicKey[1].bitLength() / 8 + 8]);
		rsa.writeByte(RSA_MARK, 0);
		for (int seed : seeds) {
			rsa.writeInt(seed, 0);
		}
		// The server key goes high half first, then low half.
		rsa.writeInt((int) (serverKey >>> 32), 0);
		rsa.writeInt((int) serverKey, 0);
		rsa.writeByte(token ? 1 : 0, 0);
		rsa.writeString(secret, 0);
		rsa.encryptRsa(publicKey[0], publicKey[1], 0);

		Buffer3 block = new Buffer3(new byte[1024]);
		block.writeString(NameLists.loginUsername, 0);
		// 2 means a resizable window, 1 a fixed one.
		block.writeByte(client.resizable ? 2 : 1, 0);
		block.writeShort(client.canvasWidth * 1040296459, 0);
		block.writeShort(WorldMapArea2.instanceCount * -742669757, 0);
		KitDefinition.loadFallbackBuffer(block, (byte) 15);
		PlatformInfo platform = BrowserUtils.handler != null ? BrowserUtils.handler : client.scriptVm.getPlatformInfoChecked(712919587);
		platform.write(block);
		int blockLength = block.position * -1391428115;
		block.encipherXtea(seeds, 0, blockLength, 0);

		int rsaLength = rsa.position * -1391428115;
		// 3 is the type byte plus the short length, 4 the version int. With an RSA part of 130
		// bytes and a block of 96, the packet is 233 bytes and its length field 230.
		Buffer3 packet = new Buffer3(new byte[3 + 4 + rsaLength + blockLength]);
		packet.writeByte((reconnect ? EnumType.TYPE_18 : EnumType.TYPE_16).getId(0), 0);
		packet.writeShort(4 + rsaLength + blockLength, 0);
		packet.writeInt(SocketConnection.VERSION, 0);
		packet.writeBytes(rsa.data, 0, rsaLength, 0);
		packet.writeBytes(block.data, 0, blockLength, 0);
		return packet;
	}

	/**
	 * The server accepted: its socket becomes the game connection with the two ciphers, the
	 * staff level and local player index are taken, a new random-data file is stored, the name is
	 * remembered when asked, and the game state becomes 30.
	 */
	static void enterGame(Buffer3 accept, boolean reconnect) {
		int staff = accept.readUnsignedByte(0);
		int index = accept.readUnsignedShort(0);
		if (accept.readUnsignedByte(0) == 1) {
			LoginScreenFire.handleRandomDat(accept, accept.position * -1391428115, -682940445);
		}
		PacketWriter writer = client.packetWriter;
		writer.setStream(connection);
		writer.cipher = new CipherKey(seeds);
		int[] serverSeeds = new int[4];
		for (int i = 0; i < 4; ++i) {
			// The server's seeds are each client seed plus 50 (seed 7 becomes 57); int overflow
			// wraps, so a seed of Integer.MAX_VALUE becomes Integer.MIN_VALUE + 49.
			serverSeeds[i] = seeds[i] + 50;
		}
		writer.packetBuffer.setCipher(new CipherKey(serverSeeds), 0);
		// From here the packet writer owns the socket, so abandon must not reset it.
		connection = null;
		// Going idle and dropping the socket reference before setState(30) means stateChanged
		// finds no attempt to abandon, so the socket now owned by the packet writer is never
		// reset.
		step = IDLE;
		client.staffLevel = staff * -540595551;
		client.localPlayerIndex = index * -431297073;
		// A reconnect that gets in stops the lost-connection clock.
		timer.clear(0);
		// no logout asked for in this session yet (script op 5630 starts the timer)
		client.pendingCount = 0;
		// the login box shows the prompt again when the session ends, unless its end says why
		UrlConnector.setClientInfo(Strings.loginPrompt1, Strings.loginPrompt2, Strings.loginPrompt3, (byte) 0);
		if (!reconnect) {
			Client.preferences.setUsername(client.rememberUsername ? NameLists.username : null, 0);
		}
		if (!reconnect) {
			// the friends and ignore lists wait for their packets; no clan or friends chat yet
			FriendSystem.startSession();
		}
		if (!reconnect) {
			// the exchange slots start empty and the trade history unknown until their packets come
			client.resetExchange();
		}
		if (!reconnect) {
			// a new session's scene is empty (the log-out emptied it, a restart made a new one): its
			// first rebuild must load the region even when it is the one last loaded, which
			// SceneLocation.shiftScene would skip
			ResourceThread.instanceCount = 0;
			CameraOffsetY.anchorY = 0;
		}
		// Set last, once the connection, ciphers and session fields are all in place.
		ClientState.setState(30, 0);
	}

	/**
	 * A step waited too long: the attempt fails as timed out (-3).
	 */
	static void checkTimeout(long now, boolean reconnect) {
		// A step fails only after strictly more than 30000 ms without an answer.
		if (now - stepTime > TIMEOUT) {
			connectFailed(now, reconnect, -3);
		}
	}

	/**
	 * The server could not be reached or stopped answering. A fresh login tries the second port
	 * once, then shows the code's message; a reconnect tries again after a pause until the
	 * connection has been lost too long, then goes to the connection-lost handling.
	 */
	static void connectFailed(long now, boolean reconnect, int code) {
		abandon();
		++failures;
		if (reconnect) {
			Long lost = (Long) timer.poll(0);
			// Under 6000 ms lost, the reconnect is tried again 1000 ms later. When the clock is
			// not running (null), it is tried again without limit.
			if (lost == null || lost < RECONNECT_LIMIT) {
				step = CONNECT;
				retryTime = now + RECONNECT_PAUSE;
				return;
			}
			timer.clear(0);
			GameCanvas.onDisconnect(0, (short) 0);
			return;
		}
		// One failure moves a fresh login to the second port; the second failure shows the
		// message.
		if (failures < 2) {
			step = CONNECT;
			return;
		}
		GameStage.handleDialogCode(code, 1517887348);
	}

	/**
	 * The server answered with a refusal (or the login could not be built): a fresh login shows
	 * the code's message on the login screen; a refused reconnect ends in the connection-lost
	 * handling.
	 */
	static void refused(int code, boolean reconnect) {
		// A refusal is final: it is never retried, unlike a connection failure.
		abandon();
		if (reconnect) {
			timer.clear(0);
			GameCanvas.onDisconnect(0, (short) 0);
			return;
		}
		GameStage.handleDialogCode(code, 1517887348);
	}

	/**
	 * client.nodeCache and client.tertiaryCache: what a session leaves in the world (players,
	 * npcs, ground items, projectiles, pending spawns). The logout empties it (clear) and so does
	 * the reset of the definition caches (reset), so nothing of an ended session is drawn in the
	 * next one.
	 */
	static final class SessionState implements NodeCache {

		@Override
		public void clear(byte guard) {
			java.util.Arrays.fill(client.players, null);
			java.util.Arrays.fill(client.npcs, null);
			client.npcCount = 0;
			Client2.localPlayer = null;
			for (NodeDeque2[][] plane : client.groundItems) {
				for (NodeDeque2[] row : plane) {
					java.util.Arrays.fill(row, null);
				}
			}
			client.projectiles.clearAll();
			client.pendingSpawns.clearAll();
		}

		@Override
		public void reset(int guard) {
			// A cache reset empties the session state the same way as a logout.
			this.clear((byte) 0);
		}
	}

	/**
	 * client.primaryQueue: times a lost connection. process starts the clock (the connection-lost
	 * handling does when it enters state 40), poll gives the milliseconds since (null when not
	 * running), clear stops it.
	 */
	static final class Timer implements TaskQueue {
		/**
		 * -1 means the clock is not running.
		 */
		private long start = -1L;

		@Override
		public void process(byte guard) {
			start = Clock.now(0);
		}

		@Override
		public Object poll(int guard) {
			return start < 0L ? null : Long.valueOf(Clock.now(0) - start);
		}

		@Override
		public void clear(int guard) {
			start = -1L;
		}
	}

	/**
	 * client.secondaryQueue: the game connection as the connection-lost handling keeps it. process
	 * writes the queued packets, poll gives the socket, clear takes the socket from the packet
	 * writer without closing it (a reconnect closes it).
	 */
	static final class ConnectionKeeper implements TaskQueue {

		@Override
		public void process(byte guard) {
			try {
				client.packetWriter.flush((byte) 0);
			} catch (IOException e) {
				HuffmanCodec.handleClientState((byte) 0);
			}
		}

		@Override
		public Object poll(int guard) {
			return client.packetWriter.getStream(0);
		}

		@Override
		public void clear(int guard) {
			// The socket is only detached, not closed; the next reconnect closes it at its first
			// step.
			client.packetWriter.setStream(null);
		}
	}
}
