// Stand-in for Sophisticated Backpacks' mod class (net.p3pp3rf1y.sophisticatedbackpacks.SophisticatedBackpacks, mod id
// sophisticatedbackpacks, on Sophisticated Core) and what its registries hold: the item sophisticatedbackpacks:backpack,
// its menu type (the client's copy gets its slots from the server's) and the menu's screen.
package net.p3pp3rf1y.sophisticatedbackpacks;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.client.gui.BackpackScreen;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;

public final class SophisticatedBackpacks {
    public static MenuType<BackpackContainer> BACKPACK_CONTAINER;

    public static void register() {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("sophisticatedbackpacks:backpack"),
                new BackpackItem(new Item.Properties().stacksTo(1)));
        BACKPACK_CONTAINER = IForgeMenuType.create((id, inventory, data) -> new BackpackContainer(id, inventory, ItemStack.EMPTY));
        MenuScreens.register(BACKPACK_CONTAINER, BackpackScreen::new);
    }

    private SophisticatedBackpacks() {
    }
}
