/*
 * Creates a new PcmAudioPlayer on every create call, and carries a static keep-alive step for the
 * client's packet writer. Each call refreshes an overlay and moves the writer's timeout by a fixed
 * step. Once the scaled timeout reaches 50, or force is set, it resets the timeout and sends a
 * keep-alive packet. A failed flush sets client.ioError, which stops later keep-alive sends.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public class PcmPlayerProvider implements PcmPlayerFactory, RSDevicePcmPlayerProvider {
	@Override
	public PcmPlayer create() {
		return new PcmAudioPlayer();
	}

	@Override
	public PcmPlayer createAt(int guard) {
		try {
			return new PcmAudioPlayer();
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ac.aq(" + ')');
		}
	}

	@Override
	public PcmPlayer createDefault() {
		return new PcmAudioPlayer();
	}

	PcmPlayerProvider() {
	}

	public static final int CHANNEL_COUNT = 2;

	static boolean suspended;

	public static final int BUFFER_SIZE = 35;

	static final void tickConnection(boolean force, byte guard) {
		try {
			SceneHelper.refreshOverlay(1019496566);
			client.packetWriter.timeout -= 1445777241;
			// Below 50 without force, the method returns and keeps the adjusted timeout, so the
			// count carries over to the next call.
			if (client.packetWriter.timeout * -160467177 < 50) {
				if (guard != 42) {
					throw new IllegalStateException();
				}

				if (!force) {
					if (guard != 42) {
						throw new IllegalStateException();
					}

					return;
				}
			}

			// The timeout is reset even when no packet goes out because of an earlier IO error or
			// a null stream.
			client.packetWriter.timeout = 0;
			if (!client.ioError) {
				if (guard != 42) {
					return;
				}

				if (client.packetWriter.getStream(-74924965) != null) {
					if (guard != 42) {
						throw new IllegalStateException();
					}

					PacketNode packet = PackedFlagStack.createPacket(PacketType.keepAlive, client.packetWriter.cipher, (short) -8673);
					client.packetWriter.addNode(packet, 1713782707);

					try {
						client.packetWriter.flush((byte) 3);
					} catch (IOException e) {
						client.ioError = true;
					}
				}
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ac.jf(" + ')');
		}
	}
}
