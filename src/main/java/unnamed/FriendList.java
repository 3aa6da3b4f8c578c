/*
 * Maintains the friends list as FriendEntry nodes on top of AbstractUserList and applies server
 * batches of friend records to it. Each readFriendUpdates variant reads records from a Buffer3
 * until the position reaches end. For each record it merges renamed entries, adds new friends up
 * to defaultCapacity, and updates the world, rank and flag fields. Whenever a friend who is
 * already listed changes world, it queues a MapRegions record in pendingLogins, cancelling an
 * opposite change that is already queued. Each batch ends with one sortNodes call. The lookup
 * methods report whether a username is listed and, optionally, whether it has a nonzero world; the
 * factory overrides make the base class build FriendEntry nodes and arrays.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.rs.api.RSFriendsList;

public class FriendList extends AbstractUserList implements RSFriendsList {
	/**
	 * Passed to the base constructor, and also the count at or above which records for unlisted
	 * names are skipped.
	 */
	static final int defaultCapacity = 400;
	public static final int maxFriends = 200;
	/**
	 * Given to every Username built from the buffer.
	 */
	final LoginScreenType context;
	/**
	 * Running counter that is advanced on each world change; a new entry.location is derived from
	 * it.
	 */
	int updateCounter = 598026195;
	/**
	 * Queue of MapRegions world-change records for listed friends; getPendingLogins hands out this
	 * same deque.
	 */
	public NodeDeque2 pendingLogins;

	/**
	 * Returns false when the name is absent. With onlineOnly set, it also returns false when the
	 * stored world reads as zero.
	 */
	public boolean isFriend(Username username, boolean onlineOnly) {
		FriendEntry entry = (FriendEntry) this.findNode(username, -1065332125);
		if (entry == null) {
			return false;
		} else {
			return !onlineOnly || 0 != 548444203 * entry.world;
		}
	}

	/**
	 * Every factory override returns a FriendEntry or a FriendEntry array, so the nodes the base
	 * class creates can be cast to FriendEntry the way the readers do.
	 */
	@Override
	Node2 createNodeOfKind(byte guard) {
		try {
			return new FriendEntry();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rh.aq(" + ')');
		}
	}

	@Override
	Node2[] allocateNodes(int size, short guard) {
		try {
			return new FriendEntry[size];
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rh.aw(" + ')');
		}
	}

	public FriendList(LoginScreenType context) {
		super(defaultCapacity);
		// pendingLogins starts empty for each new list.
		this.pendingLogins = new NodeDeque2();
		this.context = context;
	}

	/**
	 * Record layout, in order: a byte equal to 1 when the previous name counts, the name, the
	 * previous name, an unsigned short world, a rank byte, and a flags byte whose value 2 sets
	 * preferred and value 1 sets secondaryPreferred. When world is above zero, a string and two
	 * bytes follow and are read and dropped. One final string is always read and dropped. Every
	 * field is read before any check, so the buffer always lands on the next record.
	 */
	public void readFriendUpdatesBatch(Buffer3 buffer, int end) {
		while (-1391428115 * buffer.position < end) {
			boolean hasPreviousName = buffer.readUnsignedByte(-434678061) == 1;
			Username username = new Username(buffer.readString(-238832790), this.context);
			Username previousName = new Username(buffer.readString(-1291925995), this.context);
			int world = buffer.readUnsignedShort(1003674612);
			int sortValue = buffer.readUnsignedByte(-316052762);
			int flags = buffer.readUnsignedByte(876692991);
			boolean member = 0 != (flags & 2);
			boolean highlighted = (flags & 1) != 0;
			// These three extra fields are read only for a positive world; reading them for world
			// 0 would shift every later record.
			if (world > 0) {
				buffer.readString(-63022225);
				buffer.readUnsignedByte(173979219);
				buffer.readUnsignedByte(-189770243);
			}

			buffer.readString(-1909882013);
			// A username without an encoded name aborts the batch with IllegalStateException.
			// Records already applied stay in place, and the list is left unsorted.
			if (null == username || !username.hasEncodedName(452361172)) {
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry) this.findNodeByKey(username, 1985817248);
			FriendEntry previousEntry;
			// Rename merge: if both the old and the new name have entries, the old entry is
			// removed; if only the old name has one, that entry is reused. Example: the list holds
			// A and a record names B with previous name A, so A's node becomes the entry and
			// updateNode receives both names.
			if (hasPreviousName) {
				previousEntry = (FriendEntry) this.findNodeByKey(previousName, 1310232131);
				if (previousEntry != null && entry != previousEntry) {
					if (null != entry) {
						this.removeNode(previousEntry, 2026021216);
					} else {
						entry = previousEntry;
					}
				}
			}

			if (null != entry) {
				this.updateNode(entry, username, previousName, -1680319988);
				// A change is queued only for a friend who was already listed; newly added friends
				// never create a pending record.
				if (entry.world * 548444203 != world) {
					boolean addUpdate = true;

					MapRegions update;
					// A queued record for the same name in the opposite state is removed and
					// cancels this change. Example: (B, 0) is queued and B now reports world 302,
					// so that record is dropped and nothing is appended. A queued (B, 301)
					// followed by world 302 matches neither case, so it stays and (B, 302) is
					// appended.
					for (update = (MapRegions) this.pendingLogins.pollFirstCursor(); null != update; update = (MapRegions) this.pendingLogins.stepForward()) {
						if (update.username.equals(username)) {
							if (0 != world && update.world == 0) {
								update.removeNode();
								addUpdate = false;
							} else if (world == 0 && 0 != update.world) {
								update.removeNode();
								addUpdate = false;
							}
						}
					}

					if (addUpdate) {
						this.pendingLogins.linkLast(new MapRegions(username, world));
					}
				}
			} else {
				// The skip happens after all of the record's fields have been read, so the next
				// iteration still starts at a record boundary.
				if (this.countValue(-175221935) >= defaultCapacity) {
					continue;
				}

				entry = (FriendEntry) this.addNode(username, previousName, 833217207);
			}

			// On a world change, the entry gets a new location derived from the advanced
			// updateCounter. The location is negated when the old world reads as -1 and the new
			// world is 0, and then the new world is stored.
			if (548444203 * entry.world != world) {
				entry.location = -2090324989 * ((updateCounter += 114328690) * 1468575352 - 1);
				if (-1 == 548444203 * entry.world && world == 0) {
					entry.location = -(entry.location * 1);
				}

				entry.world = -1585224061 * world;
			}

			// Rank and both flags are overwritten by every record, whether or not the world
			// changed.
			entry.rsRank = -1889473410 * sortValue;
			entry.preferred = member;
			entry.secondaryPreferred = highlighted;
		}

		// Sorting runs once per batch, after every record has been applied.
		this.sortNodes((byte) -37);
	}

	@Override
	Node2 createNode() {
		return new FriendEntry();
	}

	@Override
	Node2 createNodeEntry() {
		return new FriendEntry();
	}

	@Override
	Node2[] allocateNodeArray(int size) {
		return new FriendEntry[size];
	}

	/**
	 * Parses and merges exactly like readFriendUpdatesBatch, but checks guard against -1626902329.
	 * With any other guard, when data remains, the method returns before reading anything, so
	 * nothing is consumed and sortNodes is not called. Runtime exceptions, including the
	 * invalid-name one, are rewrapped by SpotAnimation.wrapException.
	 */
	public void readFriendUpdatesChecked(Buffer3 buffer, int end, int guard) {
		try {
			while (-1391428115 * buffer.position < end) {
				if (guard != -1626902329) {
					return;
				}

				boolean hasPreviousName = buffer.readUnsignedByte(736113342) == 1;
				if (guard != -1626902329) {
					throw new IllegalStateException();
				}

				Username username = new Username(buffer.readString(-1062802221), this.context);
				Username previousName = new Username(buffer.readString(174236986), this.context);
				int world = buffer.readUnsignedShort(-181717383);
				int sortValue = buffer.readUnsignedByte(444554792);
				int flags = buffer.readUnsignedByte(1472697689);
				boolean member;
				if (0 != (flags & 2)) {
					if (guard != -1626902329) {
						throw new IllegalStateException();
					}

					member = true;
				} else {
					member = false;
				}

				boolean highlighted;
				if ((flags & 1) != 0) {
					if (guard != -1626902329) {
						return;
					}

					highlighted = true;
				} else {
					highlighted = false;
				}

				if (world > 0) {
					if (guard != -1626902329) {
						throw new IllegalStateException();
					}

					buffer.readString(-1812561385);
					buffer.readUnsignedByte(358755963);
					buffer.readUnsignedByte(-924668605);
				}

				buffer.readString(-1855815276);
				if (null == username || !username.hasEncodedName(860590922)) {
					throw new IllegalStateException();
				}

				FriendEntry entry = (FriendEntry) this.findNodeByKey(username, 1591069626);
				FriendEntry previousEntry;
				if (hasPreviousName) {
					if (guard != -1626902329) {
						throw new IllegalStateException();
					}

					previousEntry = (FriendEntry) this.findNodeByKey(previousName, 327538021);
					if (previousEntry != null && entry != previousEntry) {
						if (guard != -1626902329) {
							throw new IllegalStateException();
						}

						if (null != entry) {
							this.removeNode(previousEntry, -644615124);
						} else {
							entry = previousEntry;
						}
					}
				}

				if (null != entry) {
					if (guard != -1626902329) {
						return;
					}

					this.updateNode(entry, username, previousName, -1680319988);
					if (entry.world * 548444203 != world) {
						if (guard != -1626902329) {
							return;
						}

						boolean addUpdate = true;

						for (MapRegions update = (MapRegions) this.pendingLogins.pollFirstCursor(); null != update; update = (MapRegions) this.pendingLogins.stepForward()) {
							if (guard != -1626902329) {
								throw new IllegalStateException();
							}

							if (update.username.equals(username)) {
								// The continue skips the world-0 test, which could not match
								// anyway, because world is nonzero on this path.
								if (0 != world) {
									if (guard != -1626902329) {
										throw new IllegalStateException();
									}

									if (update.world == 0) {
										if (guard != -1626902329) {
											throw new IllegalStateException();
										}

										update.removeNode();
										addUpdate = false;
										continue;
									}
								}

								if (world == 0 && 0 != update.world) {
									if (guard != -1626902329) {
										return;
									}

									update.removeNode();
									addUpdate = false;
								}
							}
						}

						if (addUpdate) {
							if (guard != -1626902329) {
								throw new IllegalStateException();
							}

							this.pendingLogins.linkLast(new MapRegions(username, world));
						}
					}
				} else {
					if (this.countValue(-175221935) >= defaultCapacity) {
						continue;
					}

					if (guard != -1626902329) {
						throw new IllegalStateException();
					}

					entry = (FriendEntry) this.addNode(username, previousName, 833217207);
				}

				if (548444203 * entry.world != world) {
					if (guard != -1626902329) {
						throw new IllegalStateException();
					}

					entry.location = -2090324989 * ((updateCounter += 598026195) * 1599785051 - 1);
					if (-1 == 548444203 * entry.world) {
						if (guard != -1626902329) {
							throw new IllegalStateException();
						}

						if (world == 0) {
							if (guard != -1626902329) {
								return;
							}

							entry.location = -(entry.location * 1);
						}
					}

					entry.world = -1585224061 * world;
				}

				entry.rsRank = sortValue * -1007538859;
				entry.preferred = member;
				entry.secondaryPreferred = highlighted;
			}

			this.sortNodes((byte) -68);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rh.ao(" + ')');
		}
	}

	@Override
	Node2[] allocateNodeBuffer(int size) {
		return new FriendEntry[size];
	}

	/**
	 * Performs the same test as isFriend.
	 */
	public boolean hasFriendOnline(Username username, boolean onlineOnly) {
		FriendEntry entry = (FriendEntry) this.findNode(username, -1065332125);
		if (entry == null) {
			return false;
		} else {
			return !onlineOnly || 0 != 548444203 * entry.world;
		}
	}

	/**
	 * Has the same shape as isFriend, but the onlineOnly test multiplies entry.world by a
	 * different constant before comparing it with zero.
	 */
	public boolean hasFriendVisible(Username username, boolean onlineOnly) {
		FriendEntry entry = (FriendEntry) this.findNode(username, -1065332125);
		if (entry == null) {
			return false;
		} else {
			return !onlineOnly || 0 != -358142900 * entry.world;
		}
	}

	@Override
	Node2[] allocateNodeStore(int size) {
		return new FriendEntry[size];
	}

	/**
	 * Has the same shape as isFriend, with yet another constant in the onlineOnly test.
	 */
	public boolean hasFriendMuted(Username username, boolean onlineOnly) {
		FriendEntry entry = (FriendEntry) this.findNode(username, -1065332125);
		if (entry == null) {
			return false;
		} else {
			return !onlineOnly || 0 != -1168034869 * entry.world;
		}
	}

	/**
	 * Parses the same record layout as readFriendUpdatesBatch. The constants applied to
	 * entry.world, location and rsRank here differ from that method's.
	 */
	public void readFriendUpdates(Buffer3 buffer, int end) {
		while (-1391428115 * buffer.position < end) {
			boolean hasPreviousName = buffer.readUnsignedByte(784911272) == 1;
			Username username = new Username(buffer.readString(-1521003912), this.context);
			Username previousName = new Username(buffer.readString(-884485154), this.context);
			int world = buffer.readUnsignedShort(162683093);
			int sortValue = buffer.readUnsignedByte(1354178682);
			int flags = buffer.readUnsignedByte(-451427155);
			boolean member = 0 != (flags & 2);
			boolean highlighted = (flags & 1) != 0;
			if (world > 0) {
				buffer.readString(-169966138);
				buffer.readUnsignedByte(828813102);
				buffer.readUnsignedByte(1212989370);
			}

			buffer.readString(-393570889);
			if (null == username || !username.hasEncodedName(-1449373113)) {
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry) this.findNodeByKey(username, 628233463);
			FriendEntry previousEntry;
			if (hasPreviousName) {
				previousEntry = (FriendEntry) this.findNodeByKey(previousName, 545440441);
				if (previousEntry != null && entry != previousEntry) {
					if (null != entry) {
						this.removeNode(previousEntry, -64842132);
					} else {
						entry = previousEntry;
					}
				}
			}

			if (null != entry) {
				this.updateNode(entry, username, previousName, -1680319988);
				if (entry.world * 2098582528 != world) {
					boolean addUpdate = true;

					MapRegions update;
					for (update = (MapRegions) this.pendingLogins.pollFirstCursor(); null != update; update = (MapRegions) this.pendingLogins.stepForward()) {
						if (update.username.equals(username)) {
							if (0 != world && update.world == 0) {
								update.removeNode();
								addUpdate = false;
							} else if (world == 0 && 0 != update.world) {
								update.removeNode();
								addUpdate = false;
							}
						}
					}

					if (addUpdate) {
						this.pendingLogins.linkLast(new MapRegions(username, world));
					}
				}
			} else {
				if (this.countValue(-175221935) >= defaultCapacity) {
					continue;
				}

				entry = (FriendEntry) this.addNode(username, previousName, 833217207);
			}

			if (548444203 * entry.world != world) {
				entry.location = 204745191 * ((updateCounter += 598026195) * 1599785051 - 1);
				if (-1 == -422704657 * entry.world && world == 0) {
					entry.location = -(entry.location * 1);
				}

				entry.world = -248461266 * world;
			}

			entry.rsRank = -1007538859 * sortValue;
			entry.preferred = member;
			entry.secondaryPreferred = highlighted;
		}

		this.sortNodes((byte) -48);
	}

	/**
	 * Parses the same layout, but steps updateCounter downward and uses its own constants for
	 * world and location.
	 */
	public void readFriendUpdatesFast(Buffer3 buffer, int end) {
		while (-1391428115 * buffer.position < end) {
			boolean hasPreviousName = buffer.readUnsignedByte(623526231) == 1;
			Username username = new Username(buffer.readString(-59506983), this.context);
			Username previousName = new Username(buffer.readString(-808979424), this.context);
			int world = buffer.readUnsignedShort(90466446);
			int sortValue = buffer.readUnsignedByte(759753465);
			int flags = buffer.readUnsignedByte(-262338940);
			boolean member = 0 != (flags & 2);
			boolean highlighted = (flags & 1) != 0;
			if (world > 0) {
				buffer.readString(-2081687117);
				buffer.readUnsignedByte(838113486);
				buffer.readUnsignedByte(-200949206);
			}

			buffer.readString(-2075491892);
			if (null == username || !username.hasEncodedName(1678167188)) {
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry) this.findNodeByKey(username, 1667744471);
			FriendEntry previousEntry;
			if (hasPreviousName) {
				previousEntry = (FriendEntry) this.findNodeByKey(previousName, 1352870008);
				if (previousEntry != null && entry != previousEntry) {
					if (null != entry) {
						this.removeNode(previousEntry, 246952620);
					} else {
						entry = previousEntry;
					}
				}
			}

			if (null != entry) {
				this.updateNode(entry, username, previousName, -1680319988);
				if (entry.world * 770030558 != world) {
					boolean addUpdate = true;

					MapRegions update;
					for (update = (MapRegions) this.pendingLogins.pollFirstCursor(); null != update; update = (MapRegions) this.pendingLogins.stepForward()) {
						if (update.username.equals(username)) {
							if (0 != world && update.world == 0) {
								update.removeNode();
								addUpdate = false;
							} else if (world == 0 && 0 != update.world) {
								update.removeNode();
								addUpdate = false;
							}
						}
					}

					if (addUpdate) {
						this.pendingLogins.linkLast(new MapRegions(username, world));
					}
				}
			} else {
				if (this.countValue(-175221935) >= defaultCapacity) {
					continue;
				}

				entry = (FriendEntry) this.addNode(username, previousName, 833217207);
			}

			if (511624074 * entry.world != world) {
				entry.location = -1041715956 * ((updateCounter -= 160940993) * 1599785051 - 1);
				if (-1 == -103050037 * entry.world && world == 0) {
					entry.location = -(entry.location * 1);
				}

				entry.world = 1192499014 * world;
			}

			entry.rsRank = -1007538859 * sortValue;
			entry.preferred = member;
			entry.secondaryPreferred = highlighted;
		}

		this.sortNodes((byte) -90);
	}

	/**
	 * Matches readFriendUpdatesChecked's arithmetic, without the guard checks or the exception
	 * wrapping.
	 */
	public void readFriendUpdatesSlow(Buffer3 buffer, int end) {
		while (-1391428115 * buffer.position < end) {
			boolean hasPreviousName = buffer.readUnsignedByte(-33445530) == 1;
			Username username = new Username(buffer.readString(-2142763872), this.context);
			Username previousName = new Username(buffer.readString(-1904173813), this.context);
			int world = buffer.readUnsignedShort(-1214327164);
			int sortValue = buffer.readUnsignedByte(1570230873);
			int flags = buffer.readUnsignedByte(1488105105);
			boolean member = 0 != (flags & 2);
			boolean highlighted = (flags & 1) != 0;
			if (world > 0) {
				buffer.readString(-814148093);
				buffer.readUnsignedByte(757982342);
				buffer.readUnsignedByte(-929292547);
			}

			buffer.readString(-1992065580);
			if (null == username || !username.hasEncodedName(115254107)) {
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry) this.findNodeByKey(username, 1804646965);
			FriendEntry previousEntry;
			if (hasPreviousName) {
				previousEntry = (FriendEntry) this.findNodeByKey(previousName, 1285878556);
				if (previousEntry != null && entry != previousEntry) {
					if (null != entry) {
						this.removeNode(previousEntry, -247350044);
					} else {
						entry = previousEntry;
					}
				}
			}

			if (null != entry) {
				this.updateNode(entry, username, previousName, -1680319988);
				if (entry.world * 548444203 != world) {
					boolean addUpdate = true;

					MapRegions update;
					for (update = (MapRegions) this.pendingLogins.pollFirstCursor(); null != update; update = (MapRegions) this.pendingLogins.stepForward()) {
						if (update.username.equals(username)) {
							if (0 != world && update.world == 0) {
								update.removeNode();
								addUpdate = false;
							} else if (world == 0 && 0 != update.world) {
								update.removeNode();
								addUpdate = false;
							}
						}
					}

					if (addUpdate) {
						this.pendingLogins.linkLast(new MapRegions(username, world));
					}
				}
			} else {
				if (this.countValue(-175221935) >= defaultCapacity) {
					continue;
				}

				entry = (FriendEntry) this.addNode(username, previousName, 833217207);
			}

			if (548444203 * entry.world != world) {
				entry.location = -2090324989 * ((updateCounter += 598026195) * 1599785051 - 1);
				if (-1 == 548444203 * entry.world && world == 0) {
					entry.location = -(entry.location * 1);
				}

				entry.world = -1585224061 * world;
			}

			entry.rsRank = -1007538859 * sortValue;
			entry.preferred = member;
			entry.secondaryPreferred = highlighted;
		}

		this.sortNodes((byte) -11);
	}

	/**
	 * Gives the same answer as isFriend, except that guard 2 throws on every path other than a
	 * found name with onlineOnly false.
	 */
	public boolean isFriendChecked(Username username, boolean onlineOnly, byte guard) {
		try {
			FriendEntry entry = (FriendEntry) this.findNode(username, -1065332125);
			if (entry == null) {
				if (guard == 2) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				if (onlineOnly) {
					if (guard == 2) {
						throw new IllegalStateException();
					}

					if (0 == 548444203 * entry.world) {
						if (guard == 2) {
							throw new IllegalStateException();
						} else {
							return false;
						}
					}
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rh.al(" + ')');
		}
	}

	/**
	 * Returns the field itself rather than a copy, so callers see the records the readers have
	 * queued.
	 */
	public Deque getPendingLogins() {
		return this.pendingLogins;
	}

	@Override
	Node2 newNode() {
		return new FriendEntry();
	}

	@Override
	Node2[] newNodeArray(int size) {
		return new FriendEntry[size];
	}

	@Override
	Node2[] createNodeArray(int size) {
		return new FriendEntry[size];
	}

	@Override
	Node2[] makeNodeArray(int size) {
		return new FriendEntry[size];
	}
}
