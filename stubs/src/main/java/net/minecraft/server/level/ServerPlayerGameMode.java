// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: called members only.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import net.minecraftforge.event.level.BlockEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    protected final ServerPlayer f_9245_;
    private BlockPos destroyPos;
    private long destroyProgressStart;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.f_9245_ = player;
    }

    /**
     * The player action packet: LeftClickBlock (cancelled: nothing), then START breaks a block the first tick breaks whole
     * and else marks it; STOP breaks the marked block once its progress over the ticks since START comes to 0.7.
     */
    public void handleBlockBreakAction(BlockPos pos, LeftClickBlock.Action action, Direction face) {
        if (NeoForge.EVENT_BUS.post(new LeftClickBlock(player, pos, face, action)).isCanceled()) return;
        BlockState state = player.level().getBlockState(pos);
        long now = player.level().getGameTime();
        if (action == LeftClickBlock.Action.START) {
            if (player.getAbilities().instabuild || !state.isAir() && state.getDestroyProgress(player, player.level(), pos) >= 1.0F) {
                destroyBlock(pos);
                return;
            }
            destroyPos = pos.immutable();
            destroyProgressStart = now;
        } else if (action == LeftClickBlock.Action.STOP && pos.equals(destroyPos)) {
            destroyPos = null;
            if (!state.isAir() && state.getDestroyProgress(player, player.level(), pos) * (now - destroyProgressStart + 1) >= 0.7F)
                destroyBlock(pos);
        } else if (action == LeftClickBlock.Action.ABORT) {
            destroyPos = null;
        }
    }

    /**
     * The player breaks the block: BlockEvent.BreakEvent (cancelled: it stays), the block goes and, harvested, drops its
     * loot as the held stack gets it (Block.playerDestroy), as the game's survival break does.
     */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir()) return false;
        var event = new BlockEvent.BreakEvent(player.level(), pos, state, player);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        BlockEntity blockEntity = player.level().getBlockEntity(pos);
        if (player.getAbilities().instabuild) return player.level().removeBlock(pos, false);
        boolean harvested = player.hasCorrectToolForDrops(state);
        ItemStack tool = player.getMainHandItem().copy();
        if (player.level().removeBlock(pos, false) && harvested)
            state.getBlock().playerDestroy(player.level(), player, pos, state, blockEntity, tool);
        return true;
    }

    /** Right-click on a block: the events (cancelled: their result), the block's use, then the held item's useOn. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        var forge = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit);
        if (NeoForge.EVENT_BUS.post(forge).isCanceled()) return forge.getCancellationResult();
        var neo = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit);
        if (NeoForge.EVENT_BUS.post(neo).isCanceled()) return neo.getCancellationResult();
        boolean bypass = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (forge.getUseBlock() != net.minecraftforge.eventbus.api.Event.Result.DENY && !bypass) {
            BlockState state = level.getBlockState(hit.getBlockPos());
            // 1.21 blocks answer the main hand in useWithoutItem, which hands on to the 1.20.1 use by default.
            InteractionResult result = hand == InteractionHand.MAIN_HAND ? state.useWithoutItem(level, player, hit) : state.use(level, player, hand, hit);
            if (result.consumesAction()) return result;
        }
        if (forge.getUseItem() == net.minecraftforge.eventbus.api.Event.Result.DENY || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem()))
            return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(player, hand, hit));
    }
}
