/*
 * Adjusts spell damage that a player deals. A spell source from a player first gets the balance
 * damage rule for the player's main-hand item. It then rolls a critical hit from the player's
 * critical chance stat and, on success, multiplies the adjusted damage by 1.5 plus the critical
 * damage stat.
 */
package net.mcreator.akashiclibrary.integration.irons;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.balance.LibraryItemBalanceEffects;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryIronSpellCriticalEffects {
    private LibraryIronSpellCriticalEffects() {
    }

    @SubscribeEvent
    public static void onSpellDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource() instanceof SpellDamageSource)) {
            return;
        }
        if (event.getSource().getEntity() instanceof Player player) {
            event.setAmount(LibraryItemBalanceConfig.applyDamage(
                    LibraryItemBalanceEffects.itemKey(player.getMainHandItem()), event.getAmount()));
            // luck is fixed at 0, so every luck term below adds nothing and the chance and
            // multiplier come only from the custom stats.
            int luck = 0;
            // The stat is a percentage, so a value of 25 becomes a 0.25 chance.
            double configuredCriticalChance = LibraryDynamicStatEffects.getCustomValue(player,
                    "akashic_library:critical_chance") / 100.0;
            // With no chance, the balance-adjusted amount set above stays as the final damage.
            if (luck <= 0 && configuredCriticalChance <= 0.0) {
                return;
            }
            // Capped at 0.95, so even a stat of 300 leaves a 5% chance of no critical hit.
            double criticalChance = Math.min(luck * 0.005 + configuredCriticalChance, 0.95);
            boolean critical = player.getRandom().nextDouble() < criticalChance;
            if (!critical) {
                return;
            }
            int excessLuck = Math.max(luck - 120, 0);
            // Example: critical_damage 50 gives 1.5 + 0.5 = 2.0, so 10 damage becomes 20.
            double criticalMultiplier = 1.5 + excessLuck * 0.0002
                    + LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:critical_damage")
                    / 100.0;
            float originalDamage = event.getAmount();
            float criticalDamage = (float) (originalDamage
                    * criticalMultiplier);
            event.setAmount(criticalDamage);
        }
    }
}
