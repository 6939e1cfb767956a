/*
 * Wraps the attack runnable that the Better Combat server attack handler passes to
 * PlayerAttackHelper.swapHandAttributes, so server players' swings go through
 * LibraryJuggernautRuntime.combatSwing.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.spell.LibraryJuggernautRuntime;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.bettercombat.network.ServerNetwork", remap = false)
public abstract class LibraryJuggernautCombatMixin {
    @WrapOperation(method = "lambda$handleAttackRequest$4",
            at = @At(value = "INVOKE",
                    target = "Lnet/bettercombat/logic/PlayerAttackHelper;swapHandAttributes(Lnet/minecraft/world/entity/player/Player;ZLjava/lang/Runnable;)V"),
            remap = false)
    private static void akashic$swing(Player player, boolean offhand, Runnable attack,
                                      Operation<Void> original) {
        // The original swapHandAttributes call still runs with the same player and offhand flag;
        // only the runnable it receives is replaced.
        Runnable paid = () -> {
            // combatSwing is handed the original attack to run. Players that are not a
            // ServerPlayer run the attack directly, as before.
            if (player instanceof ServerPlayer serverPlayer)
                LibraryJuggernautRuntime.combatSwing(serverPlayer, attack);
            else attack.run();
        };
        original.call(player, offhand, paid);
    }
}
