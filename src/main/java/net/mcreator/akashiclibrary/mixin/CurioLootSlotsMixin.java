package net.mcreator.akashiclibrary.mixin;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import net.mcreator.akashiclibrary.integration.curioapoth.CurioApotheosis;
import net.minecraft.world.entity.EquipmentSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While CurioApotheosis.COLLECTING is set, the curio category reports main hand as its only slot.
 * Any other category, or any other time, falls through to the original.
 */
@Mixin(value = LootCategory.class, remap = false)
public abstract class CurioLootSlotsMixin {
    @Inject(method = "getSlots", at = @At("HEAD"), cancellable = true)
    private void akashic$slots(
            CallbackInfoReturnable<EquipmentSlot[]> cir
    ) {
        if (
                (Object) this == CurioApotheosis.CATEGORY
                        && CurioApotheosis.COLLECTING.get()
        ) {
            cir.setReturnValue(new EquipmentSlot[]{EquipmentSlot.MAINHAND});
        }
    }
}
