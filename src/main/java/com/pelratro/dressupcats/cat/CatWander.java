package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.registry.ModAttachments;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Whether, and within which area, a cat wanders on its own.
 *
 * <p>While wandering, the area is applied to the cat as its home; when wandering stops, that home
 * is cleared again.
 *
 * @param wandering whether the cat wanders within the area
 * @param radius the home radius of the area, in blocks
 * @param center where the area sits; set to the cat's position when wandering is turned on
 */
public record CatWander(boolean wandering, int radius, BlockPos center) {
    /** Radii the resize buttons step between. */
    public static final List<Integer> RADII = List.of(4, 8, 16, 32, 64);

    public static final int DEFAULT_RADIUS = 16;

    /** Not wandering, with the default radius. */
    public static final CatWander DEFAULT =
            new CatWander(false, DEFAULT_RADIUS, BlockPos.ZERO);


    /**
     * Saved form; all three fields are required, so stored data missing any of them fails to
     * decode.
     */
    public static final Codec<CatWander> CODEC =
            RecordCodecBuilder.create(i -> i.group(
                    Codec.BOOL.fieldOf("wandering").forGetter(CatWander::wandering),
                    Codec.INT.fieldOf("radius").forGetter(CatWander::radius),
                    BlockPos.CODEC.fieldOf("center").forGetter(CatWander::center))
            .apply(i, CatWander::new));

    /**
     * Network form in field order; the radius goes as a var-int, so small radii take a single
     * byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CatWander> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, CatWander::wandering,
                    ByteBufCodecs.VAR_INT, CatWander::radius,
                    BlockPos.STREAM_CODEC, CatWander::center,
                    CatWander::new);

    /** Button ids understood by {@link #press}. */
    public static final int BUTTON_TOGGLE = 0;
    public static final int BUTTON_SMALLER = 1;
    public static final int BUTTON_LARGER = 2;

    /** A cat's wander state. */
    public static CatWander of(Cat cat) {
        return ModAttachments.WANDER.get(cat);
    }

    public static boolean isWandering(Cat cat) {
        return of(cat).wandering();
    }

    /**
     * Step the wander from a button press.
     *
     * <p>Toggling wandering on centers the area on the cat's current position; toggling it off
     * keeps the center. Resizing keeps the center, and the radius steps clamp at the ends of the
     * range. The result is applied to the cat immediately.
     */
    public static void press(Cat cat, int button) {
        CatWander wander = of(cat);
        // A radius not in RADII (for example one loaded from saved data) counts as index 0, so
        // SMALLER yields 4 and LARGER yields 8.
        int index = Math.max(0, RADII.indexOf(wander.radius()));
        CatWander next = switch (button) {
            // Toggling recenters only when turning wandering on; turning it off keeps the old
            // center, so tick can recognise and clear the home it set.
            case BUTTON_TOGGLE -> new CatWander(
                    !wander.wandering(), wander.radius(),
                    wander.wandering() ? wander.center() : cat.blockPosition());
            case BUTTON_SMALLER -> new CatWander(
                    wander.wandering(), RADII.get(Math.max(0, index - 1)), wander.center());
            case BUTTON_LARGER -> new CatWander(
                    wander.wandering(), RADII.get(Math.min(RADII.size() - 1, index + 1)), wander.center());
            // Unknown button ids leave the state unchanged but still re-apply it through tick.
            default -> wander;
        };
        ModAttachments.WANDER.set(cat, next);
        // Applied right away so the home follows the press without waiting for the next tick.
        tick(cat);
    }

    /**
     * Turn wandering on or off, keeping the radius. Turning it on centers the area on the cat.
     */
    public static void setWandering(Cat cat, boolean wandering) {
        CatWander wander = of(cat);
        ModAttachments.WANDER.set(cat, new CatWander(
                wandering, wander.radius(),
                wandering ? cat.blockPosition() : wander.center()));
        // Turning wandering off keeps the old center, so tick can recognise and clear the home it
        // set.
        tick(cat);
    }

    /** Apply the wander state to the cat's home. */
    public static void tick(Cat cat) {
        CatWander wander = of(cat);
        if (wander.wandering()) {
            // A leashed cat's home is left as it is.
            if (!cat.isLeashed()
                    && (cat.getHomeRadius() != wander.radius()
                    || !cat.getHomePosition().equals(wander.center()))) {
                // Only set when radius or center differ, so calling this every tick does not reset
                // the home repeatedly.
                cat.setHomeTo(wander.center(), wander.radius());
            }
        } else if (cat.hasHome()
                && cat.getHomePosition().equals(wander.center())
                && !cat.isLeashed()) {
            // A home at any other position is left alone, so a home that does not sit on the
            // wander center survives turning wandering off.
            cat.clearHome();
        }
    }
}
