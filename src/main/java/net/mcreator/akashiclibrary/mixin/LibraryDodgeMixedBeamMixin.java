/*
 * Wraps DamageUtil.dealMixedDamage, which takes a hurt source and amount plus a fire source and
 * amount. The call runs inside a DodgeDamageContext attack phase and a GuardContext scope keyed on
 * where the hurt source came from. The wrapped method's Pair result is returned as is.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageContext;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.bobmowzie.mowziesmobs.server.damage.DamageUtil", remap = false)
public abstract class LibraryDodgeMixedBeamMixin {

    @WrapMethod(method = "dealMixedDamage", remap = false)
    private static Pair<Boolean, Boolean> akashic$beamNotBurnTick(
            LivingEntity victim,
            DamageSource hurtDamage,
            float hurtAmount,
            DamageSource fireDamage,
            float fireAmount,
            Operation<Pair<Boolean, Boolean>> original
    ) {
        DodgeDamageContext.beginAttack();
        // The scope is opened with hurtDamage.m_7640_() when that is non-null, and otherwise with
        // hurtDamage.m_7639_(). fireDamage plays no part in this choice, and if both values are
        // null, null is passed to GuardContext.open.
        try (GuardContext.Scope ignored = GuardContext.open(
                hurtDamage.m_7640_() != null ? hurtDamage.m_7640_() : hurtDamage.m_7639_()
        )) {
            return original.call(victim, hurtDamage, hurtAmount, fireDamage, fireAmount);
        } finally {
            DodgeDamageContext.endAttack();
        }
    }
}
