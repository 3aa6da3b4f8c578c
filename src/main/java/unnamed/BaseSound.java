/*
 * Abstract LinkedNode subtype that adds only a package-private integer priority field.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractSound;

public abstract class BaseSound extends LinkedNode implements RSAbstractSound {
   int priority;

   BaseSound() {
	}

}
