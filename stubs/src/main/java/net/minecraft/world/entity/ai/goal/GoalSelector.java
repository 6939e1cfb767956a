// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: goals kept by priority and run each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    public record Entry(int priority, Goal goal) { }

    private final List<Entry> goals = new ArrayList<>();
    private final java.util.Set<Goal> running = new java.util.HashSet<>();

    /** Starts the goals that can be used, stops those that can't go on, and ticks the running ones, by priority. */
    public void tick() {
        List<Entry> entries = new ArrayList<>(goals);
        entries.sort(java.util.Comparator.comparingInt(Entry::priority));
        for (Entry entry : entries) {
            Goal goal = entry.goal();
            if (running.contains(goal)) {
                if (goal.canContinueToUse()) continue;
                running.remove(goal);
                goal.stop();
            } else if (goal.m_8036_()) {
                running.add(goal);
                goal.start();
            }
        }
        for (Entry entry : entries) if (running.contains(entry.goal())) entry.goal().tick();
    }

    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }
    public void m_25352_(int priority, Goal goal) { addGoal(priority, goal); }
    public void removeGoal(Goal goal) {
        goals.removeIf(e -> e.goal() == goal);
        if (running.remove(goal)) goal.stop();
    }
    public void removeAllGoals(Predicate<Goal> filter) { goals.removeIf(e -> filter.test(e.goal())); }
    public List<Entry> getAvailableGoals() { return goals; }
}
