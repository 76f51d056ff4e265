/*
 * Answers a pending call from a player by walking toward them, looking at them and showing the
 * greet gesture. canUse takes the caller from CatCalls and start answers the call. The goal runs
 * until the cat is within 2 blocks, the caller dies, the cat sits or enters water, or 300 ticks
 * pass; stop clears the path and the gesture.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatCalls;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/** Walks over to a player whose call is pending in {@link CatCalls}. */
class CatComeWhenCalledGoal extends Goal {
    private static final double CLOSE_ENOUGH = 2;
    private static final double SPEED = 1.1;
    /** Give up after 15 seconds. */
    private static final int TIMEOUT = 60 * 5;

    private final Cat cat;
    private @Nullable Player caller;
    private int ticks;

    CatComeWhenCalledGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        Player caller = CatCalls.pendingCall(cat);
        if (caller == null || cat.isOrderedToSit() || cat.isInWater()
                || cat.isPassenger() || CatStorage.isOpen(cat)) return false;
        this.caller = caller;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return caller != null && caller.isAlive() && ticks < TIMEOUT
                && !cat.isOrderedToSit() && !cat.isInWater()
                && cat.distanceToSqr(caller) > CLOSE_ENOUGH * CLOSE_ENOUGH;
    }

    @Override
    public void start() {
        ticks = 0;
        CatCalls.answer(cat);
        // The greet gesture lasts as long as the timeout; if the cat arrives sooner, stop resets
        // it to NONE.
        CatGestures.play(cat, CatGesture.GREET, TIMEOUT);
    }

    @Override
    public void tick() {
        Player caller = this.caller;
        if (caller == null) return;
        cat.getLookControl().setLookAt(caller);
        // Re-path every half second.
        if (ticks++ % 10 == 0) cat.getNavigation().moveTo(caller, SPEED);
    }

    @Override
    public void stop() {
        this.caller = null;
        cat.getNavigation().stop();
        CatGestures.play(cat, CatGesture.NONE);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
