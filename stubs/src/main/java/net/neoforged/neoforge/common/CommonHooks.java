// Stand-in for NeoForge's net.neoforged.neoforge.common.CommonHooks: the hooks the game's code calls.
package net.neoforged.neoforge.common;

public final class CommonHooks {
    private CommonHooks() {
    }

    /** A death's drops: the drops event; true when it was cancelled (nothing drops). */
    public static boolean onLivingDrops(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource source,
            java.util.Collection<net.minecraft.world.entity.item.ItemEntity> drops, boolean recentlyHit) {
        return NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDropsEvent(entity, source, drops, recentlyHit)).isCanceled();
    }
}
