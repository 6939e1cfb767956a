/*
 * Adjusts the Epic Fight guard handler, a lambda inside GuardSkill's onInitiate that receives
 * incoming attack events. At its head, it clears GuardContext for the defending player and cancels
 * the handler for sources that GuardDamageRules will not guard. Inside the handler, the attack
 * position comes from GuardDamageRules.guardPosition, and the guard-puncture tag is ignored for
 * guardable sources. When getOffender finds no entity, it falls back to GuardDamageRules.origin.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.mcreator.akashiclibrary.integration.epic.GuardDamageRules;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

@Pseudo
@Mixin(targets = "yesman.epicfight.skill.guard.GuardSkill", remap = false)
public abstract class LibraryGuardEntryMixin {

	@Inject(method = "lambda$onInitiate$16", at = @At("HEAD"), cancellable = true, remap = false)
	private void akashic$excludeContactAndOngoing(SkillContainer container, TakeDamageEvent.Attack event,
			CallbackInfo callback) {
		// Clearing comes before the canGuard test, so it happens on every event, including those
		// cancelled just below.
		GuardContext.clear(((ServerPlayerPatch) event.getPlayerPatch()).getOriginal());
		if (!GuardDamageRules.canGuard(event.getDamageSource())) {
			callback.cancel();
		}
	}

	@WrapOperation(method = "lambda$onInitiate$16",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/damagesource/DamageSource;m_7270_()Lnet/minecraft/world/phys/Vec3;",
					remap = false), remap = false)
	private Vec3 akashic$attackPosition(DamageSource source, Operation<Vec3> original, SkillContainer container,
			TakeDamageEvent.Attack event) {
		// The original call is never made; the position depends only on the source and the
		// defending player taken from the event.
		return GuardDamageRules.guardPosition(source,
				(Player) ((ServerPlayerPatch) event.getPlayerPatch()).getOriginal());
	}

	@WrapOperation(method = "lambda$onInitiate$16",
			at = @At(value = "INVOKE",
					target = "Lyesman/epicfight/world/damagesource/EpicFightDamageSource;m_269533_(Lnet/minecraft/tags/TagKey;)Z",
					remap = false), remap = false)
	private boolean akashic$allowGuardPuncture(EpicFightDamageSource source, TagKey<DamageType> tag,
			Operation<Boolean> original) {
		// For the GUARD_PUNCTURE tag on a guardable source this reports false, so the source is
		// treated as lacking that tag. Other tags, and sources that cannot be guarded, get the
		// original answer.
		return tag.equals(EpicFightDamageTypeTags.GUARD_PUNCTURE) && GuardDamageRules.canGuard(source)
				? false
				: original.call(source, tag);
	}

	@Inject(method = "getOffender", at = @At("RETURN"), cancellable = true, remap = false)
	private static void akashic$scopedOffender(DamageSource source, CallbackInfoReturnable<Entity> callback) {
		// Only a null result is replaced, so any offender the original method found is kept.
		if (callback.getReturnValue() == null) {
			callback.setReturnValue(GuardDamageRules.origin(source));
		}
	}
}
