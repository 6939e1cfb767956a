/*
 * Wraps GranMajaPlayerCollidesWithThisEntityProcedure.execute so the whole contact procedure runs
 * inside both an attack phase and a Maja-contact phase of DodgeDamageContext.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "net.mcreator.thalassophobia.procedures.GranMajaPlayerCollidesWithThisEntityProcedure", remap = false)
public abstract class LibraryDodgeMajaContactMixin {

    @WrapMethod(method = "execute", remap = false)
    private static void akashic$contactAttack(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity victim,
            Entity maja,
            Operation<Void> original
    ) {
        DodgeDamageContext.beginAttack();
        DodgeDamageContext.beginMajaContact();
        try {
            original.call(world, x, y, z, victim, maja);
        } finally {
            // The phases end in reverse of their opening order, contact first and attack last. The
            // finally block runs even if execute throws, so neither flag is left set.
            DodgeDamageContext.endMajaContact();
            DodgeDamageContext.endAttack();
        }
    }
}
