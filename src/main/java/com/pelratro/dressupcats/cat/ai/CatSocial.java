package com.pelratro.dressupcats.cat.ai;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Registry of which cats are doing something social with another cat.
 * <p>
 * The initiator calls {@link #engage} when it starts a move and {@link #end} when
 * it finishes; the engagement is stored under both cats until then.
 */
final class CatSocial {
    /** Holds both cats weakly, so the value doesn't keep its own weak keys alive. */
    record Engagement(WeakReference<Cat> initiator, WeakReference<Cat> partner, boolean partnerMoves) {}

    /**
     * Weak keys let an unloaded or removed cat drop out of the registry without an explicit end
     * call.
     */
    private static final Map<Cat, Engagement> ENGAGED = new WeakHashMap<>();

    static void engage(Cat initiator, Cat partner) {
        engage(initiator, partner, false);
    }

    static void engage(Cat initiator, Cat partner, boolean partnerMoves) {
        Engagement engagement = new Engagement(new WeakReference<>(initiator), new WeakReference<>(partner), partnerMoves);
        // One shared record is stored under both cats, so either cat can look up or end the same
        // engagement.
        ENGAGED.put(initiator, engagement);
        ENGAGED.put(partner, engagement);
    }

    static void end(Cat cat) {
        // Ending from either side removes both entries; a cat that is not engaged is a no-op.
        Engagement engagement = ENGAGED.remove(cat);
        if (engagement != null) {
            ENGAGED.remove(engagement.initiator().get());
            ENGAGED.remove(engagement.partner().get());
        }
    }

    static boolean isEngaged(Cat cat) {
        return ENGAGED.containsKey(cat);
    }

    /** The cat that engaged {@code cat}, or null when {@code cat} is the initiator or alone. */
    static @Nullable Cat initiatorOf(Cat cat) {
        Engagement engagement = ENGAGED.get(cat);
        // Identity comparison: only the partner side gets an initiator back, so the initiator sees
        // null here.
        return engagement != null && engagement.partner().get() == cat ? engagement.initiator().get() : null;
    }

    /** Whether the engagement {@code cat} is part of has the partner-moves flag set. */
    static boolean partnerMoves(Cat cat) {
        Engagement engagement = ENGAGED.get(cat);
        return engagement != null && engagement.partnerMoves();
    }

    /** Gap per unit of the two cats' combined scale. */
    private static final double HEAD_REACH = 0.65;

    /** Horizontal distance two cats should keep between their centres, scaled by their sizes. */
    static double gap(Cat cat, Cat other) {
        // Example: two cats of scale 1.0 keep 0.65 * 2.0 = 1.3 blocks apart.
        return HEAD_REACH * (cat.getScale() + other.getScale());
    }

    /**
     * Nudges two cats apart horizontally when they are closer than {@link #gap},
     * as long as {@code cat} is on the ground.
     * <p>
     * The vertical velocity is never touched.
     */
    static void keepApart(Cat cat, Cat other) {
        Vec3 apart = cat.position().subtract(other.position()).multiply(1.0, 0.0, 1.0);
        // Near-zero separation is skipped because normalizing it has no usable direction.
        if (apart.length() >= gap(cat, other) || apart.lengthSqr() < 1.0E-4 || !cat.onGround()) {
            return;
        }
        // Equal and opposite pushes of 0.05 per call move the cats apart symmetrically.
        Vec3 push = apart.normalize().scale(0.05);
        cat.setDeltaMovement(cat.getDeltaMovement().add(push));
        other.setDeltaMovement(other.getDeltaMovement().subtract(push));
    }

    private CatSocial() {}
}
