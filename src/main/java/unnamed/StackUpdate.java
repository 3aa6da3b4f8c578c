package unnamed;

import net.runelite.rs.api.RSClient;

/**
 * One item stack lying on a tile (kept in client.groundItems per tile, newest last).
 */
public class StackUpdate extends LinkedNode {

	/** Item id; read x418956957. */
	int id;
	/** Amount; read x1152551687. */
	int quantity;
	/** Flags the server sent with the stack (for example that only its owner sees it). */
	int flags;
	/** Extra value a later packet set on the stack. */
	int data;

	StackUpdate() {
	}

	void setFlags(int flags, int guard) {
		this.flags = flags;
	}

	void setData(int data, int guard) {
		this.data = data;
	}

	/** Hook: the amount is about to change to quantity. */
	void quantityChanged(int quantity) {
		if (ClientHolder.client != null) {
			((RSClient) ClientHolder.client).getCallbacks().post(this);
		}
	}
}
