/*
 * Holds the latest gesture per entity id as sent in a payload and turns it into a pose with 0–1
 * progress for rendering. handle stamps the start with the cat's current tickCount, and current
 * measures ageInTicks against that stamp. Entries leave the shared static map on a NONE payload,
 * on expiry in current, or through clear.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.animal.feline.Cat;

import org.jspecify.annotations.Nullable;

/// Client-side tracking of cat gestures received as a custom payload.
public final class ClientCatGestures {
    private record Active(CatGesture gesture, int startTick, int duration) {}

    /**
     * Keyed by entity id; a new payload for the same cat replaces the running gesture.
     */
    private static final Map<Integer, Active> ACTIVE = new HashMap<>();

    public static void handle(CatGestures.Payload payload) {
        if (payload.gesture() == CatGesture.NONE) {
            ACTIVE.remove(payload.entityId());
        } else if (Minecraft.getInstance().level != null
                && Minecraft.getInstance().level.getEntity(payload.entityId()) instanceof Cat cat) {
            // Duration is floored at 1 so the division in current never divides by zero; payloads
            // for entities that are unloaded or not cats are dropped.
            ACTIVE.put(payload.entityId(), new Active(payload.gesture(), cat.tickCount, Math.max(1, payload.duration())));
        }
    }

    /// Expired gestures drop themselves from the map.
    static CatPoses.@Nullable GesturePose current(Cat cat, float ageInTicks) {
        var active = ACTIVE.get(cat.getId());
        if (active == null) return null;
        // E.g. start 100, duration 20, ageInTicks 110.5 gives progress 0.525; values before the
        // start or at the end remove the entry.
        var progress = (ageInTicks - active.startTick()) / active.duration();
        if (progress >= 1.0F || progress < 0.0F) {
            ACTIVE.remove(cat.getId());
            return null;
        }
        return new CatPoses.GesturePose(active.gesture(), progress, active.duration());
    }

    public static void clear() {
        ACTIVE.clear();
    }

    private ClientCatGestures() {
    }
}
