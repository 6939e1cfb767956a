/*
 * Keeps a per-thread stack of guards, each holding the positions touched by a move and the
 * waystone sources to retain. The static queries walk from the active guard through its parents,
 * matching the level by reference and positions by equality.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.HashSet;
import java.util.Set;

/** Thread-local record of the block positions taking part in a ship move. */
public final class ShipMoveGuard implements AutoCloseable {
    private static final ThreadLocal<ShipMoveGuard> ACTIVE = new ThreadLocal<>();

    private final ShipMoveGuard parent;
    private final Object level;
    private final Set<Object> positions = new HashSet<>();
    private final Set<Object> waystoneSources = new HashSet<>();

    private ShipMoveGuard(Object level) {
        this.level = level;
        parent = ACTIVE.get();
        ACTIVE.set(this);
    }

    public static ShipMoveGuard begin(Object level) {
        return new ShipMoveGuard(level);
    }

    public void moving(Object from, Object to) {
        positions.add(from);
        positions.add(to);
    }

    public void retainWaystone(Object source) {
        waystoneSources.add(source);
    }

    public static boolean protects(Object level, Object pos) {
        return contains(level, pos, false);
    }

    public static boolean retainsWaystone(Object level, Object pos) {
        return contains(level, pos, true);
    }

    private static boolean contains(Object level, Object pos, boolean registration) {
        for (ShipMoveGuard scope = ACTIVE.get(); scope != null; scope = scope.parent) {
            // The registration flag selects the waystone set instead of the moved positions.
            if (scope.level == level && (registration ? scope.waystoneSources : scope.positions).contains(pos))
                return true;
        }
        return false;
    }

    @Override
    public void close() {
        // Guards must close in reverse order of begin; any other order throws and leaves ACTIVE
        // unchanged.
        if (ACTIVE.get() != this) throw new IllegalStateException("Ship move scopes closed out of order");
        if (parent == null) ACTIVE.remove();
        else ACTIVE.set(parent);
    }
}
