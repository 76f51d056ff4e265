package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Stalking a lure and pouncing on it a few times in a row, swatting on landing.
 * Where the prey is comes from the subclass.
 */
abstract class CatPounceGoal extends CatLureGoal {
    /** How close the lure needs to be before the cat bothers to pounce. */
    private static final double POUNCE_RANGE = 2.2;
    /** Pounces in one go before the cat loses interest. */
    private static final int MIN_POUNCES = 1;
    private static final int MAX_POUNCES = 3;

    private enum Phase {
        /** Closing in on the lure. */
        STALK,
        /** Crouched and wiggling its rear end before the leap. */
        WIGGLE,
        /** Airborne. */
        LEAP,
        /** Landed, pausing before the next pounce. */
        RECOVER
    }

    /**
     * Start of each session resets to STALK; the field value only matters before the first start.
     */
    private Phase phase = Phase.STALK;
    private int phaseTicks;
    private int phaseLength;
    private int pounces;
    private int maxPounces;

    protected CatPounceGoal(Cat cat, double noticeRange) {
        super(cat, noticeRange);
    }

    /** Where the prey is, or null to do nothing this tick. */
    protected abstract @Nullable Vec3 prey(Player player);

    /** Approach speed, relative to how far away the prey is. */
    protected double chaseSpeed(double distance) {
        return SNEAK_SPEED;
    }

    @Override
    public void start() {
        super.start();
        pounces = 0;
        maxPounces = Mth.randomBetweenInclusive(cat.getRandom(), MIN_POUNCES, MAX_POUNCES);
        setPhase(Phase.STALK, 0);
    }

    @Override
    protected void tickLure(Player player) {
        Vec3 prey = prey(player);
        if (prey == null) {
            return;
        }
        RandomSource random = cat.getRandom();
        // Counted before the switch, so in each phase the first tick after setPhase sees
        // phaseTicks == 1.
        phaseTicks++;

        switch (phase) {
            case STALK -> {
                cat.getLookControl().setLookAt(prey.x, prey.y, prey.z);
                double distance = cat.position().distanceTo(prey);
                if (distance < POUNCE_RANGE) {
                    cat.getNavigation().stop();
                    // The wiggle lasts 15 to 35 ticks, and the crouch gesture is played for the
                    // same length so it ends at the leap.
                    int wiggle = Mth.randomBetweenInclusive(random, 15, 35);
                    play(CatGesture.CROUCH, wiggle);
                    setPhase(Phase.WIGGLE, wiggle);
                } else {
                    approach(prey, chaseSpeed(distance));
                }
            }
            case WIGGLE -> {
                face(cat, prey);
                if (phaseTicks >= phaseLength) {
                    Vec3 leap = prey.subtract(cat.position()).multiply(1, 0, 1);
                    // The leap speed is 0.16 per block of distance, capped at 0.6, reached from
                    // 3.75 blocks.
                    double reach = Math.min(0.6, leap.length() * 0.16);
                    leap = leap.lengthSqr() > 1.0E-4 ? leap.normalize().scale(reach) : Vec3.ZERO;
                    cat.setDeltaMovement(leap.x, 0.42, leap.z);
                    setPhase(Phase.LEAP, 0);
                }
            }
            case LEAP -> {
                // The first 4 ticks are skipped so the cat is counted as landed only after it has
                // actually left the ground.
                if (phaseTicks > 4 && cat.onGround()) {
                    // Paws out, whether or not anything was there.
                    play(CatGesture.SWAT);
                    pounces++;
                    setPhase(Phase.RECOVER, Mth.randomBetweenInclusive(random, 20, 40));
                }
            }
            case RECOVER -> {
                cat.getLookControl().setLookAt(prey.x, prey.y, prey.z);
                // Sometimes a second swat after the first one ends.
                if (phaseTicks == CatGesture.SWAT.duration() && random.nextBoolean()) {
                    play(CatGesture.SWAT);
                }
                if (phaseTicks >= phaseLength) {
                    // After the last pounce the cat gives up on the lure instead of stalking
                    // again.
                    if (pounces >= maxPounces) {
                        loseInterest();
                    } else {
                        setPhase(Phase.STALK, 0);
                    }
                }
            }
        }
    }

    private void setPhase(Phase phase, int length) {
        this.phase = phase;
        this.phaseTicks = 0;
        this.phaseLength = length;
    }
}
