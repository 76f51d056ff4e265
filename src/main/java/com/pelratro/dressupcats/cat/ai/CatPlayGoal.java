package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.Comparator;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Two cats at play. Most of the time it's a friendly wrestle of crouches, leaps and
 * swats. Occasionally it turns into a fight: a stand-off of arched backs and hissing,
 * a few alternating swats with knockback, and the loser runs away from the winner.
 */
class CatPlayGoal extends CatActivityGoal {
    /**
     * Halved tick count: 2400.
     */
    private static final int INTERVAL = 4_800 / 2;
    private static final double SEARCH_RANGE = 8.0;
    /** Halt distance above the cats' touching distance — enough to leap rather than stand nose to nose. */
    private static final double POUNCE_ROOM = 0.9;
    /** Horizontal jump distance achieved per unit of travel speed. */
    private static final double LEAP_DISTANCE_PER_SPEED = 6.0;
    /** A partner that can't be reached within this is given up on. */
    private static final int APPROACH_TIMEOUT = 160;
    /** The play session after gathering. */
    private static final int PLAY_TICKS = 120;
    /** One blow every this many ticks while fighting. */
    private static final int BLOW_INTERVAL = 20;
    private static final int HIT_DELAY = 5;
    private static final int MIN_BLOWS = 2;
    private static final int MAX_BLOWS = 5;
    private static final double HIT_KNOCKBACK = 0.3;
    /** Speed at which the loser of a fight runs away. */
    private static final double FLEE_SPEED = 1.33;
    /** Not every play session turns into a fight. */
    private static final float FIGHT_CHANCE = 0.12f;

    private @Nullable Cat partner;
    private boolean fight;
    private int blows;
    private boolean strikesFirst;
    private int approachTicks;
    /** Negative while running over; then the elapsed play/fight ticks. */
    private int actTicks;

    CatPlayGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        if (isIdle(cat) && rollChance()) {
            partner = cat.level()
                    .getEntitiesOfClass(Cat.class, cat.getBoundingBox().inflate(SEARCH_RANGE),
                            other -> other != cat && isIdle(other) && cat.isWithinHome(other.blockPosition()))
                    .stream()
                    .min(Comparator.comparingDouble(cat::distanceToSqr))
                    .orElse(null);
            return partner != null;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return partner != null
                && partner.isAlive()
                && CatSocial.isEngaged(partner)
                && !cat.isInWater()
                && !cat.isOrderedToSit()
                && cat.distanceToSqr(partner) < 128.0
                && (actTicks >= 0 ? actTicks < (fight ? fightTicks() : PLAY_TICKS) : approachTicks < APPROACH_TIMEOUT);
    }

    @Override
    public void start() {
        RandomSource random = cat.getRandom();
        // Fights only happen between cats of the same age.
        fight = cat.isBaby() == partner.isBaby() && random.nextFloat() < FIGHT_CHANCE;
        blows = Mth.randomBetweenInclusive(random, MIN_BLOWS, MAX_BLOWS);
        strikesFirst = random.nextBoolean();
        approachTicks = 0;
        actTicks = -1;
        CatSocial.engage(cat, partner);
        // A fight approach is slower than a play approach.
        cat.getNavigation().moveTo(partner, fight ? 0.8 : 1.1);
    }

    @Override
    public void tick() {
        Cat partner = this.partner;
        if (actTicks < 0) {
            approachTicks++;
            cat.getLookControl().setLookAt(partner);
            double meet = CatSocial.gap(cat, partner) + POUNCE_ROOM;
            if (cat.distanceToSqr(partner) < meet * meet) {
                cat.getNavigation().stop();
                actTicks = 0;
            } else if (approachTicks % 10 == 0) {
                cat.getNavigation().moveTo(partner, fight ? 0.8 : 1.1);
            }
            return;
        }

        face(cat, partner.position());
        face(partner, cat.position());
        // Called every acting tick so the leaps and knockback don't push the cats into each other.
        CatSocial.keepApart(cat, partner);

        if (fight) {
            tickFight(partner);
        } else {
            tickPlay(partner);
        }
        actTicks++;
    }

