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

    public String getDescriptionId() { return descriptionId == null ? "effect.unregistered" : descriptionId; }

    // Lets MobEffects name its own instances.
    MobEffect named(String id) {
        this.descriptionId = "effect.minecraft." + id;
        return this;
    }
}
