/*
 * Disables another mod's final wounds post-hit ability and removes two of its tooltip lines,
 * leaving the rest of its ability tooltip in place.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
        targets = "net.soulsweaponry.items.abilities.posthit.FinalWounds",
        remap = false
)
public abstract class LibraryDisableRazorExecutionMixin {
	@Inject(
			method = "postHit",
			at = @At("HEAD"),
			cancellable = true,
			require = 1,
			remap = false
	)
	private void akashic$disableInstantDeath(CallbackInfo ci) {
		// Cancelling at HEAD skips the ability on every hit.
		ci.cancel();
	}

	@Inject(
			method = "getTooltipAbilities",
			at = @At("RETURN"),
			cancellable = true,
			require = 1,
			remap = false
	)
	private void akashic$removeDisabledDeathRoll(CallbackInfoReturnable<List<Component>> ci) {
		// Runs at RETURN on the finished list and swaps in a new one. A line is dropped only if
		// its contents are TranslatableContents whose key equals final_wounds.4 or final_wounds.5;
		// plain text and other keys pass through in their original order. The list that toList
		// returns is unmodifiable.
		ci.setReturnValue(ci.getReturnValue().stream()
				.filter(line -> !(line.m_214077_() instanceof TranslatableContents t)
						|| (!t.m_237508_().equals("tooltip.soulsweapons.final_wounds.4")
						&& !t.m_237508_().equals("tooltip.soulsweapons.final_wounds.5")))
				.toList());
	}
}
