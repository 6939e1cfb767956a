// Stand-in for Waystones' net.blay09.mods.waystones.client.gui.screen.WaystoneSelectionScreen: a button per waystone of its
// menu, nearest the player first (DistanceToPlayerComparator), each showing the waystone's name and the experience its warp
// costs (the warp itself is not stood in).
package net.blay09.mods.waystones.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.comparator.DistanceToPlayerComparator;
import net.blay09.mods.waystones.core.PlayerWaystoneManager;
import net.blay09.mods.waystones.menu.WaystoneSelectionMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class WaystoneSelectionScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<WaystoneSelectionMenu> {
    public WaystoneSelectionScreen(WaystoneSelectionMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        Player player = Minecraft.getInstance().player;
        List<IWaystone> waystones = new ArrayList<>(m_6262_().getWaystones());
        waystones.sort(new DistanceToPlayerComparator(player));
        int y = getGuiTop() + 20;
        for (IWaystone waystone : waystones) {
            int cost = PlayerWaystoneManager.getExperienceLevelCost(player, waystone, m_6262_().getWarpMode(), null);
            addRenderableWidget(Button.builder(Component.literal(waystone.getName() + " (" + cost + " levels)"), button -> {
            }).bounds(getGuiLeft() + 8, y, 160, 20).build());
            y += 22;
        }
    }
}
