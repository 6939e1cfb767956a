/*
 * Picks the cells directly above hull cells whose top supports them, accepting a cell only if it
 * is not hull itself and passes candidate.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public final class ShipDeckSelection {
    private ShipDeckSelection() {
    }

    public static Set<ShipBasinSelection.Cell> selectSupportedLayer(Set<ShipBasinSelection.Cell> hull,
                                                                    Predicate<ShipBasinSelection.Cell> candidate,
                                                                    Predicate<ShipBasinSelection.Cell> supportingTop,
                                                                    int capacity) {
        Set<ShipBasinSelection.Cell> result = new HashSet<>();
        // Zero or negative remaining capacity must reject the complete complex instead of truncating it.
        if (capacity <= 0) return result;
        for (ShipBasinSelection.Cell floor : hull) {
            ShipBasinSelection.Cell above = floor.add(0, 1, 0);
            if (!hull.contains(above) && supportingTop.test(floor) && candidate.test(above)) {
                result.add(above);
                // All or nothing: with capacity 3, a fourth match empties the result, and the
                // empty set returned here is immutable.
                if (result.size() > capacity) return Set.of();
            }
        }
        return result;
    }
}
