/*
 * Wraps both collision-attack methods of the kraken tentacle entity so that each runs inside a
 * GuardContext scope opened with the tentacle. The damage, range and downward-check arguments pass
 * through unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenTentacleEntity", remap = false)
public abstract class LibraryGuardKrakenScopeMixin {

	@WrapMethod(method = "attackEntitiesCollidingPlane", remap = false)
	private void akashic$planeAttack(float damage, float range, Operation<Void> original) {
		// At runtime this is the tentacle instance, so the tentacle becomes the scope's entity;
		// the scope ends when the attack returns or throws.
		try (GuardContext.Scope ignored = GuardContext.open(this)) {
			original.call(damage, range);
		}
	}

	@WrapMethod(method = "attackEntitiesCollidingBox", remap = false)
	private void akashic$boxAttack(boolean checkDownward, float damage, Operation<Void> original) {
		try (GuardContext.Scope ignored = GuardContext.open(this)) {
			original.call(checkDownward, damage);
		}
	}
}
