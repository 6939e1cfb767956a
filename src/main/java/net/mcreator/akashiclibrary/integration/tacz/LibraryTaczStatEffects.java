/*
 * Reworks the base damage of TaCZ gun hits dealt by players before they apply. It first refreshes
 * the gun's data from the balance config and sets a headshot multiplier from the rule. It then
 * applies the balance damage rule, swaps in a per-bullet shot total if one is set, adds the flat
 * gun damage stat and scales by the percent stat. Finally it rolls a critical hit, as the spell
 * handler does, and writes the result back as the base amount.
 */
package net.mcreator.akashiclibrary.integration.tacz;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.resource.index.CommonGunIndex;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryTaczStatEffects {
    private LibraryTaczStatEffects() {
    }

    @SubscribeEvent
    public static void onGunDamage(EntityHurtByGunEvent.Pre event) {
        if (!(event.getAttacker() instanceof Player player)) {
            return;
        }
        float damage = event.getBaseAmount();
        // Runs on every hit, so gun data follows the current config before the damage is read.
        LibraryTaczBalanceRuntime.apply(event.getGunId());
        LibraryItemBalanceConfig.Rule balanceRule = LibraryItemBalanceConfig.get("tacz:" + event.getGunId());
        if (event.isHeadShot() && Double.isFinite(balanceRule.headshotOverride())) {
            // The override is a percentage: 250 sets a 2.5x headshot multiplier.
            event.setHeadshotMultiplier((float) (balanceRule.headshotOverride() / 100.0));
        }
        damage = LibraryItemBalanceConfig.applyDamage("tacz:" + event.getGunId(), damage);
        CommonGunIndex gunIndex = TimelessAPI.getCommonGunIndex(event.getGunId()).orElse(null);
        if (gunIndex != null) {
            // directDamage falls back to the current damage, so the balanced amount is replaced
            // only when a shot total override exists.
            damage = (float) LibraryTaczBalanceRuntime.directDamage("tacz:" + event.getGunId(),
                    gunIndex.getGunData(), damage);
        }
        // Flat bonus before the percent: 10 + 4 = 14, then 25% gives 17.5.
        damage += (float) LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:gun_damage");
        damage *= (float) (1.0 + LibraryDynamicStatEffects.getCustomValue(player,
                "akashic_library:gun_damage_percent") / 100.0);
        // dex and luck are fixed at 0, so the dex branch never runs and luck adds nothing to the
        // critical roll.
        int dex = 0;
        if (dex > 0) {
            double dexMultiplier = 1.0 + dex * 0.001;
            damage = (float) (damage * dexMultiplier);
        }
        int luck = 0;
        double configuredCriticalChance = LibraryDynamicStatEffects.getCustomValue(player,
                "akashic_library:critical_chance") / 100.0;
        if (luck > 0 || configuredCriticalChance > 0.0) {
            double criticalChance = Math.min(luck * 0.005 + configuredCriticalChance, 0.95);
            boolean critical = player.getRandom().nextDouble() < criticalChance;
            if (critical) {
                int excessLuck = Math.max(luck - 120, 0);
                // Example: critical_damage 20 gives 1.7, so 17.5 becomes 29.75.
                double criticalMultiplier = 1.5 + excessLuck * 0.0002
                        + LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:critical_damage")
                        / 100.0;
                damage = (float) (damage * criticalMultiplier);
            }
        }
        event.setBaseAmount(damage);
    }
}
