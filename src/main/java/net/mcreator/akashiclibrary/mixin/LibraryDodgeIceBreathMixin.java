/*
 * Wraps EntityIceBreath.hitEntities so the whole hit pass runs inside a DodgeDamageContext attack
 * phase and inside a GuardContext scope opened with this breath entity.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageContext;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath", remap = false)
public abstract class LibraryDodgeIceBreathMixin {

    @WrapMethod(method = "hitEntities()V", remap = false)
    private void akashic$breathNotWeather(Operation<Void> original) {
        DodgeDamageContext.beginAttack();
        // try-with-resources closes the scope before the finally block ends the attack, so the two
        // are unwound in reverse of their opening order.
        try (GuardContext.Scope ignored = GuardContext.open(this)) {
            original.call();
        } finally {
            DodgeDamageContext.endAttack();
        }
    }
}
