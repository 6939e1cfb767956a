package net.mcreator.akashiclibrary.mixin;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;

import net.mcreator.akashiclibrary.integration.curioapoth.CurioApotheosis;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While CurioApotheosis.COLLECTING is set, the curio category reports the curio slot group, the one
 * whose modifiers CurioApotheosis forwards.
 * Any other category, or any other time, falls through to the original.
 */
@Mixin(value = LootCategory.class, remap = false)
public abstract class CurioLootSlotsMixin {
    @Inject(method = "getSlots", at = @At("HEAD"), cancellable = true)
    private void akashic$slots(
            CallbackInfoReturnable<EntitySlotGroup> cir
    ) {
        if (
                (Object) this == CurioApotheosis.CATEGORY
                        && CurioApotheosis.COLLECTING.get()
        ) {
            cir.setReturnValue(CurioApotheosis.GROUP);
        }
    }
}
