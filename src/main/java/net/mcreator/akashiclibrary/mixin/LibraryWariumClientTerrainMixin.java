/*
 * Both tick paths follow one pattern. A cheap check lets ordinary ticks skip all scope work.
 * Otherwise WariumAttackScope.enter opens a scope from the ticking entity's m_9236_() level and
 * its Warium-actor flag.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.warium.WariumAttackScope;
import net.mcreator.akashiclibrary.integration.warium.WariumMobGriefing;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Client ticks of Warium actors, and any client tick while a WariumAttackScope is already
 * present, run inside a scope entered for the entity's level. All other ticks run unchanged.
 */
@Mixin(ClientLevel.class)
public abstract class LibraryWariumClientTerrainMixin {
    @WrapMethod(method = "tickNonPassenger")
    private void akashic$noGhostDamage(Entity entity, Operation<Void> original) {
        boolean warium = WariumMobGriefing.isWariumActor(entity);
        if (!warium && !WariumAttackScope.present()) {
            original.call(entity);
            return;
        }
        // Try-with-resources closes the scope whether the tick returns or throws. Inside an
        // existing scope, a non-Warium entity still enters a new scope, with warium false.
        try (WariumAttackScope ignored = WariumAttackScope.enter(entity.m_9236_(), warium)) {
            original.call(entity);
        }
    }

    @WrapMethod(method = "tickPassenger")
    private void akashic$noPassengerGhostDamage(Entity vehicle, Entity passenger,
            Operation<Void> original) {
        boolean warium = WariumMobGriefing.isWariumActor(passenger);
        if (!warium && !WariumAttackScope.present()) {
            original.call(vehicle, passenger);
            return;
        }
        // The passenger, not the vehicle, supplies both the actor check and the level.
        try (WariumAttackScope ignored = WariumAttackScope.enter(passenger.m_9236_(), warium)) {
            original.call(vehicle, passenger);
        }
    }
}
