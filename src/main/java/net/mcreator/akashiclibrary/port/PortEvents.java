package net.mcreator.akashiclibrary.port;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Posts the port's tick and damage events from Forge's own: EntityTickEvent.Pre before every other
 * listener of a living entity's tick and Post after all of them, and PostDamageEvent once no
 * listener has cancelled or changed the damage about to be dealt.
 */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class PortEvents {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void tickPre(LivingEvent.LivingTickEvent event) {
        MinecraftForge.EVENT_BUS.post(new EntityTickEvent.Pre(event.getEntity()));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void tickPost(LivingEvent.LivingTickEvent event) {
        MinecraftForge.EVENT_BUS.post(new EntityTickEvent.Post(event.getEntity()));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damaged(LivingDamageEvent event) {
        MinecraftForge.EVENT_BUS.post(new PostDamageEvent(event.getEntity(), event.getSource(), event.getAmount()));
    }

    private PortEvents() {
    }
}
