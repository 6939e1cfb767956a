/*
 * Cancels every use of the codex page item at the head of its use method, on both sides. Only the
 * server sends the player a fixed action-bar message pointing them to the codex.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.specs.irons_spellbooks.item.CodexPageItem", remap = false)
public abstract class LibraryCodexPageCollectionMixin {
    @Inject(method = "use", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$collectionOnly(Level level,
                                        Player player,
                                        InteractionHand hand,
                                        CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // Only the logical server sends the message; the client side still gets the fail result
        // below.
        if (!level.isClientSide())
            player.displayClientMessage(LibraryText.literal("주문서는 도감 등록용입니다. 마법은 코덱스에서 잉크로 투자하세요."), true);
        // Setting a fail result cancels the original use, so its body never runs and the held
        // stack is handed back unchanged.
        cir.setReturnValue(InteractionResultHolder.fail(player.getItemInHand(hand)));
    }
}
