// Stand-in for the game server's update service: the protocol the client's download worker (ResourceThread) speaks.
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves cache containers over TCP.
 * <p>Handshake: the client sends opcode 15 and its version (int); the service answers one byte,
 * 0 when the version matches and 6 (out of date) otherwise, closing the connection then.
 * <p>Requests are 4 bytes: an opcode byte, then 3 bytes. Opcode 0 (queued) and 1 (urgent) ask for
 * archive (byte) and group (short); urgent requests are answered before queued ones. Opcodes 2 and
 * 3 tell whether the player is logged in (2) or not (3). Opcode 4 sets a key byte: every byte sent
 * afterwards is XORed with it (the client picks one after a failed CRC check).
 * <p>Response: archive byte, group short, then the container (type byte, length int, [unpacked
 * length int], payload), cut into 512-byte blocks: the first block holds the 8 header bytes and
 * 504 bytes, each further block starts with the marker byte 0xFF followed by up to 511 bytes.
 * A request for a group the cache does not hold closes the connection.
 */
public final class UpdateService {

	private final ServerSettings settings;
	private final CacheGenerator cache;
	private final ServerLog log;
	private final AtomicInteger connections = new AtomicInteger();
	private ServerSocket listener;
	private Thread acceptor;

	public UpdateService(ServerSettings settings, CacheGenerator cache, ServerLog log) {
		this.settings = settings;
		this.cache = cache;
		this.log = log;
	}

	/** Opens the port and starts accepting connections. */
	public void start() throws IOException {
		listener = new ServerSocket(settings.updatePort, 50, InetAddress.getByName(settings.host));
		acceptor = new Thread(this::acceptLoop, "update-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		log.info("update service listening on " + settings.host + ":" + getPort());
	}

	/** The port listened on (the settings' port, or the one chosen for port 0). */
	public int getPort() {
		return listener.getLocalPort();
	}

	/** Closes the port; open connections end when their client goes. */
	public void stop() {
		try {
			listener.close();
		} catch (IOException e) {
			log.info("closing the update port: " + e);
		}
	}

	private void acceptLoop() {
		while (!listener.isClosed()) {
			try {
				Socket socket = listener.accept();
				int id = connections.incrementAndGet();
				Thread handler = new Thread(() -> serve(socket, id), "update-" + id);
				handler.setDaemon(true);
				handler.start();
			} catch (IOException e) {
				if (!listener.isClosed()) {
					log.info("accept failed: " + e);
				}
			}
		}
	}

	private void serve(Socket socket, int id) {
		String who = "update #" + id;
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int opcode = in.readUnsignedByte();
			if (opcode != 15) {
				log.info(who + ": handshake opcode " + opcode + " refused");
				return;
			}
			int version = in.readInt();
			if (version != settings.updateVersion) {
				log.info(who + ": client version " + version + " is not " + settings.updateVersion + ", answered out of date");
				out.write(6);
				out.flush();
				return;
			}
			out.write(0);
			out.flush();
			log.info(who + ": connected (version " + version + ")");
			Connection connection = new Connection(who, out);
			Thread writer = new Thread(connection::writeLoop, who + "-writer");
			writer.setDaemon(true);
			writer.start();
			try {
				connection.readLoop(in);
			} finally {
				connection.close();
			}
		} catch (EOFException | SocketException e) {
			log.info(who + ": closed");
		} catch (IOException e) {
			log.info(who + ": " + e);
		}
	}

	/** One client connection: requests come in on the reader, responses go out on the writer. */
	private final class Connection {
		final String who;
		final OutputStream out;
		final ArrayDeque<int[]> urgent = new ArrayDeque<>();
		final ArrayDeque<int[]> queued = new ArrayDeque<>();
		boolean closed;
		int xorKey;

		Connection(String who, OutputStream out) {
			this.who = who;
			this.out = out;
		}

		void readLoop(DataInputStream in) throws IOException {
			byte[] request = new byte[4];
			while (true) {
				in.readFully(request);
				int opcode = request[0] & 255;
				int archive = request[1] & 255;
				int group = (request[2] & 255) << 8 | request[3] & 255;
				if (opcode == 0 || opcode == 1) {
					log.info(who + ": " + describe(archive, group) + (opcode == 1 ? " (urgent)" : ""));
					synchronized (this) {
						(opcode == 1 ? urgent : queued).addLast(new int[] {archive, group});
						notifyAll();
					}
				} else if (opcode == 2 || opcode == 3) {
					log.info(who + ": player " + (opcode == 2 ? "logged in" : "logged out"));
				} else if (opcode == 4) {
					synchronized (this) {
						xorKey = archive;
					}
					log.info(who + ": key " + archive + " set");
				} else {
					log.info(who + ": opcode " + opcode + " ignored");
				}
			}
		}

		synchronized void close() {
			closed = true;
			notifyAll();
		}

		void writeLoop() {
			try {
				while (true) {
					int[] next;
					int key;
					synchronized (this) {
						while (!closed && urgent.isEmpty() && queued.isEmpty()) {
							wait();
						}
						if (closed) {
							return;
						}
						next = !urgent.isEmpty() ? urgent.pollFirst() : queued.pollFirst();
						key = xorKey;
					}
					byte[] container = cache.response(next[0], next[1]);
					if (container == null) {
						log.info(who + ": no such group " + next[0] + "/" + next[1] + ", closing");
						out.close();
						return;
					}
					out.write(frame(next[0], next[1], container, key));
					out.flush();
				}
			} catch (IOException | InterruptedException e) {
				close();
			}
		}
	}

	/** What a request asks for, for the log. */
	static String describe(int archive, int group) {
		if (archive == 255) {
			return group == 255 ? "index check: master index" : "index check: archive " + group;
		}
		return "group " + archive + "/" + group;
	}

	/**
	 * The response bytes for a container: header, then the container after its type and length,
	 * in 512-byte blocks with a 0xFF marker before each block after the first; XORed with key.
	 */
	static byte[] frame(int archive, int group, byte[] container, int key) {
		byte[] plain = new byte[container.length + 3];
		plain[0] = (byte) archive;
		plain[1] = (byte) (group >> 8);
		plain[2] = (byte) group;
		System.arraycopy(container, 0, plain, 3, container.length);
		int blocks = plain.length <= 512 ? 0 : (plain.length - 512 + 510) / 511;
		byte[] framed = new byte[plain.length + blocks];
		int from = 0;
		int to = 0;
		int chunk = Math.min(512, plain.length);
		System.arraycopy(plain, 0, framed, 0, chunk);
		from += chunk;
		to += chunk;
		while (from < plain.length) {
			framed[to++] = (byte) 0xff;
			chunk = Math.min(511, plain.length - from);
			System.arraycopy(plain, from, framed, to, chunk);
			from += chunk;
			to += chunk;
		}
		if (key != 0) {
			for (int i = 0; i < framed.length; ++i) {
				framed[i] ^= (byte) key;
			}
		}
		return framed;
	}
}
