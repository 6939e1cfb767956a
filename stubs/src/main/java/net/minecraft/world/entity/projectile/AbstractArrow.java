// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow: called members only.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean critArrow;
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public double getBaseDamage() { return baseDamage; }
    public double m_36789_() { return getBaseDamage(); }
    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void m_36781_(double damage) { setBaseDamage(damage); }
    public boolean isCritArrow() { return critArrow; }
    public boolean m_36792_() { return isCritArrow(); }
    public void setCritArrow(boolean crit) { critArrow = crit; }
    public byte getPierceLevel() { return pierceLevel; }
    public void setPierceLevel(byte level) { pierceLevel = level; }
    public void m_36767_(byte level) { setPierceLevel(level); }
}
