package unnamed;

/**
 * The type of ItemDefinition.resourceHandle, a holder slot the tree declares but never fills or
 * reads.
 */
public class ResourceHandle {
	/**
	 * Package-private, so only classes of this package can create one.
	 */
	ResourceHandle() {
	}
}
