/*
 * A node with a second pair of links and a second key, so it can sit in another doubly linked ring
 * beside the links from LinkedNode; unlinkDual detaches it from that second ring.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class LinkedDualNode extends LinkedNode implements RSDualNode {
    
    public long hash2;
    public LinkedDualNode previous2;
    public LinkedDualNode next2;
    
    /**
     * A non-null next2 is taken to mean previous2 is set as well; clearing both makes a repeated
     * call do nothing.
     */
    public void unlinkFromList() {
        if (this.next2 != null) {
            this.next2.previous2 = this.previous2;
            this.previous2.next2 = this.next2;
            this.previous2 = null;
            this.next2 = null;
        }
    }
    
    public void unlinkFromRing() {
        if (this.next2 != null) {
            this.next2.previous2 = this.previous2;
            this.previous2.next2 = this.next2;
            this.previous2 = null;
            this.next2 = null;
        }
    }
    
    public void unlinkNode2() {
        if (this.next2 != null) {
            this.next2.previous2 = this.previous2;
            this.previous2.next2 = this.next2;
            this.previous2 = null;
            this.next2 = null;
        }
    }
    
    @Override
    public RSDualNode previousDual() {
        return this.previous2;
    }
    
    @Override
    public void unlinkDual() {
        this.unlinkFromRing();
    }
    
}
