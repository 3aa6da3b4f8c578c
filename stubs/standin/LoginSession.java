// Stand-in for the game server's player session: the connection of an accepted login, with its two packet ciphers.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The connection of a logged-in player, as LoginService hands it over after an accepted login:
 * the account name, the player index, the socket's streams and the two ciphers (inCipher takes
 * the client's opcodes off, outCipher puts the server's on). This base keeps the connection open
 * until the client closes it; the game's session extends it and overrides {@link #play()}, which
 * runs on the connection's own thread (returning or throwing ends the session and closes the
 * socket). Packets are sent with {@link #sendPacket}; client packets are read with
 * {@link #readOpcode()} and the streams.
 */
public class LoginSession {

	/** The server packet that logs the client out (no payload; unnamed.ServerPacket.LOGOUT). */
	public static final int LOGOUT = 22;

	/** What an accepted login hands to its session. */
	public static final class Login {
		final LoginService service;
		final ServerSettings settings;
		final ServerLog log;
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		final String name;
		final int index;
		final Isaac inCipher;
		final Isaac outCipher;

		Login(LoginService service, ServerSettings settings, ServerLog log, Socket socket, DataInputStream in, DataOutputStream out, String name, int index, Isaac inCipher, Isaac outCipher) {
			this.service = service;
			this.settings = settings;
			this.log = log;
			this.socket = socket;
			this.in = in;
			this.out = out;
			this.name = name;
			this.index = index;
			this.inCipher = inCipher;
			this.outCipher = outCipher;
		}
	}

	/** The account name as the client typed it. */
	public final String name;
	/** The local player's index (1-2047), as the login reply told the client. */
	public final int index;
	protected final ServerSettings settings;
	protected final ServerLog log;
	protected final Socket socket;
	protected final DataInputStream in;
	protected final DataOutputStream out;
	protected final Isaac inCipher;
	protected final Isaac outCipher;
	protected final LoginService service;

	public LoginSession(Login login) {
		this.service = login.service;
		this.settings = login.settings;
		this.log = login.log;
		this.socket = login.socket;
		this.in = login.in;
		this.out = login.out;
		this.name = login.name;
		this.index = login.index;
		this.inCipher = login.inCipher;
		this.outCipher = login.outCipher;
	}

	/** Runs the session until play ends. */
	final void run() throws IOException {
		play();
	}

	/**
	 * What the player's connection does after the login. This base only keeps it open until the
	 * client closes it.
	 */
	protected void play() throws IOException {
		byte[] ignored = new byte[512];
		while (in.read(ignored) >= 0) {
			// the plain session has no packets to act on
		}
	}

	/**
	 * Sends one packet: the opcode plus the next word of outCipher, a size prefix by sizeKind (0
	 * none, -1 a byte, -2 a short) and the payload.
	 */
	public synchronized void sendPacket(int opcode, int sizeKind, byte[] payload) throws IOException {
		out.writeByte(opcode + outCipher.nextInt());
		if (sizeKind == -1) {
			out.writeByte(payload.length);
		} else if (sizeKind == -2) {
			out.writeShort(payload.length);
		}
		out.write(payload);
		out.flush();
	}

	/** Reads the opcode of the next client packet (blocking), with inCipher taken off. */
	public int readOpcode() throws IOException {
		return in.readUnsignedByte() - inCipher.nextInt() & 255;
	}

	/** Logs the player out: the logout packet, then the connection closes. */
	public void logout() {
		try {
			sendPacket(LOGOUT, 0, new byte[0]);
		} catch (IOException e) {
			log.info("session of " + name + ": the logout packet did not go out: " + e.getMessage());
		}
		close();
	}

	/** Closes the connection; play's reads then fail and the session ends. */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
