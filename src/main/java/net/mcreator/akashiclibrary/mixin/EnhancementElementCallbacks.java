/*
 * Exposes two Apothic Attributes post-damage handlers, one for fire and one for cold, as static
 * calls. Other code can run them with an attacker, a target, a damage source and two float
 * amounts. Mixin replaces the method bodies when the class loads, so the AssertionError bodies are
 * never executed as written.
 */
package net.mcreator.akashiclibrary.mixin;

import dev.shadowsoffire.apothic_attributes.impl.AttributeEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AttributeEvents.class, remap = false)
public interface EnhancementElementCallbacks {
    @Invoker("applyPostFireDamage") static void fire(LivingEntity attacker, LivingEntity target, DamageSource source, float original, float hurt) { throw new AssertionError(); }
    @Invoker("applyPostColdDamage") static void cold(LivingEntity attacker, LivingEntity target, DamageSource source, float original, float hurt) { throw new AssertionError(); }
}
