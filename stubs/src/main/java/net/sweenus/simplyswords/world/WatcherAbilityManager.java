// Stand-in for Simply Swords' net.sweenus.simplyswords.world.WatcherAbilityManager: Final Omen, which kills a target the
// Watcher's hit has left under the settings' share of its health.
package net.sweenus.simplyswords.world;

import net.minecraft.world.entity.LivingEntity;
import net.sweenus.simplyswords.item.custom.WatcherSwordItem;

public final class WatcherAbilityManager {
    private WatcherAbilityManager() {
    }

    public static void resolveFinalOmen(WatcherSwordItem.EffectSettings settings, LivingEntity target, LivingEntity attacker) {
        if (target.isAlive() && target.getHealth() < target.getMaxHealth() * settings.omenInstantKillThreshold)
            target.hurt(target.damageSources().genericKill(), Float.MAX_VALUE);
    }
}
