/*
 * Lets an idle cat pick the nearest chicken or parrot it can see, freeze facing it and play the
 * chatter gesture for that gesture's duration. A start needs an expired cooldown, an idle cat and
 * a 1-in-100 roll scaled by reducedTickDelay. stop sets a fresh random cooldown and, through
 * super.stop, clears the gesture.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;

import java.util.Comparator;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.parrot.Parrot;

import org.jspecify.annotations.Nullable;

/** Spots a nearby chicken or parrot, stands still facing it and chatters at it. */
class CatBirdWatchGoal extends CatActivityGoal {
    private static final int SCAN_INTERVAL = 100;
    /** Search radius; only birds in the cat's line of sight count. */
    private static final double SEE_RANGE = 10;
    private static final double LOSE_RANGE = 14;
    /** Ticks to wait after a watch before the next one. */
    private static final int MIN_COOLDOWN = 60 * 20 * 2;
    private static final int MAX_COOLDOWN = 60 * 20 * 4;

    private @Nullable Mob bird;
    /**
     * Game time before which canUse refuses; it starts at 0, so the first watch is not delayed.
     */
    private long cooldownUntil;
    private int ticks;

    CatBirdWatchGoal(Cat cat) {
        super(cat, SCAN_INTERVAL);
    }

    @Override
    public boolean canUse() {
        // Cheap checks first, the line-of-sight scan last.
        if (cat.level().getGameTime() < cooldownUntil || !isIdle(cat) || !rollChance()) return false;
        // inflate gives a box, so a bird up to 10 blocks along each axis qualifies, even in a
        // corner more than 10 blocks away in a straight line.
        bird = cat.level().getEntitiesOfClass(Mob.class,
                        cat.getBoundingBox().inflate(SEE_RANGE),
                        mob -> (mob instanceof Chicken || mob instanceof Parrot) && mob.isAlive()
                                && cat.hasLineOfSight(mob))
                .stream()
                .min(Comparator.comparingDouble(cat::distanceToSqr))
                .orElse(null);
        return bird != null;
    }

    @Override
    public boolean canContinueToUse() {
        return bird != null && bird.isAlive()
                && ticks < CatGesture.CHATTER.duration()
                && cat.distanceToSqr(bird) < LOSE_RANGE * LOSE_RANGE
                && !cat.isOrderedToSit() && !cat.isInWater()
                && cat.getLastHurtByMob() == null;
    }

    @Override
    public void start() {
        ticks = 0;
        cat.getNavigation().stop();
        play(CatGesture.CHATTER);
    }

    @Override
    public void tick() {
        ticks++;
        // Stopping the path on every tick holds the cat in place for the whole watch.
        cat.getNavigation().stop();
        if (bird != null) {
            face(cat, bird.position());
            cat.getLookControl().setLookAt(bird);
        }
    }

    @Override
    public void stop() {
        this.bird = null;
        cooldownUntil = cat.level().getGameTime()
                + Mth.randomBetweenInclusive(cat.getRandom(), MIN_COOLDOWN, MAX_COOLDOWN);
        super.stop();
    }
}
