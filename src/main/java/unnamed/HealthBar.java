/*
 * Holds one bar's definition and a queue of timed updates, and chooses which update is current at
 * a given time. New updates are added through insertUpdate and its three copies. Each copy
 * overwrites an update with the same start time, or places the new one after the last update that
 * started by then. pollUpdate and pollExpiredUpdate then discard updates that a later started one
 * has replaced, and return the survivor until its duration plus the definition's spacing has
 * passed. sendUpdatePacket is a static helper that queues an outgoing list-entry packet and does
 * not touch the update queue.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBar extends LinkedNode implements RSHealthBar {

	/**
	 * True when the update queue holds no entries; isBlank, isClear, isDrained and isFinished make
	 * the same check.
	 */
	boolean hasPendingUpdates() {
		return updates.isEmpty();
	}

	/**
	 * The definition is kept for getDefinition and for the spacing term in the expiry checks; the
	 * queue starts empty.
	 */
	HealthBar(ParamDefinition definition) {
		clearOption = definition;
		updates = new LinkedQueue();
	}

	boolean isBlank() {
		return updates.isEmpty();
	}

	boolean isClear() {
		return updates.isEmpty();
	}

	/**
	 * Adds one update, reading each start time as startTime * 1776138225; a guard of 15 or more
	 * throws IllegalStateException, and any RuntimeException is rethrown wrapped with the tag
	 * "db.aq(".
	 */
	void insertUpdate(int time, int health, int nextHealth, int delay, byte guard) {
		try {
			ClientSettings previous = null;
			int count = 0;
			for (ClientSettings update = (ClientSettings) updates
					.first(); update != null; update = (ClientSettings) updates
					.next()) {
				if (guard < 15) {
					++count;
					// An entry with exactly this start time is updated in place, so no duplicate
					// start times are queued and count is not checked.
					if (update.startTime * 1776138225 == time) {
						if (guard < 15) {
							update.update(time, health, nextHealth, delay, (byte) 67);
							return;
						} else {
							throw new IllegalStateException();
						}
					}
					// previous ends as the last entry, in queue order, whose start is at or before
					// time. For example, with starts 10 and 20 and time 15, it is the entry
					// starting at 10.
					if (1776138225 * update.startTime <= time) {
						previous = update;
					}
				} else {
					throw new IllegalStateException();
				}
			}
			// updates stay ordered by start time; the oldest is dropped once the queue is full
			if (previous == null) {
				if (guard < 15) {
					// When nothing started by this time, the update goes at the tail, but only if
					// fewer than flushThreshold entries exist. With 4 entries already queued it is
					// dropped.
					if (count < flushThreshold) {
						if (guard < 15) {
							updates.addLast(new ClientSettings(time, health, nextHealth, delay));
						} else {
							throw new IllegalStateException();
						}
					}
				} else {
					throw new IllegalStateException();
				}
			} else {
				LinkedQueue.insertNextTo(new ClientSettings(time, health, nextHealth, delay), previous);
				// count holds the size before the insert, so at 4 entries the new one makes 5 and
				// the head is unlinked, bringing the size back to 4.
				if (count >= flushThreshold) {
					if (guard < 15) {
						updates.first().unlinkAndNotify();
					} else {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "db.aq(" + ')');
		}
	}

	boolean isDrained() {
		return updates.isEmpty();
	}

	/**
	 * The argument is ignored; the result is the same empty-queue test.
	 */
	boolean canAcceptUpdate(int unused) {
		try {
			return updates.isEmpty();
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "db.al(" + ')');
		}
	}

	/**
	 * Same placement and trimming as insertUpdate, with no guard check or wrapping; mergeUpdate
	 * and updateOrInsert repeat it and differ only in the byte passed to update.
	 */
	void addOrMergeUpdate(int time, int health, int nextHealth, int delay) {
		ClientSettings previous = null;
		int count = 0;
		for (ClientSettings update = (ClientSettings) updates
				.first(); update != null; update = (ClientSettings) updates.next()) {
			++count;
			if (1776138225 * update.startTime == time) {
				update.update(time, health, nextHealth, delay, (byte) -113);
				return;
			}
			if (update.startTime * 1776138225 <= time) {
				previous = update;
			}
		}
		if (previous == null) {
			if (count < flushThreshold) {
				updates.addLast(new ClientSettings(time, health, nextHealth, delay));
			}
		} else {
			LinkedQueue.insertNextTo(new ClientSettings(time, health, nextHealth, delay), previous);
			if (count >= flushThreshold) {
				updates.first().unlinkAndNotify();
			}
		}
	}

	void mergeUpdate(int time, int health, int nextHealth, int delay) {
		ClientSettings previous = null;
		int count = 0;
		for (ClientSettings update = (ClientSettings) updates
				.first(); update != null; update = (ClientSettings) updates.next()) {
			++count;
			if (update.startTime * 1776138225 == time) {
				update.update(time, health, nextHealth, delay, (byte) -124);
				return;
			}
			if (update.startTime * 1776138225 <= time) {
				previous = update;
			}
		}
		if (previous == null) {
			if (count < flushThreshold) {
				updates.addLast(new ClientSettings(time, health, nextHealth, delay));
			}
		} else {
			LinkedQueue.insertNextTo(new ClientSettings(time, health, nextHealth, delay), previous);
			if (count >= flushThreshold) {
				updates.first().unlinkAndNotify();
			}
		}
	}

	void updateOrInsert(int time, int health, int nextHealth, int delay) {
		ClientSettings previous = null;
		int count = 0;
		for (ClientSettings update = (ClientSettings) updates
				.first(); update != null; update = (ClientSettings) updates.next()) {
			++count;
			if (update.startTime * 1776138225 == time) {
				update.update(time, health, nextHealth, delay, (byte) 5);
				return;
			}
			if (1776138225 * update.startTime <= time) {
				previous = update;
			}
		}
		if (previous == null) {
			if (count < flushThreshold) {
				updates.addLast(new ClientSettings(time, health, nextHealth, delay));
			}
		} else {
			LinkedQueue.insertNextTo(new ClientSettings(time, health, nextHealth, delay), previous);
			if (count >= flushThreshold) {
				updates.first().unlinkAndNotify();
			}
		}
	}

	// skips updates superseded by a later one that has started; drops the last if it has run out
	ClientSettings pollUpdate(int time, int guard) {
		// A guard of 918458992 or more throws IllegalStateException; failures are wrapped with
		// "db.aw(".
		try {
			ClientSettings current = (ClientSettings) updates.first();
			if (null != current) {
				if (guard < 918458992) {
					// If the head has not started yet, nothing is removed and null is returned.
					if (current.startTime * 1776138225 <= time) {
						for (ClientSettings next = (ClientSettings) updates.next(); next != null; next = (ClientSettings) updates.next()) {
							if (guard < 918458992) {
								if (1776138225 * next.startTime <= time) {
									if (guard < 918458992) {
										current.unlinkAndNotify();
										current = next;
									} else {
										throw new IllegalStateException();
									}
								} else {
									break;
								}
							} else {
								throw new IllegalStateException();
							}
						}
						// Expiry test: start plus duration plus the definition's spacing, each
						// read through its multiplier. For example, start 100, duration 30 and
						// spacing 5 keep the update while time is below 135; at 135 or later it is
						// unlinked and null is returned.
						if (current.duration
								* -1503916889
								+ 1776138225
								* current.startTime
								+ clearOption.spacing
								* -1037048411 > time) {
							if (guard < 918458992) {
								return current;
							}
							throw new IllegalStateException();
						} else {
							current.unlinkAndNotify();
							return null;
						}
					} else {
						if (guard < 918458992) {
							return null;
						}
						throw new IllegalStateException();
					}
				}
				throw new IllegalStateException();
			} else {
				return null;
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "db.aw(" + ')');
		}
	}

	/**
	 * Same walk and expiry rule as pollUpdate, without the guard check or exception wrapping.
	 */
	ClientSettings pollExpiredUpdate(int time) {
		ClientSettings current = (ClientSettings) updates.first();
		if (null == current) {
			return null;
		} else if (current.startTime * 1776138225 <= time) {
			for (ClientSettings next = (ClientSettings) updates
					.next(); next != null
					&& 1776138225 * next.startTime <= time; next = (ClientSettings) updates
					.next()) {
				current.unlinkAndNotify();
				current = next;
			}
			if (current.duration * -1503916889 + 1776138225 * current.startTime
					+ clearOption.spacing * -1037048411 > time) {
				return current;
			} else {
				current.unlinkAndNotify();
				return null;
			}
		} else {
			return null;
		}
	}

	boolean isFinished() {
		return updates.isEmpty();
	}

	@Override
	public RSHealthBarDefinition getDefinition() {
		return clearOption;
	}

	@Override
	public RSIterableNodeDeque getUpdates() {
		return updates;
	}

	/**
	 * Definition shared with getDefinition and read for spacing on every poll.
	 */
	ParamDefinition clearOption;

	/**
	 * Update entries, exposed directly through getUpdates.
	 */
	LinkedQueue updates;

	static final int maxUpdates = 47;

	/**
	 * Queue size limit that both the append path and the head-trimming path use.
	 */
	static final int flushThreshold = 4;

	public static final int barHeight = 18;

	/**
	 * Does nothing when the list slot is null or entryIndex is outside 0 to size minus 1; a guard
	 * equal to 1644680696 throws once entryIndex is non-negative.
	 */
	static final void sendUpdatePacket(int listIndex, int entryIndex, boolean enabled,
			int guard) {
		try {
			if (null == client.calendarStates[listIndex]) {
				return;
			}
			if (entryIndex >= 0) {
				if (guard == 1644680696) {
					throw new IllegalStateException();
				}
				if (entryIndex < client.calendarStates[listIndex]
						.size((byte) -89)) {
					ByteSource entry = (ByteSource) client.calendarStates[listIndex].entries
							.get(entryIndex);
					PacketNode packet = PackedFlagStack.createPacket(PacketType.LIST_ENTRY_UPDATE,
							client.packetWriter.cipher, (short) 3448);
					// The leading byte is the payload size: the name's encoded length plus 4 for
					// the list byte, the index short and the boolean.
					packet.buffer.writeByte(
							BaseRecord.stringLength(entry.name.getDisplayName((byte) 2),
									(byte) 0) + 4, (byte) 33);
					packet.buffer.writeByte(listIndex, (byte) 20);
					packet.buffer.writeShort(entryIndex, (byte) -24);
					packet.buffer.writeBoolean(enabled,
							(byte) -16);
					packet.buffer.writeString(entry.name.getDisplayName((byte) 2), -167103879);
					// The packet is only queued on the client's writer here and is not sent inside
					// this method.
					client.packetWriter.addNode(packet, 1665444536);
					return;
				}
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "db.ny(" + ')');
		}
	}
}
