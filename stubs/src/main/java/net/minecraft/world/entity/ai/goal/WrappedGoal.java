// Stand-in for Minecraft's WrappedGoal, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

/**
 * Minecraft's wrapper is equal to another wrapping the same goal; here it is not, so adding one
 * goal twice keeps two entries.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
        // The flags are copied once, while Minecraft's wrapper reads them from the goal each time.
        setFlags(goal.getFlags());
    }

    public Goal getGoal() {
        return goal;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean canBeReplacedBy(WrappedGoal other) {
        return isInterruptable() && other.priority < priority;
    }

    @Override
    public boolean canUse() {
        return goal.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return goal.canContinueToUse();
    }

    @Override
    public boolean isInterruptable() {
        return goal.isInterruptable();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            goal.start();
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            goal.stop();
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return goal.requiresUpdateEveryTick();
    }

    @Override
    public void tick() {
        goal.tick();
    }
}
