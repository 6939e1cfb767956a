/*
 * Decides whether a held stack counts as a melee weapon that can launch a sword wave. Checks run
 * in order, and the first one that matches decides the result. Guns, ranged weapons, shields,
 * block items and spellbooks are turned down first. Swords, axes and tridents, by class or tag,
 * are accepted before other digging tools are turned down. Any remaining item is accepted by a
 * class-name match, the sword-sweep ability, two item tags or its Better Combat attack data.
 */
package net.mcreator.akashiclibrary.spell;

import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.item.ISpellbook;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ItemAbilities;

public final class LibrarySwordWaveWeapons {
    public static boolean accepts(ItemStack stack) {
        if (stack.isEmpty() || IGun.getIGunOrNull(stack) != null)
            return false;
        Item item = stack.getItem();
        if (item instanceof ProjectileWeaponItem || item instanceof ShieldItem || item instanceof BlockItem
                || item instanceof ISpellbook)
            return false;
        // AxeItem is a subclass of DiggerItem, so axes must be accepted before the DiggerItem
        // rejection below.
        if (item instanceof SwordItem || item instanceof AxeItem || item instanceof TridentItem
                || stack.is(ItemTags.SWORDS) || stack.is(ItemTags.AXES))
            return true;
        if (item instanceof DiggerItem)
            return false;
        // Cataclysm weapons are detected by class name.
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass())
            if (type.getName().equals("com.github.L_Ender.cataclysm.items.Cataclysm_Weapon"))
                return true;
        // For items not matched so far: sword-sweep ability, the common melee-weapon tag, this
        // mod's own tag, then Better Combat data.
        return stack.canPerformAction(ItemAbilities.SWORD_SWEEP)
                || stack.is(TagKey.create(Registries.ITEM, ResourceLocation.parse("c:tools/melee_weapons")))
                || stack.is(TagKey.create(Registries.ITEM, ResourceLocation.parse("akashic_library:sword_wave_weapons")))
                || betterCombatWeapon(stack);
    }

    // Better Combat is queried reflectively; an item counts when its weapon attributes define attacks.
    private static boolean betterCombatWeapon(ItemStack stack) {
        // Skips the reflection entirely when the mod is not loaded.
        if (!ModList.get().isLoaded("bettercombat"))
            return false;
        try {
            // If a class or method is missing or fails to link, the item is rejected rather than
            // an error being thrown.
            Object attributes = Class.forName("net.bettercombat.logic.WeaponRegistry")
                    .getMethod("getAttributes", ItemStack.class).invoke(null, stack);
            if (attributes == null)
                return false;
            Object[] attacks = (Object[]) attributes.getClass().getMethod("attacks").invoke(attributes);
            return attacks != null && attacks.length > 0;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return false;
        }
    }
}
