// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes: called members only.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape m_83040_() { return empty(); }

    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape m_83144_() { return block(); }

    /**
     * Reversed corners are reordered by AABB, where Minecraft's box throws if a minimum exceeds
     * its maximum.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return create(new AABB(x1, y1, z1, x2, y2, z2));
    }
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return box(x1, y1, z1, x2, y2, z2);
    }

    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }
    public static VoxelShape m_83064_(AABB box) { return create(box); }

    /**
     * Only concatenates the box lists, keeping overlaps, where Minecraft joins shapes by boolean
     * union.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape other : others) boxes.addAll(other.toAabbs());
        return new VoxelShape(boxes);
    }
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) { return or(first, others); }

    public static VoxelShape or(VoxelShape first, VoxelShape second) { return or(first, new VoxelShape[] {second}); }
    public static VoxelShape m_83110_(VoxelShape first, VoxelShape second) { return or(first, second); }
}
