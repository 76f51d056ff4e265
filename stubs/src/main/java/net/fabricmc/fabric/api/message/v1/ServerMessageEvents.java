// Stand-in for Fabric API's ServerMessageEvents, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;

public final class ServerMessageEvents {
    public static final Event<ChatMessage> CHAT_MESSAGE = new Event<>(ls -> (message, sender, params) -> ls.forEach(l -> l.onChatMessage(message, sender, params)));

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound params);
    }

    private ServerMessageEvents() {}
}
