package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

/**
 * The value is held only through a SoftReference, so every accessor may return null once it has
 * been reclaimed, and callers must check for null.
 */
public class SoftRefWrapper extends CacheEntry3 implements RSSoftWrapper {
    SoftReference reference;

    SoftRefWrapper(Object referent, int size) {
        super(size);
        this.reference = new SoftReference(referent);
    }

    @Override
    Object getReferent() {
        return this.reference.get();
    }

    @Override
    boolean isSoft() {
        return true;
    }

    @Override
    Object peekReferent() {
        return this.reference.get();
    }

    @Override
    Object getCachedValue() {
        return this.reference.get();
    }

    @Override
    Object getSoftValue() {
        return this.reference.get();
    }

    @Override
    Object getValueSnapshot() {
        return this.reference.get();
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isReclaimable() {
        return true;
    }

    @Override
    boolean isPersistent() {
        return true;
    }
}
