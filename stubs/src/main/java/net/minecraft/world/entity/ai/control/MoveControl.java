// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl: keeps the wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }
    public void m_6849_(double x, double y, double z, double speed) { setWantedPosition(x, y, z, speed); }
    public boolean hasWanted() { return hasWanted; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }
    public double getSpeedModifier() { return speedModifier; }
    /**
     * Empty in this stub, so the mob never moves; the game's tick drives the mob toward the wanted
     * position.
     */
    public void tick() { }
}
