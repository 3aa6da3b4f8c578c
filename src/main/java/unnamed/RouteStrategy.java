/*
 * Route strategy in which every blocking check reduces to one test: whether the tile being tested
 * is the stored source tile, with size and collision data ignored. It also has two static helpers:
 * one sets the data of the matching entry in a tile's ground deque, the other builds a
 * private-message packet and hands it to the client's packet writer.
 */
package unnamed;

import java.security.SecureRandom;

import net.runelite.rs.api.RSApproximateRouteStrategy;

public class RouteStrategy extends BaseRouteStrategy implements RSApproximateRouteStrategy {
   static final int searchDepth = 5;
   static int[] pathBuffer;
   static PathQueue pathQueue;
   static SecureRandom random;

   /**
    * Scans the deque at client.groundItems[plane][x][y] from the front. check must be 64: any
    * other value returns before the scan, and a null deque or no match changes nothing.
    */
   static void applyLocChange(int plane, int x, int y, int id, int data, byte check) {
		try {
			NodeDeque2 deque = client.groundItems[plane][x][y];
			if (null != deque) {
				if (check != 64) {
					return;
				}

				for (StackUpdate update = (StackUpdate)deque.pollFirstCursor(); null != update; update = (StackUpdate)deque.stepForward()) {
					if (check != 64) {
						throw new IllegalStateException();
					}

					// Only the low 15 bits of id are compared, so an id of 0x8005 matches an entry
					// whose id is 5.
					if ((id & 0x7fff) == 418956957 * update.id) {
						if (check != 64) {
							throw new IllegalStateException();
						}

						update.setData(data, 255610960);
						// Stops at the first match; later entries with the same id keep their old
						// data.
						break;
					}
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cu.jp(" + ')');
		}
	}

	/**
	 * This override and the three below return true only when (x, y) is the source tile; size and
	 * collisionMap are never consulted.
	 */
	@Override
	protected boolean isBlockedDiagonal(int size, int x, int y, CollisionMap collisionMap) {
		return x == 898172715 * this.sourceX && y == this.sourceY * -1058943793;
	}

	@Override
	protected boolean isBlockedTowards(int size, int x, int y, CollisionMap collisionMap) {
		return x == 898172715 * this.sourceX && y == this.sourceY * -1058943793;
	}

	@Override
	protected boolean isBlockedLateral(int size, int x, int y, CollisionMap collisionMap) {
		return x == 898172715 * this.sourceX && y == this.sourceY * -1058943793;
	}

	@Override
	protected boolean isBlockedAway(int size, int x, int y, CollisionMap collisionMap) {
		return x == 898172715 * this.sourceX && y == this.sourceY * -1058943793;
	}

   RouteStrategy() {
	}

   /**
    * An empty message sends nothing; a null one throws from equals, and wrapException rethrows it.
    */
   static final void sendPrivateMessage(String message, short check) {
		try {
			if (!message.equals("")) {
				PacketNode packet = PackedFlagStack.createPacket(PacketType.privateMessage, client.packetWriter.cipher, (short) -21667);
				// The length byte from BaseRecord.stringLength is written ahead of the string
				// body.
				packet.buffer.writeByte(BaseRecord.stringLength(message, (byte)0), (byte) 52);
				packet.buffer.writeString(message, -1378635662);
				client.packetWriter.addNode(packet, 2080466243);
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cu.no(" + ')');
		}

	}

	/**
	 * Same source-tile test as the other overrides; a check of -961217308 throws once x matches.
	 */
	@Override
	protected boolean isBlockedFromTile(int size, int x, int y, CollisionMap collisionMap, int check) {
		try {
			if (x == 898172715 * this.sourceX) {
				if (check == -961217308) {
					throw new IllegalStateException();
				}

				if (y == this.sourceY * -1058943793) {
					if (check == -961217308) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cu.aq(" + ')');
		}
	}
}
