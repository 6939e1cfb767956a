/*
 * A one-per-stack Iron's Spellbooks scroll that carries the magic-guard spell at level 1.
 * getDefaultInstance builds it with the spell. inventoryTick adds the spell on the server to any
 * held stack that has none, so stacks made without a spell gain it once they sit in an inventory.
 * The display name is a fixed literal and does not come from the spell.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.Scroll;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LibraryMagicGuardScrollItem extends Scroll {

    public LibraryMagicGuardScrollItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public ItemStack getDefaultInstance() {
        ItemStack stack = new ItemStack(this);
        fill(stack);
        return stack;
    }

    private void fill(ItemStack stack) {
        ISpellContainer container = ISpellContainer.get(stack);
        // The scroll container is written only when there is none or it is empty, so a spell
        // already on the stack is never replaced.
        if (container == null || container.isEmpty()) {
            ISpellContainer.createScrollContainer(LibrarySpellRegistry.MAGIC_GUARD.get(), 1, stack);
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity,
                              int slot, boolean selected) {
        // Only the server side writes the container.
        if (!level.isClientSide()) {
            fill(stack);
        }
        super.inventoryTick(stack, level, entity, slot, selected);
    }

    @Override
    public Component getName(ItemStack stack) {
        return LibraryText.literal("매직가드 주문서");
    }
}
