// Stand-in for Sophisticated Backpacks' net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer: the menu of the
// backpack in the player's hand, its 27 slots kept in the backpack's stack (written back when the menu closes).
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.SophisticatedBackpacks;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class BackpackContainer extends StorageContainerMenuBase {
    private final ItemStack backpack;

    public BackpackContainer(int containerId, Inventory inventory, ItemStack backpack) {
        super(SophisticatedBackpacks.BACKPACK_CONTAINER, containerId, inventory, load(backpack));
        this.backpack = backpack;
    }

    private static SimpleContainer load(ItemStack backpack) {
        SimpleContainer storage = new SimpleContainer(27);
        CompoundTag tag = backpack.getTag();
        if (tag == null) return storage;
        ListTag items = tag.getList("inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            storage.setItem(item.getInt("Slot"), ItemStack.of(item));
        }
        return storage;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (backpack.isEmpty()) return;
        ListTag items = new ListTag();
        for (int i = 0; i < storage.getContainerSize(); i++) {
            if (storage.getItem(i).isEmpty()) continue;
            CompoundTag item = storage.getItem(i).save(new CompoundTag());
            item.putInt("Slot", i);
            items.add(item);
        }
        backpack.getOrCreateTag().put("inventory", items);
    }
}
