// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile: called members only.
package io.redspace.ironsspellbooks.entity.spells.blood_slash;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class BloodSlashProjectile extends Projectile {
    public AABB oldBB;
    public int animationTime;
    private float radius = 0.5f;

    public BloodSlashProjectile(EntityType<? extends BloodSlashProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public void handleHitDetection() {
    }

    /**
     * Empty in this stub, so a struck entity takes no damage, unlike Iron's Spells' slash.
     */
    protected void onHitEntity(EntityHitResult hitResult) {
    }

    protected void onHitBlock(BlockHitResult hitResult) {
    }
}
