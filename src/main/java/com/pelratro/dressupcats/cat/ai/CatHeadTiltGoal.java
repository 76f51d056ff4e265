/*
 * Plays the tilt gesture at the owner once the cat has passed the looked-at test on ten canUse
 * checks in a row. While the tilt runs, the cat keeps looking at the owner's eyes for the
 * gesture's duration plus zero or one tick. On stop, a random cooldown of 800 to 1800 game ticks
 * begins. lookChecks counts consecutive passes and is reset by any failed check, so only an
 * unbroken run of passes starts the goal.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.PlayerStillness;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Tilts the cat's head at its owner when the owner stands still nearby and looks straight at it
 * for a while. Followed by a random cooldown.
 */
class CatHeadTiltGoal extends Goal {

    private static final double RANGE = 5.0;

    /** Minimum dot product between the owner's view and the direction to the cat */
    private static final double LOOK_PRECISION = 0.95;
    /** Consecutive successful checks needed before tilting */
    private static final int LOOK_CHECKS = 10;
    /**
     * Minimum ticks the owner must have stayed still, as counted by PlayerStillness.
     */
    private static final int STILL_TICKS = 10;

    private static final int MIN_COOLDOWN = 20 * 40;
    private static final int MAX_COOLDOWN = 20 * 90;

    private final Cat cat;
    private @Nullable Player owner;
    private int lookChecks;
    private long cooldownUntil;
    private int ticks;
    private int duration;

    CatHeadTiltGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!(cat.getOwner() instanceof Player owner)
                || cat.level().getGameTime() < cooldownUntil
                || !isLookedAtBy(owner)) {
            lookChecks = 0;
            return false;
        }
        this.owner = owner;
        // Each passing check adds one, so the tenth consecutive pass is the one that returns true.
        return ++lookChecks >= LOOK_CHECKS;
    }

    @Override
    public boolean canContinueToUse() {
        return ticks < duration
                && owner != null
                && owner.isAlive()
                && !CatRestPose.isResting(cat)
                && !cat.isLying();
    }

    @Override
    public void start() {
        ticks = 0;
        lookChecks = 0;
        // nextInt(2) adds 0 or 1 tick to the gesture's own duration.
        duration = CatGesture.TILT.duration() + cat.getRandom().nextInt(2);
        CatGestures.play(cat, CatGesture.TILT, duration);
    }

    @Override
    public void tick() {
        ticks++;
        if (owner != null) {
            cat.getLookControl().setLookAt(owner.getX(), owner.getEyeY(), owner.getZ());
        }
    }

    @Override
    public void stop() {
        owner = null;
        // The cooldown is set on every stop, whether the tilt ran out, the owner died or the cat
        // began resting or lying.
        cooldownUntil = cat.level().getGameTime()
                + Mth.randomBetweenInclusive(cat.getRandom(), MIN_COOLDOWN, MAX_COOLDOWN);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private boolean isLookedAtBy(Player owner) {
        if (!cat.isTame()
                || CatRestPose.isResting(cat)
                || cat.isLying()
                || owner.isSpectator()
                || cat.distanceToSqr(owner) > RANGE * RANGE
                || PlayerStillness.ticks(owner) < STILL_TICKS) {
            return false;
        }
        // Aims from the owner's eyes at the middle of the cat's bounding box. Both vectors are
        // unit length, so a dot product above 0.95 means the view is within about 18 degrees of
        // the cat.
        Vec3 toCat = cat.position()
                .add(0, cat.getBbHeight() * 0.5, 0)
                .subtract(owner.getEyePosition())
                .normalize();
        return owner.getViewVector(1.0f).dot(toCat) > LOOK_PRECISION && owner.hasLineOfSight(cat);
    }
}
