package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.Comparator;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Chases a nearby idle cat of the same age for a few rounds; each tag swaps the roles.
 * Adults start a chase half as often as kittens. */
class CatChaseGoal extends CatActivityGoal {
    private static final int INTERVAL = 1800;
    private static final int ADULT_RARITY = 2;
    private static final double SEARCH_RANGE = 8;
    private static final double SPEED = 1.2;
    /** Minimum distance at which the chaser tags the runner. */
    private static final double TAG_RANGE = 1;
    private static final int MIN_ROUNDS = 2;
    private static final int MAX_ROUNDS = 4;
    private static final int TIMEOUT = 400;

    private @Nullable Cat partner;
    private boolean chasing;
    private int rounds;
    private int maxRounds;
    private int ticks;

    CatChaseGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    /** Picks the nearest idle cat of a matching age within the home area. */
    @Override
    public boolean canUse() {
        // Adults also pass a 1-in-2 roll, so they start half as often as kittens.
        if (!isIdle(cat) || !rollChance()
                || (!cat.isBaby() && cat.getRandom().nextInt(ADULT_RARITY) != 0)) return false;
        boolean baby = cat.isBaby();
        // The partner must match the cat's age, be idle and stand inside this cat's home area.
        partner = cat.level().getEntitiesOfClass(Cat.class,
                        cat.getBoundingBox().inflate(SEARCH_RANGE),
                        other -> other != cat && other.isBaby() == baby && isIdle(other)
                                && cat.isWithinHome(other.blockPosition()))
                .stream()
                .min(Comparator.comparingDouble(cat::distanceToSqr))
                .orElse(null);
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        // The chase ends when the partner leaves the engagement, after all rounds, after 400
        // ticks, or past about 11.3 blocks (128 squared).
        return partner != null && partner.isAlive() && CatSocial.isEngaged(partner)
                && rounds < maxRounds && ticks < TIMEOUT
                && !cat.isInWater() && !cat.isOrderedToSit()
                && cat.distanceToSqr(partner) < 128;
    }

    @Override
    public void start() {
        chasing = true;
        rounds = 0;
        maxRounds = Mth.randomBetweenInclusive(cat.getRandom(), MIN_ROUNDS, MAX_ROUNDS);
        ticks = 0;
        // Engaging both cats makes the partner count as busy, so it fails isIdle and no other
        // chase picks it up.
        CatSocial.engage(cat, partner, true);
    }

    /** Run-and-chase: the chaser pursues until a swat, then the roles flip. A runner that has
     * stopped moving is sent fleeing again. */
    @Override
    public void tick() {
        Cat partner = this.partner;
        if (partner == null) return;
        ticks++;
        // The chasing flag decides which cat is the chaser; it flips at each tag.
        Cat chaser = chasing ? cat : partner;
        Cat runner = chasing ? partner : cat;
        // Tag range scales with both cats' widths.
        double tagRange = Math.max(TAG_RANGE, (chaser.getBbWidth() + runner.getBbWidth()) * 0.85);
        if (chaser.distanceToSqr(runner) < tagRange * tagRange) {
            CatGestures.play(chaser, CatGesture.SWAT);
            chasing = !chasing;
            rounds++;
            // The new runner is the cat that was just the chaser and swatted, so it flees right
            // away.
            flee(chaser, runner);
        } else if (ticks % 10 == 0) {
            // Repath every half second.
            chaser.getNavigation().moveTo(runner, SPEED);
            if (runner.getNavigation().isDone()) flee(runner, chaser); // runner stopped
        }
    }

    private void flee(Cat runner, Cat from) {
        // The flee target is up to 5 blocks away and 2 up or down; with no spot found, the runner
        // stays put.
        Vec3 away = LandRandomPos.getPosAway(runner, 5, 2, from.position());
        if (away != null) runner.getNavigation().moveTo(away.x, away.y, away.z, SPEED);
    }

    @Override
    public void stop() {
        // Ends the social engagement whatever the reason for stopping.
        CatSocial.end(cat);
        this.partner = null;
        super.stop();
    }
}
