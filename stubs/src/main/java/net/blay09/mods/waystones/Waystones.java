// Stand-in for Waystones' mod class (net.blay09.mods.waystones.Waystones, mod id waystones) and what its Balm loader
// registers: the block waystones:waystone, its block entity, the selection menu (opened with its waystones as extra data)
// and the menu's screen.
package net.blay09.mods.waystones;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.block.WaystoneBlockBase;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntity;
import net.blay09.mods.waystones.client.gui.screen.WaystoneSelectionScreen;
import net.blay09.mods.waystones.core.WarpMode;
import net.blay09.mods.waystones.core.Waystone;
import net.blay09.mods.waystones.menu.WaystoneSelectionMenu;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.NetworkHooks;

public final class Waystones {
    public static BlockEntityType<WaystoneBlockEntity> WAYSTONE_ENTITY;
    public static MenuType<WaystoneSelectionMenu> WAYSTONE_SELECTION;

    public static void register() {
        WaystoneBlockBase waystone = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("waystones:waystone"),
                new WaystoneBlockBase(WaystoneBlockBase.Properties.of().strength(5.0F, 2000.0F)));
        WAYSTONE_ENTITY = BlockEntityType.Builder.<WaystoneBlockEntity>of((pos, state) -> new WaystoneBlockEntity(WAYSTONE_ENTITY, pos, state), waystone).build(null);
        WAYSTONE_SELECTION = IForgeMenuType.create((id, inventory, data) -> {
            java.util.List<IWaystone> waystones = new java.util.ArrayList<>();
            for (int i = data.readVarInt(); i > 0; i--) waystones.add(Waystone.read(data.readNbt()));
            return new WaystoneSelectionMenu(WAYSTONE_SELECTION, WarpMode.WAYSTONE_TO_WAYSTONE, null, id, waystones);
        });
        MenuScreens.register(WAYSTONE_SELECTION, WaystoneSelectionScreen::new);
    }

    /** Opens the selection menu of the waystones the player may warp to from this one; the client's copy gets them. */
    public static void openSelection(ServerPlayer player, IWaystone from) {
        MenuProvider provider = new SimpleMenuProvider((id, inventory, who) -> WaystoneSelectionMenu.createWaystoneSelection(id, who,
                WarpMode.WAYSTONE_TO_WAYSTONE, from), Component.literal(from.getName()));
        NetworkHooks.openScreen(player, provider, data -> {
            var waystones = WaystoneSelectionMenu.selectable(player, from);
            data.writeVarInt(waystones.size());
            waystones.forEach(one -> data.writeNbt(Waystone.write(one, new CompoundTag())));
        });
    }

    private Waystones() {
    }
}
