package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.platform.Net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Triggers cat gestures on the server and carries them to the clients tracking the cat.
 */
public final class CatGestures {

    /**
     * The duration travels separately, so a caller can override the default length.
     */
    public record Payload(int entityId, CatGesture gesture, int duration) implements CustomPacketPayload {

        public static final Type<Payload> TYPE = new Type<>(DressUpCats.id("cat_gesture"));

        /**
         * The entity id is the runtime id from getId, so it refers to the cat only while it is
         * loaded.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Payload::entityId,
                CatGesture.STREAM_CODEC, Payload::gesture,
                ByteBufCodecs.VAR_INT, Payload::duration,
                Payload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Plays {@code gesture} on {@code cat} for the gesture's default duration. */
    public static void play(Cat cat, CatGesture gesture) {
        play(cat, gesture, gesture.duration());
    }

    /**
     * Plays {@code gesture} on {@code cat} for {@code duration} ticks by sending it to every client
     * tracking the cat. Does nothing on the client side.
     */
    public static void play(Cat cat, CatGesture gesture, int duration) {
        // Gestures start only on the server. A client-side call sends nothing.
        if (cat.level().isClientSide()) {
            return;
        }
        // Only clients already tracking the cat receive the gesture.
        Net.sendToTracking(cat, new Payload(cat.getId(), gesture, duration));
    }

    private CatGestures() {
    }
}
