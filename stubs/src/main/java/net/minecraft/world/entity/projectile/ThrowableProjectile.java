// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile: called members only.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected float getGravity() { return m_7139_(); }
    protected float m_7139_() { return 0.03F; }
}
