// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: the client's requests, handed to the host.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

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
    }

    private Handler handler = new Handler() {
    };
    private boolean destroying;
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

    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        destroying = true;
        return true;
    }

    public boolean m_105283_(BlockPos pos, Direction face) {
        return continueDestroyBlock(pos, face);
    }

    public void stopDestroyBlock() {
        destroying = false;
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
