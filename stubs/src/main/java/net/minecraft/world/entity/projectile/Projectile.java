// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: called members only.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { m_5602_(owner); }
    public void m_5602_(Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }
    public Entity getOwner() { return cachedOwner; }
    public Entity m_19749_() { return getOwner(); }
    public UUID getOwnerUUID() { return ownerUUID; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) { m_6686_(x, y, z, velocity, inaccuracy); }
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // Inaccuracy is ignored and no random spread is added, unlike the game.
        Vec3 v = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(v);
        double horizontal = Math.sqrt(v.x * v.x + v.z * v.z);
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(v.y, horizontal) * 180.0 / Math.PI));
    }
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        m_37251_(shooter, xRot, yRot, zOffset, velocity, inaccuracy);
    }
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        float x = -(float) Math.sin(yRot * Math.PI / 180.0) * (float) Math.cos(xRot * Math.PI / 180.0);
        float y = -(float) Math.sin((xRot + zOffset) * Math.PI / 180.0);
        float z = (float) Math.cos(yRot * Math.PI / 180.0) * (float) Math.cos(xRot * Math.PI / 180.0);
        // Unlike the game, the shooter's motion is not added.
        shoot(x, y, z, velocity, inaccuracy);
    }
    protected void onHit(HitResult result) { m_6532_(result); }
    protected void m_6532_(HitResult result) { }
    protected boolean canHitEntity(Entity target) { return m_5603_(target); }
    // Only what can be picked (the living, for one) is hit.
    protected boolean m_5603_(Entity target) { return target != cachedOwner && target.isAlive() && target.isPickable(); }
}
