// Stand-in for Alex's Mobs' void worm (alexsmobs:void_worm, com.github.alexthe666.alexsmobs.entity.EntityVoidWorm): hurt
// to half its health or below for the first time, it splits: a second worm, split from it (setSplitFromUuid), joins
// the level beside it.
package com.github.alexthe666.alexsmobs.entity;

import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EntityVoidWorm extends Monster {
    private static EntityType<EntityVoidWorm> type;
    private UUID splitFrom;
    private boolean split;

    public static void register() {
        type = EntityType.Builder.<EntityVoidWorm>of(EntityVoidWorm::new, MobCategory.MONSTER).sized(1.2F, 1.2F).build("void_worm");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("alexsmobs", "void_worm"), type);
        // Gives the worm Minecraft's plain monster attributes (20 max health), where Alex's Mobs
        // gives the void worm its own, far higher ones.
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public EntityVoidWorm(EntityType<? extends EntityVoidWorm> type, Level level) {
        super(type, level);
    }

    public void setSplitFromUuid(UUID parent) {
        splitFrom = parent;
    }

    public UUID getSplitFromUuid() {
        return splitFrom;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !split && isAlive() && getHealth() <= getMaxHealth() / 2.0F && !level().isClientSide) {
            split = true;
            EntityVoidWorm worm = type.create(level());
            worm.moveTo(getX() + 2.0, getY(), getZ());
            worm.setSplitFromUuid(getUUID());
            level().addFreshEntity(worm);
        }
        return hurt;
    }
}
