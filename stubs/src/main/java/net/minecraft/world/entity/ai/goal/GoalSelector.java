// Stand-in for Minecraft's GoalSelector, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.getGoal() == goal) {
                stopGoal(wrapped);
                availableGoals.remove(wrapped);
            }
        }
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    private void stopGoal(WrappedGoal goal) {
        if (goal.isRunning()) goal.stop();
        lockedFlags.values().removeIf(holder -> holder == goal);
    }

    // Stops goals that may not go on, starts usable ones whose flags are free or held by a lower
    // priority interruptable goal, then ticks the running goals.
    public void tick() {
        // Minecraft also stops a running goal whose flags are disabled on the selector; this stub
        // has no disabled flags, so only canContinueToUse stops a goal here.
        for (WrappedGoal goal : new ArrayList<>(availableGoals)) {
            if (goal.isRunning() && !goal.canContinueToUse()) stopGoal(goal);
        }
        for (WrappedGoal goal : new ArrayList<>(availableGoals)) {
            if (goal.isRunning() || !availableGoals.contains(goal)) continue;
            boolean free = true;
            for (Goal.Flag flag : goal.getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && !holder.canBeReplacedBy(goal)) free = false;
            }
            if (!free || !goal.canUse()) continue;
            for (Goal.Flag flag : goal.getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null) stopGoal(holder);
                lockedFlags.put(flag, goal);
            }
            goal.start();
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : new ArrayList<>(availableGoals)) {
            if (goal.isRunning() && (tickAll || goal.requiresUpdateEveryTick())) goal.tick();
        }
    }
}
