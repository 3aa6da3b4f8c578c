package unnamed;

/**
 * The friends chat channel the player is in: its name, its owner, the lowest rank that may kick,
 * the player's own rank and the members (CameraTarget), each with a world and a rank.
 */
public class FriendsChat extends AbstractUserList {
	final LoginScreenType loginType;
	String name;
	String label;
	byte type;
	// The player's own rank in the channel, stored encoded; read as id * 1728806629.
	int id;

	FriendsChat(LoginScreenType loginType) {
		// The list holds at most 500 members.
		super(500);
		this.loginType = loginType;
		// -1 means no own rank, until the player's own name appears among the members.
		this.id = -1 * -1039200531;
	}

	/**
	 * Reads the whole channel: the owner, the channel name, the kick rank byte, a member count
	 * byte, then per member its name, unsigned-short world and rank byte. ownName is the player's
	 * own name, whose rank becomes the player's rank.
	 */
	void readChannel(Buffer3 buffer, Username ownName) {
		this.clear(0);
		// The owner comes first in the packet, then the channel name.
		this.label = buffer.readString(-1626601775);
		this.name = buffer.readString(-1626601775);
		this.type = buffer.readByte(623394908);
		// The own rank is reset, so it stays -1 unless the player is among the members read below.
		this.id = -1 * -1039200531;
		int count = buffer.readUnsignedByte(503042008);
		for (int i = 0; i < count; ++i) {
			Username member = new Username(buffer.readString(-1626601775), this.loginType);
			int world = buffer.readUnsignedShort(120442573);
			byte rank = buffer.readByte(623394908);
			this.putMember(member, world, rank, ownName);
		}
		// The members are sorted again after every change, both here and in readMemberUpdate.
		this.sortNodes((byte) 0);
	}

	/**
	 * Reads one member change: the name, the unsigned-short world and the rank byte, where rank
	 * -128 means the member left.
	 */
	void readMemberUpdate(Buffer3 buffer, Username ownName) {
		Username member = new Username(buffer.readString(-1626601775), this.loginType);
		int world = buffer.readUnsignedShort(120442573);
		byte rank = buffer.readByte(623394908);
		// Rank -128 marks a member who left. Every other value is a rank to store.
		if (rank == -128) {
			this.removeByName(member, 0);
		} else {
			this.putMember(member, world, rank, ownName);
		}
		this.sortNodes((byte) 0);
	}

	void putMember(Username member, int world, byte rank, Username ownName) {
		CameraTarget mate = (CameraTarget) this.findNodeByKey(member, 0);
		if (mate == null) {
			// On a full list a new member is dropped silently, but members already listed are
			// still updated.
			if (this.isFull((byte) -1)) {
				return;
			}
			mate = (CameraTarget) this.addNode(member, (Username) null, 833217207);
		}
		mate.world = world * -1585224061;
		mate.rsRank = rank * -1007538859;
		// The player's own entry also sets the player's rank in the channel.
		if (ownName != null && ownName.equals(member)) {
			this.id = rank * -1039200531;
		}
	}

	/**
	 * Forgets each member's cached friend and ignore flags, after either list changed.
	 */
	void invalidate(byte guard) {
		for (int i = 0; i < this.countValue(-175221935); ++i) {
			CameraTarget mate = (CameraTarget) this.get(i, (byte) 0);
			mate.resetRank(0);
			mate.resetChatRank((byte) 0);
		}
	}

	@Override
	Node2[] allocateNodes(int size, short guard) {
		return new CameraTarget[size];
	}

	@Override
	Node2 createNode() {
		return new CameraTarget();
	}

	@Override
	Node2 createNodeOfKind(byte kind) {
		return new CameraTarget();
	}

	@Override
	Node2 newNode() {
		return new CameraTarget();
	}

	@Override
	Node2[] newNodeArray(int size) {
		return new CameraTarget[size];
	}

	@Override
	Node2[] createNodeArray(int size) {
		return new CameraTarget[size];
	}

	@Override
	Node2[] makeNodeArray(int size) {
		return new CameraTarget[size];
	}
}
