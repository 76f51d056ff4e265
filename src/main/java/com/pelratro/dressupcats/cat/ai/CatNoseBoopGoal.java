/*
 * Makes a cat walk up to the nearest other cat and play the boop gesture on both at once. canUse
 * runs one tick in every 20 and keeps, in a weak map shared by all cats, the game time each cat
 * last had company. If 3000 game ticks pass without that, the next eligible meeting starts without
 * the random roll. Once the cat is within the gap plus 0.15, tick starts the gesture. The goal
 * ends when the gesture finishes, the 160-tick approach times out or the partner is no longer
 * engaged.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.animal.feline.Cat;

import org.jspecify.annotations.Nullable;

/**
 * Two cats meet and boop noses. A cat that hasn't had company for a while greets
 * the nearest idle cat without waiting for the random chance.
 */
class CatNoseBoopGoal extends CatActivityGoal {
    private static final int INTERVAL = 6_000;
    /** Without a cat nearby for this long, greet the next one for sure. */
    private static final int MISSED_AFTER = 3_000;
    private static final double COMPANY_RANGE = 10.0;
    private static final double GREET_RANGE = 8.0;
    private static final int CHECK_INTERVAL = 20;
    private static final double SPEED = 0.9;
    private static final int APPROACH_TIMEOUT = 160;

    /** The game time each cat last had company; kept in memory only. */
    private static final Map<Cat, Long> LAST_COMPANY = new WeakHashMap<>();

    private @Nullable Cat partner;
    private int ticks;
    private int boopTicks;

    CatNoseBoopGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        // Adding the entity id staggers the check, so cats with ids 3 and 4 check on different
        // ticks of the 20-tick cycle.
        if ((cat.tickCount + cat.getId()) % CHECK_INTERVAL != 0) {
            return false;
        }
        long now = cat.level().getGameTime();
        Cat nearest = cat.level()
                .getEntitiesOfClass(Cat.class, cat.getBoundingBox().inflate(COMPANY_RANGE), other -> other != cat)
                .stream()
                .min(Comparator.comparingDouble(cat::distanceToSqr))
                .orElse(null);
        // A cat not yet in the map defaults to now, so its first check can't count as missed.
        long last = LAST_COMPANY.getOrDefault(cat, now);
        if (nearest == null) {
            LAST_COMPANY.putIfAbsent(cat, now);
            return false;
        }
        boolean missed = now - last >= MISSED_AFTER;
        if (!isIdle(cat) || !isIdle(nearest)
                || cat.distanceTo(nearest) > GREET_RANGE
                || !cat.isWithinHome(nearest.blockPosition())) {
            // While already missed, a failed meeting keeps the old time, so the guaranteed
            // greeting stays pending.
            if (!missed) {
                LAST_COMPANY.put(cat, now);
            }
            return false;
        }
        LAST_COMPANY.put(cat, now);
        if (missed || rollChance()) {
            partner = nearest;
            return true;
        }
        return false;
    }

    @Override
    protected boolean rollChance() {
        // Only checked every CHECK_INTERVAL ticks, so the odds are scaled to keep the expected interval.
        return cat.getRandom().nextInt(Math.max(1, reducedTickDelay(INTERVAL) / CHECK_INTERVAL)) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        Cat partner = this.partner;
        return partner != null
                && partner.isAlive()
                && CatSocial.isEngaged(partner)
                && !cat.isInWater()
                && !cat.isOrderedToSit()
                && boopTicks < CatGesture.BOOP.duration()
                && (boopTicks >= 0 || ticks < APPROACH_TIMEOUT);
    }

    @Override
    public void start() {
        ticks = 0;
        // -1 marks the approach; canContinueToUse applies APPROACH_TIMEOUT only while this stays
        // negative.
        boopTicks = -1;
        CatSocial.engage(cat, partner);
        cat.getNavigation().moveTo(partner, SPEED);
    }

    @Override
    public void tick() {
        Cat partner = this.partner;
        if (partner == null) {
            return;
        }
        ticks++;
        if (boopTicks < 0) {
            cat.getLookControl().setLookAt(partner);
            if (cat.distanceTo(partner) > CatSocial.gap(cat, partner) + 0.15) {
                // A new path is requested only after the previous one finishes, so the cat follows
                // a partner that has moved.
                if (cat.getNavigation().isDone()) {
                    cat.getNavigation().moveTo(partner, SPEED);
                }
                return;
            }
            cat.getNavigation().stop();
            boopTicks = 0;
            play(CatGesture.BOOP);
            CatGestures.play(partner, CatGesture.BOOP);
        }
        face(cat, partner.position());
        face(partner, cat.position());
        boopTicks++;
    }

    @Override
    public void stop() {
        CatSocial.end(cat);
        partner = null;
        super.stop();
    }
}
