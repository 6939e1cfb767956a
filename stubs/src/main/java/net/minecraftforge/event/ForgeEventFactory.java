// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: called hooks only.
package net.minecraftforge.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public final class ForgeEventFactory {
    /** Posts ProjectileImpactEvent; true when a listener cancelled the impact. */
    public static boolean onProjectileImpact(Projectile projectile, HitResult ray) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, ray));
    }

    /** The mobGriefing rule as Forge lets its event answer for the entity: DEFAULT keeps the rule. */
    public static boolean getMobGriefingEvent(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity) {
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityMobGriefingEvent(entity));
        return event.getResult() == net.minecraftforge.eventbus.api.Event.Result.DEFAULT
                ? level.getGameRules().getBoolean(net.minecraft.world.level.GameRules.RULE_MOBGRIEFING) : event.getResult() == net.minecraftforge.eventbus.api.Event.Result.ALLOW;
    }

    private ForgeEventFactory() {
    }
}
