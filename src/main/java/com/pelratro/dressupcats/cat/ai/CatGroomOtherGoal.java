package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatSounds;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Two idle cats groom each other. The licker walks to a spot beside the groomed cat's head and
 * licks while the groomed cat sits and basks.
 *
 * <p>Two adult cats may take turns and swap roles for a second round
 */
class CatGroomOtherGoal extends CatActivityGoal {

    private static final int INTERVAL = 20 * 60 * 4;
    private static final double SEARCH_RANGE = 6.0;
    private static final double SPEED = 0.8;
    private static final int APPROACH_TIMEOUT = 20 * 10;

    /* Length range of one lick round */
    private static final int MIN_LICK = 20 * 4;
    private static final int MAX_LICK = 20 * 7;
    private static final float TAKE_TURNS_CHANCE = 0.5f;
    private static final int PURR_INTERVAL = 45;

    private static final double HEAD_AHEAD = 0.45;
    private static final double BESIDE = 0.4;
    private static final double ARRIVED = 0.25;

    private @Nullable Cat partner;

    /** Whether the roles are swapped, so the partner licks and this cat is groomed */
    private boolean turned;
    private int rounds;
    private int lickTicks;

    /** Ticks since the licker started walking over */
    private int ticks;
    /** Ticks into the current lick round; {@code -1} while walking over */
    private int roundTicks;
    /** Body yaw of the groomed cat, held fixed while it is groomed */
    private float groomedYaw;
    /** {@code 1} or {@code -1}: which side of the groomed cat's head the licker takes */
    private int side;

    CatGroomOtherGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        // Rolled only by the cat that starts the goal; the partner is engaged through CatSocial
        // and needs no roll of its own.
        if (!isIdle(cat) || !rollChance()) {
            return false;
        }
        boolean baby = cat.isBaby();
        partner = cat.level()
                .getEntitiesOfClass(
                        Cat.class,
                        cat.getBoundingBox().inflate(SEARCH_RANGE),
                        other -> other != cat && (!baby || other.isBaby()) && isIdle(other) && cat.isWithinHome(other.blockPosition()))
                .stream()
                /* Kittens first, then the nearest */
                .min(Comparator.<Cat>comparingInt(other -> other.isBaby() ? 0 : 1)
                        .thenComparingDouble(cat::distanceToSqr))
                .orElse(null);
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        Cat partner = this.partner;
        return partner != null
                && partner.isAlive()
                && CatSocial.isEngaged(partner)
                && !cat.isInWater()
                && !cat.isOrderedToSit()
                && cat.getLastHurtByMob() == null
                && (roundTicks >= 0 || ticks < APPROACH_TIMEOUT)
                && rounds > 0;
    }

    @Override
    public void start() {
        Cat partner = this.partner;
        turned = false;
        // Kittens always get a single round; two adults swap roles with 50% chance.
        rounds = cat.isBaby() || partner.isBaby() || cat.getRandom().nextFloat() >= TAKE_TURNS_CHANCE
                ? 1
                : 2;
        CatSocial.engage(cat, partner, true);
        walkOver(partner);
    }

    /** Starts the licker's walk to the groomed cat's head for the next round */
    private void walkOver(Cat partner) {
        Cat licker = licker(partner);
        Cat groomed = groomed(partner);

        ticks = 0;
        roundTicks = -1;
        groomedYaw = groomed.yBodyRot;
        Vec3 toLicker = licker.position().subtract(groomed.position());
        // The licker takes the side of the head it is already on, so it does not walk around the
        // groomed cat.
        side = toLicker.dot(left(groomed)) >= 0 ? 1 : -1;
        licker.setInSittingPose(false);
        groomed.getNavigation().stop();
    }

    @Override
    public void tick() {
        Cat partner = this.partner;
        if (partner == null) {
            return;
        }
        ticks++;

        Cat licker = licker(partner);
        Cat groomed = groomed(partner);
        // Stopped every tick so the groomed cat stays put while the licker arrives.
        groomed.getNavigation().stop();

        /* Keep the groomed cat facing the same way */
        groomed.setYRot(groomedYaw);
        groomed.setYBodyRot(groomedYaw);

        Vec3 head = headOf(groomed);

        if (roundTicks < 0) {
            licker.getLookControl().setLookAt(head.x, head.y + groomed.getEyeHeight(), head.z);
            // The gap scales with both cats' sizes: two cats of scale 1 keep 0.8 blocks apart
            // beside the head.
            Vec3 spot = head.add(left(groomed).scale(side * BESIDE * (licker.getScale() + groomed.getScale())));
            if (licker.position().distanceToSqr(spot) > ARRIVED * ARRIVED) {
                approach(licker, spot, SPEED);
                return;
            }
            licker.getNavigation().stop();
            // Falls through on the arrival tick so the first lick tick runs at once.
            startRound(licker, groomed);
        }

        licker.getNavigation().stop();
        face(licker, head);
        groomed.setYHeadRot(groomedYaw);

        // Purrs at roundTicks 22, 67, 112 and so on, every 45 ticks starting halfway into the
        // interval.
        if (roundTicks % PURR_INTERVAL == PURR_INTERVAL / 2) {
            CatSounds.purr(groomed);
        }

        if (++roundTicks < lickTicks) {
            return;
        }

        if (cat.level() instanceof ServerLevel level) {
            level.sendParticles(
                    ParticleTypes.HEART,
                    groomed.getX(), groomed.getEyeY() + 0.3, groomed.getZ(),
                    1, 0, 0, 0, 0);
        }

        // When rounds reaches 0, canContinueToUse fails and stop ends both cats' gestures.
        if (--rounds > 0) {
            /* Swap roles for the next round */
            groomed.setInSittingPose(false);
            CatGestures.play(licker, CatGesture.NONE);
            CatGestures.play(groomed, CatGesture.NONE);
            turned = !turned;
            walkOver(partner);
        }
    }

    private void startRound(Cat licker, Cat groomed) {
        roundTicks = 0;
        lickTicks = Mth.randomBetweenInclusive(cat.getRandom(), MIN_LICK, MAX_LICK);
        groomed.setInSittingPose(true);
        CatGestures.play(licker, CatGesture.LICK, lickTicks);
        CatGestures.play(groomed, CatGesture.BASK, lickTicks);
    }

    /** @return the cat doing the licking this round */
    private Cat licker(Cat partner) {
        return turned ? partner : cat;
    }

    /** @return the cat being groomed this round */
    private Cat groomed(Cat partner) {
        return turned ? cat : partner;
    }

    /** @return the groomed cat's head position, ahead of its body along the held yaw */
    private Vec3 headOf(Cat groomed) {
        float yaw = groomedYaw * Mth.DEG_TO_RAD;
        // Minecraft yaw 0 faces +Z, so the forward vector is (-sin, 0, cos); for scale 1 the head
        // is 0.45 blocks ahead.
        return groomed.position().add(new Vec3(-Mth.sin(yaw), 0, Mth.cos(yaw)).scale(HEAD_AHEAD * groomed.getScale()));
    }

    /** @return the horizontal sideways direction of the groomed cat for the held yaw */
    private Vec3 left(Cat groomed) {
        float yaw = groomedYaw * Mth.DEG_TO_RAD;
        return new Vec3(Mth.cos(yaw), 0, Mth.sin(yaw));
    }

    @Override
    public void stop() {
        Cat partner = this.partner;
        if (partner != null) {
            for (Cat cat : new Cat[] {cat, partner}) {
                if (!cat.isOrderedToSit()) {
                    cat.setInSittingPose(false);
                }
                // Gestures started only once licking has begun, so during the walk there is
                // nothing to clear.
                if (roundTicks >= 0) {
                    CatGestures.play(cat, CatGesture.NONE);
                }
            }
        }
        CatSocial.end(cat);
        this.partner = null;
        super.stop();
    }
}
