// Stand-in for Minecraft's net.minecraft.world.level.ClipContext: called members only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public Entity getEntity() { return entity; }

    // Whether a ray of this context stops at the given block.
    public boolean hits(BlockState state, BlockGetter level, BlockPos pos) {
        // Any mode but NONE stops at any fluid; Minecraft's SOURCE_ONLY and WATER accept only
        // source or water fluid.
        if (!fluid.equals(Fluid.NONE) && !state.getFluidState().isEmpty()) return true;
        if (state.isAir()) return false;
        return block == Block.OUTLINE || block == Block.VISUAL || !state.getCollisionShape(level, pos).isEmpty();
    }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER
    }
}
