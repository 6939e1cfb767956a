/*
 * Cancels the Mycelium effect's m_6742_ call whenever the affected entity is a Player; every other
 * entity goes through the original method.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.Harbinger.Spore.Effect.Mycelium", remap = false)
@Pseudo
public abstract class LibrarySporeInfectionDamageMixin {

    /**
     * HEAD injection, so for players none of the original body runs and the amplifier is ignored.
     */
    @Inject(method = "m_6742_", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$noPlayerInfectionTick(LivingEntity entity, int amplifier, CallbackInfo ci) {
        if (entity instanceof Player) {
            ci.cancel();
        }
    }
}
