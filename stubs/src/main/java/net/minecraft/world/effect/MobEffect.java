// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: called members only.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public MobEffectCategory m_19483_() { return getCategory(); }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }

    // An effect registered by id is named after it, as Util.makeDescriptionId("effect", id) does.
    public String getDescriptionId() {
        if (descriptionId != null) return descriptionId;
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }

    // The effect's work on its due ticks: poison hurts, sparing the last heart; hunger tires a player every tick. Effects
    // of mods override it under its production name.
    public void applyEffectTick(net.minecraft.world.entity.LivingEntity entity, int amplifier) { m_6742_(entity, amplifier); }
    public void m_6742_(net.minecraft.world.entity.LivingEntity entity, int amplifier) {
        if (this == MobEffects.POISON.value() && entity.getHealth() > 1.0F) entity.hurt(entity.damageSources().magic(), 1.0F);
        if (this == MobEffects.HUNGER.value() && entity instanceof net.minecraft.world.entity.player.Player player) player.causeFoodExhaustion(0.005F * (amplifier + 1));
    }
    public boolean isDurationEffectTick(int duration, int amplifier) { return m_6584_(duration, amplifier); }
    public boolean m_6584_(int duration, int amplifier) {
        return this == MobEffects.HUNGER.value() || this == MobEffects.POISON.value() && duration % Math.max(1, 25 >> amplifier) == 0;
    }

    // Lets MobEffects name its own instances.
    MobEffect named(String id) {
        this.descriptionId = "effect.minecraft." + id;
        return this;
    }
}
