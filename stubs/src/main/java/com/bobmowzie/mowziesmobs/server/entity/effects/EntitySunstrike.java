// Stand-in for Mowzie's Mobs' sunstrike (mowziesmobs:sunstrike, com.bobmowzie.mowziesmobs.server.entity.effects
// .EntitySunstrike): a beam of sun called down on a spot; 10 ticks after it appears it strikes, burning the living
// entities within 1.5 blocks (damageEntityLivingBaseNearby: in_fire damage 3, which names no attacker), then it is gone.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntitySunstrike extends Entity {
    private static final int STRIKE_TICKS = 10;
    public LivingEntity caster;
    private int age;

    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide || ++age < STRIKE_TICKS) return;
        damageEntityLivingBaseNearby(1.5);
        discard();
    }

    public void damageEntityLivingBaseNearby(double range) {
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(range), e -> e != caster))
            hit.hurt(hit.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("minecraft:in_fire"))), 3.0F);
    }
}
