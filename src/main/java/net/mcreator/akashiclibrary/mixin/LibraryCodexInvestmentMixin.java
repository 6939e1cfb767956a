/*
 * Gates the external unlock-next-tier network handler at the head of its lambda body. It checks
 * the player and the requested spell id against LibraryMagicCatalogue and LibraryBuildSkills, and
 * cancels the handler when either rejects. Otherwise it calls LibraryMagicCatalogue.refresh for
 * server players, and the original handler body then runs.
 */
package net.mcreator.akashiclibrary.mixin;

import com.specs.irons_spellbooks.unlock.UnlockNetworking;
import com.specs.irons_spellbooks.unlock.UnlockPayloads;

import net.mcreator.akashiclibrary.profession.LibraryBuildSkills;
import net.mcreator.akashiclibrary.spell.LibraryMagicCatalogue;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = UnlockNetworking.class, remap = false)
public abstract class LibraryCodexInvestmentMixin {
    @Inject(method = "lambda$handleUnlockNext$2",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void akashic$investment(IPayloadContext context,
                                           UnlockPayloads.UnlockNextTierPayload payload,
                                           CallbackInfo ci) {
        Player player = context.player();
        ResourceLocation id = payload.spellId();
        // Cancels when a player that eligible rejects requests an ordinary spell, or when
        // LibraryBuildSkills.allowed rejects the id string in namespace:path form for any spell.
        // && binds before ||, so the build-skill check applies to every spell.
        if (LibraryMagicCatalogue.ordinary(id) && !LibraryMagicCatalogue.eligible(player)
                || !LibraryBuildSkills.allowed(player, id.toString())) {
            ci.cancel();
            return;
        }
        // Refresh runs only for a ServerPlayer, and because the injection sits at HEAD it runs
        // before the original handler body.
        if (player instanceof ServerPlayer serverPlayer)
            LibraryMagicCatalogue.refresh(serverPlayer);
    }
}
