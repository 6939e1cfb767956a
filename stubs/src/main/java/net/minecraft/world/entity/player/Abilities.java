// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: called members only.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
    private boolean lastFlying, lastMayfly, lastInstabuild;
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    /**
     * Both names of a flag read one state: the name written since the last call wins and the other takes its value
     * (callers reach these fields through Player.getAbilities()/m_150110_(), which calls this).
     */
    public Abilities sync() {
        if (f_35935_ != lastFlying) flying = f_35935_; else f_35935_ = flying;
        if (f_35936_ != lastMayfly) mayfly = f_35936_; else f_35936_ = mayfly;
        if (f_35937_ != lastInstabuild) instabuild = f_35937_; else f_35937_ = instabuild;
        lastFlying = flying;
        lastMayfly = mayfly;
        lastInstabuild = instabuild;
        return this;
    }

    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
    public float getWalkingSpeed() { return walkingSpeed; }
    public void setWalkingSpeed(float speed) { walkingSpeed = speed; }
}