    private void tickPlay(Cat partner) {
        switch (actTicks % 40) {
            // A 40-tick cycle: crouch, leap, partner swats, swat back.
            case 0 -> play(CatGesture.CROUCH);
            case 20 -> {
                // Leap toward the partner, covering the gap between them.
                Vec3 toward = partner.position().subtract(cat.position()).multiply(1, 0, 1);
                // Example: 3.0 blocks apart with a 0.6 gap gives (3.0 - 0.6) / 6 = 0.4 horizontal
                // speed.
                double leap = Math.max(0, toward.length() - CatSocial.gap(cat, partner)) / LEAP_DISTANCE_PER_SPEED;
                // If the cats occupy the same spot, normalizing a zero vector is avoided and the
                // leap goes straight up.
                Vec3 impulse = toward.lengthSqr() > 1.0E-4 ? toward.normalize().scale(leap) : Vec3.ZERO;
                cat.setDeltaMovement(impulse.x, 0.32, impulse.z);
            }
            case 26 -> CatGestures.play(partner, CatGesture.SWAT);
            case 30 -> play(CatGesture.SWAT);
            default -> {
            }
        }
    }

    private void tickFight(Cat partner) {
        // The stand-off first: eyes locked, backs arched, hissing.
        if (actTicks == 0) {
            play(CatGesture.ARCH);
            CatGestures.play(partner, CatGesture.ARCH);
            cat.hiss();
        } else if (actTicks == 15) {
            partner.hiss();
        } else if (actTicks >= CatGesture.ARCH.duration()) {
            // Blows begin once the arch gesture has finished; time counts from then.
            int time = actTicks - CatGesture.ARCH.duration();
            int blow = time / BLOW_INTERVAL;
            if (blow >= blows) {
                return; // the fight is spent — linger until the goal stops
            }
            Cat attacker = attacker(blow);
            Cat target = attacker == cat ? partner : cat;
            // Blows show the damage effect and knock back, but take no health.
            switch (time % BLOW_INTERVAL) {
                // Each blow is a swat at the start of its 20-tick slot and a hit 5 ticks later;
                // the rest of the slot is spent chasing.
                case 0 -> CatGestures.play(attacker, CatGesture.SWAT);
                case HIT_DELAY -> hit(attacker, target);
                default -> {
                    // Chase close enough to swat.
                    double reach = CatSocial.gap(cat, partner) + HIT_KNOCKBACK;
                    if (attacker.distanceToSqr(target) > reach * reach) {
                        attacker.getNavigation().moveTo(target, 1.0);
                    } else {
                        attacker.getNavigation().stop();
                    }
                }
            }
        }
    }

    private static void hit(Cat attacker, Cat target) {
        DamageSource source = target.damageSources().mobAttack(attacker);
        // Only the damage animation and knockback are applied; the target's health is never
        // reduced.
        target.level().broadcastDamageEvent(target, source);
        target.knockback(target.isBaby() ? 0.18 : HIT_KNOCKBACK,
                attacker.getX() - target.getX(), attacker.getZ() - target.getZ(), source, 0);
        if (target.getRandom().nextInt(3) == 0) {
            target.hiss();
        }
    }

    /** Attackers alternate, starting with the randomly chosen side. */
    private Cat attacker(int blow) {
        // Example: with strikesFirst true, blows 0, 2, 4 go to this cat and 1, 3 to the partner.
        return (blow % 2 == 0) == strikesFirst ? cat : partner;
    }

    private int fightTicks() {
        // Example: with 3 blows the fight lasts the arch duration plus 60 ticks.
        return CatGesture.ARCH.duration() + blows * BLOW_INTERVAL;
    }

    @Override
    public void stop() {
        Cat partner = this.partner;
        CatSocial.end(cat);
        // A winner is decided only for a fight that ran to the end, not one that was interrupted.
        if (partner != null && fight && actTicks >= fightTicks()) {
            // The cat with the last blow wins; the loser runs 8 blocks directly away from it.
            Cat winner = attacker(blows - 1);
            Cat loser = winner == cat ? partner : cat;
            // If both cats share exactly one position the direction can't be normalized and the
            // flee target is degenerate.
            Vec3 away = loser.position().subtract(winner.position()).normalize().scale(8.0).add(loser.position());
            loser.getNavigation().moveTo(away.x, away.y, away.z, FLEE_SPEED);
        }
        this.partner = null;
        super.stop();
    }
}
