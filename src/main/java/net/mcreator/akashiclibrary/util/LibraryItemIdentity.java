/*
 * Turns item stacks into string keys that tell apart variants sharing one registry item, and
 * rebuilds stacks from those keys. key tries collection variants, then a TACZ gun id, then the
 * first spell of an Iron's scroll, and falls back to the registry id. stack checks the same
 * prefixes in the same order. Errors from these mod integrations are swallowed so the code falls
 * through, and keys that cannot be rebuilt give a barrier stack, or an empty stack for a variant.
 */
package net.mcreator.akashiclibrary.util;

import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.item.IScroll;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class LibraryItemIdentity {
    /**
     * The prefixes end in "|", which separates the parts; a scroll key has the form
     * "irons_scroll|<spell id>|<level>".
     */
    private static final String GUN = "tacz_gun|";
    private static final String SCROLL = "irons_scroll|";

    private LibraryItemIdentity() {}

    public static String key(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            // Null and empty stacks share the air key, which toggle in the exclusion manager
            // refuses.
            return "minecraft:air";
        }
        String variant = LibraryCollectionVariants.key(stack);
        if (variant != null) {
            return variant;
        }
        // Throwable is caught so linkage errors when the gun mod's classes are absent also fall
        // through to the next check.
        try {
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun != null && gun.getGunId(stack) != null) {
                return GUN + gun.getGunId(stack);
            }
        } catch (Throwable ignored) {
        }
        try {
            if ((Object) stack.getItem() instanceof IScroll) {
                ISpellContainer container = ISpellContainer.get(stack);
                if (container != null && !container.isEmpty()) {
                    SpellData data = container.getSpellAtIndex(0);
                    // Only the spell at index 0 is used, and the level is appended so the same
                    // spell at levels 1 and 3 gives two different keys.
                    return SCROLL + data.getSpell().getSpellId() + "|" + data.getLevel();
                }
            }
        } catch (Throwable ignored) {
        }
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    public static ItemStack stack(String key) {
        if (LibraryCollectionVariants.isVariant(key)) {
            try {
                return LibraryCollectionVariants.stack(key);
            } catch (RuntimeException | LinkageError ignored) {
                return ItemStack.EMPTY;
            }
        }
        if (key != null && key.startsWith(GUN)) {
            try {
                ResourceLocation gunId = ResourceLocation.tryParse(key.substring(GUN.length()));
                // Gun keys are rebuilt on one fixed gun item and given the stored gun id; if the
                // id does not parse, the stack keeps no gun id.
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun"));
                ItemStack stack = new ItemStack(item);
                IGun gun = IGun.getIGunOrNull(stack);
                if (gun != null && gunId != null) {
                    gun.setGunId(stack, gunId);
                }
                return stack;
            } catch (Throwable ignored) {
                return new ItemStack(Items.BARRIER);
            }
        }
        if (key != null && key.startsWith(SCROLL)) {
            try {
                String[] parts = key.substring(SCROLL.length()).split("\\|");
                // The remainder must split into exactly the spell id and the level; "a:b|3" gives
                // ["a:b", "3"], while a missing level gives a barrier.
                if (parts.length != 2) {
                    return new ItemStack(Items.BARRIER);
                }
                ResourceLocation spellId = ResourceLocation.parse(parts[0]);
                AbstractSpell spell = SpellRegistry.getSpell(spellId);
                // A level that is not a number throws here and becomes a barrier stack through the
                // catch below.
                int level = Integer.parseInt(parts[1]);
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll"));
                ItemStack stack = new ItemStack(item);
                ISpellContainer.createScrollContainer(spell, level, stack);
                return stack;
            } catch (Throwable ignored) {
                return new ItemStack(Items.BARRIER);
            }
        }
        // Plain registry ids are used only when registered; unknown or malformed ids show as a
        // barrier.
        ResourceLocation id = ResourceLocation.tryParse(key);
        return id != null && BuiltInRegistries.ITEM.containsKey(id)
                ? new ItemStack(BuiltInRegistries.ITEM.get(id))
                : new ItemStack(Items.BARRIER);
    }
}
