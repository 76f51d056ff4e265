package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStartle;
import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

/**
 * The panic a cat enters while {@link CatStartle} marks it startled.
 * <p>
 * Three reactions, picked at random: sometimes a cat just freezes and cowers,
 * sometimes it bolts, sometimes it flings itself into the air and bolts from
 * there.
 */
class CatStartledGoal extends Goal {
    private static final double DASH_SPEED = 1.33;
    private static final int RUN_RANGE = 6;
    private static final double LEAP_HEIGHT = 0.55;
    /** Ticks a leaping cat waits before it may run off. */
    private static final int LEAP_TICKS = 6;

    private enum Reaction {
        COWER, RUN, LEAP_AND_RUN
    }

    private final Cat cat;
    private Reaction reaction = Reaction.COWER;
    private int ticks;

    CatStartledGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (!CatStartle.isStartled(this.cat)) {
            return false;
        }
        // Orders win over fright; a cat that is lying, swimming, riding or has its
        // storage open calms down instead.
        if (this.cat.isOrderedToSit() || this.cat.isLying() || this.cat.isInWater()
                || this.cat.isPassenger() || CatStorage.isOpen(this.cat)) {
            CatStartle.calmDown(this.cat);
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return CatStartle.isStartled(this.cat) && !this.cat.isInWater();
    }

    @Override
    public void start() {
        this.ticks = 0;
        // Each reaction is equally likely, one third each with three values.
        this.reaction = Reaction.values()[this.cat.getRandom().nextInt(Reaction.values().length)];
        // Stops any path left from a previous goal so a cowering or leaping cat does not keep
        // walking.
        this.cat.getNavigation().stop();
        switch (this.reaction) {
            case COWER -> CatGestures.play(this.cat, CatGesture.COWER, 60);
            case RUN -> this.runSomewhere();
            case LEAP_AND_RUN -> {
                // The upward boost is only given from the ground, so a cat startled midair does
                // not gain extra height.
                if (this.cat.onGround()) {
                    this.cat.setDeltaMovement(this.cat.getDeltaMovement().add(0.0, LEAP_HEIGHT, 0.0));
                }
                // Arched body on the up, then flat-out run once it lands.
                CatGestures.play(this.cat, CatGesture.ARCH, 20);
            }
        }
    }

    @Override
    public void tick() {
        this.ticks++;
        switch (this.reaction) {
            // Stopping navigation every tick keeps the cat in place even if something else sets a
            // path.
            case COWER -> this.cat.getNavigation().stop();
            case RUN -> {
                // A new flee spot is picked whenever the last one is reached or none was found.
                if (this.cat.getNavigation().isDone()) {
                    this.runSomewhere();
                }
            }
            case LEAP_AND_RUN -> {
                // Wait out the leap, then head for the hills.
                if (this.ticks >= LEAP_TICKS && this.cat.onGround() && this.cat.getNavigation().isDone()) {
                    this.runSomewhere();
                }
            }
        }
    }

    @Override
    public void stop() {
        CatStartle.calmDown(this.cat);
        // Only the cower gesture is cleared; arch and run are left to finish on their own.
        if (this.reaction == Reaction.COWER) {
            CatGestures.play(this.cat, CatGesture.NONE);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** Sets off in a random direction, at running pace. */
    private void runSomewhere() {
        // A null spot leaves the cat standing; the next tick tries again.
        Vec3 spot = LandRandomPos.getPos(this.cat, RUN_RANGE, 2);
        if (spot != null) {
            this.cat.getNavigation().moveTo(spot.x, spot.y, spot.z, DASH_SPEED);
        }
    }
}
