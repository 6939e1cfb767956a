/*
 * Exposes read and write access to LivingEntity's lastHurt field through a getter and setter pair
 * that share one field name.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LibraryEnchantHurtAccessor {
    @Accessor("lastHurt")
    float akashic$getLastHurt();

    @Accessor("lastHurt")
    void akashic$setLastHurt(float value);
}
