/*
 * Splits a batch by id, using a lookup of the ships that are already known.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.LongFunction;

/** Splits incoming ship data into new ships and replays of already known ships. */
public final class ShipCreateReplayPlan {
    private ShipCreateReplayPlan() {
    }

    public record Identity(long id, String dimension, int xStart, int xEnd, int zStart, int zEnd, int size) {
    }

    public record Known(Identity identity, boolean reusable) {
    }

    public record Plan<T>(boolean safe, List<T> creates, List<T> replays) {
    }

    public static <T> Plan<T> plan(List<T> incoming, Function<T, Identity> identity, LongFunction<Known> lookup) {
        // Holds the first identity seen for each id.
        LinkedHashMap<Long, Identity> seen = new LinkedHashMap<>();
        LinkedHashMap<Long, T> creates = new LinkedHashMap<>();
        LinkedHashMap<Long, T> replays = new LinkedHashMap<>();
        for (T data : incoming) {
            Identity next = identity.apply(data);
            Identity previous = seen.putIfAbsent(next.id(), next);
            Known known = lookup.apply(next.id());
            // The plan turns unsafe when an id repeats with a different identity, or a known ship
            // is not reusable or differs from the entry.
            if (previous != null && !previous.equals(next) || known != null
                    && (!known.reusable() || !known.identity().equals(next)))
                return new Plan<>(false, List.<T>of(), List.<T>of());
            (known == null ? creates : replays).put(next.id(), data);
        }
        return new Plan<>(true, List.copyOf(creates.values()), List.copyOf(replays.values()));
    }
}
