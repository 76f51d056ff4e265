package com.pelratro.dressupcats.platform;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Common networking entry points; the client half is ClientNet. */
public final class Net {

    /** Registers a client-to-server payload and its handler, which Fabric runs on the server thread. */
    public static <T extends CustomPacketPayload> void registerToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        PayloadTypeRegistry.serverboundPlay().register(type, codec);
        // The handler gets only the sending player, not the rest of Fabric's context.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> handler.accept(payload, context.player()));
    }

    /** Registers a server-to-client payload, so the server can encode it; the client registers the receiver. */
    public static <T extends CustomPacketPayload> void registerToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // This only registers the codec. Run it before sendToTracking is used with this type.
        PayloadTypeRegistry.clientboundPlay().register(type, codec);
    }

    /** Sends a payload to every player whose client tracks the entity. */
    public static void sendToTracking(Entity entity, CustomPacketPayload payload) {
        // If no client tracks the entity, nothing is sent.
        for (ServerPlayer player : PlayerLookup.tracking(entity)) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Static helpers only; never instantiated.
     */
    private Net() {}
}
