// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal: called members only (goals are kept, not run).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() { return false; }
    public boolean m_8036_() { return canUse(); }
    public boolean canContinueToUse() { return canUse(); }
    public void start() { }
    public void stop() { }
    public void tick() { }
}
