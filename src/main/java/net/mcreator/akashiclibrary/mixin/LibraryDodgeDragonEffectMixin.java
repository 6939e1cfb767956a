/*
 * Stops IafDragonDestructionManager.applyDragonEffect from affecting a victim who dodged or whose
 * hit was recorded as blocked. The check runs at HEAD, so a cancelled call applies nothing at all.
 * The dragon argument is taken as Object through @Coerce, so its real type is not needed here.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageRules;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.alexthe666.iceandfire.entity.IafDragonDestructionManager", remap = false)
public abstract class LibraryDodgeDragonEffectMixin {

    @Inject(method = "applyDragonEffect", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$evadeBreathEffect(
            LivingEntity victim,
            @Coerce Object dragon,
            int duration,
            CallbackInfo ci
    ) {
        // Either condition alone is enough to cancel, and duration is not consulted.
        if (DodgeDamageRules.evadesAttack(victim) || GuardContext.wasBlocked(victim)) {
            ci.cancel();
        }
    }
}
