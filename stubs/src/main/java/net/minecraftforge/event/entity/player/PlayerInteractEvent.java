// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent: called members only.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class PlayerInteractEvent extends PlayerEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Direction getFace() {
        return face;
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult value) {
        this.cancellationResult = value;
    }

    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Level getLevel() {
        return getEntity().level();
    }

    public ItemStack getItemStack() {
        return getEntity().getItemInHand(hand);
    }

    /**
     * This stub decides the side by whether the player is a ServerPlayer, while Forge's
     * PlayerInteractEvent checks the level's isClientSide flag, so a player object of another
     * server-side class would be reported as CLIENT here.
     */
    public LogicalSide getSide() {
        return getEntity() instanceof ServerPlayer ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public Entity getTarget() {
            return target;
        }

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target.blockPosition(), null);
            this.target = target;
        }
    }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final Entity target;
        private final Vec3 localPos;

        public Entity getTarget() {
            return target;
        }

        public Vec3 getLocalPos() {
            return localPos;
        }

        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) {
            super(player, hand, target.blockPosition(), null);
            this.target = target;
            this.localPos = localPos;
        }
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        private final Action action;
        private Event.Result useBlock = Event.Result.DEFAULT;
        private Event.Result useItem = Event.Result.DEFAULT;

        public Action getAction() {
            return action;
        }

        public Event.Result getUseBlock() {
            return useBlock;
        }

        public void setUseBlock(Event.Result value) {
            this.useBlock = value;
        }

        public Event.Result getUseItem() {
            return useItem;
        }

        public void setUseItem(Event.Result value) {
            this.useItem = value;
        }

        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
            super(player, InteractionHand.MAIN_HAND, pos, face);
            this.action = action;
        }

        public enum Action {
            START, STOP, ABORT, CLIENT_HOLD
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockHitResult hitVec;
        private Event.Result useBlock = Event.Result.DEFAULT;
        private Event.Result useItem = Event.Result.DEFAULT;

        public BlockHitResult getHitVec() {
            return hitVec;
        }

        public Event.Result getUseBlock() {
            return useBlock;
        }

        public void setUseBlock(Event.Result value) {
            this.useBlock = value;
        }

        public Event.Result getUseItem() {
            return useItem;
        }

        public void setUseItem(Event.Result value) {
            this.useItem = value;
        }

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            super(player, hand, pos, hitVec.getDirection());
            this.hitVec = hitVec;
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand, player.blockPosition(), null);
        }
    }
}
