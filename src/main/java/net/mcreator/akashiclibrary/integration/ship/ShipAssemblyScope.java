/*
 * Records block relocations while a ship is being assembled on one server level, and widens the
 * set of blocks to assemble. A scope that begins becomes this thread's active scope and opens its
 * own ShipMoveGuard. Each moving call records the source-to-target pair in both, and for a
 * waystone source also captures data that complete later restores at the recorded target. Scopes
 * nest per thread, so begin and close must pair in reverse order on the same thread.
 * includeFarmAndWater is separate static logic that adds deck soil, crops, enclosed water and deck
 * water sources within a block limit.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.fml.ModList;

public final class ShipAssemblyScope implements AutoCloseable {
    /**
     * The innermost scope on each thread; recordRelocation forwards moves only to this one, never
     * to its parents.
     */
    private static final ThreadLocal<ShipAssemblyScope> ACTIVE = new ThreadLocal<>();

    private final ShipAssemblyScope parent;
    private final ServerLevel level;
    private final ShipMoveGuard guard;
    private final Map<BlockPos, BlockPos> moves = new HashMap<>();
    /**
     * Waystone data captured before the move, keyed by source position and treated as opaque here.
     */
    private final Map<BlockPos, Object> waystones = new HashMap<>();
    private final boolean hasWaystones;

    private ShipAssemblyScope(ServerLevel level) {
        this.level = level;
        // Taken before ACTIVE is replaced, so close can put the enclosing scope back.
        parent = ACTIVE.get();
        hasWaystones = ModList.get().isLoaded("waystones");
        // The guard nests on its own thread-local stack at the same point as this scope.
        guard = ShipMoveGuard.begin(level);
        ACTIVE.set(this);
    }

    public static ShipAssemblyScope begin(ServerLevel level) {
        return new ShipAssemblyScope(level);
    }

    public void moving(BlockPos from, BlockPos to) {
        from = from.m_7949_();
        to = to.m_7949_();
        // A second move from the same source overwrites the target, so complete restores at the
        // last target recorded.
        moves.put(from, to);
        guard.moving(from, to);
        if (hasWaystones && ShipWaystoneCompat.isWaystone(level, from)) {
            // The source is marked even when the capture below yields null.
            guard.retainWaystone(from);
            Object saved = ShipWaystoneCompat.captureLower(level, from);
            if (saved != null) waystones.put(from, saved);
        }
    }

    public static void recordRelocation(ServerLevel level, BlockPos from, BlockPos to) {
        ShipAssemblyScope scope = ACTIVE.get();
        // A move is dropped when no scope is active or the active scope is for another level
        // object, compared by reference.
        if (scope != null && scope.level == level) scope.moving(from, to);
    }

    public static boolean protects(LevelAccessor level, BlockPos pos) {
        return ShipMoveGuard.protects(level, pos);
    }

    public static boolean retainsWaystone(LevelAccessor level, BlockPos pos) {
        return ShipMoveGuard.retainsWaystone(level, pos);
    }

    public void complete() {
        if (!hasWaystones) return;
        // moves.get never returns null here, because a waystone entry is only stored after its
        // move was put.
        waystones.forEach((source, saved) -> ShipWaystoneCompat.restore(level, moves.get(source), saved));
    }

    @Override
    public void close() {
        guard.close();
        // If scopes close out of order, the guard throws first and ACTIVE is left unchanged.
        if (parent == null) ACTIVE.remove();
        else ACTIVE.set(parent);
    }

    /**
     * Returns a new set and leaves original untouched; a shipLimit of zero or less means no limit.
     * Crops are checked on every farm soil in the set, not only newly adopted soil.
     */
    public static Set<BlockPos> includeFarmAndWater(ServerLevel level, Set<BlockPos> original, int shipLimit) {
        Set<BlockPos> blocks = new HashSet<>(original);
        Set<ShipBasinSelection.Cell> hull = new HashSet<>();
        blocks.forEach(p -> hull.add(cell(p)));

        // Adopt the layer of farm soil resting directly on top of the hull.
        Set<ShipBasinSelection.Cell> soil = ShipDeckSelection.selectSupportedLayer(hull,
            p -> level.m_46805_(pos(p)) && isFarmSoil(level.m_8055_(pos(p))),
            p -> !isFarmSoil(level.m_8055_(pos(p))) && supportsTop(level, pos(p)),
            remaining(shipLimit, blocks.size()));
        soil.forEach(p -> blocks.add(pos(p)));

        // Expand top crops by a small atomic transaction so a hard limit never leaves half a plant.
        for (BlockPos floor : Set.copyOf(blocks)) {
            if (!isFarmSoil(level.m_8055_(floor))) continue;
            BlockPos plant = floor.m_7494_();
            BlockState state = level.m_8055_(plant);
            Set<BlockPos> plants = new HashSet<>();
            if (state.m_60713_(Blocks.f_50130_)) {
                // Follows a column of up to 16 matching blocks upward from the soil.
                for (int n = 0; n < 16 && level.m_8055_(plant).m_60713_(Blocks.f_50130_); n++, plant = plant.m_7494_())
                    plants.add(plant);
                // If a 17th matching block sits above, the whole column is skipped rather than cut
                // off.
                if (level.m_8055_(plant).m_60713_(Blocks.f_50130_)) continue;
            } else if (state.m_60734_() instanceof BushBlock) {
                plants.add(plant);
                // Adds the upper half only for a lower half with the same block directly above it.
                if (state.m_61138_(BlockStateProperties.f_61401_)
                        && state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.LOWER
                        && level.m_8055_(plant.m_7494_()).m_60713_(state.m_60734_()))
                    plants.add(plant.m_7494_());
            }
            // Plants already in the set do not count against the remaining limit.
            plants.removeAll(blocks);
            // All or nothing: with limit 100 and 99 blocks taken, a two-block plant is left out
            // entirely.
            if (plants.size() <= remaining(shipLimit, blocks.size())) blocks.addAll(plants);
        }

        // Collect water basins enclosed by the hull.
        hull.clear();
        // Rebuilt so the adopted soil and plants also act as basin walls.
        blocks.forEach(p -> hull.add(cell(p)));
        // Water is capped at 4096 blocks even when shipLimit is unlimited.
        int waterCapacity = Math.min(4096, remaining(shipLimit, blocks.size()));
        Set<ShipBasinSelection.Cell> water = ShipBasinSelection.select(hull,
            p -> level.m_46805_(pos(p)) && level.m_8055_(pos(p)).m_60713_(Blocks.f_49990_),
            (wall, wet) -> {
                BlockPos wallPos = pos(wall);
                // The wall face that touches the wet cell, derived from their offset; a null face
                // counts as not sealed.
                Direction face = Direction.m_122378_(wet.x() - wall.x(), wet.y() - wall.y(), wet.z() - wall.z());
                BlockState wallState = level.m_8055_(wallPos);
                // Farm blocks seal a basin whatever the face test says.
                return face != null && (wallState.m_60734_() instanceof FarmBlock || wallState.m_60783_(level, wallPos, face));
            }, waterCapacity, 16_384);

        // Also take source water resting directly on top of the hull.
        Set<ShipBasinSelection.Cell> deckSources = ShipDeckSelection.selectSupportedLayer(hull,
            p -> !water.contains(p) && level.m_46805_(pos(p)) && level.m_8055_(pos(p)).m_60713_(Blocks.f_49990_)
                    && level.m_6425_(pos(p)).m_76170_(),
            p -> supportsTop(level, pos(p)), waterCapacity - water.size());
        // deckSources skips basin water and uses only the water capacity that is left, so a full
        // basin allowance adds no deck sources.
        water.addAll(deckSources);
        water.forEach(p -> blocks.add(pos(p)));
        return blocks;
    }

    /**
     * Soil is a FarmBlock or anything in either of the two tags.
     */
    private static boolean isFarmSoil(BlockState state) {
        return state.m_60734_() instanceof FarmBlock || state.m_204336_(BlockTags.f_144274_)
                || state.m_204336_(BlockTags.f_13029_);
    }

    private static boolean supportsTop(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() instanceof FarmBlock || state.m_60783_(level, pos, Direction.UP);
    }

    private static int remaining(int limit, int size) {
        // With limit 10 and size 12 this returns 0; with limit 0 it returns Integer.MAX_VALUE.
        return limit > 0 ? Math.max(0, limit - size) : Integer.MAX_VALUE;
    }

    private static ShipBasinSelection.Cell cell(BlockPos p) {
        return new ShipBasinSelection.Cell(p.m_123341_(), p.m_123342_(), p.m_123343_());
    }

    private static BlockPos pos(ShipBasinSelection.Cell p) {
        return new BlockPos(p.x(), p.y(), p.z());
    }
}
