/*
 * Picks the hand and parry style a player uses. choose() ranks the held items. style() classifies
 * a weapon through keyword patterns, using its bettercombat category when that mod is loaded and
 * its registry path otherwise.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.Locale;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;
import net.mcreator.akashiclibrary.spell.LibrarySwordWaveWeapons;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/** Selects the one parry effect family used by both equipped weapons and empty-hand guard. */
public final class ParryEquipment {
    public enum Style {WEAPON, SHIELD, FIST, HEAVY, POLEARM, AXE, DAGGER, GAUNTLET}

    public record Choice(InteractionHand hand, Style style) {
    }

    private ParryEquipment() {
    }

    /**
     * Priority order is: off-hand shield, main-hand accepted weapon, off-hand accepted weapon,
     * main-hand shield, and otherwise FIST in the off hand. An off-hand shield therefore wins over
     * any main-hand weapon.
     */
    public static Choice choose(Player player) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        if (shield(off)) return new Choice(InteractionHand.OFF_HAND, Style.SHIELD);
        if (LibrarySwordWaveWeapons.accepts(main)) return new Choice(InteractionHand.MAIN_HAND, style(main));
        if (LibrarySwordWaveWeapons.accepts(off)) return new Choice(InteractionHand.OFF_HAND, style(off));
        if (shield(main)) return new Choice(InteractionHand.MAIN_HAND, Style.SHIELD);
        return new Choice(InteractionHand.OFF_HAND, Style.FIST);
    }

    private static boolean shield(ItemStack stack) {
        return !stack.m_41619_() && (stack.m_41720_() instanceof ShieldItem
                || stack.canPerformAction(ToolActions.SHIELD_BLOCK));
    }

    public static Style style(ItemStack stack) {
        String category = "";
        boolean twoHanded = false;
        // Without bettercombat loaded, the category stays empty and two-handed stays false, so
        // only the registry path can pick a named style.
        if (ModList.get().isLoaded("bettercombat")) {
            WeaponAttributes attributes = WeaponRegistry.getAttributes(stack);
            if (attributes != null) {
                category = attributes.category();
                twoHanded = attributes.isTwoHanded();
            }
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return classify(category, id == null ? "" : id.m_135815_(), twoHanded);
    }

    /**
     * The category is tried before the path, and path must not be null. If neither matches, the
     * result is HEAVY when two-handed and WEAPON otherwise.
     */
    public static Style classify(String category, String path, boolean twoHanded) {
        String key = category == null ? "" : category.toLowerCase(Locale.ROOT);
        Style found = named(key);
        if (found != null) return found;
        found = named(path.toLowerCase(Locale.ROOT));
        return found != null ? found : (twoHanded ? Style.HEAVY : Style.WEAPON);
    }

    /**
     * Patterns are checked in order and the first hit wins, so "dagger_axe" gives DAGGER and
     * "battleaxe" gives AXE. Because these are substring matches, any name containing "axe" gives
     * AXE unless an earlier pattern matched first.
     */
    private static Style named(String key) {
        if (key.matches(".*(gauntlet|knuckle|cestus).*")) return Style.GAUNTLET;
        if (key.matches(".*(spear|trident|halberd|glaive|pike|lance|scythe|coral_bardiche|tidal_claws).*")) return Style.POLEARM;
        if (key.matches(".*(greatsword|claymore|hammer|maul|zweihander|incinerator|meat_shredder).*")) return Style.HEAVY;
        if (key.matches(".*(dagger|knife|rapier|sai).*")) return Style.DAGGER;
        if (key.matches(".*(axe|hatchet|mace|khopesh).*")) return Style.AXE;
        return null;
    }
}
