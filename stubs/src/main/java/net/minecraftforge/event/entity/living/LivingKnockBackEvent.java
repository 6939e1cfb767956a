// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingKnockBackEvent: called members only.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private float strength;
    private double ratioX;
    private double ratioZ;

    public float getStrength() {
        return strength;
    }

    public void setStrength(float value) {
        this.strength = value;
    }

    public double getRatioX() {
        return ratioX;
    }

    public void setRatioX(double value) {
        this.ratioX = value;
    }

    public double getRatioZ() {
        return ratioZ;
    }

    public void setRatioZ(double value) {
        this.ratioZ = value;
    }

    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) {
        super(entity);
        this.strength = strength;
        this.ratioX = ratioX;
        this.ratioZ = ratioZ;
    }
}
