// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent: called members only.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final Player player;
        private int expToDrop = 0;

        public Player getPlayer() {
            return player;
        }

        public int getExpToDrop() {
            return expToDrop;
        }

        public void setExpToDrop(int value) {
            this.expToDrop = value;
        }

        /**
         * The experience to drop always starts at 0 in this stub. Forge's constructor instead
         * works it out from the block state, based on whether the player can harvest it and on the
         * held tool's Fortune and Silk Touch levels.
         */
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final BlockState placedAgainst;
        private final Entity entity;

        public EntityPlaceEvent(LevelAccessor level, BlockPos pos, BlockState state, BlockState placedAgainst, Entity entity) {
            super(level, pos, state);
            this.placedAgainst = placedAgainst;
            this.entity = entity;
        }

        public BlockState getPlacedAgainst() {
            return placedAgainst;
        }

        public Entity getEntity() {
            return entity;
        }

    }
}
