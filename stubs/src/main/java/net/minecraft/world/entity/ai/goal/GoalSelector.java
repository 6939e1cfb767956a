// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: goals kept by priority, not run.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    public record Entry(int priority, Goal goal) { }

    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }
    public void m_25352_(int priority, Goal goal) { addGoal(priority, goal); }
    public void removeGoal(Goal goal) { goals.removeIf(e -> e.goal() == goal); }
    public void removeAllGoals(Predicate<Goal> filter) { goals.removeIf(e -> filter.test(e.goal())); }
    public List<Entry> getAvailableGoals() { return goals; }
}
