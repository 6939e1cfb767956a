/*
 * Wraps the Howler attack goal's sonic boom so it runs inside a GuardContext scope. Unlike the
 * other scope wrappers, this one opens the scope with null rather than an entity.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.Harbinger.Spore.Sentities.EvolvedInfected.Howler$HowlerAttackGoal", remap = false)
public abstract class LibraryGuardHowlerScopeMixin {

	@WrapMethod(method = "shootSonicBoom", remap = false)
	private void akashic$sonicAttack(LivingEntity target, float warning, Operation<Void> original) {
		// Guard handling reached during the boom runs inside this scope, which ends when the boom
		// returns or throws.
		try (GuardContext.Scope ignored = GuardContext.open(null)) {
			original.call(target, warning);
		}
	}
}
