// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: keeps the wanted look target.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected boolean lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        lookAtCooldown = true;
    }
    public void setLookAt(Entity entity, float yMax, float xMax) { setLookAt(entity.getX(), entity.getEyeY(), entity.getZ()); }
    public void m_24960_(Entity entity, float yMax, float xMax) { setLookAt(entity, yMax, xMax); }
    /**
     * Empty in this stub, so the head never turns; the game's tick turns the mob's head toward the
     * wanted point.
     */
    public void tick() { }
}
