/*
 * Wraps one final Object as a LinkedNode and returns it unchanged from getValue.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ValueNode extends LinkedNode implements RSObjectNode {
	public final Object value;

	public ValueNode(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}
}
