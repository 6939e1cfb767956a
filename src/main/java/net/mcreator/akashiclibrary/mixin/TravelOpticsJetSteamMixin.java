/*
 * Wraps JetSteamEffect's m_6742_ for server players that pass the check below. The effect still
 * runs, but the player's m_20184_ vector and f_19864_ flag are restored afterward and a
 * LibraryFlightImpulsePayload is sent in their place. Other entities run the effect untouched.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.network.LibraryFlightImpulsePayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.gametechbc.traveloptics.effects.JetSteamEffect", remap = false)
public abstract class TravelOpticsJetSteamMixin {
    @WrapMethod(method = "m_6742_")
    private void akashic$preserveFlightMomentum(LivingEntity entity, int amplifier, Operation<Void> original) {
        if (entity instanceof ServerPlayer player && player.m_21255_() && !player.m_20096_()) {
            Vec3 before = player.m_20184_();
            boolean marked = player.f_19864_;
            // finally restores the saved vector and flag even if the effect throws, so whatever
            // motion the effect set never persists.
            try {
                original.call(entity, amplifier);
            } finally {
                player.m_20256_(before);
                player.f_19864_ = marked;
            }
            // Acceleration is fixed at 0.2D and the cap alternates on f_19797_ parity. For
            // example, 10 sends cap 4.0 and 11 sends 0.0.
            LibraryFlightImpulsePayload.send(player, 0.2D, player.f_19797_ % 2 == 0 ? 4.0D : 0.0D);
            return;
        }
        original.call(entity, amplifier);
    }
}
