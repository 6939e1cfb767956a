// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: called members only.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.f_9245_ = player;
    }

    /** The player breaks the block: it goes, and drops its loot as the held stack gets it (Block.playerDestroy), as the game's survival break does. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = player.level().getBlockEntity(pos);
        player.level().removeBlock(pos, false);
        if (!player.getAbilities().instabuild)
            state.getBlock().playerDestroy(player.level(), player, pos, state, blockEntity, player.getMainHandItem().copy());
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
