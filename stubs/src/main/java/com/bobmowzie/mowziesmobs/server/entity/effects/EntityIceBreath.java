// Stand-in for Mowzie's Mobs' ice breath (mowziesmobs:ice_breath, com.bobmowzie.mowziesmobs.server.entity.effects
// .EntityIceBreath): a gust breathed by its caster toward where it looks; on its tick it freezes the living entities
// within 5 blocks in front of it (hitEntities: freeze damage 3, which names no attacker), then it is gone.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityIceBreath extends Entity {
    private static final double RANGE = 5.0;
    public LivingEntity caster;

    public EntityIceBreath(EntityType<? extends EntityIceBreath> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        hitEntities();
        discard();
    }

    public void hitEntities() {
        Vec3 look = getLookAngle();
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(RANGE), e -> e != caster)) {
            Vec3 to = hit.position().subtract(position());
            if (to.length() <= RANGE && to.normalize().dot(look) > 0.5)
                hit.hurt(hit.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("minecraft:freeze"))), 3.0F);
        }
    }
}
