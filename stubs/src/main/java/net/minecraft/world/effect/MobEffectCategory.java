// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory: called members only.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
