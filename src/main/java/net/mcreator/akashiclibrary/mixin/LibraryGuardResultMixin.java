/*
 * Runs after dealEvent finishes in both GuardSkill and ImpactGuardSkill. A cancelled attack event
 * is treated as guarded, and the defending player is marked blocked in GuardContext. Every event,
 * cancelled or not, is then handed to ParryRecovery with its cancelled state, whether the result
 * was BLOCKED, whether it was parried, and its damage source.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.combat.ParryRecovery;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

@Pseudo
@Mixin(targets = { "yesman.epicfight.skill.guard.GuardSkill", "yesman.epicfight.skill.guard.ImpactGuardSkill" },
		remap = false)
public abstract class LibraryGuardResultMixin {

	@Inject(method = "dealEvent", at = @At("TAIL"), remap = false)
	private void akashic$recordGuard(PlayerPatch<?> playerPatch, TakeDamageEvent.Attack event, boolean impact,
			CallbackInfo callback) {
		// At TAIL, the event already carries the outcome set by dealEvent, so isCanceled reflects
		// that outcome.
		if (event.isCanceled()) {
			GuardContext.blocked(playerPatch.getOriginal());
		}
		ParryRecovery.onGuard((LivingEntity) playerPatch.getOriginal(), event, event.isCanceled(),
				event.getResult() == AttackResult.ResultType.BLOCKED, event.isParried(),
				event.getDamageSource());
	}
}
