/*
 * Wraps ServerLevel's ticking of standalone entities and of passengers. A new WariumAttackScope is
 * opened for each tick of a mob-attack entity, and for any tick that runs while a scope is already
 * present. The entity's own mobAttack flag is passed to enter, so an ordinary entity ticked inside
 * an attacker's scope gets a scope marked false.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.warium.WariumAttackScope;
import net.mcreator.akashiclibrary.integration.warium.WariumMobGriefing;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ServerLevel.class)
public abstract class LibraryWariumTickScopeMixin {
    @WrapMethod(method = "tickNonPassenger")
    private void akashic$mobTick(Entity entity, Operation<Void> original) {
        boolean mobAttack = WariumMobGriefing.isMobAttack(entity);
        // When there is no attacking entity and no enclosing scope there is nothing to carry, so
        // the tick runs unwrapped.
        if (!mobAttack && !WariumAttackScope.present()) {
            original.call(entity);
            return;
        }
        try (WariumAttackScope ignored = WariumAttackScope.enter(entity.m_9236_(), mobAttack)) {
            original.call(entity);
        }
    }

    @WrapMethod(method = "tickPassenger")
    private void akashic$passengerTick(Entity vehicle, Entity passenger, Operation<Void> original) {
        boolean mobAttack = WariumMobGriefing.isMobAttack(passenger);
        if (!mobAttack && !WariumAttackScope.present()) {
            original.call(vehicle, passenger);
            return;
        }
        // The scope uses the passenger's m_9236_() and attack status. The vehicle is only passed
        // through to the original call.
        try (WariumAttackScope ignored = WariumAttackScope.enter(passenger.m_9236_(), mobAttack)) {
            original.call(vehicle, passenger);
        }
    }
}
