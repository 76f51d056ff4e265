package com.pelratro.dressupcats.platform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-side networking entry points. */
public final class ClientNet {

    /** Sends a payload from the client to the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        // Only valid while the client is connected to a server.
        ClientPlayNetworking.send(payload);
    }

    private ClientNet() {}
}
