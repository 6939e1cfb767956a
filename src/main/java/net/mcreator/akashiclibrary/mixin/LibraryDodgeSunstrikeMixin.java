/*
 * Wraps EntitySunstrike.damageEntityLivingBaseNearby so each call runs inside a DodgeDamageContext
 * attack phase and inside a GuardContext scope opened with this sunstrike entity.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageContext;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike", remap = false)
public abstract class LibraryDodgeSunstrikeMixin {

    @WrapMethod(method = "damageEntityLivingBaseNearby(D)V", remap = false)
    private void akashic$newFlameHit(double range, Operation<Void> original) {
        DodgeDamageContext.beginAttack();
        try (GuardContext.Scope ignored = GuardContext.open(this)) {
            // range is forwarded unchanged, and the scope closes before endAttack runs in finally.
            original.call(range);
        } finally {
            DodgeDamageContext.endAttack();
        }
    }
}
