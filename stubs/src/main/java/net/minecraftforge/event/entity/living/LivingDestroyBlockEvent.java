// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDestroyBlockEvent: called members only.
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LivingDestroyBlockEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final BlockPos pos;
    private final BlockState state;

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public LivingDestroyBlockEvent(LivingEntity entity, BlockPos pos, BlockState state) {
        super(entity);
        this.pos = pos;
        this.state = state;
    }
}
