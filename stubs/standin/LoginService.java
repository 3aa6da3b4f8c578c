// Stand-in for the game server's login service: accepts game connections on loopback, runs the login, and hands a good login to a session.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game port (settings gamePort): runs the login the client's login steps speak (described in
 * unnamed.LoginHandshake) on each connection and hands an accepted one to a session made by the
 * factory (by default a plain {@link LoginSession}; the game's session extends it).
 *
 * <p>At start it makes an RSA key pair (1024 bits) and writes the public half, as the properties
 * modulus and exponent (hex), to the settings' login.key file, which the client reads. A login is
 * accepted when its block decrypts to the marker and the key this server sent, the version is the
 * settings' update version, the name and password are an account of the settings
 * (server.accounts; names ignore case), and, when server.workBits is above 0, the client has
 * answered the work: a SHA-256 of a seed and a number in lower-case hex that starts with that
 * many zero bits. Refusals: 3 wrong name or password, 6 other version, 10 a block that does not
 * decrypt, 13 a reconnect (sessions are not kept after their connection ends), 22 a wrong work
 * answer, 62 a login kind other than a password. The log names every step, with the decrypted
 * name.
 *
 * <p>Sessions can be ended from the web service: {@code /session/logout?name=N} logs the player
 * out (the session's {@link LoginSession#logout()}), {@code /session/drop?name=N} closes the
 * connection without a word.
 */
public final class LoginService {

	/** Makes the session of an accepted login. */
	public interface Factory {
		LoginSession create(LoginSession.Login login) throws IOException;
	}

	/** Login handshake type and login types (fresh, reconnect). */
	static final int HANDSHAKE = 14;
	static final int FRESH = 16;
	static final int RECONNECT = 18;
	static final int RSA_MARK = 1;

	private final ServerSettings settings;
	private final ServerLog log;
	private final Factory factory;
	private final SecureRandom random = new SecureRandom();
	private final List<LoginSession> sessions = new CopyOnWriteArrayList<>();
	private final AtomicInteger nextIndex = new AtomicInteger(1);
	private RSAPrivateKey privateKey;
	private RSAPublicKey publicKey;
	private ServerSocket server;
	private Thread acceptor;
	private volatile boolean running;

	public LoginService(ServerSettings settings, ServerLog log, Factory factory) {
		this.settings = settings;
		this.log = log;
		this.factory = factory;
	}

	/** Makes the key pair, writes its public half and starts accepting. */
	public void start() throws IOException {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024, random);
			KeyPair pair = generator.generateKeyPair();
			privateKey = (RSAPrivateKey) pair.getPrivate();
			publicKey = (RSAPublicKey) pair.getPublic();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		writePublicKey(settings.loginKeyFile);
		server = new ServerSocket(settings.gamePort, 50, InetAddress.getByName(settings.host));
		running = true;
		acceptor = new Thread(this::acceptLoop, "login-service");
		acceptor.setDaemon(true);
		acceptor.start();
		log.info("login service on " + settings.host + ":" + getPort() + ", public key in " + settings.loginKeyFile
				+ ", accounts " + settings.accounts.keySet() + ", work bits " + settings.workBits);
	}

	/** Stops accepting and ends every session. */
	public void stop() {
		running = false;
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			// closing anyway
		}
		for (LoginSession session : sessions) {
			session.close();
		}
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The public key as the client reads it: {exponent, modulus}. */
	public BigInteger[] publicKey() {
		return new BigInteger[] {publicKey.getPublicExponent(), publicKey.getModulus()};
	}

	/** The live sessions. */
	public List<LoginSession> sessions() {
		return new ArrayList<>(sessions);
	}

	/** The live session of this account, or null. */
	public LoginSession find(String name) {
		for (LoginSession session : sessions) {
			if (session.name.equalsIgnoreCase(name)) {
				return session;
			}
		}
		return null;
	}

	/**
	 * Registers /session/logout and /session/drop (query name=N) with the web service.
	 */
	public void register(HttpService http) {
		http.handle("/session/logout", request -> endSession(request, true));
		http.handle("/session/drop", request -> endSession(request, false));
	}

	private HttpService.Response endSession(HttpService.Request request, boolean logout) throws IOException {
		String name = "";
		for (String pair : request.query.split("&")) {
			if (pair.startsWith("name=")) {
				name = java.net.URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
			}
		}
		LoginSession session = find(name);
		if (session == null) {
			return new HttpService.Response(404, "text/plain", ("no session of " + name + "\n").getBytes(StandardCharsets.UTF_8));
		}
		if (logout) {
			log.info("session of " + session.name + ": logging out");
			session.logout();
		} else {
			log.info("session of " + session.name + ": closing the connection");
			session.close();
		}
		return HttpService.Response.ok("text/plain", ("ended the session of " + session.name + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private void writePublicKey(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Properties key = new Properties();
		key.setProperty("modulus", publicKey.getModulus().toString(16));
		key.setProperty("exponent", publicKey.getPublicExponent().toString(16));
		try (OutputStream out = new FileOutputStream(file)) {
			key.store(out, "public key of the stand-in login service");
		}
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket socket = server.accept();
				Thread connection = new Thread(() -> serve(socket), "login-" + socket.getPort());
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				if (running) {
					log.info("login service: accept failed: " + e.getMessage());
				}
			}
		}
	}

	/** One connection: the login, then the session until it ends. */
	private void serve(Socket socket) {
		LoginSession session = null;
		try {
			socket.setTcpNoDelay(true);
			socket.setSoTimeout(30000);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			LoginSession.Login login = login(socket, in, out);
			if (login == null) {
				socket.close();
				return;
			}
			socket.setSoTimeout(0);
			session = factory.create(login);
			sessions.add(session);
			session.run();
		} catch (IOException e) {
			log.info("login: connection ended: " + e.getMessage());
		} finally {
			if (session != null) {
				sessions.remove(session);
				log.info("session of " + session.name + " ended");
			}
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * Runs the login on a new connection; returns the accepted login, or null after a refusal
	 * (already answered).
	 */
	LoginSession.Login login(Socket socket, DataInputStream in, DataOutputStream out) throws IOException {
		int handshake = in.readUnsignedByte();
		if (handshake != HANDSHAKE) {
			log.info("login: unknown handshake " + handshake);
			return null;
		}
		long serverKey = random.nextLong();
		out.writeByte(0);
		out.writeLong(serverKey);
		out.flush();
		int type = in.readUnsignedByte();
		int length = in.readUnsignedShort();
		byte[] block = new byte[length];
		in.readFully(block);
		if (type != FRESH && type != RECONNECT) {
			log.info("login: unknown login type " + type);
			return null;
		}
		Reader reader = new Reader(block);
		int version = reader.readInt();
		int rsaLength = reader.readShort();
		byte[] rsa = reader.readBytes(rsaLength);
		Reader secure = new Reader(new BigInteger(1, rsa).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray());
		if (secure.remaining() < 30 || secure.readByte() != RSA_MARK) {
			log.info("login: the RSA block does not decrypt");
			return refuse(out, 10);
		}
		int[] seeds = {secure.readInt(), secure.readInt(), secure.readInt(), secure.readInt()};
		long key = (long) secure.readInt() << 32 | secure.readInt() & 0xffffffffL;
		int kind = secure.readByte();
		String secret = secure.readString();
		if (key != serverKey) {
			log.info("login: the RSA block carries another key");
			return refuse(out, 10);
		}
		byte[] rest = reader.readBytes(reader.remaining());
		decipher(rest, seeds);
		Reader details = new Reader(rest);
		String name = details.readString();
		int windowMode = details.readByte();
		int width = details.readShort();
		int height = details.readShort();
		byte[] randomDat = details.readBytes(24);
		String platform = platform(details);
		log.info("login: name=" + name + " (" + (type == FRESH ? "new login" : "reconnect") + ", version " + version + ", window mode "
				+ windowMode + " " + width + "x" + height + ", random.dat " + describe(randomDat) + ", " + platform + ")");
		if (version != settings.updateVersion) {
			log.info("login: " + name + " has version " + version + ", not " + settings.updateVersion);
			return refuse(out, 6);
		}
		if (type == RECONNECT) {
			log.info("login: " + name + " asks to reconnect; the session is gone");
			return refuse(out, 13);
		}
		if (kind != 0) {
			log.info("login: " + name + " sent a login kind " + kind + " (only passwords are taken)");
			return refuse(out, 62);
		}
		String password = settings.accounts.get(name.toLowerCase());
		if (password == null || !password.equals(secret)) {
			log.info("login: " + name + ": wrong name or password");
			return refuse(out, 3);
		}
		if (settings.workBits > 0 && !work(in, out, name)) {
			return refuse(out, 22);
		}
		boolean newRandom = true;
		for (byte b : randomDat) {
			newRandom &= b == -1;
		}
		int index = nextIndex.getAndIncrement() % 2047 + 1;
		out.writeByte(2);
		out.writeByte(newRandom ? 28 : 4);
		out.writeByte(0);
		out.writeShort(index);
		out.writeByte(newRandom ? 1 : 0);
		if (newRandom) {
			randomDat = new byte[24];
			random.nextBytes(randomDat);
			out.write(randomDat);
			log.info("login: " + name + " gets a new random.dat " + describe(randomDat));
		}
		out.flush();
		log.info("login: " + name + " logged in as player " + index);
		int[] serverSeeds = new int[4];
		for (int i = 0; i < 4; ++i) {
			serverSeeds[i] = seeds[i] + 50;
		}
		return new LoginSession.Login(this, settings, log, socket, in, out, name, index, new Isaac(seeds), new Isaac(serverSeeds));
	}

	private LoginSession.Login refuse(DataOutputStream out, int code) throws IOException {
		out.writeByte(code);
		out.flush();
		log.info("login: refused with " + code);
		return null;
	}

	/**
	 * Asks for work (reply 69: length, kind 0, the zero bits wanted and a seed) and checks the
	 * answer (length, then an 8-byte number).
	 */
	private boolean work(DataInputStream in, DataOutputStream out, String name) throws IOException {
		String seed = Long.toHexString(random.nextLong());
		byte[] text = seed.getBytes(Charset.forName("windows-1252"));
		out.writeByte(69);
		out.writeShort(2 + text.length + 1);
		out.writeByte(0);
		out.writeByte(settings.workBits);
		out.write(text);
		out.writeByte(0);
		out.flush();
		log.info("login: " + name + " must work: " + settings.workBits + " zero bits over seed " + seed);
		int length = in.readUnsignedShort();
		byte[] answer = new byte[length];
		in.readFully(answer);
		if (length != 8) {
			log.info("login: work answer of " + length + " bytes");
			return false;
		}
		long nonce = new Reader(answer).readLong();
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("SHA-256").digest((seed + Long.toHexString(nonce)).getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		int zeros = 0;
		for (byte b : hash) {
			if (b == 0) {
				zeros += 8;
				continue;
			}
			zeros += Integer.numberOfLeadingZeros(b & 255) - 24;
			break;
		}
		boolean good = zeros >= settings.workBits;
		log.info("login: work answer " + nonce + (good ? " verified (" : " wrong (") + zeros + " zero bits)");
		return good;
	}

	/** Undoes the client's XTEA over whole 8-byte blocks, keyed with the four seeds. */
	public static void decipher(byte[] data, int[] keys) {
		for (int block = 0; block + 8 <= data.length; block += 8) {
			int v0 = (data[block] & 255) << 24 | (data[block + 1] & 255) << 16 | (data[block + 2] & 255) << 8 | data[block + 3] & 255;
			int v1 = (data[block + 4] & 255) << 24 | (data[block + 5] & 255) << 16 | (data[block + 6] & 255) << 8 | data[block + 7] & 255;
			int sum = 0x9e3779b9 * 32;
			for (int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			for (int i = 0; i < 4; ++i) {
				data[block + i] = (byte) (v0 >>> 24 - 8 * i);
				data[block + 4 + i] = (byte) (v1 >>> 24 - 8 * i);
			}
		}
	}

	/** The first fields of the machine information block, for the log. */
	static String platform(Reader details) {
		if (details.remaining() < 12 || details.readByte() != 1) {
			return "no machine information";
		}
		int os = details.readByte();
		boolean is64 = details.readByte() != 0;
		details.readShort();
		details.readByte();
		int major = details.readByte();
		int minor = details.readByte();
		int patch = details.readByte();
		details.readByte();
		int memory = details.readShort();
		int processors = details.readByte();
		return "os type " + os + (is64 ? " 64-bit" : "") + ", java " + major + "." + minor + "." + patch + ", " + memory + " MB, " + processors + " processors";
	}

	static String describe(byte[] randomDat) {
		boolean none = true;
		for (byte b : randomDat) {
			none &= b == -1;
		}
		return none ? "none" : HexFormat.of().formatHex(randomDat, 0, 8) + "...";
	}

	/** Big-endian reads over a byte array. */
	static final class Reader {
		private final byte[] data;
		private int position;

		Reader(byte[] data) {
			this.data = data;
		}

		int remaining() {
			return data.length - position;
		}

		int readByte() {
			return data[position++] & 255;
		}

		int readShort() {
			return readByte() << 8 | readByte();
		}

		int readInt() {
			return readShort() << 16 | readShort();
		}

		long readLong() {
			return (long) readInt() << 32 | readInt() & 0xffffffffL;
		}

		byte[] readBytes(int length) {
			byte[] bytes = java.util.Arrays.copyOfRange(data, position, position + length);
			position += length;
			return bytes;
		}

		String readString() {
			int start = position;
			while (data[position] != 0) {
				++position;
			}
			String text = new String(data, start, position - start, Charset.forName("windows-1252"));
			++position;
			return text;
		}
	}
}
