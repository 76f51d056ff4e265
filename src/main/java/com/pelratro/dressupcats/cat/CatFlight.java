package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.registry.ModAttachments;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Whether a cat is flying. The state lives in an attachment; while flying, the cat has no
 * gravity and carries an entity tag.
 */
public final class CatFlight {

    private static final String FLYING_TAG = "dressupcats.flying";

    /** Cats with a pending takeoff request; in-memory state. */
    private static final Set<Cat> REQUESTED =
            Collections.newSetFromMap(new WeakHashMap<>());

    public static boolean isFlying(Cat cat) {
        return ModAttachments.FLYING.get(cat);
    }

    public static void setFlying(Cat cat, boolean flying) {
        // Tag and gravity are touched only on a real change of state.
        if (flying == isFlying(cat)) {
            return;
        }
        ModAttachments.FLYING.set(cat, flying);
        cat.setNoGravity(flying);
        if (flying) {
            cat.addTag(FLYING_TAG);
        } else {
            cat.removeTag(FLYING_TAG);
        }
    }

    /**
     * Asks for a takeoff. Changes nothing by itself: whoever acts on the request reports back
     * through {@link #setFlying}.
     */
    public static void requestTakeoff(Cat cat) {
        // The set holds cats weakly, so a request from a cat that gets dropped disappears with it.
        REQUESTED.add(cat);
    }

    /**
     * Whether a takeoff was requested; the request is consumed by the call.
     */
    public static boolean takeRequest(Cat cat) {
        // remove returns true only for a pending request, so each request is seen once.
        return REQUESTED.remove(cat);
    }

    /**
     * Clears a leftover flying tag and restores gravity on a cat that isn't flying.
     */
    public static void tick(Cat cat) {
        // A leftover tag without the flying attachment would leave the cat floating, so gravity is
        // restored too.
        if (!isFlying(cat) && cat.entityTags().contains(FLYING_TAG)) {
            cat.removeTag(FLYING_TAG);
            cat.setNoGravity(false);
        }
    }

    private CatFlight() {
    }
}
