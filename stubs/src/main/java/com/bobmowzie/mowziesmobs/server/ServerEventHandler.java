// Stand-in for Mowzie's Mobs' com.bobmowzie.mowziesmobs.server.ServerEventHandler: its critical-hit check, where the
// spear (mowziesmobs:spear) finishes an animal that has a third of its health or less left: the hit becomes a critical
// one worth the animal's whole health.
package com.bobmowzie.mowziesmobs.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.neoforged.bus.api.IEventBus;

public class ServerEventHandler {
    private static final ResourceLocation SPEAR = ResourceLocation.parse("mowziesmobs:spear");

    /** Mowzie's Mobs' subscription of the handler on the game bus. */
    public static void register(IEventBus gameBus) {
        ServerEventHandler handler = new ServerEventHandler();
        gameBus.addListener(handler::checkCritEvent);
    }

    public void checkCritEvent(CriticalHitEvent event) {
        if (!SPEAR.equals(BuiltInRegistries.ITEM.getKey(event.getEntity().getMainHandItem().getItem()))) return;
        if (event.getTarget() instanceof Animal animal && animal.getHealth() <= animal.getMaxHealth() * 0.334D) {
            event.setResult(Event.Result.ALLOW);
            event.setDamageModifier(animal.getMaxHealth());
        }
    }
}
