package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatWander;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Wraps a follow goal so it only runs while the cat is not wandering
 * ({@link CatWander}).
 * <p>
 * Everything else is delegated to the wrapped goal.
 */
class FollowUnlessWanderingGoal extends Goal {
    private final Cat cat;
    private final Goal follow;

    FollowUnlessWanderingGoal(Cat cat, Goal follow) {
        this.cat = cat;
        this.follow = follow;
        // Copies the wrapped goal's flags so the selector locks the same controls it would use.
        this.setFlags(follow.getFlags());
    }

    @Override
    public boolean canUse() {
        // Wandering is checked first, so the wrapped goal is not queried while the cat wanders.
        return !CatWander.isWandering(this.cat) && this.follow.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        // Starting to wander ends the follow goal mid-run, and its stop is then called.
        return !CatWander.isWandering(this.cat) && this.follow.canContinueToUse();
    }

    @Override
    public boolean isInterruptable() {
        return this.follow.isInterruptable();
    }

    @Override
    public void start() {
        this.follow.start();
    }

    @Override
    public void stop() {
        this.follow.stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return this.follow.requiresUpdateEveryTick();
    }

    @Override
    public void tick() {
        this.follow.tick();
    }
}
