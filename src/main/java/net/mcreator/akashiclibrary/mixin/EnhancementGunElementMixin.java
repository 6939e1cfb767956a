/*
 * Changes the attribute read inside the elemental-damage handler that runs after a gun hit, so the
 * attacker's elemental attribute value includes bonuses from the bullet's enhancements. The
 * redirect receives the handler's hurt event as an extra captured argument, and the bullet is
 * reached through that event.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.mcreator.akashiclibrary.enhancement.EnhancementCombat;
import net.mcreator.akashiclibrary.enhancement.LibraryElementPower;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "mod.chloeprime.apotheosismodernragnarok.common.eventhandlers.ElementalDamages", remap = false)
public abstract class EnhancementGunElementMixin {
    @Redirect(method = "onPostHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getAttributeValue(Lnet/minecraft/core/Holder;)D"))
    private static double akashic$gunMaterial(LivingEntity attacker, Holder<Attribute> attribute, EntityHurtByGunEvent.Post event) {
        // The attacker's real attribute value plus the bullet's enhancement bonus for the same
        // attribute is passed through LibraryElementPower.scale, together with the attacker and
        // the attribute. The scaled result replaces the plain attribute read.
        return LibraryElementPower.scale(attacker, attribute, attacker.getAttributeValue(attribute) + EnhancementCombat.gunElement(event.getBullet(), attribute));
    }
}
