// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: the client's requests, handed to the host.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;

import standin.host.HostLog;
import standin.host.ScreenInput;

public class MultiPlayerGameMode {
    /** Host side: where the requests a real client would send to the server go. */
    public interface Handler {
        default void containerButton(int containerId, int buttonId) {
        }

        default InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
            return InteractionResult.PASS;
        }

        /** The player action packet: START, STOP or ABORT of breaking the block. */
        default void blockAction(LeftClickBlock.Action action, BlockPos pos, Direction face) {
        }
    }

    private Handler handler = new Handler() {
    };
    private boolean destroying;
    private BlockPos destroyBlockPos;
    private float destroyProgress;
    private int destroyDelay;
    private float pickRange = 4.5F;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        HostLog.payload("c2s", "container_button_click " + containerId + ":" + buttonId);
        handler.containerButton(containerId, buttonId);
    }

    public void m_105208_(int containerId, int buttonId) {
        handleInventoryButtonClick(containerId, buttonId);
    }

    /** A click on a menu slot: the container click packet, run by the server's menu. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        HostLog.payload("c2s", "container_click " + containerId + ":" + slotId);
        ScreenInput.containerClick(containerId, slotId, button, type);
    }

    /** The first tick on a block: the server starts breaking it (a block this tick breaks whole, it breaks at once). */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        if (destroying && pos.equals(destroyBlockPos)) return true;
        if (destroying) handler.blockAction(LeftClickBlock.Action.ABORT, destroyBlockPos, face);
        LocalPlayer player = Minecraft.getInstance().player;
        BlockState state = player.level().getBlockState(pos);
        handler.blockAction(LeftClickBlock.Action.START, pos, face);
        if (state.isAir() || state.getDestroyProgress(player, player.level(), pos) >= 1.0F) {
            destroyDelay = 5;
            return true;
        }
        destroying = true;
        destroyBlockPos = pos.immutable();
        destroyProgress = 0.0F;
        return true;
    }

    /** Each tick the attack key is held on a block: its progress grows by the destroy progress; whole, the server breaks it. */
    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        if (destroyDelay > 0) {
            destroyDelay--;
            return true;
        }
        if (!destroying || !pos.equals(destroyBlockPos)) return startDestroyBlock(pos, face);
        LocalPlayer player = Minecraft.getInstance().player;
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir()) {
            destroying = false;
            return false;
        }
        destroyProgress += state.getDestroyProgress(player, player.level(), pos);
        if (destroyProgress >= 1.0F) {
            destroying = false;
            handler.blockAction(LeftClickBlock.Action.STOP, pos, face);
            destroyProgress = 0.0F;
            destroyDelay = 5;
        }
        return true;
    }

    public boolean m_105283_(BlockPos pos, Direction face) {
        return continueDestroyBlock(pos, face);
    }

    public void stopDestroyBlock() {
        if (destroying) handler.blockAction(LeftClickBlock.Action.ABORT, destroyBlockPos, Direction.DOWN);
        destroying = false;
        destroyProgress = 0.0F;
    }

    public void m_105276_() {
        stopDestroyBlock();
    }

    public boolean isDestroying() {
        return destroying;
    }

    public float getPickRange() {
        return pickRange;
    }

    public float m_105286_() {
        return getPickRange();
    }

    public void setPickRange(float pickRange) {
        this.pickRange = pickRange;
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        return handler.useItemOn(player, hand, hit);
    }

    public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        return useItemOn(player, hand, hit);
    }
}
