/*
 * Finds water cells enclosed by a hull using breadth-first floods over six-connected cells. Each
 * water cell beside the hull that is not itself hull seeds a flood, and a pool is kept only if it
 * stays inside the hull's bounding box, which may be exceeded by one layer on top, and every
 * sideways or downward non-water neighbour is a hull cell accepted by sealedWall.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

public final class ShipBasinSelection {
    public record Cell(int x, int y, int z) {
        public Cell add(int dx, int dy, int dz) { return new Cell(x + dx, y + dy, z + dz); }
    }

    /**
     * The y offset is at index 1; the upward entry never makes a pool open.
     */
    private static final int[][] DIRECTIONS = {{1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}, {0, -1, 0}, {0, 1, 0}};

    private ShipBasinSelection() {
    }

    public static Set<Cell> select(Set<Cell> hull, Predicate<Cell> water, BiPredicate<Cell, Cell> sealedWall,
                                   int maxWater, int visitBudget) {
        Set<Cell> result = new HashSet<>();
        if (hull.isEmpty() || maxWater < 1 || visitBudget < 1) return result;
        int minX = Integer.MAX_VALUE;
        int minY = minX;
        int minZ = minX;
        int maxX = Integer.MIN_VALUE;
        int maxY = maxX;
        int maxZ = maxX;
        for (Cell p : hull) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            minZ = Math.min(minZ, p.z);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
            maxZ = Math.max(maxZ, p.z);
        }
        Set<Cell> seen = new HashSet<>();
        int visits = 0;
        for (Cell block : hull) {
            for (int[] side : DIRECTIONS) {
                Cell seed = block.add(side[0], side[1], side[2]);
                // seen stops another seed from flooding a pool that was already explored.
                if (seen.contains(seed) || hull.contains(seed) || !water.test(seed)) continue;
                ArrayDeque<Cell> queue = new ArrayDeque<>();
                Set<Cell> pool = new HashSet<>();
                queue.add(seed);
                pool.add(seed);
                boolean closed = true;
                while (!queue.isEmpty()) {
                    // The visit count is shared by all seeds, so exceeding it, or any single pool
                    // growing beyond maxWater, ends the whole search and returns only pools
                    // accepted so far.
                    if (++visits > visitBudget || pool.size() > maxWater) return result;
                    Cell p = queue.removeFirst();
                    seen.add(p);
                    // Cells outside the box mark the pool open and are not expanded, so a flood
                    // into open water stops at the box edge.
                    if (p.x < minX || p.x > maxX || p.z < minZ || p.z > maxZ
                            || p.y < minY || p.y > maxY + 1) {
                        closed = false;
                        continue;
                    }
                    for (int[] d : DIRECTIONS) {
                        Cell next = p.add(d[0], d[1], d[2]);
                        if (water.test(next) && !hull.contains(next)) {
                            if (pool.add(next)) queue.addLast(next);
                        } else if (d[1] != 1 && (!hull.contains(next) || !sealedWall.test(next, p))) {
                            closed = false;
                        }
                    }
                }
                // A pool that would push the total past maxWater is dropped, but later seeds are
                // still tried.
                if (closed && result.size() + pool.size() <= maxWater) result.addAll(pool);
            }
        }
        return result;
    }
}
