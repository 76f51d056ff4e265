package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.cat.CatRestPose;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Blends cats into and out of their rest poses over several ticks instead of switching at once.
 */
final class CatRestPoses {
    /** Blend change per tick, both in and out. */
    private static final float STEP = 0.1F;

    private static final class Track {
        CatRestPose pose = CatRestPose.NONE;
        /** Blend amount, 0 to 1, at the previous and the current tick. */
        float previous;
        float current;
    }

    // Weak keys so cats that are gone drop out
    private static final Map<Cat, Track> TRACKS = new WeakHashMap<>();

    static void tick(Cat cat) {
        CatRestPose wanted = CatRestPose.of(cat);
        Track track = TRACKS.get(cat);
        // Cats with no wanted pose get no entry, keeping the map to cats that are blending.
        if (track == null) {
            if (wanted == CatRestPose.NONE) {
                return;
            }
            track = new Track();
            TRACKS.put(cat, track);
        }

        // Only switch pose once the previous one has fully blended out
        if (track.current == 0.0F) {
            track.pose = wanted;
        }

        // Blend in while the tracked pose is still wanted, otherwise blend out
        boolean settling = wanted != CatRestPose.NONE && wanted == track.pose;
        track.previous = track.current;
        // With a step of 0.1, a full blend in or out takes 10 ticks.
        track.current = Mth.clamp(track.current + (settling ? STEP : -STEP), 0.0F, 1.0F);

        // Dropped once it has been at 0 for a full tick with nothing wanted, so the last frame
        // still blends from 0.
        if (track.pose == CatRestPose.NONE || (wanted == CatRestPose.NONE && track.previous == 0.0F)) {
            TRACKS.remove(cat);
        }
    }

    static void apply(Cat cat, CatRenderState state) {
        Track track = TRACKS.get(cat);
        if (track == null || track.pose == CatRestPose.NONE) {
            return;
        }
        // Partial tick between the last two ticks
        float elapsed = state.ageInTicks - cat.tickCount;
        float amount = Mth.lerp(elapsed, track.previous, track.current);
        if (track.pose.isAsleep()) {
            // Sleeping poses also lay the cat down
            state.lieDownAmount = Math.max(state.lieDownAmount, amount);
            state.lieDownAmountTail = Math.max(state.lieDownAmountTail, amount);
        }
        CatRenderData.set(state, CatPoses.REST, new CatPoses.Rest(track.pose, amount));
    }

    private CatRestPoses() {}
}
