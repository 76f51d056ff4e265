// Stand-in for Fabric API's ServerPlayNetworking, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Payloads each player's client received (decoded from the sent bytes), in order. */
    public static final Map<ServerPlayer, List<CustomPacketPayload>> RECEIVED = new WeakHashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload copy = PayloadTypeRegistry.clientboundPlay().transfer(payload, player.registryAccess());
        RECEIVED.computeIfAbsent(player, p -> new ArrayList<>()).add(copy);
        ClientPlayNetworking.receive(player, copy);
    }

    /** A payload the player's client sent: decoded from its bytes and handed to the server receiver of its type. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        T copy = PayloadTypeRegistry.serverboundPlay().transfer(payload, player.registryAccess());
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler != null) {
            handler.receive(copy, new Context(player));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {}

    private ServerPlayNetworking() {}
}
