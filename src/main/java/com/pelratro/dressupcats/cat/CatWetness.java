package com.pelratro.dressupcats.cat;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Water and the dry-off: a cat that got wet shakes itself off once it stands still on the ground,
 * emitting splashes while it does. Server state only.
 */
public final class CatWetness {
    /** How many ticks a dry-off lasts. */
    private static final int SHAKE_TICKS = 40;

    /** The ticks the cat must stand still before shaking. */
    private static final int SETTLE_TICKS = 10;

    /** Stop splashes once this much of the shake is done. */
    private static final float DROPS_UNTIL = 0.75f;

    /** How many ticks out of water before the cat counts as dry without shaking. */
    private static final int DRIES_AFTER = 2400;

    /**
     * Weak keys let unloaded or removed cats drop out without explicit cleanup.
     */
    private static final Map<Cat, State> STATES = new WeakHashMap<>();

    private static final class State {
        /** Ticks the cat has stood still, reset whenever it can't shake. */
        int still;

        /** Ticks since the cat left the water or rain. */
        int dry;

        /** Ticks into the current dry-off, or -1 when not shaking. */
        int shaking = -1;
    }

    /**
     * Called once per tick for a cat.
     * Drying off starts once the cat has stood still for half a second, shown through
     * {@link CatGesture#DRY_OFF}.
     */
    public static void tick(ServerLevel level, Cat cat) {
        State state = STATES.get(cat);

        // Any contact with water or rain cancels a running shake and restarts the settle and dry
        // counters.
        if (cat.isInWaterOrRain()) {
            if (state == null) {
                STATES.put(cat, new State());
            } else {
                if (state.shaking >= 0) {
                    CatGestures.play(cat, CatGesture.NONE);
                }
                state.still = 0;
                state.dry = 0;
                state.shaking = -1;
            }
            // Nothing else runs while wet; drying starts only on the first tick out of the water.
            return;
        }

        if (state == null) {
            // Cats never seen wet are not tracked and never shake.
            return;
        }

        if (state.shaking >= 0) {
            // Hold still for the shake, dripping as it goes.
            cat.getNavigation().stop();

            // With 40 ticks and 0.75 splashes stop after tick 30, leaving the last quarter of the
            // shake dry.
            if (state.shaking < SHAKE_TICKS * DROPS_UNTIL) {
                double spread = cat.getBbWidth() * 0.5;
                level.sendParticles(ParticleTypes.SPLASH,
                        cat.getX(), cat.getY() + cat.getBbHeight() * 0.8, cat.getZ(),
                        4, spread, 0.05, spread, 0.0);
            }

            // The entry is removed when the shake finishes, so a cat shakes once per soaking.
            if (++state.shaking >= SHAKE_TICKS) {
                STATES.remove(cat);
            }
            return;
        }

        // After a while out of the water the cat counts as dry and stops being tracked.
        if (++state.dry > DRIES_AFTER || !cat.isAlive()) {
            STATES.remove(cat);
            return;
        }

        // Airborne, riding, resting or open-storage cats restart the settle count, so the ten
        // ticks must be consecutive.
        if (!cat.onGround()
                || cat.isPassenger()
                || CatRestPose.isResting(cat)
                || CatStorage.isOpen(cat)) {
            state.still = 0;
            return;
        }

        if (++state.still >= SETTLE_TICKS) {
            state.shaking = 0;
            cat.getNavigation().stop();
            CatGestures.play(cat, CatGesture.DRY_OFF);
            // Pitch is 1.4 plus a spread of up to 0.2 either way, taken from the difference of two
            // random floats.
            level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                    SoundEvents.WOLF_SHAKE, SoundSource.NEUTRAL,
                    0.4f, 1.4f + (cat.getRandom().nextFloat() - cat.getRandom().nextFloat()) * 0.2f);
        }
    }

    private CatWetness() {}
}
