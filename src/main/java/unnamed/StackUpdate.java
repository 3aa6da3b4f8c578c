package unnamed;

import net.runelite.rs.api.RSClient;

/**
 * One item stack lying on a tile (kept in client.groundItems per tile, newest last). Drawn in the
 * scene's item pile of its tile with the item's model for its amount.
 */
public class StackUpdate extends RenderableEntity {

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
		// Posted only once the client exists. The stack posts itself, so the hook sees it before
		// the new amount is set.
		if (ClientHolder.client != null) {
			((RSClient) ClientHolder.client).getCallbacks().post(this);
		}
	}

	/** The item's model for the amount of the stack, or null while it is not loaded. */
	@Override
	protected Model2 getDrawChild(int guard) {
		// The decoded id and amount choose the model.
		return ArchiveDiskWorker.loadEntry(this.id * 418956957, (byte) -1).getModel(this.quantity * 1152551687, guard);
	}
}
