// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (with CollisionGetter's members): called members only.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    Holder<Biome> getBiome(BlockPos pos);

    ChunkAccess getChunk(int chunkX, int chunkZ);

    int getHeight(Heightmap.Types type, int x, int z);

    WorldBorder getWorldBorder();

    RegistryAccess registryAccess();

    default ChunkAccess getChunk(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    /**
     * Every chunk counts as present in this stub, so hasChunksAt fails only on height, while
     * Minecraft answers for each chunk.
     */
    default boolean hasChunk(int chunkX, int chunkZ) { return true; }

    default boolean hasChunkAt(int x, int z) { return hasChunk(x >> 4, z >> 4); }

    default boolean hasChunkAt(BlockPos pos) { return hasChunkAt(pos.getX(), pos.getZ()); }

    default boolean hasChunksAt(BlockPos from, BlockPos to) {
        return hasChunksAt(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
    }

    default boolean hasChunksAt(int x1, int y1, int z1, int x2, int y2, int z2) {
        if (y2 < getMinBuildHeight() || y1 >= getMaxBuildHeight()) return false;
        for (int cx = x1 >> 4; cx <= x2 >> 4; cx++) {
            for (int cz = z1 >> 4; cz <= z2 >> 4; cz++) {
                if (!hasChunk(cx, cz)) return false;
            }
        }
        return true;
    }

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    default int getSeaLevel() { return 63; }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    default BlockGetter getChunkForCollisions(int chunkX, int chunkZ) { return hasChunk(chunkX, chunkZ) ? this : null; }

    default boolean containsAnyLiquid(AABB box) {
        for (BlockPos pos : blocksIn(box)) {
            if (!getBlockState(pos).getFluidState().isEmpty()) return true;
        }
        return false;
    }

    default Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (BlockPos pos : blocksIn(box.inflate(1.0E-7D))) {
            VoxelShape shape = getBlockState(pos).getCollisionShape(this, pos);
            if (shape.isEmpty()) continue;
            VoxelShape moved = shape.move(pos.getX(), pos.getY(), pos.getZ());
            for (AABB part : moved.toAabbs()) {
                if (part.intersects(box)) {
                    shapes.add(moved);
                    break;
                }
            }
        }
        return shapes;
    }

    /**
     * This is always empty here, so entities never block movement, unlike Minecraft, where boats
     * and shulkers do.
     */
    default List<VoxelShape> getEntityCollisions(Entity entity, AABB box) { return new ArrayList<>(); }

    default boolean noCollision(Entity entity, AABB box) { return !getBlockCollisions(entity, box).iterator().hasNext(); }

    default boolean noCollision(AABB box) { return noCollision(null, box); }

    default boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    /**
     * These are always true in this stub, while Minecraft checks the shape against entities that
     * block building.
     */
    default boolean isUnobstructed(Entity entity, VoxelShape shape) { return true; }

    default boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) { return true; }

    default boolean isUnobstructed(Entity entity) { return true; }

    // Every block position whose cell overlaps the box.
    static List<BlockPos> blocksIn(AABB box) {
        List<BlockPos> list = new ArrayList<>();
        int x1 = (int) Math.floor(box.minX), y1 = (int) Math.floor(box.minY), z1 = (int) Math.floor(box.minZ);
        int x2 = (int) Math.ceil(box.maxX) - 1, y2 = (int) Math.ceil(box.maxY) - 1, z2 = (int) Math.ceil(box.maxZ) - 1;
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) list.add(new BlockPos(x, y, z));
            }
        }
        return list;
    }

    default boolean m_5776_() { return isClientSide(); }
    default Holder<Biome> m_204166_(BlockPos pos) { return getBiome(pos); }
    default ChunkAccess m_6325_(int chunkX, int chunkZ) { return getChunk(chunkX, chunkZ); }
    default ChunkAccess m_46865_(BlockPos pos) { return getChunk(pos); }
    default int m_6924_(Heightmap.Types type, int x, int z) { return getHeight(type, x, z); }
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return getHeightmapPos(type, pos); }
    default WorldBorder m_6857_() { return getWorldBorder(); }
    default RegistryAccess m_9598_() { return registryAccess(); }
    default boolean m_7232_(int chunkX, int chunkZ) { return hasChunk(chunkX, chunkZ); }
    default boolean m_46805_(BlockPos pos) { return hasChunkAt(pos); }
    default boolean m_46812_(BlockPos from, BlockPos to) { return hasChunksAt(from, to); }
    default boolean m_46859_(BlockPos pos) { return isEmptyBlock(pos); }
    default int m_5736_() { return getSeaLevel(); }
    default BlockGetter m_7925_(int chunkX, int chunkZ) { return getChunkForCollisions(chunkX, chunkZ); }
    default boolean m_46855_(AABB box) { return containsAnyLiquid(box); }
    default Iterable<VoxelShape> m_186434_(Entity entity, AABB box) { return getBlockCollisions(entity, box); }
    default List<VoxelShape> m_183134_(Entity entity, AABB box) { return getEntityCollisions(entity, box); }
    default boolean m_45756_(Entity entity, AABB box) { return noCollision(entity, box); }
    default boolean m_45772_(AABB box) { return noCollision(box); }
    default boolean m_45786_(Entity entity) { return noCollision(entity); }
    default boolean m_45784_(Entity entity) { return isUnobstructed(entity); }
    default boolean m_45752_(BlockState state, BlockPos pos, CollisionContext context) { return isUnobstructed(state, pos, context); }
}
