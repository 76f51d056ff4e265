package com.pelratro.dressupcats.cat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Gestures a cat can play, each with its default length in ticks. A gesture travels to the client
 * by its ordinal in a {@link CatGestures.Payload}.
 */
public enum CatGesture {
    /**
     * NONE is ordinal 0 and lasts 0 ticks.
     */
    NONE(0),

    SHAKE(20), PROUD(30), SCRATCH(60), ROLL(80), CROUCH(20), SWAT(10), ARCH(40), SNIFF(40),
    COWER(60), KNEAD(60), GROOM(100), STRETCH(50), TILT(40), RUB(40), GREET(40), CHATTER(100),
    SWELL(50),
    DRINK(100),
    DRY_OFF(40),
    LICK(100),
    BASK(100),
    BOOP(30),
    SWISH(100);

    private final int duration;

    CatGesture(int duration) {
        this.duration = duration;
    }

    public int duration() {
        return this.duration;
    }

    /**
     * The ordinal is the wire format, so new gestures go at the end. Inserting one shifts every
     * later gesture on the client.
     */
    public static final StreamCodec<ByteBuf, CatGesture> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> CatGesture.values()[i], CatGesture::ordinal);
}
