/*
 * Makes a tame cat that is hurt or able to breed trail its owner while the owner holds a cat treat
 * in either hand. canUse notices the owner within 10 blocks and stores them. canContinueToUse
 * rechecks the same needs with a wider 14-block limit. tick walks the cat up to the owner, watches
 * them and begs on a timer, and stop clears the stored owner.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatSounds;
import com.pelratro.dressupcats.registry.ModTags;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;

import org.jspecify.annotations.Nullable;

/** Follows and watches its owner while they hold a cat treat, when the cat is hurt or ready to breed. */
class CatBegGoal extends Goal {
    /**
     * The gap to GIVE_UP_RANGE gives hysteresis: a cat that noticed its owner at 9 blocks keeps
     * begging until they are 14 blocks away.
     */
    private static final double NOTICE_RANGE = 10;
    private static final double GIVE_UP_RANGE = 14;
    private static final double CLOSE_ENOUGH = 2;
    private static final double SPEED = 0.6;
    /** How often the cat makes its begging sound. */
    private static final int BEG_INTERVAL = 100;

    private final Cat cat;
    /**
     * Set by canUse and cleared in stop; canContinueToUse requires it to be non-null, so tick
     * reads it without a check.
     */
    private @Nullable LivingEntity owner;
    private int ticks;

    CatBegGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = cat.getOwner();
        if (!wantsFish() || owner == null || !holdsFish(owner)
                || cat.distanceToSqr(owner) > NOTICE_RANGE * NOTICE_RANGE) return false;
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return owner != null && owner.isAlive() && wantsFish() && holdsFish(owner)
                && cat.distanceToSqr(owner) < GIVE_UP_RANGE * GIVE_UP_RANGE;
    }

    @Override
    public void start() {
        ticks = 0;
    }

    @Override
    public void tick() {
        LivingEntity owner = this.owner;
        cat.getLookControl().setLookAt(owner, 30.0F, cat.getMaxHeadXRot());
        // Squared distances avoid a square root; within 2 blocks the cat halts instead of pushing
        // into the owner.
        if (cat.distanceToSqr(owner) > CLOSE_ENOUGH * CLOSE_ENOUGH) {
            // Repath only every half second.
            if (ticks % 10 == 0) cat.getNavigation().moveTo(owner, SPEED);
        } else {
            cat.getNavigation().stop();
        }
        // ticks is 0 on the first tick, so the cat begs at once, then every 100 ticks (5 seconds
        // at 20 ticks per second).
        if (ticks % BEG_INTERVAL == 0) CatSounds.beg(cat);
        ticks++;
    }

    @Override
    public void stop() {
        this.owner = null;
        cat.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** A tame, unsitting cat wants food when it is hurt, or an adult able to breed. */
    private boolean wantsFish() {
        // Age 0 means neither a kitten (negative age) nor an adult still on breeding cooldown
        // (positive age).
        return cat.isTame() && !cat.isOrderedToSit()
                && (cat.getHealth() < cat.getMaxHealth()
                || (cat.getAge() == 0 && cat.canFallInLove()));
    }

    private static boolean holdsFish(LivingEntity owner) {
        return owner.getMainHandItem().is(ModTags.CAT_TREATS)
                || owner.getOffhandItem().is(ModTags.CAT_TREATS);
    }
}
