/*
 * Neutralises another mod's executing affix: its post-attack effect never runs, it can no longer
 * be applied to any item, and its description is replaced by this library's finishers-disabled
 * tooltip key. With require = 1, each injection fails loading if its target method cannot be
 * found.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
        targets = "dev.shadowsoffire.apotheosis.adventure.affix.effect.ExecutingAffix",
        remap = false
)
public abstract class LibraryDisableApotheosisExecutionMixin {
	@Inject(
			method = "doPostAttack",
			at = @At("HEAD"),
			cancellable = true,
			require = 1,
			remap = false
	)
	private void akashic$disableExecution(CallbackInfo ci) {
		// Cancelling at HEAD drops the whole post-attack effect, whatever the arguments.
		ci.cancel();
	}

	@Inject(method = "canApplyTo", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private void akashic$preventNewExecutionAffixes(CallbackInfoReturnable<Boolean> ci) {
		// Returning false for every candidate stops new affixes of this kind from being applied;
		// affixes already present are covered by the cancelled effect above.
		ci.setReturnValue(false);
	}

	@Inject(method = "getDescription", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private void akashic$disabledDescription(CallbackInfoReturnable<MutableComponent> ci) {
		ci.setReturnValue(Component.m_237115_("tooltip.akashic_library.weapon_finishers_disabled"));
	}
}
