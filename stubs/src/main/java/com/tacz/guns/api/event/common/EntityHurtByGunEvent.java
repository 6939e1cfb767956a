// Stand-in for TACZ's com.tacz.guns.api.event.common.EntityHurtByGunEvent: called members only.
package com.tacz.guns.api.event.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.LogicalSide;

public abstract class EntityHurtByGunEvent extends Event {
    protected final Entity bullet;
    protected final Entity hurtEntity;
    protected final LivingEntity attacker;
    protected final ResourceLocation gunId;
    protected float baseAmount;
    protected boolean isHeadShot;
    protected float headshotMultiplier;
    protected final LogicalSide logicalSide;

    protected EntityHurtByGunEvent(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId,
            float baseAmount, boolean isHeadShot, float headshotMultiplier, LogicalSide side) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.baseAmount = baseAmount;
        this.isHeadShot = isHeadShot;
        this.headshotMultiplier = headshotMultiplier;
        this.logicalSide = side;
    }

    public Entity getBullet() {
        return bullet;
    }

    public Entity getHurtEntity() {
        return hurtEntity;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public boolean isHeadShot() {
        return isHeadShot;
    }

    public float getHeadshotMultiplier() {
        return headshotMultiplier;
    }

    public float getAmount() {
        return isHeadShot ? baseAmount * headshotMultiplier : baseAmount;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }

    public static class Pre extends EntityHurtByGunEvent implements ICancellableEvent {
        public Pre(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount,
                boolean isHeadShot, float headshotMultiplier, LogicalSide side) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot, headshotMultiplier, side);
        }

        public void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }

        public void setHeadshot(boolean headshot) {
            this.isHeadShot = headshot;
        }

        public void setHeadshotMultiplier(float headshotMultiplier) {
            this.headshotMultiplier = headshotMultiplier;
        }
    }

    public static class Post extends EntityHurtByGunEvent {
        public Post(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount,
                boolean isHeadShot, float headshotMultiplier, LogicalSide side) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot, headshotMultiplier, side);
        }
    }
}
