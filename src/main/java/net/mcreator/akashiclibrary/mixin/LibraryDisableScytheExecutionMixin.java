/*
 * Disables the execute implicit of WeaponImplicitRegistry in two places. The damage hook hands
 * back the incoming amount unchanged, and the tooltip hook swaps the execute line for a notice
 * that finishers are disabled. Both hooks inject into static methods of the target and apply only
 * when that class is loaded. require = 1 makes loading fail if either target method is not found.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.sweenus.simplyswords.api.WeaponImplicitRegistry", remap = false)
public abstract class LibraryDisableScytheExecutionMixin {

    @Inject(
            method = "modifyExecuteDamage",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private static void akashic$keepOrdinaryDamage(
            ItemStack stack,
            @Coerce Object implicit,
            LivingEntity target,
            DamageSource source,
            float amount,
            CallbackInfoReturnable<Float> ci
    ) {
        // Cancelling at HEAD with the original amount skips the whole body, so any bonus it
        // computes is never applied; for example, 12.0F in gives 12.0F out.
        ci.setReturnValue(amount);
    }

    @Inject(
            method = "formatTooltip(Lnet/minecraft/world/item/ItemStack;Z)Lnet/minecraft/network/chat/Component;",
            at = @At("RETURN"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private static void akashic$disabledTooltip(CallbackInfoReturnable<Component> ci) {
        Component line = ci.getReturnValue();
        // Only a line whose content is a TranslatableContents with exactly the execute key is
        // replaced; any other tooltip line, or a null result, passes through unchanged.
        if (line != null && line.m_214077_() instanceof TranslatableContents translatable
                && translatable.m_237508_().equals("tooltip.simplyswords.implicit.execute")) {
            ci.setReturnValue(Component.m_237115_("tooltip.akashic_library.weapon_finishers_disabled"));
        }
    }
}
