// Stand-in for Souls Weapons' net.soulsweaponry.items.abilities.posthit.FinalWounds: the post-hit ability of Mehrunes'
// Razor (soulsweapons:mehrunes_razor): each hit rolls a one-in-twenty chance of instant death, and the ability's lines
// (final_wounds.1 to .5, the last two telling of the death roll) stand on the razor's tooltip.
package net.soulsweaponry.items.abilities.posthit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class FinalWounds {
    public static final float INSTANT_DEATH_CHANCE = 0.05F;

    public void postHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (target.isAlive() && attacker.getRandom().nextFloat() < INSTANT_DEATH_CHANCE)
            target.hurt(target.damageSources().genericKill(), Float.MAX_VALUE);
    }

    public List<Component> getTooltipAbilities(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        for (int i = 1; i <= 5; i++) lines.add(Component.translatable("tooltip.soulsweapons.final_wounds." + i));
        return lines;
    }
}
