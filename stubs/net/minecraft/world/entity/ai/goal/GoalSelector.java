// Stand-in for Minecraft's GoalSelector: holds prioritised goals: a full tick stops, starts (flag locks by priority) and ticks them; between, only the running goals that ask.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() { }
    public GoalSelector(Supplier<?> profiler) { }

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void removeAllGoals(Predicate<Goal> filter) {
        availableGoals.removeIf(w -> { if (filter.test(w.getGoal())) { w.stop(); return true; } return false; });
        lockedFlags.values().removeIf(w -> !availableGoals.contains(w));
    }
    public void removeGoal(Goal goal) { removeAllGoals(g -> g == goal); }
    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag f : goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(f);
            if (holder != null && holder.isRunning() && holder != goal && !holder.canBeReplacedBy(goal)) return false;
        }
        return true;
    }

    public void tick() {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.isRunning() && !w.canContinueToUse()) w.stop();
        }
        lockedFlags.values().removeIf(w -> !w.isRunning());
        java.util.List<WrappedGoal> sorted = new ArrayList<>(availableGoals);
        // Sorting by priority differs from Minecraft, which tries goals in the order they were
        // added and leaves it to the flag-replacement check to let a lower number win.
        sorted.sort(java.util.Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : sorted) {
            if (w.isRunning() || !canReplaceAll(w) || !w.canUse()) continue;
            for (Goal.Flag f : w.getFlags()) {
                WrappedGoal old = lockedFlags.get(f);
                if (old != null) old.stop();
                lockedFlags.put(f, w);
            }
            w.start();
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) if (w.isRunning() && (tickAll || w.requiresUpdateEveryTick())) w.tick();
    }
}
