/*
 * Holds a cat's resting pose as an attachment: `of` reads it, `set` writes it only when it
 * changes, and the stream codec sends the pose by its ordinal.
 */
package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.registry.ModAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * The cat's resting pose, kept in its own attachment ({@link ModAttachments#REST_POSE}).
 */
public enum CatRestPose {
    NONE,
    SIDE,
    LOAF;

    /**
     * The network id is the constant's ordinal, so reordering the constants changes what each id
     * decodes to.
     */
    public static final StreamCodec<ByteBuf, CatRestPose> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> CatRestPose.values()[i], Enum::ordinal);

    /**
     * Only SIDE counts as asleep; LOAF is resting but awake.
     */
    public boolean isAsleep() {
        return this == SIDE;
    }

    public static CatRestPose of(Cat cat) {
        return ModAttachments.REST_POSE.get(cat);
    }

    /** True for any resting pose. */
    public static boolean isResting(Cat cat) {
        return of(cat) != NONE;
    }

    public static void set(Cat cat, CatRestPose pose) {
        // An unchanged pose causes no attachment write.
        if (CatRestPose.of(cat) != pose) {
            ModAttachments.REST_POSE.set(cat, pose);
        }
    }
}
