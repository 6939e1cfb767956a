/*
 * On every entity leaving a level, this returns early if the level's f_46443_ is set or the entity
 * is not an EnderDragon; otherwise, if the dragon implements SovereignDragonAccess, it calls clear
 * on its controller with that dragon.
 */
package net.mcreator.akashiclibrary.boss.sovereign;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Clears the Sovereign controller when the dragon leaves a server level. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class SovereignDragonEvents {
    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof EnderDragon dragon)) return;
        if (dragon instanceof SovereignDragonAccess access)
            access.akashic$sovereignController().clear(dragon);
    }
}
