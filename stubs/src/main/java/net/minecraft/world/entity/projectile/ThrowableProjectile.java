// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile: called members, and its flight.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** A tick of flight: what the move meets is hit, then the projectile moves, slowed by drag and pulled by its gravity. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        Vec3 motion = getDeltaMovement();
        setPos(position().add(motion));
        setDeltaMovement(motion.scale(0.99).subtract(0, isNoGravity() ? 0 : getGravity(), 0));
    }

    protected float getGravity() { return m_7139_(); }
    protected float m_7139_() { return 0.03F; }
}
