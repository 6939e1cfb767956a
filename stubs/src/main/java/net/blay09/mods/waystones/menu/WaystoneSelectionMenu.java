// Stand-in for Waystones' net.blay09.mods.waystones.menu.WaystoneSelectionMenu: the waystones a player may warp to.
package net.blay09.mods.waystones.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.blay09.mods.waystones.Waystones;
import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.core.PlayerWaystoneManager;
import net.blay09.mods.waystones.core.WarpMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class WaystoneSelectionMenu extends AbstractContainerMenu {
    private final WarpMode warpMode;
    private final IWaystone fromWaystone;
    private final List<IWaystone> waystones;

    public WaystoneSelectionMenu(MenuType<?> type, WarpMode warpMode, IWaystone fromWaystone, int windowId,
            Collection<? extends IWaystone> waystones) {
        super(type, windowId);
        this.warpMode = warpMode;
        this.fromWaystone = fromWaystone;
        this.waystones = new ArrayList<>(waystones);
    }

    /** The player's activated waystones but the one he warps from (where the ship mixin sends their ships' positions). */
    public static WaystoneSelectionMenu createWaystoneSelection(int windowId, Player player, WarpMode warpMode,
            IWaystone fromWaystone) {
        return new WaystoneSelectionMenu(Waystones.WAYSTONE_SELECTION, warpMode, fromWaystone, windowId, selectable(player, fromWaystone));
    }

    public static List<IWaystone> selectable(Player player, IWaystone fromWaystone) {
        List<IWaystone> waystones = new ArrayList<>(PlayerWaystoneManager.getActivatedWaystones(player));
        waystones.removeIf(one -> fromWaystone != null && one.getWaystoneUid().equals(fromWaystone.getWaystoneUid()));
        return waystones;
    }

    public List<IWaystone> getWaystones() {
        return waystones;
    }

    public WarpMode getWarpMode() {
        return warpMode;
    }

    public IWaystone getWaystoneFrom() {
        return fromWaystone;
    }

    /**
     * Keeps the menu open at any distance here. The menu in Waystones closes once the player moves
     * too far from the waystone he warps from.
     */
    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
