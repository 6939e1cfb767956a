/*
 * Wraps LivingEntity.hurt on the server so LibrarySpellbladeRuntime can turn qualifying hits into
 * magic melee damage, with an adjusted amount, before the original hurt runs.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.spell.LibrarySpellbladeRuntime;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntity.class)
public abstract class LibrarySpellbladeDamageMixin {
    @WrapMethod(method = "hurt")
    private boolean akashic$spellblade(DamageSource source, float amount, Operation<Boolean> original) {
        LivingEntity target = (LivingEntity) (Object) this;
        // The client side calls the original directly and never enters the runtime bracket.
        if (target.level().isClientSide()) return original.call(source, amount);
        // begin and end bracket the whole call. The finally block makes end run even when hurt
        // throws, so state set up for this target does not carry into later hits.
        LibrarySpellbladeRuntime.begin(target); try {
            if (LibrarySpellbladeRuntime.convert(source)) {
                // The cast requires convert to return true only when the source entity is a
                // ServerPlayer; otherwise it throws a ClassCastException.
                ServerPlayer player = (ServerPlayer) source.getEntity();
                amount = LibrarySpellbladeRuntime.meleeAmount(target, player, amount);
                // The replacement source uses the player as both the direct and the causing
                // entity, and it is passed on together with the adjusted amount.
                source = target.damageSources().source(LibrarySpellbladeRuntime.MAGIC_MELEE, player, player);
            }
            return original.call(source, amount);
        } finally { LibrarySpellbladeRuntime.end(); }
    }
}
