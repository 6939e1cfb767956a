// Stand-in for Spore's Mycelium effect (spore:mycelium, com.Harbinger.Spore.Effect.Mycelium): the infection overtaking
// whoever carries it, which hurts him every 20 ticks (spore:mycelium_overtake damage, 1 more a level).
package com.Harbinger.Spore.Effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Mycelium extends MobEffect {
    public Mycelium() {
        super(MobEffectCategory.HARMFUL, 0x6B4F3A);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("spore:mycelium_overtake"))),
                1.0F + amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
