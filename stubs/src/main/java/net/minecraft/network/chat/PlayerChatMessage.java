// Stand-in for Minecraft's PlayerChatMessage, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.chat;

public record PlayerChatMessage(String signedContent) {
}
