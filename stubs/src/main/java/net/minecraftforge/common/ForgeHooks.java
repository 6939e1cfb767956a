// Stand-in for Forge's net.minecraftforge.common.ForgeHooks: called hooks only.
package net.minecraftforge.common;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public final class ForgeHooks {
    /** Posts AttackEntityEvent; false when a listener cancelled the attack. */
    public static boolean onPlayerAttackTarget(Player player, Entity target) {
        return !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
    }

    private ForgeHooks() {
    }
}
