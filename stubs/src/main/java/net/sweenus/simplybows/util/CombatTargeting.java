// Stand-in for Simply Bows' net.sweenus.simplybows.util.CombatTargeting: the damage its bows' abilities deal, as magic
// damage by the attacker.
package net.sweenus.simplybows.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class CombatTargeting {
    private CombatTargeting() {
    }

    public static boolean applyDamage(ServerLevel world, Entity attacker, LivingEntity target, float amount, boolean ignoreIframe, boolean knockback) {
        if (target == attacker || !target.isAlive()) return false;
        return target.hurt(target.damageSources().magic(), amount);
    }
}
