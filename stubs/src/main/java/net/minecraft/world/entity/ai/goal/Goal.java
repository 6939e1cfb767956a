// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal: called members only; GoalSelector runs them.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() { return false; }
    public boolean m_8036_() { return canUse(); }
    public boolean canContinueToUse() { return m_8036_(); }
    public void start() { }
    public void stop() { }
    public void tick() { }
}
