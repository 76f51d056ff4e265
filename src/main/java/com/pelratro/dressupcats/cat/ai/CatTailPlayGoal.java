package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.Comparator;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A kitten plays with the tail of a nearby grown cat: it walks to a spot behind
 * the elder, then crouches, hops and swats at the tail tip a few times while the
 * elder holds still and swishes its tail.
 * <p>
 * Both cats carry the social engagement for the whole game.
 */
class CatTailPlayGoal extends CatActivityGoal {
    /** Roll interval handed to {@link CatActivityGoal}. */
    private static final int INTERVAL = 3000;
    private static final double SEARCH_RANGE = 8.0;
    /** Approach speed. */
    private static final double SPEED = 1.0;
    /**
     * Ticks allowed to reach the spot behind the elder before giving up.
     */
    private static final int APPROACH_TIMEOUT = 200;
    /** Length of one go, in ticks. */
    private static final int GO_TICKS = 34;
    private static final int MIN_GOES = 3;
    private static final int MAX_GOES = 5;
    /** Distance of the tail tip behind the elder, per unit of its scale. */
    private static final double TAIL_REACH = 0.75;

    private @Nullable Cat grownCat;
    /** The elder's yaw when the game started; it is held for the whole game. */
    private float grownYaw;
    private int goes;
    /** Ticks since the game started. */
    private int ticks;
    /** Settled-in ticks; negative while still approaching. */
    private int playTicks;

    CatTailPlayGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        if (!this.cat.isBaby() || !isIdle(this.cat) || !this.rollChance()) {
            return false;
        }
        // Picks the nearest idle grown cat inside the kitten's home range, or none.
        this.grownCat = this.cat.level().getEntitiesOfClass(Cat.class,
                this.cat.getBoundingBox().inflate(SEARCH_RANGE),
                other -> !other.isBaby() && isIdle(other) && this.cat.isWithinHome(other.blockPosition())).stream()
                .min(Comparator.comparingDouble(this.cat::distanceToSqr)).orElse(null);
        return this.grownCat != null;
    }

    @Override
    public boolean canContinueToUse() {
        Cat grownCat = this.grownCat;
        // Give up when the elder is gone or no longer engaged, the kitten is in water,
        // ordered to sit or hurt, all goes are played, or the approach takes too long.
        return grownCat != null && grownCat.isAlive() && CatSocial.isEngaged(grownCat) && !this.cat.isInWater()
                && !this.cat.isOrderedToSit() && this.cat.getLastHurtByMob() == null
                && this.goes > 0 && (this.playTicks >= 0 || this.ticks < APPROACH_TIMEOUT);
    }

    @Override
    public void start() {
        Cat grownCat = this.grownCat;
        this.ticks = 0;
        this.playTicks = -1;
        this.goes = Mth.randomBetweenInclusive(this.cat.getRandom(), MIN_GOES, MAX_GOES);
        // Read before engaging so the elder keeps the yaw it had when it was chosen.
        this.grownYaw = grownCat.yBodyRot;
        CatSocial.engage(this.cat, grownCat, true);
    }

    @Override
    public void tick() {
        Cat grownCat = this.grownCat;
        if (grownCat == null) {
            return;
        }
        this.ticks++;
        grownCat.getNavigation().stop();
        // Hold the elder still and facing the way it faced at the start.
        grownCat.setYRot(this.grownYaw);
        grownCat.setYBodyRot(this.grownYaw);

        Vec3 tail = this.tailTip(grownCat);
        if (this.playTicks < 0) {
            this.cat.getLookControl().setLookAt(tail.x, tail.y, tail.z);
            // The play spot sits further back than the tail tip, scaled to the kitten's size plus
            // a fixed 0.4.
            Vec3 spot = tail.add(this.behind(grownCat).scale(0.6 * this.cat.getScale() + 0.4));
            // Within 0.35 blocks counts as arrived.
            if (this.cat.position().distanceToSqr(spot) > 0.35 * 0.35) {
                CatActivityGoal.approach(this.cat, spot, SPEED);
                return;
            }
            this.cat.getNavigation().stop();
            this.playTicks = 0;
            // The elder swishes for all remaining goes.
            CatGestures.play(grownCat, CatGesture.SWISH, this.goes * GO_TICKS + 10);
        }

        // Keep facing the tail tip.
        CatActivityGoal.face(this.cat, tail);
        // Each 34-tick go runs crouch at 0, hop at 20, swat at 24, and the go is counted down at
        // 33.
        switch (this.playTicks % GO_TICKS) {
            case 0 -> this.play(CatGesture.CROUCH);
            case 20 -> {
                // Hop toward the tip.
                Vec3 toward = tail.subtract(this.cat.position()).multiply(1.0, 0.0, 1.0);
                Vec3 push = toward.lengthSqr() > 1.0E-4 ? toward.normalize().scale(0.08) : Vec3.ZERO;
                // Vertical speed is set outright rather than added, so every hop has the same
                // height.
                this.cat.setDeltaMovement(push.x, 0.28, push.z);
            }
            case 24 -> this.play(CatGesture.SWAT);
            case 33 -> this.goes--;
        }
        this.playTicks++;
    }

    /** Horizontal direction behind the elder, from its held yaw. */
    private Vec3 behind(Cat grownCat) {
        float yaw = this.grownYaw * Mth.DEG_TO_RAD;
        // Points opposite the way the elder faces, at this yaw convention.
        return new Vec3(Mth.sin(yaw), 0.0, -Mth.cos(yaw));
    }

    private Vec3 tailTip(Cat grownCat) {
        return grownCat.position().add(this.behind(grownCat).scale(TAIL_REACH * grownCat.getScale()));
    }

    @Override
    public void stop() {
        Cat grownCat = this.grownCat;
        // A swish only started once play began, so it is only cleared then.
        if (grownCat != null && this.playTicks >= 0) {
            CatGestures.play(grownCat, CatGesture.NONE);
        }
        // Ends the engagement for both cats through the shared record.
        CatSocial.end(this.cat);
        this.grownCat = null;
        super.stop();
    }
}
