/*
 * Gates two server-side action bar maintenance entry points of another mod on
 * SpellActionbarLifecycle.canMaintain, so that upkeep is skipped for players who fail the check.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.SpellActionbarLifecycle;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.specs.irons_spellbooks.gear.ActionbarVoidSpill", remap = false)
public abstract class LibraryCodexActionbarLifecycleMixin {
	@Inject(method = "onPlayerTick", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$skipStaleTick(TickEvent.PlayerTickEvent event, CallbackInfo ci) {
		// Only server players are tested; tick events for any other player instance run the
		// original handler untouched.
		if (event.player instanceof ServerPlayer && !SpellActionbarLifecycle.canMaintain(event.player))
			ci.cancel();
	}

	@Inject(method = "voidInaccessible", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$guardSlotMaintenance(ServerPlayer player, CallbackInfo ci) {
		// This entry point already receives a ServerPlayer, so the check needs no type test.
		if (!SpellActionbarLifecycle.canMaintain(player)) ci.cancel();
	}
}
